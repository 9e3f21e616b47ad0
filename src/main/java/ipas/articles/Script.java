/*
 * Holds a text script as an in-memory list of lines, read all at once from a URL or a file path
 * when constructed. A cursor walks forward through the lines: getFirstLine resets it, and
 * getNextLine advances it, skipping empty lines. insertLine and removeLine change the list in
 * place, so any index the cursor has already passed shifts with them. toString takes the script's
 * name from its first line.
 */
package ipas.articles;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Vector;

public class Script {

	private Vector lines = new Vector();
	private URL url;
	/**
	 * A value of -1 places the cursor before the first line, so the next getNextLine reads index
	 * 0.
	 */
	private int currentLineIndex = -1;

	public int getCurrentLineIndex() {
		return currentLineIndex;
	}

	public String getFilePath() {
		return url.getPath();
	}

	public String getFirstLine() {

		currentLineIndex = -1;
		return getNextLine();

	}

	private String getLine(int index) {
		return (String) lines.elementAt(index);
	}

	// returns the next non-empty line, or null at the end of the script
	public String getNextLine() {

		int nextLineIndex = currentLineIndex + 1;

		if (nextLineIndex >= lines.size()) {

			return null;

		} else {

			currentLineIndex = nextLineIndex;

			String line = getLine(currentLineIndex);

			// Each empty line recurses once more, so a run of blank lines at the end makes the
			// call return null.
			if (line.length() == 0) {
				return getNextLine();
			} else {
				return line;
			}
		}
	}

	public void insertLine(int index, String label, String command, String parameters) {

		StringBuffer buf = new StringBuffer();

		if (label == null)
			label = "";

		// A non-empty label is trimmed, upper-cased and given a colon, so " intro" becomes
		// "INTRO:" and is then padded with six spaces to 12 characters; a label of only spaces
		// becomes ":". Longer labels are neither padded nor cut.
		if (label.length() > 0)
			label = label.trim().toUpperCase() + ':';

		// pad the label column to 12 characters
		while (label.length() < 12)
			label = label + ' ';

		buf.append(label);
		// The command and parameters must be non-null; only the command is upper-cased.
		buf.append(command.trim().toUpperCase());
		buf.append('=');
		buf.append(parameters.trim());

		insertLine(index, buf.toString());

	}

	public void insertLine(int index, String line) {

		lines.insertElementAt(line, index);

	}

	private void loadLines() throws Exception {

		InputStream stream = url.openStream();

		BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

		// Clearing first makes a reload replace the lines rather than append to them.
		lines.removeAllElements();
		String line ;

		while ((line = reader.readLine()) != null) {
			lines.addElement(line);
		}

		stream.close();

	}

	public void removeLine(int index) {

		// An index outside the list is ignored without error.
		if (index >= lines.size() | index < 0) {
			return;
		}
		lines.removeElementAt(index);

	}

	public Script(String fileName) throws Exception {

		url = new URL("file:" + fileName);
		loadLines();

	}

	public Script(URL url) throws Exception {

		this.url = url;
		loadLines();

	}

	public Script() {
	}

	// returns the script name from a first line of the form "script=name/..."
	public String toString() {

		if (lines.size() == 0)
			return super.toString();

		// Appending '/' ensures indexOf finds a slash. For example, "Script=Scale1" gives
		// "Scale1", and "script=Scale1/x" also gives "Scale1". The prefix check ignores case, and
		// 7 is the length of "script=".
		String line = getLine(0).trim() + '/';

		if (!line.toLowerCase().startsWith("script="))
			return super.toString();

		int pos = line.indexOf('/');

		return line.substring(7, pos);

	}

}
