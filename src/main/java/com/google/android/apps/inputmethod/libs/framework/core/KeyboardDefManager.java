/*
 * Loads KeyboardDef objects and caches them per Context. getInstance hands out one manager per
 * Context through the weak-keyed container. requestKeyboardDef builds a cache id from the inputs.
 * It answers from the memory cache if it can, or else joins or starts a KeyboardDefLoadTask for
 * that id. buildKeyboardDef, which a task calls, tries memory, then the stored file, and then
 * parses each XML resource into one builder and saves the result. It returns null once its task is
 * cancelled, and also on a parse failure outside strict builds. Every read and write of
 * keyboardDefCache synchronizes on the cache itself.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.util.TimingLogger;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardDef;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import org.xmlpull.v1.XmlPullParserException;

import unnamed.BuildFlags;
import unnamed.FeatureFlags;
import unnamed.KeyboardDefLoadTask;
import unnamed.KeyboardDefManagerCreator;
import unnamed.KeyboardDefStorage;
import unnamed.KeyboardDefXmlHandler;
import unnamed.KeyedMap;
import unnamed.Logger;
import unnamed.SearchCallParams;
import unnamed.StringHasher;

public final class KeyboardDefManager {

  /**
   * Interface for receiving {@link KeyboardDef} instances.
   */
  public interface IKeyboardDefReceiver {

    /**
     * Notifies the receiver the keyboard def for the requested id.
     */
    void onKeyboardDefReady(KeyboardDef def);
  }

  public static final KeyBasedInstanceContainer<Context, KeyboardDefManager> instanceContainer =
      new KeyBasedInstanceContainer<Context, KeyboardDefManager>(new KeyboardDefManagerCreator());

  /** Gets a {@link KeyboardDefManager} instance. */
  public static KeyboardDefManager getInstance(Context context) {
    return instanceContainer.getOrCreate(context);
  }

  // Fields.
  public final WeakReference<Context> contextRef;
  /**
   * Cache of keyboard definitions by keyboard def id.
   */
  public final KeyboardDefStorage<KeyboardDef> keyboardDefCache =
      new KeyboardDefStorage<KeyboardDef>(KeyboardDef.CREATOR);
  public final KeyedMap<String, KeyboardDefLoadTask> pendingTasks = new KeyedMap<>();

  /**
   * Constructs a KeyboardDefManager over the given context.
   */
  public KeyboardDefManager(Context context) {
    contextRef = new WeakReference<Context>(context);
  }

  /**
   * Requests a KeyboardDef by one or multiple layout resources.
   */
  public void requestKeyboardDef(final IKeyboardDefReceiver receiver,
      int keyboardCode, String countryCode, long keyboardId1, long keyboardId2,
      KeyboardType type, int... resources) {

    final Context context = contextRef.get();

    // The locale information is part of the KeyboardDef cache id.
    String lang = context.getResources().getConfiguration().locale.toString();

    // Worked example: resources with short names "a" and "b", keyboardId1 255, keyboardId2 16,
    // country "US", locale "en_US", code 3 and orientation 1 give "a+b_ff_10_US_en_US_3_1".
    StringBuilder key = joinResourceNames(context, '+', resources).append('_');
    // Both ids are added only when keyboardId1 is nonzero, so a zero keyboardId1 leaves
    // keyboardId2 out of the key even if keyboardId2 is nonzero.
    if (keyboardId1 != 0L) {
      key.append(Long.toHexString(keyboardId1)).append('_').append(
          Long.toHexString(keyboardId2)).append('_');
    }
    key.append(countryCode).append('_').append(lang).append('_').append(keyboardCode);

    int orientationCode = context.getResources().getConfiguration().orientation;
    // Including orientation gives portrait and landscape their own cache entries.
    key.append('_').append(Integer.toString(orientationCode));

    // The same inputs always hash to the same id, and the id names both the memory entry and the
    // stored file.
    final String keyboardDefId =
        String.valueOf("keyboard_def_cache_")
            + StringHasher.hash(key.toString());

    KeyboardDef def;
    synchronized (keyboardDefCache) {
      def = keyboardDefCache.get(keyboardDefId);
    }
    // A cache hit is delivered at once on the calling thread; a null receiver still returns early
    // without loading.
    if (def != null) {
      if (receiver != null) {
        receiver.onKeyboardDefReady(def);
      }
      return;
    }

    KeyboardDefLoadTask task = pendingTasks.get(keyboardDefId);
    // A live task with the same id is shared, so one load serves every receiver waiting for it; a
    // cancelled task is replaced by a new one.
    if (task != null && !task.isCancelled()) {
      task.addReceiver(receiver);
      return;
    }

    task = new KeyboardDefLoadTask(this, keyboardId1, keyboardId2, keyboardDefId, resources);
    task.addReceiver(receiver);
    pendingTasks.put(keyboardDefId, task);
    // PRIME keyboards are passed post method 1 and every other type 9.
    int postMethod = type == KeyboardType.PRIME
        ? 1
        : 9;
    SearchCallParams.getInstance(contextRef.get()).execute(task, postMethod);
  }

  /**
   * Builds a {@link KeyboardDef} from the given resources.
   */
  public KeyboardDef buildKeyboardDef(KeyboardDefLoadTask task,
      long keyboardId1, long keyboardId2, String keyboardDefId, int... resources) {
    final Context context = contextRef.get();
    TimingLogger timingLogger = null;
    if (BuildFlags.DEBUG) {
      String resourceNames = String.valueOf(joinResourceNames(context, ',', resources));
      timingLogger = Logger.createTimingLogger("Load KeyboardDef:" + resourceNames);
    }

    // Try restore from cache.
    KeyboardDef def = null;
    // The memory cache is checked first; on a miss the stored file is loaded and then put into
    // memory.
    if (keyboardDefCache.isCached(context, keyboardDefId)) {
      synchronized (keyboardDefCache) {
        def = keyboardDefCache.get(keyboardDefId);
      }
      if (def == null) {
        File file = KeyboardDefStorage.getFile(context, keyboardDefId);
        def = keyboardDefCache.loadFromFile(file);
        if (def != null) {
          // If the task is cancelled after the file loads, the definition is dropped and not
          // cached.
          if (task != null && task.isCancelled()) {
            return null;
          }
          synchronized (keyboardDefCache) {
            keyboardDefCache.put(keyboardDefId, def);
          }
        }
      }
    }

    if (def != null) {
      if (BuildFlags.DEBUG && timingLogger != null) {
        timingLogger.addSplit("Loaded from cache.");
        timingLogger.dumpToLog();
      }
      return def;
    }

    KeyboardDef.Builder builder = KeyboardDef.newBuilder(true);
    builder.keyboardId1 = keyboardId1;
    builder.keyboardId2 = keyboardId2;
    // Every resource feeds the same builder in the given order, and cancellation is checked before
    // each one is parsed.
    for (int resourceId : resources) {
      if (task != null && task.isCancelled()) {
        return null;
      }
      SimpleXmlParser parser = SimpleXmlParser.open(context, resourceId);
      try {
        parser.forEachNode(new KeyboardDefXmlHandler(builder));
        if (BuildFlags.DEBUG && timingLogger != null) {
          String resName = String.valueOf(FeatureFlags.resourceName(context, resourceId));
          timingLogger.addSplit(resName.length() != 0 ? "Loaded from xml:"
              .concat(resName) : new String("Loaded from xml:"));
        }
      } catch (XmlPullParserException e) {
        Logger.error(e, "Failed to load %s", FeatureFlags.resourceName(context, resourceId));
        // Strict builds turn a parse failure into a RuntimeException; other builds return null and
        // save nothing, so a later request tries again.
        if (BuildFlags.STRICT) {
          throw new RuntimeException(e);
        }
        return null;
      } catch (IOException e) {
        Logger.error(e, "Failed to load %s", FeatureFlags.resourceName(context, resourceId));
        if (BuildFlags.STRICT) {
          throw new RuntimeException(e);
        }
        return null;
      } finally {
        // Runs on every path, including the early null returns from the catch blocks.
        parser.close();
      }
    }
    def = builder.build();
    // A definition built for a cancelled task is discarded before it is saved.
    if (task != null && task.isCancelled()) {
      return null;
    }
    synchronized (keyboardDefCache) {
      keyboardDefCache.save(context, keyboardDefId, def);
    }

    if (BuildFlags.DEBUG && timingLogger != null) {
      String defId = String.valueOf(keyboardDefId);
      timingLogger.addSplit(defId.length() != 0 ? "Finish: ".concat(
          defId) : new String("Finish: "));
      timingLogger.dumpToLog();
    }
    return def;
  }

  /**
   * Joins Resource names to StringBuilder.
   */
  private static StringBuilder joinResourceNames(Context context, char joiner, int... resources) {
    StringBuilder sb = new StringBuilder();
    for (int resource : resources) {
      // The joiner goes only between names, so an empty resources array gives an empty builder.
      if (sb.length() > 0) {
        sb.append(joiner);
      }
      // Short names keep the key short.
      sb.append(FeatureFlags.resourceShortName(context, resource));
    }
    return sb;
  }
}
