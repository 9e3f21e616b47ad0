/*
 * Forwards key releases in the lesson name field to NewOpenPanel, which then treats the name as
 * unvalidated.
 */
package welreTro;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NewOpenPanel_tbLessonFileName_keyAdapter extends KeyAdapter {
  NewOpenPanel adaptee;

  NewOpenPanel_tbLessonFileName_keyAdapter(NewOpenPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void keyReleased(KeyEvent e) {
    adaptee.tbLessonFileName_keyReleased(e);
  }
}
