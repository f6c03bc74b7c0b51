package org.belrerio.setppfila.anzeige.beans;

import java.util.TreeMap;

import org.belrerio.setppfila.anzeige.AnzeigeControlPanel;
import org.belrerio.setppfila.anzeige.utils.License;

/**
 * Holds what the whole program shares: the control panel, the language, and the win types that an
 * embedding tournament program puts in.
 */
public class AnzeigeMaster {

	private static AnzeigeMaster instance;

	private boolean embedded;
	private AnzeigeControlPanel acp;
	private String langueage;
	private TreeMap<Integer, String> wintypes = new TreeMap<Integer, String>();
	private int lastwintypeselected = -1;

	public AnzeigeMaster(boolean embedded) {
		this.embedded = embedded;
		instance = this;
	}

	public static AnzeigeMaster getInstance() {
		return instance;
	}

	public AnzeigeControlPanel getAcp() {
		return acp;
	}

	public void setAcp(AnzeigeControlPanel acp) {
		this.acp = acp;
	}

	public void setLangueage(String langueage) {
		this.langueage = langueage;
	}

	public TreeMap<Integer, String> getWintypes() {
		return wintypes;
	}

	public boolean hasWinTypes() {
		return !wintypes.isEmpty();
	}

	/**
	 * The key of the i-th win type in key order.
	 */
	public int getWintypeID(int i) {
		return (Integer) wintypes.keySet().toArray()[i];
	}

	public void setLastwintypeselected(int lastwintypeselected) {
		this.lastwintypeselected = lastwintypeselected;
	}

	/**
	 * Loads the stored licence again, after the licence manager has changed it.
	 */
	public void initLicenseContent() {
		License.reload();
	}
}
