/*
 * Shows a match clock as minutes, a colon and two second digits, plus tenths and hundredths in
 * some ranges, using Segment7 children drawn over a dark vertical gradient. A caller runs run() on
 * its own thread. It counts currentTime up from 0 to matchTime, or down from matchTime to 0, in
 * steps of about 10 ms, chosen by the timeincrease property. While counting it redraws and sends
 * numbered events through the controller when a whole second passes or a limit is reached.
 * stopClock() ends the loop by clearing the volatile running flag. The controller's last time is
 * the shared state: run() reads it at start, and update(), setTime() and reset() write it.
 */
package org.belrerio.setppfila.anzeige.components;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setppfila.anzeige.AnzeigeController;
import org.belrerio.setppfila.anzeige.constants.MainConstants;
import org.belrerio.setppfila.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppfila.anzeige.matchtime.MatchtimeHelper;
import org.belrerio.setppfila.anzeige.properties.helper.AnzeigePropertiesHelper;

public class ClockComponent extends JPanel implements Runnable, IAnzeigeEventListener {

	/**
	 * Indexes the per-mode arrays in MainConstants (fonts, segment factors) and picks the
	 * controller's listener list; the constructor always replaces the default 3.
	 */
	private int displayMode = 3;
	/**
	 * Single thread, so the per-second notifications from run() are sent off the clock thread and
	 * stay in submission order.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	/** One daemon thread for the delayed syncs of this clock, however often it stops. */
	private final Timer syncTimer = new Timer("Timer", true);

	private static final long serialVersionUID = -1295753154920288726L;

	DecimalFormat decimalFormat = new DecimalFormat("0");

	/**
	 * Written by stopClock() from other threads and read by the loop in run(); volatile so the
	 * loop sees the change.
	 */
	private volatile boolean running;
	/**
	 * Milliseconds slept per tick; the elapsed time is measured with nanoTime, so oversleeping is
	 * still counted.
	 */
	long sleepInterval = 10;

	private Color textColor = MainConstants.TIME_COLOR;
	private long matchTime = MatchtimeHelper.getMatchtime() * 1000;
	/**
	 * Milliseconds currently shown; in count-up mode the constructor and setTime() start it at 0
	 * instead.
	 */
	private long currentTime = matchTime;

	Segment7 minutesSegment;
	Segment7 tensSegment;
	Segment7 onesSegment;
	Segment7 tenthsSegment;
	Segment7 hundredthsSegment;
	JLabel colonLabel;
	private AnzeigeController controller;
	private boolean logging;
	/**
	 * Counts whole-second boundaries crossed while running; event 44 clears it.
	 */
	private int totalMatchtime = 0;
	/**
	 * Set from the messages of events 0 and 1; only period 1 has the mid-match stop in run().
	 */
	private int period = 1;

	public ClockComponent(Color color, int mode, AnzeigeController controller, boolean logging) {
		this.displayMode = mode;
		this.controller = controller;
		this.logging = logging;
		// Count-up starts at 0 and publishes that as the controller's last time, because run()
		// resumes from the controller's value.
		if (AnzeigePropertiesHelper.getTimeincrease().equals("true")) {
			currentTime = 0;
			controller.setLasttime(currentTime);
		}
		// The text colour must be chosen before initComponent(), because each Segment7 receives
		// textColor when it is built.
		checkBackground(true);
		setOpaque(true);
		setBackground(color);

		initComponent();
		registerPanel();

		setTimeValue();
		repaintClock();
	}

	/**
	 * Only sets textColor and repaints nothing, so callers follow it with setColor(). When
	 * ppcoloridleothercolor is "true", idle and running colours differ; otherwise the colour
	 * depends only on whether the background is "black".
	 */
	public void checkBackground(boolean isidle) {

		if (isidle && AnzeigePropertiesHelper.getPpcoloridleothercolor().equals("true")) {
			applyIdleColor();
		} else if (!isidle && AnzeigePropertiesHelper.getPpcoloridleothercolor().equals("true")) {
			this.textColor = MainConstants.TIME_COLOR;
		} else {
			if (!AnzeigePropertiesHelper.getBackground().equals("black")) {
				this.textColor = MainConstants.TIME_COLOR_WHITE;
			} else {
				this.textColor = Color.WHITE;
			}
		}
	}

	private void applyIdleColor() {
		if (!AnzeigePropertiesHelper.getBackground().equals("black")) {
			this.textColor = Color.GRAY; // idle color
		} else {
			this.textColor = Color.WHITE;
		}
	}

