package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TimingLogger;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

import unnamed.BuildFlags;
import unnamed.BundleNodeHandler;
import unnamed.EditorInfoUtils;
import unnamed.InputViewInfoHolder;
import unnamed.LanguageTags;
import unnamed.Logger;
import unnamed.MetricsHolder;
import unnamed.MultilingualManager;

/**
 * Input bundle manager for the input method service.
 *
 * <p>It loads the input bundles from an XML resource and manages the available
 * set of IMEs and the active {@code InputBundle} instance based on the given
 * {@link EditorInfo}.
 */
public final class InputBundleManager {

  /** Delegate notified of input bundle events. */
  public interface Delegate {
    /** Invoked after switching to a new input bundle. */
    void didSwitchToInputBundle(int optimalInputType,
        InputBundle oldInputBundle, InputBundle newInputBundle);

    /** Gets the default language for the given {@link EditorInfo}. */
    LanguageTag getDefaultLanguageForEditorInfo(EditorInfo editorInfo);

    /** Gets if it should show dashboard first depending on the specified input type. */
    boolean shouldSwitchToDashboard(int optimalInputType);

    /** Gets whether the given {@code languageTag} is one of enabled languages. */
    boolean isLanguageEnabled(LanguageTag languageTag);
  }

  /** The context. */
  public final Context context;

  /**
   * Factory supplied at construction; being final, it is fixed for the life of this manager.
   */
  public final InputBundle.Factory bundleFactory;

  /**
   * Language resolution and bundle choice call this delegate without a null check. Only the switch
   * notification in activateInputBundle tolerates null.
   */
  public final Delegate delegate;

  /** The preferences. */
  public final Preferences preferences;

  /** The list of {@link InputBundle} objects. */
  public final ArrayList<InputBundle> inputBundles =
      new ArrayList<InputBundle>();

  /** The {@link Map} from language to a list of {@link InputBundle}. */
  public final Map<LanguageTag, List<InputBundle>> inputBundlesByLanguage =
      new HashMap<LanguageTag, List<InputBundle>>();

  /** The list of {@link InputBundle} whose language is not primary. */
  public final List<InputBundle> nonPrimaryLanguageInputBundles =
      new ArrayList<InputBundle>();

  /** The languages of the non-primary input bundles, without duplicates. */
  public final List<LanguageTag> enabledLanguages = new ArrayList<LanguageTag>();

  /** The mapping from {@link InputBundle} id to {@link InputBundle} instance. */
  public final Map<String, InputBundle> inputBundlesById =
      new HashMap<String, InputBundle>();

  /** The last bundle left in each language, by the language's key in inputBundlesByLanguage. */
  public final Map<LanguageTag, InputBundle> previousInputBundleByLanguage =
      new HashMap<LanguageTag, InputBundle>();

  /** The bundles in the current bundle's language, in their order. */
  public List<InputBundle> inputBundlesInLanguage = new ArrayList<InputBundle>();

  /** The currently active {@link InputBundle}. */
  public InputBundle currentInputBundle;

  /** The last active {@link InputBundle} object. */
  public InputBundle lastActiveInputBundle;

  /** The most recently used {@link InputBundle} object before current one. */
  public InputBundle previousInputBundle;

  /** The currently active {@link EditorInfo}. */
  public EditorInfo editorInfo;

  /** Whether or not the InputBundleManager is active. */
  public boolean active;

  /** Current prime keyboard type. */
  public ImeDef.PrimeKeyboardType primeKeyboardType =
      ImeDef.PrimeKeyboardType.SOFT;

  /** Whether or not to remember current language state. */
  public boolean rememberLanguage = true;

  /** Whether or not to remember current input bundle. */
  public boolean rememberInputBundle = true;

  /**
   * When non-null, its language tag and variant are appended to the remembered-language key. Each
   * entry therefore remembers its own language.
   */
  public IInputMethodEntry inputMethodEntry;

