/*
 * Starts the lesson wizard: main installs the Metal look and feel, then the constructor builds the
 * main frame and shows it. The frame opens at 800 by 600 unless maximizeMainFrame is set, in which
 * case it fills the screen, with a separate path on Macintosh.
 */
package welreTro;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import drasanor.toolkit.Utils;

public class LessonWizard {

  /**
   * Read only in the constructor, which sets nothing else first, so the frame opens at 800 by 600
   * while this stays false.
   */
  boolean maximizeMainFrame = false;

  public LessonWizard() {
    LWMainFrame frame = new LWMainFrame();
    if (!maximizeMainFrame) {
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      frame.setSize(screenSize);
      Dimension frameSize = new Dimension(800, 600);
      frame.setSize(frameSize);
      frame.setVisible(true);
    }
    else if (Utils.isMacintosh()) {
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      frame.setSize(screenSize);
      frame.setVisible(true);
      // On Macintosh the frame is shown at screen size first, then fitted to its root pane's
      // visible rectangle.
      frame.setBounds(frame.getRootPane().getVisibleRect());
      frame.invalidate();
    }
    else {
      frame.setExtendedState(Frame.MAXIMIZED_BOTH);
      frame.setVisible(true);
    }
  }

  public static void main(String[] args) {
    try {
      UIManager.setLookAndFeel(new MetalLookAndFeel());
    }
    catch (Exception ex) {
      // A failure only prints the trace, and the wizard still opens with the default look and
      // feel.
      ex.printStackTrace();
    }
    new LessonWizard();
  }
}
