/*
 * Central store of application settings read as static fields: version numbers, file suffixes,
 * launcher names, resource paths under lib/, timing and display values, limits for the demo and
 * update checks, and display text. No field is final, so any code may reassign one at run time.
 * Derived paths are computed once when the class loads, so changing LIB_FOLDER_PATH later does not
 * change FONTS_PATH or the other paths built from it.
 */
package ipas;

import java.awt.Color;
import java.awt.Font;

public class Constants{

    public static String APPLICATION_VERSION_DESCRIPTION = "2.0.0";
    /**
     * The padded form zero-pads each part to two digits; it and the numeric fields below are
     * separate values that must be changed together.
     */
    public static String APPLICATION_PADDED_VERSION = "02.00.00";
    public static int APPLICATION_MAJOR_VERSION = 2;
    public static int APPLICATION_MINOR_VERSION = 0;
    public static int APPLICATION_MINOR_MINOR_VERSION = 0;
    public static int BETA_BUILD = 0;
    public static String TEMPERAMENT_FILE_SUFFIX = ".tpt";
    public static String INSTRUMENT_FILE_SUFFIX = ".ist";
    public static String APPLICATION_LAUNCH_WIN = "iPAS.exe";
    /**
     * Points at the executable inside the macOS app bundle rather than at the bundle folder.
     */
    public static String APPLICATION_LAUNCH_MAC = "iPAS.app/Contents/MacOS/iPAS";
    public static String UPDATER_LAUNCH_WIN = "updater.exe";
    public static String UPDATER_LAUNCH_MAC = "updater.app/Contents/MacOS/updater";
    public static String LIB_FOLDER_PATH = "lib/";
    public static String FONTS_PATH = LIB_FOLDER_PATH + "fonts/";
    public static String INSTRUMENTS_FILE_PATH = LIB_FOLDER_PATH + "instruments/";
    /**
     * Resolves to lib/settings/settings.txt; these paths are relative strings with forward
     * slashes.
     */
    public static String APPLICATION_SETTINGS_PATH = LIB_FOLDER_PATH + "settings/" + "settings.txt";
    public static String DEMO_SETTINGS_PATH = LIB_FOLDER_PATH + "settings/" + "demo.settings.txt";
    public static String PITCH_RECOG_PARAMETER_PATH = LIB_FOLDER_PATH + "settings/" + "pitchRecognition.txt";
    public static String GENERAL_MIDI_TABLE_PATH = LIB_FOLDER_PATH + "settings/" + "generalMidiTable.txt";
    public static String NOTATION_SYMBOL_TABLE_PATH = LIB_FOLDER_PATH + "notation/" + "symbolTable.txt";
    public static String IMAGES_PATH = LIB_FOLDER_PATH + "images/";
    public static String EFFECTS_PATH = LIB_FOLDER_PATH + "effects/";
    public static String NOTATION_PATH = LIB_FOLDER_PATH + "notation/";
    public static String FINGERINGS_PATH = LIB_FOLDER_PATH + "fingerings/";
    /**
     * Same string as EFFECTS_PATH, lib/effects/, but held in a separate field.
     */
    public static String SOUNDMAP_PATH = LIB_FOLDER_PATH+"effects/";
    /**
     * The slash sits on the second piece, giving lib/settings/soundbank.gm.
     */
    public static String SOUNDBANK_PATH = LIB_FOLDER_PATH + "settings" + "/soundbank.gm";
    /**
     * Not under lib/; the result carries a File: prefix, giving File:Docs/License.htm.
     */
    public static String LICENSE_PATH = "File:"+"Docs/License.htm";
    public static String LESSON_PATH  = "Lessons/";
    public static String ASSESSMENTS_PATH = LIB_FOLDER_PATH + "assessments/";
    public static String STARTUP_SCRIPT_PATH = LIB_FOLDER_PATH + "settings/" + "startup.scp";
    public static String LAB_TAG_PATH = LIB_FOLDER_PATH + "settings/" + "lab.tag";
    public static String TEACHER_TAG_PATH = LIB_FOLDER_PATH + "settings/" + "teacher.tag";
    public static String SKIN_PATH = LIB_FOLDER_PATH + "skins/";
    /**
     * Built from SKIN_PATH, so it is lib/skins/default/; it must stay below SKIN_PATH because
     * static fields initialise in textual order.
     */
    public static String DEFAULT_SKIN_PATH = SKIN_PATH + "default/";
    public static String USERS_FILE_PATH = LIB_FOLDER_PATH + "settings/" + "users.txt";
    public static String FTP_UPDATE_INFO_FILE_NAME = "ipasupdates.ini";
    public static String FTP_PARAMETERS_FILE_PATH = LIB_FOLDER_PATH + "settings/" +"dat2.cmp";
    public static String ONLINE_FOLDER_PATH = LIB_FOLDER_PATH + "online/";
    public static String TEMP_MIDI_FILE = LIB_FOLDER_PATH + "temp.mid";

