/*
 * Keeps one process-wide DLAM wrapper that owns the training cache client and counts
 * auto-correction events. Construction registers a DlamMetricsDelegate with MetricsManager. Its
 * recorder increments this wrapper's revert and correction counters when not training, and the
 * DlamState counters while isTraining is set. getTrainingCache builds the cache client lazily from
 * TrainingCacheConfig and the storage's cache stats, under a lock on trainingCacheRef.
 * onFlagsChanged reacts to the training signal by clearing the DlamState training flag or by
 * marking a pending sync.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/** Wrapper around DLAM, responsible for managing its training cache and state. */
public class DlamWrapper implements DlamListener {
  /**
   * A singleton instance of DlamWrapper.
   */
  public static volatile DlamWrapper instance;

          /** The DLAM configuration storage. */
          public final DlamStorage config;
  /**
   * Supplies the cache name, the collection and proto names, the parameters and the executor used
   * when the cache client is built.
   */
  public final TrainingCacheFactory<TrainingData> cacheSpec;
  public final ExecutorProvider flagProvider;

  /** The training cache client, created lazily. */
  public final AtomicReference<CacheOperations<TrainingData>> trainingCacheRef;
  public final DlamState propertiesHolder;
  public final ContextSource contextSource;
  /**
   * Latched on the first cache creation failure so that only that failure is logged.
   */
  public final AtomicBoolean failureLogged = new AtomicBoolean(false);

  public final Set<Object> observers = Collections.synchronizedSet(new HashSet<>());

  /** Indicates whether DLAM is collecting training data. */
  public final AtomicBoolean isTraining = new AtomicBoolean(false);

  /** Holds the current number of automatic word autocorrections. */
  public final AtomicLong wordAutoCorrectionCount = new AtomicLong(0);

  /**
   * Keeps the current number of times the user reverts autocorrections, which holds the examples on
   * which the initial autocorrection is considered to be incorrect.
   */
  public final AtomicLong revertAutoCorrectCount = new AtomicLong(0);

  /**
   * Raised when the training signal arrives while DLAM is disabled and no training is running.
   */
  public final AtomicBoolean pendingSync = new AtomicBoolean(false);

  /**
   * Starts empty; onFlagsChanged does nothing unless this holds a live context.
   */
  public WeakReference<Context> contextRef = new WeakReference<>(null);

  public static DlamWrapper getInstance(Context context) {
    if (instance == null) {
      synchronized (DlamWrapper.class) {
        if (instance == null) {
          // Collaborators are created from the application context, so the shared objects built
          // from it are bound to the application rather than to a short-lived caller context.
          instance = new DlamWrapper(context.getApplicationContext());
        }
      }
    }
    return instance;
  }

  private DlamWrapper(Context context) {
    this(
            DlamStorage.getInstance(context),
            TrainingCacheConfig.CONFIG,
            ExecutorProvider.getInstance(context),
            DlamState.getInstance(context),
            ContextSourceFactory.getInstance(context));
    ExecutorProvider.getInstance(context).prepareScheduler(11);
    ContextInitializer.init(context);
  }

    private DlamWrapper(
            DlamStorage config,
            TrainingCacheFactory<TrainingData> cacheSpec,
            ExecutorProvider flagProvider,
            DlamState propertiesHolder,
            ContextSource contextSource) {
      FutureUtils.immediateFuture(false);
    this.config = config;
    this.cacheSpec = cacheSpec;
    this.flagProvider = flagProvider;
    this.trainingCacheRef = new AtomicReference<>(null);
    this.propertiesHolder = propertiesHolder;
    this.contextSource = contextSource;
    // Registered last, after every field is assigned, because the delegate's recorder reads
    // isTraining, the counters and propertiesHolder from this instance.
    MetricsManager.instance.addHandler(new DlamMetricsDelegate(this));
  }

