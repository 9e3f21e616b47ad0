/*
 * Converts bytes to and from a printable form with two characters per byte. The first two
 * characters carry a starting seed and an increment, each byte becomes its quotient and remainder
 * by the current seed, and the seed changes after every byte. decode(String) decodes only input
 * that starts with the "*" that encodeStr adds.
 */
package drasanor.toolkit;

public class Decoder extends ParameterDecoder {

  public String decode(byte[] data) {
    // Setup the seed keys
    long seed = data[0] - 30;
    long seedInc = data[1] - 30;
    StringBuffer buf = new StringBuffer();

    for (int i = 2; i < data.length; i += 2)  {
      // With seed 5, byte 65 is written as 45 and 33 and read back as (45-32)*5 + 0 = 65; the seed
      // then moves into 2..15 exactly as in encode.
      long mult = (data[i] - 32) * seed;
      long remainder = data[i + 1] - 33;

      buf.append((char)(new Long(mult + remainder)).byteValue());

      // Increment the seed the next block.
      seed = ((seed + seedInc) % 14) + 2;
    }

    return buf.toString();
  }

  public String decode(String data) {
    if (data.startsWith("*"))
      return decode(data.substring(1).getBytes());
    else
	     return data;
  }

  public byte[] encode(byte[] data)  {
    long seed = Math.round(Math.random() * 30) + 2; // 2..32
    long seedInc = Math.round(Math.random() * 8) + 2; // 2..10
    StringBuffer buf = new StringBuffer();

    char ch1 = (char)(new Long(seed + 30)).byteValue();
    char ch2 = (char)(new Long(seedInc + 30)).byteValue();

    buf.append(ch1);
    buf.append(ch2);

    // Encode the data with the two seeds
    for (int i = 0; i < data.length; i++) {
      ch1 = (char)(new Long((data[i] / seed) + 32)).byteValue();
      long val = (data[i] % seed);
      ch2 = (char)(new Long(val + 33)).byteValue();

      // Increment the seed the next block.
      seed = ((seed + seedInc) % 14) + 2;

      buf.append(ch1);
      buf.append(ch2);
    }

    return buf.toString().getBytes();
  }

  public String encodeStr(String data) {
    return "*" + new String(encode(data.getBytes()));
  }
}