    // Render/Sequencing Constants
    public static int DEFAULT_SYNC_OFFSET = -320;

    // Timing Constants
    public static long MILLIS_PER_HOUR = 1000*60*60;
    /**
     * 1000*60*60 is 3,600,000 and fits in int; multiplying by the long MILLIS_PER_HOUR makes this
     * 86,400,000 in long arithmetic.
     */
    public static long MILLIS_PER_DAY = 24*MILLIS_PER_HOUR;
    public static long DAYS_BEFORE_2002 = 11680;

    // Tuner Panel Display Parameters
    public static int TUNER_GRAPH_SMOOTH_BUFFER = 11;
    public static int RECENT_RECORDINGS_EXPIRATION = 3; // Recent Recordings' Length

    // Notation View Parameters
    public static int PIXELS_PER_BEAT = 16;

    // Application Parameters
    public static Color DEFAULT_COLOR_SCHEME = new Color(10,80,161); // deep ipas blue
    public static Color DEFAULT_PAGE_BACKGROUND = new Color(172,172,172);
    /**
     * Dialog is a Java logical font name, so it maps to some installed font on every platform.
     */
    public static Font DEFAULT_COVER_FONT = new Font("Dialog", Font.BOLD, 18);

    // Demo Parameters
    public static int TOTAL_EMAIL_COUNT_LIMIT = 8;
    public static long TOTAL_EMAIL_TIME_LIMIT = 4;

    // Update Parameters
    public static int DAYS_BETWEEN_UPDATE_CHECK = 14;

    public static String PYGRAPHICS_REG_EMAIL = "iPASReg@tonewell.example";
    public static String PYGRAPHICS_DEMO_REG_EMAIL = "iPASDemoReg@tonewell.example";
    /**
     * A carriage return and line feed pair, not the platform line separator.
     */
    public static String LINEFEED = "\r\n";
    public static String COPYRIGHT = "Copyright(c) 2004-2005 Brightfield. All Rights Reserved";
    public static String HOME_WEB_SITE = "www.tonewell.example";
    public static String IPAS_WEB_SITE = HOME_WEB_SITE+"/ipas.html";
    public static String IPAS_TEACHER_INFO_SITE = HOME_WEB_SITE+"/iPAS/Teachersindex.htm";
    public static String APPLICATION_NAME = "Tonewell iPAS";
    public static String TEACHER_APPLICATION_NAME = "Tonewell iPAS - Teacher Edition";
    public static String STUDENT_APPLICATION_NAME = "Tonewell iPAS - Student Edition";
    public static String TEACHER_PROD_CODES = "IPAST"; // codes that are need to run the teacher edition
    public static String STUDENT_PROD_CODE = "IPASS";
    public static boolean OVERRIDE_SECURITY = false;

    public static int CREATE_A_DDATE = 0;
    public static String CD_MAC_VOLUME_NAME = "/Volumes/Tonewell iPAS/";
    /**
     * Holds the same path as CD_MAC_VOLUME_NAME.
     */
    public static String CDKEY_MAC_VOLUME_NAME = "/Volumes/Tonewell iPAS/";
    public static String CD_IDENTIFIER = "iPAS.txt";

    public static String J2PW_SN = "XXX-XXX-XXX-XXX";
}
