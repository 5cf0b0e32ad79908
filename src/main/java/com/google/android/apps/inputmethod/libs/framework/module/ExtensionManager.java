/*
 * Manages extension modules supplied by a BackgroundManager. It loads or unloads modules according
 * to boolean preferences, creates access points for modules that declare an id, label and icon,
 * and maps each keyboard type to the module that provides it. Openable extensions move through
 * three slots. openExtension loads a module into pendingExtension and activates it.
 * onExtensionViewReady promotes it to currentExtension, and the old current extension becomes
 * previousExtension. The manager is also the keyboard delegate handed to extensions, and it
 * forwards most of those calls to its Delegate. The constructor must run initializeModules and
 * registerKeyboardTypes; onStartInputView later deactivates and reactivates extensions and then
 * recomputes which access points are enabled.
 */
package com.google.android.apps.inputmethod.libs.framework.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.support.v13.view.inputmethod.InputContentInfoCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Printer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;

import com.google.android.apps.inputmethod.libs.framework.core.AccessPointsManager;
import com.google.android.apps.inputmethod.libs.framework.core.Candidate;
import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.ExtensionDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.IDumpable;
import com.google.android.apps.inputmethod.libs.framework.core.IEventConsumer;
import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardProvider;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardViewOwner;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardViewSwitchAnimator;
import com.google.android.apps.inputmethod.libs.framework.core.IMetrics;
import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundleDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.InputConnectionProvider;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;
import com.google.android.apps.inputmethod.libs.framework.core.LanguageTag;
import com.google.android.apps.inputmethod.libs.framework.core.Preferences;
import com.google.android.apps.inputmethod.libs.framework.core.SurroundingText;
import com.google.android.apps.inputmethod.libs.framework.core.TimerType;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef.PrimeKeyboardType;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef.Type;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IKeyboardTheme;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.AccessPointBuilder;
import unnamed.AccessPointsListener;
import unnamed.BackgroundManager;
import unnamed.Checks;
import unnamed.ClassMap;
import unnamed.ConnectionFactory;
import unnamed.DialogUtils;
import unnamed.FeatureFlags;
import unnamed.Logger;
import unnamed.MetricsHolder;
import unnamed.OpenTimer;

/**
 * This class keeps track of all available registered extensions declared in a module's metadata.
 */
