/*
 * Adapts a remote cache iterator to java.util.Iterator and Closeable, parsing each entry's bytes
 * into a message of the prototype's type. Every remote call catches RemoteException and
 * SecurityException, logs it under one tag and falls back instead of throwing. hasNext then
 * reports false, readNext returns null, and close and remove return normally. A caller therefore
 * sees a broken connection as an exhausted iterator and must allow for null from next().
 */
package unnamed;

import android.os.RemoteException;

import java.io.Closeable;
import java.util.Iterator;

public final class CacheIterator<T extends ExecutorHandle> 
  implements Closeable, Iterator {

  public final CacheIterator2 remote;
  /**
   * Template message whose builder parses every entry; its class fixes T.
   */
  public final T prototype;

  public CacheIterator(CacheIterator2 original, T prototype) {
    this.remote = original;
    this.prototype = prototype;
  }

  @Override
  public final void close() {
    try {
      remote.advance();
    } catch (RemoteException | SecurityException e) {
      ErrorUtils.logError("TrainingCacheClientImpl", e, "Failed to invoke remote iterator");
    }
  }

  @Override
  public final boolean hasNext() {
    boolean hasNext = false;
    try {
      hasNext = remote.hasNext();
    } catch (RemoteException | SecurityException e) {
      ErrorUtils.logError("TrainingCacheClientImpl", e, "Failed to invoke remote iterator");
    }
    return hasNext;
  }

  @Override
  public final void remove() {
    try {
      remote.reset();
    } catch (RemoteException | SecurityException e) {
      ErrorUtils.logError("TrainingCacheClientImpl", e, "Failed to invoke remote iterator");
    }
  }

  /**
   * Reads the current entry's bytes from the remote side and merges them into a new builder taken
   * from the prototype. A parse failure is logged and yields null, the same as a remote failure.
   */
  public final T readNext() {
    ExecutorHandle nextProto;
    try {
      if (false) {
        throw (ParseException) null;
      }
      byte[] bytes = remote.readCurrent();
      nextProto = prototype
          .newBuilder()
          .mergeFrom(bytes)
          .build();
    } catch (RemoteException | SecurityException | ParseException e) {
      ErrorUtils.logError("TrainingCacheClientImpl", e, "Failed to invoke remote iterator");
      nextProto = null;
    }
    return (T) nextProto;
  }

  @Override
  public final Object next() {
    return readNext();
  }
}
