/*
 * A small window that is shown as soon as it is built and holds the break length in seconds. Save
 * stores the trimmed text as ppfilabreaktime, writes the settings file and closes the window.
 */
package org.belrerio.setppfila.anzeige.settings;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.belrerio.setppfila.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppfila.anzeige.ressource.AnzeigeResource;

/**
 * Settings window for the length of the break clock in seconds (ppfilabreaktime).
 */
public class SettingsBreak extends JFrame implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Filled with the stored value, or "30", when the window is built.
	 */
	private JTextField tfbreak = new JTextField(AnzeigePropertiesHelper.getPpfilabreaktime(), 5);
	private JButton bsave = new JButton(AnzeigeResource.getResourceString("general.save"));

	public SettingsBreak() {
		super("break");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		JPanel pbreak = new JPanel(new FlowLayout());
		pbreak.add(new JLabel(AnzeigeResource.getResourceString("settings.break.seconds") + ":"));
		pbreak.add(tfbreak);
		JPanel pbuttons = new JPanel(new FlowLayout());
		pbuttons.add(bsave);

		bsave.addActionListener(this);

		add(pbreak, BorderLayout.CENTER);
		add(pbuttons, BorderLayout.SOUTH);
		// pack comes before setLocationRelativeTo so that the window is centred at its final size.
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/**
	 * Closing the window without Save discards the edit, since only this method calls the setter.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// The control panel's break button falls back to 30 seconds for a blank or non-numeric
		// value.
		AnzeigePropertiesHelper.setPpfilabreaktime(tfbreak.getText().trim());
		AnzeigePropertiesHelper.saveAnzeigeProps();
		dispose();
	}
}