public final class ExtensionManager implements SharedPreferences.OnSharedPreferenceChangeListener,
    IDumpable, IKeyboardDelegate, IOpenableExtensionDelegate {

  /**
   * Classes the module manager reports as IBasicExtension, fetched once in the constructor.
   * Preference loading, start-input activation, editor-info updates, view discarding and dump all
   * walk this list in its returned order.
   */
  public final List<Class<? extends IModule>> basicModuleClasses;
  /**
   * Classes the module manager reports as both IBasicExtension and IEventConsumer, fetched once in
   * the constructor.
   */
  public final List<Class<? extends IModule>> eventConsumerModuleClasses;
  /**
   * Module id to class, filled only for modules whose def has an id, a label and a nonzero icon.
   * updateAccessPoints iterates it, and the view open and close callbacks use it to check that an
   * action id belongs to the current extension's class.
   */
  public final ClassMap<String, Class<? extends IModule>> extensionClassesByName =
      new ClassMap<>();
  /**
   * Keyboard type to the first provider module class that declared it. A later module declaring
   * the same type is logged and ignored.
   */
  public final ClassMap<KeyboardType, Class<? extends IModule>> keyboardModuleClasses =
      new ClassMap<>();
  public final Context context;
  public final Preferences preferences;
  public final Delegate delegate;
  public final BackgroundManager moduleManager;
  public final AccessPointsManager accessPointsManager;
  /**
   * Carries the class, timer type and start time from openExtension to onExtensionViewOpened,
   * which records the duration and resets the timer.
   */
  public final OpenTimer openTimer = new OpenTimer();
  /**
   * The extension whose view is shown. It is assigned only in onExtensionViewReady, and it is set
   * to null once it is found no longer activated.
   */
  public IOpenableExtension currentExtension;
  /**
   * The interface name and the arguments the current extension was opened with; reopened by name
   * alone, it gets the same arguments again.
   */
  public String currentInterface;
  public Map<String, Object> currentParams;
  /**
   * The interface of the extension the user opened last and has not closed: an extension opened
   * after it was opened from it (see getPreviousOpenableExtension).
   */
  public String lastExtensionInterface;
  /**
   * The extension that was current before the last promotion in onExtensionViewReady;
   * deactivateExtensionsForRestart sets it back to null.
   */
  public IOpenableExtension previousExtension;
  /**
   * Class that restoreExtension tries to reopen; restoreExtension does nothing while this is null.
   */
  public Class<? extends IModule> pendingRestoreClass;
  /**
   * Holds a freshly loaded and activated extension between openExtension and onExtensionViewReady.
   * Each openExtension call first deactivates and drops any earlier pending one, so at most one
   * exists.
   */
  public IOpenableExtension pendingExtension;  // The extension that should be set as current when
  // the ExtensionView is ready.

  /**
   * Extension manager delegate.
   */
  public interface Delegate extends ExtensionDelegate, InputBundleDelegate {
    void sendKeyEventToApp(KeyEvent keyEvent);

    CharSequence getSelectedTextInApp(int flags);

    ExtractedText getExtractedTextInApp(int flags);

    CharSequence getTextBeforeCursorInApp(int length, int flags);

    void setSelectionInApp(int start, int end);

    /**
     * Exposed to extensions under the name getPrimeKeyboardType.
     */
    PrimeKeyboardType getCurrentPrimeKeyboardType();

    void performTextEditingAction(int actionType);

    void requestToSetKeyboardViewVisibility(boolean visible, Type type);
  }

  /**
   * Field assignment order matters here. initializeModules reads basicModuleClasses, preferences
   * and accessPointsManager, and adds access points, so all three are set before it is called.
   */
  public ExtensionManager(
      Context context,
      BackgroundManager moduleManager,
      AccessPointsManager accessPointsManager,
      Delegate delegate) {
    this.context = context;
    this.moduleManager = moduleManager;
    this.delegate = delegate;
    basicModuleClasses = this.moduleManager.getModuleClasses(IBasicExtension.class);
    eventConsumerModuleClasses =
        this.moduleManager.getModuleClasses(IBasicExtension.class, IEventConsumer.class);
    preferences = Preferences.getInstance(context);
    // After this, a change to a module's preference key loads or unloads that module through
    // onSharedPreferenceChanged.
    preferences.registerOnChangeListener(this);
    this.accessPointsManager = accessPointsManager;
    this.accessPointsManager.setListener(new AccessPointsListener(this));
    initializeModules();
    registerKeyboardTypes();
  }

  /**
   * Initializes modules which are referenced in "basicModuleClasses", as well as adding the access
   * points.
   */
  public void initializeModules() {
    // Firstly, enable or disable the external modules that depend on preference.
    for (Class<? extends IModule> clazz : basicModuleClasses) {
      // A module without a prefKey is left in whatever state the module manager has. A module with
      // a key stays unloaded until its preference is true, because a missing value reads as false.
      @SuppressWarnings("unchecked")
      ModuleDef moduleDef = moduleManager.getModuleDef(clazz);
      String prefKey = moduleDef.prefKey;
      if (prefKey != null) {
        if (preferences.getBoolean(prefKey, false)) {
          moduleManager.loadModule(clazz);
        } else {
          moduleManager.unloadModule(clazz);
        }
      }
    }

    // Secondly, build up the access point list.
    AccessPointBuilder builder = new AccessPointBuilder();
    // The second pass registers every module with an id, label and icon in extensionClassesByName,
    // even when its access point already exists. A new point is built only when no point with that
    // id is present, so calling this again adds no duplicates.
    for (Class<? extends IModule> clazz : basicModuleClasses) {
      @SuppressWarnings("unchecked")
      ModuleDef moduleDef = moduleManager.getModuleDef(clazz);
      // For an access point, moduleId, label & icon are mandatory.
      if (moduleDef.moduleId == null || moduleDef.label == null || moduleDef.iconResId == 0) {
        continue;
      }

      extensionClassesByName.put(moduleDef.moduleId, clazz);
      if (accessPointsManager.accessPoints.get(moduleDef.moduleId) == null) {
        AccessPointBuilder pointBuilder = builder.newPoint();
        pointBuilder.id = moduleDef.moduleId;
        pointBuilder.iconResId = moduleDef.iconResId;
        pointBuilder.label = moduleDef.label;
        pointBuilder.enabled = true;
        pointBuilder.contentDescription = moduleDef.contentDescription;
        accessPointsManager.addAccessPoint(builder.build());
      }
    }
  }

  /**
   * Recomputes the enabled state of the access point of every module in extensionClassesByName for
   * the current language, then refreshes the views once after the loop.
   */
  public void updateAccessPoints(AccessPointsManager accessPointsManager) {
    IInputMethodEntry inputMethodEntry = delegate.getCurrentInputMethodEntry();
    // Without an input method entry the locale falls back to Locale.ROOT, so a locale is always
    // set before the loop.
    Locale currentLocale = null;
    if (inputMethodEntry == null) {
      currentLocale = Locale.ROOT;
    } else {
      currentLocale = inputMethodEntry.getLanguageTag().toLocale();
    }
    boolean enabled = false;
    for (int i = 0; i < extensionClassesByName.size(); i++) {
      Class clazz = extensionClassesByName.valueAt(i);
      // Reset for each module so one module's result never carries over to the next.
      enabled = false;
      @SuppressWarnings("unchecked")
      ModuleDef moduleDef = moduleManager.getModuleDef(clazz);
      // A class without a def is skipped, and its access point keeps its previous enabled state.
      if (moduleDef == null) {
        continue;
      }

      Checks.check(moduleDef.moduleId);
      // The following situations will disable the access point:
      //   1. The current locale isn't supported by the module.
      //   2. The current locale hasn't been enabled.
      if (currentLocale == null
          || moduleDef.languages == 0
          || containsLocale(currentLocale, getModuleLocales(context, moduleDef))) {
        // An accessPointEnabled of 0 means there is no gating flag, so the point is enabled.
        // Otherwise both the boolean flag and the accessPointLocales string flag decide. An empty
        // string enables the point for every locale. A nonempty string is split on commas and must
        // contain the locale's LanguageTag string exactly, untrimmed. For example, the list "a,b"
        // and tag "b" give ["a","b"], which matches, so the point is enabled. The list "a, b"
        // gives " b", which does not match "b".
        if (moduleDef.accessPointEnabled == 0) {
          enabled = true;
        } else {
          enabled =
              FeatureFlags.flags.getBoolean(moduleDef.accessPointEnabled);
          if (enabled) {
            String localeList = FeatureFlags.flags.getString(moduleDef.accessPointLocales);
            String[] locales = new String[0];
            if (!TextUtils.isEmpty(localeList)) {
              locales = localeList.split(",");
            }
            enabled = locales == null || locales.length == 0;
            if (!enabled) {
              String languageTag = LanguageTag.fromLocale(currentLocale).toString();
              for (String locale : locales) {
                if (languageTag.equals(locale)) {
                  enabled = true;
                  break;
                }
              }
            }
          }
        }
      }

      // Every module that has a def gets an explicit setEnabled on each call, so a point disabled
      // earlier is re-enabled once its conditions hold again.
      if (!enabled) {
        accessPointsManager.setEnabled(moduleDef.moduleId, false);
      } else {
        accessPointsManager.setEnabled(moduleDef.moduleId, true);
      }
    }
    accessPointsManager.refreshViews();
  }

  /** Returns true if the list of locales contains the given locale. */
  static boolean containsLocale(Locale targetLocale, List<Locale> locales) {
    boolean ret = false;
    for (Locale locale : locales) {
      ret = DialogUtils.matches(locale, targetLocale);
      if (ret) {
        break;
      }
    }
    return ret;
  }

  /**
   * Maps each keyboard type to its provider module. Modules are visited in the order
   * getModuleClasses returns, and within a module in the order of keyboardTypes.types, so the
   * first declaration of a type wins.
   */
  private void registerKeyboardTypes() {
    List<Class<? extends IModule>> moduleClasses =
        moduleManager.getModuleClasses(IKeyboardProvider.class);
    for (Class moduleClass : moduleClasses) {
      @SuppressWarnings("unchecked")
      ModuleDef moduleDef = moduleManager.getModuleDef(moduleClass);
      if (moduleDef == null) {
        Logger.w("Can't find the module def for %s", moduleClass.getCanonicalName());
        continue;
      }

      // Any module def found here must have a non-null keyboardTypes with its types.
      for (KeyboardType keyboardType : moduleDef.keyboardTypes.types) {
        if (keyboardModuleClasses.containsKey(keyboardType)) {
          // There should be no keyboard type conflict.
          Logger.error(
              "Keyboard %s exists in module %s when adding it in module %s",
              keyboardType,
              keyboardModuleClasses.get(keyboardType).getCanonicalName(),
              moduleClass.getCanonicalName());
          continue;
        }
        keyboardModuleClasses.put(keyboardType, moduleClass);
      }
    }
  }

  /** Returns the list of locales which are supported by the module. */
  static List<Locale> getModuleLocales(Context context, ModuleDef moduleDef) {
    // languages is a string-array resource id. A value of 0 yields null rather than an empty list,
    // so callers must test for 0 first, as updateAccessPoints does. Each string becomes a Locale
    // through DialogUtils.toLocale.
    if (moduleDef.languages == 0) {
      return null;
    }
    List<String> strs = Arrays.asList(context.getResources().getStringArray(moduleDef.languages));
    List<Locale> locales = new ArrayList<>(strs.size());
    for (String s : strs) {
      locales.add(DialogUtils.toLocale(s));
    }
    return locales;
  }

  /** Opens the specified openable extension. */
  public boolean openExtension(final String extensionName, Map<String, Object> arguments) {
    // Null arguments reuse the stored parameters only when the same interface name is reopened.
    // Opening a different name with null arguments passes null to the extension.
    if (arguments == null && extensionName.equals(currentInterface)) {
      arguments = currentParams;
    }
    final ClassLoader classLoader = context.getClassLoader();
    // The name is resolved to a module class with the context's class loader; the timer lookup and
    // the reuse test below both use this class.
    Class<? extends IModule> moduleClass = FeatureFlags.loadClass(classLoader, extensionName);

    // Start timing the opening if the extension has timer types; the first one is used the first
    // time the class is opened.
    Pair timerTypes = OpenTimer.timerTypes.get(moduleClass.getCanonicalName());
    if (timerTypes != null) {
      openTimer.timerType = openTimer.openedClasses.add(moduleClass)
          ? (TimerType) timerTypes.first
          : (TimerType) timerTypes.second;
      openTimer.timedClass = moduleClass;
      // elapsedRealtime is in milliseconds and keeps counting through deep sleep, so the measured
      // open time does not depend on the wall clock.
      openTimer.startTime = SystemClock.elapsedRealtime();
    }
    // Deactivate any pending extension.
    deactivatePendingExtension();

    // isAssignableFrom lets a current extension whose class is moduleClass or a subclass of it be
    // reused. A newly loaded extension does not become current yet; it waits in pendingExtension
    // until onExtensionViewReady.
    if (currentExtension == null || !moduleClass.isAssignableFrom(currentExtension.getClass())) {
      // Not ready for reuse, load the extension and activate it.
      pendingExtension = (IOpenableExtension) moduleManager.loadModule(moduleClass);
      if (pendingExtension == null) {
        // Unable to load extension, just ignore it.
        return false;
      }

      // The delegate is set before activateExtension, so it is in place by the time onActivate
      // runs.
      pendingExtension.setOpenableExtensionDelegate(this);
      // activateExtension only logs when no locale is available, and openExtension still returns
      // true and records the interface below.
      activateExtension(pendingExtension, arguments, ActivationSource.EXTERNAL);
    } else {  // The current extension is the one that we want to open.
      if (currentExtension.isActivated()) {
        // Open a new extension view.
        currentExtension.openExtensionView(arguments, ActivationSource.EXTERNAL);
      } else {
        // Currently it's not active. Reactivate it.
        activateExtension(currentExtension, arguments, ActivationSource.EXTERNAL);
      }
    }
    // These three fields are written only when loading succeeded or an existing extension was
    // reused. A failed load returns before them and leaves the previous values in place.
    currentInterface = extensionName;
    currentParams = arguments;
    lastExtensionInterface = extensionName;
    return true;
  }

  @Override
  public final void onExtensionViewReady(IOpenableExtension openableExtension) {
    // Only the pending extension is promoted; a callback from any other extension changes nothing.
    // The replaced current extension gets onDeactivate before it is kept as previousExtension.
    if (pendingExtension == openableExtension) {
      if (currentExtension != null) {
        currentExtension.onDeactivate();
      }
      previousExtension = currentExtension;
      currentExtension = pendingExtension;
      pendingExtension = null;
    }
  }

  @Override
  public final IOpenableExtension getPreviousOpenableExtension() {
    // While an extension is pending, the current one is about to become previous once the pending
    // view is ready, so the current extension is reported as the previous one.
    // Once the user has closed the last extension, the next one is opened from the keyboard.
    if (lastExtensionInterface == null) {
      return null;
    }
    // Trace: A is current and B is opened, so B is pending and A is returned. When B's view is
    // ready, previousExtension becomes A and A is still returned. After onExtensionViewClosed,
    // null is returned until the next openExtension.
    return pendingExtension == null ? previousExtension : currentExtension;
  }

  /**
   * Reads the locale from the current input method entry and passes it, the current EditorInfo,
   * the arguments and the source to onActivate. Without an entry, or when the entry's locale
   * converts to null, it only logs and the extension stays inactive.
   */
  private void activateExtension(
      IBasicExtension extension, Map<String, Object> arguments, ActivationSource activationSource) {
    Locale currentLocale = null;
    IInputMethodEntry entry = delegate.getCurrentInputMethodEntry();
    if (entry == null) {
      currentLocale = null;
    } else {
      currentLocale = entry.getLanguageTag().toLocale();
    }

    if (currentLocale == null) {
      if (entry == null) {
        Logger.w("The input method entry is null!");
      } else {
        Logger.w("Ahhh, something wrong to convert input method entry to locale");
      }
    } else {
      extension.onActivate(currentLocale, getCurrentInputEditorInfo(), arguments, activationSource);
    }
  }

  /** Deactivates the current pending openable extension. */
  public void deactivatePendingExtension() {
    // Does nothing when no extension is pending.
    if (pendingExtension != null) {
      pendingExtension.onDeactivate();
      pendingExtension = null;
    }
  }

  /**
   * Starts the input of all the non-core modules.
   */
  public void onStartInputView(boolean restarting) {
    // Deactivation runs first, so extensions that activate on start get a new onActivate call.
    // Access points are then recomputed against the current input method entry's locale.
    IBasicExtension basicExtension = null;

    // For restarting, the current extension might not be valid any more.
    deactivateExtensionsForRestart(restarting);

    // Activate the loaded extensions that ask to be activated on start.
    for (Class<? extends IModule> clazz : basicModuleClasses) {
      // Classes with no loaded instance come back null and are skipped.
      basicExtension = (IBasicExtension) moduleManager.getLoadedModule(clazz);
      if (basicExtension == null || !basicExtension.activateOnStartInputView()) {
        continue;
      }

      // Start-time activation passes no arguments and the ON_START source.
      activateExtension(basicExtension, null, ActivationSource.ON_START);
    }

    this.updateAccessPoints(accessPointsManager);
  }

  /** Reopens the extension recorded for restoring, if it agrees to be restored. */
  public void restoreExtension(boolean restarting) {
    // Cases: if a current extension refuses to be restored, the class is cleared and nothing
    // opens. If there is no current extension, the target is loaded and asked instead; if it
    // refuses, the class is cleared, and if it fails to load, the class is kept and nothing opens.
    // If a current extension agrees, the target is not asked. Every agreeing path reopens by name
    // with null arguments, so the stored parameters are reused when that name equals
    // currentInterface.
    if (pendingRestoreClass != null) {
      String targetExtensionName = pendingRestoreClass.getName();
      boolean proceed = true;

      if (currentExtension != null && !currentExtension.shouldRestore(restarting)) {
        proceed = false;
        pendingRestoreClass = null;
      } else {
        Class<? extends IModule> targetModuleClass =
            FeatureFlags.loadClass(context.getClassLoader(), targetExtensionName);
        // Without a current extension, ask the target extension whether it should be restored.
        if (currentExtension == null) {
          IOpenableExtension extension = (IOpenableExtension) moduleManager.loadModule(
              targetModuleClass);
          if (extension == null) {
            proceed = false;
          } else {
            // The delegate is attached before shouldRestore, matching the order used in
            // openExtension.
            extension.setOpenableExtensionDelegate(this);
            proceed = extension.shouldRestore(restarting);
            if (!proceed) {
              pendingRestoreClass = null;
            }
          }
        }
      }

      if (proceed) {
        openExtension(pendingRestoreClass.getName(), null);
      }
    }
  }

  /** Deactivates the extensions for restarting input. */
  public void deactivateExtensionsForRestart(boolean restarting) {
    IBasicExtension basicExtension;
    // Every loaded and activated basic extension gets onDeactivate, except that the current
    // extension survives when restarting is true and shouldKeepWhenRestartingInput returns true.
    // With restarting false, the current extension is deactivated too, and the check below then
    // drops it. The pending extension is not touched.
    for (Class<? extends IModule> clazz : basicModuleClasses) {
      basicExtension = (IBasicExtension) moduleManager.getLoadedModule(clazz);
      if (! (currentExtension != null
          && currentExtension.equals(basicExtension)
          && restarting
          && currentExtension.shouldKeepWhenRestartingInput())) {
        if (basicExtension != null && basicExtension.isActivated()) {
          basicExtension.onDeactivate();
        }
      }
    }
    if (currentExtension != null && !currentExtension.isActivated()) {
      currentExtension = null;
    }
    previousExtension = null;
  }

  /** Forgets the current extension once it has been deactivated. */
  public void onExtensionDeactivated() {
    // The extension itself must already report that it is not activated; this method only forgets
    // it and never calls onDeactivate.
    if (currentExtension != null && !currentExtension.isActivated()) {
      currentExtension = null;
    }
  }

  @Override
  public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
      int candidatesStart, int candidatesEnd) {
    // Forwarded unchanged to the delegate; no extension is notified here.
    delegate.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart,
        candidatesEnd);
  }

  /** Discards all the extension views. */
  public void discardAllExtensionViews() {
    // Only loaded modules that are IOpenableExtension are asked to discard their views; other
    // basic modules are left alone.
    for (Class<? extends IModule> clazz : basicModuleClasses) {
      IModule module = moduleManager.getLoadedModule(clazz);
      if (module != null && module instanceof IOpenableExtension) {
        ((IOpenableExtension) module).discardExtensionViews();
      }
    }
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Android passes a null key when preferences are cleared, and a null key matches no module.
    // Otherwise this mirrors the first pass of initializeModules for the one changed key. If
    // several modules share a key, all of them are loaded or unloaded together.
    if (key == null) {
      return;
    }
    for (Class<? extends IModule> clazz : basicModuleClasses) {
      @SuppressWarnings("unchecked")
      ModuleDef moduleDef = moduleManager.getModuleDef(clazz);
      if (key.equals(moduleDef.prefKey)) {
        if (sharedPreferences.getBoolean(key, false)) {
          moduleManager.loadModule(clazz);
        } else {
          moduleManager.unloadModule(clazz);
        }
      }
    }
  }

  // IOpenableExtensionDelegate interfaces

  @Override
  public IKeyboardDelegate getKeyboardDelegate() {
    // Extensions receive this manager as their keyboard delegate, so their keyboard calls go
    // through the forwarding methods below.
    return this;
  }

  @Override
  public void onExtensionViewOpened(String action) {
    // Try best to record the opened extension's state.
    if (!TextUtils.isEmpty(action)
        && extensionClassesByName.containsKey(action)
        && currentExtension != null
        && extensionClassesByName.get(action).isInstance(currentExtension)) {
      // The view is attached, record it if the action corresponds to an access point.
      accessPointsManager.recordOpened(action);
    }

    if (currentExtension != null) {
      // Record how long the timed extension took to open.
      Class extensionClass = currentExtension.getClass();
      // The duration is recorded only for the class timed by openExtension or a subclass of it,
      // and only while a start time and a known type are set. For example, a start time of 1000
      // and a current time of 1350 record 350 ms.
      if (openTimer.timedClass != null
          && openTimer.timedClass.isAssignableFrom(extensionClass)
          && openTimer.startTime > 0L
          && openTimer.timerType != TimerType.UNKNOWN) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        MetricsHolder.get().recordDuration(
            openTimer.timerType, elapsedRealtime - openTimer.startTime);
        // Resetting here means a second open event for the same extension records no second
        // duration.
        openTimer.startTime = 0L;
        openTimer.timerType = TimerType.UNKNOWN;
      }
    }
  }

  @Override
  public void onExtensionViewClosed(String action) {
    if (!TextUtils.isEmpty(action)
        && extensionClassesByName.containsKey(action)
        && currentExtension != null
        && extensionClassesByName.get(action).isInstance(currentExtension)) {
      // The view is now detached, record it if the action corresponds to an access point.
      accessPointsManager.recordClosed(action);
    }
    // This field is cleared on every close, even for actions that matched no access point, so
    // getPreviousOpenableExtension returns null until the next openExtension.
    lastExtensionInterface = null;
  }

  // IKeyboardDelegate interfaces

  @Override
  public void commitContent(InputContentInfoCompat inputContentInfo) {
    // Most methods from here on pass their arguments straight to the delegate; the comments below
    // note where a name or behavior differs.
    delegate.commitContent(inputContentInfo);
  }

  public void finishComposingText() {
    delegate.finishComposingText();
  }

  public void clearTextBox() {
    delegate.clearTextBox();
  }

  @Override
  public void sendKeyEventToApp(KeyEvent keyEvent) {
    delegate.sendKeyEventToApp(keyEvent);
  }

  @Override
  public CharSequence getSelectedTextInApp(int flags) {
    return delegate.getSelectedTextInApp(flags);
  }

  @Override
  public ExtractedText getExtractedTextInApp(int flags) {
    return delegate.getExtractedTextInApp(flags);
  }

  @Override
  public CharSequence getTextBeforeCursorInApp(int length, int flags) {
    return delegate.getTextBeforeCursorInApp(length, flags);
  }

  @Override
  public void commitTextToApp(CharSequence text) {
    delegate.commitTextToApp(text);
  }

  @Override
  public void setSelectionInApp(int start, int end) {
    delegate.setSelectionInApp(start, end);
  }

  @Override
  public void setComposingTextToApp(CharSequence candidate) {
    delegate.setComposingTextToApp(candidate);
  }

  @Override
  public void finishComposingTextInApp() {
    delegate.finishComposingTextInApp();
  }

  @Override
  public void selectTextCandidate(Candidate candidate, boolean fromUser) {
    // do nothing for now.
  }

  @Override
  public Map<LanguageTag, List<InputBundle>> getEnabledInputBundlesByLanguage() {
    return delegate.getEnabledInputBundlesByLanguage();
  }

  @Override
  public List<IInputMethodEntry> getEnabledInputMethodEntries() {
    return delegate.getEnabledInputMethodEntries();
  }

  @Override
  public InputBundle getLastActiveInputBundle() {
    return delegate.getLastActiveInputBundle();
  }

  @Override
  public InputBundle getPreviousInputBundle() {
    return delegate.getPreviousInputBundle();
  }

  @Override
  public InputBundle getPreviousInputBundleForLanguage(LanguageTag languageTag) {
    return delegate.getPreviousInputBundleForLanguage(languageTag);
  }

  @Override
  public IInputMethodEntry getCurrentInputMethodEntry() {
    return delegate.getCurrentInputMethodEntry();
  }

  @Override
  public long getCurrentInputMethodEntryLanguageState() {
    return delegate.getCurrentInputMethodEntryLanguageState();
  }

  @Override
  public void switchToPreviousInputBundle() {
    delegate.switchToPreviousInputBundle();
  }

  @Override
  public void hideKeyboard() {
    delegate.hideKeyboard();
  }

  @Override
  public PrimeKeyboardType getPrimeKeyboardType() {
    return delegate.getCurrentPrimeKeyboardType();
  }

  @Override
  public void dispatchSoftKeyEvent(Event event) {
    // Soft key events from extensions reach the delegate through its general dispatchEvent.
    delegate.dispatchEvent(event);
  }

  @Override
  public void performTextEditingAction(int actionType) {
    delegate.performTextEditingAction(actionType);
  }

  @Override
  public void updateInputConnectionProvider(
      InputConnectionProvider inputConnectionProvider, boolean postKeySend) {
    // The delegate is updated first. A null provider means the editor is the app's own EditorInfo;
    // otherwise the provider's EditorInfo is used. Every other loaded basic extension is then told
    // about that EditorInfo, and only the current extension is skipped.
    delegate.updateInputConnectionProvider(inputConnectionProvider, postKeySend);
    EditorInfo editorInfo = inputConnectionProvider == null
        ? getCurrentInputEditorInfo() : inputConnectionProvider.getCurrentInputEditorInfo();
    for (Class<? extends IModule> clazz : basicModuleClasses) {
      IBasicExtension extension = (IBasicExtension) moduleManager.getLoadedModule(clazz);
      if (extension == null || extension == currentExtension) {
        continue;
      }
      extension.onUpdateEditorInfoFromExtension(editorInfo);
    }
  }

  @Override
  public EditorInfo getCurrentInputEditorInfo() {
    return delegate.getCurrentInputEditorInfo();
  }

  @Override
  public SurroundingText getSurroundingText(
      int beforeLength, int afterLength, int flags) {
    return delegate.getSurroundingText(beforeLength, afterLength, flags);
  }

  @Override
  public void requestCandidates(int flags) {
    // do nothing for now.
  }

  @Override
  public void onKeyboardStateChanged(long keyboardState, long oldKeyboardState) {
    // do nothing for now.
  }

  @Override
  public boolean getKeyboardViewShown(KeyboardType keyboardType, Type viewType) {
    // Reports false for every keyboard type and view type.
    return false;
  }

  @Override
  public void setKeyboardViewShown(Type type, boolean shown) {
    // do nothing for now.
  }

  @Override
  public boolean isFullscreenMode() {
    return delegate.isFullscreenMode();
  }

  @Override
  public IPopupViewManager getPopupViewManager() {
    return delegate.getPopupViewManager();
  }

  public ViewGroup getPopupAnchorView(Type type) {
    // Popup anchors come from the delegate's keyboard view parent. A request for a keyboard view
    // parent, handled by the next method, is answered with the delegate's extension view parent
    // instead.
    return delegate.getKeyboardViewParent(type);
  }

  @Override
  public ViewGroup getKeyboardViewParent(Type type) {
    return delegate.getExtensionViewParent(type);
  }

  @Override
  public void setExtensionView(Type type, View view) {
    delegate.setExtensionView(type, view);
  }

  @Override
  public void onKeyboardViewChanged(Type type) {
    // Pushes the current extension's active keyboard view for the type to the delegate. Nothing
    // happens without an activated current extension that has a current keyboard.
    if (currentExtension != null
        && currentExtension.isActivated()
        && currentExtension.getCurrentKeyboard() != null) {
      delegate.setExtensionView(
          type, currentExtension.getCurrentKeyboard().getActiveKeyboardView(type));
    }
  }

  @Override
  public void addKeyboardViewSwitchAnimator(
      Type type, IKeyboardViewSwitchAnimator animator) {
    delegate.addKeyboardViewSwitchAnimator(type, animator);
  }

  @Override
  public void removeKeyboardViewSwitchAnimator(
      Type type, IKeyboardViewSwitchAnimator animator) {
    delegate.removeKeyboardViewSwitchAnimator(type, animator);
  }

  @Override
  public SoftKeyboardView loadSoftKeyboardView(
      IKeyboardViewOwner owner, int subtypeId, ViewGroup parent) {
    return delegate.loadSoftKeyboardView(owner, subtypeId, parent);
  }

  @Override
  public boolean isInTutorial() {
    return delegate.isInTutorial();
  }

  @Override
  public IKeyboardTheme getKeyboardTheme() {
    return delegate.getKeyboardTheme();
  }

  @Override
  public boolean shouldShowGlobeKey() {
    return delegate.shouldShowGlobeKey();
  }

  @Override
  public View getKeyboardArea() {
    return delegate.getKeyboardArea();
  }

  @Override
  public boolean isAccessPointsEnabled() {
    return delegate.isAccessPointsEnabled();
  }

  @Override
  public void hideExtensionView() {
    // do nothing for now.
  }

  @Override
  public void setAccessPointViewShown(boolean shown) {
    delegate.setAccessPointViewShown(shown);
  }

  public void requestToSetKeyboardViewVisibility(boolean visible, Type type) {
    delegate.requestToSetKeyboardViewVisibility(visible, type);
  }

  public void sendKeyData(KeyData keyData, int keyEventSender) {
    delegate.sendKeyData(keyData, keyEventSender);
  }

  @Override
  public float getKeyboardHeightRatio() {
    return delegate.getKeyboardHeightRatio();
  }

  @Override
  public IMetrics getMetrics() {
    return delegate.getMetrics();
  }

  // IDumpable interface.

  @Override
  public void dump(Printer p) {
    // Prints the three extension slots and then every basic module class, using the module's own
    // dump when it is loaded.
    p.println("\n" + "ExtensionManager");
    if (currentExtension == null) {
      p.println("currentExtension = NULL");
    } else {
      p.println(new StringBuilder("currentExtension = ")
          .append(currentExtension.getClass().getName()).toString());
    }
    if (pendingExtension == null) {
      p.println("pendingExtension = NULL");
    } else {
      p.println(new StringBuilder("pendingExtension = ")
          .append(pendingExtension.getClass().getName()).toString());
    }
    if (previousExtension == null) {
      p.println("previousExtension = NULL");
    } else {
      p.println(new StringBuilder("previousExtension = ")
          .append(previousExtension.getClass().getName()).toString());
    }
    p.println("All extensions: ");
    for (Class<? extends IModule> clazz : basicModuleClasses) {
      IModule module = moduleManager.getLoadedModule(clazz);
      if (module == null) {
        // The capacity hint is the class text's length plus 19, the length of ": not
        // instantiated.".
        p.println(new StringBuilder(String.valueOf(clazz).length() + 19)
            .append(clazz).append(": not instantiated.").toString());
      } else {
        module.dump(p);
      }
    }
    p.println("All extensions printed.");
  }

  /** The activation source when activating an extension. */
  public enum ActivationSource {
    /** Extension is activated through openExtension. */
    EXTERNAL,
    /**
     * Extension is activated from the internal part of the IME.
     */
    INTERNAL,
    /** Extension is activated when the keyboard is starting input. */
    ON_START,
  }
}
