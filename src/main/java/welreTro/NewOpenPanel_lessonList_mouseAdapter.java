/*
 * Forwards mouse clicks on the lesson list to NewOpenPanel, where a double click presses Next.
 */
package welreTro;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class NewOpenPanel_lessonList_mouseAdapter extends MouseAdapter {
  NewOpenPanel adaptee;

  NewOpenPanel_lessonList_mouseAdapter(NewOpenPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e) {
    adaptee.lessonList_mouseClicked(e);
  }
}