  /** Sets the primary keyboard type. */
  public void setPrimeKeyboardType(ImeDef.PrimeKeyboardType primeKeyboardType) {
    this.primeKeyboardType = primeKeyboardType;
    // Until the bundles are loaded (at start and after a reset), they are loaded from the IME
    // definitions of the XML that the entry's subtype names.
    String resource = inputBundles.isEmpty() && inputMethodEntry instanceof InputMethodSubtypeEntry
        ? ((InputMethodSubtypeEntry) inputMethodEntry).subtype.getExtraValueOf("InputBundleResource")
        : null;
    if (resource != null) {
      loadInputBundles(context.getResources().getIdentifier(resource, "xml",
          context.getPackageName()), null, null, true);
    }

    // Clears all data defined based on primary keyboard type.
    inputBundlesById.clear();
    // The derived lookups are rebuilt from inputBundles on every call; inputBundles itself is kept
    // untouched.
    inputBundlesByLanguage.clear();
    nonPrimaryLanguageInputBundles.clear();
    enabledLanguages.clear();

    // Bundles of another prime type stay in inputBundles but cannot be found by id or language
    // until the type changes back.
    for (InputBundle inputBundle : inputBundles) {
      // Checks whether the type matches the current prime keyboard type.
      if (inputBundle.getPrimeKeyboardType() != this.primeKeyboardType) {
        continue;
      }
      if (BuildFlags.debugLogEnabled) {
        String debugTag = "enabled input bundle:";
        String imeId = inputBundle.imeDef.id;
        String imeIdString = String.valueOf(imeId); // safe for null
        debugTag = (imeIdString.length() != 0) ? debugTag.concat(imeIdString) : new String(debugTag);
      }
      // With a duplicate id, the later bundle replaces the earlier one in this map, but both stay
      // in their language list.
      inputBundlesById.put(inputBundle.imeDef.id, inputBundle);

      Map<LanguageTag, List<InputBundle>> inputBundlesByLanguage =
          this.inputBundlesByLanguage;
      LanguageTag languageTag = inputBundle.imeDef.languageTag;
      List<InputBundle> languageBundles = inputBundlesByLanguage.get(languageTag);
      // Lists are created on first use and keep load order, so get(0) in chooseInputBundleId is
      // the first loaded bundle for that language.
      if (languageBundles == null) {
        languageBundles = new ArrayList<InputBundle>();
        inputBundlesByLanguage.put(languageTag, languageBundles);
      }
      languageBundles.add(inputBundle);

      LanguageTag itemLanguageName = inputBundle.imeDef.languageTag;
      // Primary languages never enter nonPrimaryLanguageInputBundles or enabledLanguages.
      // enabledLanguages keeps first-seen order without duplicates.
      if (!itemLanguageName.isPrimary()) {
        nonPrimaryLanguageInputBundles.add(inputBundle);
        if (!enabledLanguages.contains(itemLanguageName)) {
          enabledLanguages.add(itemLanguageName);
        }
      }
    }

    // Initialize to the first default active input bundle.
    InputBundle defaultInputBundle = selectInputBundleForEditor();
    // Null when no bundle of this type can be chosen; the current bundle is then left as it is.
    if (defaultInputBundle != null) {
      activateInputBundle(defaultInputBundle);
    }
  }

  /** Create an instance of {@link InputBundleManager} */
  public InputBundleManager(
      Context context,
      Delegate delegate,
      InputBundle.Factory bundleFactory) {
    MetricsHolder.get();
    this.context = context;
    this.delegate = delegate;
    this.bundleFactory = bundleFactory;
    this.preferences = Preferences.getInstance(context);
  }

  /** Starts or restarts an input session with the given {@link EditorInfo}. */
  public void startInput(EditorInfo editorInfo, boolean restarting) {
    // Must be set before selection, which reads editorInfo for the field type and preference key.
    this.editorInfo = editorInfo;
    InputBundle inputBundle = selectInputBundleForEditor();

    // Compared by identity, so the same bundle chosen again keeps its activation.
    boolean behaviorChanged = currentInputBundle != inputBundle;
    if (behaviorChanged) {
      if (currentInputBundle != null) {
        // The bundle chosen for the new editor differs, so the current one is discarded first.
        deactivateCurrentInputBundle();
        // Closed only after deactivation. currentInputBundle is cleared next, so
        // activateInputBundle does not deactivate it again and records null as the previous
        // bundle.
        currentInputBundle.closeIme();
        currentInputBundle = null;
      }
      if (inputBundle != null) {
        activateInputBundle(inputBundle); // switch to the chosen one
      } else {
        // currentInputBundle stays null in this case.
        Logger.log("Ime is not available for EditorInfo, inputType=%d", editorInfo.inputType);
      }
    }
    // A restart that keeps the same bundle only resets the composition. A changed bundle was
    // freshly activated above.
    if (restarting && active && !behaviorChanged && currentInputBundle != null) {
      currentInputBundle.resetComposition();
    }
  }

