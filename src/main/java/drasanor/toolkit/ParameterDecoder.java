package drasanor.toolkit;

/**
 * Base of the decoders that IniFile.getLine applies to a stored parameter.
 */
public abstract class ParameterDecoder {
  /**
   * Receives the stored text as read; getLine returns whatever comes back.
   */
  public abstract String decode(String data);
}
