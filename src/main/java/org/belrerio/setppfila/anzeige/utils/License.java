package org.belrerio.setppfila.anzeige.utils;

// SKELETON: to be written
public class License {
	public static String getLicense() { return ""; }
	public static void reload() {}
}
