package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.content.Context;
import android.util.LruCache;

import com.google.android.apps.inputmethod.libs.framework.core.Action;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;
import com.google.android.apps.inputmethod.libs.framework.core.Preferences;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ActionDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;

import unnamed.HistoryCodec;
import unnamed.InstanceMap;
import unnamed.DialogUtils;

/**
 * Manages recently used commit text in the current {@link KeyboardType}.
 * Instance for every {@link KeyboardType} can be fetched via
 * {@link RecentKeyDataManager#getInstance}.
 */
public final class RecentKeyDataManager {
  /**
   * Once this many texts are held, the least recently used entry is evicted.
   */
  private static final int MAX_RECORD_COUNT = 68;

  private static final String PREF_KEY_PREFIX = "recent_softkeys_";

  /**
   * There is one manager per keyboard type. Entries live until clearInstances.
   */
  public static final InstanceMap<KeyboardType, RecentKeyDataManager> instances =
      new InstanceMap<KeyboardType, RecentKeyDataManager>();

  /** {@link KeyData} and {@link ActionDef}s on text keys in the same context. */
  public static class KeyHistory {
    /** {@link ActionDef}s of the key. */
    public final ActionDef[] actionDefs;

    /**
     * Creates a {@link KeyHistory} instance.
     *
     * @param commitMode the mode to commit a text.
     * @param keyData {@link KeyData} to remember.
     * @param actionDefs {@link ActionDef}s of the {@code keyData}.
     * @throws AssertionError if {@code commitMode} is not supported.
     * @throws NullPointerException if only the {@link Action#PRESS} action is
     *         to be kept while there is no {@link ActionDef} with that action.
     */
    public KeyHistory(KeyboardDef.CommitMode commitMode, KeyData keyData, ActionDef... actionDefs) {
      // Ordinal 1 keeps only the PRESS action, and ordinal 2 keeps all actions. Any other mode
      // throws AssertionError, so callers must filter out NONE first, as recordKeyData does.
      switch (commitMode.ordinal()) {
        case 1:
          this.actionDefs = new ActionDef[1];
          this.actionDefs[0] = findActionDef(Action.PRESS, actionDefs);
          if (this.actionDefs[0] == null) {
            throw new NullPointerException("ActionDef for PRESS must be specified");
          }
          break;
        case 2:
          // The PRESS entry is replaced below, so a separate array keeps the caller's array
          // unchanged.
          this.actionDefs = Arrays.copyOf(actionDefs, actionDefs.length);
          break;
        default:
          throw new AssertionError();
      }

      // Integer.MIN_VALUE is the not-found sentinel of indexOfAction.
      int actionDefIndex = indexOfAction(Action.PRESS, this.actionDefs);
      if (actionDefIndex != Integer.MIN_VALUE) {
        ActionDef actualActionDef = this.actionDefs[actionDefIndex];
        ActionDef.Builder actionDefBuilder = actualActionDef.fillBuilder(new ActionDef.Builder());

        // Rebuilds the PRESS action with the given key data and its text.
        actionDefBuilder.keyData = new KeyData[] {keyData};
        // keyData must not be null when a PRESS action exists. A non-String value keeps the texts
        // of the original action.
        if (keyData.data instanceof String) {
          actionDefBuilder.texts = new String[] {(String) keyData.data};
        }

        ActionDef copiedActionDef = actionDefBuilder.build();
        // When build() returns null, the original PRESS definition is kept.
        this.actionDefs[actionDefIndex] =
            copiedActionDef != null ? copiedActionDef : this.actionDefs[actionDefIndex];
      }
    }

    /**
     * The array is stored as given, so later changes by the caller show up in equals and hashCode.
     */
    public KeyHistory(ActionDef... actionDefs) {
      this.actionDefs = actionDefs;
    }

    public final String getText() {
      String text = null;
      ActionDef pressActionDef = findActionDef(Action.PRESS, actionDefs);
      if (pressActionDef != null) {
        // This expects the PRESS definition to carry at least one key data.
        KeyData actualKeyData = pressActionDef.keyData[0];
        if (actualKeyData.data instanceof String) {
          text = (String) actualKeyData.data;
        }
      }
      return text;
    }

