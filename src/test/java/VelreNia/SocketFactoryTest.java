/*
 * Calls createTempFileIn through the interface on two factories, once with a JUnit temporary
 * folder and once with a folder inside it that does not exist. It checks where each file lands and
 * whether the file already exists.
 */
package VelreNia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Temporary files made by the socket factories, in a given folder or in their fallback one. */
class SocketFactoryTest {
  @TempDir
  Path dir;

  @Test
  void plainFactoryNamesAFreeFileInTheFolderWithoutMakingIt() throws Exception {
    SocketFactory factory = new PlainSocketFactory();
    File first = factory.createTempFileIn(dir.toString());
    assertEquals(dir.toFile().getAbsoluteFile(), first.getAbsoluteFile().getParentFile());
    // The name is ipw, an optional minus sign, digits ending in 0, then .tmp; nothing is created
    // yet.
    assertTrue(first.getName().matches("ipw-?\\d+0\\.tmp"), first.getName());
    assertFalse(first.exists());
    assertTrue(first.createNewFile());
    // Once that name is taken, the next call moves on to a name ending in 1.
    File second = factory.createTempFileIn(dir.toString());
    assertTrue(second.getName().endsWith("1.tmp"), second.getName());

    File fallback = factory.createTempFileIn(dir.resolve("missing").toString());
    // A folder that does not exist gives a bare name with no parent.
    assertEquals(null, fallback.getParent());
  }

  @Test
  void standardFactoryMakesTheFileInTheFolderOrTheSystemTemp() throws Exception {
    SocketFactory factory = new ReuseSocketFactory();
    File made = factory.createTempFileIn(dir.toString());
    assertTrue(made.exists());
    assertEquals(dir.toFile(), made.getParentFile());
    assertTrue(made.getName().startsWith("ipw") && made.getName().endsWith(".tmp"));
    assertNotEquals(made, factory.createTempFileIn(dir.toString()));

    File fallback = factory.createTempFileIn(dir.resolve("missing").toString());
    // Canonical forms are compared so that a tmpdir given with a trailing separator or through a
    // link still matches.
    assertEquals(new File(System.getProperty("java.io.tmpdir")).getCanonicalFile(),
        fallback.getParentFile().getCanonicalFile());
    // Deleted by hand because it lies outside the folder JUnit cleans up.
    fallback.delete();
  }
}
