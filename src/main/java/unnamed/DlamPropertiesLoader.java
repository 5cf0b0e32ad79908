/*
 * Reads the DLAM properties proto file into the shared DlamState on a worker thread, as a Callable
 * that returns whether loading succeeded. A missing file counts as success with an empty property
 * map. An unreadable or unparsable file leaves dlamProperties and the counters as they were and
 * reports failure. Afterwards it derives the trained flag from the stored success and total counts
 * unless training is already marked done, and it logs the elapsed time on every path.
 */
package unnamed;

import android.os.SystemClock;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/** Concurrently load DLAM properties. */
public final class DlamPropertiesLoader implements Callable<Boolean> {

  public final DlamState state;

  public DlamPropertiesLoader(DlamState state) {
    this.state = state;
  }

  @Override
  public final Boolean call() {
    DlamState state = this.state;
    KeyboardLogger.flush();
    long startTime = SystemClock.elapsedRealtime();
    boolean loaded = false;
    AtomicBoolean loaded1 = state.loaded;
    DlamState dlamState = state;
    File file = dlamState.storage.getPropertiesFile();
    // With no file yet, as on a first run, the load counts as successful with empty properties,
    // and the counters keep their current values.
    if (!FileCopyHelper.exists(file)) {
      KeyboardLogger.flush();
      dlamState.dlamProperties = new HashMap<>();
      loaded = true;
    } else {
      byte[] content = FileCopyHelper.readBytes(file, (int) file.length());
      if (content == null) {
        KeyboardLogger.warn(
                "DlamProperties", "loadDlamProperties(): Failed to load DLAM properties from file.", new Object[0]);
      } else {
        new ProtoSerializer();
        DlamPropertiesProto proto = ProtoSerializer.deserialize(new DlamPropertiesProto(), content);
        if (proto == null) {
          KeyboardLogger.warn("DlamProperties", "loadDlamProperties(): Failed to parse DLAM properties.", new Object[0]);
        } else {
          Map<String, Map<LocaleTag, Float>> properties =
                  proto.models == null
                          ? new HashMap<>()
                          : new HashMap<>();
          if (proto.models != null) {
            for (DlamModelEntry proto1 : proto.models) {
              Map<LocaleTag, Float> m = new HashMap<>();
              // A later model with the same name replaces the earlier map, and within one model a
              // repeated key keeps the last value.
              properties.put(proto1.name, m);
              for (DlamWordEntry entry : proto1.entries) {
                m.put(LocaleTag.fromString(entry.key), entry.value);
              }
            }
          }
          dlamState.dlamProperties = properties;
          if (proto.stats != null) {
            dlamState.totalCount.set(proto.stats.totalCount);
            dlamState.successCount.set(proto.stats.successCount);
            dlamState.trained.set(proto.stats.trained);
          }
          dlamState.trainingEnabled.set(proto.trainingEnabled);
          loaded = true;
        }
      }
    }
    // Set before the trained check, so a failed load still reaches the ratio check using whatever
    // counters DlamState already held.
    loaded1.set(loaded);
    if (!state.trained.get()) {
      // The success ratio is capped at 1 and is 0 when no totals exist. For example, 30 successes
      // out of 40 totals gives 0.75, which marks training done only if it exceeds the float the
      // storage config returns for that key.
      double successProbability =
              dlamState.totalCount.get() == 0
                      ? 0
                      : Math.min(1, dlamState.successCount.doubleValue() / dlamState.totalCount.doubleValue());
      dlamState.trained.set(
              successProbability > dlamState.storage.config.getFloat(2131623936));
    }
    long endTime = SystemClock.elapsedRealtime();
    state.metricsLogger.logTiming(DlamEvent.LOAD_DLAM_PROPERTIES, endTime - startTime);
    return state.loaded.get();
  }
}
