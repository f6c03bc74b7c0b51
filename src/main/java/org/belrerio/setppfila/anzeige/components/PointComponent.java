package org.belrerio.setppfila.anzeige.components;

import javax.swing.JPanel;

// SKELETON: to be written
public class PointComponent extends JPanel {
	private static final long serialVersionUID = 1L;
	public void checkColorsMode() {}
}
