/*
 * Stand-in for the zip component of the IP*Works! Zip library, which is not served by any package
 * registry. Written from the wizard's own calls: compress() writes the archive file with
 * java.util.zip, holding each included file under its own file name.
 */
package ipworkszip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Zip {
  private String archiveFile;
  private Vector files = new Vector();

  public void setArchiveFile(String archiveFile) {
    this.archiveFile = archiveFile;
  }

  public void includeFiles(String path) {
    files.add(new File(path));
  }

  public void compress() throws IOException {
    ZipOutputStream out = new ZipOutputStream(new FileOutputStream(archiveFile));
    try {
      for (int i = 0; i < files.size(); i++) {
        File file = (File) files.elementAt(i);
        out.putNextEntry(new ZipEntry(file.getName()));
        Files.copy(file.toPath(), out);
        out.closeEntry();
      }
    }
    finally {
      out.close();
    }
  }
}
