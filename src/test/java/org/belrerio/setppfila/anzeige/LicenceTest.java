/*
 * Drives the update check, the licence manager dialog and the licence check thread against a local
 * stub server run as a child Java process, and asserts on what they print, store or show. Each
 * test that needs the server starts it with stub(), which blocks until /version answers, and stops
 * it in a finally block so the next test can bind the same port. The UI appears asynchronously on
 * the event thread, so checks poll with waitFor and search windows and component trees through
 * collect and hasLabel.
 */
package org.belrerio.setppfila.anzeige;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.belrerio.setppfila.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppfila.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppfila.anzeige.utils.FehlerFenster;
import org.belrerio.setppfila.anzeige.utils.LicenceCheckThread;
import org.belrerio.setppfila.anzeige.utils.License;
import org.belrerio.setppfila.anzeige.version.SETLicenseInformationScreen;
import org.belrerio.setppfila.anzeige.version.VersionCheckerTask;
import org.junit.jupiter.api.Test;

/**
 * Licence and update checks against the stand-in server (stubs/StubServer.java on the default
 * address http://localhost:8765), which refuses every licence; with no stand-in running the server
 * is down.
 */
class LicenceTest {

	@Test
	void startShowsUpdateWhenNewerVersionGiven() throws Exception {
		Process stub = stub("99.1.0");
		try {
			new VersionCheckerTask().run();
			// VersionCheckerTask.run may show the window later on the event thread, so this polls
			// for up to 5 s for a FehlerFenster with a label containing the version.
			assertTrue(waitFor(() -> !updateWindows("99.1.0").isEmpty(), 5000));
		} finally {
			stop(stub);
			// An empty text matches any label with non-null text, so this disposes every showing
			// FehlerFenster, leaving none for tests that assert no update window is shown.
			TestPanels.edt(() -> updateWindows("").forEach(Window::dispose));
		}
	}

	@Test
	void equalVersionPrintsThatNoneIsThere() throws Exception {
		assertNoUpdate("1.0.0");
	}

	@Test
	void programStartsWithServerDown() {
		List<AnzeigeControlPanel> acp = new ArrayList<>();
		// No stub server is started here, so both the blacklist download and the update check
		// fail, and their printed output is captured to check the failure messages.
		String out = printed(() -> {
			acp.add(TestPanels.open(false));
			new VersionCheckerTask().run();
		});
		try {
			assertTrue(acp.get(0).isShowing());
			assertTrue(out.contains("blacklist not loaded"), out);
			assertTrue(out.contains("Update check failed"), out);
			List<SETLicenseInformationScreen> screen = new ArrayList<>();
			TestPanels.edt(() -> screen.add(new SETLicenseInformationScreen(null)));
			assertTrue(screen.get(0).isShowing() && hasLabel(screen.get(0), License.getLicense()));
			TestPanels.edt(screen.get(0)::dispose);
		} finally {
			TestPanels.close(acp.get(0));
		}
	}

	@Test
	void licenceManagerStoresEntryReportsRefusedAndTitleShowsIt() throws Exception {
		Process stub = stub("1.0.0");
		AnzeigeControlPanel acp = TestPanels.open(false);
		try {
			String answer = licenceManager(acp, "Jane Doe", "KEY 42&x");
			assertTrue(answer.contains("refused"), answer);
			Properties stored = new Properties();
			// The licence manager is expected to save to anzeige.properties in the working
			// directory, the same relative path read here.
			try (InputStream in = new FileInputStream("anzeige.properties")) {
				stored.load(in);
			}
			assertEquals("Jane Doe", stored.getProperty("licenseholder"));
			assertEquals("KEY 42&x", stored.getProperty("licensekey"));
			// The title changes only after the asynchronous licence answer arrives, so it is
			// polled, and the actual title is given as the failure message.
			assertTrue(waitFor(() -> acp.getTitle().endsWith("License:Jane Doe (not valid)"), 5000), acp.getTitle());
		} finally {
			TestPanels.close(acp);
			stop(stub);
		}
	}