    /** Creates {@link KeyHistory} instance that contains single commitment data record. */
    public static KeyHistory createCommitHistory(String text) {
      KeyData keyData = new KeyData(-10027, KeyData.Type.COMMIT, text);
      ActionDef.Builder builder = new ActionDef.Builder();
      builder.action = Action.PRESS;
      builder.keyData = new KeyData[] {keyData};
      ActionDef actionDef = builder.build();
      return new KeyHistory(KeyboardDef.CommitMode.COMMITTED_ACTION_ONLY, keyData, actionDef);
    }

    /**
     * Returns {@link SoftKeyDef} corresponding to this history.
     *
     * @param softKeyDefBuilder builder to reuse
     * @param actionDefBuilder builder to reuse
     * @param keyIndex index on the visible keyboard
     * @param repeatCount repeat count set on the second kind of action
     * @param enabled whether the key and its actions are enabled
     * @return a {@link SoftKeyDef} object built by {@code softKeyDefBuilder}.
     */
    public final SoftKeyDef buildSoftKeyDef(SoftKeyDef.Builder softKeyDefBuilder,
        ActionDef.Builder actionDefBuilder, int keyIndex, int repeatCount, boolean enabled) {
      // The builders are reused across keys, so they are reset first to keep values from a
      // previous key out of this one.
      SoftKeyDef.Builder resetBuilder = softKeyDefBuilder.reset();
      resetBuilder.keyIndex = keyIndex;
      resetBuilder.enabled = enabled;
      ActionDef.Builder builder = actionDefBuilder;

      for (ActionDef sourceActionDef : actionDefs) {
        Action action = sourceActionDef.action;
        if (action == null) {
          continue;
        }

        builder = sourceActionDef.fillBuilder(builder);
        builder.enabled = enabled;

        switch (sourceActionDef.action.ordinal()) {
          // Ordinal 0 takes its label from the first key data, whose value must be a CharSequence
          // or the cast throws. Ordinal 1 receives repeatCount.
          case 0:
            // The key's display text is taken from its first key data.
            softKeyDefBuilder.setText(0, (CharSequence) sourceActionDef.keyData[0].data);
            break;
          case 1:
            builder.repeatCount = repeatCount;
            break;
          default:
            break;
        }

        ActionDef actionDef = builder.copy().build();
        if (actionDef != null) {
          softKeyDefBuilder.addAction(actionDef, false);
        }
      }
      return softKeyDefBuilder.build();
    }

    /**
     * Hash and equality both depend only on the array contents, so two histories with equal action
     * definitions are the same key.
     */
    @Override
    public int hashCode() {
      return Arrays.hashCode(actionDefs);
    }

    @Override
    public boolean equals(Object object) {
      if (object == null || !(object instanceof KeyHistory)) {
        return false;
      }
      if (object == this) {
        return true;
      }
      KeyHistory another = (KeyHistory) object;
      return Arrays.equals(actionDefs, another.actionDefs);
    }

    @Override
    public String toString() {
      return DialogUtils.toStringHelper(this)
          .add("actionDefs", Arrays.toString(actionDefs))
          .toString();
    }

    private static int indexOfAction(Action actionToFind, ActionDef[] actionDefs) {
      for (int i = 0; i < actionDefs.length; ++i) {
        if (actionDefs[i].action == actionToFind) {
          return i;
        }
      }
      return Integer.MIN_VALUE;
    }

    private static ActionDef findActionDef(Action actionToFind, ActionDef[] actionDefs) {
      int actionDefIndex = indexOfAction(actionToFind, actionDefs);
      return actionDefIndex == Integer.MIN_VALUE ? null : actionDefs[actionDefIndex];
    }
  }

  /** An interface that should be implemented by clients who are interested in data changes. */
  public interface OnRecentKeyDataChangedListener {
    /** Called when a text key data is stored. */
    void onKeyDataChanged();
  }

