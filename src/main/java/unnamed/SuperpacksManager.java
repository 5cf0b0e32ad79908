package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The app's data packs: gathers the superpacks of the strategy providers named in the string
 * array superpacks_strategy_providers, and builds the pack engine ({@link ManifestValidator}) for
 * them on the first {@link #initialize()}. Pack users chain their manifest and pack functions
 * (RegisterManifestFunction, OpenPacksFunction, GetSyncVersionFunction...) on initialize().
 */
public final class SuperpacksManager {
  /** The names of the superpacks registered with the engine. */
  public static final Set<String> registeredNames = new HashSet<>();
  private static SuperpacksManager manager;
  private static Tracker tracker;

  public final Context context;
  public final AtomicReference<ManifestValidator> validator = new AtomicReference<>();
  public final List<Superpack> superpacks = new CopyOnWriteArrayList<>();
  public final FeatureFlags flags = FeatureFlags.INSTANCE;
  /** Runs the setup and the manager's steps one at a time. */
  public final ListeningScheduledExecutorService executor = new Tracker(1, "SuperpacksMgr");
  public final MetricsLogger metricsLogger = EventBus.instance;

  private SuperpacksManager(Context context) {
    this.context = context.getApplicationContext();
  }

  public static synchronized SuperpacksManager getManager(Context context) {
    if (manager == null || manager.context != context.getApplicationContext()) {
      manager = new SuperpacksManager(context);
    }
    return manager;
  }

  /** The executor of the download jobs. */
  public static synchronized Tracker getTracker(Context context) {
    if (tracker == null) {
      tracker = new Tracker(2, "SuperpacksJobs");
    }
    return tracker;
  }

  public static Executor getExecutor(Context context) {
    return getTracker(context);
  }

  /** The download settings of the fetcher that works without the job scheduler. */
  public static DownloadOptions getFetcherConfig(Context context) {
    return DownloadOptions.create(DownloadPriority.values()[0], 2, 0);
  }

  /** The maker's device-services app is not part of this app. */
  public static boolean isGmsAvailable(Context context) {
    return false;
  }

  public static boolean isGmsUpToDate(Context context) {
    return false;
  }

  /** Builds the pack engine once; the future completes when it is ready. */
  public ListenableFuture<Void> initialize() {
    return FutureUtils.submitAsync(new InitializeCallable(this), executor);
  }

  public void markRegistered(String name) {
    synchronized (registeredNames) {
      registeredNames.add(name);
    }
  }

  /** The superpacks of every strategy provider named in the resources. */
  public static List<Superpack> loadSuperpacks(Context context) {
    List<Superpack> superpacks = new ArrayList<>();
    for (String className : context.getResources().getStringArray(R.array.superpacks_strategy_providers)) {
      try {
        StrategyProvider provider =
            (StrategyProvider) Class.forName(className).getConstructor().newInstance();
        superpacks.addAll(provider.getStrategies(context));
      } catch (ReflectiveOperationException | ClassCastException e) {
        Logger.e("SuperpacksMgr", e, "Cannot load strategy provider %s", className);
      }
    }
    return Collections.unmodifiableList(superpacks);
  }

  /** Gives the engine the superpack's own processor, which goes before the default ones. */
  public static void applySuperpack(Superpack superpack, ManifestValidator validator) {
    if (superpack.pack != null) {
      validator.packManager.processors.add(0, superpack.pack);
    }
  }

  /** The name that the pack's metrics are logged under. */
  public static String getTrackingName(String packName) {
    return "superpacks_" + packName;
  }
}
