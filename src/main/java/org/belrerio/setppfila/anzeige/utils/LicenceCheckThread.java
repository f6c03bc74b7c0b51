package org.belrerio.setppfila.anzeige.utils;

import javax.swing.SwingUtilities;

import org.belrerio.setppfila.anzeige.AnzeigeController;

/**
 * Checks the stored licence at once and then every minute. While it is not valid, each check sends
 * event 127, on which the control panel shows "NO VALID LICENSE" on the displays.
 */
public class LicenceCheckThread implements Runnable {

	private static final long INTERVAL = 60000;

	private AnzeigeController acontrol;

	public LicenceCheckThread(AnzeigeController acontrol) {
		this.acontrol = acontrol;
	}

	@Override
	public void run() {
		while (true) {
			String answer = LicenseHelper.checkLicense(License.getKey());
			if (!License.isValid()) {
				System.out.println("License not valid: " + answer);
				// The displays change on the event thread; this thread does not wait for it.
				SwingUtilities.invokeLater(() -> acontrol.notifyListeners(127, ""));
			}
			try {
				Thread.sleep(INTERVAL);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