	/**
	 * The segments and colon keep their own colour, so this must run after checkBackground() for a
	 * change to appear.
	 */
	public void setColor() {
		// set color
		minutesSegment.setColornofocus(textColor);
		tensSegment.setColornofocus(textColor);
		onesSegment.setColornofocus(textColor);
		colonLabel.setForeground(textColor);
		tenthsSegment.setColornofocus(textColor);
		hundredthsSegment.setColornofocus(textColor);

	}

	@Override
	public void registerPanel() {
		// Puts this panel in the controller's listener list for displayMode, so update() receives
		// the events.
		controller.getListenersImp(displayMode).add(this);
	}

	public void initComponent() {

		minutesSegment = new Segment7(0, textColor, textColor, false, false, false, false, displayMode);
		tensSegment = new Segment7(0, textColor, textColor, false, false, false, false, displayMode);
		onesSegment = new Segment7(0, textColor, textColor, false, false, false, false, displayMode);

		// fractional seconds display
		tenthsSegment = new Segment7(0, textColor, textColor, false, false, false, false, displayMode);
		tenthsSegment.setAddstr(".");
		hundredthsSegment = new Segment7(0, textColor, textColor, false, false, false, false, displayMode);

		colonLabel = new JLabel(":");
		colonLabel.setHorizontalAlignment(SwingConstants.CENTER);
		colonLabel.setVerticalAlignment(SwingConstants.CENTER);
		colonLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_TEXT[displayMode]);
		colonLabel.setForeground(textColor);

		add(minutesSegment);
		add(colonLabel);
		add(tensSegment);
		add(onesSegment);

		add(tenthsSegment);
		add(hundredthsSegment);

		// The big digits use 1.2 times the mode factors, truncated to int; for example, factors 7
		// and 10 become 8 and 12.
		minutesSegment.setFactor(
				(int) (MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[displayMode] * 1.2),
				(int) (MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[displayMode] * 1.2));
		tensSegment.setFactor(
				(int) (MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[displayMode] * 1.2),
				(int) (MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[displayMode] * 1.2));
		onesSegment.setFactor(
				(int) (MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[displayMode] * 1.2),
				(int) (MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[displayMode] * 1.2));

		// The fractional digits draw through their getLtime() label, using bold Dialog at eight
		// times the max factor, aligned to the bottom.
		tenthsSegment.getLtime()
				.setFont(new Font("Dialog", Font.BOLD, MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[displayMode] * 8));
		tenthsSegment.getLtime().setVerticalAlignment(SwingConstants.BOTTOM);

