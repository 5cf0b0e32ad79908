/*
 * Resolves a number to a MessageType, or null if undefined.
 */
package unnamed;

final class MessageTypeMapper implements EnumVerifier {

  @Override
  public final EnumValue forNumber(final int value) {
    return ConnectionOptions.MessageType.forNumber(value);
  }

}
