/*
 * Forwards the "Pick a new MIDI file" radio button's actions to
 * MidiFilePanel.rbUseDifferent_actionPerformed, which unlocks the file list.
 */
package welreTro;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MidiFilePanel_rbUseDifferent_actionAdapter implements ActionListener
{
	MidiFilePanel adaptee;

	MidiFilePanel_rbUseDifferent_actionAdapter(MidiFilePanel adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.rbUseDifferent_actionPerformed(e);
	}
}
