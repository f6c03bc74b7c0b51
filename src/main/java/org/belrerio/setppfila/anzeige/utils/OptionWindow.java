package org.belrerio.setppfila.anzeige.utils;

import java.awt.Component;

// SKELETON: to be written
public class OptionWindow {
	public static int optionShow(String question, Component parent) { return 1; }
}