  /** Selects the {@code InputBundle} instance for the current {@code EditorInfo}. */
  private InputBundle selectInputBundleForEditor() {
    final LanguageTag languageTag;

    // The first matching test wins, so password fields take precedence over the phone, number,
    // emoji and search types.
    if (EditorInfoUtils.isPasswordField(editorInfo) || EditorInfoUtils.isVisiblePasswordField(editorInfo)) {
        languageTag = EditorInfoUtils.isForceAscii(editorInfo) ?
            LanguageTags.ASCII : LanguageTags.DEFAULT;
    } else if (EditorInfoUtils.isPhoneField(editorInfo)) {
      languageTag = LanguageTags.PHONE;
    } else if (EditorInfoUtils.isNumberField(editorInfo)) {
      languageTag = LanguageTags.NUMBER;
    } else if (EditorInfoUtils.isEmojiField(editorInfo)) {
      languageTag = LanguageTags.EMOJI;
    } else if (EditorInfoUtils.isSearchField(editorInfo)) {
      languageTag = LanguageTags.SEARCH;
    } else {
      // Ordinary text fields fall through to the remembered or default language.
      languageTag = null;
    }

    LanguageTag language;

    if (languageTag == null) {
      // Uses the remembered language if there is one, otherwise the default for the editor.
      LanguageTag defaultLanguage = delegate.getDefaultLanguageForEditorInfo(editorInfo);
      // With rememberLanguage off this is null, which TextUtils.isEmpty treats like an empty
      // string, so the default language is used.
      String lastLanguageName = this.rememberLanguage ?
          preferences.getString(getPreferenceKey(), "") : null;
      language = resolveLanguage(TextUtils.isEmpty(lastLanguageName) ?
          defaultLanguage : LanguageTag.parse(lastLanguageName), defaultLanguage);
    } else {
      // Special field types get no default; resolveLanguage falls back to ASCII, an enabled
      // language, or EMPTY.
      language = resolveLanguage(languageTag, null);
    }

    // May be null when no bundles of the current prime type are loaded; the lookup then yields
    // null.
    String imeId = chooseInputBundleId(language);
    InputBundle inputBundle = getInputBundleById(imeId);
    return inputBundle;
  }

  /** Sets up a list of {@code InputBundle} objects from loading an XML configuration. */
  public void loadInputBundles(int xmlResId, String oldLanguageName,
      String oldVariant, boolean isInitialLoading) {
    // Parse and read errors are logged and not rethrown. Nothing the handler did before the
    // failure is rolled back here, and the parser is always closed.
    SimpleXmlParser parser = SimpleXmlParser.open(context, xmlResId);
    try {
      BundleNodeHandler nodeHandler = new BundleNodeHandler(
          this, null, null, isInitialLoading);
      parser.forEachNode(nodeHandler);
    } catch (XmlPullParserException | IOException e) {
      Logger.log(e);
    } finally {
      parser.close();
    }
  }

  /**
   * Only bundles of the current prime keyboard type can be found; unknown ids give null.
   */
  public InputBundle getInputBundleById(String inputBundleId) {
    return inputBundlesById.get(inputBundleId);
  }

  public void switchToLanguage(LanguageTag languageTag) {
    // With no default given, resolveLanguage falls back to ASCII, an enabled language, or EMPTY.
    LanguageTag language = resolveLanguage(languageTag, null);
    if (language != null) {
      String inputBundleId = chooseInputBundleId(language);
      switchToInputBundle(inputBundleId);
    }
  }

  /**
   * No-op when the id is already current. An unknown id is logged and the current bundle is kept.
   */
  public void switchToInputBundle(String inputBundleId) {
    // Switch the bundle only if user requested another bundle.
    if ((currentInputBundle == null)
        || !currentInputBundle.imeDef.id.equals(inputBundleId)) {
      InputBundle inputBundle = inputBundlesById.get(inputBundleId);
      if (inputBundle != null) {
        activateInputBundle(inputBundle);
      } else {
        String msg = "Ime %s is not available for the current configuration.";
        Logger.log(msg, inputBundleId);
      }
    }
  }

