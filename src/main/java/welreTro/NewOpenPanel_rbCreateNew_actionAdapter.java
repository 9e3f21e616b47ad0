/*
 * Forwards the Create a New Lesson radio button's action to NewOpenPanel, which switches into
 * new-lesson mode.
 */
package welreTro;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewOpenPanel_rbCreateNew_actionAdapter implements ActionListener {
  NewOpenPanel adaptee;

  NewOpenPanel_rbCreateNew_actionAdapter(NewOpenPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.rbCreateNew_actionPerformed(e);
  }
}
