package org.belrerio.setppfila.anzeige.version;

import javax.swing.JFrame;

// SKELETON: to be written
public class Version extends JFrame {
	private static final long serialVersionUID = 1L;
	public Version() {}
	public static String getCopyright() { return ""; }
}
