/*
 * Holds experiment flag values backed by two SharedPreferences files: one for server-delivered
 * configuration and one for local overrides that take precedence. Typed getters resolve a resource
 * id to its entry name and look the name up in the overrides, then the configuration. They memoize
 * the outcome in a per-id cache and fall back to the app resource value when no flag of the
 * requested type exists. applyConfiguration merges a server response into the configuration file,
 * swaps it in, clears the cache, processes any urgent signal and notifies observers of changed
 * ids; the setters write single overrides in a similar way. refreshConfiguration decides whether
 * to fetch now, fetch later on the main thread via ConfigRefreshTask, or do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Printer;
import android.util.SparseArray;
import android.util.TypedValue;

import com.google.android.apps.inputmethod.libs.experiments.ExperimentTaskRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class ExperimentConfig
  extends PhenotypeBase
  implements EmojiSearchAware
{
  /**
   * Delay before a non-forced refresh posted by refreshConfiguration runs refreshTask: 5 seconds,
   * i.e. 5000 ms.
   */
  public static final long REFRESH_DELAY_MS = TimeUnit.SECONDS.toMillis(5L);
  public final String[] experimentIds;
  public final String experimentName;
  /**
   * Server-delivered flags by name, as last loaded or applied; applyConfiguration replaces the
   * whole map under the object lock rather than mutating it.
   */
  public Map<String, ExperimentFlag> configMap = new HashMap();
  public final MetricsLogger metrics;
  /**
   * Locally set flags by name; findFlag consults this before configMap, so an override shadows a
   * server value of the same name.
   */
  public Map<String, ExperimentFlag> overrideMap = new HashMap();
  /**
   * Memo of findFlag results keyed by resource id, including null for misses and type mismatches;
   * it must be cleared whenever either map changes, or stale values would be served.
   */
  public SparseArray<ExperimentFlag> flagCache = new SparseArray();
  /**
   * Bound to the main looper, so the delayed refresh posted through it runs on the main thread.
   */
  public final Handler handler;
  public final Runnable refreshTask;
  
  /**
   * Public entry point; supplies an empty listener map to the base class.
   */
  public ExperimentConfig(Context context, String[] experimentIds, String experimentName, MetricsLogger metrics)
  {
    this(context, experimentIds, experimentName, metrics, new HashMap());
  }
  
  private ExperimentConfig(Context context, String[] experimentIds, String experimentName, MetricsLogger metrics, HashMap<DlamListener, Set<Integer>> listeners)
  {
    super(context, listeners);
    this.experimentIds = experimentIds;
    this.experimentName = experimentName;
    // metrics must be assigned before the two loads below, because loadConfigMap logs its timing
    // through it.
    this.metrics = metrics;
    // Both files are read synchronously here, so construction costs two disk reads.
    configMap = loadConfigMap("exp_config");
    overrideMap = loadConfigMap("exp_override");
    handler = new Handler(this.context.getMainLooper());
    refreshTask = new ConfigRefreshTask(this);
    // Registration is the last step, so every field is already set.
    EventBus.instance.register(this);
  }
  
  /**
   * Copies every override into the given resolver by calling its typed setter with the resource id
   * found for the flag name. Type codes map as 2 boolean, 1 long, 3 float (narrowed from double),
   * 4 string and 5 bytes; any other code is only logged.
   */
  @Override
  public final synchronized void propagateOverrides(StringResolver resolver)
  {
    Iterator<String> iterator = overrideMap.keySet().iterator();
    while (iterator.hasNext())
    {
      String flagName = iterator.next();
      ExperimentFlag flag = overrideMap.get(flagName);
      Integer resId = Integer.valueOf(findResourceId(flagName, null));
      if (flag.type == 2) {
        resolver.setBoolean(resId.intValue(), flag.booleanValue());
      } else if (flag.type == 1) {
        resolver.setLong(resId.intValue(), flag.longValue());
      } else if (flag.type == 3) {
        resolver.setFloat(resId.intValue(), (float)flag.doubleValue());
      } else if (flag.type == 4) {
        resolver.setString(resId.intValue(), flag.stringValue());
      } else if (flag.type == 5) {
        resolver.setBytes(resId.intValue(), flag.bytesValue());
      } else {
        Logger.severe("PhenotypeExpConfig", "propagateOverrides() : Flag [%d:%s] has unsupported %d value", new Object[] { resId, flagName, Integer.valueOf(flag.type) });
      }
    }
  }
  
  /**
   * Reads every entry of the named preferences file into flags. Strings, booleans, longs and
   * floats become flags of the matching kind, a key prefixed with "__bytes__" becomes a byte flag,
   * and values of any other stored type are dropped. Load time is reported to metrics under a
   * timer chosen by file name.
   */
  private final Map<String, ExperimentFlag> loadConfigMap(String fileName)
  {
    long startTime = SystemClock.elapsedRealtime();
    Map<String, ExperimentFlag> flags = new HashMap<>();
    Map<String, ?> allPrefs = context.getSharedPreferences(fileName, 0).getAll();
    Iterator<String> iterator = allPrefs.keySet().iterator();
    while (iterator.hasNext())
    {
      String key = iterator.next();
      Object value = allPrefs.get(key);
      if ((value instanceof String)) {
        // Byte array flags are stored Base64-encoded under a "__bytes__"-prefixed key.
        if (key.startsWith("__bytes__")) {
          // The prefix is 9 characters long, so "__bytes__foo" yields the flag name "foo".
          String flagName = key.substring(9);
          try
          {
            byte[] bytes = Base64.decode((String)value, 0);
            flags.put(flagName, new ExperimentFlag(flagName, bytes));
          }
          catch (IllegalArgumentException e)
          {
            // A malformed entry is skipped, and the rest of the map still loads.
            Logger.warning("PhenotypeExpConfig", "Fail to base64-decode preference %s", new Object[] { flagName });
          }
        } else {
          flags.put(key, new ExperimentFlag(key, (String)value));
        }
      } else if ((value instanceof Boolean)) {
        flags.put(key, new ExperimentFlag(key, ((Boolean)value).booleanValue()));
      } else if ((value instanceof Long)) {
        flags.put(key, new ExperimentFlag(key, ((Long)value).longValue()));
      } else if ((value instanceof Float)) {
        // Floats are widened to double; saveConfigMap narrows them back with putFloat.
        flags.put(key, new ExperimentFlag(key, ((Float)value).doubleValue()));
      }
    }
    long endTime = SystemClock.elapsedRealtime();
    MetricsLogger metricsLogger = metrics;
    PhenotypeStorageEvent timerType;
    switch (fileName)
    {
    // Only the two known file names get their own timer; any other name is logged and counted as
    // unknown.
    default: 
      Logger.error("PhenotypeExpConfig", "Cannot find timer type for exp config file %s", new Object[] { fileName });
      timerType = PhenotypeStorageEvent.PHENOTYPE_LOAD_UNKNOWN_CONFIGURATION_FROM_DISK;
      break;
    case "exp_override": 
      timerType = PhenotypeStorageEvent.PHENOTYPE_LOAD_OVERRIDE_CONFIGURATION_FROM_DISK;
      break;
    case "exp_config": 
      timerType = PhenotypeStorageEvent.PHENOTYPE_LOAD_EXP_CONFIGURATION_FROM_DISK;
    }
    metricsLogger.logTimer(timerType, endTime - startTime);
    return flags;
  }
  
  /**
   * Writes each flag into the named file under its name, with byte flags Base64-encoded under the
   * "__bytes__" prefix, and commits synchronously. Keys already in the file but absent from flags
   * are left untouched, which is why a single-entry map can add one override. A flag of an unknown
   * type is skipped; the return value is the commit result.
   */
  private final boolean saveConfigMap(String fileName, Map<String, ExperimentFlag> flags)
  {
    long startTime = SystemClock.elapsedRealtime();
    SharedPreferences.Editor editor = context.getSharedPreferences(fileName, 0).edit();
    Iterator<String> iterator = flags.keySet().iterator();
    while (iterator.hasNext())
    {
      String flagName = iterator.next();
      ExperimentFlag flag = flags.get(flagName);
      switch (flag.type)
      {
      default: 
        (new Object[1])[0] = flag;
        Logger.trace();
        break;
      case 5: 
        editor.putString("__bytes__".concat(flagName), Base64.encodeToString(flag.bytesValue(), 0));
        break;
      case 4: 
        editor.putString(flagName, flag.stringValue());
        break;
      case 3: 
        editor.putFloat(flagName, (float)flag.doubleValue());
        break;
      case 2: 
        editor.putBoolean(flagName, flag.booleanValue());
        break;
      case 1: 
        editor.putLong(flagName, flag.longValue());
      }
    }
    // commit blocks until the write finishes and reports success, and callers use this to decide
    // whether to publish the new values.
    boolean committed = editor.commit();
    long endTime = SystemClock.elapsedRealtime();
    MetricsLogger metricsLogger = metrics;
    PhenotypeStorageEvent timerType;
    switch (fileName)
    {
    default: 
      Logger.error("PhenotypeExpConfig", "Cannot find timer type for exp config file %s", new Object[] { fileName });
      timerType = PhenotypeStorageEvent.PHENOTYPE_LOAD_UNKNOWN_CONFIGURATION_FROM_DISK;
      break;
    case "exp_override": 
      timerType = PhenotypeStorageEvent.PHENOTYPE_LOAD_OVERRIDE_CONFIGURATION_FROM_DISK;
      break;
    case "exp_config": 
      timerType = PhenotypeStorageEvent.PHENOTYPE_LOAD_EXP_CONFIGURATION_FROM_DISK;
    }
    metricsLogger.logTimer(timerType, endTime - startTime);
    return committed;
  }
  
  /**
   * Returns true with nothing done when the response carries no configurations. Otherwise it
   * re-reads the configuration file, applies each non-null configuration's flags and deletions in
   * order, and persists the result. Only after a successful write does it publish; a failed write
   * returns false and configMap keeps its old value.
   */
  public final boolean applyConfiguration(ConfigResponse response)
  {
    if ((response.configurations == null) || (response.configurations.length == 0)) {
      return true;
    }
    // Starts from the file on disk rather than configMap, so the merge builds on what is
    // persisted.
    Map<String, ExperimentFlag> updatedMap = loadConfigMap("exp_config");
    FlagConfiguration[] configurations = response.configurations;
    // Upper bound on changed ids: e.g. configurations with 3 flags plus 1 deletion and with 2
    // flags give 6.
    int capacity = 0;
    for (FlagConfiguration configuration : configurations) {
      if (configuration != null) {
        capacity = capacity + configuration.flags.length + configuration.deletedFlags.length;
      }
    }
    HashSet<Integer> changedIds = new HashSet<>(capacity);
    // Deleted names are deduplicated across configurations before the file cleanup below.
    HashSet<String> deletedNames = new HashSet<>();
    for (FlagConfiguration configuration : response.configurations)
    {
      if (configuration != null)
      {
        for (ExperimentFlag flag : configuration.flags)
        {
          int resId;
          // Each incoming flag's type selects the resource kind to look it up as; string and byte
          // flags share the string kind. A result of 0 is treated as no matching resource, so such
          // a flag is neither stored nor reported as changed.
          switch (flag.type)
          {
          case 4: 
          case 5: 
            resId = findResourceId(flag.name, FlagType.STRING);
            break;
          case 3: 
            resId = findResourceId(flag.name, FlagType.FRACTION);
            break;
          case 2: 
            resId = findResourceId(flag.name, FlagType.BOOL);
            break;
          case 1: 
            resId = findResourceId(flag.name, FlagType.INTEGER);
            break;
          default: 
            Logger.severe("PhenotypeExpConfig", "Unsupported flag type %d", new Object[] { Integer.valueOf(flag.type) });
            resId = 0;
          }
          if (resId != 0)
          {
            changedIds.add(Integer.valueOf(resId));
            updatedMap.put(flag.name, flag);
          }
        }
        // Deletions run after the same configuration's flags, so a name that is both set and
        // deleted in one configuration ends up removed. The name is kept for the file cleanup even
        // when no resource matches.
        for (String deletedName : configuration.deletedFlags)
        {
          updatedMap.remove(deletedName);
          deletedNames.add(deletedName);
          int resId = findResourceId(deletedName, (FlagType)null);
          if (resId != 0) {
            changedIds.add(Integer.valueOf(resId));
          }
        }
      }
    }
    // saveConfigMap only writes entries, so deleted flags are removed from the file here.
    SharedPreferences.Editor deletions = context.getSharedPreferences("exp_config", 0).edit();
    for (String deletedName : deletedNames) {
      // Removes both the plain key and the byte-prefixed key, since the stored form depends on the
      // flag type.
      deletions.remove(deletedName).remove("__bytes__".concat(deletedName));
    }
    // Deletions are committed before the merged map is saved; if either commit fails, the method
    // returns false and the in-memory state is not replaced.
    if (!deletions.commit() || !saveConfigMap("exp_config", updatedMap))
    {
      metrics.logEvent(PhenotypeEventType.PHENOTYPE_CONFIGURATION_UPDATED, new Object[] { Boolean.valueOf(false) });
      return false;
    }
    // Swapping the map and clearing the cache together under the lock keeps the synchronized
    // getters from mixing old cached entries with the new map.
    synchronized (this)
    {
      configMap = updatedMap;
      flagCache.clear();
    }
    UrgentSignalsProcessor processor = UrgentSignalsProcessor.getInstance(context);
    // The signal payload is itself a byte flag, read through getBytes after the swap so it comes
    // from the new configuration; a null parse result skips signal handling entirely.
    UrgentSignal signal = ProtoSerializer.parse(new UrgentSignal(), getBytes(2131822196));
    if (signal != null)
    {
      // A signal counts as new only if it was not seen before and could be recorded.
      if ((processor.signalHistory.contains(Integer.toString(signal.id))) || (!processor.recordSignal(signal)))
      {
        // A signal that was already seen or could not be recorded is only logged as a state event,
        // and no action runs.
        processor.metrics.logState(MetricsTypes.STATE_REACHED, new Object[] { "keyboard.urgent_signals_processor", Integer.valueOf(4) });
      }
      else
      {
        Logger.info("UrgentSignal", "Received signal: id: %d", new Object[] { Integer.valueOf(signal.id) });
        MetricsLogger signalMetrics = processor.metrics;
        MetricEvent stateType = MetricsTypes.STATE_REACHED_WITH_NOTES;
        Object[] notes = new Object[3];
        notes[0] = "keyboard.urgent_signals_processor";
        notes[1] = Integer.valueOf(3);
        notes[2] = new StringBuilder(11).append(signal.id).toString();
        signalMetrics.logState(stateType, notes);
        processor.metrics.logEvent(PhenotypeEventType.URGENT_SIGNALS_UPDATED, new Object[0]);
        // Each target's module id selects a registered action from the processor's listeners; a
        // target with no registered action is only logged.
        for (SignalTarget target : signal.targets)
        {
          Logger.info("UrgentSignal", "Signal target module: %d", new Object[] { Integer.valueOf(target.moduleId) });
          processor.metrics.logEvent(PhenotypeEventType.URGENT_SIGNAL_RECEIVED, new Object[] { Integer.valueOf(target.moduleId) });
          UrgentSignalsProcessor.SignalAction action = processor.listeners.get(target.moduleId);
          if (action != null) {
            action.execute();
          }
        }
        processor.recordSignal(signal);
      }
    }
    // Observers hear about changed ids only after the new map is published and the signal is
    // handled.
    notifyObservers(changedIds);
    metrics.logEvent(PhenotypeEventType.PHENOTYPE_CONFIGURATION_UPDATED, new Object[] { Boolean.valueOf(true) });
    return true;
  }
  
  /**
   * Wraps the base notification with a timer so the observer callbacks are measured; the method
   * holds the object lock, so those callbacks run while it is held.
   */
  @Override
  public final synchronized void notifyObservers(Set<Integer> changedIds)
  {
    long startTime = SystemClock.elapsedRealtime();
    super.notifyObservers(changedIds);
    long endTime = SystemClock.elapsedRealtime();
    metrics.logTimer(PhenotypeStorageEvent.PHENOTYPE_NOTIFY_OBSERVERS, endTime - startTime);
  }
  
  private final String getResourceName(int resId)
  {
    return resources.getResourceEntryName(resId);
  }
  
  /**
   * Returns the cached flag for resId if an entry exists, even a null one; otherwise it resolves
   * the entry name, runs findFlag and caches whatever that returns. Caching null sends later
   * lookups of a missing or mistyped flag straight to the resource fallback until the cache is
   * cleared.
   */
  private final synchronized ExperimentFlag getCachedFlag(int resId, int type)
  {
    // indexOfKey is used instead of get so that a cached null can be told apart from no entry.
    int index = flagCache.indexOfKey(resId);
    if (index >= 0)
    {
      ExperimentFlag cached = flagCache.valueAt(index);
      (new Object[1])[0] = cached;
      Logger.trace();
      return cached;
    }
    String flagName = getResourceName(resId);
    ExperimentFlag flag = findFlag(flagName, type);
    flagCache.put(resId, flag);
    return flag;
  }
  
  /**
   * Overrides win over the configuration. A flag whose stored type differs from the requested one
   * is reported and treated as absent; e.g. a long stored where a boolean (type 2) is requested
   * returns null.
   */
  private final synchronized ExperimentFlag findFlag(String flagName, int type)
  {
    ExperimentFlag flag;
    if (overrideMap.containsKey(flagName))
    {
      flag = overrideMap.get(flagName);
      (new Object[1])[0] = flag;
      Logger.trace();
    }
    else if (configMap.containsKey(flagName))
    {
      flag = configMap.get(flagName);
      (new Object[1])[0] = flag;
      Logger.trace();
    }
    else
    {
      flag = null;
    }
    if ((flag != null) && (flag.type != type))
    {
      MetricsManager.instance.logEvent(PhenotypeEventType.PHENOTYPE_INVALID_FLAGTYPE);
      Logger.error("PhenotypeExpConfig", "Type of flag %s should be [%d], got [%d]", new Object[] { flagName, Integer.valueOf(type), Integer.valueOf(flag.type) });
      return null;
    }
    return flag;
  }
  
  /**
   * Memory is updated before disk, so the override and the cache clear take effect even if the
   * save fails; in that case observers are not notified.
   */
  private final synchronized void addOverride(int resId, ExperimentFlag flag)
  {
    overrideMap.put(flag.name, flag);
    flagCache.clear();
    Map<String, ExperimentFlag> overrides = new HashMap<>();
    overrides.put(flag.name, flag);
    if (!saveConfigMap("exp_override", overrides))
    {
      Logger.error("PhenotypeExpConfig", "Unable to add override for flag %s", new Object[] { flag.name });
      return;
    }
    notifyObservers(ImmutableSets.of(new Integer[] { Integer.valueOf(resId) }));
  }
  
  /**
   * Falls back to the boolean resource when no flag applies, and to false if the id is not a
   * boolean resource.
   */
  @Override
  public final boolean getBoolean(int resId)
  {
    ExperimentFlag flag = getCachedFlag(resId, 2);
    if (flag != null) {
      return flag.booleanValue();
    }
    try
    {
      boolean value = resources.getBoolean(resId);
      return value;
    }
    catch (Resources.NotFoundException e)
    {
      Logger.warning("PhenotypeExpConfig", e, "[%d:%s] is not a boolean resource", new Object[] { Integer.valueOf(resId), getResourceName(resId) });
    }
    return false;
  }
  
  @Override
  public final String getString(int resId)
  {
    ExperimentFlag flag = getCachedFlag(resId, 4);
    if (flag != null) {
      return flag.stringValue();
    }
    // No catch here, so a missing resource throws Resources.NotFoundException to the caller.
    return resources.getString(resId);
  }
  
  @Override
  public final long getLong(int resId)
  {
    ExperimentFlag flag = getCachedFlag(resId, 1);
    if (flag != null) {
      return flag.longValue();
    }
    // The integer resource is widened to long; a missing resource throws as in getString.
    return resources.getInteger(resId);
  }
  
  @Override
  public final float getFloat(int resId)
  {
    ExperimentFlag flag = getCachedFlag(resId, 3);
    if (flag != null) {
      return (float)flag.doubleValue();
    }
    TypedValue typedValue = new TypedValue();
    resources.getValue(resId, typedValue, true);
    // Type 4 is TypedValue.TYPE_FLOAT; any other resource kind, such as an integer or dimension,
    // is rejected rather than converted.
    if (typedValue.type != 4)
    {
      throw new RuntimeException("Not in float type, resId: " + resId);
    }
    return typedValue.getFloat();
  }
  
  @Override
  public final byte[] getBytes(int resId)
  {
    ExperimentFlag flag = getCachedFlag(resId, 5);
    if (flag != null) {
      return flag.bytesValue();
    }
    // The fallback resource holds Base64 text; text that is not valid Base64 makes decode throw
    // IllegalArgumentException.
    return Base64.decode(resources.getString(resId), 0);
  }
  
  /**
   * Each setter names the flag by the resource's entry name, so findFlag finds the override again
   * for the same id.
   */
  @Override
  public final void setBoolean(int resId, boolean value)
  {
    addOverride(resId, new ExperimentFlag(getResourceName(resId), value));
  }
  
  @Override
  public final void setString(int resId, String value)
  {
    addOverride(resId, new ExperimentFlag(getResourceName(resId), value));
  }
  
  @Override
  public final void setLong(int resId, long value)
  {
    addOverride(resId, new ExperimentFlag(getResourceName(resId), value));
  }
  
  @Override
  public final void setFloat(int resId, float value)
  {
    addOverride(resId, new ExperimentFlag(getResourceName(resId), value));
  }
  
  @Override
  public final void setBytes(int resId, byte[] value)
  {
    addOverride(resId, new ExperimentFlag(getResourceName(resId), value));
  }
  
  /**
   * Hands the experiment ids, name and server token to ExperimentTaskRunner for registration.
   */
  @Override
  public final void register(byte[] serverToken)
  {
    ExperimentTaskRunner.register(context, experimentIds, experimentName, serverToken);
  }
  
  /**
   * A forced call fetches at once on the calling thread. Otherwise a fetch is posted 5 seconds
   * later on the main thread if the last update is older than the allowed age or an update is
   * flagged available. If neither holds, nothing happens.
   */
  @Override
  public final void refreshConfiguration(boolean force)
  {
    (new Object[1])[0] = Boolean.valueOf(force);
    Logger.trace();
    SharedPreferences preferences = context.getSharedPreferences("phenotype_prefs", 0);
    // A missing key counts as an update being available.
    boolean updateAvailable = preferences.getBoolean("configuration_available", true);
    (new Object[1])[0] = Boolean.valueOf(updateAvailable);
    Logger.trace();
    // A missing timestamp reads as 0, so the age becomes the current epoch time.
    long lastUpdate = preferences.getLong("phenotype_last_update_timestamp", 0L);
    long age = System.currentTimeMillis() - lastUpdate;
    long ageMinutes = TimeUnit.MILLISECONDS.toMinutes(age);
    long maxAgeMinutes = context.getResources().getInteger(2131755175);
    boolean stale;
    // Strictly greater, on truncated minutes: with a limit of 60, an update 60 minutes 59 seconds
    // old is not stale, but one 61 minutes old is.
    if (ageMinutes > maxAgeMinutes) {
      stale = true;
    } else {
      stale = false;
    }
    (new Object[1])[0] = Boolean.valueOf(stale);
    Logger.trace();
    Logger.info("PhenotypeExpConfig", "refreshConfiguration() : Force = %b : UpdateAvailable = %b : Age = %d minutes : MaxAge = %d minutes", new Object[] { Boolean.valueOf(force), Boolean.valueOf(updateAvailable), Long.valueOf(ageMinutes), Long.valueOf(maxAgeMinutes) });
    if (force) {
      ExperimentTaskRunner.fetchConfiguration(context, experimentName);
    } else if ((stale) || (updateAvailable))
    {
      Logger.trace();
      handler.postDelayed(refreshTask, REFRESH_DELAY_MS);
    }
  }
  
  /**
   * Prints every flag with overrides applied, sorted by name, then the last update time, the
   * update-available flag and a shareable address built from the flags.
   */
  @Override
  public final void dump(Printer printer, boolean dumpAll)
  {
    printer.println("\nExperiment Configuration :");
    Map<String, ExperimentFlag> allFlags = getAllFlags();
    Iterator<Map.Entry<String, ExperimentFlag>> iterator = allFlags.entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry<String, ExperimentFlag> entry = iterator.next();
      // Flags of an unrecognized type are left out of the printout.
      switch (entry.getValue().type)
      {
      case 4: 
        printer.println("flag: " + entry.getKey() + ", value: " + entry.getValue().stringValue());
        break;
      case 3: 
        printer.println("flag: " + entry.getKey() + ", value: " + entry.getValue().doubleValue());
        break;
      case 5: 
        printer.println("flag: " + entry.getKey() + ", value: " + Arrays.toString(entry.getValue().bytesValue()));
        break;
      case 2: 
        printer.println("flag: " + entry.getKey() + ", value: " + entry.getValue().booleanValue());
        break;
      case 1: 
        printer.println("flag: " + entry.getKey() + ", value: " + entry.getValue().longValue());
      }
    }
    SharedPreferences preferences = context.getSharedPreferences("phenotype_prefs", 0);
    String lastUpdate = String.valueOf(DateUtils.formatDateTime(context, preferences.getLong("phenotype_last_update_timestamp", 0L), 17));
    printer.println("Last experiment update: " + lastUpdate);
    // Unlike refreshConfiguration, a missing key prints as false here.
    boolean updateAvailable = preferences.getBoolean("configuration_available", false);
    printer.println("Update available: " + updateAvailable);
    String shareUrl = buildShareUrl(allFlags);
    if (shareUrl != null)
    {
      printer.println("Share this experiment configuration: " + shareUrl);
    }
  }
  
  /**
   * Overrides are added after the configuration so they replace same-named entries; the sorted
   * copy is taken under the lock.
   */
  private final synchronized ImmutableSortedMap<String, ExperimentFlag> getAllFlags()
  {
    HashMap<String, ExperimentFlag> allFlags = new HashMap<>();
    allFlags.putAll(configMap);
    allFlags.putAll(overrideMap);
    return ImmutableSortedMap.copyOf(allFlags, ImmutableSortedMap.NATURAL_ORDER);
  }
  
  /**
   * Serializes a name-to-text map with Java object serialization, Base64-encodes it and appends it
   * to a fixed query prefix; returns null if serialization throws.
   */
  private static String buildShareUrl(Map<String, ExperimentFlag> flags)
  {
    HashMap<String, String> flagValues = new HashMap<>();
    Iterator<String> iterator = flags.keySet().iterator();
    while (iterator.hasNext())
    {
      String flagName = iterator.next();
      String description = flags.get(flagName).toString();
      // Keeps the flag's toString text minus its first five characters and its last character;
      // e.g. a 12-character description keeps characters 5 through 10.
      flagValues.put(flagName, description.substring(5, description.length() - 1));
    }
    try
    {
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
      objectStream.writeObject(flagValues);
      // Closing before toByteArray flushes everything the object stream buffered into the byte
      // array.
      objectStream.close();
      String encoded = String.valueOf(Base64.encodeToString(byteStream.toByteArray(), 0));
      String url;
      if (encoded.length() != 0) {
        url = "https://keyboard.example?configMap=".concat(encoded);
      } else {
        url = new String("https://keyboard.example?configMap=");
      }
      (new Object[1])[0] = url;
      Logger.trace();
      return url;
    }
    catch (IOException e)
    {
      Logger.error("PhenotypeExpConfig", e, "Failed to serialize config map.", new Object[0]);
      return null;
    }
  }
}