  public void activateInputBundle(InputBundle newInputBundle) {
    // Activating the current bundle again writes no preferences, sends no callback and records no
    // metric.
    if (newInputBundle != this.currentInputBundle) {
      // The recorded duration covers deactivating and closing the old bundle, activating the new
      // one, preference writes and the delegate callback.
      long startActivateTime = SystemClock.uptimeMillis();

      if (BuildFlags.debugLogEnabled) {
        String prefix = "Switch to input bundle:";
        String inputBundleName = String.valueOf(newInputBundle.imeDef.id);
        prefix = (inputBundleName.length() != 0) ? prefix.concat(inputBundleName) : new String(prefix);
      }

      // timing is non-null only when timingEnabled; the same flag guards its use after the switch.
      TimingLogger timing = null;
      if (BuildFlags.timingEnabled) {
        String prefix = "Switch to input bundle:";
        String inputBundleName = String.valueOf(newInputBundle.imeDef.id); // NPE-safe
        timing = Logger.createTimingLogger(
            (inputBundleName.length() != 0)
                ? prefix.concat(inputBundleName) : new String(prefix));
      }

      // Deactivate the current bundle.
      deactivateCurrentInputBundle();

      // Closes the current bundle.
      if (currentInputBundle != null) {
        // The old bundle is deactivated and closed before it is recorded as previousInputBundle
        // and replaced.
        currentInputBundle.closeIme();
      }

      // Activates the new bundle.
      previousInputBundle = this.currentInputBundle;
      this.currentInputBundle = newInputBundle;
      if (previousInputBundle != null) {
        previousInputBundleByLanguage.put(
            getMainLanguageTag(previousInputBundle.imeDef.languageTag), previousInputBundle);
      }
      List<InputBundle> sameLanguage =
          inputBundlesByLanguage.get(getMainLanguageTag(newInputBundle.imeDef.languageTag));
      inputBundlesInLanguage = sameLanguage != null ? sameLanguage : new ArrayList<InputBundle>();
      // Does nothing while inactive; the new bundle then becomes current but is only activated by
      // activate().
      activateCurrentInputBundle();

      // Remembers the selection only for bundles enabled for the current keyboard type.
      if (inputBundlesById.containsValue(newInputBundle)) {
        if (this.currentInputBundle != null && this.rememberInputBundle) {
          // Stored under buildActiveImeKey. For example, type SOFT with a tag printing as en gives
          // ACTIVE_IME.SOFT.en.
          LanguageTag itemLanguageName = this.currentInputBundle.imeDef.languageTag;
          preferences.putString(
              buildActiveImeKey(primeKeyboardType, itemLanguageName),
              this.currentInputBundle.imeDef.id);

          // Updates orientation-aware IME id.
          OrientationAwarePreferences orientationPrereferences =
              OrientationAwarePreferences.getInstance(context);
          // The same boolean preference gates reading these keys in getSavedInputBundleId; both
          // places must use the same key.
          if (orientationPrereferences.preferences.getBoolean(2131821305, false)) {
            // Only the current orientation gets its own key. The plain key written above serves as
            // the fallback for the other orientation.
            int orientation = context.getResources().getConfiguration().orientation;
            preferences.putString(
                getOrientationAwareKey(primeKeyboardType, itemLanguageName, orientation),
                this.currentInputBundle.imeDef.id);
          }
        }

        // Updates remembered language.
        if ((this.currentInputBundle != null) && this.rememberLanguage) {
          // Visible password fields never change the remembered language.
          if (!EditorInfoUtils.isVisiblePasswordField(editorInfo)) {
            LanguageTag itemLanguageName = this.currentInputBundle.imeDef.languageTag;
            // Skips preference update if the new language is a primary language or invalid.
            if ((itemLanguageName != null) && !itemLanguageName.isPrimary()) {
              // Primary languages are never stored, so an earlier non-primary choice survives. The
              // key depends on the editorInfo at switch time.
              preferences.putString(getPreferenceKey(), itemLanguageName.toString());
            }
          }
        }
      }

      if (BuildFlags.timingEnabled) {
        timing.addSplit("End switch input bundle.");
        timing.dumpToLog();
      }

      if (delegate != null) {
        // Runs after the preferences are written; getInputType falls back to TYPE_CLASS_TEXT
        // without an editor.
        delegate.didSwitchToInputBundle(getInputType(), previousInputBundle, newInputBundle);
      }

      long endActivateTime = SystemClock.uptimeMillis();
      MetricsHolder.get().recordDuration(
          TimerType.IMS_SWITCH_INPUT_BUNDLE, endActivateTime - startActivateTime);
    }
  }

