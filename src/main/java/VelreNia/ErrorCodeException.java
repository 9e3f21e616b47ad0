package VelreNia;

/**
 * An error reported by its numeric code, such as 285 when no temporary file can be made.
 */
public class ErrorCodeException extends Exception {
	public ErrorCodeException(int code) {
		// The code survives only in the message text; no field or getter keeps it.
		super("Error " + code);
	}
}
