/*
 * Marks and unmarks MIDI files by swapping the second byte of the standard MThd header with P, so
 * a marked file starts with MPhd and is no longer read as MIDI. Both directions copy the file in
 * 1024-byte chunks, changing only that single byte in the first chunk, and each first checks the
 * header through isEncrypted.
 */
package drasanor.iPasToolkit;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class MidiFileEncryptor
{
	public static void decrypt(String inFileName, String outFileName) throws Exception
	{
		// The guard also ensures the file holds at least four bytes, so buffer[1] lies within the
		// first read.
		if (!isEncrypted(inFileName))
			throw new Exception("The file ["+inFileName+"] is not encrypted.");

		int BUFFER_LEN = 1024;
		byte[] midiFileSig = { 'M', 'T', 'h', 'd' };
		byte[] buffer = new byte[BUFFER_LEN];

		// The streams are closed even if read or write throws.
		try (FileInputStream in = new FileInputStream(inFileName);
			FileOutputStream out = new FileOutputStream(outFileName))
		{
			// copy in to out one buffer at a time
			boolean first = true;
			int count;
			while ((count = in.read(buffer)) != -1)
			{
				// The first flag makes only the first chunk change; every later chunk is written
				// unchanged.
				if (first) buffer[1] = midiFileSig[1];
				first = false;
				out.write(buffer, 0, count);
			}
		}
	}

	public static void encrypt(String inFileName, String outFileName) throws Exception
	{
		if (isEncrypted(inFileName))
			throw new Exception("The file ["+inFileName+"] is already encrypted.");

		int BUFFER_LEN = 1024;
		byte[] encryptedMidiFileSig = { 'M', 'P', 'h', 'd' };
		byte[] buffer = new byte[BUFFER_LEN];

		try (FileInputStream in = new FileInputStream(inFileName);
			FileOutputStream out = new FileOutputStream(outFileName))
		{
			// copy in to out one buffer at a time
			boolean first = true;
			int count;
			while ((count = in.read(buffer)) != -1)
			{
				if (first) buffer[1] = encryptedMidiFileSig[1];
				first = false;
				out.write(buffer, 0, count);
			}
		}
	}

	public static boolean isEncrypted(String filename)
	{
		byte[] encryptedMidiFileSig = { 'M', 'P', 'h', 'd' };
		byte[] headerSig;
		FileInputStream in;
		int len;

		try
		{
			in = new FileInputStream(filename);
			headerSig = new byte[4];

			// A file shorter than four bytes, or any IOException, counts as not encrypted.
			if ((len = in.read(headerSig)) == 4)
			{
				if (headerSig[0] == encryptedMidiFileSig[0] &&
					headerSig[1] == encryptedMidiFileSig[1] &&
					headerSig[2] == encryptedMidiFileSig[2] &&
					headerSig[3] == encryptedMidiFileSig[3]) {
					in.close();
					return true;
				}
			}

			in.close();
		}
		catch (IOException ex) {
		}

		return false;
	}

}
