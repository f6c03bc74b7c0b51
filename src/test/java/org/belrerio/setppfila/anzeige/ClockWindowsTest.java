/*
 * Exercises the break, timer, medical, activity and challenge clock windows by clicking the
 * buttons of one control panel that is opened once for the whole class and closed at the end. A
 * listener on the panel's bus writes every event as "code:message" into a list that is cleared
 * before each test. Tests read widgets through TestPanels.field by field name, poll with await for
 * clock ticks, and check labels, recorded events and whether a clock is still registered on the
 * bus. All tests share the panel and the stored settings, so a test that changes a setting puts it
 * back (break time to 30, timeincrease to false).
 */
package org.belrerio.setppfila.anzeige;

import static org.belrerio.setppfila.anzeige.TestPanels.click;
import static org.belrerio.setppfila.anzeige.TestPanels.edt;
import static org.belrerio.setppfila.anzeige.TestPanels.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.event.WindowEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.belrerio.setppfila.anzeige.components.ProtestComponent;
import org.belrerio.setppfila.anzeige.components.SimpleClockComponent;
import org.belrerio.setppfila.anzeige.constants.MainConstants;
import org.belrerio.setppfila.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppfila.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The clock windows (break, timer, medical, activity, challenge) through the control panel. */
class ClockWindowsTest {

	/**
	 * Shared by every test: set in open, disposed in close; clock windows opened by one test must
	 * be closed by that test.
	 */
	private static AnzeigeControlPanel acp;
	/** Every event on the bus as "code:message". */
	private static final List<String> events = new CopyOnWriteArrayList<>();

	@BeforeAll
	static void open() {
		acp = TestPanels.open(false);
		// A last list runs after the normal lists in each notify (see the bus test in
		// ControlPanelTest), so the recorder sees each event after the displays have handled it.
		acp.getAcontrol().getListenersLast(99).add(new IAnzeigeEventListener() {
			@Override
			public void update(int t, String msg) {
				// Key format used by all assertions, e.g. "42:2" for code 42 with message "2", or
				// "89:" for an empty message.
				events.add(t + ":" + msg);
			}

			@Override
			public void registerPanel() {
			}
		});
	}

	@AfterAll
	static void close() {
		TestPanels.close(acp);
	}

	@BeforeEach
	void clearEvents() {
		// Without this, a contains check could match an event left over from an earlier test; the
		// copy-on-write list also lets tests stream or search it while updates keep adding to it.
		events.clear();
	}