		hundredthsSegment.getLtime()
				.setFont(new Font("Dialog", Font.BOLD, MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[displayMode] * 8));
		hundredthsSegment.getLtime().setVerticalAlignment(SwingConstants.BOTTOM);

	}

	/**
	 * The new match time, in ms as run() uses it.
	 */
	public void setTime(long millis) {
		// Does not redraw; reset() and event 2 follow it with setTimeValue() and repaintClock().
		matchTime = millis;
		if (AnzeigePropertiesHelper.getTimeincrease().equals("true")) {
			currentTime = 0;
		} else {
			currentTime = matchTime;
		}
		controller.setLasttime(currentTime);
	}

	public void reset() {
		if (AnzeigePropertiesHelper.getTimeincrease().equals("true")) {
			currentTime = 0;
		} else {
			currentTime = matchTime;
		}
		controller.setLasttime(currentTime);
		setTimeValue();
		repaintClock();
	}
	
	

	@Override
	public void run() {
		running = true;
		// get last time
		currentTime = controller.getLasttime();
		checkBackground(false);
		setColor();
		repaintClock();
		if (AnzeigePropertiesHelper.getTimeincrease().equals("true")) {
			while (running && currentTime < matchTime) {
				long systemtime = System.nanoTime();
				try {
					Thread.sleep(sleepInterval);
				} catch (InterruptedException ex) {
				}
				long systemtimenew = System.nanoTime();
				if (running) {
					long lastsecondsact = currentTime;
					// Adds the elapsed nanoseconds as whole milliseconds; a tick of 12.4 ms adds
					// 12, and the fraction is dropped.
					currentTime = currentTime + (systemtimenew - systemtime) / 1000000;
					// The clamp makes the final value equal matchTime exactly, which the end check
					// after the loop depends on.
					if (currentTime > matchTime) {
						currentTime = matchTime;
					}
					setTimeValue();
					repaintClock();
					// True when the whole-second count changes, for example from 4990 to 5002 ms
					// (second 4 to second 5).
					if (lastsecondsact / 1000 != currentTime / 1000) {
						if (logging) {
							executor.submit(() -> {
								controller.notifyListeners(187, "" + getSecoundsact());
							});
						}
						totalMatchtime++;
					}
					// warning threshold crossed
					if (lastsecondsact >= 1705032704L
							&& currentTime < 1705032704L) {
						if (logging) {
							controller.notifyListeners(42,
									"" + getSecondsLeft());
							controller.notifyListeners(88, "Seconds left:" + getSecondsLeft());
						}
					}
					
					if (period==1) { // only period 1
						// When the time crosses the period-1 stop mark (seconds times 1000), it is
						// snapped to that mark, shown and stopped. For example, with a mark of 90
						// s, a tick from 89995 to 90007 sets 90000. The loop then exits because
						// running is false.
						if(lastsecondsact<= MainConstants.getDEFAULT_FIGHT_TIME_STOP_PERIOD1() * 1000
								&& currentTime >= MainConstants.getDEFAULT_FIGHT_TIME_STOP_PERIOD1() * 1000) {
							currentTime = MainConstants.getDEFAULT_FIGHT_TIME_STOP_PERIOD1() * 1000;
							setTimeValue();
							repaintClock();

							if (logging) {
								controller.notifyListeners(43,
										"" + (currentTime / 1000));
								controller.notifyListeners(89,"");
							}
							stopClock();
						}
					}
				}
			}
			// With logging off, the last time is not published here, so the next run() starts from
			// whatever the controller last held.
			if (logging) {
				controller.setLasttime(currentTime);
			}
			// End events fire only when the limit is reached; a stop before the limit skips them.
			if (currentTime == matchTime) {
				// end
				if (logging) {
					controller.notifyListeners(43, "" + (currentTime / 1000));
					controller.notifyListeners(89, "");

					controller.notifyListeners(45, "" + (currentTime / 1000));
				}
			}
		} else {

			while (running && currentTime > 0) {
				// Sent while currentTime still equals matchTime, which normally happens only
				// before the first tick subtracts time.
				if (currentTime == matchTime) {
					// full time
					if (logging) {
						controller.notifyListeners(206, getSecoundsact() + " Start match");
					}
				}

				long systemtime = System.nanoTime();
				try {
					Thread.sleep(sleepInterval);
				} catch (InterruptedException ex) {
				}
				long systemtimenew = System.nanoTime();
				if (running) {
					long lastsecondsact = currentTime;
					currentTime = currentTime - (systemtimenew - systemtime) / 1000000;
					if (currentTime < 0) {
						currentTime = 0;
					}
					setTimeValue();
					repaintClock();
					if (lastsecondsact / 1000 != currentTime / 1000) {
						totalMatchtime++;
						if (logging) {
							executor.submit(() -> {
								controller.notifyListeners(187, "" + getSecoundsact());
							});
						}
					}

					// warning threshold crossed
					if (lastsecondsact >= 1705032704L
							&& currentTime < 1705032704L) {
						if (logging) {
							controller.notifyListeners(42,"" + getSecondsLeft());
							controller.notifyListeners(88, "Seconds left:" + getSecondsLeft());
						}
					}
					
					if (period==1) { // only period 1
						// Same snap-and-stop as count-up, but on a downward crossing, and skipped
						// when ppuwwdefaulttime is "3".
						if(lastsecondsact>= MainConstants.getDEFAULT_FIGHT_TIME_STOP_PERIOD1() * 1000
								&& currentTime < MainConstants.getDEFAULT_FIGHT_TIME_STOP_PERIOD1() * 1000 && !AnzeigePropertiesHelper.getPpuwwdefaulttime().equals("3")) {
							currentTime = MainConstants.getDEFAULT_FIGHT_TIME_STOP_PERIOD1() * 1000;
							setTimeValue();
							repaintClock();
							if (logging) {
								controller.notifyListeners(43,
										"" + (currentTime / 1000));
								controller.notifyListeners(89,"");
							}
							stopClock();
						}
					}

				}

			}
			if (logging) {
				controller.setLasttime(currentTime);
			}
			if (currentTime == 0) {
				// end
				if (logging) {
					controller.notifyListeners(43, "" + (currentTime / 1000));
					controller.notifyListeners(89, "");

					controller.notifyListeners(45, "" + (currentTime / 1000));
				}

			}

		}
		// After the loop ends, schedule the delayed resync and switch back to the idle colours.
		syncTimeDelayed();
		this.checkBackground(true);
		setColor();
		repaintClock();

	}

	public void stopClock() {
		// Only clears the flag; the loop notices it after its current sleep, up to about
		// sleepInterval ms later.
		running = false;

	}
	public void setTimeValue() {
		// Splits the milliseconds into digits. For example, 75430 gives minutes 1, tens 1, ones 5,
		// tenths 4 and hundredths 3.
		int secondcount = (int) (currentTime / 1000);
		int minval = (secondcount / 60);
		int sek1val = ((secondcount - (minval * 60)) / 10);
		int sek2val = (secondcount - (minval * 60) - (sek1val * 10));
		// for seconds
		int sek3val = (int) ((currentTime - (secondcount * 1000)) / 100);
		int sek4val = (int) ((currentTime - (secondcount * 1000)) / 10 - (sek3val * 10));
		boolean showms = false;
		// Below 10 s with zero minutes, the colon is cleared, minutes get -1 and the fractional
		// digits are shown; for example, 7250 ms shows 0, 7, 2, 5.
		if ((minval == 0 && ((sek1val*10)+ sek2val) < 10) ) {
			// hide minutes and show ms
			colonLabel.setText("");
			colonLabel.repaint();

			minval = -1;
			showms = true;
		} else {
			// Puts the colon back once the time leaves that range.
			if(colonLabel.getText().trim().equals("")) {
				colonLabel.setText(":");
				colonLabel.repaint();
			}
		}
		
		String mode = AnzeigePropertiesHelper.getPpuwwdefaulttime();
		// Modes "6" and "4" also show fractions during the first ten seconds of minute 3 or minute
		// 2; the colon stays.
		if(mode.equals("6")) {
			if (minval == 3 && ((sek1val*10)+ sek2val) < 10) {
				showms = true;
			}
		} else {
			if(mode.equals("4")) {
				if (minval == 2 && ((sek1val*10)+ sek2val) < 10) {
					showms = true;
				}							
			}
		}
		if(!showms) {
			// Fractional digits that are not shown are passed as -1.
			sek3val=-1;
			sek4val=-1;
		}

		minutesSegment.setValue(minval);
		tensSegment.setValue(sek1val);
		onesSegment.setValue(sek2val);
		// fractional seconds
		tenthsSegment.setValue(sek3val);
		hundredthsSegment.setValue(sek4val);
	}

	public void repaintClock() {
		minutesSegment.repaint();
		tensSegment.repaint();
		onesSegment.repaint();
		tenthsSegment.repaint();
		hundredthsSegment.repaint();

	}

	/**
	 * Rounds up to whole seconds: 4001 ms gives 5, and 4000 ms gives 4.
	 */
	public int getSecoundsact() {
		if (currentTime % 1000 == 0) {
			return (int) this.currentTime / 1000;
		} else {
			return (int) (this.currentTime / 1000 + 1);
		}
	}

	public int getSecoundsstart() {
		if (matchTime % 1000 == 0) {
			return (int) this.matchTime / 1000;
		} else {
			return (int) (this.matchTime / 1000 + 1);
		}
	}

	@Override
	public void update(int event, String message) {

		// Events 0 and 1 optionally carry a period number; a message that is not a number leaves
		// period unchanged.
		if (event == 0) {
			if (!message.equals("")) {
				try {
					period = Integer.parseInt(message);
				} catch (NumberFormatException e) {
				}
			}
			if (logging) {
				controller.notifyListeners(46, "Seconds left:" + getSecondsLeft());
			}
		}
		if (event == 1) {

			if (!message.equals("")) {
				try {
					period = Integer.parseInt(message);
				} catch (NumberFormatException e) {
				}
			}
			if (logging) {
				controller.notifyListeners(47, "Seconds left:" + getSecondsLeft());
			}
		}
		if (event == 2) {
			try {
				// The message is in seconds and is truncated to tenths: "12.37" becomes 123.7,
				// then 123, then 12300 ms. setTime() then makes this matchTime and resets
				// currentTime for the counting direction.
				BigDecimal dec = new BigDecimal(message);
				dec = dec.multiply(new BigDecimal(10));
				currentTime = dec.intValue() * 100;
			} catch (Exception e) {
				e.printStackTrace();
				currentTime = MainConstants.getDEFAULT_FIGHT_TIME() * 1000;
			}
			setTime(currentTime);
			reset();
			if (logging) {
				controller.notifyListeners(48, "Seconds left:" + getSecondsLeft());
			}
		}
		if (event == 167) {
			try {
				// Changes only currentTime, in whole seconds; on a bad number the old time is
				// still published and redrawn.
				currentTime = Integer.parseInt(message) * 1000;
			} catch (Exception e) {
			}
			controller.setLasttime(currentTime);

			setTimeValue();
			repaintClock();

			if (logging) {
				controller.notifyListeners(48, "Seconds left:" + getSecondsLeft());
			}
		}
		if (event == 44) {
			stopClock();
			reset();
			resetMatchCount();
		}
		if (event == 111) {
			// Loads a 30000 ms match time.
			setTime(30000);
			reset();
		}
		// add second stuff
		if (event == 188) {
			// Adding has no upper clamp, while removing (event 189) stops at 0.
			currentTime = currentTime + 1000;
			controller.setLasttime(currentTime);
			setTimeValue();
			repaintClock();
			 if(logging) {
			 controller.notifyListeners(190, " ADD 1 SECOND -> Seconds left:" +
						  this.getSecoundsact());
			 }

		}
		if (event == 189) {
			currentTime = Math.max(0, currentTime - 1000);
			controller.setLasttime(currentTime);
			setTimeValue();
			repaintClock();
			if(logging) {
			 controller.notifyListeners(191, " REMOVE 1 SECOND -> Seconds left:" +
						this.getSecoundsact());
		}
		}
	

	}


	public boolean isRunningTrue() {
		return running;
	}

	/**
	 * In count-up mode this is the start minus the elapsed time: a match of 180000 ms at 59500 ms
	 * gives 180 - 60 = 120.
	 */
	public long getSecondsLeft() {
		if (AnzeigePropertiesHelper.getTimeincrease().equals("true")) {
			return getSecoundsstart() - getSecoundsact();
		} else {
			return getSecoundsact();
		}
	}

	public int getTotalmatchtime() {
		return totalMatchtime;
	}

	public void setTotalmatchtime(int totalmatchtime) {
		this.totalMatchtime = totalmatchtime;
	}

	private void resetMatchCount() {
		totalMatchtime = 0;
	}

	public long getSecoundsactNormal() {
		return currentTime;
	}

	public String getFormatedDateStringShort() {
		// Minutes are taken modulo 60, so 3725000 ms formats as 2:05.
		long min = TimeUnit.MILLISECONDS.toMinutes(this.getSecoundsactNormal()) % 60;
		long sec = TimeUnit.MILLISECONDS.toSeconds(this.getSecoundsactNormal()) % 60;
		return String.format("%01d:%02d", min, sec);
	}

	public String getFormatedDateStringShortLong() {
		long min = TimeUnit.MILLISECONDS.toMinutes(this.getSecoundsactNormal()) % 60;
		long sec = TimeUnit.MILLISECONDS.toSeconds(this.getSecoundsactNormal()) % 60;

		int secondcount = (int) (currentTime / 1000);
		int sek3val = (int) ((currentTime - (secondcount * 1000)) / 100);
		// The two-digit minute form is kept only when min is at least 10; for example, 65400 ms
		// gives 1:05.4.
		String toRet = String.format("%02d:%02d.%01d", min, sec, sek3val);
		if (min < 10) {
			toRet = String.format("%01d:%02d.%01d", min, sec, sek3val);
		}
		return toRet;
	}

	public static String getFormatedDateStringShortMMSS(int seconds) {
		// Takes whole seconds, not milliseconds.
		long min = TimeUnit.MILLISECONDS.toMinutes(seconds * 1000) % 60;
		long sec = TimeUnit.MILLISECONDS.toSeconds(seconds * 1000) % 60;

		return String.format("%02d:%02d", min, sec);
	}

	public void syncTimeDelayed() {

		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// Reloads only if the clock is still stopped 500 ms later, so a clock restarted in
				// between keeps its own time.
				if (!isRunningTrue()) {
					currentTime = controller.getLasttime();
					setTimeValue();
					checkBackground(true);
					setColor();
					repaintClock();
					System.out.println("Clock synced " + currentTime + " -> " + getFormatedDateStringShortLong());
				}
			}
		};
		// syncTimer is a daemon, so pending syncs do not keep the JVM alive.
		syncTimer.schedule(task, 500L);

	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

		int w = getWidth();
		int h = getHeight();
		Color color1 = Color.DARK_GRAY;
		Color color2 = Color.BLACK;

		// Fills the whole panel from dark gray at the top to black at the bottom, beneath the
		// child components.
		GradientPaint gp = new GradientPaint(0, 0, color1, 0, h, color2);
		g2d.setPaint(gp);
		g2d.fillRect(0, 0, w, h);
	}
	

}
