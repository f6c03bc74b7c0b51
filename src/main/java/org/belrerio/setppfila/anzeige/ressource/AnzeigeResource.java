package org.belrerio.setppfila.anzeige.ressource;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.belrerio.setppfila.anzeige.properties.helper.AnzeigePropertiesHelper;

/**
 * The texts of the point panel in the stored language: German for "deutsch", English for every
 * other language. An unknown key is returned as it is.
 */
public class AnzeigeResource {

	private static ResourceBundle bundle;

	private static synchronized ResourceBundle getBundle() {
		if (bundle == null) {
			Locale locale = AnzeigePropertiesHelper.getLanguage().equals("deutsch") ? Locale.GERMAN : Locale.ROOT;
			bundle = ResourceBundle.getBundle("org.belrerio.setppfila.anzeige.ressource.anzeige", locale,
					ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
		}
		return bundle;
	}

	public static String getResourceString(String key) {
		try {
			return getBundle().getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
