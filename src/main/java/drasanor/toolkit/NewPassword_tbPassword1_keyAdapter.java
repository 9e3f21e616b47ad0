/*
 * Relays key releases in the first password field to the dialog's check that the two entries
 * match.
 */
package drasanor.toolkit;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NewPassword_tbPassword1_keyAdapter extends KeyAdapter {
  NewPassword adaptee;
  NewPassword_tbPassword1_keyAdapter(NewPassword adaptee) {
    this.adaptee = adaptee;
  }
  public void keyReleased(KeyEvent e) {
    adaptee.tbPassword1_keyReleased(e);
  }
}
