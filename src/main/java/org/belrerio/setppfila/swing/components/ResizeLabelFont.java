package org.belrerio.setppfila.swing.components;

import javax.swing.JLabel;

// SKELETON: to be written
public class ResizeLabelFont extends JLabel {
	private static final long serialVersionUID = 1L;
	public ResizeLabelFont(String text) { super(text); }
}
