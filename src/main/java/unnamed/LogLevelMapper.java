package unnamed;

final class LogLevelMapper implements flg {

  @Override
  public final flf a(final int value) {
    return ConnectionOptions.LogLevel.forNumber(value);
  }

}
