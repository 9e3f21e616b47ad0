/*
 * Checks IniFile on in-memory and saved content. It covers encoded values kept as hex, lookups
 * that ignore case but match whole keys within one section, defaults for absent keys, and removal
 * of whole sections. It then checks Decoder's marked round trip and the FileUtils path and suffix
 * helpers.
 */
package drasanor.toolkit;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Rules of the settings file, its encoded lines and the file name helpers the wizard uses. */
class ToolkitRulesTest {
  @TempDir
  Path dir;

  @Test
  void encodedLinesAreStoredAsHexAndReadBack() throws Exception {
    IniFile ini = new IniFile();
    ini.setEncodedLine("User", "p", "Secret pass 1");
    String stored = ini.getLine("User", "p", null);
    // 13 characters are stored as 39 lowercase hex digits, three per character.
    assertTrue(stored.matches("[0-9a-f]{39}"), stored);
    assertEquals("Secret pass 1", ini.getEncodedLine("User", "p", "none"));
    assertEquals("none", ini.getEncodedLine("User", "missing", "none"));

    File file = dir.resolve("settings.txt").toFile();
    ini.saveAs(file.getPath());
    // After saving and reloading, section and key still match when written in a different case.
    assertEquals("Secret pass 1", new IniFile(file.getPath()).getEncodedLine("user", "P", ""));
  }

  @Test
  void keysAreFoundOnlyInTheirOwnSectionAndSectionsAreRemovedWhole() {
    IniFile ini = new IniFile();
    ini.setLine("Project", "LessonTitle", "Scales");
    ini.setIntLine("Project", "Pitch", 20);
    ini.setBoolLine("Temp", "CreateNewLesson", true);
    ini.setLine("Last", "Size", "3");
    ini.setLine("Last", "SizeX", "4");
    ini.setLine("Empty", "Key", "gone");
    ini.removeLine("Empty", "Key");

    // LessonTitle exists only under Project, so the same key under Temp gives the default.
    assertNull(ini.getLine("Temp", "LessonTitle", null));
    // size finds Size but not SizeX, because keys match whole, ignoring case.
    assertEquals("3", ini.getLine("last", "size", null));
    assertEquals("4", ini.getLine("Last", "SizeX", null));
    assertEquals(20, ini.getIntLine("Project", "Pitch", 0));
    assertEquals(7, ini.getIntLine("Project", "LessonTitle", 7));
    // Sections keep the order they were first set in, and Empty stays after its last key is
    // removed.
    assertArrayEquals(new String[] {"Project", "Temp", "Last", "Empty"}, ini.getListOfSections());

    ini.removeSection("Empty");
    ini.removeSection("Temp");
    ini.removeSection("Last");
    assertArrayEquals(new String[] {"Project"}, ini.getListOfSections());
    assertFalse(ini.getBoolLine("Temp", "CreateNewLesson", false));
    // The expected key order here is not the order in which the keys were set.
    assertArrayEquals(new String[] {"Pitch", "LessonTitle"}, ini.getSectionList("Project"));
  }

  @Test
  void decoderRoundTripsAndIniFileDecodesThroughIt() {
    Decoder decoder = new Decoder();
    String encoded = decoder.encodeStr("ftp.user:42");
    // Encoded text gets a leading * and is changed, while text without the mark decodes unchanged.
    assertTrue(encoded.startsWith("*"));
    assertNotEquals("*ftp.user:42", encoded);
    assertEquals("ftp.user:42", decoder.decode(encoded));
    assertEquals("plain", decoder.decode("plain"));

    IniFile ini = new IniFile();
    ini.setLine("Ftp", "user", encoded);
    assertEquals("ftp.user:42", ini.getLine("Ftp", "user", null, decoder));
    assertNull(ini.getLine("Ftp", "missing", null, decoder));
  }

  @Test
  void pathsAreSplitAndSuffixesMatchedWithoutCaseAndNotDoubled() {
    assertEquals("lessons/Scales/", FileUtils.extractPath("lessons/Scales/Scales"));
    assertTrue(FileUtils.hasSuffix("Songs/Etude.MID", "mid"));
    assertTrue(FileUtils.hasSuffix("Etude.mid", ".mid"));
    // The suffix must be the whole extension: .midi does not end in .mid, and null gives false.
    assertFalse(FileUtils.hasSuffix("Etude.midi", "mid"));
    assertFalse(FileUtils.hasSuffix(null, "mid"));
    assertEquals("Scales.lsn", FileUtils.appendSuffix("Scales", ".lsn"));
    // An existing suffix, in any case, is not added again.
    assertEquals("Scales.LSN", FileUtils.appendSuffix("Scales.LSN", "lsn"));
    assertEquals("My Lesson", FileUtils.removeSuffix("My Lesson.lsn"));
    // Only the last extension is removed; with a suffix given, it is removed only when it matches,
    // in any case.
    assertEquals("a.b", FileUtils.removeSuffix("a.b.wiz"));
    assertEquals("Scales", FileUtils.removeSuffix("Scales"));
    assertEquals("a", FileUtils.removeSuffix("a.wvs", "WVS"));
    assertEquals("a.mid", FileUtils.removeSuffix("a.mid", "wvs"));
    assertEquals("take.wvs", FileUtils.replaceSuffix("take.mid", "wvs"));
  }
}
