package org.belrerio.setppfila.anzeige.utils;

import javax.swing.JOptionPane;

import org.belrerio.setppfila.anzeige.ressource.AnzeigeResource;

/**
 * The question of the reset button when the clock counts up: what to do with the time in the
 * field.
 */
public class ClockResetQuestionDialog {

	/**
	 * Returns 0 to leave the clock alone (cancel, or the dialog closed), 1 to set the clock to the
	 * field this time only, 2 to make the field the match time.
	 */
	public static int showWinnerPointQuestionDialog() {
		Object[] options = { AnzeigeResource.getResourceString("general.cancel"),
				AnzeigeResource.getResourceString("clock.reset.once"),
				AnzeigeResource.getResourceString("clock.reset.matchtime") };
		int option = JOptionPane.showOptionDialog(null, AnzeigeResource.getResourceString("clock.reset.question"),
				"SET Point Panel UWW", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options,
				options[0]);
		// The option's index is the answer; closing the dialog gives -1, which counts as cancel.
		if (option == JOptionPane.CLOSED_OPTION) {
			return 0;
		}
		return option;
	}
}
