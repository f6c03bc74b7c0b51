/*
 * Settings are loaded once into a shared in-memory Properties, and every getter reads that copy
 * with its own default for a missing key. A setter changes only the copy, so other code sees the
 * new value at once but the file changes only when saveAnzeigeProps stores the whole set. All
 * values are strings, and callers compare them as text such as "true" or "black".
 */
package org.belrerio.setppfila.anzeige.properties.helper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.belrerio.setppfila.anzeige.matchtime.MatchtimeHelper;

/**
 * The settings of the point panel, kept in anzeige.properties in the working directory. A missing
 * file or key gives the default; saveAnzeigeProps writes every setting back.
 */
public class AnzeigePropertiesHelper {

	private static final String FILE = "anzeige.properties";

	private static Properties props;

	/**
	 * Synchronized so that two threads reaching the first call do not both create and load a
	 * Properties; after the first load, edits made to the file by hand are not read again.
	 */
	private static synchronized Properties getProps() {
		if (props == null) {
			props = new Properties();
			try (InputStream in = new FileInputStream(FILE)) {
				props.load(in);
			} catch (IOException e) {
				// no settings yet: every key gives its default
			}
		}
		return props;
	}

	/**
	 * Properties extends Hashtable, so each single get or set is synchronized by the table itself.
	 */
	private static String get(String key, String defaultValue) {
		return getProps().getProperty(key, defaultValue);
	}

	private static void set(String key, String value) {
		getProps().setProperty(key, value);
	}

	/**
	 * Shares the class lock with getProps; store writes every key held in memory, including
	 * unchanged ones, and on an IOException the file may be left unwritten while the in-memory
	 * values stay changed.
	 */
	public static synchronized void saveAnzeigeProps() {
		try (OutputStream out = new FileOutputStream(FILE)) {
			getProps().store(out, "Point panel settings");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String getBackground() {
		return get("background", "black");
	}

	public static void setBackground(String value) {
		set("background", value);
	}

	public static String getLanguage() {
		return get("language", "english");
	}

	public static void setLanguage(String value) {
		set("language", value);
	}

	public static String getPpuwwmode() {
		return get("ppuwwmode", "2");
	}

	public static void setPpuwwmode(String value) {
		set("ppuwwmode", value);
	}

	public static String getPpuwwdefaulttime() {
		return get("ppuwwdefaulttime", "6");
	}

	public static void setPpuwwdefaulttime(String value) {
		set("ppuwwdefaulttime", value);
	}

	public static String getPpnumberofrounds() {
		return get("ppnumberofrounds", "2");
	}

	public static void setPpnumberofrounds(String value) {
		set("ppnumberofrounds", value);
	}

	public static String getPpfilabreaktime() {
		return get("ppfilabreaktime", "30");
	}

	public static void setPpfilabreaktime(String value) {
		set("ppfilabreaktime", value);
	}

	public static String getPpusesimpledesign() {
		return get("ppusesimpledesign", "true");
	}

	public static String getTimeincrease() {
		return get("timeincrease", "false");
	}

	public static void setTimeincrease(String value) {
		set("timeincrease", value);
	}

	public static String getHideoptions() {
		return get("hideoptions", "false");
	}

	public static void setHideoptions(String value) {
		set("hideoptions", value);
	}

	public static String getPpcoloridleothercolor() {
		return get("ppcoloridleothercolor", "false");
	}

	public static void setPpcoloridleothercolor(String value) {
		set("ppcoloridleothercolor", value);
	}

	public static String getPpfixedtext() {
		return get("ppfixedtext", "false");
	}

	public static void setPpfixedtext(String value) {
		set("ppfixedtext", value);
	}

	public static String getPpcountrycodenoflag() {
		return get("ppcountrycodenoflag", "false");
	}

	public static void setPpcountrycodenoflag(String value) {
		set("ppcountrycodenoflag", value);
	}

	/**
	 * PointComponent reads this on every point change, so switching it takes effect at the next
	 * change.
	 */
	public static String getPpblinkonpoint() {
		return get("ppblinkonpoint", "false");
	}

	public static void setPpblinkonpoint(String value) {
		set("ppblinkonpoint", value);
	}

	public static String getFontsizenames() {
		return get("fontsizenames", "");
	}

	public static void setFontsizenames(String value) {
		set("fontsizenames", value);
	}

	/**
	 * The default argument is built before get runs, so MatchtimeHelper is asked on every call,
	 * even when a value is stored.
	 */
	public static String getMatchtime() {
		return get("matchtime", "" + MatchtimeHelper.getMatchtime());
	}

	public static void setMatchtime(String value) {
		set("matchtime", value);
	}

	public static String getSoundfile() {
		return get("soundfile", "sounds/gong.wav");
	}

	public static void setSoundfile(String value) {
		set("soundfile", value);
	}

	public static String getLogofile() {
		return get("logofile", "");
	}

	public static void setLogofile(String value) {
		set("logofile", value);
	}

	public static String getLicensekey() {
		return get("licensekey", "");
	}

	public static void setLicensekey(String value) {
		set("licensekey", value);
	}

	public static String getLicenseholder() {
		return get("licenseholder", "");
	}

	public static void setLicenseholder(String value) {
		set("licenseholder", value);
	}

	public static String getServerurl() {
		return get("serverurl", "http://localhost:8765");
	}
}
