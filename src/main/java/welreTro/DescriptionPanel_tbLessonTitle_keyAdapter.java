/*
 * Forwards key releases in the lesson title field to DescriptionPanel, which rechecks whether both
 * fields are filled.
 */
package welreTro;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DescriptionPanel_tbLessonTitle_keyAdapter extends KeyAdapter {
	DescriptionPanel adaptee;

	DescriptionPanel_tbLessonTitle_keyAdapter(DescriptionPanel adaptee) {
		this.adaptee = adaptee;
	}
	public void keyReleased(KeyEvent e) {
		adaptee.tbLessonTitle_keyReleased(e);
	}
}
