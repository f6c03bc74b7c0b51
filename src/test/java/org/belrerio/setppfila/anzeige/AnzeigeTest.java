/*
 * Drives a running control panel and its two displays, the main one and the small preview, by
 * clicking named buttons and setting fields through TestPanels, then reads the displays' fields
 * back. All tests share one control panel, opened in open with fixed settings and closed in close.
 * resetAll sends event 44 through the controller before each test, so each test starts from the
 * state that event leaves. Component changes run on the event thread through edt, and flush lets
 * work that a click posted later finish before the asserts.
 */
package org.belrerio.setppfila.anzeige;

import static org.belrerio.setppfila.anzeige.TestPanels.answer;
import static org.belrerio.setppfila.anzeige.TestPanels.click;
import static org.belrerio.setppfila.anzeige.TestPanels.edt;
import static org.belrerio.setppfila.anzeige.TestPanels.field;
import static org.belrerio.setppfila.anzeige.TestPanels.sleep;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.belrerio.setppfila.anzeige.components.PointComponent;
import org.belrerio.setppfila.anzeige.components.Segment7;
import org.belrerio.setppfila.anzeige.constants.MainConstants;
import org.belrerio.setppfila.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppfila.anzeige.ressource.AnzeigeResource;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The displays through the control panel, as an operator drives them.
 */
class AnzeigeTest {

	/**
	 * The text of OptionWindow's yes option, passed to answer before actions that ask a question
	 * first.
	 */
	private static final String YES = AnzeigeResource.getResourceString("general.yes");
	private static AnzeigeControlPanel acp;

	@BeforeAll
	static void open() {
		// Set before TestPanels.open so both displays are built with them; the two rounds are what
		// newRoundWinnerAndRemoveRound relies on when it expects no third round.
		AnzeigePropertiesHelper.setBackground("black");
		AnzeigePropertiesHelper.setPpfixedtext("false");
		AnzeigePropertiesHelper.setPpcountrycodenoflag("false");
		AnzeigePropertiesHelper.setPpblinkonpoint("false");
		AnzeigePropertiesHelper.setPpnumberofrounds("2");
		AnzeigePropertiesHelper.setTimeincrease("false");
		// A sound file whose playback fails, which the last test expects to see reported.
		AnzeigePropertiesHelper.setSoundfile("sounds/none.wav");
		AnzeigePropertiesHelper.setLogofile("");
		acp = TestPanels.open(false);
		// the licence check replaces the names once at start
		for (int i = 0; i < 100 && !name(main(), "lakaname").equals("NO VALID LICENSE"); i++) {
			// Waits at most 100 × 100 ms = 10 s; the loop also ends without failing when the text
			// never appears.
			sleep(100);
		}
	}

	@AfterAll
	static void close() {
		TestPanels.close(acp);
	}

	@BeforeEach
	void resetAll() {
		edt(() -> acp.getAcontrol().notifyListeners(44, ""));
		flush();
	}

	private static Anzeige main() {
		return acp.getAnzeigeMain();
	}

	private static Anzeige small() {
		return acp.getAnzeigeSmall();
	}

	private static Anzeige[] both() {
		return new Anzeige[] { main(), small() };
	}

	private static void flush() {
		// Two empty tasks, so that a task which itself posted another task has also run before
		// flush returns.
		for (int i = 0; i < 2; i++) {
			edt(() -> {
			});
		}
	}

	private static String name(Anzeige a, String label) {
		return ((JLabel) field(a, label)).getText();
	}

	private static String log() {
		return ((JTextArea) field(acp.getLogcomp(), "logArea")).getText();
	}

	private static int count(String text, String part) {
		// The limit -1 keeps trailing empty parts, so parts minus one is the number of matches:
		// "a\nb\n" split on "\n" gives 3 parts, which means 2. Pattern.quote makes characters such
		// as "." match literally.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	private static JComboBox<?> combo(String name) {
		return field(acp, name);
	}

