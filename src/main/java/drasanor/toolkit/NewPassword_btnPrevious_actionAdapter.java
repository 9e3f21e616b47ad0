/*
 * Forwards Previous button clicks to the dialog, which steps back one page, or to the first page
 * after No.
 */
package drasanor.toolkit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewPassword_btnPrevious_actionAdapter implements ActionListener {
  NewPassword adaptee;
  NewPassword_btnPrevious_actionAdapter(NewPassword adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnPrevious_actionPerformed(e);
  }
}
