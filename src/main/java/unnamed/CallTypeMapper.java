/*
 * Resolves a number to a CallType, giving null for undefined numbers.
 */
package unnamed;

final class CallTypeMapper implements EnumVerifier {

  @Override
  public final EnumValue forNumber(final int value) {
    return CallOptions.CallType.forNumber(value);
  }

}
