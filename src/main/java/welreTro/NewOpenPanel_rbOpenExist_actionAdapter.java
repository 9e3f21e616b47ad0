/*
 * Forwards the Open an Existing Lesson radio button's action to NewOpenPanel, which switches into
 * open mode.
 */
package welreTro;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewOpenPanel_rbOpenExist_actionAdapter implements ActionListener {
  NewOpenPanel adaptee;

  NewOpenPanel_rbOpenExist_actionAdapter(NewOpenPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.rbOpenExist_actionPerformed(e);
  }
}
