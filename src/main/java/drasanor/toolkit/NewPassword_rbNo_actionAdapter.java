/*
 * Forwards clicks on the No radio button to the dialog, which then sets Yes to the opposite state.
 */
package drasanor.toolkit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewPassword_rbNo_actionAdapter implements ActionListener {
  NewPassword adaptee;
  NewPassword_rbNo_actionAdapter(NewPassword adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.rbNo_actionPerformed(e);
  }
}
