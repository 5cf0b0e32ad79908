/*
 * Resolves a number to a LogLevel, or null if undefined.
 */
package unnamed;

final class LogLevelMapper implements EnumVerifier {

  @Override
  public final EnumValue forNumber(final int value) {
    return ConnectionOptions.LogLevel.forNumber(value);
  }

}
