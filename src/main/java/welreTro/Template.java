/*
 * Edits a lesson script held as lines by the Script base class, then writes it out with saveAs.
 * Every method walks the lines with the shared getFirstLine/getNextLine cursor, so each one
 * restarts it. Every scan begins with getNextLine, so the first line, the SCRIPT header, is never
 * searched. The description is the run of cont= lines just after that header. The replace methods
 * swap placeholders such as <LessonTitle>, or whole TOLERANCE lines, by removing and reinserting
 * at getCurrentLineIndex.
 */
package welreTro;

import ipas.articles.Script;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Vector;

public class Template extends Script {
  public Template(String fileName) throws Exception {
    super(fileName);
  }

  public Template() {
  }

  /**
   * Collects the consecutive cont= lines that follow the first line.
   */
  public String extractDescription() {
    getFirstLine();
    String line = null;
    StringBuffer buf = new StringBuffer();
    while ((line = getNextLine()) != null) {
      line = line.trim();
      if (!line.toUpperCase().startsWith("CONT=")) {
        return buf.toString();
      }
      // The prefix match ignores case, so five characters are cut whatever case "cont=" is written
      // in; "Cont=Hi" then "cont=there" give "Hi\nthere\n".
      String str = line.substring(5);
      buf.append(str);
      buf.append('\n');
    }
    return buf.toString();
  }

  private int countContinuationLines() {
    getFirstLine();
    String line = null;
    int lineNum = 0;
    while ((line = getNextLine()) != null) {
      line = line.trim();
      if (!line.toUpperCase().startsWith("CONT=")) return lineNum;
      lineNum++;
    }
    return lineNum;
  }

  public String getLicense() {
    getFirstLine();
    String line = null;
    StringBuffer buf = new StringBuffer();
    while ((line = getNextLine()) != null) {
      line = line.trim();
      if (line.toUpperCase().startsWith("COPYRIGHT=")) {
        buf.append(line.substring(10));
        buf.append('\n');
      }
    }
    return buf.toString();
  }

  /**
   * Replaces the cont= lines after the first line with the new description,
   * and expands any <LessonDescription> line into the same cont= lines.
   */
  public void replaceDescription(String newDescription) {
    int lastLine = countContinuationLines();
    // Removes from the highest index down so earlier indices do not shift; with two cont= lines,
    // index 2 then index 1 go and the header stays.
    for(int i=lastLine; i > 0; i--) removeLine(i);
    Vector newParams = new Vector();
    StringBuffer buf = new StringBuffer();
    for (int i=0; i < newDescription.length(); i++) {
      char ch = newDescription.charAt(i);
      if (ch == '\n') {
        newParams.addElement(buf.toString());
        buf = new StringBuffer();
      }
      else {
        buf.append(ch);
      }
    }
    // The split keeps empty lines but drops a trailing newline, so "A\n\nB\n" gives A, an empty
    // entry and B.
    if (buf.length() > 0) newParams.addElement(buf.toString());
    for (int i=0; i < newParams.size(); i++) insertLine(i+1, null, "Cont", (String)newParams.elementAt(i));
    String line = getFirstLine();
    while ((line = getNextLine()) != null) {
      if (line.indexOf("<LessonDescription>") != -1) {
        int index = getCurrentLineIndex();
        removeLine(index);
        for (int i=0; i < newParams.size(); i++) insertLine(i+index, null, "Cont", (String)newParams.elementAt(i));
      }
    }
  }

  public void replaceMIDIFileName(String midiFile) {
    String line = getFirstLine();
    while ((line = getNextLine()) != null) {
      if (line.indexOf("<MIDIFileName>") != -1) {
        line = line.replace("<MIDIFileName>", midiFile);
        int i = getCurrentLineIndex();
        removeLine(i);
        insertLine(i, line);
      }
    }
  }

  public void replaceScriptTitle(String title, String id, String version) {
    removeLine(0);
    String param = title + "/ID=" + id + "/Version=" + version;
    insertLine(0, null, "SCRIPT", param);
    String line = getFirstLine();
    while ((line = getNextLine()) != null) {
      if (line.indexOf("<LessonTitle>") != -1) {
        line = line.replace("<LessonTitle>", title);
        int i = getCurrentLineIndex();
        removeLine(i);
        insertLine(i, line);
      }
    }
  }

  public void replaceTolerances(int pitch, int attack, int release) {
    // A pitch of 0 leaves every TOLERANCE line as it was.
    if (pitch == 0) return;
    String line = getFirstLine();
    while ((line = getNextLine()) != null) {
      int pos1 = line.indexOf("TOLERANCE=/");
      int pos2 = line.indexOf("TOLERANCE/");
      if ((pos1 != -1) | (pos2 != -1)) {
        // Both the TOLERANCE=/ and TOLERANCE/ forms become one fixed, indented line; pitch 20,
        // attack 400 and release 400 give TOLERANCE=/Pitch=20/Attack=400/Release=400.
        line = "          TOLERANCE=/Pitch=" + pitch + "/Attack=" + attack + "/Release=" + release;
        int i = getCurrentLineIndex();
        removeLine(i);
        insertLine(i, line);
      }
    }
  }

  public void saveAs(String fullFileName) throws Exception {
    BufferedWriter writer = new BufferedWriter(new FileWriter(fullFileName));
    String line = getFirstLine();
    while (line != null) {
      writer.write(line);
      writer.newLine();
      line = getNextLine();
    }
    writer.close();
  }
}
