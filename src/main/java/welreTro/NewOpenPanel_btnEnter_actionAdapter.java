/*
 * Forwards presses of the Enter button to NewOpenPanel, which validates the typed name and sets
 * Next.
 */
package welreTro;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewOpenPanel_btnEnter_actionAdapter implements ActionListener {
  NewOpenPanel adaptee;

  NewOpenPanel_btnEnter_actionAdapter(NewOpenPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnEnter_actionPerformed(e);
  }
}
