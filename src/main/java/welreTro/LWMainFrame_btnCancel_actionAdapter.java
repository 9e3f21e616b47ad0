/*
 * Forwards Cancel button clicks to LWMainFrame.btnCancel_actionPerformed, which stops the current
 * page and exits.
 */
package welreTro;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LWMainFrame_btnCancel_actionAdapter implements ActionListener {
  LWMainFrame adaptee;

  LWMainFrame_btnCancel_actionAdapter(LWMainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btnCancel_actionPerformed(e);
  }
}
