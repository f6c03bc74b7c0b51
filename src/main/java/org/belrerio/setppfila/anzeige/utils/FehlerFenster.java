package org.belrerio.setppfila.anzeige.utils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.setppfila.anzeige.ressource.AnzeigeResource;

/**
 * A message window with an OK button. It is not modal: the caller goes on at once and the
 * window stays until OK is pressed or it is closed.
 */
public class FehlerFenster extends JFrame {

	private static final long serialVersionUID = 1L;

	public FehlerFenster(String text) {
		super("SET Point Panel UWW");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		// The html label breaks long texts into lines of at most 300 pixels.
		JLabel label = new JLabel("<html><div style='width:300px'>" + text + "</div></html>");
		label.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));

		JButton ok = new JButton(AnzeigeResource.getResourceString("general.ok"));
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(ok);

		add(label, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(null);
		setAlwaysOnTop(true);
		setVisible(true);
	}
}