	/**
	 * Polls every 50 ms and fails after about 5 s, putting the events seen so far in the message
	 * so a stuck clock can be diagnosed.
	 */
	private static void await(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what + "; events " + events);
			}
			TestPanels.sleep(50);
		}
	}

	/**
	 * Reads the field on each call because every clock button stores a new panel there, so it must
	 * be read right after the click that opened it.
	 */
	private static SimpleClockPanel clockPanel() {
		return field(acp, "simpleClockPanel");
	}

	private static String shown(Object o, String labelField) {
		return ((JLabel) field(o, labelField)).getText();
	}

	/**
	 * True if o is in any of the bus's normal lists; tests use it to prove that closing a clock
	 * removes it from the bus.
	 */
	private static boolean onBus(Object o) {
		return acp.getAcontrol().getAllLists().values().stream().anyMatch(l -> l.contains(o));
	}

	@Test
	void breakClockRunsTheStoredBreakLengthAndThirtyWhenBlank() {
		// The break button takes its length from this stored setting: "12" gives a start of 12 and
		// a label of "12", and after one tick the label reads "11".
		AnzeigePropertiesHelper.setPpfilabreaktime("12");
		click(acp, "bbreak");
		SimpleClockPanel panel = clockPanel();
		SimpleClockComponent clock = panel.getClock();
		assertEquals(12, clock.getSecoundsstart());
		assertEquals("12", shown(panel, "timerLabel"));
		assertTrue(panel.isShowing() && onBus(clock));
		await("a tick shown", () -> "11".equals(shown(panel, "timerLabel")));
		click(panel, "bclose");
		// Close must dispose both the panel and its clock and remove the clock from the bus; any
		// one left over fails the check.
		assertFalse(panel.isDisplayable() || clock.isDisplayable() || onBus(clock));

		// With an empty stored break time the clock falls back to 30 seconds.
		AnzeigePropertiesHelper.setPpfilabreaktime("");
		click(acp, "bbreak");
		SimpleClockPanel blank = clockPanel();
		assertEquals(30, blank.getClock().getSecoundsstart());
		// the window's own close acts as Close
		edt(() -> blank.dispatchEvent(new WindowEvent(blank, WindowEvent.WINDOW_CLOSING)));
		assertFalse(blank.isDisplayable() || blank.getClock().isDisplayable() || onBus(blank.getClock()));
		// Puts the default back for the later tests that share the panel and settings.
		AnzeigePropertiesHelper.setPpfilabreaktime("30");
	}

	@Test
	void timerSendsTheSoundEventAtTheWarningAndAtTheEnd() {
		// Text fields are changed on the event thread, before the timer button reads them.
		edt(() -> {
			((JTextField) field(acp, "tfsectimer")).setText("3");
			((JTextField) field(acp, "tfsectimerwarn")).setText("2");
		});
		click(acp, "btimer");
		SimpleClockPanel panel = clockPanel();
		// The empty code-89 event comes at the end; only then are both code-42 events there. With
		// 3 s and a warning at 2 they carry "2" and then "0", in that order.
		await("the end", () -> events.contains("89:"));
		assertEquals(List.of("42:2", "42:0"), events.stream().filter(e -> e.startsWith("42:")).toList());
		await("0 shown", () -> "0".equals(shown(panel, "timerLabel")));
		click(panel, "bclose");
	}

	@Test
	void medicalTimeRedCountsDownAndTheControlPanelFollowsUntilStopped() {
		// Seeding RED's remaining medical time with 3 makes the countdown reach 2 after one tick.
		edt(() -> acp.setAkainjurytimeact(3));
		click(acp, "bstartinjurytimeaka");
		SimpleClockPanel panel = clockPanel();
		assertEquals("3", shown(panel, "timerLabel"));
		await("RED medical 2", () -> acp.getAkainjurytimeact() == 2);
		await("label 2", () -> "2".equals(shown(acp, "lakainjurytime")) && "2".equals(shown(panel, "timerLabel")));
		// BLUE's medical time keeps 240 while RED's clock runs, so the two sides are counted
		// apart.
		assertEquals(240, acp.getAoinjurytimeact());
		// Stop ends the count: the figure stays where it was
		click(panel, "bstop");
		// Longer than one tick, so a clock that was still running would have moved the value below
		// 2.
		TestPanels.sleep(1300);
		assertEquals(2, acp.getAkainjurytimeact());
		click(panel, "bclose");
		assertEquals(2, acp.getAkainjurytimeact());
	}

	@Test
	void medicalTimeBlueCountsUpInIncreasingMode() {
		// Counting up is a global setting; the finally puts it back to false so the other tests
		// count down.
		AnzeigePropertiesHelper.setTimeincrease("true");
		try {
			edt(() -> acp.setAoinjurytimeact(5));
			click(acp, "bstartinjurytimeao");
			SimpleClockPanel panel = clockPanel();
			await("BLUE medical 6", () -> acp.getAoinjurytimeact() == 6 && "6".equals(shown(acp, "laoinjurytime")));
			click(panel, "bclose");
		} finally {
			AnzeigePropertiesHelper.setTimeincrease("false");
		}
	}

	@Test
	void activityClockStartedAndPausedFromItsPanelThenMovedToBlue() {
		// The activity clock opens stopped at 0 and its stop button reads "Start" until it is
		// pressed.
		click(acp, "osaekomi1");
		SimpleClockPanel panel = field(acp, "osaekomiClockPanel");
		SimpleClockComponent clock = panel.getClock();
		AbstractButton bstop = field(panel, "bstop");
		assertEquals("Start", bstop.getText());
		assertEquals("0", shown(panel, "timerLabel"));

		click(panel, "bstop");
		assertEquals("Stop", bstop.getText());
		// The first tick sends event 179 with "30" and shows "1" on the label.
		await("first tick", () -> events.contains("179:30") && "1".equals(shown(panel, "timerLabel")));
		await("activity used", () -> acp.getAnzeigeMain().getMatchroundcomp().isOsaekomiComponentUsed());
		click(panel, "bstop");
		assertEquals("Start", bstop.getText());
		// the clock finishes the tick it is in, then holds
		TestPanels.sleep(1100);
		// Two readings 1.2 s apart must match, which shows the clock is held after it finishes its
		// current tick.
		String paused = shown(panel, "timerLabel");
		TestPanels.sleep(1200);
		assertEquals(paused, shown(panel, "timerLabel"));

		// a break clock opened meanwhile is not the one that moves
		click(acp, "bbreak");
		SimpleClockPanel breakPanel = clockPanel();
		click(acp, "osaekomi2");
		// Pressing the second activity button moves the open clock to side 2: label in the blue
		// color and event "186:2", while the break clock opened in between keeps side 0.
		assertEquals(2, clock.getAkaao());
		assertEquals(MainConstants.AO_COLOR, ((JLabel) field(panel, "timerLabel")).getForeground());
		assertTrue(events.contains("186:2"));
		assertEquals(0, breakPanel.getClock().getAkaao());
		click(breakPanel, "bclose");
		// the close frees the activity clock for the side it shows now
		click(panel, "bclose");
		// Closing sends event 183 for the side now shown and no 180, and the match round component
		// marks the activity clock unused again.
		assertTrue(events.contains("183:") && !events.contains("180:"));
		assertFalse(acp.getAnzeigeMain().getMatchroundcomp().isOsaekomiComponentUsed());
		assertFalse(clock.isDisplayable() || onBus(clock));
	}

	@Test
	void challengeRedLostThenWonSetsCountAndLogs() {
		// A RED challenge shows both the panel and its overlay; "lost" leaves the count at 0,
		// sends "172:Challenge RED lost" and disposes both windows.
		click(acp, "bprotestaka");
		ProtestClockPanel lost = field(acp, "pcpaka");
		ProtestComponent overlay = field(lost, "protestclock");
		assertTrue(lost.isShowing() && overlay.isShowing());
		click(lost, "blost");
		assertEquals("CHAL [0]", ((AbstractButton) field(acp, "bprotestaka")).getText());
		assertTrue(events.contains("172:Challenge RED lost"));
		assertFalse(lost.isDisplayable() || overlay.isDisplayable());

		// A second challenge, now "won", raises the count to 1; the log area keeps both outcomes
		// as INFO lines.
		click(acp, "bprotestaka");
		ProtestClockPanel won = field(acp, "pcpaka");
		click(won, "bwon");
		assertEquals("CHAL [1]", ((AbstractButton) field(acp, "bprotestaka")).getText());
		assertTrue(events.contains("171:Challenge RED won"));
		String log = ((JTextArea) field(acp.getLogcomp(), "logArea")).getText();
		assertTrue(log.contains("[INFO] Challenge RED lost") && log.contains("[INFO] Challenge RED won"), log);
	}

	@Test
	void challengeBlueCountsTheReviewSecondsAndClosingItsWindowDecidesNothing() {
		click(acp, "bprotestao");
		ProtestClockPanel panel = field(acp, "pcpao");
		ProtestComponent overlay = field(panel, "protestclock");
		assertEquals("CHALLENGE", shown(overlay, "challengeLabel"));
		assertEquals(MainConstants.AO_COLOR, ((JLabel) field(overlay, "challengeLabel")).getForeground());
		// Waits until the overlay has counted one second, so the stop event below reports a time
		// that is not zero.
		await("one second", () -> "0:01".equals(shown(overlay, "timeLabel")));
		click(panel, "blost");
		assertEquals("CHAL [0]", ((AbstractButton) field(acp, "bprotestao")).getText());
		assertTrue(events.containsAll(List.of("88:CHALLENGE BLUE: Start", "174:Challenge BLUE lost")));
		// The regex accepts 1 or 2 seconds because the click can land one tick later than the
		// await saw.
		assertTrue(events.stream().anyMatch(e -> e.matches("88:CHALLENGE BLUE: Stop after [12] seconds")), events.toString());

		click(acp, "bprotestao");
		JFrame closed = field(acp, "pcpao");
		// Closing the window the way its frame does disposes panel and overlay, leaves the count
		// at 0 and sends no code-177 event.
		edt(() -> closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING)));
		assertFalse(closed.isDisplayable() || ((JFrame) field(closed, "protestclock")).isDisplayable());
		assertEquals("CHAL [0]", ((AbstractButton) field(acp, "bprotestao")).getText());
		assertFalse(events.contains("177:"));
	}
}
