/*
 * Converts an IOException from binding into a failure by throwing CacheServiceException with
 * reason 4.
 */
package unnamed;

import java.io.IOException;

final class ConnectionErrorMapper implements AsyncFunction {

  @Override
  public final ListenableFuture apply(Object obj) throws CacheServiceException {
    throw new CacheServiceException(4, (IOException) obj);
  }
}
