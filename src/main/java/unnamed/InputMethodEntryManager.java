/*
 * Presents this input method's enabled subtypes as SubtypeEntry objects, tracks the current
 * subtype and caches one keyboard bundle per subtype. The constructor wires up two update paths:
 * the enabled-methods settings observer calls refreshEnabledEntries, and unlock changes, from the
 * preference listener or the deferred UserUnlockedTask, go through onUnlockStateChanged. The
 * userUnlocked flag is stamped into every SubtypeEntry at creation, so when it flips, the bundle
 * cache is cleared and the current entry is rebuilt. The input binder is held weakly, and calls
 * that need it quietly do nothing or report false once it is gone.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodSubtype;

import com.google.android.apps.inputmethod.libs.framework.preference.SubtypeSettingsActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class InputMethodEntryManager implements EntryManager {
   public final Context context;
   public final InputMethodHelper inputMethodHelper;
   /**
    * Read once at construction and afterwards changed only by the compareAndSet in
    * onUnlockStateChanged.
    */
   public final AtomicBoolean userUnlocked;
   /**
    * Null means no token has been supplied, or the token was cleared; the weak reference does not
    * keep the binder alive.
    */
   public WeakReference<IBinder> inputBinderRef;
   /**
    * Keyed by subtype; filled by getKeyboardBundle and cleared whenever the unlock state flips.
    */
   public final CompactMap<InputMethodSubtype, KeyboardBundle> bundleCache = new CompactMap<>();
   /**
    * Filled lazily by getCurrentEntry, replaced by setCurrentSubtype, and rebuilt in
    * onUnlockStateChanged.
    */
   public SubtypeEntry currentEntry;
   /**
    * Copy-on-write, so getEnabledLimit and getRelatedEntries can iterate without the instance lock
    * while listeners are added.
    */
   public final CopyOnWriteArrayList<EntryListener> listeners = new CopyOnWriteArrayList<>();
   public final MetricsLogger metrics;
   public final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
   /**
    * Non-null only while unlock handling is deferred; UserUnlockedTask clears it when it runs.
    */
   public RunOnceReadinessListener unlockTask;

   public InputMethodEntryManager(Context context) {
      this(context, new InputMethodHelper(context));
   }

   InputMethodEntryManager(Context context, InputMethodHelper inputMethodHelper) {
      // The listener must be assigned before the registration below uses it.
      this.metrics = Metrics.logger;
      this.preferenceListener = new UnlockStateListener(this);
      this.context = context;
      this.inputMethodHelper = inputMethodHelper;
      this.userUnlocked = new AtomicBoolean(AttributeReader.isUserUnlocked(context));
      PreferenceStore.getInstance(context).registerListener(this.preferenceListener, 2131821423);
      ContentObservers.register(context, Settings.Secure.getUriFor("enabled_input_methods"), false, new EnabledMethodsObserver(this));
      // When already unlocked, readiness is signalled at once; otherwise UserUnlockedTask later
      // applies the unlock state and then signals the same readiness.
      if (UnlockConditions.USER_UNLOCKED.isSatisfied(this.context)) {
         ComponentReadiness.requireComponents("InputMethodEntryManager_UserUnlocked");
      } else {
         // Defer the unlock handling until the preferences become readable.
         this.unlockTask = new UserUnlockedTask(this, UnlockConditions.DEFAULT, "Preferences_UserUnlocked");
         this.unlockTask.register(ExecutorProvider.instance.executor);
      }

   }

   @Override
   public synchronized void setInputBinder(IBinder inputBinder) {
      // Null drops the token; a new weak reference is made only when the binder differs, so
      // repeating the same binder keeps the existing reference.
      if (inputBinder == null) {
         this.inputBinderRef = null;
      } else if (this.inputBinderRef == null || this.inputBinderRef.get() != inputBinder) {
         this.inputBinderRef = new WeakReference<>(inputBinder);
      }

   }

   @Override
   public ResultFuture<List<EmojiCategoryKey>> loadAllEntryIds() {
      throw new UnsupportedOperationException();
   }

   @Override
   public ResultFuture<List<EmojiCategoryKey>> loadEnabledEntryIds() {
      throw new UnsupportedOperationException();
   }

   @Override
   public List<EmojiCategoryKey> getEntryIdsByName(String entrySubstring) {
      throw new UnsupportedOperationException();
   }

   @Override
   public ResultFuture<InputMethodEntry> loadEntryById(EmojiCategoryKey entryId) {
      throw new UnsupportedOperationException();
   }

   @Override
   public synchronized List<InputMethodEntry> getEnabledEntries() {
      InputMethodHelper helper = this.inputMethodHelper;
      InputMethodInfo info = helper.getInputMethodInfo();
      List<InputMethodSubtype> enabledSubtypes;
      if (info == null) {
         enabledSubtypes = Collections.emptyList();
      } else {
         enabledSubtypes = helper.getEnabledSubtypes(info);
      }
      List<InputMethodEntry> entries = new ArrayList<>(enabledSubtypes.size());
      boolean unlocked = this.userUnlocked.get();
      Iterator<InputMethodSubtype> iterator = enabledSubtypes.iterator();

      while(iterator.hasNext()) {
         InputMethodSubtype subtype = iterator.next();
         entries.add(new SubtypeEntry(this, subtype, unlocked));
      }

      return entries;
   }

   @Override
   public synchronized boolean isEntryEnabled(InputMethodEntry entry) {
      InputMethodHelper helper = this.inputMethodHelper;
      InputMethodSubtype subtype = ((SubtypeEntry)entry).subtype;
      InputMethodInfo info = helper.getInputMethodInfo();
      if (info != null) {
         Iterator iterator = helper.getEnabledSubtypes(info).iterator();
         while (iterator.hasNext()) {
            if (((InputMethodSubtype)iterator.next()).equals(subtype)) {
               return true;
            }
         }
      }
      return false;
   }

   @Override
   public synchronized boolean isEntryDisabled(InputMethodEntry entry) {
      return !this.isEntryEnabled(entry);
   }

   @Override
   public synchronized InputMethodEntry getCurrentEntry() {
      // A null subtype leaves currentEntry null, so the helper is asked again on the next call.
      if (this.currentEntry == null) {
         InputMethodSubtype subtype = this.inputMethodHelper.getCurrentSubtype();
         this.currentEntry = subtype == null ? null : new SubtypeEntry(this, subtype, this.userUnlocked.get());
      }

      return this.currentEntry;
   }

   @Override
   public ResultFuture<List<InputMethodEntry>> loadEntriesById(EmojiCategoryKey entryId) {
      throw new UnsupportedOperationException();
   }

   @Override
   public ResultFuture<Boolean> loadEntryEnabled(EmojiCategoryKey entryId) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void replaceEntries(List<InputMethodEntry> entriesToReplace) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void setEntriesForId(EmojiCategoryKey entryId, List<InputMethodEntry> entries) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void removeEntries(List<InputMethodEntry> entriesToRemove) {
      throw new UnsupportedOperationException();
   }

   @Override
   public synchronized void enableEntry(InputMethodEntry entry) {
      // Nothing happens unless a live token and an InputMethodInfo are both present.
      IBinder token = this.inputBinderRef != null ? this.inputBinderRef.get() : null;
      if (token != null) {
         InputMethodHelper helper = this.inputMethodHelper;
         InputMethodSubtype subtype = ((SubtypeEntry)entry).subtype;
         InputMethodInfo info = helper.getInputMethodInfo();
         if (info != null) {
            helper.setInputMethodSubtype(info, token, subtype);
         }
      }

   }

   @Override
   public Collection<InputMethodEntry> getRelatedEntries(InputMethodEntry entry) {
      // With the given entry removed, the set is empty when it was the only enabled entry (or
      // nothing is enabled), and the method then returns null without asking the listeners.
      Set<InputMethodEntry> enabled = new CompactSet<>(this.getEnabledEntries());
      enabled.remove(entry);
      if (!enabled.isEmpty()) {
         // Listeners are asked in registration order, and the first non-null preferred collection
         // is returned as it stands.
         Iterator<EntryListener> iterator = this.listeners.iterator();

         while(iterator.hasNext()) {
            EntryListener listener = iterator.next();
            Collection<InputMethodEntry> listenerEntries = listener.getPreferredEntries();
            if (listenerEntries != null) {
               return listenerEntries;
            }
         }
      }

      return null;
   }

   @Override
   public Collection<EmojiCategoryKey> getRelatedEntryIds(InputMethodEntry entry) {
      CompactSet<EmojiCategoryKey> result = null;
      // Returns null when no listener sets a positive limit or there are no related entries.
      int limit = this.getEnabledLimit();
      if (limit > 0) {
         Collection<InputMethodEntry> entries = this.getRelatedEntries(entry);
         if (entries != null && !entries.isEmpty()) {
            int count = 0;
            result = new CompactSet<>();
            // Walks the enabled entries in their order and keeps the ids of related ones until
            // limit distinct ids are collected. With limit 2 and A, B, C all related with distinct
            // ids, the result is A and B; an id already present does not add to the count.
            Iterator<InputMethodEntry> iterator = this.getEnabledEntries().iterator();

            while(iterator.hasNext()) {
               InputMethodEntry candidate = iterator.next();
               if (entries.contains(candidate) && result.add(candidate.getEntryId()) && ++count == limit) {
                  break;
               }
            }
         }
      }

      return result;
   }

   @Override
   public void setEntryIds(InputMethodEntry entry, List<EmojiCategoryKey> entryIds) {
      throw new UnsupportedOperationException();
   }

   @Override
   public int getEnabledLimit() {
      // The first listener with a positive getMaxEntries wins, and 0 means no limit. For listeners
      // returning 0, 3 and 5 the result is 3.
      Iterator<EntryListener> iterator = this.listeners.iterator();

      int limit;
      do {
         if (!iterator.hasNext()) {
            return 0;
         }

         EntryListener listener = iterator.next();
         limit = listener.getMaxEntries();
      } while(limit <= 0);

      return limit;
   }

   @Override
   public boolean hasEnabledLimit(InputMethodEntry entry) {
      return this.getEnabledLimit() > 0;
   }

   @Override
   public void showInputMethodPicker(View view) {
      if (this.inputMethodHelper.canShowPicker()) {
         this.inputMethodHelper.inputMethodManager.showInputMethodPicker();
      }
   }

   @Override
   public void onStart() {
   }

   @Override
   public boolean isInputMethodSelected() {
      IBinder token = this.inputBinderRef != null ? this.inputBinderRef.get() : null;
      // The token may be null here, unlike isInputMethodActive, which returns false first.
      return this.inputMethodHelper.isSelected(token);
   }

   @Override
   public boolean isInputMethodActive() {
      IBinder token = this.inputBinderRef != null ? this.inputBinderRef.get() : null;
      return token != null && this.inputMethodHelper.isActive(token, false);
   }

   @Override
   public void openSubtypeSettings(int animationType) {
      Intent settingsIntent = new Intent(this.context, SubtypeSettingsActivity.class);
      settingsIntent.setFlags(268468224);
      this.context.startActivity(settingsIntent);
   }

   @Override
   public void onStop() {
   }

   /**
    * A subtype whose extra value names no xml resource gets a warning and null. Nothing is cached
    * in that case, so every later call resolves the name again.
    */
   public synchronized KeyboardBundle getKeyboardBundle(SubtypeEntry subtypeEntry) {
      KeyboardBundle bundle = this.bundleCache.get(subtypeEntry.subtype);
      if (bundle == null) {
         int bundleId = ResourceIds.getInstance(this.context).getResourceId(subtypeEntry.subtype.getExtraValueOf("InputBundleResource"), "xml");
         if (bundleId == 0) {
            AppLog.warning("the imeSubtypeExtraValue: %s doesn't define an input bundle", new Object[]{subtypeEntry.subtype.getExtraValue()});
         }

         if (bundleId == 0) {
            bundle = null;
         } else {
            String variant = subtypeEntry.getVariant();
            // The bundle is built from the entry's language tag and variant, loaded from the
            // resolved xml resource, and finished for the entry's variant.
            KeyboardBundleBuilder builder = KeyboardBundle.builder(this.buildKeyboardSpec(subtypeEntry));
            builder.load(this.context, bundleId);
            bundle = builder.build(variant);
            this.bundleCache.put(subtypeEntry.subtype, bundle);
         }
      }

      return bundle;
   }

   synchronized void onUnlockStateChanged() {
      boolean unlocked = AttributeReader.isUserUnlocked(this.context);
      // The swap succeeds only when the stored flag differs from the freshly read state, so
      // repeated notifications with an unchanged state do nothing.
      if (this.userUnlocked.compareAndSet(!unlocked, unlocked)) {
         this.bundleCache.clear();
         this.refreshEnabledEntries();
         if (this.currentEntry != null) {
            // Rebuilt because each SubtypeEntry captures the unlock flag when it is created.
            this.currentEntry = new SubtypeEntry(this, this.currentEntry.subtype, this.userUnlocked.get());
         }

         this.reportSubtypeChanged();
      }

   }

   public String getDisplayName(InputMethodSubtype subtype) {
      return (String)subtype.getDisplayName(this.context, this.context.getApplicationContext().getPackageName(), this.context.getApplicationInfo());
   }

   void refreshEnabledEntries() {
      // The locking comes from getEnabledEntries; this method is called from the settings observer
      // and from onUnlockStateChanged.
      EntryUpdater.notifyEntriesChanged(this.getEnabledEntries());
   }

   void reportSubtypeChanged() {
      // The timing covers posting the configuration event for the current entry.
      long startTime = SystemClock.elapsedRealtime();
      ConfigurationEvent.post(this.getCurrentEntry());
      long endTime = SystemClock.elapsedRealtime();
      this.metrics.logTiming(TimingEvent.IMS_ON_SUBTYPE_CHANGED, endTime - startTime);
   }

   public KeyboardSpec buildKeyboardSpec(InputMethodEntry me) {
      KeyboardSpecBuilder builder = new KeyboardSpecBuilder();
      builder.setLanguageTag(me.getLanguageTag()).setVariant(me.getVariant());
      builder.setContext(this.context);
      return builder.build();
   }

   /**
    * Does nothing when the subtype is unchanged. Otherwise it updates the entry, reports the
    * change and logs the new and old subtypes.
    */
   public synchronized void setCurrentSubtype(InputMethodSubtype newSubtype) {
      InputMethodSubtype oldSubtype = this.currentEntry != null ? this.currentEntry.subtype : null;
      if (!Equality.areEqual(newSubtype, oldSubtype)) {
         String iname;
         if (newSubtype != null) {
            this.currentEntry = new SubtypeEntry(this, newSubtype, this.userUnlocked.get());
            iname = newSubtype.getLocale();
            String subtypeValue = this.currentEntry.getVariant();
            String extraValue = newSubtype.getExtraValue();
            // Stores locale, variant and extra value joined by colons, with null parts as empty
            // text. For example, locale en_US with no variant and extra value a is stored as
            // en_US::a.
            PreferenceStore.getInstance(this.context).putString(2131821408, iname + ":" + (subtypeValue == null ? "" : subtypeValue) + ":" + (extraValue == null ? "" : extraValue));
         } else {
            // Clearing the subtype leaves the stored preference string untouched.
            this.currentEntry = null;
         }

         this.reportSubtypeChanged();
         this.metrics.logEvent(MetricsTypes.INPUT_METHOD_SUBTYPE_CHANGED, newSubtype, oldSubtype);
      }

   }
}
