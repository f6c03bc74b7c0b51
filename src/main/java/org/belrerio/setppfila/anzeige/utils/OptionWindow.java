package org.belrerio.setppfila.anzeige.utils;

import java.awt.Component;

import javax.swing.JOptionPane;

import org.belrerio.setppfila.anzeige.ressource.AnzeigeResource;

/**
 * The yes/no question asked before an action that changes the match.
 */
public class OptionWindow {

	/**
	 * Asks the question in a modal dialog over parent. Returns 0 for yes, 1 for no and -1 when
	 * the dialog is closed without an answer.
	 */
	public static int optionShow(String question, Component parent) {
		Object[] options = { AnzeigeResource.getResourceString("general.yes"),
				AnzeigeResource.getResourceString("general.no") };
		return JOptionPane.showOptionDialog(parent, question, "SET Point Panel UWW", JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
	}
}
