/*
 * Serves this package's input method entries from the system's InputMethodManager, reached through
 * the SubtypeProvider. Each query lists the subtypes again and wraps each one in a new
 * InputMethodSubtypeEntry, so lookups depend on entry equality, not identity. As the delegate of
 * those entries, it supplies display names and parses IME definitions, caching them by resource
 * and variant. The current entry is held here and changes through setCurrentSubtype, which
 * notifies the current-entry listeners. Selecting an entry also asks the system to switch subtype
 * once setOwnerInputMethodToken has supplied a token.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;
import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntryManager;
import com.google.android.apps.inputmethod.libs.framework.core.IMultilingualPolicy;
import com.google.android.apps.inputmethod.libs.framework.core.InputMethodSubtypeEntry;
import com.google.android.apps.inputmethod.libs.framework.core.LanguageTag;
import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The input method entries of this package: one per subtype the system lists for it. The IME
 * definition of an entry is read from the xml resource its subtype names in the
 * {@code InputBundleResource} extra value.
 */
public class InputMethodEntryManagerImpl
    implements IInputMethodEntryManager, InputMethodSubtypeEntry.Delegate {

  public final Context context;
  public final SubtypeProvider subtypeProvider;
  /**
   * Copy-on-write lists: the loops that call listeners iterate over a snapshot, so a listener may
   * add or remove listeners during a callback.
   */
  public final List<CurrentInputMethodEntryChangedListener> currentListeners =
      new CopyOnWriteArrayList<>();
  public final List<EnabledInputMethodEntriesChangedListener> enabledListeners =
      new CopyOnWriteArrayList<>();
  /**
   * IME definitions already parsed, keyed by resource name, a slash and the subtype's Variant
   * extra. As a ConcurrentHashMap it can be read and filled from several threads.
   */
  public final Map<String, ImeDef> imeDefs = new ConcurrentHashMap<>();
  /**
   * The entry last made current through setCurrentSubtype, or null until then. It is compared with
   * equals, because every listing builds new entry objects.
   */
  public IInputMethodEntry currentEntry;
  /**
   * Token of the running input method, set by setOwnerInputMethodToken. Without it, the system is
   * not asked to change subtype or input method.
   */
  public IBinder token;

  public InputMethodEntryManagerImpl(Context context) {
    this.context = context;
    this.subtypeProvider = new SubtypeProvider(context);
  }

  /** Makes the entry of the given subtype the current one, telling the listeners on a change. */
  public void setCurrentSubtype(InputMethodSubtype subtype) {
    IInputMethodEntry entry = subtype == null ? null : new InputMethodSubtypeEntry(this, subtype, false);
    // A null subtype, or one whose entry equals the current one, changes nothing and notifies no
    // one.
    if (entry == null || entry.equals(currentEntry)) {
      return;
    }
    currentEntry = entry;
    for (CurrentInputMethodEntryChangedListener listener : currentListeners) {
      listener.onCurrentInputMethodEntryChanged(entry);
    }
  }

  private InputMethodManager inputMethodManager() {
    return subtypeProvider.inputMethodManager;
  }

  /**
   * Every subtype the system lists for this package, enabled or not, in the system's order. The
   * list is empty when the provider has no InputMethodInfo.
   */
  private List<InputMethodSubtype> allSubtypes() {
    List<InputMethodSubtype> subtypes = new ArrayList<>();
    InputMethodInfo info = subtypeProvider.getInputMethodInfo();
    if (info != null) {
      for (int i = 0; i < info.getSubtypeCount(); i++) {
        subtypes.add(info.getSubtypeAt(i));
      }
    }
    return subtypes;
  }

  private List<InputMethodSubtype> enabledSubtypes() {
    InputMethodInfo info = subtypeProvider.getInputMethodInfo();
    if (info == null) {
      return new ArrayList<>();
    }
    // A system that keeps no list for the method (the host's) answers null: none is enabled.
    List<InputMethodSubtype> enabled = inputMethodManager().getEnabledInputMethodSubtypeList(info, true);
    // Copied into an ArrayList, so callers get a list of their own.
    return enabled == null ? new ArrayList<>() : new ArrayList<>(enabled);
  }

  /**
   * Each call makes a new entry for every subtype.
   */
  private List<IInputMethodEntry> toEntries(List<InputMethodSubtype> subtypes) {
    List<IInputMethodEntry> entries = new ArrayList<>();
    for (InputMethodSubtype subtype : subtypes) {
      entries.add(new InputMethodSubtypeEntry(this, subtype, false));
    }
    return entries;
  }

  // InputMethodSubtypeEntry.Delegate

  @Override
  public String getDisplayName(InputMethodSubtype subtype) {
    // The subtype's label is resolved against this package's resources and application info.
    return subtype.getDisplayName(context, context.getPackageName(),
        context.getApplicationInfo()).toString();
  }

  @Override
  public ImeDef getImeDef(InputMethodSubtypeEntry entry, boolean mustHave) {
    // A subtype without an InputBundleResource extra has no IME definition.
    String resourceName = entry.subtype.getExtraValueOf("InputBundleResource");
    if (resourceName == null) {
      return null;
    }
    String variant = entry.subtype.getExtraValueOf("Variant");
    // Example: resource "ime_latin" with no Variant extra gives the key "ime_latin/null", because
    // string concatenation writes a null as "null".
    String key = resourceName + "/" + variant;
    ImeDef imeDef = imeDefs.get(key);
    if (imeDef != null) {
      return imeDef;
    }
    // getIdentifier returns 0 when the package has no xml resource of that name.
    int resId = context.getResources().getIdentifier(resourceName, "xml", context.getPackageName());
    if (resId == 0) {
      return null;
    }
    SimpleXmlParser parser = SimpleXmlParser.open(context, resId);
    try {
      imeDef = readFirstImeDef(parser, variant);
    } catch (Exception e) {
      // A parse failure is logged and yields null. Nothing is cached, so a later call parses the
      // resource again.
      Logger.log(e);
      return null;
    } finally {
      // The parser is closed whether parsing succeeded or threw.
      parser.close();
    }
    // Only definitions that were found are cached, so a resource without an <ime> is read again on
    // every request.
    if (imeDef != null) {
      imeDefs.put(key, imeDef);
    }
    return imeDef;
  }

  /** Reads the root {@code <ime>}, or the first {@code <ime>} of a list of them. */
  private static ImeDef readFirstImeDef(SimpleXmlParser parser, String variant) throws Exception {
    int type = parser.getParser().getEventType();
    // Skips any parser events that come before the first start tag.
    while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
      type = parser.getParser().next();
    }
    // A document with no element yields null.
    if (type != XmlPullParser.START_TAG) {
      return null;
    }
    if ("ime".equals(parser.getParser().getName())) {
      // When the root itself is an <ime>, it is parsed and built with the subtype's variant.
      return new ImeDef.Builder().reset().parse(parser).build(null, variant);
    }
    // One-slot arrays carry the result and any error out of the lambda, which can only capture
    // effectively final locals.
    final ImeDef[] found = new ImeDef[1];
    final Exception[] error = new Exception[1];
    parser.forEachNode(child -> {
      // Only the first <ime> child is parsed. After it, or after a failure, later children are
      // skipped.
      if (found[0] == null && error[0] == null && "ime".equals(child.getParser().getName())) {
        try {
          found[0] = new ImeDef.Builder().reset().parse(child).build(null, variant);
        } catch (Exception e) {
          error[0] = e;
        }
      }
    });
    // An error caught inside the callback is thrown again here, so getImeDef's catch logs it like
    // any other parse failure.
    if (error[0] != null) {
      throw error[0];
    }
    return found[0];
  }

  // IInputMethodEntryManager

  @Override
  public void addCurrentInputMethodEntryChangedListener(CurrentInputMethodEntryChangedListener l) {
    currentListeners.add(l);
  }

  @Override
  public void removeCurrentInputMethodEntryChangedListener(CurrentInputMethodEntryChangedListener l) {
    currentListeners.remove(l);
  }

  @Override
  public void addEnabledInputMethodEntriesChangedListener(EnabledInputMethodEntriesChangedListener l) {
    enabledListeners.add(l);
  }

  @Override
  public void removeEnabledInputMethodEntriesChangedListener(EnabledInputMethodEntriesChangedListener l) {
    enabledListeners.remove(l);
  }

  @Override
  public void disableInputMethodEntry(IInputMethodEntry entry) {
  }

  @Override
  public void enableInputMethodEntry(IInputMethodEntry entry) {
  }

  @Override
  public IInputMethodEntry findEnabledInputMethodEntryMatchingLanguageTag(LanguageTag languageTag) {
    // Returns the first enabled entry of the language in the system's order, or null.
    for (IInputMethodEntry entry : getEnabledInputMethodEntries()) {
      if (entry.getLanguageTag().equals(languageTag)) {
        return entry;
      }
    }
    return null;
  }

  @Override
  public Collection<LanguageTag> getAvailableLanguagesForEnabling() {
    // The languages of all subtypes, enabled or not, each listed once in order of first
    // appearance.
    List<LanguageTag> tags = new ArrayList<>();
    for (IInputMethodEntry entry : toEntries(allSubtypes())) {
      if (!tags.contains(entry.getLanguageTag())) {
        tags.add(entry.getLanguageTag());
      }
    }
    return tags;
  }

  @Override
  public IInputMethodEntry getCurrentInputMethodEntry() {
    return currentEntry;
  }

  @Override
  public IInputMethodEntry getDefaultInputMethodEntry(LanguageTag languageTag) {
    // The first entry of the language in the system's listing order counts as its default; null
    // when there is none.
    List<IInputMethodEntry> entries = getInputMethodEntries(languageTag);
    return entries.isEmpty() ? null : entries.get(0);
  }

  @Override
  public List<IInputMethodEntry> getEnabledInputMethodEntries() {
    return toEntries(enabledSubtypes());
  }

  @Override
  public String getEnabledInputMethodEntriesNameString() {
    // Display names of the enabled entries joined by ", ", or an empty string when none is
    // enabled.
    StringBuilder names = new StringBuilder();
    for (IInputMethodEntry entry : getEnabledInputMethodEntries()) {
      if (names.length() > 0) {
        names.append(", ");
      }
      names.append(entry.getDisplayName(IInputMethodEntry.FULL_NAME));
    }
    return names.toString();
  }

  @Override
  public Collection<LanguageTag> getEnabledMultilingualSecondaryLanguages(IInputMethodEntry entry) {
    return Collections.emptyList();
  }

  @Override
  public ImeDef getImeDefForVariant(IInputMethodEntry entry, String variant) {
    // Looks up the entry of the same language with the given variant and returns its IME
    // definition, or null when there is no such entry.
    IInputMethodEntry match = getInputMethodEntry(entry.getLanguageTag(), variant);
    return match == null ? null : match.getImeDef();
  }

  @Override
  public List<IInputMethodEntry> getInputMethodEntries(LanguageTag languageTag) {
    List<IInputMethodEntry> entries = new ArrayList<>();
    for (IInputMethodEntry entry : toEntries(allSubtypes())) {
      if (entry.getLanguageTag().equals(languageTag)) {
        entries.add(entry);
      }
    }
    return entries;
  }

  @Override
  public IInputMethodEntry getInputMethodEntry(LanguageTag languageTag, String variant) {
    for (IInputMethodEntry entry : getInputMethodEntries(languageTag)) {
      String entryVariant = entry.getVariant();
      // A null variant matches only an entry without a variant, and a non-null variant matches
      // only an equal string.
      if (entryVariant == null ? variant == null : entryVariant.equals(variant)) {
        return entry;
      }
    }
    return null;
  }

  @Override
  public int getMaxNumberOfMultilingualSecondaryLanguages(IInputMethodEntry entry) {
    return 0;
  }

  @Override
  public Collection<LanguageTag> getSuggestedLanguagesForEnabling() {
    return Collections.emptyList();
  }

  @Override
  public Collection<LanguageTag> getSupportedMultilingualLanguages(IInputMethodEntry entry) {
    return Collections.emptyList();
  }

  @Override
  public boolean hasInputMethodEntryMatchingLanguageTag(LanguageTag languageTag) {
    return !getInputMethodEntries(languageTag).isEmpty();
  }

  @Override
  public boolean hasOtherEnabledLanguagesOfCurrentIme() {
    for (IInputMethodEntry entry : getEnabledInputMethodEntries()) {
      // True as soon as one enabled entry has a language other than the current entry's. Always
      // false while there is no current entry.
      if (currentEntry != null && !entry.getLanguageTag().equals(currentEntry.getLanguageTag())) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean hasOtherSwitchableEntries() {
    // More than one enabled entry means the keyboard has another entry to switch to.
    return getEnabledInputMethodEntries().size() > 1;
  }

  @Override
  public boolean isExplicitlyEnabled(IInputMethodEntry entry) {
    return isInputMethodEntryEnabled(entry);
  }

  @Override
  public boolean isInputMethodEntryEnabled(IInputMethodEntry entry) {
    // contains compares with equals, because the listed entries are new objects.
    return getEnabledInputMethodEntries().contains(entry);
  }

  @Override
  public void launchLanguageSettingActivity(String source) {
  }

  @Override
  public void registerMultilingualPolicy(IMultilingualPolicy multilingualPolicy) {
  }

  @Override
  public void replaceInputMethodEntry(IInputMethodEntry oldEntry, IInputMethodEntry newEntry) {
  }

  @Override
  public void setCurrentInputMethodEntry(IInputMethodEntry entry) {
    // The system is asked to select the subtype only while a token is held. The local current
    // entry below changes either way, and the listeners hear of it.
    if (entry instanceof InputMethodSubtypeEntry && token != null) {
      inputMethodManager().setInputMethodAndSubtype(token,
          subtypeProvider.getInputMethodInfo().getId(), ((InputMethodSubtypeEntry) entry).subtype);
    }
    if (entry instanceof InputMethodSubtypeEntry) {
      setCurrentSubtype(((InputMethodSubtypeEntry) entry).subtype);
    }
  }

  @Override
  public void setEnabledInputMethodEntries(List<IInputMethodEntry> entries) {
  }

  @Override
  public void setOwnerInputMethodToken(IBinder token) {
    this.token = token;
  }

  @Override
  public void showLanguagePickerFromKeyboard(View view) {
    // Opens the system's input method picker.
    inputMethodManager().showInputMethodPicker();
  }

  @Override
  public boolean switchToNextInputMethodEntry(boolean forward) {
    List<IInputMethodEntry> entries = getEnabledInputMethodEntries();
    if (entries.size() < 2) {
      // With fewer than two enabled entries, the system switches to the next input method;
      // onlyCurrentIme is false, so it may leave this one. Without a token the answer is false.
      return token != null && inputMethodManager().switchToNextInputMethod(token, false);
    }
    int index = entries.indexOf(currentEntry);
    // Steps one entry forward or back, wrapping around. With 3 entries and the current one at
    // index 2, forward gives (2 + 1) % 3 = 0 and back gives (2 + 2) % 3 = 1. When the current
    // entry is not listed, indexOf gives -1 and forward picks index 0.
    int next = (index + (forward ? 1 : entries.size() - 1)) % entries.size();
    // Goes through setCurrentInputMethodEntry, so the system and the listeners both learn of the
    // switch.
    setCurrentInputMethodEntry(entries.get(next));
    return true;
  }

  @Override
  public void updateMultilingualSetting(IInputMethodEntry entry, List<LanguageTag> languageTags) {
  }
}
