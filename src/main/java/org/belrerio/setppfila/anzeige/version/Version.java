package org.belrerio.setppfila.anzeige.version;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setppfila.anzeige.ressource.AnzeigeResource;

/**
 * The about window of the "?" menu: name, version and copyright of the point panel.
 */
public class Version extends JFrame {
	private static final long serialVersionUID = 1L;

	/**
	 * Keep to dotted whole numbers: the update check parses each part with Integer.parseInt, and a
	 * part that is not a number makes it print a failure instead of comparing.
	 */
	private static final String VERSION = "1.0.0";

	public Version() {
		super(AnzeigeResource.getResourceString("main.menu.help.about") + " SET Point Panel UWW");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		JLabel lname = new JLabel("SET Point Panel UWW", SwingConstants.CENTER);
		lname.setFont(lname.getFont().deriveFont(Font.BOLD, 18f));
		JPanel ptext = new JPanel(new GridLayout(3, 1, 5, 5));
		ptext.setBorder(BorderFactory.createEmptyBorder(15, 30, 10, 30));
		ptext.add(lname);
		ptext.add(new JLabel("Version " + getVersion(), SwingConstants.CENTER));
		ptext.add(new JLabel(getCopyright(), SwingConstants.CENTER));

		JButton ok = new JButton(AnzeigeResource.getResourceString("general.ok"));
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel pbuttons = new JPanel(new FlowLayout());
		pbuttons.add(ok);

		add(ptext, BorderLayout.CENTER);
		add(pbuttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	public static String getVersion() { return VERSION; }

	/**
	 * Also shown in the start window next to the version.
	 */
	public static String getCopyright() { return "\u00a9 2026"; }
}
