/*
 * Resolves a number to a TransportType, or null if undefined.
 */
package unnamed;

final class TransportTypeMapper implements EnumVerifier {

  @Override
  public final EnumValue forNumber(final int value) {
    return ConnectionOptions.TransportType.forNumber(value);
  }

}
