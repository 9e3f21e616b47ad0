/*
 * Forwards Cancel button clicks to the dialog's cancel handler, which hides the wizard without
 * saving anything.
 */
package drasanor.toolkit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewPassword_btnCancel_actionAdapter implements ActionListener {
  NewPassword adaptee;
  NewPassword_btnCancel_actionAdapter(NewPassword adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnCancel_actionPerformed(e);
  }
}