	private static int cautions(Anzeige a, boolean aka) {
		return field(aka ? a.getAkacomp() : a.getAocomp(), "cautions");
	}

	/** Closes the break clocks that round winners and new rounds open, as their Close does. */
	private static void closeClockWindows() {
		edt(() -> {
			for (Window w : Window.getWindows()) {
				// Found by simple class name; WINDOW_CLOSING runs the window's own close handling
				// instead of disposing it directly.
				if (w.isDisplayable() && w.getClass().getSimpleName().equals("SimpleClockPanel")) {
					w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
				}
			}
		});
	}

	@Test
	void scoreButtonsCountOnBothDisplaysAndLog() {
		// Counted before the clicks, so the check is relative; >= allows other lines logged in
		// between.
		int lines = count(log(), "\n");
		click(acp, "bakaadd2");
		click(acp, "bakaadd4");
		click(acp, "baoadd5");
		flush();
		for (Anzeige a : both()) {
			// Red gets 2 + 4 = 6, blue gets 5, on both displays alike.
			assertEquals(6, a.getAkaPoints());
			assertEquals(5, a.getAoPoints());
			assertEquals("6", ((JLabel) field(a.getAkacomp(), "lpoints")).getText());
		}
		assertTrue(count(log(), "\n") >= lines + 3);
	}

	@Test
	void removeScoreNeverGoesBelowZeroAndResetLogsOnce() {
		click(acp, "bakaadd4");
		// The answer to the remove prompt: 4 - 3 = 1; the next answer of -5 from 1 stops at 0
		// instead of going negative.
		answer("-3");
		click(acp, "bakaremove");
		assertEquals(1, main().getAkaPoints());
		assertEquals(1, small().getAkaPoints());
		answer("-5");
		click(acp, "bakaremove");
		assertEquals(0, main().getAkaPoints());
		assertEquals(0, small().getAkaPoints());

		click(acp, "baoadd2");
		click(acp, "baoreset");
		assertEquals(0, main().getAoPoints());
		assertEquals(0, small().getAoPoints());
		// The reset is logged once, with the 2 points blue had before.
		assertEquals(1, count(log(), "BLUE reset points 2"));
	}

	@Test
	void cautionsCountNeverBelowZeroAndUndoReplaysTheInverse() {
		click(acp, "bakawarningadd");
		click(acp, "bakawarningadd");
		assertEquals(2, cautions(main(), true));
		assertEquals(2, cautions(small(), true));
		// Only the second add logs "Cautions: 2", so the count is 1.
		assertEquals(1, count(log(), "RED  add Cautions: 2"));
		answer(YES);
		// Undo replays the inverse of the last add, so 2 goes back to 1 on both displays.
		click(acp, "bundo");
		assertEquals(1, cautions(main(), true));
		assertEquals(1, cautions(small(), true));

		// Removing at 0 leaves blue at 0.
		click(acp, "baowarningremove");
		assertEquals(0, cautions(main(), false));
		assertEquals(0, cautions(small(), false));
		flush();
		assertEquals(AnzeigeResource.getResourceString("display.cautions") + ": 1",
				main().getAkacomp().getLcautions().getText());
	}

	@Test
	void resetAllClearsPointsCautionsAndRounds() {
		click(acp, "bakaadd1");
		click(acp, "baowarningadd");
		click(acp, "jbrwinner1");
		closeClockWindows();
		// Setting a winner for round 1 moves the count on to round 2.
		assertEquals(2, main().getMatchroundcomp().getActualRound());
		answer(YES);
		click(acp, "bresetall");
		for (Anzeige a : both()) {
			assertEquals(0, a.getAkaPoints());
			assertEquals(0, cautions(a, false));
			assertTrue(a.getMatchroundcomp().getRoundwinner().isEmpty());
			assertEquals(1, a.getMatchroundcomp().getActualRound());
		}
	}