  /** Activates the IME. */
  public void activate() {
    // Deactivates first, so calling activate while already active redoes the activation instead of
    // stacking on it.
    deactivateCurrentInputBundle();
    // Must be set before activateCurrentInputBundle, which does nothing while inactive.
    this.active = true;
    activateCurrentInputBundle();
  }

  /** Deactivates the IME. */
  public void deactivate() {
    // Must run before the flag is cleared, because deactivation is skipped while inactive.
    deactivateCurrentInputBundle();
    this.active = false;
  }

  private void activateCurrentInputBundle() {
    if ((currentInputBundle != null) && active) {
      InputBundle inputBundle = currentInputBundle;
      // State 0 triggers full activation and moves to 2, and state 2 reactivates. Any other value,
      // including -1 set by reset, skips both and only activates the keyboard.
      if (inputBundle.activationState == 0) {
        // Activates the ime for the first time.
        inputBundle.activationState = 2;
        EditorInfo inputEditorInfo = inputBundle.delegate.getEditorInfo();
        // Requires both the preference and a text field editor.
        inputBundle.textFieldFeatureEnabled =
            Preferences.getInstance(inputBundle.appContext).getBoolean(2131821279, false)
                && EditorInfoUtils.isTextField(inputEditorInfo);
        IIme ime = inputBundle.getIme();
        if (BuildFlags.multilingualEnabled) {
          IInputMethodEntry currentInputMethodEntry = inputBundle.getCurrentInputMethodEntry();
          // A null entry passes null secondary languages.
          ime.setMultilingualSecondaryLanguages(currentInputMethodEntry == null ? null
              : MultilingualManager.getInstance(inputBundle.appContext)
                  .getEnabledMultilingualSecondaryLanguages(currentInputMethodEntry));
        }
        ime.onActivate(inputEditorInfo);
        inputBundle.getMetrics().logMetrics(MetricsType.IME_ACTIVATED, inputEditorInfo);
        inputBundle.delegate.showStatusIcon(inputBundle.imeDef.statusIcon);
      } else if (inputBundle.activationState == 2) {
        inputBundle.reactivateIme();
      }
      inputBundle.inputMode = EditorInfoUtils.inputClass(inputBundle.delegate.getEditorInfo());
      inputBundle.selectKeyboardType(true, true);
    }
  }

  private void deactivateCurrentInputBundle() {
    if ((currentInputBundle != null) && active) {
      // Recorded only while active, so bundles switched during inactivity never become
      // lastActiveInputBundle.
      lastActiveInputBundle = currentInputBundle;
      InputBundle inputBundle = currentInputBundle;
      inputBundle.deactivateKeyboard();
      inputBundle.resetState();
      InputBundle.KeyboardLoader keyboardLoader = inputBundle.keyboardLoader;
      int size = keyboardLoader.loadedKeyboards.size();
      for (int i = 0; i < size; i++) {
        // -1L has every bit set, so every state bit of each loaded keyboard is passed with false.
        keyboardLoader.loadedKeyboards.valueAt(i).first.changeState(-1L, false);
      }
    }
  }

  /** Returns the id of an input bundle saved for the given language tag. */
  String getSavedInputBundleId(LanguageTag languageTag) {
    OrientationAwarePreferences orientationPreferences = OrientationAwarePreferences.getInstance(context);
    // A valid orientation-specific id wins; otherwise the plain key is tried. Stale ids yield null
    // from both.
    if (orientationPreferences.preferences.getBoolean(2131821305, false)) {
      int orientation = context.getResources().getConfiguration().orientation;
      // Overrides the IME id if portrait/landscape preferences is defined.
      String savedInputBundleId = getValidSavedInputBundleId(
          getOrientationAwareKey(this.primeKeyboardType, languageTag, orientation));
      if (savedInputBundleId != null) {
        return savedInputBundleId;
      }
    }

    // Otherwise return the default input bundle id if valid.
    String saveInputBundleId = getValidSavedInputBundleId(buildActiveImeKey(this.primeKeyboardType, languageTag));
    return saveInputBundleId;
  }

