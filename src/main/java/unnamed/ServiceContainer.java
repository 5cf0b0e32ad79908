/*
 * Lazily builds and caches one instance of each monitor and client, giving every one the same
 * TaskExecutor from getExecutor plus the Application, the scheduler supplier and its own slice of
 * Config and Flags. Each cached getter uses double-checked locking on a volatile field, with the
 * component's class object as the lock. Each getter passes the new object through initIfAllowed,
 * which runs init() only when the PermissionGate allows it. getFeatureStore alone is not cached.
 */
package unnamed;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;

import java.util.concurrent.ScheduledExecutorService;

final class ServiceContainer {

  public final Application application;
  public final Supplier<ScheduledExecutorService> scheduledExecutorSupplier;
  public final Config config;
  public final Flags flags;
  public final SharedPreferences preferences;
  public final PermissionGate permissionGate;
  /**
   * Volatile so that a thread which skips the lock in a getter sees a fully published object; the
   * same holds for every lazily set field below.
   */
  public volatile TaskExecutor executor;
  public volatile ApiClient apiClient;
  public volatile BatchSender batchSender;
  public volatile SessionTracker sessionTracker;
  public volatile AnrWatcher anrWatcher;
  public volatile NetworkMonitor networkMonitor;
  public volatile MemoryMonitor memoryMonitor;
  public volatile LifecycleTracker lifecycleTracker;
  public volatile UiTracker uiTracker;
  public volatile ScreenMonitor screenMonitor;
  public volatile PreferencesStore preferencesStore;

  ServiceContainer(Application application, Supplier<ScheduledExecutorService> scheduledExecutorSupplier, Config config, Flags flags, SharedPreferences preferences, PermissionGate permissionGate) {
    this.application = application;
    this.scheduledExecutorSupplier = scheduledExecutorSupplier;
    this.config = config;
    this.flags = flags;
    this.preferences = preferences;
    this.permissionGate = permissionGate;
  }

  final TaskExecutor getExecutor() {
    if (executor == null) {
      // Locks on the class literal, which every ServiceContainer in the process shares, not just
      // this one.
      synchronized (TaskExecutor.class) {
        if (executor == null) {
          // With the lambdaExecutor flag, the executor receives config::createExecutor as a method
          // reference instead of its result; otherwise createExecutor is called here, once.
          executor = flags.lambdaExecutor ? new LambdaExecutor(config::createExecutor) : config.createExecutor();
        }
      }
    }
    return executor;
  }

  /**
   * Reads the endpoint, timeout and retry limit from the API settings once, at first construction,
   * so later config values do not reach the cached client.
   */
  final ApiClient getApiClient() {
    if (apiClient == null) {
      synchronized (ApiClient.class) {
        if (apiClient == null) {
          TaskExecutor taskExecutor = getExecutor();
          ApiSettings apiSettings = config.getApiSettings();
          apiClient = initIfAllowed(new ApiClient(
              taskExecutor,
              application,
              scheduledExecutorSupplier,
              apiSettings.endpoint,
              apiSettings.timeoutMs,
              apiSettings.retryLimit));
        }
      }
    }
    return apiClient;
  }

  final BatchSender getBatchSender() {
    if (batchSender == null) {
      synchronized (BatchSender.class) {
        if (batchSender == null) {
          batchSender = initIfAllowed(new BatchSender(getExecutor(), application, scheduledExecutorSupplier));
        }
      }
    }
    return batchSender;
  }

  final boolean isNetworkEnabled() {
    return config.getNetworkSettings().enabled;
  }

  /**
   * With enhanced crash settings, the tracker wraps the lazily built LifecycleTracker, taking the
   * LifecycleTracker.class lock while SessionTracker.class is held; otherwise a NoopTracker is
   * used. ExecutorServices.checkState on API level 24 runs only after these steps, and only on
   * first construction.
   */
  final SessionTracker getAnrWatcher() {
    if (sessionTracker == null) {
      synchronized (SessionTracker.class) {
        if (sessionTracker == null) {
          Tracker tracker = config.getCrashSettings().enhanced ? new EventTracker(getLifecycleTracker()) : new NoopTracker();
          TaskExecutor taskExecutor = getExecutor();
          CrashSettings settings = config.getCrashSettings();
          ExecutorServices.checkState(Build.VERSION.SDK_INT >= 24);
          sessionTracker = initIfAllowed(new SessionTracker(
              taskExecutor,
              application,
              scheduledExecutorSupplier,
              settings.sampleRate,
              settings.maxReports,
              tracker,
              settings.uploadInterval));
        }
      }
    }
    return sessionTracker;
  }

  final boolean isTracking() {
    return config.getTrackingSettings().enabled;
  }

  final AnrWatcher getCrashReporter() {
    if (anrWatcher == null) {
      synchronized (AnrWatcher.class) {
        if (anrWatcher == null) {
          // When flags.checkDevice is false, DeviceChecks.isSupported is never called and
          // supported is false; anrEnabled is passed straight through.
          boolean supported = flags.checkDevice && DeviceChecks.isSupported(application);
          TaskExecutor taskExecutor = getExecutor();
          NetworkSettings settings = config.getNetworkSettings();
          anrWatcher = initIfAllowed(new AnrWatcher(
              taskExecutor,
              settings.connectTimeout,
              settings.readTimeout,
              settings.writeTimeout,
              scheduledExecutorSupplier,
              application,
              settings.maxRetries,
              supported,
              flags.anrEnabled));
        }
      }
    }
    return anrWatcher;
  }

