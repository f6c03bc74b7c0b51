package org.belrerio.setppfila.swing.components;

import javax.swing.JButton;

// SKELETON: to be written
public class ResizeButtonFont extends JButton {
	private static final long serialVersionUID = 1L;
	public ResizeButtonFont(String text) { super(text); }
}
