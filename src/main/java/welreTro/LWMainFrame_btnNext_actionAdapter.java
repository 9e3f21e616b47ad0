/*
 * Forwards Next button clicks to LWMainFrame.btnNext_actionPerformed, which either advances one
 * tab or exits.
 */
package welreTro;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LWMainFrame_btnNext_actionAdapter implements ActionListener {
  LWMainFrame adaptee;

  LWMainFrame_btnNext_actionAdapter(LWMainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btnNext_actionPerformed(e);
  }
}
