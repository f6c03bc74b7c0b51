/*
 * A window, shown as soon as it is built, for the logo image path. Choose fills the field from a
 * file dialog and Clear empties it; neither of them touches the settings. Save stores the trimmed
 * path as logofile, writes the settings file, sends event 114 with that path and closes the
 * window.
 */
package org.belrerio.setppfila.anzeige.settings;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.belrerio.setppfila.anzeige.AnzeigeController;
import org.belrerio.setppfila.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppfila.anzeige.ressource.AnzeigeResource;

/**
 * Settings window for the logo of the displays: choose an image or clear it, save it as the
 * logofile setting and tell the displays (event 114) to load it again.
 */
public class SettingsLogo extends JFrame implements ActionListener {

	private static final long serialVersionUID = 1L;

	private AnzeigeController acontrol;

	/**
	 * Starts with the stored logofile, which is empty when none is set.
	 */
	private JTextField tffile = new JTextField(AnzeigePropertiesHelper.getLogofile(), 30);
	private JButton bchoose = new JButton(AnzeigeResource.getResourceString("general.choose"));
	private JButton bclear = new JButton(AnzeigeResource.getResourceString("general.clear"));
	private JButton bsave = new JButton(AnzeigeResource.getResourceString("general.save"));

	public SettingsLogo(AnzeigeController acontrol) {
		super("logo");
		this.acontrol = acontrol;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		JPanel pfile = new JPanel(new FlowLayout());
		pfile.add(new JLabel(AnzeigeResource.getResourceString("settings.logo.file") + ":"));
		pfile.add(tffile);
		pfile.add(bchoose);
		pfile.add(bclear);
		JPanel pbuttons = new JPanel(new FlowLayout());
		pbuttons.add(bsave);

		bchoose.addActionListener(this);
		bclear.addActionListener(this);
		bsave.addActionListener(this);

		add(pfile, BorderLayout.CENTER);
		add(pbuttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The three buttons share this listener and are told apart by the event source; only Save
		// changes the settings.
		if (e.getSource() == bchoose) {
			// Opens in the folder of the file in the field; a blank field opens the working directory.
			JFileChooser chooser = new JFileChooser(new File(tffile.getText().trim()).getAbsoluteFile());
			// The filter matches by extension, without regard to case.
			chooser.setFileFilter(new FileNameExtensionFilter("Images", "png", "jpg", "jpeg", "gif"));
			if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				// Cancelling the dialog leaves the field as it was.
				tffile.setText(chooser.getSelectedFile().getPath());
			}
		}
		if (e.getSource() == bclear) {
			tffile.setText("");
		}
		if (e.getSource() == bsave) {
			// The path is stored before the event, and the event sends the value read back, so
			// listeners get the same trimmed text that was saved; an empty path is sent as an
			// empty string.
			AnzeigePropertiesHelper.setLogofile(tffile.getText().trim());
			AnzeigePropertiesHelper.saveAnzeigeProps();
			acontrol.notifyListeners(114, AnzeigePropertiesHelper.getLogofile());
			dispose();
		}
	}
}
