/*
 * Shows a start time as a countdown or count-up clock in an undecorated, always-on-top window,
 * drawn with three Segment7 digits (minutes, tens and ones of seconds), a colon and an info label.
 * run() is the clock: each tick sleeps tickDelay, changes currentSeconds under timeLock, redraws
 * through setTimeValue and repaintClock, and reports through the controller's notifyListeners. It
 * counts up from 0 to startSeconds when the timeincrease property is "true" and isosaekomi mode is
 * off, and counts down to 0 otherwise. update() handles controller events: 1 stops the clock, and
 * 2 loads a new start time and redraws. registerPanel adds the window to the controller's listener
 * list, and the constructor does not call it.
 */
package org.belrerio.setppfila.anzeige.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setppfila.anzeige.AnzeigeController;
import org.belrerio.setppfila.anzeige.constants.MainConstants;
import org.belrerio.setppfila.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppfila.anzeige.interfaces.ITimer;
import org.belrerio.setppfila.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppfila.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setppfila.anzeige.utils.License;
import org.belrerio.setppfila.anzeige.version.Version;

public class SimpleClockComponent extends JFrame implements Runnable, IAnzeigeEventListener {
	/**
	 * Picks the font from MainConstants.DISPLAY_FONT_AKAAO_TEXT, is passed to each Segment7, and
	 * selects the controller listener list in registerPanel.
	 */
	private int displayMode = 3;
	private static final long serialVersionUID = -1295753154920288726L;
	DecimalFormat decimalFormat = new DecimalFormat("0");
	/**
	 * stopClock can run on another thread, such as the window-closing handler. volatile makes the
	 * cleared flag visible to the loop in run().
	 */
	private volatile boolean running;
	/**
	 * Milliseconds per tick. After the clock reaches its end, run() pauses for twice this.
	 */
	long tickDelay = 1000;
	private Color timeColor = MainConstants.TIMER_DEFAULT_COLOR;
	private Color backColor = MainConstants.BACK_COLOR;
	private int startSeconds = 30;
	private int currentSeconds = startSeconds;
	/** Held by the tick of run() and by event 2, so a new start time is not lost to a tick. */
	private final Object timeLock = new Object();
	Segment7 minutesDigit;
	Segment7 tensDigit;
	Segment7 onesDigit;
	JLabel colonLabel;
	private AnzeigeController controller;
	private boolean logEnabled;
	private JPanel panel;
	/**
	 * When logging is on, event 42 fires once the seconds left equal this value. With start 240
	 * and warn 30, a countdown fires at 30, and a count-up fires at 210.
	 */
	private int warnSeconds = 0;
	private ITimer timerLabel;
	private Color overruleColor;
	/**
	 * Forces counting down whatever the property says, swaps the black-scheme colours, skips
	 * centring the window, and makes closing send event 180 or 183.
	 */
	private boolean isosaekomiMode = false;
	/**
	 * Only 1 and 2 select event numbers. Any other value sends none of the akaao-specific events.
	 */
	private int akaaoValue;
	/**
	 * In isosaekomi mode, while this is true, the loop only sleeps and checks again, without
	 * changing the time or notifying.
	 */
	private boolean pauseOsaekomi = false;
	private JLabel infoLabel = new JLabel();