  private String chooseInputBundleId(LanguageTag languageTag) {
    String inputBundleId;

    // The dashboard is chosen only when the current bundle is not the dashboard, the delegate asks
    // for it, and a dashboard bundle is loaded.
    if ((currentInputBundle != null && currentInputBundle.imeDef.id.equals("dashboard"))
        || !delegate.shouldSwitchToDashboard(getInputType())
        || !inputBundlesById.containsKey("dashboard")) {
      // Fallback order is: saved id, first bundle of the language, first non-primary bundle, then
      // any loaded id. The result is null only when nothing is loaded.
      inputBundleId = getSavedInputBundleId(languageTag);
      if (inputBundleId == null) {  // default input bundle is not specified
        if (inputBundlesByLanguage.containsKey(languageTag)) {
          // An input bundle for the specified language is available.
          inputBundleId = inputBundlesByLanguage.get(languageTag).get(0).imeDef.id;
        } else if (!nonPrimaryLanguageInputBundles.isEmpty()) {
          // Use the first IME available.
          inputBundleId = nonPrimaryLanguageInputBundles.get(0).imeDef.id;
        } else if (!inputBundlesById.isEmpty()) {
          // Looks up an ID from IMEs and use the first IME available.
          inputBundleId = inputBundlesById.keySet().iterator().next();
        }
        if (BuildFlags.debugLogEnabled) {
          Object[] logArgs = {languageTag, inputBundleId};
        }
      }
    } else {
      inputBundleId = "dashboard";
    }
    return inputBundleId;
  }

  private String getValidSavedInputBundleId(String prefName) {
    String inputBundleId = preferences.getString(prefName, (String) null);
    // Stored ids that are empty, no longer loaded, or of another prime type count as absent.
    if (!TextUtils.isEmpty(inputBundleId) && inputBundlesById.containsKey(inputBundleId)) {
      if (BuildFlags.debugLogEnabled) {
        Object[] logArgs = {prefName, inputBundleId};
      }
    } else {
      inputBundleId = null;
    }
    return inputBundleId;
  }

  private LanguageTag resolveLanguage(LanguageTag preferredLanguage, LanguageTag defaultLanguage) {
    LanguageTag resolvedLanguage = findMatchingEnabledLanguage(preferredLanguage);
    if (resolvedLanguage == null) {
      resolvedLanguage = findMatchingEnabledLanguage(defaultLanguage);
      if (resolvedLanguage == null) {
        // A DEFAULT request with no matching bundles falls back to ASCII when ASCII bundles exist.
        if (preferredLanguage != null && preferredLanguage.equals(LanguageTags.DEFAULT)
            && inputBundlesByLanguage.containsKey(LanguageTags.ASCII)) {
          resolvedLanguage = LanguageTags.ASCII;
        } else {
          String preferredLanguageString = (preferredLanguage == null) ? null
              : preferredLanguage.language;
          String defaultLanguageString = (defaultLanguage == null) ? null
              : defaultLanguage.language;
          LanguageTag firstLanguage = null;
          LanguageTag preferred = null;
          LanguageTag defaultLang = null;
          // Only the language subtag is compared. The first preferred match ends the loop, the
          // last default match wins, and firstLanguage is the first enabled one.
          for (LanguageTag itemLanguageName : enabledLanguages) {
            if (delegate.isLanguageEnabled(itemLanguageName)) {
              if (preferredLanguageString != null
                  && TextUtils.equals(itemLanguageName.language, preferredLanguageString)) {
                preferred = itemLanguageName;
                break;
              }
              if (defaultLanguageString != null
                  && TextUtils.equals(itemLanguageName.language, defaultLanguageString)) {
                defaultLang = itemLanguageName;
              }
              if (firstLanguage == null) {
                firstLanguage = itemLanguageName;
              }
            }
          }
          if (preferred != null) {
            resolvedLanguage = preferred;
          } else if (defaultLang != null) {
            resolvedLanguage = defaultLang;
          } else if (firstLanguage != null) {
            resolvedLanguage = firstLanguage;
          } else {
            if (BuildFlags.debugLogEnabled) {
              Logger.log("Returning an empty language name, language: %s," +
              " defaultLanguage: %s. This is expected on Direct Boot mode.",
              preferredLanguage, defaultLanguage);
            }
            // Never returns null; EMPTY is the last resort.
            resolvedLanguage = LanguageTag.EMPTY;
          }
        }
      }
    }
    return resolvedLanguage;
  }

