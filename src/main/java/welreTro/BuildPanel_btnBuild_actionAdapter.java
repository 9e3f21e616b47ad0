/*
 * Forwards the build button's action events to BuildPanel's handler, which runs the whole lesson
 * build.
 */
package welreTro;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BuildPanel_btnBuild_actionAdapter implements ActionListener {
	BuildPanel adaptee;

	BuildPanel_btnBuild_actionAdapter(BuildPanel adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.btnBuild_actionPerformed(e);
	}
}
