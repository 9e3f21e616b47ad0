/*
 * Forwards clicks on the Find MIDI Files button to MidiFilePanel.btnFind_actionPerformed, which
 * copies a chosen file into the wizard folder.
 */
package welreTro;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MidiFilePanel_btnFind_actionAdapter implements ActionListener
{
	MidiFilePanel adaptee;

	MidiFilePanel_btnFind_actionAdapter(MidiFilePanel adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) 
	{
		adaptee.btnFind_actionPerformed(e);
	}
}
