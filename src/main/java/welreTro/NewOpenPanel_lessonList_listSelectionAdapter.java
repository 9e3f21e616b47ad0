/*
 * Forwards each selection change of the lesson list to NewOpenPanel, which then re-evaluates
 * whether Next is enabled.
 */
package welreTro;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class NewOpenPanel_lessonList_listSelectionAdapter implements ListSelectionListener {
  NewOpenPanel adaptee;

  NewOpenPanel_lessonList_listSelectionAdapter(NewOpenPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void valueChanged(ListSelectionEvent e) {
    adaptee.lessonList_valueChanged(e);
  }
}
