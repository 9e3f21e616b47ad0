/*
 * Relays key releases in the second password field to the same matching check that the first uses.
 */
package drasanor.toolkit;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NewPassword_tbPassword2_keyAdapter extends KeyAdapter {
  NewPassword adaptee;
  NewPassword_tbPassword2_keyAdapter(NewPassword adaptee) {
    this.adaptee = adaptee;
  }
  public void keyReleased(KeyEvent e) {
    adaptee.tbPassword2_keyReleased(e);
  }
}
