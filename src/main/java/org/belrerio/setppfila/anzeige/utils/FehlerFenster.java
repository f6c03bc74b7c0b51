package org.belrerio.setppfila.anzeige.utils;

import javax.swing.JFrame;

// SKELETON: to be written
public class FehlerFenster extends JFrame {
	private static final long serialVersionUID = 1L;
	public FehlerFenster(String text) {}
}
