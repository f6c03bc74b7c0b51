package org.belrerio.setppfila.anzeige.version;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.setppfila.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppfila.anzeige.utils.License;

/**
 * Small window at start with the licence holder and the state of the licence.
 */
public class SETLicenseInformationScreen extends JFrame {

	private static final long serialVersionUID = 1L;

	public SETLicenseInformationScreen(JFrame parent) {
		super(AnzeigeResource.getResourceString("license.info.title"));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		JPanel text = new JPanel(new GridLayout(0, 1, 5, 5));
		text.add(new JLabel("SET Point Panel UWW " + Version.getVersion() + " " + Version.getCopyright()));
		// getLicense gives the holder and the state, or the text for no licence when neither
		// holder nor key is stored.
		text.add(new JLabel(AnzeigeResource.getResourceString("license.info.text") + " " + License.getLicense()));
		text.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));

		JButton ok = new JButton(AnzeigeResource.getResourceString("general.ok"));
		ok.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(ok);

		add(text, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		pack();
		// Centred over parent; with a null parent setLocationRelativeTo centres it on the screen.
		setLocationRelativeTo(parent);
		// Stays above other windows even when another window has the focus.
		setAlwaysOnTop(true);
		setVisible(true);
	}
}
