/*
 * A wizard tab where the user picks the MIDI file for a lesson. The user can keep the file the
 * project already names, or pick one from the wizard's MIDI folder, which the Find button can add
 * to. Picking a file loads it through loadSequence into a shared MidiPlayer, fills the instrument
 * combo from the sequence and sets which tracks play; the Play button, instrument combo and
 * accompaniment checkbox then act on that player. start() runs when the tab is entered and sets
 * the controls from the project, while stop() halts playback and writes currentMidiFile back to
 * the project. currentMidiFile and player are the state every handler shares.
 */
package welreTro;

import com.borland.jbcl.layout.BoxLayout2;
import com.borland.jbcl.layout.VerticalFlowLayout;

import ipas.Constants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;

import jbc.beans.JbcMetallicPushButton;

import drasanor.iPasToolkit.AmaSequence;
import drasanor.iPasToolkit.MidiPlayer;
import drasanor.iPasToolkit.MidiPlayerEvent;
import drasanor.iPasToolkit.MidiPlayerListener;
import drasanor.toolkit.FileUtils;

public class MidiFilePanel extends TabbedPanel
{
	// Controls
	JTextArea header = new JTextArea();
	Border border1;
	Border border2;
	JPanel centerPanel = new JPanel();
	Border border3;
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel topPanel = new JPanel();
	Border border4;
	BorderLayout borderLayout2 = new BorderLayout();
	Border border5;
	JPanel jPanel2 = new JPanel();
	JScrollPane scrollPanel = new JScrollPane();
	JPanel playPanel = new JPanel();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	/**
	 * Bare file names, with no folder, shown in midiFileNames; loadMidiFileList rebuilds this
	 * vector in place.
	 */
	Vector list = new Vector();
	/**
	 * Name only, without a folder, since each caller chooses the folder; null means no usable file
	 * is chosen, which keeps Next and Play disabled.
	 */
	String currentMidiFile = null;
	JList midiFileNames = new JList();
	JPanel radioButtons = new JPanel();
	JRadioButton rbUseDifferent = new JRadioButton();
	JRadioButton rbUseSame = new JRadioButton();
	JTextField tbCurrentMidi = new JTextField();
	VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
	JPanel useSamePanel = new JPanel();
	BoxLayout2 boxLayout21 = new BoxLayout2();
	JPanel jPanel4 = new JPanel();
	BoxLayout2 boxLayout22 = new BoxLayout2();
	/**
	 * Stays null if the constructor could not create it; start() and the list handler enable Play
	 * only when it exists, and the other handlers check for null.
	 */
	MidiPlayer player = null;
	JComboBox cbInstruments = new JComboBox();
	JCheckBox cbAccompaniment = new JCheckBox();
	JbcMetallicPushButton btnPlay = new JbcMetallicPushButton();
	/**
	 * Parent for error dialogs; it is null when the no-argument constructor is used.
	 */
	Frame frame;
	JPanel jPanel1 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JButton btnFind = new JButton();
	BoxLayout2 boxLayout23 = new BoxLayout2();
	JPanel jPanel5 = new JPanel();
	Border border6;
	JPanel jPanel6 = new JPanel();

