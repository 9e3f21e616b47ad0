/*
 * Forwards the "Use the same MIDI file" radio button's actions to
 * MidiFilePanel.rbUseSame_actionPerformed, which locks the file list.
 */
package welreTro;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MidiFilePanel_rbUseSame_actionAdapter implements ActionListener
{
	MidiFilePanel adaptee;

	MidiFilePanel_rbUseSame_actionAdapter(MidiFilePanel adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.rbUseSame_actionPerformed(e);
	}
}
