/*
 * Relays key releases in the answer field to the dialog, which re-checks whether Next should be
 * enabled.
 */
package drasanor.toolkit;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NewPassword_tbAnswer_keyAdapter extends KeyAdapter {
  NewPassword adaptee;
  NewPassword_tbAnswer_keyAdapter(NewPassword adaptee) {
    this.adaptee = adaptee;
  }
  public void keyReleased(KeyEvent e) {
    adaptee.tbAnswer_keyReleased(e);
  }
}
