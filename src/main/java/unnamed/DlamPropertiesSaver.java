/*
 * Writes the shared DlamState's properties, counters and training flag to the properties file as a
 * DlamPropertiesProto, in the same shape the loader reads back. It returns whether the write
 * succeeded and logs how long it took.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Concurrently save DLAM properties. */
public final class DlamPropertiesSaver implements Callable<Boolean> {

  public final DlamState state;

  public DlamPropertiesSaver(DlamState state) {
    this.state = state;
  }

  @Override
  public final Boolean call() {
    Boolean saved = false;
    KeyboardLogger.flush();
    long startTime = SystemClock.elapsedRealtime();
    DlamPropertiesProto proto = new DlamPropertiesProto();
    List<DlamModelEntry> models = new ArrayList<>();
    // dlamProperties must be non-null here. DlamState starts it as null, and the loader sets it
    // only on its no-file and parsed paths, so a successful load must finish first.
    for (String model : state.dlamProperties.keySet()) {
      List<DlamWordEntry> dlamWordEntryList = new ArrayList<>();
      for (Map.Entry<LocaleTag, Float> entry : state.dlamProperties.get(model).entrySet()) {
        DlamWordEntry kv = new DlamWordEntry();
        // Locale keys are stored in their string form, which the loader turns back into tags with
        // LocaleTag.fromString.
        kv.key = entry.getKey().toString();
        kv.value = entry.getValue();
        dlamWordEntryList.add(kv);
      }
      DlamModelEntry me = new DlamModelEntry();
      me.name = model;
      me.entries = dlamWordEntryList.toArray(new DlamWordEntry[0]);
      models.add(me);
    }
    proto.models = models.toArray(new DlamModelEntry[0]);
    proto.stats = new DlamStats();
    proto.stats.totalCount = state.totalCount.get();
    proto.stats.successCount = state.successCount.get();
    proto.stats.trained = state.trained.get();
    proto.trainingEnabled = state.trainingEnabled.get();
    new ProtoSerializer();
    saved = FileCopyHelper.writeBytes(ProtoSerializer.serialize(proto,proto), state.storage.getPropertiesFile());
    long endTime = SystemClock.elapsedRealtime();
    state.metricsLogger.logTiming(
            DlamEvent.SAVE_DLAM_PROPERTIES, endTime - startTime);
    return saved;
  }
}