  public final CacheOperations<TrainingData> getTrainingCache(Context context) {
    // Fast path without locking: once a client exists it is returned as it is, with no
    // reconfiguration.
    if (trainingCacheRef.get() == null) {
      KeyboardLogger.debug("DlamWrapper", "setupTrainingCache()");
      // If the cached config is still within its TTL and no client exists yet, setup is skipped
      // and the method returns null, so callers must handle a missing cache.
      if (config.configTracker.isStillFresh(DlamStorage.ConfigType.CACHE, config.config.getLong(DlamStorage.CACHE_TTL), "DlamConfigs")) {
        KeyboardLogger.debug(
                "DlamWrapper", "Skipping cache reconfiguration, old config still fresh.");
      } else { synchronized (trainingCacheRef) {
        // Checked again under the lock so that two threads that both passed the unlocked check
        // build only one client.
        if (trainingCacheRef.get() == null) {
          try {
            AtomicReference<CacheOperations<TrainingData>> trainingCache = trainingCacheRef;
            TrainingCacheFactory<TrainingData> cacheSpec = this.cacheSpec;
            Context applicationContext = context.getApplicationContext();
            DlamStorage config = this.config;
            long start = System.currentTimeMillis();
            Scheduler scheduler = ExecutorProvider.getInstance(applicationContext).getScheduler(10);
            ServiceConnector sideloader = new ServiceConnector(applicationContext, scheduler);
            KeyboardLogger.debug(cacheSpec.tag, "getCacheConfig()");
            long ttlMillis_2 = System.currentTimeMillis();
            fju cacheParams = cacheSpec.getCacheParams(applicationContext);
            CacheStats cacheStats = TrainingCacheFactory.getCacheStats(config);
            GeneratedMessageLite.Builder cacheSnapshotBuilder = ((GeneratedMessageLite.Builder) CacheSnapshot.DEFAULT_INSTANCE.a(5, null)).a(cacheSpec.cacheName)
                    .a(cacheStats);
            String cacheCollection;
            // A collection name is required. Without one the method logs and throws
            // IllegalArgumentException, which the IOException handler does not catch.
            if (cacheSpec.collectionName != null) {
              GeneratedMessageLite.Builder cacheEntryBuilder = (GeneratedMessageLite.Builder) CacheEntry.DEFAULT_INSTANCE.a(5, null);
              cacheCollection = cacheSpec.collectionName;
              cacheEntryBuilder.b();
              CacheEntry cacheEntry_ = (CacheEntry) cacheEntryBuilder.b;
              if (cacheCollection == null) {
                throw new NullPointerException();
              }
              cacheEntry_.collectionName = cacheCollection;
              cacheEntryBuilder.b();
              CacheEntry cacheEntry_1 = (CacheEntry) cacheEntryBuilder.b;
              if (cacheParams == null) {
                throw new NullPointerException();
              }
              cacheEntry_1.params = cacheParams;
              cacheCollection = cacheSpec.protoName;
              cacheEntryBuilder.b();
              CacheEntry cacheEntry_2 = (CacheEntry) cacheEntryBuilder.b;
              if (cacheCollection == null) {
                throw new NullPointerException();
              }
              cacheEntry_2.protoName = cacheCollection;
              cacheSnapshotBuilder.b();
              // The entry carries the collection name, the cache parameters and the proto name,
              // and each is null-checked before it is stored.
              CacheSnapshot.addEntry((CacheSnapshot) cacheSnapshotBuilder.b, cacheEntryBuilder);
              CacheSnapshot cacheSnapshot = (CacheSnapshot) cacheSnapshotBuilder.e();
              (new Object[1])[0] = (System.currentTimeMillis() - ttlMillis_2);
              KeyboardLogger.flush();
              fmg executor = cacheSpec.executor;

              // The client combines the sideloader connection, the snapshot and the spec's
              // executor, and it is published to the reference only after it is fully built.
              TrainingCacheClient<TrainingData> cache = new TrainingCacheClient<>( sideloader, cacheSnapshot, executor, TrainingCacheClient.directExecutor);
              (new Object[1])[0] = (System.currentTimeMillis() - start);
              KeyboardLogger.flush();
              trainingCache.set(cache);
            } else {
              KeyboardLogger.error("TrainingCache", "Expected either a collection name or a list of collection names!");
              throw new IllegalArgumentException("getCacheConfig(): Cache collections are not configured properly.");
            }
          } catch (IOException e) {
            // After a failure the reference stays null, so a later call tries setup again but does
            // not log again.
            if (!failureLogged.getAndSet(true)) {
              KeyboardLogger.logError("DlamWrapper", e, "Failed to create cache client, skipping setup");
            }
          }
        } else {
          // Reached only when another thread created the client between the unlocked check and
          // taking the lock; in that case its stats are refreshed from the current config.
          CacheOperations<TrainingData> trainingCache = trainingCacheRef.get();
          DlamStorage config = this.config;
          // endOperation runs in finally so the operation is closed even if updateConfig throws.
          trainingCache.beginOperation();
          try {
            CacheStats cacheStats = TrainingCacheFactory.getCacheStats(config);
            trainingCache.updateConfig(cacheStats);
          } finally {
            trainingCache.endOperation();
          }
          KeyboardLogger.debug("DlamWrapper", "Reconfigured training cache client");
        }
        if (trainingCacheRef.get() != null) {
          trainingCacheRef.get();
          new ServiceHelper();
        }
      } }
    }
    return trainingCacheRef.get();
  }

  @Override
  public final void onFlagsChanged(Set<Integer> signals) {
    if (contextRef.get() != null) {
      // Only the training signal matters here, and only while the storage reports DLAM as
      // disabled.
      for (Integer signal : signals) {
        if (signal == DlamStorage.TRAINING_SIGNAL && !this.config.isEnabled()) {
          if (!contextSource.isActive(DlamSignals.getDefault())) {
            KeyboardLogger.flush();
          }
          // During an active training run the enabled flag is cleared in DlamState; otherwise the
          // change is deferred by marking a sync as pending.
          if (this.isTraining.get()) {
            // Training is active: clear the training flag.
            this.propertiesHolder.clearTrainingFlag();
          } else {
            // Mark a sync as pending.
            pendingSync.set(true);
          }
        }
      }
    }
  }
}