	/**
	 * Builds the controls only: no file list is read, frame stays null and no player is created.
	 */
	public MidiFilePanel()
	{
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	public MidiFilePanel( Frame frame, JButton btnNext, JButton btnPrevious, Project project )
	{
		super( btnNext, btnPrevious, project );
		this.frame = frame;
		try
		{
			jbInit();
			// The folder is read here once; it is reread only after Find copies a file into it.
			loadMidiFileList();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// Create MIDI player
		try
		{
			// A failure here is swallowed and leaves player null, and start() then tells the user;
			// the listener is attached only to a player that was built.
			player = new MidiPlayer( Constants.GENERAL_MIDI_TABLE_PATH );
			attachPlayerListener();
		}
		catch ( Exception ex )
		{
		}
	}

	void jbInit() throws Exception
	{
		border1 = BorderFactory.createEmptyBorder(20,0,20,0);
		border2 = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(124, 124, 124),new Color(178, 178, 178)),BorderFactory.createEmptyBorder(20,20,20,20));
		border3 = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(178, 178, 178)),BorderFactory.createEmptyBorder(10,10,10,10));
		border4 = BorderFactory.createEmptyBorder(10,10,10,10);
		border5 = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(109, 109, 110),new Color(156, 156, 158)),BorderFactory.createEmptyBorder(5,5,5,5));
		border6 = BorderFactory.createEmptyBorder(0,0,20,0);
		this.setLayout(borderLayout1);
		header.setBackground(Color.lightGray);
		header.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
		header.setBorder(border2);
		header.setOpaque(true);
		header.setEditable(false);
		header.setMargin(new Insets(0,0,0,0));
		header.setText("Pick the MIDI file that goes with this lesson.  This is a specially designed MIDI file with tracks designated for accompaniment and soloists.  (See manual for details.)  Click \"Next\" to continue.");
		header.setLineWrap(true);
		header.setWrapStyleWord(true);
		topPanel.setBorder(border4);
		topPanel.setLayout(borderLayout2);
		scrollPanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPanel.setPreferredSize(new Dimension(390, 100));
		playPanel.setBackground(Color.lightGray);
		playPanel.setBorder(border5);
		playPanel.setMinimumSize(new Dimension(257, 57));
		playPanel.setPreferredSize(new Dimension(390, 50));
		jPanel2.setLayout(verticalFlowLayout1);
		jPanel2.setPreferredSize(new Dimension(450, 365));
		midiFileNames.addListSelectionListener(new MidiFilePanel_midiFileNames_listSelectionAdapter(this));
		rbUseDifferent.setEnabled(true);
		rbUseDifferent.setMinimumSize(new Dimension(180, 23));
		rbUseDifferent.setPreferredSize(new Dimension(180, 23));
		rbUseDifferent.setFocusPainted(false);
		rbUseDifferent.setText("Pick a new MIDI file.");
		rbUseDifferent.addActionListener(new MidiFilePanel_rbUseDifferent_actionAdapter(this));
		rbUseSame.setEnabled(true);
		rbUseSame.setMinimumSize(new Dimension(150, 23));
		rbUseSame.setPreferredSize(new Dimension(180, 23));
		rbUseSame.setToolTipText("");
		rbUseSame.setFocusPainted(false);
		rbUseSame.setText("Use the same MIDI file.");
		rbUseSame.addActionListener(new MidiFilePanel_rbUseSame_actionAdapter(this));
		tbCurrentMidi.setBackground(Color.white);
		tbCurrentMidi.setEditable(false);
		tbCurrentMidi.setText("");
		radioButtons.setLayout(verticalFlowLayout2);
		useSamePanel.setLayout(boxLayout21);
		jPanel4.setLayout(boxLayout22);
		centerPanel.setPreferredSize(new Dimension(500, 375));
		cbAccompaniment.setOpaque(false);
		cbAccompaniment.setFocusPainted(false);
		// Checked by default, so loadSequence turns the accompaniment track on until the user
		// clears the box.
		cbAccompaniment.setSelected(true);
		cbAccompaniment.setText("with accompaniment");
		cbAccompaniment.addActionListener(new MidiFilePanel_cbAccompaniment_actionAdapter(this));
		cbInstruments.addItemListener(new MidiFilePanel_cbInstruments_itemAdapter(this));
		btnPlay.setPreferredSize(new Dimension(100, 30));
		btnPlay.setText("Play");
		btnPlay.setVerifyInputWhenFocusTarget(true);
		btnPlay.addActionListener(new MidiFilePanel_btnPlay_actionAdapter(this));
		btnFind.setMinimumSize(new Dimension(200, 23));
		btnFind.setPreferredSize(new Dimension(235, 23));
		btnFind.setText("Find MIDI Files");
		btnFind.addActionListener(new MidiFilePanel_btnFind_actionAdapter(this));
		jPanel1.setLayout(boxLayout23);
		jPanel3.setMaximumSize(new Dimension(180, 32767));
		jPanel3.setMinimumSize(new Dimension(10, 10));
		jPanel3.setPreferredSize(new Dimension(180, 10));
		verticalFlowLayout2.setVgap(5);
		jPanel1.setBorder(border6);
		this.add(topPanel, BorderLayout.NORTH);
		topPanel.add(header, BorderLayout.CENTER);
		this.add(centerPanel, BorderLayout.CENTER);
		centerPanel.add(jPanel2, null);
		jPanel2.add(radioButtons, null);
		radioButtons.add(useSamePanel, null);
		useSamePanel.add(rbUseSame, null);
		useSamePanel.add(tbCurrentMidi, null);
		radioButtons.add(jPanel5, null);
		radioButtons.add(jPanel4, null);
		jPanel4.add(rbUseDifferent, null);
		jPanel4.add(scrollPanel, null);
		radioButtons.add(jPanel1, null);
		jPanel1.add(jPanel3, null);
		jPanel1.add(btnFind, null);
		jPanel1.add(jPanel6, null);
		scrollPanel.getViewport().add( midiFileNames, null);
		jPanel2.add(playPanel, null);
		playPanel.add(btnPlay, null);
		playPanel.add(cbInstruments, null);
		playPanel.add(cbAccompaniment, null);
	}

	// Trap MIDI events
	private void attachPlayerListener()
	{
		MidiPlayerListener listener = new MidiPlayerListener()
		{
			public void stateChanged(MidiPlayerEvent e)
			{
				// Resetting the label when playback ends on its own keeps the Play/Stop toggle in
				// btnPlay_actionPerformed in step with the player.
				if ( e.getState() == MidiPlayer.STATE_FINISHED )
				{
					btnPlay.setText( "Play" );
				}
			}
			public void error(MidiPlayerEvent e)
			{
				JOptionPane.showMessageDialog( frame,
					"There is a problem playing the MIDI file.\n" + e.getError(),
					"iPAS Lesson Wizard",
					JOptionPane.ERROR_MESSAGE );
			}
			public void playerLoaded(MidiPlayerEvent e)
			{
			}
		};
		player.addListener( listener );
	}

	private void loadMidiFileList()
	{
		String[] fileList = new File( WizConst.WIZARD_MIDI_FILE_PATH ).list();
		// File.list returns null when the path is not a readable directory; the list shown is then
		// left as it was.
		if ( fileList == null )
		{
			return;
		}
		// Build list of MIDI files
		list.removeAllElements();
		for ( int i = 0; i < fileList.length; ++i )
		{
			try
			{
				// Plain concatenation, so WIZARD_MIDI_FILE_PATH must end with a separator for
				// "song.mid" to name a file inside that folder.
				String fullPath = WizConst.WIZARD_MIDI_FILE_PATH + fileList[ i ];
				if ( FileUtils.hasSuffix( fullPath, "mid" ) )
				{
					// Only the name is kept; loadSequence callers add the folder back.
					list.add( new File( fullPath ).getName() );
				}
			}
			catch( Exception ex )
			{
				ex.printStackTrace();
			}
		}
		midiFileNames.setListData( list );
	}

	void midiFileNames_valueChanged(ListSelectionEvent e)
	{
		// An index of -1 means the selection was cleared, for example by start() on a new lesson
		// with no file.
		if ( midiFileNames.getSelectedIndex() == -1 )
		{
			currentMidiFile = null;
		}
		else
		{
			// loadSequence sets currentMidiFile to the name on success and to null on failure, so
			// the two enable lines below follow its result.
			loadSequence( WizConst.WIZARD_MIDI_FILE_PATH, (String) midiFileNames.getSelectedValue() );
		}
		btnNext.setEnabled( currentMidiFile != null );
		btnPlay.setEnabled( currentMidiFile != null && player != null );
	}

	public void start( int tabDirection )
	{
		if ( player == null )
		{
			JOptionPane.showMessageDialog( this, "Unable to setup MIDI Player." );
		}
		else
		{
			// Opened on every entry to the tab; stop() only halts playback and does not close it.
			player.open();
		}
		if ( project.isNewLesson() )
		{
			// The name is taken without loading the file into the player; a null name also clears
			// any list selection.
			currentMidiFile = project.getMIDIFileName();
			if ( currentMidiFile == null )
			{
				midiFileNames.clearSelection();
			}
		}
		else
		{
			// Load the shared MIDI file; without a player the lesson keeps it by name.
			currentMidiFile = project.getMIDIFileName();
			// If the project file sits in folder L, then L/song.mid is tried first, and
			// WIZARD_MIDI_FILE_PATH plus song.mid is used if that is missing.
			File file = new File( project.getURL().getFile() );
			String folder = file.getParent() + '/';
			// An existing lesson reads its MIDI file from the folder that holds the project file; a
			// file picked anew on an earlier visit is still in "My MIDI Files/".
			if ( !new File( folder + currentMidiFile ).exists() ) folder = WizConst.WIZARD_MIDI_FILE_PATH;
			loadSequence( folder, currentMidiFile );
		}
		// The controls follow currentMidiFile as the branch above left it: a failed load has reset
		// it to null, which disables Next, Play and the "same file" choice.
		btnNext.setEnabled( currentMidiFile != null );
		rbUseSame.setEnabled( currentMidiFile != null );
		rbUseDifferent.setSelected( currentMidiFile == null );
		tbCurrentMidi.setText( currentMidiFile );
		btnPlay.setEnabled( currentMidiFile != null && player != null );
		btnPlay.setText( "Play" );
		// The radio handlers are called directly with a null event, which they ignore, to lock or
		// unlock the list to match.
		if ( currentMidiFile == null )
		{
			rbUseDifferent_actionPerformed( null );
		}
		else
		{
			rbUseSame_actionPerformed( null );
		}
	}
	public void stop()
	{
		// Stop playing
		if ( player != null )
		{
			player.stop();
		}
		// The only point where the choice reaches the project; null is written when no file is
		// usable.
		project.setMIDIFileName( currentMidiFile );
	}
	void rbUseSame_actionPerformed(ActionEvent e)
	{
		rbUseSame.setSelected( true );
		rbUseDifferent.setSelected( false );
		scrollPanel.setEnabled( false );
		// Locks the list so a stray selection cannot replace the kept file.
		midiFileNames.setEnabled( false );
	}
	void rbUseDifferent_actionPerformed(ActionEvent e)
	{
		rbUseSame.setSelected( false );
		rbUseDifferent.setSelected( true );
		scrollPanel.setEnabled( true );
		midiFileNames.setEnabled( true );
	}

	// Load this sequence into the player.
	private void loadSequence( String filePath, String fileName )
	{
		if ( player == null )
		{
			return;
		}
		try
		{
			// filePath must end with a separator; start() appends '/' to the project folder for
			// this reason.
			String path = filePath + fileName;
			AmaSequence sequence = new AmaSequence( player, path, AmaSequence.PROGRAM2_LAYOUT );

			// Setup player...
			sequence.setBenchmark( 1 );
			// setBenchmark(1) matches the combo's first entry, because
			// cbInstruments_itemStateChanged maps combo index i to benchmark 1 + i.
			player.loadPlayer( sequence );
			String[] instruments = sequence.getInstrumentNames();
			// The combo is refilled for each loaded sequence, so its indexes match this sequence's
			// instrument names.
			cbInstruments.removeAllItems();
			for ( int i = 0; i < instruments.length; ++i )
			{
				cbInstruments.addItem( instruments[ i ] );
			}
			// The click and benchmark tracks are always on; the accompaniment track follows the
			// checkbox.
			player.setTrackEnabled( AmaSequence.TRACK_CLICK, true );
			player.setTrackEnabled( AmaSequence.TRACK_ACCOMPANY, cbAccompaniment.isSelected() );
			player.setTrackEnabled( AmaSequence.TRACK_BENCHMARK, true );

			// Set last, so the name is recorded only when every step above succeeded.
			currentMidiFile = fileName;
		}
		catch( Exception ex )
		{
			JOptionPane.showMessageDialog( frame,
				"Unable to use this MIDI file.\n" + ex.getMessage() + "\n\nFile name:  " + fileName,
				"MIDI File Reader",
				JOptionPane.ERROR_MESSAGE );
			// A failed load leaves no file chosen, even if another file was loaded before.
			currentMidiFile = null;
		}
	}
	void btnPlay_actionPerformed(ActionEvent e)
	{
		// There is no null check here; start() and the list handler enable Play only when a player
		// exists.
		if ( !player.isPlaying() )
		{
			player.play();
			btnPlay.setText( "Stop" );
		}
		else
		{
			player.stop();
			btnPlay.setText( "Play" );
		}
	}
	void cbInstruments_itemStateChanged(ItemEvent e)
	{
		if ( player == null )
		{
			return;
		}
		AmaSequence sequence = player.getSequence();
		if ( sequence != null )
		{
			// Combo index 0 maps to benchmark 1, so picking the third instrument (index 2) sets
			// benchmark 3.
			sequence.setBenchmark( 1 + cbInstruments.getSelectedIndex() );
		}
		// play() is called again only while already playing; a stopped player stays stopped.
		if ( player.isPlaying() )
		{
			player.play();
		}
	}
	void cbAccompaniment_actionPerformed(ActionEvent e)
	{
		if ( player == null )
		{
			return;
		}
		// The change applies at once, and loadSequence also reads the checkbox, so the choice
		// carries over to the next file loaded.
		player.setTrackEnabled( AmaSequence.TRACK_ACCOMPANY, cbAccompaniment.isSelected() );
	}
	void btnFind_actionPerformed(ActionEvent e)
	{
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter( new MidiFileFilter() );
		if ( chooser.showOpenDialog( this ) == JFileChooser.APPROVE_OPTION )
		{
			String path = chooser.getSelectedFile().getPath();
			String fileName = chooser.getSelectedFile().getName();
			// The file is copied under its own name into the wizard folder, and the list is then
			// reread so it appears; it is not selected, so the user still has to pick it.
			FileUtils.copyFile( path, WizConst.WIZARD_MIDI_FILE_PATH + fileName );
			loadMidiFileList();
		}
	}
}
