/*
 * Resolves a number to an IdempotencyLevel, or null if undefined.
 */
package unnamed;

final class IdempotencyLevelMapper implements EnumVerifier {

  @Override
  public final EnumValue forNumber(final int value) {
    return ConnectionOptions.IdempotencyLevel.forNumber(value);
  }

}