  /** An interface to receive {@link KeyHistory} instances. */
  public interface RequestKeyDataCallback {
    /**
     * Called when the {@link KeyHistory} instances are available.
     *
     * @param array the recorded histories. It can be empty.
     */
    void onKeyDataReady(KeyHistory[] array);
  }

  /** Stack keeping texts committed. */
  public final LruCache<String, KeyHistory> historyCache =
      new LruCache<String, KeyHistory>(MAX_RECORD_COUNT);

  /**
   * {@code true} if {@link #historyCache} has been modified but not written to
   * the preferences.
   */
  public boolean modified;

  /** Set of {@code OnRecentKeyDataChangedListener}. */
  public final Set<OnRecentKeyDataChangedListener> listeners =
      Collections.newSetFromMap(new WeakHashMap<OnRecentKeyDataChangedListener, Boolean>());

  /** Key name for {@link Preferences} to record history. */
  public final String preferenceKey;

  /** Key name for legacy {@link Preferences} to record history. */
  public final String legacyPreferenceKey;

  /** {@link Preferences} to load and save history. */
  public final Preferences preferences;

  /** Returns the {@link RecentKeyDataManager} instance. */
  public static RecentKeyDataManager getInstance(Context context, KeyboardType keyboardType) {
    RecentKeyDataManager instance = instances.get(keyboardType);
    if (instance == null) {
      instance = new RecentKeyDataManager(Preferences.getInstance(context, null), keyboardType);
      instances.put(keyboardType, instance);
    }
    return instance;
  }

  /**
   * Each manager saves before its cache is emptied, so pending changes are written. Dropping the
   * instances makes the next getInstance reload from preferences.
   */
  public static void clearInstances() {
    for (int i = 0; i < instances.size(); ++i) {
      RecentKeyDataManager instance = instances.valueAt(i);
      instance.save();
      instance.historyCache.evictAll();
    }
    instances.clear();
  }

  private RecentKeyDataManager(Preferences prefs, KeyboardType keyboardType) {
    // A null keyboard type maps to "default" for both keys. Otherwise the legacy key uses the
    // upper-cased name. For example, type "abc" gives "recent_softkeys_abc" and legacy
    // "recent_softkeys_ABC".
    String keyboardTypeName = keyboardType == null ? "default" : keyboardType.toString();
    preferenceKey = PREF_KEY_PREFIX + keyboardTypeName;
    legacyPreferenceKey = PREF_KEY_PREFIX
        + (keyboardType == null ? "default" : keyboardTypeName.toUpperCase(Locale.ENGLISH));
    preferences = prefs;
    loadHistory();
  }

  private final void notifyListeners() {
    for (OnRecentKeyDataChangedListener listener : listeners) {
      listener.onKeyDataChanged();
    }
  }

