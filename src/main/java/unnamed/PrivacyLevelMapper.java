package unnamed;

final class PrivacyLevelMapper implements flg {

  @Override
  public final flf a(final int value) {
    return ConnectionOptions.PrivacyLevel.forNumber(value);
  }

}
