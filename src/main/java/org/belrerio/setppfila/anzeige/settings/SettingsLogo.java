package org.belrerio.setppfila.anzeige.settings;

import javax.swing.JFrame;

import org.belrerio.setppfila.anzeige.AnzeigeController;

// SKELETON: to be written
public class SettingsLogo extends JFrame {
	private static final long serialVersionUID = 1L;
	public SettingsLogo(AnzeigeController acontrol) {}
}
