/*
 * Wraps an IniFile of lesson settings with typed accessors. Lesson values live in the Project
 * section. The Temp section holds only the create-new flag and is removed on every construction,
 * so isNewLesson starts false. Getters fall back to defaults when a key is missing: 20 for pitch,
 * 400 for attack and release, and null for the ID, MIDI and template names.
 */
package welreTro;

import java.io.File;

import drasanor.toolkit.FileUtils;
import drasanor.toolkit.IniFile;

public class Project extends IniFile {
  public Project(String fullFileName) {
    super(fullFileName);
    removeSection("Temp");
  }

  public Project() {
    removeSection("Temp");
  }

  /**
   * Hex of the current millisecond clock, so 255 ms gives "ff"; IDs made within the same
   * millisecond are equal.
   */
  public void generateLessonID() {
    setLine("Project", "LessonID", Long.toHexString(System.currentTimeMillis()));
  }

  public int getAttackTolerance() {
    return getIntLine("Project", "Attack", 400);
  }

  public String getDescription() {
    // IniFile holds one line per value, so line breaks are stored as "\n".
    return getLine("Project", "LessonDescription", "").replace("\\n", "\n");
  }

  public String getFolderName() {
    return getLine("Project", "LessonFolder", "");
  }

  public String getLessonID() {
    return getLine("Project", "LessonID", null);
  }

  public String getMIDIFileName() {
    return getLine("Project", "MIDIFileName", null);
  }

  public int getPitchTolerance() {
    return getIntLine("Project", "Pitch", 20);
  }

  public int getReleaseTolerance() {
    return getIntLine("Project", "Release", 400);
  }

  public String getTemplateFileName() {
    return getLine("Project", "TemplateFileName", null);
  }

  public String getTemplateTitle() {
    return getLine("Project", "TemplateTitle", null);
  }

  public String getTitle() {
    return getLine("Project", "LessonTitle", "");
  }

  public boolean isNewLesson() {
    return getBoolLine("Temp", "CreateNewLesson", false);
  }

  public void setAttackTolerance(int value) {
    setIntLine("Project", "Attack", value);
  }

  public void setDescription(String desc) {
    setLine("Project", "LessonDescription", desc.replace("\n", "\\n"));
  }

  public void setFolderName(String name) {
    setLine("Project", "LessonFolder", name);
  }

  public void setMIDIFileName(String name) {
    // IniFile cannot hold null, so no file is kept as no line.
    if (name == null) removeLine("Project", "MIDIFileName");
    else setLine("Project", "MIDIFileName", name);
  }

  public void setNewLessonFlag(boolean flag) {
    setBoolLine("Temp", "CreateNewLesson", flag);
  }

  public void setPitchTolerance(int value) {
    setIntLine("Project", "Pitch", value);
  }

  public void setReleaseTolerance(int value) {
    setIntLine("Project", "Release", value);
  }

  public void setTemplateFileName(String name) {
    setLine("Project", "TemplateFileName", name);
  }

  public void setTemplateTitle(String name) {
    setLine("Project", "TemplateTitle", name);
  }

  public void setTitle(String title) {
    setLine("Project", "LessonTitle", title);
  }

  /**
   * Gives the label shown in NewOpenPanel's lesson list: the file name without its suffix, then
   * "name:  title". With no title, IniFile's own text is used; getURL is expected to be non-null
   * whenever a title is present.
   */
  public String toString() {
    String str = getLine("Project", "LessonTitle", null);
    if (str == null) return super.toString();
    String pfx = FileUtils.removeSuffix(new File(getURL().getFile()).getName());
    if (pfx == null) return str;
    else return pfx + ":  " + str;
  }
}
