/*
 * Resolves a number to a PrivacyLevel, or null if undefined.
 */
package unnamed;

final class PrivacyLevelMapper implements EnumVerifier {

  @Override
  public final EnumValue forNumber(final int value) {
    return ConnectionOptions.PrivacyLevel.forNumber(value);
  }

}
