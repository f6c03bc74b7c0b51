package org.belrerio.setppfila.anzeige.settings;

import javax.swing.JFrame;

// SKELETON: to be written
public class SettingsBreak extends JFrame {
	private static final long serialVersionUID = 1L;
	public SettingsBreak() {}
}