	public SimpleClockComponent(int mode, AnzeigeController acontrol, boolean logging, Color coloroverrule, final boolean isosaekomi, final int akaao) {
		this.displayMode = mode;
		this.controller = acontrol;
		this.logEnabled = logging;
		this.overruleColor = coloroverrule;
		this.isosaekomiMode = isosaekomi;
		this.akaaoValue = akaao;
		this.setTitle(Version.getCopyright() + " (" + License.getLicense() + ")");

		if (!isosaekomi) {
			Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
			// Centres a 600×300 window. For example, a 1920×1080 screen gives x=660 and y=390.
			setBounds((screenSize.width - 600) / 2, (screenSize.height - 300) / 2, 600, 300);
		}

		Image logoImage = getToolkit().getImage("images/setlogo.png");
		MediaTracker mediaTracker = new MediaTracker(this);
		mediaTracker.addImage(logoImage, 0);
		try {
			// Blocks until the logo has loaded or failed. An interrupt is ignored and the icon is
			// set either way.
			mediaTracker.waitForAll();
		} catch (InterruptedException e) {
		}

		this.setIconImage(logoImage);
		// Must come before initComponent, which reads backColor and timeColor when it builds the
		// digits and labels.
		checkBackground();
		this.setBackground(backColor);
		initComponent();

		// Has to precede setVisible below, because Swing rejects setUndecorated on a frame that is
		// already displayable.
		this.setUndecorated(true);
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				// Sends the closing event for side 1 or 2 before stopping the clock, so the
				// listeners hear about it first.
				if (isosaekomi) {
					if (akaao == 1) {
						acontrol.notifyListeners(180, "");
					}
					if (akaao == 2) {
						acontrol.notifyListeners(183, "");
					}
				}
				stopClock();
				setVisible(false);
				dispose();
			}
		});

		this.setVisible(true);
		this.setAlwaysOnTop(true);
	}

	/**
	 * Any background value other than "black" gives the white scheme. An overrule colour replaces
	 * only the time colour, and isosaekomi mode then overwrites both colours, so an overrule has
	 * no effect there.
	 */
	public void checkBackground() {
		if (!AnzeigePropertiesHelper.getBackground().equals("black")) {
			backColor = MainConstants.BACK_COLOR_WHITE;
			timeColor = MainConstants.TIME_COLOR_WHITE;
		} else {
			backColor = MainConstants.BACK_COLOR;
			timeColor = MainConstants.TIME_COLOR;
		}
		if (overruleColor != null) {
			timeColor = overruleColor;
		}
		if (isosaekomiMode) {
			backColor = MainConstants.TIME_COLOR;
			timeColor = MainConstants.BACK_COLOR;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.belrerio.setppfila.anzeige.interfaces.IAnzeigeEventListener#registerPanel
	 * ()
	 */
	@Override
	public void registerPanel() {
		controller.getListeners(displayMode).add(this);
	}

	public void initComponent() {
		panel = new JPanel();
		panel.setOpaque(true);
		panel.setBackground(backColor);
		// All three digits start at 0. They show the real time only after setTimeValue runs, from
		// reset or from a tick.
		minutesDigit = new Segment7(0, timeColor, timeColor, false, false, false, false, displayMode);
		tensDigit = new Segment7(0, timeColor, timeColor, false, false, false, false, displayMode);
		onesDigit = new Segment7(0, timeColor, timeColor, false, false, false, false, displayMode);
		colonLabel = new JLabel(":");
		colonLabel.setHorizontalAlignment(SwingConstants.CENTER);
		colonLabel.setVerticalAlignment(SwingConstants.CENTER);
		colonLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_TEXT[displayMode]);
		colonLabel.setForeground(timeColor);

		infoLabel.setForeground(timeColor);
		infoLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_TEXT[displayMode]);

		// A JPanel lays out with FlowLayout by default, so items appear in the order they are
		// added. The GridLayout(1,1) wrapper makes the panel fill the frame.
		panel.add(infoLabel);
		panel.add(minutesDigit);
		panel.add(colonLabel);
		panel.add(tensDigit);
		panel.add(onesDigit);
		JPanel jpmainhelp = new JPanel();
		jpmainhelp.setLayout(new GridLayout(1, 1));
		jpmainhelp.add(panel);

		add(jpmainhelp);
	}

	/**
	 * Does not redraw. Call reset, or wait for the next tick.
	 */
	public void setTime(int seconds) {
		startSeconds = seconds;
		if (AnzeigePropertiesHelper.getTimeincrease().equals("true") && !isosaekomiMode) {
			currentSeconds = 0;
		} else {
			currentSeconds = startSeconds;
		}
	}

	public void setWarn(int seconds) {
		warnSeconds = seconds;
	}

	public void reset() {
		if (AnzeigePropertiesHelper.getTimeincrease().equals("true") && !isosaekomiMode) {
			currentSeconds = 0;
		} else {
			currentSeconds = startSeconds;
		}
		setTimeValue();
		repaintClock();
	}

	/**
	 * running is checked only at the top of the loop and again after each sleep, so stopClock ends
	 * the loop within one tickDelay. If the clock is stopped during a sleep, that tick leaves the
	 * time unchanged.
	 */
	@Override
	public void run() {
		running = true;
		if (AnzeigePropertiesHelper.getTimeincrease().equals("true") && !isosaekomiMode) {
			while (running && currentSeconds < startSeconds) {

				if (isosaekomiMode) {
					if (pauseOsaekomi) {
						try {
							Thread.sleep(tickDelay);
						} catch (InterruptedException e) {
						}
						continue;
					}
					if (akaaoValue == 1) {
						controller.notifyListeners(179, "" + currentSeconds);
					}
					if (akaaoValue == 2) {
						controller.notifyListeners(182, "" + currentSeconds);
					}
				}

				try {
					Thread.sleep(tickDelay);
				} catch (InterruptedException e) {
				}

				// Sent before the second changes, so it reports the value from before this tick.
				controller.notifyListeners(88, "TIMER: Seconds left:" + getSecondsLeft());

				if (running) {

					if (isosaekomiMode) {
						if (akaaoValue == 1 && currentSeconds == startSeconds) {
							controller.notifyListeners(181, "" + currentSeconds);
						}
						if (akaaoValue == 2 && currentSeconds == startSeconds) {
							controller.notifyListeners(184, "" + currentSeconds);
						}
					}

					// Holding timeLock stops event 2 from writing a new time between the read and
					// the write of the increment.
					synchronized (timeLock) {
						currentSeconds++;
					}
					setTimeValue();
					repaintClock();
					// startSeconds − warnSeconds is the point where warnSeconds remain, so
					// count-up warns at the same remaining time as countdown.
					if ((currentSeconds == (startSeconds - warnSeconds)) && logEnabled) {
						controller.notifyListeners(42, "" + getSecondsLeft());
					}
					if (timerLabel != null) {
						timerLabel.updateTimerLabel("" + currentSeconds);
					}
				}
			}
			// The value equals startSeconds only if the loop ran out rather than being stopped
			// early.
			if (currentSeconds == startSeconds) {
				if (isosaekomiMode) {
					if (akaaoValue == 1) {
						controller.notifyListeners(181, "" + currentSeconds);
					}
					if (akaaoValue == 2) {
						controller.notifyListeners(184, "" + currentSeconds);
					}
				}
				
				if (logEnabled) {
					controller.notifyListeners(42, "" + getSecondsLeft());
					controller.notifyListeners(89, "");
				}
				try {
					Thread.sleep(tickDelay * 2);
				} catch (InterruptedException e) {
				}
			}
		} else {
			while (running && currentSeconds > 0) {

				if (isosaekomiMode) {
					if (pauseOsaekomi) {
						try {
							Thread.sleep(tickDelay);
						} catch (InterruptedException e) {
						}
						continue;
					}
					// currentSeconds equals startSeconds only before the first decrement, so 179
					// or 182 is sent on the first tick alone; 181 or 184 below is sent on every
					// tick.
					if (akaaoValue == 1 && currentSeconds == startSeconds) {
						controller.notifyListeners(179, "" + currentSeconds);
					}
					if (akaaoValue == 2 && currentSeconds == startSeconds) {
						controller.notifyListeners(182, "" + currentSeconds);
					}
				}

				try {
					Thread.sleep(tickDelay);
				} catch (InterruptedException e) {
				}

				controller.notifyListeners(88, "TIMER: Seconds left:" + getSecondsLeft());

				if (running) {

					if (isosaekomiMode) {
						if (akaaoValue == 1) {
							controller.notifyListeners(181, "" + currentSeconds);
						}
						if (akaaoValue == 2) {
							controller.notifyListeners(184, "" + currentSeconds);
						}
					}

					synchronized (timeLock) {
						currentSeconds--;
					}
					setTimeValue();
					repaintClock();
					if ((currentSeconds == warnSeconds) && logEnabled) {
						controller.notifyListeners(42, "" + getSecondsLeft());
					}

					if (timerLabel != null) {
						if (isosaekomiMode) {
							// With a start of 30, currentSeconds 25 shows "5", so the label counts
							// elapsed seconds.
							timerLabel.updateTimerLabel("" + Math.abs(currentSeconds - 30));
						} else {
							timerLabel.updateTimerLabel("" + currentSeconds);
						}
					}
				}
			}
			// Zero means the countdown finished rather than being stopped.
			if (currentSeconds == 0) {
				if (isosaekomiMode) {
					if (akaaoValue == 1) {
						controller.notifyListeners(181, "" + currentSeconds);
					}
					if (akaaoValue == 2) {
						controller.notifyListeners(184, "" + currentSeconds);
					}
				}
				
				if (logEnabled) {
					controller.notifyListeners(42, "" + getSecondsLeft());
					controller.notifyListeners(89, "");
				}
				try {
					Thread.sleep(tickDelay * 2);
				} catch (InterruptedException e) {
				}
			}
		}
	}

	public void stopClock() {
		running = false;
		controller.notifyListeners(88, "TIMER: Stop Timer!");
	}

	/**
	 * Splits the seconds into digits. For example, 125 gives minutes 2, tens 0 and ones 5.
	 */
	public void setTimeValue() {
		int minutes = currentSeconds / 60;
		int tensSeconds = (currentSeconds - (minutes * 60)) / 10;
		int onesSeconds = currentSeconds - (minutes * 60) - (tensSeconds * 10);
		minutesDigit.setValue(minutes);
		tensDigit.setValue(tensSeconds);
		onesDigit.setValue(onesSeconds);
	}

	/**
	 * The colon never changes, so it is not repainted.
	 */
	public void repaintClock() {
		infoLabel.repaint();
		minutesDigit.repaint();
		tensDigit.repaint();
		onesDigit.repaint();
	}

	public int getSecoundsact() {
		return currentSeconds;
	}

	/**
	 * Writes without timeLock and without redrawing.
	 */
	public void setSecoundsact(int secoundsact) {
		this.currentSeconds = secoundsact;
	}

	public int getSecoundsstart() {
		return startSeconds;
	}

	public void setSecoundsstart(int secoundsstart) {
		this.startSeconds = secoundsstart;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.belrerio.setppfila.anzeige.interfaces.IAnzeigeEventListener#update
	 * (int, java.lang.String)
	 */
	@Override
	public void update(int event, String message) {

		// Events 0 and 1 only log the current seconds, and event 1 first stops the clock.
		if (event == 0) {
			if (logEnabled) {
				controller.notifyListeners(46, "Seconds left:" + this.getSecoundsact());
			}
		}
		if (event == 1) {
			stopClock();
			if (logEnabled) {
				controller.notifyListeners(47, "Seconds left:" + this.getSecoundsact());
			}
		}
		if (event == 2) {
			synchronized (timeLock) {
				try {
					// A message that is not a number, such as "abc", falls back to the default
					// fight time.
					currentSeconds = Integer.parseInt(message);
				} catch (Exception e) {
					e.printStackTrace();
					currentSeconds = MainConstants.getDEFAULT_FIGHT_TIME();
				}
				// setTime makes the parsed value the new start. In count-up mode reset then sets
				// the current value back to 0, and in countdown it sets it to the start. Either
				// way the clock is redrawn.
				setTime(currentSeconds);
				reset();
			}
			if (logEnabled) {
				controller.notifyListeners(48, "Seconds left:" + this.getSecoundsact());
			}
		}
	}

	public ITimer getTimerlabel() {
		return timerLabel;
	}

	public void setTimerlabel(ITimer timerlabel) {
		this.timerLabel = timerlabel;
	}

	/**
	 * In count-up mode the seconds left are start − current, so start 240 and current 90 give 150.
	 */
	public long getSecondsLeft() {
		if (AnzeigePropertiesHelper.getTimeincrease().equals("true") && !isosaekomiMode) {
			return getSecoundsstart() - getSecoundsact();
		}
		return getSecoundsact();
	}

	public boolean isIsosaekomi() {
		return isosaekomiMode;
	}

	public void setIsosaekomi(boolean isosaekomi) {
		this.isosaekomiMode = isosaekomi;
	}

	public int getAkaao() {
		return akaaoValue;
	}

	public void setAkaao(int akaao) {
		this.akaaoValue = akaao;
	}

	public AnzeigeController getAcontrol() {
		return controller;
	}

	public void setAcontrol(AnzeigeController acontrol) {
		this.controller = acontrol;
	}

	public boolean isPauseosaekomi() {
		return pauseOsaekomi;
	}

	public void setPauseosaekomi(boolean pauseosaekomi) {
		this.pauseOsaekomi = pauseosaekomi;
	}

	public void setLabelText(String textstr) {
		// The info label sits before the minutes digit, so the trailing spaces keep a gap between
		// the text and the clock.
		infoLabel.setText(textstr + "   ");
	}

}
