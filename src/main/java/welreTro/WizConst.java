package welreTro;

public class WizConst
{
  /**
   * Identifies the wizard build and the script format it writes.
   */
  static final String WIZARD_VERSION_STRING = "v.1.0.1";
  static final String WIZARD_SCRIPT_VERSION = "IPAS_WIZ_1.0.1";

  /**
   * Relative paths that end in a slash, so appending a file or subfolder name forms a valid path.
   */
  static final String WIZARD_FILES_PATH = "lib/wizard/"; //wizard file path
  static final String WIZARD_TEMPLATES_PATH = WIZARD_FILES_PATH+"templates/"; //wizard default template files
  static final String WIZARD_LESSONS_PATH = WIZARD_FILES_PATH+"lessons/"; //wizard default lesson files

  static final String WIZARD_MIDI_FILE_PATH = "My MIDI Files/"; //default MIDI file folder
}
