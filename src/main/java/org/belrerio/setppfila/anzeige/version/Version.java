package org.belrerio.setppfila.anzeige.version;

import javax.swing.JFrame;

// SKELETON: to be written (the about window)
public class Version extends JFrame {
	private static final long serialVersionUID = 1L;

	private static final String VERSION = "1.0.0";

	public Version() {}

	public static String getVersion() { return VERSION; }

	public static String getCopyright() { return "\u00a9 2026"; }
}