  /** Gets the preference key for current language. */
  private String getPreferenceKey() {
    // The first matching test wins: email, then URI, then force-ASCII, otherwise the plain key.
    String base = EditorInfoUtils.isEmailField(editorInfo) ?
        "ACTIVE_LANGUAGE_EMAIL_ADDRESS" :
        EditorInfoUtils.isUriField(editorInfo) ?
            "ACTIVE_LANGUAGE_URI" :
            EditorInfoUtils.isForceAscii(editorInfo) ?
                "ACTIVE_LANGUAGE_FORCE_ASCII" : "ACTIVE_LANGUAGE";

    if (inputMethodEntry != null) {
      // For example ACTIVE_LANGUAGE_EMAIL_ADDRESS_<tag>_<variant>, so each input method entry
      // keeps its own remembered language.
      base = String.format(
          "%s_%s_%s",
          base,
          inputMethodEntry.getLanguageTag(),
          inputMethodEntry.getVariant());
    }
    return base;
  }

  /** The language under which the bundles of the given language are listed. */
  public LanguageTag getMainLanguageTag(LanguageTag languageTag) {
    LanguageTag mainLanguageTag = findMatchingEnabledLanguage(languageTag);
    return mainLanguageTag != null ? mainLanguageTag : languageTag;
  }

  /**
   * Returns the given language if it has input bundles, otherwise the first language with input
   * bundles found by successively dropping its most specific subtag.
   */
  private LanguageTag findMatchingEnabledLanguage(LanguageTag base) {
    LanguageTag resolvedLanguage = base;
    // Primary tags skip the enabled check; non-primary tags must be enabled by the delegate.
    if ((base == null) || (!base.isPrimary() && !delegate.isLanguageEnabled(base))) {
      return null;
    }

    if (!inputBundlesByLanguage.containsKey(resolvedLanguage)) {
      Collection<LanguageTag> candidates = inputBundlesByLanguage.keySet();
      LanguageTag.MapperFunction<LanguageTag> identity = languageTag -> languageTag;
      LanguageTag.Fallback fallback = new LanguageTag.Fallback(resolvedLanguage);
      while (true) {
        String key = fallback.toTagString(false);
        LanguageTag found = null;
        Iterator<LanguageTag> iterator;
        for (iterator = candidates.iterator(); iterator.hasNext();) {
          LanguageTag languageTag = iterator.next();
          // Candidates are matched by their string form against the fallback tag string.
          String identification = identity.apply(languageTag).toString();
          if (key.equals(identification)) {
            found = languageTag;
            break;
          }
        }
        if (found != null) {
          resolvedLanguage = found;
          break;
        }
        boolean fellBack;
        if (!TextUtils.isEmpty(fallback.privateUse)) {
          // Drops one private-use segment at a time, for example x-a-b to x-a to x, which is then
          // cleared.
          fallback.privateUse = fallback.privateUse.substring(0, fallback.privateUse.lastIndexOf("-"));
          if ("x".equals(fallback.privateUse)) {
            fallback.privateUse = null;
          }
          fellBack = true;
        } else if (!fallback.extensions.isEmpty()) {
          fallback.extensions.remove(fallback.extensions.size() - 1);
          fellBack = true;
        } else if (!fallback.variants.isEmpty()) {
          fallback.variants.remove(fallback.variants.size() - 1);
          fellBack = true;
        } else if (!TextUtils.isEmpty(fallback.region)) {
          fallback.region = null;
          fellBack = true;
        } else if (!TextUtils.isEmpty(fallback.script)) {
          fallback.script = null;
          fellBack = true;
        } else {
          // Only the bare language is left and it did not match, so there is no match at all.
          fallback.language = null;
          fellBack = false;
        }
        if (!fellBack) {
          resolvedLanguage = null;
          break;
        }
      }
    }
    return resolvedLanguage;
  }

