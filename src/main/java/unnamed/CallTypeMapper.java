package unnamed;

final class CallTypeMapper implements flg {

  @Override
  public final flf a(final int value) {
    return CallOptions.CallType.forNumber(value);
  }

}
