package org.belrerio.setppfila.anzeige.version;

import javax.swing.JFrame;

// SKELETON: to be written
public class SETLicenseInformationScreen extends JFrame {
	private static final long serialVersionUID = 1L;
	public SETLicenseInformationScreen(JFrame parent) {}
}
