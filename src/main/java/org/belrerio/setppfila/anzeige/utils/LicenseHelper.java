package org.belrerio.setppfila.anzeige.utils;

// SKELETON: to be written
public class LicenseHelper {
	public static void openWizard() {}
	public static void downloadBlacklist() {}
}
