package unnamed;

final class TransportTypeMapper implements flg {

  @Override
  public final flf a(final int value) {
    return ConnectionOptions.TransportType.forNumber(value);
  }

}