  private final void loadHistory() {
    // The cache is emptied so the reload replaces rather than merges entries.
    historyCache.evictAll();

    List<Object> items = null;
    // The current key wins. Legacy data is read only when the current key is absent, and is then
    // moved to the current key and removed.
    if (preferences.contains(preferenceKey)) {
      items = HistoryCodec.decode(preferences.getString(preferenceKey, ""));
    } else if (preferences.contains(legacyPreferenceKey)) {
      // Moves the history stored under the legacy key to the current key.
      String packedString = preferences.getString(legacyPreferenceKey, "");
      preferences.putString(preferenceKey, packedString);
      preferences.remove(legacyPreferenceKey);
      items = HistoryCodec.decode(packedString);
    }
    // Integer items are code points; for example, 65 becomes "A". Strings and KeyData become a
    // PRESS history. Items of other types, items whose action cannot be built, and items without
    // String text are skipped.
    if (items != null) {
      for (Object item : items) {
        KeyHistory history;
        if (item instanceof Integer) {
          String commitString = new StringBuilder().appendCodePoint((Integer) item).toString();
          KeyData keyData = new KeyData(-10027, KeyData.Type.COMMIT, commitString);
          ActionDef.Builder builder = new ActionDef.Builder();
          builder.action = Action.PRESS;
          builder.keyData = new KeyData[] {keyData};
          ActionDef actionDef = builder.build();
          if (actionDef == null) {
            continue;
          }
          history = new KeyHistory(KeyboardDef.CommitMode.COMMITTED_ACTION_ONLY, keyData, actionDef);
        } else if (item instanceof String) {
          KeyData keyData = new KeyData(-10027, KeyData.Type.COMMIT, item);
          ActionDef.Builder builder = new ActionDef.Builder();
          builder.action = Action.PRESS;
          builder.keyData = new KeyData[] {keyData};
          ActionDef actionDef = builder.build();
          if (actionDef == null) {
            continue;
          }
          history = new KeyHistory(KeyboardDef.CommitMode.COMMITTED_ACTION_ONLY, keyData, actionDef);
        } else if (item instanceof KeyData) {
          KeyData keyData = (KeyData) item;
          ActionDef.Builder builder = new ActionDef.Builder();
          builder.action = Action.PRESS;
          builder.keyData = new KeyData[] {keyData};
          ActionDef actionDef = builder.build();
          if (actionDef == null) {
            continue;
          }
          history = new KeyHistory(KeyboardDef.CommitMode.COMMITTED_ACTION_ONLY, keyData, actionDef);
        } else if (item instanceof KeyHistory) {
          history = (KeyHistory) item;
        } else {
          continue;
        }
        String text = history.getText();
        if (text != null) {
          // Items are put in stored order, so later items are more recent. A repeated text keeps
          // only its last history.
          historyCache.put(text, history);
        }
      }
    }
  }

  /**
   * Records {@link KeyData} and related action data. Nothing is recorded if
   * {@code commitMode} is {@code NONE}.
   *
   * @param commitMode the mode to commit a text.
   * @param keyData data to record
   * @param actionDefs action definitions on the {@code keyData}
   */
  public final void recordKeyData(KeyboardDef.CommitMode commitMode, KeyData keyData,
      ActionDef... actionDefs) {
    if (commitMode == KeyboardDef.CommitMode.NONE) {
      return;
    }
    // Only String values are recorded, and only while preference 2131821298 is false.
    if (keyData.data instanceof String
        && !preferences.getBoolean(2131821298, false)) {
      KeyHistory newHistory = new KeyHistory(commitMode, keyData, actionDefs);
      String key = newHistory.getText();
      if (key != null) {
        historyCache.put(key, newHistory);
      }
      // modified is set and listeners are notified even when getText returned null and nothing was
      // put.
      modified = true;
      notifyListeners();
    }
  }

  /**
   * Requests for the historical commit texts. The callback is executed
   * immediately with the most recent history first.
   */
  public final void requestKeyData(RequestKeyDataCallback callback) {
    callback.onKeyDataReady(getRecentKeys());
  }

  /** The historical commit texts, the most recent first. */
  public final KeyHistory[] getRecentKeys() {
    // snapshot() lists entries from least to most recently used. Filling from the end puts the
    // most recent first, so [a, b, c] becomes [c, b, a].
    KeyHistory[] historyArray = new KeyHistory[historyCache.size()];
    int index = historyCache.size();
    for (KeyHistory history : historyCache.snapshot().values()) {
      --index;
      historyArray[index] = history;
    }
    return historyArray;
  }

  /**
   * Flushes the recent key data to the preferences. If {@link #modified}
   * is {@code false}, the data is not written.
   */
  public final void save() {
    if (modified) {
      // Entries are encoded least recent first, the order loadHistory replays to rebuild the same
      // recency.
      preferences.putString(preferenceKey,
          HistoryCodec.encode(historyCache.snapshot().values().iterator()));
      modified = false;
    }
  }

  /**
   * Clears history.
   */
  public final void clear() {
    historyCache.evictAll();
    // modified is not reset here. If it was true, the next save() writes the now-empty cache back.
    preferences.remove(preferenceKey);
    notifyListeners();
  }
}
