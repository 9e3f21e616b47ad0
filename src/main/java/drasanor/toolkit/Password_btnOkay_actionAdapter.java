/*
 * Hands every action event it receives, unchanged, to btnOkay_actionPerformed on the
 * AskForPassword given at construction.
 */
package drasanor.toolkit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Password_btnOkay_actionAdapter implements ActionListener {
  AskForPassword adaptee;
  Password_btnOkay_actionAdapter(AskForPassword adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnOkay_actionPerformed(e);
  }
}
