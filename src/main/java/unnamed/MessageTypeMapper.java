package unnamed;

final class MessageTypeMapper implements flg {

  @Override
  public final flf a(final int value) {
    return ConnectionOptions.MessageType.forNumber(value);
  }

}
