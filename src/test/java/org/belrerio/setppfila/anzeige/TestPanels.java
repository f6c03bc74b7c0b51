package org.belrerio.setppfila.anzeige;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.belrerio.setppfila.anzeige.beans.AnzeigeMaster;

/**
 * Test helpers: opens the control panel as the program does, reaches its private parts, and
 * answers the dialogs it opens.
 */
public final class TestPanels {

	private TestPanels() {
	}

	/** Opens the control panel as main() does (embedded as a tournament program does). */
	public static AnzeigeControlPanel open(boolean embedded) {
		new File("log").mkdirs();
		AtomicReference<AnzeigeControlPanel> ref = new AtomicReference<>();
		edt(() -> {
			new AnzeigeMaster(embedded);
			ref.set(new AnzeigeControlPanel(embedded, 3));
		});
		return ref.get();
	}

	public static void close(AnzeigeControlPanel acp) {
		edt(() -> {
			acp.getAnzeigeMain().dispose();
			acp.dispose();
		});
	}

	/** Runs on the event thread and waits for it. */
	public static void edt(Runnable r) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				r.run();
			} else {
				SwingUtilities.invokeAndWait(r);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) {
		try {
			Class<?> c = o.getClass();
			while (c != null) {
				try {
					Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					return (T) f.get(o);
				} catch (NoSuchFieldException e) {
					c = c.getSuperclass();
				}
			}
			throw new IllegalArgumentException(name);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** Clicks the button held in the named field of o, on the event thread. */
	public static void click(Object o, String buttonField) {
		AbstractButton b = field(o, buttonField);
		edt(b::doClick);
	}

	/**
	 * Clicks the button with the given text in the next modal dialog that shows within 10 s. Call it
	 * before the action that opens the dialog.
	 */
	public static Thread answer(String buttonText) {
		Thread t = new Thread(() -> {
			long end = System.currentTimeMillis() + 10000;
			while (System.currentTimeMillis() < end) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) {
						AbstractButton b = findButton(w, buttonText);
						if (b != null) {
							SwingUtilities.invokeLater(b::doClick);
							return;
						}
					}
				}
				sleep(50);
			}
		});
		t.start();
		return t;
	}

	public static AbstractButton findButton(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				return (AbstractButton) child;
			}
			if (child instanceof Container) {
				AbstractButton b = findButton((Container) child, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
