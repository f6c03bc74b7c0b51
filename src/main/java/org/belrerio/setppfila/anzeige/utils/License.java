package org.belrerio.setppfila.anzeige.utils;

import org.belrerio.setppfila.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppfila.anzeige.ressource.AnzeigeResource;

/**
 * The stored licence (holder and key) and its state. A key is valid only after LicenseHelper has
 * had it confirmed by the licence server and found it not on the blacklist; any other answer, and
 * a server that cannot be reached, leave it not valid.
 */
public class License {

	private static String holder;
	private static String key;
	private static String confirmedKey;

	/**
	 * The text for the window titles: the holder and the state, e.g. "Jane Doe (not valid)", or
	 * "none" when neither holder nor key is stored.
	 */
	public static synchronized String getLicense() {
		if (holder == null) {
			reload();
		}
		if (holder.isEmpty() && key.isEmpty()) {
			return AnzeigeResource.getResourceString("license.none");
		}
		String state = AnzeigeResource.getResourceString(isValid() ? "license.valid" : "license.notvalid");
		return (holder + " (" + state + ")").trim();
	}

	/**
	 * Reads holder and key again from the settings, after the licence manager has stored them.
	 */
	public static synchronized void reload() {
		holder = AnzeigePropertiesHelper.getLicenseholder();
		key = AnzeigePropertiesHelper.getLicensekey();
	}

	static synchronized String getKey() {
		if (key == null) {
			reload();
		}
		return key;
	}

	static synchronized boolean isValid() {
		return confirmedKey != null && confirmedKey.equals(getKey());
	}

	/**
	 * Records the result of a check of the given key; a key that is not confirmed loses an earlier
	 * confirmation.
	 */
	static synchronized void setConfirmed(String checkedKey, boolean confirmed) {
		if (confirmed) {
			confirmedKey = checkedKey;
		} else if (checkedKey.equals(confirmedKey)) {
			confirmedKey = null;
		}
	}
}
