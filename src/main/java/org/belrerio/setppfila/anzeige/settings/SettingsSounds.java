/*
 * Lets the user pick a WAV file for the display sound, play it once to try it, and store it in the
 * settings. The constructor builds the frame and registers the frame itself as listener of its
 * three buttons, and actionPerformed tells the buttons apart by event source. The text field is
 * the shared state: it starts with the stored sound file, the chooser writes the picked path into
 * it, and both test and save read it trimmed. Saving sets the value, writes the settings and then
 * closes the window.
 */
package org.belrerio.setppfila.anzeige.settings;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.belrerio.setppfila.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppfila.anzeige.ressource.AnzeigeResource;

/**
 * Settings window for the sound of the main display: choose a WAV file, try it, save it as the
 * soundfile setting.
 */
public class SettingsSounds extends JFrame implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Filled once, when the window is built, so a later change to the setting does not show in a
	 * window that is already open.
	 */
	private JTextField tffile = new JTextField(AnzeigePropertiesHelper.getSoundfile(), 30);
	private JButton bchoose = new JButton(AnzeigeResource.getResourceString("general.choose"));
	private JButton btest = new JButton(AnzeigeResource.getResourceString("general.test"));
	private JButton bsave = new JButton(AnzeigeResource.getResourceString("general.save"));

	public SettingsSounds() {
		super(AnzeigeResource.getResourceString("general.sounds"));
		// Closing by the title bar discards the window without storing the field; only the save
		// button stores it.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		JPanel pfile = new JPanel(new FlowLayout());
		pfile.add(new JLabel(AnzeigeResource.getResourceString("settings.sound.file") + ":"));
		pfile.add(tffile);
		pfile.add(bchoose);
		pfile.add(btest);
		JPanel pbuttons = new JPanel(new FlowLayout());
		pbuttons.add(bsave);

		bchoose.addActionListener(this);
		btest.addActionListener(this);
		bsave.addActionListener(this);

		add(pfile, BorderLayout.CENTER);
		add(pbuttons, BorderLayout.SOUTH);
		// pack comes first so that setLocationRelativeTo centres the window at its final size.
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == bchoose) {
			// Opens in the folder of the file in the field; a blank field opens the working directory.
			JFileChooser chooser = new JFileChooser(new File(tffile.getText().trim()).getAbsoluteFile());
			chooser.setFileFilter(new FileNameExtensionFilter("WAV", "wav"));
			// Cancel leaves the field unchanged.
			if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				tffile.setText(chooser.getSelectedFile().getPath());
			}
		}
		if (e.getSource() == btest) {
			play(tffile.getText().trim());
		}
		if (e.getSource() == bsave) {
			// The value is set before saveAnzeigeProps so that the write includes it.
			AnzeigePropertiesHelper.setSoundfile(tffile.getText().trim());
			AnzeigePropertiesHelper.saveAnzeigeProps();
			dispose();
		}
	}

	/**
	 * Plays the file once; a file that cannot be played is printed, not thrown.
	 */
	private void play(String file) {
		try {
			AudioInputStream in = AudioSystem.getAudioInputStream(new File(file));
			final Clip clip = AudioSystem.getClip();
			// Closing the clip when playback stops frees its audio line, so pressing test again
			// and again does not hold on to line after line.
			clip.addLineListener(new LineListener() {
				public void update(LineEvent event) {
					if (event.getType() == LineEvent.Type.STOP) {
						clip.close();
					}
				}
			});
			clip.open(in);
			// start returns at once and the sound plays on, so the button's handler does not wait
			// for the end of the sound.
			clip.start();
		} catch (Exception ex) {
			// A missing file, a format AudioSystem cannot read or no free line all end here, and
			// the window stays open.
			System.out.println("Cannot play " + file + ": " + ex);
		}
	}
}
