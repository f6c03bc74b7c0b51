package org.belrerio.setppfila.anzeige.version;

import java.io.IOException;

import javax.swing.SwingUtilities;

import org.belrerio.setppfila.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppfila.anzeige.utils.FehlerFenster;
import org.belrerio.setppfila.anzeige.utils.LicenseHelper;

/**
 * Asks the server for the newest version. A newer one than this program's is shown in a window;
 * otherwise, and when the server cannot be reached, a line is printed.
 */
public class VersionCheckerTask implements Runnable {

	@Override
	public void run() {
		try {
			final String newest = LicenseHelper.getServerText("/version").trim();
			if (isNewer(newest, Version.getVersion())) {
				SwingUtilities.invokeLater(() -> new FehlerFenster(
						String.format(AnzeigeResource.getResourceString("update.available"), newest, Version.getVersion())));
			} else {
				System.out.println("No update: version " + Version.getVersion() + " is up to date (newest on the server: " + newest + ").");
			}
		} catch (IOException | NumberFormatException e) {
			System.out.println("Update check failed: " + e);
		}
	}

	/**
	 * Compares dotted version numbers part by part; a missing part counts as 0.
	 */
	private static boolean isNewer(String version, String than) {
		String[] a = version.split("\\.");
		String[] b = than.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Integer.parseInt(a[i]) : 0;
			int y = i < b.length ? Integer.parseInt(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}
}
