/*
 * Forwards Next button clicks to the dialog, which advances one wizard page or saves on the
 * summary page.
 */
package drasanor.toolkit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewPassword_btnNext_actionAdapter implements ActionListener {
  NewPassword adaptee;
  NewPassword_btnNext_actionAdapter(NewPassword adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnNext_actionPerformed(e);
  }
}
