/*
 * Shared constants and a few settings-based defaults for the point panel: the side texts and
 * colours, the colours of the black and white modes, the per-display font and digit-size arrays
 * chosen by a display mode index, the nation names and codes, and the language menu texts with
 * their flag icons. Parallel arrays are matched only by index, so entries must be added, removed
 * or reordered in step. The three getters read ppuwwdefaulttime again on every call, so a changed
 * setting applies to the next call without a restart.
 */
package org.belrerio.setppfila.anzeige.constants;

import java.awt.Color;
import java.awt.Font;

import org.belrerio.setppfila.anzeige.properties.helper.AnzeigePropertiesHelper;

/**
 * Texts, colours, display sizes and match defaults of the point panel. The per-display arrays
 * have 8 entries: index 0 is the preview in the control panel, 1 to 7 the resolutions of
 * DISPLAY_LABELS.
 */
public class MainConstants {

	/**
	 * Side 1 uses the AKA values and side 2 the AO values; ProtestComponent puts these texts into
	 * its title and its log lines.
	 */
	public static final String AKA_LABEL_TEXT = "RED";
	public static final String AO_LABEL_TEXT = "BLUE";

	/**
	 * Worked with Segment7's brightness test: AKA_COLOR gives (220*299)/1000 = 65 and AO_COLOR
	 * gives (70*587+230*114)/1000 = 67, both below 128, so a digit drawn in either colour gets a
	 * light tile.
	 */
	public static final Color AKA_COLOR = new Color(220, 0, 0);
	public static final Color AO_COLOR = new Color(0, 70, 230);
	/**
	 * These four are chosen in pairs: a background setting of "black" gives BACK_COLOR with
	 * TIME_COLOR, and any other value gives BACK_COLOR_WHITE with TIME_COLOR_WHITE.
	 */
	public static final Color BACK_COLOR = Color.BLACK;
	public static final Color BACK_COLOR_WHITE = Color.WHITE;
	public static final Color TIME_COLOR = Color.YELLOW;
	public static final Color TIME_COLOR_WHITE = Color.BLACK;
	public static final Color TIMER_DEFAULT_COLOR = Color.YELLOW;

	/**
	 * Label i belongs to index i + 1 of the per-display arrays; for example "1920x1080" is label 6
	 * and uses index 7.
	 */
	public static final String[] DISPLAY_LABELS = { "800x600", "1024x768", "1280x720", "1280x1024", "1366x768",
			"1600x900", "1920x1080" };

	/**
	 * Every per-display array is read with the display's mode index, so each one must keep all 8
	 * entries or that index throws ArrayIndexOutOfBoundsException.
	 */
	public static final Font[] DISPLAY_FONT_AKAAO_TEXT = { new Font("Dialog", Font.BOLD, 14),
			new Font("Dialog", Font.BOLD, 30), new Font("Dialog", Font.BOLD, 38), new Font("Dialog", Font.BOLD, 40),
			new Font("Dialog", Font.BOLD, 48), new Font("Dialog", Font.BOLD, 42), new Font("Dialog", Font.BOLD, 52),
			new Font("Dialog", Font.BOLD, 62) };

	/**
	 * Segment7: the max factor times 10 is the font size of a digit, the min factor its margin in
	 * pixels.
	 */
	public static final int[] DISPLAY_SEGMENT_MIN_FACTOR = { 3, 4, 5, 7, 7, 7, 9, 11 };
	/**
	 * For example, index 0 gives a 50-point digit with 3 pixels either side, and index 7 a
	 * 170-point digit with 11 pixels either side.
	 */
	public static final int[] DISPLAY_SEGMENT_MAX_FACTOR = { 5, 6, 8, 11, 11, 11, 14, 17 };

	/** Header row: category, phase, match number, subject; the logo is twice this size high. */
	public static final Font[] DISPLAY_FONT_HEADER = { new Font("Dialog", Font.BOLD, 12),
			new Font("Dialog", Font.BOLD, 20), new Font("Dialog", Font.BOLD, 24), new Font("Dialog", Font.BOLD, 24),
			new Font("Dialog", Font.BOLD, 30), new Font("Dialog", Font.BOLD, 26), new Font("Dialog", Font.BOLD, 30),
			new Font("Dialog", Font.BOLD, 36) };