  /**
   * Tracking settings are used when isTracking() is true, fallback settings otherwise; both
   * branches also pass the lifecycle sessionEnabled value. The choice is made once and then
   * cached.
   */
  final NetworkMonitor getSessionManager() {
    if (networkMonitor == null) {
      synchronized (NetworkMonitor.class) {
        if (networkMonitor == null) {
          networkMonitor = initIfAllowed(isTracking()
              ? NetworkMonitor.create(getExecutor(), application, scheduledExecutorSupplier, config.getLifecycleSettings().sessionEnabled, config.getTrackingSettings())
              : NetworkMonitor.create(getExecutor(), application, scheduledExecutorSupplier, config.getLifecycleSettings().sessionEnabled, config.getFallbackSettings()));
        }
      }
    }
    return networkMonitor;
  }

  final boolean isEventsEnabled() {
    return config.getMemorySettings().eventsEnabled;
  }

  /**
   * Reads the memory settings once; trackLowMemory comes from Flags rather than from the memory
   * settings.
   */
  final MemoryMonitor getMemoryMonitor() {
    if (memoryMonitor == null) {
      synchronized (MemoryMonitor.class) {
        if (memoryMonitor == null) {
          TaskExecutor taskExecutor = getExecutor();
          MemorySettings settings = config.getMemorySettings();
          // the builder instance is not used
          new MemoryMonitor.Builder();
          memoryMonitor = initIfAllowed(new MemoryMonitor(
              taskExecutor,
              application,
              scheduledExecutorSupplier,
              settings.interval,
              settings.trackMemory,
              settings.metricsConfig,
              settings.trackCpu,
              flags.trackLowMemory));
        }
      }
    }
    return memoryMonitor;
  }

  final boolean isTraceEnabled() {
    return config.getLifecycleSettings().traceEnabled;
  }

  /**
   * Also reached through ContainerProvider.get(); uses reportInterval and maxSamples from the
   * lifecycle settings.
   */
  final UiTracker getUiTracker() {
    if (uiTracker == null) {
      synchronized (UiTracker.class) {
        if (uiTracker == null) {
          TaskExecutor taskExecutor = getExecutor();
          LifecycleSettings settings = config.getLifecycleSettings();
          uiTracker = initIfAllowed(new UiTracker(
              taskExecutor,
              application,
              scheduledExecutorSupplier,
              settings.reportInterval,
              settings.maxSamples));
        }
      }
    }
    return uiTracker;
  }

  /**
   * Each ScreenMonitor gets a new ScreenStateHolder and a registry from
   * LifecycleRegistry.of(application); trackScreen comes from Flags and trackLifecycle from
   * config.
   */
  final ScreenMonitor getScreenMonitor() {
    if (screenMonitor == null) {
      synchronized (ScreenMonitor.class) {
        if (screenMonitor == null) {
          TaskExecutor taskExecutor = getExecutor();
          screenMonitor = initIfAllowed(new ScreenMonitor(
              application,
              flags.trackScreen,
              config.getScreenSettings().trackLifecycle,
              LifecycleRegistry.of(application),
              scheduledExecutorSupplier,
              new ScreenStateHolder(),
              taskExecutor));
        }
      }
    }
    return screenMonitor;
  }

  /**
   * The TimeSource receives wall-clock and elapsed-realtime suppliers as method references, so it
   * reads the clocks when it needs them, along with the sampling interval.
   */
  final PreferencesStore getPreferencesStore() {
    if (preferencesStore == null) {
      synchronized (PreferencesStore.class) {
        if (preferencesStore == null) {
          TaskExecutor taskExecutor = getExecutor();
          PreferencesSettings settings = config.getPreferencesSettings();
          preferencesStore = initIfAllowed(new PreferencesStore(
              taskExecutor,
              application,
              scheduledExecutorSupplier,
              preferences,
              new TimeSource(StorageInfo.of(application), new ProcessInfo(application), System::currentTimeMillis, SystemClock::elapsedRealtime, settings.sampleInterval),
              settings.maxEntries));
        }
      }
    }
    return preferencesStore;
  }

  /**
   * Within this class it is called only from getAnrWatcher, when the crash settings are enhanced.
   */
  private LifecycleTracker getLifecycleTracker() {
    if (lifecycleTracker == null) {
      synchronized (LifecycleTracker.class) {
        if (lifecycleTracker == null) {
          lifecycleTracker = initIfAllowed(new LifecycleTracker(
              getExecutor(),
              application,
              scheduledExecutorSupplier));
        }
      }
    }
    return lifecycleTracker;
  }

  final boolean isCacheEnabled() {
    return config.getFeatureSettings().enabled;
  }

  /**
   * Not cached: each call builds a new FeatureStore and may init it again, so each caller gets a
   * distinct instance.
   */
  final FeatureStore getFeatureStore() {
    TaskExecutor taskExecutor = getExecutor();
    FeatureOptions options = config.getFeatureSettings().options;
    return initIfAllowed(new FeatureStore(
        taskExecutor,
        application,
        scheduledExecutorSupplier,
        preferences,
        options.appId,
        options.appVersion,
        options.buildKey()));
  }

  /**
   * The object is returned whether or not init() ran, and the cached getters store it either way.
   * A component the gate denies therefore stays uninitialized and is not retried on later calls.
   */
  final <X extends Initializable> X initIfAllowed(X initializable) {
    // init() runs only when isAllowed returns true.
    if (permissionGate.isAllowed(initializable)) {
      initializable.init();
    }
    return initializable;
  }
}
