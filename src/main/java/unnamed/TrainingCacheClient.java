/*
 * Client for one named training cache that shares a single remote connection across overlapping
 * operations by reference counting. beginOperation2 connects on first use and increments
 * operationCount. endOperation decrements it and, at zero, drops the connection future and
 * disconnects once queued work has finished. clear and updateConfig require an open operation and
 * run their remote work through runOperation, which chains off the connection future. The
 * connection and every operation are folded into pendingOperations, and all state is guarded by
 * the instance lock.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class TrainingCacheClient<T extends ExecutorHandle> implements CacheOperations<T> {

  public static final Executor directExecutor = ListenerSetFactory.INSTANCE;
  /**
   * Shared completed future that serves as the empty pendingOperations chain and as the no-op
   * result.
   */
  public static final ListenableFuture<?> nullFuture = FutureUtils.immediateFuture(null);
  public final ServiceConnector connector;
  public CacheSnapshot cacheConfig;
  public final String cacheName;
  public final T prototype;

  /**
   * Number of operations begun but not yet ended; the connection is kept while this is above 0.
   */
  public int operationCount;

  public ListenableFuture<RemoteCacheClient> clientFuture;

  public ListenableFuture<?> pendingOperations;
  public final Executor executor;

  public TrainingCacheClient(
      ServiceConnector connector, CacheSnapshot cacheConfig, T prototype, Executor executor) {
    // Requires exactly one entry, whose key becomes cacheName. For example, an entry keyed
    // "samples" makes every request target "samples".
    Preconditions.checkArgument(cacheConfig.entries.size() == 1);
    this.connector = connector;
    this.cacheConfig = cacheConfig;
    this.cacheName = cacheConfig.entries.get(0).key;
    this.prototype = prototype;
    this.pendingOperations = nullFuture;
    this.executor = executor;
  }

  @Override
  public final synchronized void beginOperation2() {
    // Only the first begin after construction, or after a full end, connects; later begins reuse
    // the same future. An empty cache name or entry key throws IllegalStateException, and an empty
    // type name throws IllegalArgumentException.
    if (clientFuture == null) {
      ServiceConnector serviceConnector = connector;
      CacheSnapshot cacheConfig = this.cacheConfig;

      Preconditions.checkState(!TextUtils.isEmpty(cacheConfig.name), 
          "Invalid cache config: empty cache name"
          );
      for (CacheEntry entry : cacheConfig.entries) {
        Preconditions.checkState(!TextUtils.isEmpty(entry.key),
            "Invalid cache config: empty collection name"
            );
        fju descriptorSet = entry.payload == null ? fju.c : entry.payload;

        String str = entry.key;
        if (descriptorSet == null) {
          throw new NullPointerException(
              Preconditions.format("Invalid cache config: empty file descriptor set for %s", new Object[] { str }));
        }
        Preconditions.checkArgument(!TextUtils.isEmpty(entry.value),
            "Invalid cache config: empty full proto type name for %s",  entry.key);
      }
      ConnectionBuilder connectionBuilder = new ConnectionBuilder(
          serviceConnector.context, serviceConnector.serviceName, ITrainingCacheManagerService.class, BinderToCacheConverter.INSTANCE);
      
      
      // Binding through ConnectionBuilder fails with IOException, which is mapped to reason 4,
      // before ServiceConnectCallback sends the config. The outer wrapper keeps a cancel of this
      // shared future from cancelling the connect chain.
      ListenableFuture<RemoteCacheClient> remoteClient = FutureUtils.nonCancellationPropagating(
          FutureTransforms.transform(
              FutureCatching.catching(connectionBuilder.connect(), 
                  IOException.class,
                  new ConnectionErrorMapper(),
                  serviceConnector.executor), 
                  new ServiceConnectCallback(cacheConfig,
                      serviceConnector.executor,
                      connectionBuilder),
                      serviceConnector.executor));

      clientFuture = remoteClient;
    }
    // The connection future is tracked too, so a later disconnect also waits for a connect that is
    // still pending.
    trackPending(clientFuture);
    operationCount++;
  }

  @Override
  public final synchronized ListenableFuture<?> endOperation() {
    ListenableFuture<?> result;
    // With no open operation the call is a no-op returning a completed future, so extra ends
    // cannot drive the count below zero.
    if (!isOpen()) {
      result = FutureUtils.immediateFuture(null);
    } else {
      operationCount--;
      if (operationCount != 0) {
        result = FutureUtils.immediateFuture(null);
      } else {
        
        // clientFuture is cleared at once, so a begin during the wait starts a fresh connection.
        // If the old connection failed, getDone throws and the disconnect future fails with that
        // error.
        ListenableFuture clientFuture2 = clientFuture;
        clientFuture = null;
        
        // Disconnect only after all pending operations have completed.
        ListenableFuture completionFuture = 
            FutureUtils.whenAllComplete(new ListenableFuture[] {pendingOperations})
            .a((AsyncCallable) () -> ((RemoteCacheClient) 
                FutureUtils.getDone((Future) clientFuture2)).disconnect2(), 
                executor);
        
        // A new session starts with an empty chain and so does not wait on the old disconnect.
        pendingOperations = nullFuture;
        result = FutureUtils.nonCancellationPropagating(completionFuture);
      }
    }
    return result;
  }

  @Override
  public final synchronized ListenableFuture clear() {
    checkInOperation();
    CacheRequestBuilder queryBuilder = CacheRequest.builder(cacheName);


    queryBuilder.label = 
        !TextUtils.isEmpty(queryBuilder.label) 
          ? String.format("(%s) %s %s", 
                      queryBuilder.label, "AND",  null)
          : null;
    
    queryBuilder.source = null;
    queryBuilder.timeRange = null;
    
    CacheRequest query = new CacheRequest(
        queryBuilder.key, 
        queryBuilder.label, 
        null, 
        null, 
        null);

    // The request is keyed by cacheName and runs as an iterator-opening operation once the
    // connection is ready.
    return runOperation(new OpenIteratorOperation<>(this, query));
  }

  @Override
  public final synchronized ListenableFuture<?> updateConfig(CacheStats stats) {
    checkInOperation();
    
    ListenableFuture<?> pendingOperation = null;
    
    // A config without stats compares as CacheStats.defaultInstance, so sending the defaults to
    // such a config returns a completed future and makes no remote call.
    CacheStats defaults = this.cacheConfig.stats == null ? CacheStats.defaultInstance : this.cacheConfig.stats;
    
    if (defaults.equals(stats)) {
      pendingOperation = FutureUtils.immediateFuture(null);
    } else {
      
      GeneratedMessageLite cacheConfigMessage = cacheConfig;
      GeneratedMessageLite.Builder cacheBuilder = (GeneratedMessageLite.Builder) 
          cacheConfigMessage.a(5, null);

      cacheBuilder.a(cacheConfigMessage);
      // cacheConfig is replaced before the remote call, and beginOperation2 sends the replacement
      // on any later reconnection.
      this.cacheConfig = (CacheSnapshot) cacheBuilder.a(stats).e();
    
      pendingOperation = runOperation(cacheClient -> cacheClient.setConfig(stats));
    }

    return pendingOperation;
  }

  private final synchronized void checkInOperation() {
    Preconditions.checkState(isOpen(), "Must call beginOperation() before other operations.");
  }

  private final synchronized boolean isOpen() {
    // Both checks are needed. After the final endOperation, clientFuture is null; before any
    // begin, operationCount is 0.
    return clientFuture != null && operationCount > 0;
  }

  private final synchronized <R> ListenableFuture<R> runOperation(RemoteOperation<R> operation) {
    // execute runs on the executor only after the connection succeeds; a failed connection fails
    // this future without calling execute.
    ListenableFuture<R> afterCompletion = FutureTransforms.transform(clientFuture, operation::execute, executor);
    trackPending(afterCompletion);
    return afterCompletion;
  }

  private final synchronized void trackPending(ListenableFuture<?> operation) {
    // whenAllComplete waits for success or failure, so one failed operation does not break
    // tracking for later ones. Wrapping the operation keeps a cancelled chain from cancelling the
    // caller's future, and NullFutureSupplier ends each step with the shared null future.
    pendingOperations = 
        FutureUtils.whenAllComplete(new ListenableFuture[] {pendingOperations, 
            FutureUtils.nonCancellationPropagating(operation)}).a(NullFutureSupplier.INSTANCE, executor);
  }
  
}
