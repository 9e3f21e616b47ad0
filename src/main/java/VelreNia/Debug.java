/*
 * Prints numbered debug lines to standard output, each prefixed with a running count shared by
 * both methods, the current time in milliseconds and the thread name; dump also prints a byte
 * array as hex.
 */
package VelreNia;

// set of debug utilities
public class Debug {
	public static int messageCount = 0;
	public static long startTime = 0;

	public static void log(String message){
		System.out.println(messageCount++ + " " + System.currentTimeMillis()
				+ " " + Thread.currentThread().getName() + " " + message);
	}

	public static void dump(byte[] buffer){
		System.out.println(messageCount++ + " " + System.currentTimeMillis()
				+ " " + Thread.currentThread().getName() + "----------------");
		if(buffer == null)
			System.out.println(buffer);
		else {
			boolean newline = false;
			for(int i = 0; i < buffer.length; i++){
				// A negative byte widens to eight hex digits, so -1 gives FFFFFFFF and is cut to
				// FF; 10 gives A and is padded to 0A.
				String hex = Integer.toHexString(buffer[i]).toUpperCase();
				if(hex.length() == 1)
					hex = "0"+hex;
				else if(hex.length() > 2)
					hex = hex.substring(hex.length() - 2);
				// The line break is printed before the next byte once every sixteenth byte is
				// done, so rows hold sixteen bytes.
				if(newline)
					System.out.println();
				System.out.print(hex+" ");
				newline = ((i%16) == 15);
			}
			System.out.println();
		}
		System.out.println("----------------");
	}
}
