package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Holds the state of the DLAM system: the training properties per key and the counters that decide
 * whether training is considered done.
 */
public class DlamState {
  /**
   * A singleton instance of the class.
   */
  public static volatile DlamState instance;

  public final DlamStorage storage;

  /**
   * Maps a model name to a value per locale. It stays null until DlamPropertiesLoader sets it, and
   * DlamPropertiesSaver iterates it directly, so a save must follow a load.
   */
  public Map<String, Map<LocaleTag, Float>> dlamProperties;

  /**
   * totalCount and successCount are saved with the properties. Their ratio is compared with a
   * configured threshold to set trained.
   */
  public final AtomicLong totalCount = new AtomicLong();

  public final AtomicLong successCount = new AtomicLong();

  public final AtomicBoolean loaded = new AtomicBoolean(false);

  /**
   * Once true, the loader never recomputes it.
   */
  public final AtomicBoolean trained = new AtomicBoolean(false);

  public final AtomicBoolean trainingEnabled = new AtomicBoolean(false);

  public ResultFuture<Boolean> loadFuture = FutureUtils.immediateFuture(false);

  public ResultFuture<Boolean> saveFuture = FutureUtils.immediateFuture(false);

  public final Scheduler scheduler;

  public final MetricsLogger metricsLogger;

  /**
   * Returns an instance of {@link DlamState}
   *
   * @param context The target context.
   * @return The shared instance of the class.
   */
  public static DlamState getInstance(Context context) {
    // Double-checked locking over the volatile field. The first caller's context builds the
    // instance, and later contexts are ignored.
    if (instance == null) {
      synchronized (DlamState.class) {
        if (instance == null) {
          instance = new DlamState(context);
        }
      }
    }
    return instance;
  }

  /**
   * Constructs a {@link DlamState} from the shared storage, metrics logger and scheduler.
   *
   * @param context The target context.
   */
  private DlamState(Context context) {
    this(
            DlamStorage.getInstance(context),
            MetricsManager.instance,
            ExecutorProvider.getInstance(context).getScheduler(11));
  }

  /**
   * Constructs a {@link DlamState}.
   *
   * @param storage The backing storage facility where DLAM props are stored in a proto format.
   * @param metricsLogger The metric system that aids in determining how long various DLAM
   *     operations take.
   * @param scheduler The shared scheduler services.
   */
  private DlamState(
          DlamStorage storage,
          MetricsLogger metricsLogger,
          Scheduler scheduler) {
    this.storage = storage;
    this.metricsLogger = metricsLogger;
    dlamProperties = null;
    this.scheduler = scheduler;
  }

  public final void clearTrainingFlag() {
    trainingEnabled.set(false);
  }
}
