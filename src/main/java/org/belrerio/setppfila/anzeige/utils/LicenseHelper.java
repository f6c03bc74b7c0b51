package org.belrerio.setppfila.anzeige.utils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingWorker;

import org.belrerio.setppfila.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppfila.anzeige.ressource.AnzeigeResource;

/**
 * The licence manager, the blacklist of revoked keys and the questions to the maker's server
 * (settings key serverurl): GET /license?key=… answers "valid" for a confirmed key, GET /blacklist
 * the revoked keys one a line, GET /version the newest version.
 */
public class LicenseHelper {

	/** The licence server's answer for a confirmed key. */
	private static final String CONFIRMED = "valid";

	/** Connect and read timeout in ms: a server that does not answer must not hold up the start. */
	private static final int TIMEOUT = 3000;

	private static volatile List<String> blacklist = Collections.emptyList();

	/**
	 * Modal dialog: the user enters holder and key; saving stores them and asks the licence server,
	 * whose answer the dialog then shows until it is closed.
	 */
	public static void openWizard() {
		final JDialog dialog = new JDialog((Frame) null, AnzeigeResource.getResourceString("license.manager.title"), true);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		final JTextField tfholder = new JTextField(AnzeigePropertiesHelper.getLicenseholder(), 25);
		final JTextField tfkey = new JTextField(AnzeigePropertiesHelper.getLicensekey(), 25);
		final JLabel lanswer = new JLabel(" ");
		final JButton bsave = new JButton(AnzeigeResource.getResourceString("license.save"));
		JButton bclose = new JButton(AnzeigeResource.getResourceString("general.close"));

		bsave.addActionListener(e -> {
			final String key = tfkey.getText().trim();
			AnzeigePropertiesHelper.setLicenseholder(tfholder.getText().trim());
			AnzeigePropertiesHelper.setLicensekey(key);
			AnzeigePropertiesHelper.saveAnzeigeProps();
			bsave.setEnabled(false);
			lanswer.setText(AnzeigeResource.getResourceString("license.asking"));
			// The server is asked off the event thread, so the dialog stays responsive meanwhile.
			new SwingWorker<String, Void>() {
				@Override
				protected String doInBackground() {
					return checkLicense(key);
				}

				@Override
				protected void done() {
					try {
						lanswer.setText(AnzeigeResource.getResourceString("license.answer") + " " + get());
					} catch (InterruptedException | ExecutionException ex) {
						ex.printStackTrace();
					}
					bsave.setEnabled(true);
				}
			}.execute();
		});
		bclose.addActionListener(e -> dialog.dispose());

		JPanel labels = new JPanel(new GridLayout(0, 1, 5, 5));
		labels.add(new JLabel(AnzeigeResource.getResourceString("license.holder")));
		labels.add(new JLabel(AnzeigeResource.getResourceString("license.key")));
		JPanel inputs = new JPanel(new GridLayout(0, 1, 5, 5));
		inputs.add(tfholder);
		inputs.add(tfkey);
		JPanel fields = new JPanel(new BorderLayout(10, 0));
		fields.add(labels, BorderLayout.WEST);
		fields.add(inputs, BorderLayout.CENTER);
		fields.setBorder(BorderFactory.createEmptyBorder(15, 15, 5, 15));
		lanswer.setBorder(BorderFactory.createEmptyBorder(5, 15, 5, 15));
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(bsave);
		buttons.add(bclose);

		dialog.add(fields, BorderLayout.NORTH);
		dialog.add(lanswer, BorderLayout.CENTER);
		dialog.add(buttons, BorderLayout.SOUTH);
		dialog.pack();
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);
	}

	/**
	 * Loads the revoked keys from the server into memory. A server that cannot be reached leaves the
	 * list empty; that is printed, not thrown.
	 */
	public static void downloadBlacklist() {
		List<String> keys = new ArrayList<String>();
		try {
			for (String line : getServerText("/blacklist").split("\\R")) {
				if (!line.trim().isEmpty()) {
					keys.add(line.trim());
				}
			}
			System.out.println("License blacklist loaded: " + keys.size() + " revoked keys.");
		} catch (IOException e) {
			System.out.println("License blacklist not loaded, the server cannot be reached: " + e);
		}
		blacklist = keys;
	}

	/**
	 * Checks a key and records the result in License: valid only when the key is not on the
	 * blacklist and the licence server confirms it. Returns the answer to show.
	 */
	static String checkLicense(String key) {
		String answer;
		boolean confirmed = false;
		if (blacklist.contains(key)) {
			answer = AnzeigeResource.getResourceString("license.revoked");
		} else {
			try {
				answer = getServerText("/license?key=" + URLEncoder.encode(key, StandardCharsets.UTF_8)).trim();
				confirmed = answer.equals(CONFIRMED);
			} catch (IOException e) {
				answer = AnzeigeResource.getResourceString("license.unreachable");
			}
		}
		License.setConfirmed(key, confirmed);
		return answer;
	}

	/**
	 * The body of GET serverurl + path; also used by the update check.
	 */
	public static String getServerText(String path) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) URI.create(AnzeigePropertiesHelper.getServerurl() + path).toURL().openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