	@Test
	void displaysShowNoValidLicenseWithinAMinuteOfSettingNames() throws Exception {
		Process stub = stub("1.0.0");
		AnzeigeControlPanel acp = TestPanels.open(false);
		try {
			Anzeige display = acp.getAnzeigeMain();
			// the check at start
			assertTrue(waitFor(() -> hasLabel(display, "NO VALID LICENSE"), 10000));
			JTextArea aka = TestPanels.field(acp, "taaka");
			JTextArea ao = TestPanels.field(acp, "taao");
			TestPanels.edt(() -> {
				aka.setText("Anna Red");
				ao.setText("Berta Blue");
			});
			TestPanels.click(acp, "bnames");
			// Setting the names first clears the notice, and then the 62 s wait, just over a
			// minute, allows for the later recheck that puts it back.
			assertTrue(waitFor(() -> hasLabel(display, "Anna Red") && !hasLabel(display, "NO VALID LICENSE"), 5000));
			assertTrue(waitFor(() -> hasLabel(display, "NO VALID LICENSE"), 62000));
		} finally {
			TestPanels.close(acp);
			stop(stub);
		}
	}

	// rules and branches

	@Test
	void blacklistedKeyIsRevoked() throws Exception {
		Process stub = stub("1.0.0");
		// the blacklist is downloaded when the standalone control panel starts
		AnzeigeControlPanel acp = TestPanels.open(false);
		try {
			// Uses the first blacklist line, trimmed, which the stub serves at /blacklist and the
			// panel downloaded at start.
			String revoked = Files.readAllLines(root().resolve("stubs/blacklist.txt")).get(0).trim();
			String answer = licenceManager(acp, "Jane Doe", revoked);
			assertTrue(answer.contains(AnzeigeResource.getResourceString("license.revoked")), answer);
		} finally {
			TestPanels.close(acp);
			stop(stub);
		}
	}

	@Test
	void serverDownMeansNotValidAnd127Sent() throws Exception {
		// Without a stub server the check cannot reach it; the listener on list 1 releases the
		// latch when event type 127 arrives.
		AnzeigeController bus = new AnzeigeController();
		CountDownLatch noLicence = new CountDownLatch(1);
		bus.getListeners(1).add(new IAnzeigeEventListener() {
			public void update(int t, String msg) {
				if (t == 127) {
					noLicence.countDown();
				}
			}

			public void registerPanel() {
			}
		});
		Thread check = new Thread(new LicenceCheckThread(bus));
		check.start();
		try {
			assertTrue(noLicence.await(10, TimeUnit.SECONDS));
		} finally {
			// Runs whether or not the latch was reached, so the check thread is interrupted in
			// every case.
			check.interrupt();
		}
	}

	@Test
	void olderVersionIsNoUpdate() throws Exception {
		assertNoUpdate("0.9.9");
	}

	// helpers

	/** With the given newest version on the stand-in, the update check prints a line and shows no window. */
	private static void assertNoUpdate(String newest) throws Exception {
		Process stub = stub(newest);
		try {
			String out = printed(() -> new VersionCheckerTask().run());
			assertTrue(out.contains("No update"), out);
			// Gives an asynchronously opened window half a second to appear before asserting that
			// none is showing.
			TestPanels.sleep(500);
			assertTrue(updateWindows("").isEmpty());
		} finally {
			stop(stub);
		}
	}

