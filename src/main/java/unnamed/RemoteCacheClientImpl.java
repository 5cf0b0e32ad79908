/*
 * Implements RemoteCacheClient over a bound TrainingCache service and runs every remote call on
 * the Scheduler, reporting each outcome through a future. Failures become CacheServiceException
 * with reason 4 for remote, dead-object and security errors, and reason 1 for anything else.
 * openIterator completes through a callback stub, while config changes and disconnects go through
 * runCommand. The disconnected flag is set by DisconnectCommand and lets finalize warn about
 * clients that were never disconnected.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

public final class RemoteCacheClientImpl implements RemoteCacheClient {
  public final Scheduler executor;

  public final ConnectionBuilder connector;

  public final TrainingCache remoteService;

  public final IBinder binder;

  public final AtomicBoolean disconnected;

  public RemoteCacheClientImpl(
      Scheduler executor,
      ConnectionBuilder connector,
      TrainingCache remoteService,
      IBinder binder) {
    this.disconnected = new AtomicBoolean(false);
    this.executor = executor;
    this.connector = connector;
    this.remoteService = remoteService;
    this.binder = binder;
  }

  @Override
  public final void finalize() {
    // Runs only when the object is garbage collected; it logs a warning but does not disconnect.
    if (!this.disconnected.get()) {
      DebugLog.instance.log(Level.WARNING, 
          "TrainingCacheClientImpl", 
          null, "disconnect() method never called");}
  }

  @Override
  public final <T extends ExecutorHandle> ListenableFuture<CacheIterator<T>> openIterator(
      CacheRequest re, T prototype) {
    
    ListenableFuture future;
    OpenIteratorArgs args = new OpenIteratorArgs<>(
        this, re, prototype);
    ResultDispatcher resultFuture = new ResultDispatcher();
    // resultFuture is handed to SelectDataCallbackStub together with the prototype, so this task
    // sets only failures to make the call; any other result is left to the stub.
    executor.execute(() -> {
      try {
        RemoteCacheClientImpl cache = args.cache;
        CacheRequest query2 = args.query;
        ExecutorHandle prototype2 = args.prototype;
        cache.remoteService.selectData(query2, 
            new SelectDataCallbackStub(resultFuture, prototype2));
      } catch (DeadObjectException | SecurityException e) {
        resultFuture.setFailure(new CacheServiceException(4, e));
      } catch (Throwable e) {
        resultFuture.setFailure(new CacheServiceException(1, e));
      }
    });

    future = resultFuture;
    return future;
  }

  @Override
  public final ListenableFuture<?> setConfig(CacheStats stats) {
    return runCommand(new SetConfigCommand(this, stats));
  }

  @Override
  public final ListenableFuture<?> disconnect2() {
    return runCommand(new DisconnectCommand(this));
  }

  /**
   * The command runs inside callAsync on the scheduler. A normal return yields SUCCESS_SIGNAL, and
   * any throwable is rethrown as CacheServiceException for the future to carry.
   */
  private final ListenableFuture<?> runCommand(RemoteCommand command) {
    ListenableFuture<?> runOperation = executor.callAsync(() -> {
      try {
         command.run();
        return SUCCESS_SIGNAL;
      } catch (RemoteException | SecurityException e) {
        throw new CacheServiceException(4, e);
      } catch (Throwable e) {
        throw new CacheServiceException(1, e);
      }
    });
    
    return runOperation;
  }

  public static final Object SUCCESS_SIGNAL = new Object();
}
