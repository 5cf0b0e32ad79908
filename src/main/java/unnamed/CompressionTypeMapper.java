/*
 * Resolves a number to a CompressionType, or null when none matches.
 */
package unnamed;

final class CompressionTypeMapper implements EnumVerifier {

  @Override
  public final EnumValue forNumber(final int value) {
    return ConnectionOptions.CompressionType.forNumber(value);
  }

}