  /** Discards keyboard views of all loaded keyboards of all bundles. */
  public void deactivateKeyboardViewsAll() {
    // Covers every loaded bundle, including those of other prime types, and every view type.
    for (InputBundle inputBundle : inputBundles) {
      InputBundle.KeyboardLoader keyboardLoader = inputBundle.keyboardLoader;
      for (int i = 0, size = keyboardLoader.loadedKeyboards.size(); i < size; ++i) {
        Pair<IKeyboard, ?> pair = keyboardLoader.loadedKeyboards.valueAt(i);
        IKeyboard keyboard = pair.first;
        for (KeyboardViewDef.Type keyboardType : KeyboardViewDef.Type.values()) {
          keyboard.discardKeyboardView(keyboardType);
        }
      }
    }
  }

  public void reset() {
    // Deactivates first while currentInputBundle is still set, then closes all bundles.
    deactivate();
    for (InputBundle inputBundle : inputBundles) {
      inputBundle.closeIme();
      inputBundle.deactivateKeyboard();
      InputBundle.KeyboardLoader keyboardLoader = inputBundle.keyboardLoader;
      for (int i = 0, size = keyboardLoader.loadedKeyboards.size(); i < size; ++i) {
        Pair<IKeyboard, ?> pair = keyboardLoader.loadedKeyboards.valueAt(i);
        IKeyboard keyboard = pair.first;
        keyboard.close();
      }
      keyboardLoader.loadedKeyboards.clear();
      keyboardLoader.closed = true;
      inputBundle.currentKeyboardType = null;
      inputBundle.keyboardDef = null;
      inputBundle.keyboard = null;
      inputBundle.keyEventInterpreter = null;
      // -1 keeps activateCurrentInputBundle from activating the IME until the bundles are loaded
      // again.
      inputBundle.activationState = -1;
      inputBundle.keyboardLoadState = -1;
    }

    // After reset no bundle can be selected until loadInputBundles runs again.
    inputBundles.clear();
    inputBundlesById.clear();
    inputBundlesByLanguage.clear();
    nonPrimaryLanguageInputBundles.clear();
    enabledLanguages.clear();

    currentInputBundle = null;
    previousInputBundle = null;
  }

  /** Returns the preference key for active input bundle. */
  private static String buildActiveImeKey(ImeDef.PrimeKeyboardType primeKeyboardType, LanguageTag itemLanguageName) {
    String strPrimeKeyboardType = primeKeyboardType.toString();
    String strItemLanguageName = String.valueOf(itemLanguageName);
    // Sizes the builder exactly: 11 for "ACTIVE_IME." plus 1 for the dot. For SOFT and en that is
    // 11 + 1 + 4 + 2 = 18.
    int length =
        "ACTIVE_IME.".length() + 1 + strPrimeKeyboardType.length() + strItemLanguageName.length();
    StringBuilder sb = new StringBuilder(length);
    sb.append("ACTIVE_IME.").append(strPrimeKeyboardType).append(".").append(strItemLanguageName);
    return sb.toString();
  }

  /**
   * Returns the orientation-aware preference key for active input bundle.
   */
  public static String getOrientationAwareKey(ImeDef.PrimeKeyboardType primeKeyboardType, LanguageTag languageTag, int orientation) {
    String key = buildActiveImeKey(primeKeyboardType, languageTag);
    String suffix = null;
    switch (orientation) {
      case Configuration.ORIENTATION_LANDSCAPE:
        suffix = ".landscape";
        break;
      case Configuration.ORIENTATION_PORTRAIT:
        suffix = ".portrait";
        break;
      case Configuration.ORIENTATION_UNDEFINED:
        break;
      default:
        Logger.log("Unexpected orientation (%d) is given.", orientation);
        break;
    }
    // Undefined or unexpected orientations return the plain key, so they share the entry written
    // by buildActiveImeKey.
    if (suffix != null) {
      key += suffix;
    }
    return key;
  }

  public int getInputType() {
    // Without an editor, the input type is treated as plain text.
    return (editorInfo != null) ? editorInfo.inputType : EditorInfo.TYPE_CLASS_TEXT;
  }

  public void setInputMethodEntry(IInputMethodEntry inputMethodEntry) {
    this.inputMethodEntry = inputMethodEntry;
    // A null entry clears the locale. A non-null entry must return a non-null language tag.
    Locale locale = (this.inputMethodEntry == null) ? null : this.inputMethodEntry.getLanguageTag().toLocale();
    InputViewInfoHolder.getInstance(context).locale = locale;
  }
}