	/** Names until a font size is set (the preview keeps it). */
	public static final Font[] DISPLAY_FONT_NAMES = { new Font("Dialog", Font.BOLD, 16),
			new Font("Dialog", Font.BOLD, 30), new Font("Dialog", Font.BOLD, 36), new Font("Dialog", Font.BOLD, 40),
			new Font("Dialog", Font.BOLD, 48), new Font("Dialog", Font.BOLD, 42), new Font("Dialog", Font.BOLD, 48),
			new Font("Dialog", Font.BOLD, 56) };

	/**
	 * PointComponent sets its points label from this by mode, so the 1920x1080 display (index 7)
	 * shows the points at 340.
	 */
	public static final Font[] DISPLAY_FONT_POINTS = { new Font("Dialog", Font.BOLD, 90),
			new Font("Dialog", Font.BOLD, 140), new Font("Dialog", Font.BOLD, 180), new Font("Dialog", Font.BOLD, 230),
			new Font("Dialog", Font.BOLD, 230), new Font("Dialog", Font.BOLD, 240), new Font("Dialog", Font.BOLD, 280),
			new Font("Dialog", Font.BOLD, 340) };

	/**
	 * Used for the caution label that PointComponent builds and the display places in its flag
	 * row.
	 */
	public static final Font[] DISPLAY_FONT_CAUTIONS = { new Font("Dialog", Font.BOLD, 16),
			new Font("Dialog", Font.BOLD, 22), new Font("Dialog", Font.BOLD, 28), new Font("Dialog", Font.BOLD, 36),
			new Font("Dialog", Font.BOLD, 38), new Font("Dialog", Font.BOLD, 38), new Font("Dialog", Font.BOLD, 46),
			new Font("Dialog", Font.BOLD, 54) };

	/**
	 * At each index these sizes are equal to those of DISPLAY_FONT_HEADER.
	 */
	public static final Font[] DISPLAY_FONT_ROUNDS = { new Font("Dialog", Font.BOLD, 12),
			new Font("Dialog", Font.BOLD, 20), new Font("Dialog", Font.BOLD, 24), new Font("Dialog", Font.BOLD, 24),
			new Font("Dialog", Font.BOLD, 30), new Font("Dialog", Font.BOLD, 26), new Font("Dialog", Font.BOLD, 30),
			new Font("Dialog", Font.BOLD, 36) };

	public static final String[] TEXT_OPTIONS = { "free text", "fixed text" };

	/**
	 * NATIONS and NATIONSKURZ pair by index, for example "Germany" at 31 with "GER" at 31.
	 */
	public static final String[] NATIONS = { "Afghanistan", "Albania", "Algeria", "Argentina", "Armenia", "Australia",
			"Austria", "Azerbaijan", "Bahrain", "Belarus", "Belgium", "Bosnia and Herzegovina", "Brazil", "Bulgaria",
			"Cameroon", "Canada", "Chile", "China", "Colombia", "Croatia", "Cuba", "Cyprus", "Czech Republic",
			"Denmark", "Dominican Republic", "Ecuador", "Egypt", "Estonia", "Finland", "France", "Georgia", "Germany",
			"Great Britain", "Greece", "Guinea-Bissau", "Hungary", "Iceland", "India", "Iran", "Iraq", "Ireland",
			"Israel", "Italy", "Japan", "Jordan", "Kazakhstan", "Korea", "Kosovo", "Kyrgyzstan", "Latvia", "Lebanon",
			"Lithuania", "Luxembourg", "Moldova", "Mongolia", "Montenegro", "Morocco", "Netherlands", "New Zealand",
			"Nigeria", "North Macedonia", "Norway", "Pakistan", "Panama", "Peru", "Poland", "Portugal",
			"Puerto Rico", "Qatar", "Romania", "Russia", "San Marino", "Saudi Arabia", "Senegal", "Serbia",
			"Slovakia", "Slovenia", "South Africa", "Spain", "Sweden", "Switzerland", "Syria", "Tajikistan",
			"Tunisia", "Turkey", "Turkmenistan", "Ukraine", "United Arab Emirates", "United States", "Uzbekistan",
			"Venezuela" };