	@Test
	void newRoundWinnerAndRemoveRound() {
		click(acp, "bakaadd2");
		click(acp, "jbrnew");
		click(acp, "jbrwinner2");
		closeClockWindows();
		flush();
		for (Anzeige a : both()) {
			// Two closed rounds: the one from jbrnew is recorded as 0 and the one from jbrwinner2
			// as 2, so the count moves on to 3.
			assertEquals(List.of(0, 2), a.getMatchroundcomp().getRoundwinner());
			assertEquals(3, a.getMatchroundcomp().getActualRound());
		}
		JLabel second = (JLabel) main().getMatchroundcomp().getComponent(1);
		assertTrue(second.getText().endsWith("2 - 0"), second.getText());
		assertEquals(MainConstants.AO_COLOR, second.getForeground());
		// no third round while the settings have two
		click(acp, "jbrnew");
		closeClockWindows();
		assertEquals(2, small().getMatchroundcomp().getRoundwinner().size());

		for (int i = 0; i < 3; i++) {
			// Three removes for two entries: the extra remove on an empty list leaves it empty and
			// the count at 1.
			click(acp, "jbremove");
		}
		assertTrue(main().getMatchroundcomp().getRoundwinner().isEmpty());
		assertEquals(1, small().getMatchroundcomp().getActualRound());
	}

	@Test
	void namesMatchInfoFontSizeAndTextOption() {
		// All fields are set in one task, so bnames reads them together.
		edt(() -> {
			((JTextArea) field(acp, "taaka")).setText("MUELLER Hans\nClub A");
			((JTextArea) field(acp, "taao")).setText("SMITH & Co");
			((JTextField) field(acp, "tfmatchnumber")).setText("7");
			combo("fontsize").setSelectedItem(60);
			combo("cbtextoption").setSelectedIndex(1);
		});
		click(acp, "bnames");
		flush();
		for (Anzeige a : both()) {
			// With text option 1 the names are wrapped in centred html, the newline becomes <br>
			// and "&" is escaped as "&amp;".
			assertEquals("<html><center>MUELLER Hans<br>Club A</center></html>", name(a, "lakaname"));
			assertEquals("<html><center>SMITH &amp; Co</center></html>", name(a, "laoname"));
			assertEquals(AnzeigeResource.getResourceString("display.match") + " 7", name(a, "lmatchnumber"));
		}
		// The font size chosen in the combo applies to the name labels of the main display.
		assertEquals(60, ((JLabel) field(main(), "lakaname")).getFont().getSize());

		edt(() -> combo("cbtextoption").setSelectedIndex(0));
		click(acp, "bnames");
		flush();
		// With option 0 the lines are joined by a space, without html.
		assertEquals("MUELLER Hans Club A", name(main(), "lakaname"));
		// the main display logs the names once, the preview never
		assertEquals(1, count(log(), "Names RED: MUELLER Hans Club A - BLUE: SMITH & Co"));
	}

	@Test
	void countriesShowFlagOrCodeAndAreNotLogged() throws Exception {
		// A blank flag image for GER, so Germany has a flag and Japan, with no image file, falls
		// back to its code; it is deleted in finally.
		File flag = new File("images/flags/GER.png");
		flag.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", flag);
		JCheckBox code = field(acp, "cbcountrycode");
		try {
			// a click toggles the box and saves the option: off here
			edt(() -> code.setSelected(true));
			click(acp, "cbcountrycode");
			edt(() -> combo("cbnation").setSelectedItem("Germany"));
			edt(() -> combo("cbnation2").setSelectedItem("Japan"));
			flush();
			for (Anzeige a : both()) {
				assertNotNull(a.getAka().getIcon());
				assertEquals("", a.getAka().getText());
				assertNull(a.getAo().getIcon());
				assertEquals("JPN", a.getAo().getText());
			}
			// Now on: codes for all countries, also for Germany, which has a flag.
			click(acp, "cbcountrycode");
			edt(() -> combo("cbnation2").setSelectedItem("Cuba"));
			flush();
			assertNull(main().getAka().getIcon());
			assertEquals("GER", small().getAka().getText());
			assertEquals("CUB", main().getAo().getText());
			// only names are logged: a rebuild passes countries that nobody chose
			assertEquals(0, count(log(), "Country "));
		} finally {
			flag.delete();
			// Again selected, then clicked, so the box ends off as the test found it.
			edt(() -> code.setSelected(true));
			click(acp, "cbcountrycode");
		}
	}

