/*
 * Forwards clicks on the Yes radio button to the dialog, which then inverts the No button's
 * current state.
 */
package drasanor.toolkit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewPassword_rbYes_actionAdapter implements ActionListener {
  NewPassword adaptee;
  NewPassword_rbYes_actionAdapter(NewPassword adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.rbYes_actionPerformed(e);
  }
}
