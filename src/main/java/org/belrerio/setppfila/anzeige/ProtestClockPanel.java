package org.belrerio.setppfila.anzeige;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;

import org.belrerio.setppfila.anzeige.components.ProtestComponent;
import org.belrerio.setppfila.anzeige.constants.MainConstants;
import org.belrerio.setppfila.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppfila.anzeige.utils.GrafikDeviceUtils;

/**
 * Control window for a running challenge: "Challenge won" or "Challenge lost" logs the outcome
 * (171/172 RED, 173/174 BLUE), sets the side's challenge count (175/176 RED, 177/178 BLUE), then
 * stops and closes the challenge clock and this window.
 */
public class ProtestClockPanel extends JFrame implements ActionListener {

	private static final long serialVersionUID = 2216904870631785931L;
	private static final int PANEL_WIDTH = 280;
	private static final int PANEL_HEIGHT = 120;

	private ProtestComponent protestclock;
	private int side;
	private String sideText;
	private JButton bwon = new JButton(AnzeigeResource.getResourceString("challenge.won"));
	private JButton blost = new JButton(AnzeigeResource.getResourceString("challenge.lost"));

	/**
	 * @param side 1 RED, 2 BLUE
	 */
	public ProtestClockPanel(ProtestComponent protestclock, int side) {
		this.protestclock = protestclock;
		this.side = side;
		Color sideColor;
		if (side == 1) {
			sideText = MainConstants.AKA_LABEL_TEXT;
			sideColor = MainConstants.AKA_COLOR;
		} else {
			sideText = MainConstants.AO_LABEL_TEXT;
			sideColor = MainConstants.AO_COLOR;
		}
		setTitle("CHALLENGE " + sideText);
		// The side shows as a frame in its colour; coloured button text is hard to read.
		getRootPane().setBorder(BorderFactory.createLineBorder(sideColor, 4));

		bwon.setFont(bwon.getFont().deriveFont(Font.BOLD, 16f));
		blost.setFont(blost.getFont().deriveFont(Font.BOLD, 16f));
		bwon.addActionListener(this);
		blost.addActionListener(this);
		setLayout(new GridLayout(2, 1));
		add(bwon);
		add(blost);

		// Closing the window ends the challenge without an outcome, so no overlay is left behind.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				closeChallenge();
			}
		});

		// RED's window left of the screen centre and BLUE's right of it, as the clock panels, but
		// below them so an open clock panel does not hide it.
		int xoffset = side == 1 ? -150 : 150;
		Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
		setBounds((screenSize.width - PANEL_WIDTH) / 2 + xoffset, screenSize.height / 2 + 100, PANEL_WIDTH, PANEL_HEIGHT);
		setAlwaysOnTop(true);
		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		AnzeigeController acontrol = protestclock.getAcontrol();
		// The log line goes first, then the count; the control panel shows the count as
		// "CHAL [1]" (won) or "CHAL [0]" (lost).
		if (source.equals(bwon)) {
			acontrol.notifyListeners(side == 1 ? 171 : 173, "Challenge " + sideText + " won");
			acontrol.notifyListeners(side == 1 ? 175 : 177, "");
		}
		if (source.equals(blost)) {
			acontrol.notifyListeners(side == 1 ? 172 : 174, "Challenge " + sideText + " lost");
			acontrol.notifyListeners(side == 1 ? 176 : 178, "");
		}
		closeChallenge();
	}

	private void closeChallenge() {
		protestclock.stopClock();
		protestclock.setVisible(false);
		protestclock.dispose();
		setVisible(false);
		dispose();
	}
}