	/**
	 * Ordered by nation name rather than by code, so "BRN" comes before "BLR"; the flag image
	 * files in LANGUAGES_ICONS are named with these codes.
	 */
	public static final String[] NATIONSKURZ = { "AFG", "ALB", "ALG", "ARG", "ARM", "AUS", "AUT", "AZE", "BRN", "BLR",
			"BEL", "BIH", "BRA", "BUL", "CMR", "CAN", "CHI", "CHN", "COL", "CRO", "CUB", "CYP", "CZE", "DEN", "DOM",
			"ECU", "EGY", "EST", "FIN", "FRA", "GEO", "GER", "GBR", "GRE", "GBS", "HUN", "ISL", "IND", "IRI", "IRQ",
			"IRL", "ISR", "ITA", "JPN", "JOR", "KAZ", "KOR", "KOS", "KGZ", "LAT", "LBN", "LTU", "LUX", "MDA", "MGL",
			"MNE", "MAR", "NED", "NZL", "NGR", "MKD", "NOR", "PAK", "PAN", "PER", "POL", "POR", "PUR", "QAT", "ROU",
			"RUS", "SMR", "KSA", "SEN", "SRB", "SVK", "SLO", "RSA", "ESP", "SWE", "SUI", "SYR", "TJK", "TUN", "TUR",
			"TKM", "UKR", "UAE", "USA", "UZB", "VEN" };

	/**
	 * The menu texts of the languages; AnzeigeControlPanel.actionPerformed compares each of them.
	 */
	public static final String[] LANGUAGES = { "deutsch", "english", "czech", "francais", "turkce", "magyar",
			"italiano", "russian", "nederlandse", "\u4e2d\u6587", "\u03b5\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac",
			"espanol", "dansk", "portugu\u00eas", "c\u0440\u043f\u0441\u043a\u0438", "\u0641\u0627\u0631\u0633\u06cc",
			"\u0639\u0631\u0628\u0649", "rom\u00e2n\u0103" };

	/**
	 * Pairs by index with LANGUAGES, for example "deutsch" with GER.png; the paths are relative
	 * names resolved wherever the caller loads them.
	 */
	public static final String[] LANGUAGES_ICONS = { "images/flags/GER.png", "images/flags/GBR.png",
			"images/flags/CZE.png", "images/flags/FRA.png", "images/flags/TUR.png", "images/flags/HUN.png",
			"images/flags/ITA.png", "images/flags/RUS.png", "images/flags/NED.png", "images/flags/CHN.png",
			"images/flags/GRE.png", "images/flags/ESP.png", "images/flags/DEN.png", "images/flags/POR.png",
			"images/flags/SRB.png", "images/flags/IRI.png", "images/flags/EGY.png", "images/flags/ROU.png" };

	/**
	 * The match time in seconds for the stored ppuwwdefaulttime: "6" 360, "4" 240, "3" 180.
	 */
	public static int getDEFAULT_FIGHT_TIME() {
		// With no stored value the setting defaults to "6".
		String time = AnzeigePropertiesHelper.getPpuwwdefaulttime();
		if (time.equals("4")) {
			return 240;
		}
		if (time.equals("3")) {
			return 180;
		}
		// "6" and every value other than "4" or "3" end here, so a setting of "5" also gives 360.
		return 360;
	}

	/**
	 * The second at which the first period stops: 180 for "6" (and "3"), 120 for "4".
	 */
	public static int getDEFAULT_FIGHT_TIME_STOP_PERIOD1() {
		// "4" stops the first period at 120, half of its 240; every other value gives 180, which
		// for "3" is the whole 180-second match.
		if (AnzeigePropertiesHelper.getPpuwwdefaulttime().equals("4")) {
			return 120;
		}
		return 180;
	}

	/**
	 * Two periods for "6" and "4", one for "3".
	 */
	public static int getDEFAULT_ROUNDS() {
		// Only "3" gives a single period; any other or unknown value gives 2.
		if (AnzeigePropertiesHelper.getPpuwwdefaulttime().equals("3")) {
			return 1;
		}
		return 2;
	}
}
