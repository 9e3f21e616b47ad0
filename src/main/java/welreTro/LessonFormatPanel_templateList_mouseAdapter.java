/*
 * Forwards templateList mouse clicks to LessonFormatPanel.templateList_mouseClicked, where a
 * double-click presses Next.
 */
package welreTro;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LessonFormatPanel_templateList_mouseAdapter
    extends MouseAdapter {
  LessonFormatPanel adaptee;

  LessonFormatPanel_templateList_mouseAdapter(LessonFormatPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseClicked(MouseEvent e) {
    adaptee.templateList_mouseClicked(e);
  }
}