	private static boolean blueLeft(Anzeige a) {
		// Blue is on the left when the blue name label is the first child of panel3.
		return ((JPanel) field(a, "panel3")).getComponent(0) == field(a, "laoname");
	}

	@Test
	void changeSidesAllMainPanelAndControlPanel() {
		// changeside turns both displays, changesidemp only the main one and changesidecp only the
		// small one, so each click is checked against the one before.
		click(acp, "changeside");
		flush();
		assertTrue(blueLeft(main()) && blueLeft(small()));
		click(acp, "changesidemp");
		flush();
		assertFalse(blueLeft(main()));
		assertTrue(blueLeft(small()));
		click(acp, "changesidecp");
		flush();
		assertFalse(blueLeft(small()));
	}

	@Test
	void whiteModeRebuildsBothDisplaysThatStillCount() {
		Anzeige oldmain = main();
		try {
			answer(YES);
			// The menu item is simulated by an action event whose command is the item's text; the
			// question before the switch is answered yes.
			edt(() -> acp.actionPerformed(new ActionEvent(acp, 0, AnzeigeResource.getResourceString("main.menu.whitemode"))));
			assertNotSame(oldmain, main());
			assertEquals(MainConstants.BACK_COLOR_WHITE, main().getAkacomp().getBackground());
			// Points still reach both displays after the main one was replaced.
			click(acp, "bakaadd1");
			assertEquals(1, main().getAkaPoints());
			assertEquals(1, small().getAkaPoints());
		} finally {
			answer(YES);
			// Back to black mode so that later tests see the colours set in open.
			edt(() -> acp.actionPerformed(new ActionEvent(acp, 0, AnzeigeResource.getResourceString("main.menu.blackmode"))));
		}
		assertEquals(MainConstants.BACK_COLOR, small().getAkacomp().getBackground());
	}

	@Test
	void clockRunsDownOnBothDisplaysFromTheFieldAndStops() {
		edt(() -> ((JTextField) field(acp, "tfsec")).setText("90.5"));
		answer(YES);
		click(acp, "breset");
		// "90.5" seconds in the field becomes 90500 ms on the clock.
		assertEquals(90500, main().getClock().getSecoundsactNormal());
		assertEquals(90500, small().getClock().getSecoundsactNormal());
		click(acp, "bstart");
		sleep(1500);
		assertTrue(main().getClock().isRunningTrue());
		assertTrue(small().getClock().isRunningTrue());
		click(acp, "bstop");
		sleep(100);
		for (Anzeige a : both()) {
			assertFalse(a.getClock().isRunningTrue());
			long left = a.getClock().getSecoundsactNormal();
			// After about 1.6 s of running, between 87000 and 89500 ms are left; the range allows
			// for timing on a busy machine.
			assertTrue(left < 89500 && left > 87000, "" + left);
		}
	}

	@Test
	void segmentHidesOnMinusOneAndPutsALightTileOnlyBehindDarkDigits() {
		edt(() -> {
			// Black digits on black, which is where a light tile goes behind them.
			Segment7 dark = new Segment7(0, Color.BLACK, Color.BLACK, false, false, false, false, 0);
			dark.setAddstr(".");
			dark.setValue(4);
			assertEquals(".4", dark.getLtime().getText());
			assertTrue(dark.isVisible());
			assertEquals(Color.WHITE.getRGB(), paintCorner(dark));
			dark.setColornofocus(Color.YELLOW);
			// With a yellow colour the corner stays unpainted: alpha 0 in the ARGB image.
			assertEquals(0, paintCorner(dark) >>> 24);
			dark.setValue(-1);
			assertFalse(dark.isVisible());
		});
	}

