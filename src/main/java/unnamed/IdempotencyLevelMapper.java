package unnamed;

final class IdempotencyLevelMapper implements flg {

  @Override
  public final flf a(final int value) {
    return ConnectionOptions.IdempotencyLevel.forNumber(value);
  }

}
