package unnamed;

final class CompressionTypeMapper implements flg {

  @Override
  public final flf a(final int value) {
    return ConnectionOptions.CompressionType.forNumber(value);
  }

}
