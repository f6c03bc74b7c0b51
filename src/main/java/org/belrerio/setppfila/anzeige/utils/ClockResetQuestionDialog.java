package org.belrerio.setppfila.anzeige.utils;

// SKELETON: to be written
public class ClockResetQuestionDialog {
	public static int showWinnerPointQuestionDialog() { return 0; }
}