	private static int paintCorner(Segment7 s) {
		s.setSize(s.getPreferredSize());
		BufferedImage img = new BufferedImage(s.getWidth(), s.getHeight(), BufferedImage.TYPE_INT_ARGB);
		s.paint(img.getGraphics());
		// Samples the top centre, 2 pixels down; in an ARGB image any pixel that is not painted
		// keeps alpha 0.
		return img.getRGB(s.getWidth() / 2, 2);
	}

	@Test
	void pointsBlinkOnlyWithTheSetting() {
		PointComponent aka = main().getAkacomp();
		JLabel points = field(aka, "lpoints");
		click(acp, "bakaadd1");
		flush();
		// Without the setting the points keep the red colour.
		assertEquals(MainConstants.AKA_COLOR, points.getForeground());
		AnzeigePropertiesHelper.setPpblinkonpoint("true");
		try {
			click(acp, "bakaadd1");
			flush();
			// With the setting the points first take the background colour and hide, then after 2
			// s show in red again.
			assertEquals(aka.getBackground(), points.getForeground());
			sleep(2000);
			assertEquals(MainConstants.AKA_COLOR, points.getForeground());
		} finally {
			AnzeigePropertiesHelper.setPpblinkonpoint("false");
		}
	}

	@Test
	void activityClockFlagAndRoundCountFollowTheBus() {
		AnzeigeController bus = acp.getAcontrol();
		// Pairs of start and stop events; each start with "30" puts the component on both displays
		// and its stop takes it off.
		int[][] pairs = { { 179, 180 }, { 182, 183 } };
		for (int[] pair : pairs) {
			edt(() -> bus.notifyListeners(pair[0], "30"));
			assertTrue(main().getMatchroundcomp().isOsaekomiComponentUsed());
			assertTrue(small().getMatchroundcomp().isOsaekomiComponentUsed());
			edt(() -> bus.notifyListeners(pair[1], ""));
			assertFalse(main().getMatchroundcomp().isOsaekomiComponentUsed());
		}
		edt(() -> combo("cbnorounds").setSelectedItem(3));
		flush();
		// Three rounds chosen in the combo give the small display three round labels; the combo is
		// set back to 2 afterwards.
		assertEquals(3, small().getMatchroundcomp().getComponentCount());
		edt(() -> combo("cbnorounds").setSelectedItem(2));
	}

	@Test
	void logoReloadsOn114AndSoundFailureIsPrintedByTheMainDisplayOnly() throws Exception {
		File logo = new File("log/logo-test.png");
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", logo);
		AnzeigePropertiesHelper.setLogofile(logo.getPath());
		// Event 114 makes both displays load the logo again from the setting; an empty setting
		// clears the icon.
		edt(() -> acp.getAcontrol().notifyListeners(114, ""));
		flush();
		assertNotNull(((JLabel) field(small(), "llogo")).getIcon());
		AnzeigePropertiesHelper.setLogofile("");
		edt(() -> acp.getAcontrol().notifyListeners(114, ""));
		flush();
		assertNull(((JLabel) field(main(), "llogo")).getIcon());
		logo.delete();

		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// stderr is captured so that the failure report for the test sound can be counted.
		System.setErr(new PrintStream(out, true));
		try {
			click(acp, "bsoundtest");
			sleep(1000);
		} finally {
			System.setErr(err);
		}
		// Exactly one report naming the file: the failure is printed once, not once for each
		// display.
		assertEquals(1, count(out.toString(), "none.wav"));
	}
}
