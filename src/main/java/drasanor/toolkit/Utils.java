package drasanor.toolkit;

import java.awt.Dialog;
import java.awt.Frame;

public class Utils {
  public static boolean isMacintosh() {
    return System.getProperty("os.name").toLowerCase().startsWith("mac");
  }

  /**
   * Centres the dialog over the frame, or over the screen when there is no frame.
   */
  public static void centerDialog(Frame frame, Dialog dialog) {
    dialog.setLocationRelativeTo(frame);
  }

  /**
   * Reads the bytes as one big-endian unsigned number, for example 07 A1 20 gives 500000.
   */
  public static long byteArrayToLongValue(byte[] data) {
    long value = 0;

    for (int i = 0; i < data.length; i++)
      value = (value << 8) | (data[i] & 0xFF);

    return value;
  }
}
