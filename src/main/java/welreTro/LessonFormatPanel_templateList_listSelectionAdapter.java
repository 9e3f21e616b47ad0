/*
 * Forwards templateList selection events to LessonFormatPanel.templateList_valueChanged, which
 * refreshes the description and whether Next is enabled.
 */
package welreTro;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class LessonFormatPanel_templateList_listSelectionAdapter
    implements ListSelectionListener {
  LessonFormatPanel adaptee;

  LessonFormatPanel_templateList_listSelectionAdapter(LessonFormatPanel
      adaptee) {
    this.adaptee = adaptee;
  }

  public void valueChanged(ListSelectionEvent e) {
    adaptee.templateList_valueChanged(e);
  }
}
