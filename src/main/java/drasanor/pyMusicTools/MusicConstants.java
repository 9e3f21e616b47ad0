/*
 * Maps clef, key and accidental-bias codes to and from display names. clefNames and keyNames are
 * fixed-width tables: each entry is padded with dots to a set width and ends with a comma, so a
 * code is the entry's position divided by the entry width. The parsers uppercase and pad their
 * input the same way and search the uppercased table, falling back to code 0 (treble clef, key C)
 * when nothing matches.
 */
package drasanor.pyMusicTools;

import java.util.Vector;

public class MusicConstants
{
  public static int CLEF_TREBLE = 0;
  public static int CLEF_ALTO = 1;
  public static int CLEF_TENOR = 2;
  public static int CLEF_BASS = 3;
  public static int TOTAL_CLEFS = 4;
  /**
   * Each entry is seven characters, six for the padded name plus the comma.
   */
  private static String clefNames = "Treble,Alto..,Tenor.,Bass..,";

  public static int KEY_C = 0;
  public static int KEY_CSharp = 1;
  public static int KEY_Db = 2;
  public static int KEY_D = 3;
  public static int KEY_Eb = 4;
  public static int KEY_E = 5;
  public static int KEY_F = 6;
  public static int KEY_FSharp = 7;
  public static int KEY_Gb = 8;
  public static int KEY_G = 9;
  public static int KEY_Ab = 10;
  public static int KEY_A = 11;
  public static int KEY_Bb = 12;
  public static int KEY_B = 13;
  public static int KEY_Cb = 14;
  public static int KEY_SolFeg = 15;
  public static int TOTAL_KEYS = 16;
  /**
   * Each entry is three characters, two for the padded name plus the comma.
   */
  private static String keyNames = "C.,C#,Db,D.,Eb,E.,F.,F#,Gb,G.,Ab,A.,Bb,B.,Cb,So,";

  public static int BIAS_SHARP = 0;
  public static int BIAS_FLAT = 1;
  public static int BIAS_NEUTRAL = 2;
  public static int TOTAL_BIAS_TYPES = 3;

  public MusicConstants()
  {
    // Do nothing
  }

  public static Vector getClefList()
  {
    Vector list = new Vector();

    for (int i=0; i<TOTAL_CLEFS; i++)
      list.addElement(toClefString(i));

    return list;
  }

  /**
   * Any text not starting with "FLAT" gives sharp, so this never returns BIAS_NEUTRAL.
   */
  public static int parseBiasString(String bias)
  {
    if (bias.toUpperCase().startsWith("FLAT"))
      return BIAS_FLAT;

    return BIAS_SHARP;
  }

  public static int parseClefString(String clefStr)
  {
    clefStr = clefStr.toUpperCase();

    // Pad to the fixed-width entries of clefNames
    for (int i=clefStr.length(); i<6; i++)
      clefStr += '.';

    clefStr += ',';

    int pos = clefNames.toUpperCase().indexOf(clefStr);

    if (pos == -1)
      return 0;

    return pos / 7;
  }

  public static int parseKeyString(String keyStr)
  {
    // Only the first two characters count: "f#major" becomes "F#," at position 21, giving key 7,
    // and "E" becomes "E.," at 15, giving key 5.
    keyStr = keyStr.substring(0, Math.min(2, keyStr.length())).toUpperCase();

    if (keyStr.length() == 1)
      keyStr += '.';

    keyStr += ',';

    int pos = keyNames.toUpperCase().indexOf(keyStr);

    if (pos == -1)
      return 0;

    return pos / 3;
  }

  public String toBiasString(int bias)
  {
    // BIAS_NEUTRAL and any other value give an empty string.
    if (bias == BIAS_FLAT)
      return "Flat";
    else
      if (bias == BIAS_SHARP)
        return "Sharp";
      else
        return "";
  }

  public static String toClefString(int clef)
  {
    // Example: clef 1 takes "Alto.." at position 7, and the dots become spaces that trim removes,
    // giving "Alto".
    int pos = clef * 7;
    return clefNames.substring(pos, pos + 6).replace('.', ' ').trim();
  }
}
