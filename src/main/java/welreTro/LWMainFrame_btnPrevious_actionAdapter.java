/*
 * Forwards Previous button clicks to LWMainFrame.btnPrevious_actionPerformed, which steps back or
 * restarts at the first tab.
 */
package welreTro;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LWMainFrame_btnPrevious_actionAdapter implements ActionListener {
  LWMainFrame adaptee;

  LWMainFrame_btnPrevious_actionAdapter(LWMainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btnPrevious_actionPerformed(e);
  }
}
