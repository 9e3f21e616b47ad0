/*
 * Relays every selection change in the MIDI file list to MidiFilePanel.midiFileNames_valueChanged,
 * which loads the chosen file or clears the choice.
 */
package welreTro;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class MidiFilePanel_midiFileNames_listSelectionAdapter implements ListSelectionListener
{
	MidiFilePanel adaptee;

	MidiFilePanel_midiFileNames_listSelectionAdapter(MidiFilePanel adaptee)
	{
		this.adaptee = adaptee;
	}
	public void valueChanged(ListSelectionEvent e)
	{
		adaptee.midiFileNames_valueChanged(e);
	}
}
