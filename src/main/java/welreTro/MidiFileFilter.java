/*
 * File chooser filter labelled MIDI File that shows only directories and files whose names end in
 * .mid.
 */
package welreTro;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import drasanor.toolkit.FileUtils;

class MidiFileFilter extends FileFilter {

  public String getDescription() {
    return "MIDI File";
  }

  public boolean accept(File file) {
    if (FileUtils.hasSuffix(file.getName(), ".mid")) {
      return true;
    }
    // Directories pass the filter so the user can still browse into folders.
    if (FileUtils.isDir(file.getPath())) {
      return true;
    }
    return false;
  }

}