	/** Opens the licence manager from the menu, enters holder and key, saves and closes; returns the answer shown. */
	private static String licenceManager(AnzeigeControlPanel acp, String holder, String key) {
		String title = AnzeigeResource.getResourceString("license.manager.title");
		JMenuBar bar = acp.getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenu menu = bar.getMenu(i);
			for (int j = 0; j < menu.getItemCount(); j++) {
				JMenuItem item = menu.getItem(j);
				if (item != null && title.equals(item.getText())) {
					// invokeLater returns at once, so this thread goes on to poll for the dialog
					// while the click runs on the event thread.
					SwingUtilities.invokeLater(item::doClick);
				}
			}
		}
		List<JDialog> found = new ArrayList<>();
		assertTrue(waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
					// List.add returns true, which ends the wait with the dialog stored in found.
					return found.add((JDialog) w);
				}
			}
			return false;
		}, 10000));
		JDialog wizard = found.get(0);
		List<JTextField> fields = new ArrayList<>();
		collect(wizard, JTextField.class, fields);
		TestPanels.edt(() -> {
			// Relies on the first two text fields in tree order being the holder field and then
			// the key field.
			fields.get(0).setText(holder);
			fields.get(1).setText(key);
			TestPanels.findButton(wizard, AnzeigeResource.getResourceString("license.save")).doClick();
		});
		String prefix = AnzeigeResource.getResourceString("license.answer");
		assertTrue(waitFor(() -> hasLabel(wizard, prefix), 10000));
		List<JLabel> labels = new ArrayList<>();
		collect(wizard, JLabel.class, labels);
		// get() cannot fail here, because the wait above asserted that a label with the prefix
		// exists.
		String answer = labels.stream().map(JLabel::getText).filter(t -> t.startsWith(prefix)).findFirst().get();
		TestPanels.edt(TestPanels.findButton(wizard, AnzeigeResource.getResourceString("general.close"))::doClick);
		return answer;
	}

	/**
	 * Searches depth-first, adding each matching parent before its children, so results come in
	 * tree order.
	 */
	private static <T> void collect(Container c, Class<T> type, List<T> into) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				into.add(type.cast(child));
			}
			if (child instanceof Container) {
				collect((Container) child, type, into);
			}
		}
	}

	private static boolean hasLabel(Container c, String text) {
		List<JLabel> labels = new ArrayList<>();
		collect(c, JLabel.class, labels);
		return labels.stream().anyMatch(l -> l.getText() != null && l.getText().contains(text));
	}

	private static List<Window> updateWindows(String text) {
		List<Window> found = new ArrayList<>();
		for (Window w : Window.getWindows()) {
			if (w instanceof FehlerFenster && w.isShowing() && hasLabel((Container) w, text)) {
				found.add(w);
			}
		}
		return found;
	}

	/**
	 * Polls every 100 ms; the final check after the deadline means a condition that becomes true
	 * late, or a limit of 0, still gets one evaluation.
	 */
	private static boolean waitFor(BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			if (condition.getAsBoolean()) {
				return true;
			}
			TestPanels.sleep(100);
		}
		return condition.getAsBoolean();
	}

	private static String printed(Runnable r) {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Autoflush makes every println reach buf before System.out is restored.
		System.setOut(new PrintStream(buf, true));
		try {
			r.run();
		} finally {
			System.setOut(old);
		}
		// Echoes the captured text to the real output so it still appears in the test log.
		old.print(buf);
		return buf.toString();
	}

	/** The repository root, above the tests' working directory. */
	private static Path root() {
		Path p = Path.of("").toAbsolutePath();
		// Climbs the parent directories; if the file is never found, getParent returns null at the
		// filesystem root and resolve throws a NullPointerException.
		while (!Files.exists(p.resolve("stubs/StubServer.java"))) {
			p = p.getParent();
		}
		return p;
	}

	/** Starts the stand-in with the given newest version and waits until it answers. */
	private static Process stub(String version) throws Exception {
		String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
		// Runs the stub as a single source file with the same JDK, from the repository root, so
		// its relative stubs/blacklist.txt resolves, with all output going to stub.log.
		Process p = new ProcessBuilder(java, "stubs/StubServer.java", version).directory(root().toFile())
				.redirectErrorStream(true).redirectOutput(new File("stub.log")).start();
		boolean up = waitFor(() -> {
			try (InputStream in = URI.create("http://localhost:8765/version").toURL().openStream()) {
				// Requiring the exact version means a stub left running with another version does
				// not count as up.
				return new String(in.readAllBytes()).equals(version);
			} catch (Exception e) {
				return false;
			}
		}, 20000);
		if (!up) {
			// Stops the process before the failing assertion so it does not outlive the test.
			stop(p);
		}
		assertTrue(up, "stand-in server not up, see stub.log");
		return p;
	}

	private static void stop(Process p) throws InterruptedException {
		// waitFor after destroy lets the process end and release port 8765 before the next test
		// starts a new one.
		p.destroy();
		p.waitFor();
	}
}
