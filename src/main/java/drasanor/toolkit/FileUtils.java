/*
 * Static helpers over path strings and java.io.File: joining names onto directories, adding,
 * replacing and stripping suffixes with case-insensitive matching, splitting a path into directory
 * and name, moving top-level files between directories without overwriting, copying, and comparing
 * two files byte for byte. The suffix helpers accept a suffix with or without its leading dot.
 * Failures in the stream methods show up only as a false result.
 */
package drasanor.toolkit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtils {
  public static String[] getFileList(String path) {
    // Appending "." lists the directory itself; File.list() gives null when the path is not a
    // directory or cannot be read, which becomes an empty array.
    File f = new File(appendFileName(path, "."));

    if (f.list() == null)
      return new String[0];

    return f.list();
  }

  public static String appendFileName(String path, String fileName) {
    if (path.endsWith(File.separator))
      return path + fileName;

    return path + File.separator + fileName;
  }

  public static boolean hasSuffix(String path, String sfx) {
    if (path == null)
      return false;

    if (sfx == null)
      return false;

    // "txt" and ".txt" are treated alike, and case is ignored, so "A.TXT" with "txt" gives true.
    if (!sfx.startsWith("."))
      sfx = "." + sfx;

    return path.toLowerCase().endsWith(sfx.toLowerCase());
  }

  public static String appendSuffix(String path, String sfx) {
    if (path == null)
      return null;

    if (sfx == null)
      return path;

    if (!sfx.startsWith("."))
      sfx = "." + sfx;

    // "report" with "pdf" gives "report.pdf", while "report.PDF" is returned unchanged.
    if (!path.toLowerCase().endsWith(sfx.toLowerCase()))
      return path + sfx;

    return path;
  }

  private String ensureTrailingSeparator(String path) {
    if (!path.endsWith(File.separator))
      path += File.separator;

    return path;
  }

  public static String replaceSuffix(String path, String sfx) {
    if (path == null)
      return null;

    if (sfx == null)
      return path;

    // -- Find the last '.' in the string
    int pos = -1;
    // Scans from the end and keeps only the first dot met, which is the last dot in the path.
    for (int i = path.length() - 1; i >= 0; i--)
      if (pos == -1)
        if (path.charAt(i) == '.')
          pos = i;

    // "data.csv" with "txt" becomes "data.txt"; a path with no dot just gets the suffix added.
    if (pos != -1)
      path = path.substring(0, pos);

    if (!sfx.startsWith("."))
      sfx = "." + sfx;

    if (!path.toLowerCase().endsWith(sfx.toLowerCase()))
      return path + sfx;

    return path;
  }

  public static String removeSuffix(String path, String sfx) {
    if (path == null)
      return null;

    if (sfx == null)
      return path;

    if (!sfx.startsWith("."))
      sfx = "." + sfx;

    // The length removed includes the dot, so "Notes.TXT" with "txt" gives "Notes".
    if (path.toLowerCase().endsWith(sfx.toLowerCase()))
      return path.substring(0, path.length() - sfx.length());

    return path;
  }

  public static String removeSuffix(String path) {
    // -- Find the last '.' in the string
    int pos = -1;
    for (int i = path.length() - 1; i >= 0; i--)
      if (pos == -1)
        if (path.charAt(i) == '.')
          pos = i;

    // Only the last extension goes: "a.tar.gz" gives "a.tar".
    if (pos == -1)
      return path;
    else
      return path.substring(0, pos);
  }

  public static boolean isValid(String path) {
    if (path == null)
      return false;

    if (path.length() == 0)
      return false;

    File f = new File(path);
    // True only for an existing regular file, so directories give false, as fileSize relies on.
    return f.isFile();
  }

  public static boolean isDir(String path) {
    if (path == null)
      return false;

    if (path.length() == 0)
      return false;

    File f = new File(path);
    return f.isDirectory();
  }

  public static String extractFileName(String path) {
    File f = new File(path);
    String name = f.getName();

    // -- Removes the directory bits
    int len = name.length() - 1;
    StringBuffer buf = new StringBuffer();
    // File.getName splits only on the platform separator, so this also cuts at the last '\\' or
    // '/', turning "C:\\x\\y.txt" into "y.txt" where '/' is the separator.
    for (int i = len; i >= 0; i--) {
      char ch = name.charAt(i);
      if (ch == '\\' | ch == '/')
        return buf.toString();
      else
        buf.insert(0, ch);
    }

    return name;
  }

  public static String extractPath(String path) {
    if (path.endsWith(File.separator))
      return path;
    else {
      File f = new File(path);
      int pos = path.lastIndexOf(f.getName());

      if (pos <= 0)
        return path;
      else {
        // For "/home/u/a.txt" the name starts at 8, the text before its preceding separator is
        // "/home/u", and the result is "/home/u/"; a bare name gives pos 0 and is returned as is.
        return path.substring(0, pos - 1) + File.separator;
      }
    }
  }

  public static void transferFile(File sourceFile, String destinationPath) {
    if (sourceFile.isHidden())
      return;

    if (sourceFile.getName().compareToIgnoreCase(".DS_Store") == 0)
      return;

    // -- Make the transfer
    String child = sourceFile.getName();
    File destFile = new File(destinationPath, child);

    // The file is moved only when nothing of that name exists at the destination, so existing
    // files are never overwritten.
    if (!destFile.exists())
      sourceFile.renameTo(destFile);
  }

  public static void transferDirectory(String directoryPath, String destinationPath) {
    File directory = new File(directoryPath);
    if (!directory.exists())
      return;

    File[] fileList = directory.listFiles();
    if (fileList == null)
      return;
    for (int i = 0; i < fileList.length; i++) {
      // The list contains files and directories.
      File aFile = fileList[i];
      // Only regular files at the top level are moved; subdirectories and their contents stay in
      // place.
      if (aFile.isFile()) {
        transferFile(aFile, destinationPath);
      }
    }
  }

  public static void eraseFile(String path) {
    File f = new File(path);
    f.delete();
  }

  public static long fileSize(String path) {
    File f = new File(path);

    if (isValid(path))
      return f.length();
    else
      return 0;
  }

  public static String sanatizeFTPDirName(String name) {
    if (name == null)
      return null;

    // -- Strip out any garbage
    char[] validChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'};
    StringBuffer newStr = new StringBuffer();
    // After lowercasing and trimming, only digits, '.' and a to z survive: " My Dir_2 " becomes
    // "mydir2".
    name = name.toLowerCase().trim();
    int len = name.length();

    // -- Sanatize the name
    for (int i = 0; i < len; i++) {
      char ch = name.charAt(i);

      for (int j = 0; j < validChars.length; j++)
        if (ch == validChars[j])
          newStr.append(ch);
    }

    return newStr.toString();
  }

  public static boolean copyFile(String source, String destination) {
    // -- Dont copy filename to itself
    if (source.equalsIgnoreCase(destination)) {
      // Copying a file onto itself would truncate it before reading, so the same path, by name
      // ignoring case or by File comparison, reports success without copying.
      return true;
    }

    if (new File(source).compareTo(new File(destination)) == 0)
      return true;

    FileInputStream in = null;
    FileOutputStream out = null;

    try {
      in = new FileInputStream(source);
      out = new FileOutputStream(destination);

      // transfer the buffer
      byte[] buffer = new byte[1024];
      int len = 0;
      while ( (len = in.read(buffer)) != -1)  {
        out.write(buffer, 0, len);
      }

      // -- Clean up
      in.close();
      out.close();
    } catch (Exception ex) {
      // Closes whichever stream was opened before the failure, including the input when the
      // destination could not be opened.
      try {
        if (in != null) in.close();
        if (out != null) out.close();
      } catch (Exception e) {}
      return false;
    }

    return true;
  }

  public static boolean compareFiles(String file1, String file2) {
    FileInputStream in1 = null;
    FileInputStream in2 = null;

    try {
      in1 = new FileInputStream(file1);
      in2 = new FileInputStream(file2);

      // compare the buffers
      byte[] buffer1 = new byte[1024];
      byte[] buffer2 = new byte[1024];
      int len = 0;

      while ( (len = in1.read(buffer1)) != -1)  {
        // Each chunk of the second file must match the first in length and content; any mismatch
        // throws so the catch below returns false, the same result as for a missing or unreadable
        // file.
        int len2 = in2.read(buffer2);

        // -- Should be the same length
        if (len != len2)
          throw new Exception();

        for (int i = 0; i < len; i++)
          if (buffer1[i] != buffer2[i])
            throw new Exception();
      }

      // -- The second file must end here as well
      if (in2.read(buffer2) != -1)
        throw new Exception();

      // -- Clean up
      in1.close();
      in2.close();
    } catch (Exception ex) {
      try {
        if (in1 != null) in1.close();
        if (in2 != null) in2.close();
      } catch (Exception e) {}
      return false;
    }

    return true;
  }
}
