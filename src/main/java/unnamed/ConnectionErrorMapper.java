package unnamed;

import java.io.IOException;

/**
 * Turns a connection IOException into CacheServiceException with reason 4, so callers see one
 * failure type.
 */
final class ConnectionErrorMapper implements fab {

  @Override
  public final Future2 a(Object obj) throws CacheServiceException {
    throw new CacheServiceException(4, (IOException) obj);
  }
}
