/*
 * Forwards key releases in the description area to DescriptionPanel, which rechecks Next and
 * counts the description's lines.
 */
package welreTro;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DescriptionPanel_tbDescription_keyAdapter extends KeyAdapter {
	DescriptionPanel adaptee;

	DescriptionPanel_tbDescription_keyAdapter(DescriptionPanel adaptee) {
		this.adaptee = adaptee;
	}
	public void keyReleased(KeyEvent e) {
		adaptee.tbDescription_keyReleased(e);
	}
}
