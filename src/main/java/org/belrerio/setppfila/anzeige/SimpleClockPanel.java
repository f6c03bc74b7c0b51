package org.belrerio.setppfila.anzeige;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.belrerio.setppfila.anzeige.components.SimpleClockComponent;
import org.belrerio.setppfila.anzeige.constants.MainConstants;
import org.belrerio.setppfila.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppfila.anzeige.interfaces.ITimer;
import org.belrerio.setppfila.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppfila.anzeige.utils.GrafikDeviceUtils;

/**
 * Small control window for a running SimpleClockComponent (break, timer, medical time, activity
 * clock): shows the clock's time and offers Stop and Close. The clock is put on the bus here and
 * taken off it again when the window closes.
 */
public class SimpleClockPanel extends JFrame implements ITimer, ActionListener {

	private static final long serialVersionUID = 4376209518841360253L;
	private static final int PANEL_WIDTH = 280;
	private static final int PANEL_HEIGHT = 150;

	private SimpleClockComponent clock;
	/**
	 * Set only for a medical time; each tick is then written back as the medical time of the side
	 * named by label (RED or BLUE).
	 */
	private AnzeigeControlPanel acp;
	private String label;
	private JLabel timerLabel = new JLabel("", SwingConstants.CENTER);
	private JButton bstop = new JButton(AnzeigeResource.getResourceString("general.stop"));
	private JButton bclose = new JButton(AnzeigeResource.getResourceString("general.close"));

	public SimpleClockPanel(SimpleClockComponent clock, AnzeigeControlPanel acp, String label, Color color, int xoffset) {
		this.clock = clock;
		this.acp = acp;
		this.label = label;
		setTitle((AnzeigeResource.getResourceString("timer.panel.title") + " " + label).trim());

		timerLabel.setFont(new Font("Dialog", Font.BOLD, 48));
		if (color != null) {
			timerLabel.setForeground(color);
		}
		// The same text the clock sends on each tick: the activity clock shows the seconds used
		// of its 30, every other clock its current seconds.
		if (clock.isIsosaekomi()) {
			timerLabel.setText("" + Math.abs(clock.getSecoundsact() - 30));
		} else {
			timerLabel.setText("" + clock.getSecoundsact());
		}

		bstop.addActionListener(this);
		bclose.addActionListener(this);
		JPanel pbuttons = new JPanel(new GridLayout(1, 2));
		pbuttons.add(bstop);
		pbuttons.add(bclose);

		setLayout(new BorderLayout());
		add(timerLabel, BorderLayout.CENTER);
		add(pbuttons, BorderLayout.SOUTH);

		// Closing the window is the same as the Close button, so no clock is left without panel.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				closeClock();
			}
		});

		clock.setTimerlabel(this);
		clock.registerPanel();

		// Centred on the default screen, shifted by xoffset. For example, a 1920 wide screen and
		// xoffset -150 give x=670.
		Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
		setBounds((screenSize.width - PANEL_WIDTH) / 2 + xoffset, (screenSize.height - PANEL_HEIGHT) / 2, PANEL_WIDTH, PANEL_HEIGHT);
		setAlwaysOnTop(true);
		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source.equals(bstop)) {
			// The activity clock pauses and resumes; every other clock ends its count.
			if (clock.isIsosaekomi()) {
				clock.setPauseosaekomi(!clock.isPauseosaekomi());
				if (clock.isPauseosaekomi()) {
					setStopButtonText(AnzeigeResource.getResourceString("general.start"));
				} else {
					setStopButtonText(AnzeigeResource.getResourceString("general.stop"));
				}
			} else {
				clock.stopClock();
			}
		}
		if (source.equals(bclose)) {
			closeClock();
		}
	}

	/**
	 * Stops and closes the clock and this window. The activity clock sends 180 or 183 for the side
	 * it shows now, as its own window listener does, so the display knows it is free again.
	 */
	private void closeClock() {
		if (clock.isIsosaekomi()) {
			if (clock.getAkaao() == 1) {
				clock.getAcontrol().notifyListeners(180, "");
			}
			if (clock.getAkaao() == 2) {
				clock.getAcontrol().notifyListeners(183, "");
			}
		}
		clock.stopClock();
		for (List<IAnzeigeEventListener> list : clock.getAcontrol().getAllLists().values()) {
			list.remove(clock);
		}
		clock.setVisible(false);
		clock.dispose();
		setVisible(false);
		dispose();
	}

	public void setStopButtonText(String text) {
		bstop.setText(text);
	}

	public void changeAkaAo(int akaao) {
		clock.setAkaao(akaao);
	}

	public void updateTimerLabelColor(Color color) {
		timerLabel.setForeground(color);
	}

	public SimpleClockComponent getClock() {
		return clock;
	}

	/**
	 * Called by the clock's thread after each tick; the seconds are read there and the labels are
	 * changed on the event thread.
	 */
	@Override
	public void updateTimerLabel(final String text) {
		final int seconds = clock.getSecoundsact();
		SwingUtilities.invokeLater(() -> {
			timerLabel.setText(text);
			if (acp != null) {
				if (label.equals(MainConstants.AKA_LABEL_TEXT)) {
					acp.setAkainjurytimeact(seconds);
					acp.setTextInjuryTimeAka();
				}
				if (label.equals(MainConstants.AO_LABEL_TEXT)) {
					acp.setAoinjurytimeact(seconds);
					acp.setTextInjuryTimeAo();
				}
			}
		});
	}
}
