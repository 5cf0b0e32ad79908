package com.google.android.apps.inputmethod.libs.framework.core;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v13.view.inputmethod.InputContentInfoCompat;
import android.text.TextUtils;
import android.util.PrintWriterPrinter;
import android.util.TimingLogger;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IKeyboardTheme;
import com.google.android.apps.inputmethod.libs.framework.keyboard.PopupSoftKeyboardHandler;
import com.google.android.apps.inputmethod.libs.framework.keyboard.RecentKeyDataManager;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointsBar;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointsPanel;
import com.google.android.apps.inputmethod.libs.framework.module.ExtensionManager;
import com.google.android.apps.inputmethod.libs.framework.module.IBasicExtension;
import com.google.android.apps.inputmethod.libs.framework.module.IModule;
import com.google.android.apps.inputmethod.libs.framework.module.IOpenableExtension;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ContentCommitter;
import unnamed.PopupPanelState;
import unnamed.DialogItemClickListener;
import unnamed.KeyEventInterpreterImpl;
import unnamed.FeatureGate;
import unnamed.BuildFlags;
import unnamed.EditorInfoUtils;
import unnamed.ImeInitializer;
import unnamed.ResourceUtils;
import unnamed.SuggestionPopupController;
import unnamed.InputConnectionHelper;
import unnamed.InputViewPreferenceListener;
import unnamed.GlobalPreferenceListener;
import unnamed.ScreenOffReceiver;
import unnamed.KeyboardSettingsAction;
import unnamed.SettingsActivityAction;
import unnamed.ExtraSettingsAction;
import unnamed.SoftKeyEventTask;
import unnamed.KeyboardViewHolderDelegateImpl;
import unnamed.DefaultInputConnectionProvider;
import unnamed.AccessPointsListener;
import unnamed.ResourcesLoadCallback;
import unnamed.HardKeyCallbackImpl;
import unnamed.KeyboardTypeHardKeyCallback;
import unnamed.SettingsDialogDismissListener;
import unnamed.GlobeKeyProcessorImpl;
import unnamed.IncognitoModeController;
import unnamed.InputMethodEntryManagerFactory;
import unnamed.SubtypeProvider;
import unnamed.InputMethodEntryManagerImpl;
import unnamed.ContextHolder;
import unnamed.KeyCodeUtils;
import unnamed.LanguageStateUtils;
import unnamed.KeyboardViewSwitchAnimatorSet;
import unnamed.LanguageSwitchPopup;
import unnamed.Logger;
import unnamed.MetricsHolder;
import unnamed.AccessPointFeatureProviderImpl;
import unnamed.LayoutThemeHolder;
import unnamed.SelectionSnapshot;
import unnamed.KeyboardMetricsHolder;
import unnamed.ImeSettingsProvider;
import unnamed.FeatureFlags;
import unnamed.ViewLocationUtils;
import unnamed.AccessPointData;
import unnamed.AppStartupHelper;
import unnamed.InputViewInfoHolder;
import unnamed.KeyboardThemeFactory;
import unnamed.ScreenMetricsUtils;
import unnamed.TouchableRegionProvider;
import unnamed.PopupViewManagerImpl;
import unnamed.KeyboardViewCache;
import unnamed.ComponentReadiness;
import unnamed.AttributeReader;
import unnamed.ThemedContext;
import unnamed.BackgroundManager;
import unnamed.SubtypeComparator;
import unnamed.DialogUtils;

/**
 * Input method service hosting the keyboard framework.
 */
public class GoogleInputMethodService extends InputMethodService implements
        AccessPointsManager.Delegate,
        BackupAgent.Listener,
        ExtensionDelegate,
        IInputMethodEntryManager.CurrentInputMethodEntryChangedListener,
        InputBundleManager.Delegate,
        OneHandedModeManager.Delegate,
        SelectionChangeTracker.Delegate,
        ExtensionManager.Delegate {
    //
    // Static values
    //

    /**
     * The index used in {@link #keyboardViewHolders} to represent keyboard body.
     */
    public static final int bodyTypeIndex = KeyboardViewDef.Type.BODY.ordinal();

    /**
     * The index used in {@link #keyboardViewHolders} to represent candidates.
     */
    public static final int floatingCandidatesTypeIndex = KeyboardViewDef.Type.FLOATING_CANDIDATES.ordinal();

    /**
     * The keyboard view types hosted by the {@link #inputView}.
     */
    public static final KeyboardViewDef.Type[] inputViewTypes = new KeyboardViewDef.Type[] {
            KeyboardViewDef.Type.HEADER, KeyboardViewDef.Type.BODY,};

    /**
     * A special {@link LanguageTag} to represent English.
     */
    public static final LanguageTag englishLanguageTag = LanguageTag.parse("en");

    /**
     * Key data with the Enter key code and a newline string as its data; sendImeAction sends it as
     * a fallback when an action name maps to no editor action.
     */
    public static final KeyData newlineKeyData = new KeyData(KeyEvent.KEYCODE_ENTER, null, "\n");

    /**
     * Dialog window shown if user clicked on the settings button.
     */
    public AlertDialog settingsDialog;

    /**
     * The theme of this service.
     */
    public Resources.Theme appTheme;

    /**
     * Popup showing the new language after a language switch.
     */
    public LanguageSwitchPopup languageSwitchIndicator;

    /**
     * Tracks cursor rect. Can be null if the editor doesn't report the value.
     */
    public Rect cursorRect;

    /**
     * Meta state of the last handled key event.
     */
    public int metaState;

    /**
     * The main content view of the input method.
     */
    public InputView inputView;

    /**
     * Created on the first layout inflater request in getSystemService and reused for every later
     * request; createLayoutInflater clones it into this service, so views it inflates resolve
     * attributes against the overridden getTheme().
     */
    public LayoutInflater layoutInflater;

    /**
     * Found in the input view by its keyboard area id in onCreateInputView and cleared by
     * releaseInputView; onComputeInsets measures it to build the touchable bounds, and
     * getKeyboardArea returns it.
     */
    public View keyboardArea;

    /**
     * Toast naming the new input bundle after switchToNextLanguageWithIndicator; the previous
     * toast is cancelled before a new one is made, and onFinishInputView drops the reference.
     */
    public Toast toast;

    //
    // Presentation components.
    //

    public SuggestionPopupController suggestionPopup;

    /**
     * Bound to the looper of the thread that constructs the service; sendEventToInputBundle posts
     * events to it when it is called off the main thread.
     */
    public final Handler mainHandler = new Handler();

    /**
     * Keeps the layout-specific styles and a snapshot of the base theme; applyLayoutSpecificTheme
     * reapplies the styles over the snapshot, and applyKeyboardTheme clears both.
     */
    public final LayoutThemeHolder layoutThemeHolder = new LayoutThemeHolder(this);

    /**
     * Holder slots indexed by KeyboardViewDef.Type ordinal. onCreateInputView fills the header and
     * body slots from the inflated input view and, with floating candidates, the floating
     * candidates slot; other slots stay null, and releaseInputView nulls them all.
     */
    public KeyboardViewHolder[] keyboardViewHolders = new KeyboardViewHolder[KeyboardViewDef.Type.values().length];

    /**
     * Per-type flags, by ordinal, telling whether a keyboard view is attached and meant to show;
     * updateKeyboardViewVisibility combines them with the extension flags and the hide-request
     * counters.
     */
    public boolean[] keyboardViewShown = new boolean[KeyboardViewDef.Type.values().length];

    /**
     * Per-type flags telling whether an extension view is attached; while one is set, the
     * extension holder is visible and the default holder is GONE, except the header while access
     * points show.
     */
    public boolean[] extensionViewShown = new boolean[KeyboardViewDef.Type.values().length];

    //
    // Managers.
    //

    /**
     * Owned event tracker instance for tracking Hard Keyboard events.
     */
    public final HardKeyTracker hardKeyTracker = new HardKeyTracker();

    /**
     * Created in initialize and handed to the access points and one-handed helpers, so all their
     * popups share one manager; its touchable region provider feeds onComputeInsets. Set to null
     * in onDestroy.
     */
    public PopupViewManagerImpl popupViewManager;

    /**
     * Null in lite mode builds. Otherwise startInput applies the incognito request from the editor
     * info, onFinishInput turns incognito off, and each keyboard or extension view set here is
     * passed through it.
     */
    public IncognitoModeController incognitoController;

    /**
     * Receives screen off and shutdown broadcasts.
     */
    public final BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);

    /**
     * Copy of the configuration last applied; onConfigurationChanged diffs a new configuration
     * against it, and onEvaluateInputViewShown re-evaluates the prime keyboard type from it.
     */
    public final Configuration lastConfiguration = new Configuration();

    /**
     * Animators for changing keyboard views.
     */
    public final KeyboardViewSwitchAnimatorSet[] keyboardViewSwitchAnimators =
            new KeyboardViewSwitchAnimatorSet[KeyboardViewDef.Type.values().length];

    /**
     * Delegate given to the header and body holders in onCreateInputView.
     */
    public final KeyboardViewHolder.Delegate keyboardViewHolderDelegate = new KeyboardViewHolderDelegateImpl(this);

    /**
     * Height ratio read at the last onStartInputView, starting at 1.0; a different value releases
     * keyboard resources and views so keyboards are rebuilt at the new height.
     */
    public float keyboardHeightRatio = 1.0f;

    /**
     * Per-type counters of outstanding hide requests, by ordinal; any count above zero makes the
     * default holder INVISIBLE. requestToSetKeyboardViewVisibility raises a count on hide and
     * lowers it on show, never below zero.
     */
    public int[] keyboardViewVisibilityRequests = new int[KeyboardViewDef.Type.values().length];

    /**
     * Provider for the service's own connection to the app. It is used whenever no extension
     * supplies another, and comparing its connection with the helper's tells whether key input
     * goes straight to the app.
     */
    public final InputConnectionProvider defaultInputConnectionProvider = new DefaultInputConnectionProvider(this);

    /** Set when the input view has to be rebuilt on the next input start. */
    public final AtomicBoolean needsRefresh = new AtomicBoolean();

    /**
     * Theme last applied by applyKeyboardTheme; applyConfiguration compares its view style cache
     * key with that of a newly created theme and reapplies only on a difference.
     */
    public IKeyboardTheme keyboardTheme;
    /** The keyboard theme applied to a context of its own; it styles the keyboard views. */
    public ThemedContext keyboardThemedContext;

    //
    // Other state.
    //

    public final SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener =
            new InputViewPreferenceListener(this);

    /**
     * Registered as a global preference listener in initialize and removed in onDestroy.
     */
    public final SharedPreferences.OnSharedPreferenceChangeListener secondaryPreferenceListener =
            new GlobalPreferenceListener(this);

    /**
     * Result of clearing the composing region when floating candidates start input; while true,
     * onFinishInput clears the region again and then resets the flag.
     */
    public boolean composingRegionNotCleared;

    /**
     * Reused two-element buffer for getLocationInWindow in onComputeInsets, so no array is
     * allocated on each inset pass.
     */
    public int[] locationInWindow = new int[2];

    /**
     * The keyboard area rectangle in window coordinates, recomputed on every onComputeInsets call
     * and unioned into the touchable region.
     */
    public Rect touchableBounds = new Rect();

    /**
     * Cleared in onCreate and set at the end of onDestroy; callbacks check it and return early
     * because the managers they use have been nulled.
     */
    public boolean destroyed;

    /**
     * SOFT or a hardware keyboard type from evaluatePrimeKeyboardType. It gates floating
     * candidates, fullscreen mode, access points and one-handed mode, and it makes
     * onShowInputRequested accept a show request for hardware keyboards.
     */
    public ImeDef.PrimeKeyboardType primeKeyboardType;

    /**
     * Persisted under USER_SELECTED_KEYBOARD; once didSwitchToInputBundle sets it,
     * shouldSwitchToDashboard returns false from then on.
     */
    public boolean userSelectedKeyboard;

    /**
     * Decides whether the globe key shows and whether switchToNextLanguage first tries to switch
     * to another input method entry.
     */
    public IGlobeKeyProcessor globeKeyProcessor;

    /**
     * Reads the current subtype and input method info; it is told about restricted input when key
     * events start being buffered, and it is nulled in onDestroy.
     */
    public SubtypeProvider subtypeProvider;

    /**
     * Source of the current input method entry. The service listens to it for entry changes, and
     * onStartInputView hands it the window token.
     */
    public IInputMethodEntryManager inputMethodEntryManager;

    /**
     * Owns the bundles by language, the current and previous bundles and the active flag; most
     * bundle and language switching here delegates to it. Null before initialize and after
     * onDestroy.
     */
    public InputBundleManager inputBundleManager;

    /**
     * Null in lite mode builds, so each use checks it first.
     */
    public OneHandedModeManager oneHandedModeManager;

    /**
     * Created in initialize with this service as delegate; onDestroy unregisters its observers and
     * sets it to null.
     */
    public AccessPointsManager accessPointsManager;

    /**
     * Built last in initialize because it needs the background and access points managers; null
     * after onDestroy and checked at each use.
     */
    public ExtensionManager extensionManager;

    /**
     * Started with this service in initialize and stopped in onDestroy.
     */
    public BackgroundManager backgroundManager;

    /**
     * Preference store read in initialize; listeners for four keys and one global listener are
     * added there and removed in onDestroy.
     */
    public Preferences preferences;

    /**
     * Set in onStartInputView when the editor's package name equals one fixed package; sendKeyData
     * then commits text for that editor instead of sending single key events.
     */
    public boolean isSamsungNoteApp;

    /**
     * Wraps the active provider's input connection and its SelectionChangeTracker.
     * updateInputConnectionProvider replaces it when the provider changes, and every text edit
     * here goes through it.
     */
    public InputConnectionHelper inputConnectionHelper;

    /**
     * Navigation bar color captured from the window while this field is still 0;
     * updateKeyboardViewVisibility restores it while a header or body view is flagged shown and
     * sets 0 otherwise.
     */
    public int defaultNavigationBarColor;

    /**
     * Cached resource answer; when startInput sees a different value it stores it and sets
     * needsRefresh, forcing a full rebuild.
     */
    public boolean useOneHandedDefault;

    /**
     * While true, onKeyDown and onKeyUp append every event to bufferedKeyEvents instead of
     * handling it. It is set when a modifier event arrives for restricted input before the bundles
     * are active, and cleared when onStartInputView replays the queue.
     */
    public boolean hasBufferedKeyEvents;

    /**
     * Events held while buffering is on; onStartInputView replays them in arrival order and then
     * clears the list.
     */
    public List<KeyEvent> bufferedKeyEvents = new ArrayList<>();

    /**
     * True between onStartInputView and onFinishInputView; refreshInputBundle reactivates the
     * bundle only while it is set.
     */
    public boolean inputViewActive;

    /**
     * When set and an extension header is shown, the default header holder stays VISIBLE instead
     * of GONE.
     */
    public boolean accessPointViewShown;

    public void notifyComposingStopped() {
        getMetrics().logMetrics(MetricsType.IME_COMPOSING_STOPPED);
    }

    public void notifyComposingFinished() {
        getMetrics().logMetrics(MetricsType.IME_COMPOSING_STOPPED);
    }

    /**
     * Null before initialize and after onDestroy, when the manager itself is null, or while no
     * bundle is selected.
     */
    public final InputBundle getCurrentInputBundle() {
        return inputBundleManager == null ? null : inputBundleManager.currentInputBundle;
    }

    /**
     * False when the manager does not exist, so callers need no separate null check.
     */
    private final boolean isInputBundleManagerActive() {
        return inputBundleManager != null && inputBundleManager.active;
    }

    //
    // LanguageStateProvider implementation.
    //
    @Override
    public ImeDef.PrimeKeyboardType getCurrentPrimeKeyboardType() {
        return primeKeyboardType;
    }

    @Override
    public long getCurrentInputMethodEntryLanguageState() {
        IInputMethodEntry entry = getCurrentInputMethodEntry();
        // With no current entry the language state is 0; otherwise it is derived from the entry's
        // language tag.
        return entry == null ? 0L : LanguageStateUtils.getLanguageState(entry.getImeLanguageTag());
    }

    @Override
    public boolean isInputMethodEntryLanguageStateConstant() {
        return true;
    }

    //
    // Implement BackupAgent.Listener interface.
    //

    @Override
    public void onBackupDataRestored() {
        // Only marks the input view stale; startInput calls reinitialize on the next input start
        // while the flag is set.
        needsRefresh.set(true);
    }

    /**
     * Rebuilds the input view and related components synchronously.
     */
    public final void reinitialize() {
        // Releases the keyboards and the input view first, then reapplies the configuration so the
        // theme and prime keyboard type are current before onCreateInputView inflates new holders.
        releaseKeyboards();
        releaseInputView();
        applyConfiguration(getResources().getConfiguration());
        // setInputView installs the new view in the input method window; the one-handed, popup and
        // access points managers are then pointed at the same view.
        setInputView(onCreateInputView());
        if (oneHandedModeManager != null) {
            // One-handed support is computed from the current bundle, and a null bundle counts as
            // supported.
            oneHandedModeManager.setInputView(inputView, supportsOneHandedMode(getCurrentInputBundle()));
        }
        popupViewManager.setInputView(inputView);
        accessPointsManager.setInputView(inputView);
        // Cleared before the bundle restarts so startInput does not rebuild again;
        // refreshInputBundle reactivates the bundle only while the input view is active.
        needsRefresh.set(false);
        refreshInputBundle();
    }

    @Override
    public final void onCreate() {
        // Timed from before AppStartupHelper.prepare to after initialize and recorded as
        // IMS_ON_CREATE, followed by the IMS_CREATED metric.
        long startTime = SystemClock.elapsedRealtime();

        AppStartupHelper.prepare(this);

        // Cleared before super.onCreate and initialize run, so callbacks arriving during
        // initialization are not ignored.
        destroyed = false;
        super.onCreate();
        initialize();

        long endTime = SystemClock.elapsedRealtime();
        getMetrics().recordDuration(TimerType.IMS_ON_CREATE, endTime - startTime);
        getMetrics().logMetrics(MetricsType.IMS_CREATED);
    }

    public void initialize() {
        // Incognito support exists only outside lite mode; the device style is applied to the
        // theme before any manager or view reads it.
        incognitoController = !BuildFlags.liteMode ? new IncognitoModeController(this) : null;
        applyDeviceTheme();
        subtypeProvider = new SubtypeProvider(this);

        // Unless subtype sync is disabled, the entry manager starts from the platform's current
        // subtype; the cast requires the factory to return the implementation class.
        inputMethodEntryManager = InputMethodEntryManagerFactory.create(this);
        if (!BuildFlags.subtypeSyncDisabled) {
            ((InputMethodEntryManagerImpl) inputMethodEntryManager).setCurrentSubtype(subtypeProvider.getCurrentSubtype());
        }

        // Registered before the bundle manager exists; onCurrentInputMethodEntryChanged ignores
        // callbacks until inputBundleManager is set.
        inputMethodEntryManager.addCurrentInputMethodEntryChangedListener(this);

        // The service is delegate and context for both the manager and its bundle factory, and the
        // manager starts from the entry current at this point.
        inputBundleManager = new InputBundleManager(this, this, new InputBundle.Factory(this, this));
        inputBundleManager.setInputMethodEntry(inputMethodEntryManager.getCurrentInputMethodEntry());
        preferences = Preferences.getInstance(this);

        // One popup manager, also given the incognito controller, is shared below with the access
        // points view helper, its popup handler, its one-tap helper and the one-handed drag
        // handler, so all their popups report to the same touchable region.
        popupViewManager = new PopupViewManagerImpl(this);
        popupViewManager.incognitoController = incognitoController;

        accessPointsManager = new AccessPointsManager(this, this, createAccessPointOneTapFeatureProvider());
        accessPointsManager.setListener(new AccessPointsListener(this));
        AccessPointsViewHelper accessPointsViewHelper = accessPointsManager.viewHelper;
        accessPointsViewHelper.popupViewManager = popupViewManager;
        accessPointsViewHelper.popupHandler.popupViewManager = popupViewManager;
        accessPointsViewHelper.oneTapHelper.setPopupViewManager(popupViewManager);
        // One-handed mode exists only outside lite mode; its drag handler shares the popup
        // manager.
        if (!BuildFlags.liteMode) {
            oneHandedModeManager =
                    new OneHandedModeManager(this, this, accessPointsManager);
            oneHandedModeManager.viewHelper.dragHandler.popupViewManager = popupViewManager;
        }

        // Runs after the access points manager exists because applyConfiguration loads the
        // built-in access points into it; the extension manager does not exist yet, so its access
        // point update is skipped on this call.
        applyConfiguration(getResources().getConfiguration());

        // The same receiver is registered twice with one action per filter; the single
        // unregisterReceiver call in onDestroy removes both registrations.
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SHUTDOWN));

        // The shortcuts are added to the service's own tracker, which onKeyDown and onKeyUp
        // consult before the current bundle.
        registerHardKeyCallbacks(hardKeyTracker);

        // Cached so startInput can detect a later change of the one-handed default.
        useOneHandedDefault = ResourceUtils.isOneHandedDefault(this);

        // Helper and provider are linked both ways: the helper reads the provider's connection,
        // and the provider reports selection updates back to the helper. The access points manager
        // is told the provider is the default one.
        inputConnectionHelper =
                new InputConnectionHelper(defaultInputConnectionProvider, this);
        defaultInputConnectionProvider.setUpdateSelectionCallback(inputConnectionHelper);
        accessPointsManager.setInputConnectionProvider(defaultInputConnectionProvider, true);

        // Read before the first input start so shouldSwitchToDashboard sees the persisted choice.
        userSelectedKeyboard = Preferences.getInstance(this).getBoolean("USER_SELECTED_KEYBOARD", false);

        needsRefresh.set(false);

        // BackupAgent.listeners is shared, so additions and removals lock on it; the map holds
        // this service as a key with a null value.
        synchronized (BackupAgent.listeners) {
            BackupAgent.listeners.put(this, null);
        }

        // Preferences whose changes require redrawing the input view.
        preferences.addListener(preferenceChangeListener,
                2131821352,
                2131821301,
                2131821271,
                2131821350);

        // Paired with removeGlobalListener in onDestroy.
        preferences.addGlobalListener(secondaryPreferenceListener);

        // Created after the entry manager because the default processor is built with it.
        globeKeyProcessor = createGlobeKeyProcessor();

        // The background manager is started before the extension manager is built with it.
        backgroundManager = BackgroundManager.getInstance(this);
        backgroundManager.start(this);
        // Modules that wait for the service with the user unlocked load from here on; the
        // extension manager loads the extensions among them.
        if (AttributeReader.isUserUnlocked(this)) {
            ComponentReadiness.registerComponents("GIMS_UserUnlocked");
            ComponentReadiness.requireComponents("GIMS_UserUnlocked");
        }
        // Takes the background and access points managers, so it is created after both exist.
        extensionManager = new ExtensionManager(this, backgroundManager, accessPointsManager, this);

        // Publishes the application context under the ContextHolder class lock.
        synchronized (ContextHolder.class) {
            ContextHolder.instance = new ContextHolder(getApplicationContext());
        }
        // Tablature state is read once here and handed to the callback registered with the
        // settings provider.
        boolean tablatureEnabled = isTablatureEnabled();
        ImeSettingsProvider.getInstance().addListener(getApplicationContext(),
                new ResourcesLoadCallback(this, tablatureEnabled));

        // All hide-request counters start at zero, so every holder can show.
        Arrays.fill(keyboardViewVisibilityRequests, 0);
    }

    @Override
    public void onAppPrivateCommand(String action, android.os.Bundle data) {
        // The handled result is dropped because the platform callback returns nothing.
        handlePrivateCommand(action);
    }

    /**
     * Handles a private command. Returns true if the command is consumed.
     */
    public final boolean handlePrivateCommand(String action) {
        // Compares the action with two resource strings. The first opens settings at the
        // access_point entry, and the second hides the keyboard and starts getSettingsIntent's
        // activity when it is non-null. Both also pass the action to the access points manager;
        // any other action returns false.
        boolean handled = true;
        if (getString(2131820861).equals(action)) {
            launchSettingsActivity("access_point");
            accessPointsManager.onCommand(action);
        } else if (getString(2131820864).equals(action)) {
            // Hides the input method because the preference will be shown on the front.
            requestHideSelf(0);
            Intent intent = getSettingsIntent();
            if (intent != null) {
                startActivity(intent);
            }
            accessPointsManager.onCommand(action);
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * @return The {@link Intent} which launches the settings activity, or null for none.
     */
    public Intent getSettingsIntent() {
        // Returns null here, so the second private command only hides the keyboard and notifies
        // the access points manager.
        return null;
    }

    public static boolean isInputThreadEnabled() {
        // Always false in this class.
        return false;
    }

    public void initializeIme() {
        ImeInitializer.initialize(this);
    }

    public final IAccessPointOneTapFeatureProvider createAccessPointOneTapFeatureProvider() {
        return new AccessPointFeatureProviderImpl(this);
    }

    public IGlobeKeyProcessor createGlobeKeyProcessor() {
        return new GlobeKeyProcessorImpl(this, inputMethodEntryManager);
    }

    private final void applyDeviceTheme() {
        // Apply theme properly based on device size.
        float deviceSmallestWidth = ResourceUtils.getSmallestWidthInches(this);
        // The negated comparison also catches NaN, so a zero, negative or NaN reported width falls
        // back to smallest screen pixels divided by dpi. Example: 1080 pixels at 420 dpi gives
        // about 2.57 inches.
        if (!(deviceSmallestWidth > 0.0f)) {
            deviceSmallestWidth = (float) ResourceUtils.getSmallestScreenPixels(this) / ResourceUtils.getScreenDpi(this);
        }
        // Devices at least 2.696 inches wide take the first style and smaller ones the second;
        // applyStyle forces the style over the existing theme values.
        int styleRes = deviceSmallestWidth >= 2.696f ? 2131886615 : 2131886616;
        getTheme().applyStyle(styleRes, true);
    }

    public void registerHardKeyCallbacks(HardKeyTracker hardKeyTracker) {
        // The prime and alternate callbacks share one resource id and differ only in keyboard
        // type.
        HardKeyTracker.Callback primeCallback = createKeyboardTypeCallback(KeyboardType.PRIME, 2131821292);

        HardKeyTracker.Callback alternateCallback = createKeyboardTypeCallback(KeyboardType.ALTERNATE, 2131821292);
        // Key codes 62, 57 and 58 are KeyEvent.KEYCODE_SPACE, KEYCODE_ALT_LEFT and
        // KEYCODE_ALT_RIGHT; the other integers are passed to the tracker unchanged.
        hardKeyTracker.addShortcut(new HardKeyCallbackImpl(this), 1, 62, 0);

        hardKeyTracker.addShortcut(primeCallback, 0, 57, 0, 57, 1);

        hardKeyTracker.addShortcut(alternateCallback, 0, 58, 0, 58, 1);
    }

    private final HardKeyTracker.Callback createKeyboardTypeCallback(KeyboardType keyboardType, int nonLatinShift) {
        // Every call builds a new callback bound to this service and the given keyboard type.
        return new KeyboardTypeHardKeyCallback(
                this, 2131821292, keyboardType);
    }

    /**
     * Switches to the next enabled language and shows the language switch indicator.
     */
    public final boolean switchToNextLanguageWithIndicator() {
        // Cycles enabled languages like switchToNextLanguage, but without trying other input
        // methods, and on success shows the language indicator and a toast.
        InputBundleManager manager = this.inputBundleManager;
        int size = manager.enabledLanguages.size();
        boolean switched = false;
        if (size > 1) {
            int base;
            // The scan starts after the current bundle's language; if that language is missing
            // from the list, base is -1 and no switch happens, and without a current bundle the
            // scan starts at 0. Example: 3 languages with the current one at index 2 gives base
            // (2+1)%3 = 0.
            if (manager.currentInputBundle != null) {
                int index = manager.enabledLanguages.indexOf(manager.currentInputBundle.imeDef.languageTag);
                base = index >= 0 ? (index + 1) % size : -1;
            } else {
                base = 0;
            }
            if (base >= 0) {
                int i = base;
                // Visits each index once around the ring and switches to the first language the
                // delegate reports enabled; if none is enabled, nothing switches and neither
                // indicator nor toast appears.
                do {
                    if (manager.delegate.isLanguageEnabled(manager.enabledLanguages.get(i))) {
                        manager.switchToLanguage(manager.enabledLanguages.get(i));
                        switched = true;
                        break;
                    }
                    i = (i + 1) % size;
                } while (i != base);
            }
        }
        if (switched) {
            // The indicator needs the popup, which exists only with floating candidates, and a
            // cursor rect reported by the editor; without them only the toast is shown.
            if (this.languageSwitchIndicator != null && this.cursorRect != null) {
                LanguageSwitchPopup popup = this.languageSwitchIndicator;
                int indicatorResId = getCurrentInputBundle().imeDef.indicatorResId;
                Rect anchorRect = this.cursorRect;
                // Cancels the pending auto-dismiss so the earlier indicator's timer does not hide
                // the new one.
                popup.handler.removeCallbacks(popup.dismissRunnable);
                // A zero indicator resource shows no popup, while the toast below still appears.
                if (indicatorResId != 0) {
                    popup.showBelow = true;
                    LanguageSwitchIndicatorView indicatorView = popup.belowIndicator;
                    indicatorView.setIndicator(indicatorResId);
                    // Measured with unspecified specs (0) to get the indicator's natural height
                    // before choosing a side.
                    indicatorView.measure(0, 0);
                    int measuredHeight = indicatorView.getMeasuredHeight();
                    int screenHeight = ResourceUtils.getScreenHeight(popup.context);
                    // Example: cursor bottom 1700 plus a 300 px indicator exceeds a 1920 px
                    // screen, so the indicator moves above the cursor and the view below is
                    // cleared.
                    if (measuredHeight + anchorRect.bottom > screenHeight) {
                        // Not enough space below the cursor, show the indicator above it.
                        indicatorView.setIndicator(0);
                        indicatorView = popup.aboveIndicator;
                        indicatorView.setIndicator(indicatorResId);
                        popup.showBelow = false;
                    }
                    popup.currentIndicator = indicatorView;
                    // The chosen view's own animation style and duration drive the popup window.
                    int animationStyle = popup.currentIndicator.animationStyle;
                    int[] position = new int[2];
                    popup.currentIndicator.measure(0, 0);
                    int width = popup.currentIndicator.getMeasuredWidth();
                    int height = popup.currentIndicator.getMeasuredHeight();
                    int[] anchorLocation = new int[2];
                    ViewLocationUtils.getLocationOnScreen(popup.anchorView, anchorLocation);
                    // Coordinates are relative to the anchor view's screen position: centered
                    // horizontally on the cursor, and either at the cursor bottom or one indicator
                    // height above the cursor top.
                    position[0] = anchorRect.centerX() - anchorLocation[0] - width / 2;
                    if (popup.showBelow) {
                        position[1] = anchorRect.bottom - anchorLocation[1];
                    } else {
                        position[1] = anchorRect.top - anchorLocation[1] - height;
                    }
                    int maxWidth = ResourceUtils.getScreenWidth(popup.context);
                    int maxHeight = ResourceUtils.getScreenHeight(popup.context);
                    // Clamps into the screen. Example: a 200 px wide indicator at x 1000 on a 1080
                    // px screen moves to 880. Negative values become 0, and since the far-edge
                    // clamp runs first, an indicator wider than the screen ends at 0.
                    if (position[0] + width > maxWidth) {
                        position[0] = maxWidth - width;
                    }
                    if (position[0] < 0) {
                        position[0] = 0;
                    }
                    if (position[1] + height > maxHeight) {
                        position[1] = maxHeight - height;
                    }
                    if (position[1] < 0) {
                        position[1] = 0;
                    }
                    // An existing window is dismissed before its content is swapped; otherwise a
                    // new one is made with wrap-content size (-2) in both directions.
                    if (popup.popupWindow != null) {
                        popup.popupWindow.dismiss();
                        popup.popupWindow.setContentView(popup.currentIndicator);
                    } else {
                        popup.popupWindow = new PopupWindow(popup.currentIndicator, -2, -2);
                    }
                    popup.popupWindow.setAnimationStyle(animationStyle);
                    // Gravity 0 places the window at the computed offset; the posted runnable
                    // dismisses it after the indicator's duration.
                    popup.popupWindow.showAtLocation(popup.anchorView, 0, position[0], position[1]);
                    popup.handler.postDelayed(popup.dismissRunnable, popup.currentIndicator.duration);
                }
            }
            // Cancelling the old toast keeps rapid switches from queueing names; duration 0 is
            // Toast.LENGTH_SHORT.
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(this, getCurrentInputBundle().getImeName(), 0);
            toast.show();
        }
        return switched;
    }

    private final void applyConfiguration(Configuration newConfiguration) {
        // Stores the configuration, then rebuilds the theme, tablature, built-in access points and
        // prime keyboard type, in that order.
        lastConfiguration.setTo(newConfiguration);

        // A new theme is created on every call but applied only for a different view style cache
        // key, because applying it resets the service theme and clears the layout styles.
        IKeyboardTheme newTheme = createKeyboardTheme();
        if (keyboardTheme == null
                || !keyboardTheme.getViewStyleCacheKey().equals(newTheme.getViewStyleCacheKey())) {
            applyKeyboardTheme(newTheme);
        }
        applyTablature(isTablatureEnabled());

        TypedArray accessPointIds = null;
        // Load builtin access points.
        try {
            // Each non-zero resource id in the typed array is parsed into the loader, and the
            // loader's whole set is pushed to the manager after every parse; the array is recycled
            // in finally even if parsing throws.
            accessPointIds = getResources().obtainTypedArray(2131361836);
            for (int i = 0, len = accessPointIds.length(); i < len; ++i) {
                AccessPointsManager manager = this.accessPointsManager;
                int resourceId = accessPointIds.getResourceId(i, 0);
                if (resourceId != 0) {
                    manager.accessPointsLoader.getParser().parse(manager.context, resourceId);
                    manager.setAccessPoints(manager.accessPointsLoader.getAccessPoints());
                }
            }
        } finally {
            if (accessPointIds != null) {
                accessPointIds.recycle();
            }
        }
        // Null during the call from initialize, since the extension manager is created later.
        if (extensionManager != null) {
            extensionManager.updateAccessPoints(extensionManager.accessPointsManager);
        }

        // setPrimeKeyboardType also forwards the type to the bundle manager.
        setPrimeKeyboardType(evaluatePrimeKeyboardType(newConfiguration));
        Object[] args = {primeKeyboardType};
    }

    private final boolean isTablatureEnabled() {
        // True when the settings provider reports enabled for the application context.
        return ImeSettingsProvider.getInstance().isEnabled(getApplicationContext());
    }

    private final void applyKeyboardTheme(IKeyboardTheme newTheme) {
        // super.getTheme skips this class's override, so this is the service context's own theme
        // rather than appTheme.
        Resources.Theme baseTheme = super.getTheme();
        // appTheme is reset in place, so every holder of the object returned by getTheme sees the
        // new styles; a null base falls back to an empty theme.
        getTheme().setTo(baseTheme == null ? getResources().newTheme() : baseTheme);
        // The device style is reapplied because the reset above removed it.
        applyDeviceTheme();

        // Set keyboard view style.
        keyboardTheme = newTheme;
        // The keyboard theme is applied to the service itself and again to a separate themed
        // context that styles inflated keyboard views.
        keyboardTheme.applyToContext(this);
        // The theme's style sheet, loaded once here and laid over each keyboard view inflated.
        keyboardThemedContext = new ThemedContext(this);
        keyboardTheme.applyToContext(keyboardThemedContext);
        // Layout styles and their base snapshot are dropped so applyLayoutSpecificTheme snapshots
        // the new theme next time.
        layoutThemeHolder.styles.clear();
        layoutThemeHolder.baseTheme = null;
    }

    /**
     * @return The instance of {@link IKeyboardTheme} to be used.
     */
    public IKeyboardTheme createKeyboardTheme() {
        // The theme depends on one-handed mode, which is why onOneHandedModeChanged recreates it.
        return KeyboardThemeFactory.create(this, isOneHandedModeOn());
    }

    /**
     * Does nothing in this class.
     */
    public void applyTablature(boolean useTablature) {
    }

    @Override
    public LanguageTag getDefaultLanguageForEditorInfo(EditorInfo editorInfo) {
        // Non-text fields and ordinary text fields keep the current entry's language; URI, email
        // and web fields get English. The result is null when no entry is current.
        if (!EditorInfoUtils.isTextField(editorInfo)) {
            return getCurrentLanguageTag();
        }
        if (EditorInfoUtils.isUriField(editorInfo)
                || EditorInfoUtils.isEmailField(editorInfo)
                || EditorInfoUtils.isWebField(editorInfo)) {
            return englishLanguageTag;
        } else {
            return getCurrentLanguageTag();
        }
    }

    private final LanguageTag getCurrentLanguageTag() {
        IInputMethodEntry currentEntry = getCurrentInputMethodEntry();
        // Null when there is no current entry.
        return currentEntry == null ? null : currentEntry.getImeLanguageTag();
    }

    /** The system's dump of the service, then the extension manager's: its extensions' state. */
    @Override
    protected void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(fd, writer, args);
        // The extension manager is null after onDestroy, and then only the system's part is
        // printed.
        if (extensionManager != null) {
            extensionManager.dump(new PrintWriterPrinter(writer));
        }
    }

    @Override
    public void onDestroy() {
        // Releases keyboards and views before the managers are nulled, because both release steps
        // use the bundle, access points and popup managers.
        super.onDestroy();

        releaseKeyboards();
        releaseInputView();
        // Removes the same four keys registered in initialize.
        preferences.removeListener(preferenceChangeListener,
                2131821352,
                2131821301,
                2131821271,
                2131821350);
        preferences.removeGlobalListener(secondaryPreferenceListener);
        // Locked on the shared listener map, like the registration in initialize.
        synchronized (BackupAgent.listeners) {
            BackupAgent.listeners.remove(this);
        }
        needsRefresh.set(false);
        // One call removes both the screen-off and shutdown registrations.
        unregisterReceiver(screenOffReceiver);
        // Animator sets are dropped here; releaseKeyboards only empties them.
        Arrays.fill(keyboardViewSwitchAnimators, null);
        backgroundManager.stop();
        // Only the extension manager's own global preference listener is removed before the
        // manager is dropped.
        if (extensionManager != null) {
            ExtensionManager manager = extensionManager;
            manager.preferences.removeGlobalListener(manager);
            extensionManager = null;
        }

        popupViewManager = null;

        // The owner token is cleared so the entry manager no longer refers to this window.
        if (inputMethodEntryManager != null) {
            inputMethodEntryManager.removeCurrentInputMethodEntryChangedListener(this);
            inputMethodEntryManager.setOwnerInputMethodToken(null);
        }
        inputMethodEntryManager = null;
        subtypeProvider = null;
        inputBundleManager = null;
        // Both the current helper's provider and the default provider lose their selection
        // callback; they are different objects while an extension provider is active.
        inputConnectionHelper.provider.setUpdateSelectionCallback(null);
        inputConnectionHelper = null;
        defaultInputConnectionProvider.setUpdateSelectionCallback(null);
        if (oneHandedModeManager != null) {
            OneHandedModeManager manager = oneHandedModeManager;
            manager.preferences.removeListener(manager.preferenceListener, 2131821359);
            oneHandedModeManager = null;
        }
        incognitoController = null;
        globeKeyProcessor = null;
        // The access points manager unregisters its feature observer and preference listener
        // before it is dropped.
        AccessPointsManager manager = accessPointsManager;
        manager.featureObservers.removeObserver(2131427346, manager);
        manager.preferences.removeListener(manager.preferenceListener, 2131821303);
        accessPointsManager = null;
        RecentKeyDataManager.clearInstances();
        // Set last; callbacks that arrive afterward return early.
        destroyed = true;
    }

    /**
     * Releases the keyboards, keyboard definitions and animators.
     */
    private final void releaseKeyboards() {
        // Resets the bundle manager, unloads each loaded module that is an openable extension, and
        // clears the extension manager's current extension, interface and params.
        inputBundleManager.reset();
        if (extensionManager != null) {
            ExtensionManager manager = extensionManager;
            for (Class extensionClass : manager.basicModuleClasses) {
                IModule module = manager.moduleManager.getLoadedModule(extensionClass);
                if (module != null && module instanceof IOpenableExtension) {
                    manager.moduleManager.unloadModule(extensionClass);
                }
            }
            manager.currentExtension = null;
            manager.currentInterface = null;
            manager.currentParams = null;
        }

        // Clears any one-tap state tied to the released keyboards.
        accessPointsManager.viewHelper.resetOneTap();

        // Release the keyboard definitions being loaded and cached.
        KeyboardDefManager defManager = KeyboardDefManager.getInstance(this);
        // Pending keyboard definition loads are cancelled by index before the map is cleared; the
        // definition cache is cleared while holding its monitor.
        for (int i = 0; i < defManager.pendingTasks.size(); i++) {
            defManager.pendingTasks.valueAt(i).cancel();
        }
        defManager.pendingTasks.clear();
        synchronized (defManager.keyboardDefCache) {
            defManager.keyboardDefCache.clear();
        }

        // Animator sets stay in the array and in their holders; only their contents are emptied.
        for (KeyboardViewSwitchAnimatorSet animatorSet : keyboardViewSwitchAnimators) {
            if (animatorSet != null) {
                animatorSet.animators.clear();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        // Ignored after onDestroy.
        if (destroyed) {
            return;
        }
        Object[] args = {newConfiguration};
        // Bundles and extensions are deactivated before any view work below.
        inputBundleManager.deactivate();
        if (extensionManager != null) {
            extensionManager.deactivateExtensionsForRestart(false);
        }
        // diff reports the CONFIG_* bits that changed since the last applied configuration, which
        // is then replaced.
        final int configDiff = newConfiguration.diff(lastConfiguration);
        lastConfiguration.setTo(newConfiguration);

        // Orientation-aware preference listeners hear the new orientation before the keyboards are
        // released or rebuilt.
        if ((configDiff & ActivityInfo.CONFIG_ORIENTATION) != 0) {
            OrientationAwarePreferences orientationAwarePreferences =
                    OrientationAwarePreferences.getInstance(this);
            int newOrientation = newConfiguration.orientation;
            for (OrientationAwarePreferences.OnOrientationAwarePreferenceChangeListener listener :
                    orientationAwarePreferences.listeners) {
                listener.onOrientationChanged(newOrientation);
            }
        }
        // Ignores MCC, MNC, touchscreen and navigation changes.
        int remainingDiff = configDiff & ~0x4b;

        // Example: a navigation-only change (0x40) leaves 0 and only empties the holders; a
        // keyboard-hidden change (0x20) passes the second test, releasing the view and
        // re-evaluating the prime type; an orientation change (0x80) takes the full path.
        if (remainingDiff == 0) {
            removeAllKeyboardViews();
        } else if ((remainingDiff & ~0x30) == 0) {
            // Only the keyboard or its hidden state changed.
            releaseInputView();
            // The new type is stored and forwarded only when it differs.
            ImeDef.PrimeKeyboardType newPrimeKeyboardType = evaluatePrimeKeyboardType(newConfiguration);
            if (primeKeyboardType != newPrimeKeyboardType) {
                Object[] typeArgs = {newPrimeKeyboardType};
                setPrimeKeyboardType(newPrimeKeyboardType);
            }
        } else {
            // Full rebuild: keyboards and view released, then theme, access points and prime type
            // recomputed; the view itself is recreated later by the platform.
            releaseKeyboards();
            releaseInputView();
            applyConfiguration(newConfiguration);
        }
        // The base class runs last, after the service has reset its own state.
        super.onConfigurationChanged(newConfiguration);
    }

    @Override
    public void updateInputConnectionProvider(
            InputConnectionProvider inputConnectionProvider, boolean force) {
        // Ignored after onDestroy.
        if (destroyed) {
            return;
        }
        // A null provider means the default one.
        if (inputConnectionProvider == null) {
            inputConnectionProvider = defaultInputConnectionProvider;
        }
        // Acts only when the connection actually changes, unless force is set; repeated calls with
        // the same provider leave a running bundle untouched.
        if (inputConnectionHelper.getInputConnection() != inputConnectionProvider.getCurrentInputConnection()
                || force) {
            // The running state is read before deactivate. Only a running bundle is restarted,
            // using the new provider's editor info.
            boolean running = inputBundleManager.active;
            inputBundleManager.deactivate();
            // The old provider stops reporting to the old helper, and the new provider is linked
            // to a new helper.
            inputConnectionHelper.provider.setUpdateSelectionCallback(null);
            inputConnectionHelper = new InputConnectionHelper(inputConnectionProvider, this);
            inputConnectionProvider.setUpdateSelectionCallback(inputConnectionHelper);
            // The access points manager is told whether the new provider is the default one.
            accessPointsManager.setInputConnectionProvider(inputConnectionProvider, inputConnectionProvider
                    == defaultInputConnectionProvider);
            if (running) {
                // Restart order: the helper learns the provider's editor info first, then the
                // bundle manager restarts input with restarting true and is reactivated.
                inputConnectionHelper.startInput(inputConnectionProvider.getCurrentInputEditorInfo());
                inputBundleManager.startInput(inputConnectionProvider.getCurrentInputEditorInfo(), true);
                inputBundleManager.activate();
            }
        }
    }

    private final void setPrimeKeyboardType(ImeDef.PrimeKeyboardType newPrimeKeyboardType) {
        // Assigning alone would leave the bundle manager on the old type, so the update always
        // follows.
        primeKeyboardType = newPrimeKeyboardType;
        updatePrimeKeyboardType();
    }

    /**
     * Informs the {@link InputBundleManager} of the prime keyboard type.
     */
    public final void updatePrimeKeyboardType() {
        // Forwarded without a null check, so it needs the bundle manager to exist.
        inputBundleManager.setPrimeKeyboardType(primeKeyboardType);
    }

    private final void releaseInputView() {
        // Drops every reference to the old input view: holder views and slots, keyboard area,
        // popup bookkeeping, one-handed and access points views, the floating suggestion popup and
        // the language indicator. Afterwards inputView is null, which onComputeInsets and
        // setExtensionView check.
        releaseKeyboardResources(true /*releaseViews*/);
        // Remove references held by the {@link KeyboardViewHolder}.
        Arrays.fill(keyboardViewHolders, null);
        keyboardArea = null;
        PopupViewManagerImpl manager = this.popupViewManager;
        // The popup manager's touchable views and popup holders from the old view are forgotten.
        manager.touchableRegionProvider.clear();
        manager.popupHolder.clear();
        // The one-handed manager gets a null view, with support still computed from the current
        // bundle.
        if (oneHandedModeManager != null) {
            oneHandedModeManager.setInputView(null, supportsOneHandedMode(getCurrentInputBundle()));
        }
        accessPointsManager.setInputView((InputView) null);
        inputView = null;
        // The suggestion popup window is dismissed before the controller is dropped.
        if (suggestionPopup != null) {
            suggestionPopup.popupWindow.dismiss();
        }
        suggestionPopup = null;
        languageSwitchIndicator = null;
    }

    /**
     * Clears the caches and resources that are associated with the current keyboards.
     */
    private final void releaseKeyboardResources(boolean releaseViews) {
        // With releaseViews false the holders keep their views; the bundles' keyboard views are
        // still deactivated and the cached and extension views discarded.
        if (releaseViews) {
            removeAllKeyboardViews();
        }
        inputBundleManager.deactivateKeyboardViewsAll();
        // Cached soft keyboard views are dropped so loadSoftKeyboardView inflates new ones.
        KeyboardViewCache.getInstance(this).clear();
        if (extensionManager != null) {
            extensionManager.discardAllExtensionViews();
        }
        AccessPointsManager manager = this.accessPointsManager;
        // Closes the access points view, then resets the popup keyboard handler, the long-press
        // state and the panel so no view from the released keyboards stays referenced.
        manager.closeAccessPointsView(false);

        AccessPointsViewHelper accessPointsViewHelper = manager.viewHelper;
        PopupSoftKeyboardHandler popupHandler = accessPointsViewHelper.popupHandler;
        popupHandler.dismissPopup();
        popupHandler.keyboardDef = null;
        popupHandler.keyboard = null;
        if (popupHandler.keyboardView != null) {
            popupHandler.keyboardView.reset();
        }
        popupHandler.keyboardView = null;
        popupHandler.keyboardViewHelper = null;
        PopupPanelState longClickHandler = accessPointsViewHelper.longClickHandler;
        longClickHandler.view = null;
        longClickHandler.keyData = null;
        longClickHandler.listener = null;
        accessPointsViewHelper.panelParent = null;
        if (accessPointsViewHelper.accessPointsPanel != null) {
            AccessPointsPanel accessPointsPanel = accessPointsViewHelper.accessPointsPanel;
            accessPointsPanel.pages.clear();
            accessPointsPanel.currentPage = 0;
            accessPointsPanel.pageViews.clear();
            // Each soft key view's definition is cleared before the map is emptied.
            for (int i = 0, count = accessPointsPanel.softKeyViews.size(); i < count; ++i) {
                accessPointsPanel.softKeyViews.valueAt(i).setSoftKeyDef((SoftKeyDef) null);
            }
            accessPointsPanel.softKeyViews.clear();
        }
        accessPointsViewHelper.accessPointsPanel = null;
        accessPointsViewHelper.oneTapHelper.panelView = null;
        manager.currentKeyboard = null;
    }

    /**
     * Remove all keyboard views in holder.
     */
    private final void removeAllKeyboardViews() {
        // Empties the holders but keeps them in the array; releaseInputView is what drops the
        // holders.
        for (KeyboardViewHolder holder : keyboardViewHolders) {
            if (holder != null) {
                holder.removeAllViews();
            }
        }
    }

    private final ImeDef.PrimeKeyboardType evaluatePrimeKeyboardType(Configuration configuration) {
        // super is called because this class's onEvaluateInputViewShown calls back into this
        // method. If the base class would show the input view, the type is SOFT.
        if (super.onEvaluateInputViewShown()) {
            return ImeDef.PrimeKeyboardType.SOFT;
        }

        // A visible hardware keyboard maps to HARD_QWERTY or HARD_12KEYS; a hidden one or any
        // other keyboard type gives SOFT.
        if (configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            switch (configuration.keyboard) {
                case Configuration.KEYBOARD_QWERTY: {
                    return ImeDef.PrimeKeyboardType.HARD_QWERTY;
                }
                case Configuration.KEYBOARD_12KEY: {
                    return ImeDef.PrimeKeyboardType.HARD_12KEYS;
                }
                default: {
                    break;
                }
            }
        }
        return ImeDef.PrimeKeyboardType.SOFT;
    }

    @Override
    public final View onCreateInputView() {
        // After onDestroy the existing view, possibly null, is returned without inflating.
        if (destroyed) {
            return inputView;
        }
        long startTime = SystemClock.elapsedRealtime();
        try {
            // Old holders are emptied and every slot nulled before inflation, so no slot points
            // into the previous view.
            removeAllKeyboardViews();
            for (int i = 0; i < keyboardViewHolders.length; i++) {
                keyboardViewHolders[i] = null;
            }

            inputView = (InputView) View.inflate(this, 2130968661, null);
            // Only header and body holders come from the input view; each gets its type's animator
            // set, still null until an animator is added, and the shared holder delegate.
            for (KeyboardViewDef.Type keyboardViewType : inputViewTypes) {
                KeyboardViewHolder holder = inputView.getKeyboardViewHolder(keyboardViewType);
                if (holder != null) {
                    holder.switchAnimator = keyboardViewSwitchAnimators[keyboardViewType.ordinal()];
                    holder.delegate = keyboardViewHolderDelegate;
                    keyboardViewHolders[keyboardViewType.ordinal()] = holder;
                }
            }

            // For hardware keyboards with the setting on, candidates go into a separately inflated
            // holder shown by a popup over the input view, and the language indicator is created
            // alongside.
            if (useFloatingCandidates()) {
                KeyboardViewHolder holder = (KeyboardViewHolder) View.inflate(this,
                        2130968660,
                        null);
                suggestionPopup = new SuggestionPopupController(this, holder, inputView);
                keyboardViewHolders[floatingCandidatesTypeIndex] = holder;
                languageSwitchIndicator = new LanguageSwitchPopup(this, inputView);
            }
            // Cached for onComputeInsets and getKeyboardArea.
            keyboardArea = inputView.findViewById(R.id.keyboard_area);
            return inputView;
        } finally {
            // Duration and metric are recorded in finally, so they are logged even if inflation
            // throws.
            long endTime = SystemClock.elapsedRealtime();
            MetricsHolder.getInstance().recordDuration(
                    TimerType.IMS_ON_CREATE_INPUT_VIEW, endTime - startTime);
            getMetrics().logMetrics(MetricsType.IMS_INPUT_VIEW_CREATED);
        }
    }

    @Override
    public View getKeyboardArea() {
        return keyboardArea;
    }

    @Override
    public final View onCreateCandidatesView() {
        // No candidates view; candidates are keyboard views or the floating popup.
        return null;
    }

    @Override
    public ViewGroup getKeyboardViewParent(KeyboardViewDef.Type viewDef) {
        // Null for a type whose holder does not exist.
        return keyboardViewHolders[viewDef.ordinal()];
    }

    @Override
    public final void onStartInput(EditorInfo editorInfo, boolean restarting) {
        if (!destroyed) {
            // Sampled before super.onStartInput and logged with the IMS_INPUT_STARTED metric.
            final boolean isNewConnection = isNewInputConnection();
            long startTime = SystemClock.elapsedRealtime();
            super.onStartInput(editorInfo, restarting);
            // Also runs the rebuild and bundle restart in startInput.
            startInput(editorInfo, restarting);
            long endTime = SystemClock.elapsedRealtime();
            getMetrics().recordDuration(TimerType.IMS_ON_START_INPUT, endTime - startTime);
            getMetrics().logMetrics(MetricsType.IMS_INPUT_STARTED, isNewConnection);
        }
    }

    public void startInput(EditorInfo editorInfo, boolean restarting) {
        // The haptic setting is cached in a static field, and an unset system value defaults to
        // enabled (1).
        ResourceUtils.hapticFeedbackEnabled = Settings.System.getInt(getContentResolver(),
                Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) != 0;

        // Incognito follows the editor info only while the controller is enabled, and the request
        // is logged in that case.
        if (incognitoController != null) {
            IncognitoModeController incognitoModeController = this.incognitoController;
            boolean incognito = ResourceUtils.isIncognitoRequested(this, editorInfo);
            if (incognitoModeController.enabled) {
                incognitoModeController.setIncognito(incognito);
                MetricsHolder.getInstance().logMetrics(MetricsType.INCOGNITO_MODE_REQUESTED, incognito);
            }
        }

        // A changed one-handed default forces a full rebuild, as does a backup restore through
        // needsRefresh.
        boolean newOneHandedDefault = ResourceUtils.isOneHandedDefault(this);
        if (this.useOneHandedDefault != newOneHandedDefault) {
            this.useOneHandedDefault = newOneHandedDefault;
            needsRefresh.set(true);
        }
        if (needsRefresh.get()) {
            reinitialize();
        }
        // The bundle manager restarts input after any rebuild, so it works with the new views.
        inputBundleManager.startInput(editorInfo, restarting);
        // With floating candidates the app's composing region is cleared at start, and the result
        // is kept for onFinishInput.
        if (useFloatingCandidates()) {
            composingRegionNotCleared = inputConnectionHelper.clearComposingRegion(true, true);
            if (suggestionPopup != null) {
                suggestionPopup.reset();
            }
        }
        // Keyboard metrics are reset for each new input.
        KeyboardMetricsHolder.getInstance(this).reset();
    }

    private final boolean useFloatingCandidates() {
        // Floating candidates require a hardware QWERTY or 12-key prime type and the resource
        // setting.
        return (primeKeyboardType == ImeDef.PrimeKeyboardType.HARD_QWERTY
                || primeKeyboardType == ImeDef.PrimeKeyboardType.HARD_12KEYS)
                && ResourceUtils.isFloatingCandidatesEnabled(this);
    }

    @Override
    public boolean shouldSwitchToDashboard(int reason) {
        // All four conditions must hold, and then the current language needs at least two bundles.
        // Example: a language with only one bundle never switches.
        boolean switchToDashboard = !userSelectedKeyboard
                && EditorInfoUtils.isUserTriggeredReason(reason)
                && getCurrentPrimeKeyboardType() == ImeDef.PrimeKeyboardType.SOFT
                && !ResourceUtils.isCompactMode(this);
        if (switchToDashboard) {
            List<InputBundle> inputBundles
                    = inputBundleManager.inputBundlesByLanguage.get(getCurrentLanguageTag());
            if ((inputBundles == null) || (inputBundles.size() <= 1)) {
                switchToDashboard = false;
            }
        }
        return switchToDashboard;
    }

    @Override
    public final void onStartInputView(EditorInfo editorInfo, boolean restarting) {
        // Ignored after onDestroy; in the check that follows, the permission activity being a
        // startup helper also skips the whole start.
        if (destroyed) {
            return;
        }
        // While the activity asking for permissions is an AppStartupHelper, the input view is not
        // started.
        if (FeaturePermissionsManager.getInstance(this).getActivity()
                instanceof AppStartupHelper) {
            return;
        }
        isNewInputConnection();
        long startTime = SystemClock.elapsedRealtime();
        super.onStartInputView(editorInfo, restarting);
        // Hook for subclasses, run right after the base class starts the view.
        onSessionStart();
        if (inputMethodEntryManager != null) {
            // The window token lets the entry manager act for this input method window.
            inputMethodEntryManager.setOwnerInputMethodToken(
                    getWindow().getWindow().getAttributes().token);
        }

        // Gated by a boolean resource; it reads the app's extracted text directly, not the
        // tracker, and moves the cursor to the text's length.
        if (getResources().getBoolean(2131427339)) {
            // Moves the cursor to the end of the text.
            ExtractedText extractedText = getExtractedTextInApp(0);
            if (extractedText != null && extractedText.text != null) {
                setSelectionInApp(extractedText.text.length(),
                        extractedText.text.length());
            }
        }

        // Invalidated so the subtype read below is fresh.
        SubtypeProvider.invalidateCache();

        // If the platform's subtype differs from the current entry's, the change handler resyncs
        // the entry manager; the cast requires the current entry to be a subtype entry.
        if (!BuildFlags.subtypeSyncDisabled) {
            final InputMethodSubtype currentSubtype =
                    subtypeProvider.getCurrentSubtype();
            final IInputMethodEntry currentInputMethodEntry = inputMethodEntryManager.getCurrentInputMethodEntry();
            if (!SubtypeComparator.isEqual((currentInputMethodEntry
                            == null) ? null : ((InputMethodSubtypeEntry) currentInputMethodEntry).subtype,
                    currentSubtype)) {
                onCurrentInputMethodSubtypeChanged(currentSubtype);
            }
        }
        // The helper starts with this editor info before the bundle is activated.
        inputConnectionHelper.startInput(editorInfo);
        // The shared info holder is reset and pointed at the current editor and view;
        // onFinishInputView clears both.
        InputViewInfoHolder infoHolder = InputViewInfoHolder.getInstance(this);
        infoHolder.reset();
        infoHolder.editorInfo = editorInfo;
        infoHolder.inputView = inputView;
        isSamsungNoteApp = "com.samsung.android.snote".equals(editorInfo.packageName);

        // A new height ratio releases keyboard resources and views so the keyboards rebuild at the
        // new height.
        float newKeyboardHeightRatio = ScreenMetricsUtils.getKeyboardHeightRatio(this);
        if (keyboardHeightRatio != newKeyboardHeightRatio) {
            keyboardHeightRatio = newKeyboardHeightRatio;
            releaseKeyboardResources(true);
        }
        // Set before activation so refreshInputBundle calls during this input restart the bundle.
        inputViewActive = true;
        inputBundleManager.activate();
        // updateFullscreenMode re-evaluates onEvaluateFullscreenMode, which needs inputView, and
        // the view is then told the result.
        updateFullscreenMode();
        inputView.setFullscreenMode(isFullscreenMode());
        popupViewManager.setInputView(inputView);
        // The one-handed manager gets the view and whether the current bundle supports the mode.
        if (oneHandedModeManager != null) {
            oneHandedModeManager.setInputView(inputView,
                    supportsOneHandedMode(getCurrentInputBundle()));
        } else {
            // Show the drag bar only if it has a background.
            View oneHandedDragIcon = inputView
                    .findViewById(R.id.drag_bar);
            oneHandedDragIcon.setVisibility(
                    oneHandedDragIcon.getBackground() != null ? View.VISIBLE : View.GONE);
        }
        accessPointsManager.setInputView(inputView);
        // Extensions start with the view and restore the previously open extension.
        if (extensionManager != null) {
            extensionManager.onStartInputView(restarting);
            extensionManager.restoreExtension(false);
        }
        if (hasBufferedKeyEvents) {
            // Replays the key events buffered before the input view started.
            hasBufferedKeyEvents = false;
            // The flag is cleared before the loop so the handlers process the events instead of
            // appending them to the list being iterated. Down and up events re-enter the handlers;
            // unhandled ones and any other action go straight to the app.
            for (KeyEvent keyEvent : bufferedKeyEvents) {
                boolean handled;
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    handled = onKeyDown(keyEvent.getKeyCode(), keyEvent);
                } else if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    handled = onKeyUp(keyEvent.getKeyCode(), keyEvent);
                } else {
                    handled = false;
                }
                if (!handled) {
                    inputConnectionHelper.sendKeyEvent(keyEvent);
                }
            }
            // Emptied after replay so the same events are never sent twice.
            bufferedKeyEvents.clear();

        }
        // Feature permissions are rechecked only when settings are available and enabled.
        if (FeatureFlags.isSettingsAvailable(this)
                && ImeSettingsProvider.getInstance().isEnabled(this)) {
            FeaturePermissionsManager.getInstance(this).checkAllFeatures();
        }

        long endTime = SystemClock.elapsedRealtime();
        getMetrics().recordDuration(
                TimerType.IMS_ON_START_INPUT_VIEW,
                endTime - startTime);
        // The view-start metric carries the editor info, orientation, restart flag and whether the
        // connection is new.
        int orientation = getResources().getConfiguration().orientation;
        getMetrics()
                .logMetrics(MetricsType.IMS_INPUT_VIEW_STARTED,
                        editorInfo, orientation, restarting, isNewInputConnection());
    }

    @Override
    public final void onFinishInputView(boolean finishingInput) {
        // Ignored after onDestroy.
        if (destroyed) {
            return;
        }
        isNewInputConnection();
        // Cleared first so refreshInputBundle no longer reactivates the bundle.
        inputViewActive = false;
        // Hook for subclasses, paired with onSessionStart.
        onSessionEnd();
        Object[] args = {finishingInput};
        // Undoes onStartInputView: bundles and extensions are deactivated, and the floating popup,
        // toast, language indicator and settings dialog are dismissed or dropped.
        if (inputBundleManager != null) {
            inputBundleManager.deactivate();
        }
        if (extensionManager != null) {
            extensionManager.deactivateExtensionsForRestart(false);
        }
        if (suggestionPopup != null) {
            suggestionPopup.popupWindow.dismiss();
        }
        toast = null;
        if (languageSwitchIndicator != null) {
            languageSwitchIndicator.dismiss();
        }
        if (settingsDialog != null) {
            if (settingsDialog.isShowing()) {
                settingsDialog.dismiss();
            }
            settingsDialog = null;
        }
        // The info holder loses the editor and view set in onStartInputView.
        InputViewInfoHolder infoHolder = InputViewInfoHolder.getInstance(this);
        infoHolder.editorInfo = null;
        infoHolder.inputView = null;

        // Open popups and one-tap state from the access points are dismissed and reset.
        if (accessPointsManager != null) {
            AccessPointsManager manager = accessPointsManager;
            manager.viewHelper.dismissPopups();
            manager.viewHelper.resetOneTap();
        }
        // The one-handed helper marks the keyboard hidden and resets its drag handler.
        if (oneHandedModeManager != null) {
            OneHandedModeKeyboardViewHelper viewHelper = oneHandedModeManager.viewHelper;
            viewHelper.keyboardShown = false;
            viewHelper.dragHandler.reset();
        }
        // The popup manager is detached from the view.
        if (popupViewManager != null) {
            popupViewManager.setInputView(null);
        }
        // Invalidated so the next start reads a fresh subtype.
        SubtypeProvider.invalidateCache();
        getMetrics().logMetrics(MetricsType.IMS_INPUT_VIEW_FINISHED);
    }

    @Override
    public void showStatusIcon(int iconResId) {
        // A zero id hides the icon instead of passing 0 to the platform.
        if (iconResId != 0) {
            super.showStatusIcon(iconResId);
        } else {
            hideStatusIcon();
        }
    }

    @Override
    public void onComputeInsets(Insets outInsets) {
        // Without an input view the platform's default insets apply.
        if (inputView == null) {
            super.onComputeInsets(outInsets);
            return;
        }
        // The keyboard area bounds in window coordinates; their top becomes the visible top inset.
        keyboardArea.getLocationInWindow(locationInWindow);
        touchableBounds.set(locationInWindow[0], locationInWindow[1],
                locationInWindow[0] + keyboardArea.getWidth(),
                locationInWindow[1] + keyboardArea.getHeight());
        outInsets.visibleTopInsets = touchableBounds.top;
        InputBundle bundle = getCurrentInputBundle();
        IKeyboard keyboard = bundle == null ? null : bundle.keyboard;
        // The whole keyboard area counts as content when there is no bundle or keyboard, or when
        // the header is always shown; otherwise content starts at the body holder if it is shown,
        // or at the area's bottom.
        boolean alwaysShowInputView = bundle == null
                || keyboard == null
                || keyboard.shouldAlwaysShowKeyboardView(KeyboardViewDef.Type.HEADER);
        if (alwaysShowInputView) {
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        } else if (keyboardViewHolders[bodyTypeIndex].isShown()) {
            keyboardViewHolders[bodyTypeIndex].getLocationInWindow(locationInWindow);
            outInsets.contentTopInsets = locationInWindow[1];
        } else {
            outInsets.contentTopInsets = touchableBounds.bottom;
        }
        // The touchable region covers the popup views and the keyboard area.
        Region touchableRegion = outInsets.touchableRegion;
        // The region is rebuilt from scratch on every pass.
        TouchableRegionProvider provider = popupViewManager.touchableRegionProvider;
        touchableRegion.setEmpty();
        Rect tmp = new Rect();
        // Each enabled view adds its visible global rect; a view that is not visible, for which
        // getGlobalVisibleRect returns false, adds nothing.
        for (View v : provider.touchableViews) {
            if (v.isEnabled() && v.getGlobalVisibleRect(tmp)) {
                touchableRegion.union(tmp);
            }
        }
        outInsets.touchableRegion.union(touchableBounds);
        // REGION mode limits touches to the union built above, so touches elsewhere reach the app.
        outInsets.touchableInsets = Insets.TOUCHABLE_INSETS_REGION;
        // A zero content top makes both insets the root view height, so the input window takes no
        // space from the app.
        if (outInsets.contentTopInsets == 0) {
            outInsets.contentTopInsets = inputView.getRootView().getHeight();
            outInsets.visibleTopInsets = outInsets.contentTopInsets;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Order: buffer while buffering; let Back pass through when no keyboard view is visible;
        // otherwise update modifier states, try hard-key shortcuts then the bundle, and finally
        // fall back to the app or the base class.
        boolean isHandled = true;
        if (hasBufferedKeyEvents) {
            bufferedKeyEvents.add(keyEvent);
        } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK
                && areAllKeyboardViewsHidden()) {
            isHandled = false;
        } else {
            InputBundle currentBundle = getCurrentInputBundle();
            IKeyboard keyboard = currentBundle != null ? currentBundle.keyboard : null;
            // Modifier keys update the keyboard's shift, alt, ctrl and meta states before
            // handling.
            if (keyboard != null && KeyEvent.isModifierKey(keyEvent.getKeyCode())) {
                updateModifierStates(keyboard, keyEvent);
            }
            // Recorded for onKeyUp, which clears the meta states that differ between the two
            // events.
            metaState = keyEvent.getMetaState();
            // Captured before handling because it decides whether the buffering branch applies.
            boolean inputEnabled = isInputBundleManagerActive();
            if (!isInputBundleManagerActive() || currentBundle == null
                    || (!hardKeyTracker.handleKeyEvent(keyEvent) && !currentBundle.handleKeyEvent(keyCode,
                    keyEvent))) {
                // Example: a Ctrl key down in a restricted field before activation starts
                // buffering, while Enter and numpad Enter are never buffered, even with modifiers
                // held.
                if (!inputEnabled && EditorInfoUtils.isRestrictedInput(
                        inputBundleManager.editorInfo)) {
                    int eventKeyCode = keyEvent.getKeyCode();
                    // Buffers the events until the input view is started.
                    boolean bufferKeyEvents =
                            (KeyCodeUtils.getMetaModifiers(keyEvent) != 0
                                    || KeyEvent.isModifierKey(eventKeyCode))
                            && keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER
                            && keyEvent.getKeyCode() != KeyEvent.KEYCODE_NUMPAD_ENTER;

                    if (bufferKeyEvents) {
                        // Buffering starts with this event as the only item and reports it
                        // handled, so the platform does not process it too.
                        subtypeProvider.onRestrictedInput();
                        hasBufferedKeyEvents = true;
                        bufferedKeyEvents.clear();
                        bufferedKeyEvents.add(keyEvent);
                        return isHandled;
                    }
                }
                // Non-system keys go straight to the helper while an extension provider has
                // replaced the default connection; otherwise the base class may handle them, and
                // printable keys it declines are committed as text.
                if (!keyEvent.isSystem()
                        && defaultInputConnectionProvider.getCurrentInputConnection()
                        != inputConnectionHelper.getInputConnection()) {
                    inputConnectionHelper.sendKeyEvent(keyEvent);
                } else {
                    if (!super.onKeyDown(keyCode, keyEvent)) {
                        if (!KeyCodeUtils.isUnprintable(keyEvent)) {
                            // Text from the interpreter is committed without correction, with the
                            // cursor after it.
                            commitText(KeyEventInterpreterImpl.getText(keyEvent), false, 1);
                        } else {
                            isHandled = false;
                        }
                    }
                }
            }
        }
        return isHandled;
    }

    /**
     * @return true if all keyboard views are invisible.
     */
    private final boolean areAllKeyboardViewsHidden() {
        // Checks the keyboard holder and, when an input view exists, the extension holder of every
        // type; any VISIBLE one returns false. With no input view and all slots null, everything
        // counts as hidden.
        for (KeyboardViewDef.Type type : KeyboardViewDef.Type.values()) {
            KeyboardViewHolder holder = keyboardViewHolders[type.ordinal()];
            if (holder != null && holder.getVisibility() == View.VISIBLE) {
                return false;
            }
            if (inputView != null) {
                holder = inputView.getExtensionViewHolder(type);
                if (holder != null && holder.getVisibility() == View.VISIBLE) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
            int candidatesStart, int candidatesEnd) {
        // Ignored after onDestroy.
        if (destroyed) {
            return;
        }
        if (BuildFlags.verboseLogging) {
            Object[] args = {oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd};
        }
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd,
                candidatesStart, candidatesEnd);
        // An activated extension sees every app selection update.
        if (extensionManager != null
                && extensionManager.currentExtension != null
                && extensionManager.currentExtension.isActivated()) {
            extensionManager.currentExtension.onAppUpdateSelection(
                    oldSelStart,
                    oldSelEnd,
                    newSelStart,
                    newSelEnd,
                    candidatesStart,
                    candidatesEnd);
        }
        // The helper's tracker is updated only when input goes to the default connection and an
        // active bundle exists.
        if (defaultInputConnectionProvider.getCurrentInputConnection()
                == inputConnectionHelper.getInputConnection()
                && isInputBundleManagerActive()
                && getCurrentInputBundle() != null) {
            inputConnectionHelper.onUpdateSelection(
                    oldSelStart,
                    oldSelEnd,
                    newSelStart,
                    newSelEnd,
                    candidatesStart,
                    candidatesEnd);
        }
    }

    @Override
    public void onSelectionChanged(SelectionChangeTracker.Reason reason,
            int cursorDeltaFromSelectionEnd, int selectionSize, int selectionDeltaFromOldRv,
            boolean isExtractedTextNeeded) {
        // An IME-caused change in a search field closes the access points view if it is shown and
        // not pinned.
        boolean shouldHideAccessPointsView = accessPointsManager.viewHelper.accessPointsShown
                && !accessPointsManager.pinned
                && reason == SelectionChangeTracker.Reason.IME
                && accessPointsManager.inputConnectionProvider != null
                && EditorInfoUtils.isSearchField(
                        accessPointsManager.inputConnectionProvider.getCurrentInputEditorInfo());
        if (shouldHideAccessPointsView) {
            accessPointsManager.closeAccessPointsView(true);
        }
        InputBundle bundle = getCurrentInputBundle();
        // Only a bundle with activation state 2 continues; others stop after the access points
        // check.
        if (bundle == null || bundle.activationState != 2) {
            return;
        }
        if (reason != SelectionChangeTracker.Reason.IME) {
            // Text state comes from app-caused changes: selection size plus cursor delta plus
            // delta from the old value. 0 marks text cleared (state 0 and onTextCleared), and a
            // positive value marks it present (state 1). Example: size 0, delta -3 and old delta 3
            // give 0.
            int appCursorPosition = selectionSize + cursorDeltaFromSelectionEnd
                    + selectionDeltaFromOldRv;
            if (appCursorPosition == 0
                    && bundle.textState == 1) {
                bundle.setTextState(0);
                bundle.onTextCleared();
            }
            if (appCursorPosition > 0
                    && bundle.textState != 1) {
                bundle.setTextState(1);
            }
        }
        // The IME hears the change before the metrics and the per-reason bundle callbacks.
        bundle.getIme().onSelectionChanged(
                reason, cursorDeltaFromSelectionEnd, selectionSize, selectionDeltaFromOldRv);
        bundle.getMetrics()
                .logMetrics(MetricsType.IME_SELECTION_CHANGED, reason);
        if (reason == SelectionChangeTracker.Reason.IME) {
            bundle.onImeSelectionChanged();
        } else {
            bundle.onAppSelectionChanged();
        }
        // The input state tracker is enabled only for a non-zero input mode.
        bundle.inputStateTracker.setEnabled(bundle.inputMode != 0);
        bundle.onSelectionUpdated(isExtractedTextNeeded);
    }

    @Override
    public void setKeyboardView(KeyboardViewDef.Type type, View view) {
        // The current bundle's id and view id tag the view in its holder; with no bundle they are
        // null and 0. Types without a holder are ignored entirely.
        InputBundle activeBundle = getCurrentInputBundle();
        final String currentImeId = activeBundle == null ? null : activeBundle.imeDef.id;
        final int currentViewId = activeBundle == null ? 0 : activeBundle.getKeyboardViewId(type);
        KeyboardViewHolder holder = keyboardViewHolders[type.ordinal()];
        if (holder != null) {
            if (type == KeyboardViewDef.Type.HEADER) {
                AccessPointsManager manager = this.accessPointsManager;
                AccessPointsViewHelper viewHelper = manager.viewHelper;
                // For a new header view, the access points bar state is reset and rebound to the
                // new view's bar, header content and more-key view, and a view that was shown
                // before is reopened if access points remain enabled.
                boolean wasShown = viewHelper.accessPointsShown;
                boolean headerChanged = view != viewHelper.headerView;
                viewHelper.cancelAnimations();
                if (view != viewHelper.headerView) {
                    viewHelper.headerView = view;
                    if (viewHelper.headerContent != null) {
                        viewHelper.headerContent.setVisibility(View.VISIBLE);
                    }
                    if (viewHelper.accessPointsBar != null) {
                        AccessPointsBar accessPointsBar = viewHelper.accessPointsBar;
                        // The old bar is emptied and hidden before the new header's bar is looked
                        // up.
                        accessPointsBar.selectedIndex = 0;
                        accessPointsBar.accessPointViews.clear();
                        accessPointsBar.accessPointIds.clear();
                        viewHelper.accessPointsBar.setVisibility(View.GONE);
                    }
                    viewHelper.accessPointsShown = false;
                    viewHelper.shownAccessPoints.clear();
                    viewHelper.pendingAccessPoints.clear();
                    // Looked up by fixed ids; a header without a bar leaves the bar and header
                    // content null, which isAccessPointsEnabled treats as unavailable.
                    viewHelper.accessPointsBar = view != null ? (AccessPointsBar) view.findViewById(2131689474) : null;
                    if (viewHelper.accessPointsBar != null && viewHelper.barListener != null) {
                        viewHelper.accessPointsBar.setListener(viewHelper.barListener);
                    }
                    viewHelper.headerContent = viewHelper.accessPointsBar != null
                            ? view.findViewById(viewHelper.accessPointsBar.headerContentId) : null;
                    viewHelper.moreKeyView = view != null ? (SoftKeyView) view.findViewById(2131689721) : null;
                }
                if (headerChanged && wasShown && manager.delegate.isAccessPointsEnabled()) {
                    manager.openAccessPointsView(false);
                }
                // The manager always takes the latest header and refreshes it when non-null.
                manager.headerView = view;
                if (manager.headerView != null) {
                    manager.updateHeaderView();
                }
            } else if (type == KeyboardViewDef.Type.BODY) {
                // A changed body view resets the helper's body state before storing the view.
                AccessPointsViewHelper viewHelper = this.accessPointsManager.viewHelper;
                if (viewHelper.bodyView != view) {
                    viewHelper.resetBodyView();
                    viewHelper.bodyView = view;
                }
            }
            // Incognito styling is applied to each view set, including null.
            if (incognitoController != null) {
                incognitoController.applyToView(view);
            }
            // The holder gets the view, the shown flag follows whether a view was given, and
            // visibility is recomputed.
            holder.setKeyboardView(view, currentImeId, currentViewId);
            keyboardViewShown[type.ordinal()] = view != null;
            updateKeyboardViewVisibility(type);
        }
    }

    @Override
    public void setComposingText(CharSequence text, int newCursorPosition) {
        // Predicts the tracker state before calling the app, so the tracker reflects the new
        // composing text immediately.
        Object[] args = {text};
        InputConnectionHelper helper = this.inputConnectionHelper;
        InputConnection inputConnection = helper.getInputConnection();
        if (inputConnection != null) {
            long startTime = SystemClock.uptimeMillis();
            SelectionChangeTracker tracker = helper.selectionTracker;
            // Selection end minus selection length is the selection start, minus the composing
            // offset gives the old composing start, plus the new text length gives the new
            // composing end. Example: cursor 10, no selection, offset 3 and text "hello" give end
            // 12 and start 7.
            int composingEnd = tracker.getSelectionEnd() - tracker.getSelectionLength()
                    - tracker.getComposingOffset() + text.length();
            int composingStart = composingEnd - text.length();
            int newCursor;
            // Positive positions count from the text's end (1 is right after it), zero or negative
            // ones from its start. Example: end 12 and position 1 give 12; length 5 and position 0
            // give 7; results below 0 become 0.
            if (newCursorPosition > 0) {
                newCursor = newCursorPosition - 1 + composingEnd;
            } else {
                newCursor = composingEnd - (text.length() - newCursorPosition);
                if (newCursor < 0) {
                    newCursor = 0;
                }
            }
            // The tracker gets the cursor, no selection, the composing length and the cursor's
            // offset from the composing start.
            tracker.updateSelection(SelectionChangeTracker.Reason.IME, newCursor, 0, text.length(),
                    newCursor - composingStart);
            try {
                Object[] callArgs = {text, newCursorPosition};
                // beginBatchEdit sits inside try, so the finally block ends the batch on every
                // path.
                inputConnection.beginBatchEdit();
                inputConnection.setComposingText(text, newCursorPosition);
            } catch (Exception e) {
                String message = "Set composing text error:*" + text + "* with cursor at " + newCursorPosition;
                Object[] retryArgs = {text, 0};
                // Retries with a plain string and the default cursor position.
                inputConnection.setComposingText(text.toString(), 0);
            } finally {
                inputConnection.endBatchEdit();
            }
            // Duration includes any retry.
            long elapsed = SystemClock.uptimeMillis() - startTime;
            MetricsHolder.getInstance().recordDuration(TimerType.IC_SET_COMPOSING_TEXT, elapsed);
        }
    }

    @Override
    public void finishComposingText() {
        // The tracker keeps its selection, but the composing length and offset become 0 before the
        // app call.
        InputConnectionHelper helper = this.inputConnectionHelper;
        InputConnection inputConnection = helper.getInputConnection();
        if (inputConnection != null) {
            long startTime = SystemClock.uptimeMillis();
            SelectionChangeTracker tracker = helper.selectionTracker;
            tracker.updateSelection(SelectionChangeTracker.Reason.IME, tracker.getSelectionEnd(),
                    tracker.getSelectionLength(), 0, 0);
            inputConnection.finishComposingText();
            long elapsed = SystemClock.uptimeMillis() - startTime;
            MetricsHolder.getInstance().recordDuration(TimerType.IC_FINISH_COMPOSING_TEXT, elapsed);
        }
    }

    @Override
    public void commitText(CharSequence text, boolean applyCorrection, int newCursorPosition) {
        Object[] args = {text};
        // A null text commits an empty string.
        if (text == null) {
            text = "";
        }
        // With correction, the app gets a CorrectionInfo at the old composing start and then the
        // text in one batch; without it, the helper commits plain text.
        if (applyCorrection) {
            InputConnectionHelper helper = this.inputConnectionHelper;
            InputConnection inputConnection = helper.getInputConnection();
            if (inputConnection != null) {
                long startTime = SystemClock.uptimeMillis();
                // Read before onTextCommitted moves the tracker past the commit.
                int composingStart = helper.selectionTracker.getComposingStart();
                helper.selectionTracker.onTextCommitted(text, newCursorPosition);
                inputConnection.beginBatchEdit();
                Object[] correctionArgs = {text, composingStart};
                inputConnection.commitCorrection(new CorrectionInfo(composingStart, null, text));
                Object[] commitArgs = {text, newCursorPosition};
                inputConnection.commitText(text, newCursorPosition);
                inputConnection.endBatchEdit();
                long elapsed = SystemClock.uptimeMillis() - startTime;
                MetricsHolder.getInstance().recordDuration(TimerType.IC_COMMIT_AUTO_CORRECTION, elapsed);
            }
        } else {
            // Plain commits go through the helper, which keeps its own tracker in step.
            this.inputConnectionHelper.commitText(text, newCursorPosition);
        }
    }

    @Override
    public boolean replaceText(int beforeLength, int afterLength, CharSequence newText,
                               boolean setComposing) {
        // Replaces the span from selectionMin - beforeLength to selectionMax + afterLength with
        // newText, where negative lengths shrink the span inward, and returns whether a composing
        // region remains.
        InputConnectionHelper helper = this.inputConnectionHelper;
        int selectionMax = helper.selectionTracker.getSelectionStart();
        int selectionEnd = helper.selectionTracker.getSelectionEnd();
        int selectionMin;
        if (selectionMax > selectionEnd) {
            selectionMin = selectionEnd;
        } else {
            selectionMin = selectionMax;
            selectionMax = selectionEnd;
        }
        // Composing bounds are expressed relative to the selection start: composingBefore counts
        // back to the composing start, and composingAfter counts forward to its end.
        int selectionLength = selectionMax - selectionMin;
        int composingBefore = selectionMin - helper.selectionTracker.getComposingStart();
        int composingAfter = helper.selectionTracker.getComposingEnd() - selectionMin;
        boolean composing;
        // A span of negative length is a no-op; the long arithmetic avoids int overflow, and only
        // the current composing state is reported.
        if ((long) beforeLength + afterLength + selectionLength < 0L) {
            composing = composingBefore + composingAfter != 0;
        } else {
            InputConnection inputConnection = helper.getInputConnection();
            if (inputConnection != null) {
                long startTime = SystemClock.uptimeMillis();
                inputConnection.beginBatchEdit();
                // Clamps the span to the text start and keeps its end at or after position 0; the
                // next two checks keep positions within Integer.MAX_VALUE.
                if (beforeLength > selectionMin) {
                    beforeLength = selectionMin;
                }
                if (-afterLength > selectionMax) {
                    afterLength = -selectionMax;
                }
                if ((long) -beforeLength + selectionMin > 2147483647L) {
                    beforeLength = -(Integer.MAX_VALUE - selectionMin);
                }
                if ((long) afterLength + selectionMax > 2147483647L) {
                    afterLength = Integer.MAX_VALUE - selectionMax;
                }
                // Predicts the selection and composing region after the replacement.
                SelectionChangeTracker tracker = helper.selectionTracker;
                int trackedStart = tracker.getSelectionStart();
                int trackedEnd = tracker.getSelectionEnd();
                int trackedMin;
                if (trackedStart <= trackedEnd) {
                    trackedMin = trackedStart;
                } else {
                    trackedMin = trackedEnd;
                }
                int trackedLength = (trackedStart > trackedEnd ? trackedStart : trackedEnd) - trackedMin;
                // deleteAfter covers the selection too, since the selection is replaced along with
                // the span.
                int deleteAfter = afterLength + trackedLength;
                int deleteBefore;
                if (beforeLength > trackedMin) {
                    deleteBefore = trackedMin;
                } else {
                    deleteBefore = beforeLength;
                }
                if (deleteAfter < -trackedMin) {
                    deleteAfter = -trackedMin;
                }
                int length;
                if (newText != null) {
                    length = newText.length();
                } else {
                    length = 0;
                }
                int newCursor;
                // Example: cursor 10, delete 3 before, afterLength -1 and new text length 3 give
                // cursor 3-3+1+10 = 11, right after the kept character.
                if (deleteBefore >= 0) {
                    newCursor = length - deleteBefore - (deleteAfter < 0 ? deleteAfter : 0) + trackedMin;
                } else {
                    newCursor = trackedMin;
                }
                int newSelectionLength;
                // Selection length changes only when the span overlaps the selection; removed
                // parts shrink it, and text inserted inside the selection grows it.
                if (-deleteBefore < trackedLength && deleteAfter > 0) {
                    int removedStart;
                    if (deleteBefore >= 0) {
                        removedStart = 0;
                    } else {
                        removedStart = -deleteBefore;
                    }
                    int removedEnd;
                    if (deleteAfter >= trackedLength) {
                        removedEnd = trackedLength;
                    } else {
                        removedEnd = deleteAfter;
                    }
                    newSelectionLength = trackedLength
                            + ((removedStart > 0 && removedEnd < trackedLength ? length : 0) - (removedEnd - removedStart));
                } else {
                    newSelectionLength = trackedLength;
                }
                int composingOffset = tracker.getComposingOffset();
                int composingLength = tracker.getComposingLength();
                int newComposingOffset;
                // With setComposing the new text becomes the composing region; otherwise the
                // region is dropped if the span cuts it, shifted if it lies wholly before or after
                // the span, or kept.
                if (setComposing) {
                    newComposingOffset = newCursor - (trackedMin - deleteBefore);
                } else if (composingLength == 0) {
                    length = 0;
                    newComposingOffset = 0;
                } else {
                    int composingRemain = tracker.getComposingEnd() - trackedMin;
                    if (deleteBefore >= composingOffset && deleteAfter >= composingRemain
                            || deleteBefore < composingOffset && deleteBefore > -composingRemain
                            || deleteAfter > -composingOffset && deleteAfter < composingRemain) {
                        length = 0;
                        newComposingOffset = 0;
                    } else if (deleteBefore >= 0 && deleteBefore <= -composingRemain) {
                        newComposingOffset = composingOffset + newCursor - trackedMin;
                        length = composingLength;
                    } else if (deleteAfter > 0 && deleteAfter <= -composingOffset) {
                        newComposingOffset = newCursor
                                - (length + (trackedMin - composingOffset) - deleteAfter - deleteBefore);
                        length = composingLength;
                    } else {
                        newComposingOffset = composingOffset;
                        length = composingLength;
                    }
                }
                // The tracker is updated only when the prediction differs from its current values.
                if (newCursor != trackedStart || newSelectionLength != trackedLength || length != composingLength
                        || newComposingOffset != composingOffset) {
                    tracker.updateSelection(SelectionChangeTracker.Reason.IME, newCursor + newSelectionLength,
                            newSelectionLength, length, newComposingOffset);
                }
                // Composing is finished first so the edits below act on plain text; the region is
                // restored at the end if needed.
                inputConnection.finishComposingText();
                // A selection collapses to its start, and afterLength grows by its length so the
                // deletion covers it.
                if (selectionLength != 0) {
                    Object[] args = {selectionMin, selectionMin};
                    inputConnection.setSelection(selectionMin, selectionMin);
                    afterLength += selectionLength;
                }
                CharSequence keptBefore = "";
                // A negative afterLength ends the span before the cursor, so those trailing
                // characters are read now and recommitted after the new text.
                if (afterLength < 0) {
                    keptBefore = InputConnectionHelper.nullToEmpty(helper.getTextBeforeCursor(-afterLength, 1));
                }
                CharSequence keptAfter;
                // A negative beforeLength starts the span after the cursor, so those leading
                // characters are read and recommitted before the new text.
                if (beforeLength < 0) {
                    keptAfter = InputConnectionHelper.nullToEmpty(helper.getTextAfterCursor(-beforeLength, 1));
                } else {
                    keptAfter = "";
                }
                int newTextLength;
                if (newText != null) {
                    newTextLength = newText.length();
                } else {
                    newTextLength = 0;
                }
                int cursor;
                // Example: cursor 10, beforeLength 3, "abc" and one kept character give cursor
                // 10-3+3+1 = 11; a span starting after the cursor leaves the cursor at
                // selectionMin.
                if (beforeLength >= 0) {
                    cursor = (beforeLength <= selectionMin ? selectionMin - beforeLength : 0) + newTextLength
                            + keptBefore.length();
                } else {
                    cursor = selectionMin;
                }
                // The part of the old selection outside the span survives and is reselected after
                // the edit.
                if (afterLength > 0 && -beforeLength < selectionLength) {
                    int max = Math.max(0, -beforeLength);
                    selectionLength = (beforeLength < 0 && afterLength < selectionLength ? newTextLength : 0)
                            + (selectionLength - (Math.min(afterLength, selectionLength) - max));
                }
                // The composing region spans exactly the new text: it ends before the kept
                // trailing text or starts after the kept leading text.
                if (setComposing) {
                    int composedLength;
                    if (newText == null) {
                        composedLength = 0;
                    } else {
                        composedLength = newText.length();
                    }
                    if (beforeLength >= 0) {
                        composingAfter = -keptBefore.length();
                        composingBefore = composedLength - composingAfter;
                    } else {
                        composingBefore = -keptAfter.length();
                        composingAfter = composedLength - composingBefore;
                    }
                } else if (beforeLength < composingBefore && beforeLength > -composingAfter
                        || afterLength > -composingBefore && afterLength < composingAfter
                        || beforeLength >= composingBefore && afterLength >= composingAfter) {
                    // The span cuts into the composing region or covers it fully, so composing is
                    // dropped.
                    composingAfter = 0;
                    composingBefore = 0;
                } else if (beforeLength >= 0 && beforeLength <= -composingAfter) {
                    // The region lies wholly before the span; its offsets shift by how far the
                    // cursor moved.
                    composingAfter += selectionMin - cursor;
                    composingBefore += cursor - selectionMin;
                } else if (afterLength > 0 && afterLength <= -composingBefore) {
                    // The region lies wholly after the span; its offsets are recomputed from the
                    // new cursor and the net length change.
                    composingAfter = selectionMin + composingAfter + newTextLength - afterLength - beforeLength - cursor;
                    composingBefore = cursor - (selectionMin - composingBefore + newTextLength - afterLength - beforeLength);
                }
                // Only positive lengths delete; negative ones were handled by reading and
                // recommitting the kept text.
                if (beforeLength > 0 || afterLength > 0) {
                    if (beforeLength <= 0) {
                        beforeLength = 0;
                    }
                    if (afterLength <= 0) {
                        afterLength = 0;
                    }
                    Object[] args = {beforeLength, afterLength};
                    inputConnection.deleteSurroundingText(beforeLength, afterLength);
                }
                // Commit order rebuilds the text as kept leading text, new text, then kept
                // trailing text, leaving the cursor after the last commit.
                if (keptAfter.length() > 0) {
                    Object[] args = {keptAfter, 1};
                    inputConnection.commitText(keptAfter, 1);
                }
                if (newTextLength > 0) {
                    Object[] args = {newText, 1};
                    inputConnection.commitText(newText, 1);
                }
                if (keptBefore.length() > 0) {
                    Object[] args = {keptBefore, 1};
                    inputConnection.commitText(keptBefore, 1);
                }
                // The surviving selection is restored from the final cursor.
                if (selectionLength != 0) {
                    Object[] args = {cursor, cursor + selectionLength};
                    inputConnection.setSelection(cursor, cursor + selectionLength);
                }
                // The composing region is set relative to the final cursor.
                if (composingBefore + composingAfter != 0) {
                    int composingStart = cursor - composingBefore;
                    int composingEnd = cursor + composingAfter;
                    Object[] args = {composingStart, composingEnd};
                    inputConnection.setComposingRegion(composingStart, composingEnd);
                }
                inputConnection.endBatchEdit();
                long elapsed = SystemClock.uptimeMillis() - startTime;
                MetricsHolder.getInstance().recordDuration(TimerType.IC_REPLACE_TEXT, elapsed);
            }
            // Reports the app-side composing state.
            composing = composingAfter + composingBefore != 0;
        }
        return composing;
    }

    @Override
    public boolean updateText(int beforeReplaceLength, int afterReplaceLength,
            CharSequence beforeNewText, CharSequence afterNewText,
            CharSequence beforeRemoveText, CharSequence afterRemoveText,
            CharSequence replacingText) {
        // Negative replace lengths do nothing and return false; otherwise the selection and
        // composing ranges are read from the tracker and put in ascending order.
        InputConnectionHelper helper = this.inputConnectionHelper;
        boolean updated;
        if (beforeReplaceLength >= 0 && afterReplaceLength >= 0) {
            int selectionMin = helper.selectionTracker.getSelectionStart();
            int selectionMax = helper.selectionTracker.getSelectionEnd();
            int composingMax = helper.selectionTracker.getComposingStart();
            int composingMin = helper.selectionTracker.getComposingEnd();
            if (selectionMin > selectionMax) {
                int tmp = selectionMin;
                selectionMin = selectionMax;
                selectionMax = tmp;
            }
            if (composingMax <= composingMin) {
                int tmp = composingMin;
                composingMin = composingMax;
                composingMax = tmp;
            }
            // Distances from the selection to the composing start and end, used to remove the
            // composing text around a caret.
            int composingBeforeSelection = Math.abs(selectionMin - composingMin);
            int composingAfterSelection = Math.abs(composingMax - selectionMax);
            InputConnection inputConnection = helper.getInputConnection();
            if (inputConnection == null) {
                updated = false;
            } else {
                long startTime = SystemClock.uptimeMillis();
                inputConnection.beginBatchEdit();
                // A selection with no replace lengths and no text before the removal is
                // overwritten directly by beforeNewText plus afterRemoveText.
                boolean hasSelection = selectionMax - selectionMin > 0;
                if (hasSelection && beforeReplaceLength == 0 && afterReplaceLength == 0
                        && beforeRemoveText.length() == 0) {
                    // Example: selection 5..8, beforeNewText "ab" and afterRemoveText "cd" commit
                    // "abcd", then composing is set to 7..9 over "cd"; an empty replacement only
                    // deletes the selection.
                    CharSequence replacement = TextUtils.concat(beforeNewText, afterRemoveText);
                    if (!TextUtils.isEmpty(replacement)) {
                        Object[] args = {replacement, 1};
                        inputConnection.commitText(replacement, 1);
                    } else {
                        InputConnectionHelper.deleteRange(selectionMin, selectionMax, inputConnection);
                    }
                    int regionEnd = replacement.length() + selectionMin;
                    int regionStart = regionEnd - afterRemoveText.length();
                    if (regionStart != regionEnd) {
                        Object[] args = {regionStart, regionEnd};
                        inputConnection.setComposingRegion(regionStart, regionEnd);
                    } else {
                        inputConnection.finishComposingText();
                    }
                } else {
                    // A caret at the composing end with new text and a correction is committed as
                    // a CorrectionInfo at the composing start followed by the text.
                    if (!hasSelection && beforeReplaceLength == 0 && afterReplaceLength == 0
                            && composingAfterSelection == 0 && beforeNewText.length() > 0
                            && beforeRemoveText.length() == 0 && !TextUtils.isEmpty(afterNewText)) {
                        Object[] correctionArgs = {afterNewText, composingMin};
                        inputConnection.commitCorrection(new CorrectionInfo(composingMin, null, afterNewText));
                        Object[] commitArgs = {beforeNewText, 1};
                        inputConnection.commitText(beforeNewText, 1);
                    } else {
                        // General path: delete the selection, or finish composing and delete the
                        // composing text around the caret, then delete the replace lengths and
                        // commit the new text; selectionMin tracks where the caret lands.
                        if (hasSelection) {
                            InputConnectionHelper.deleteRange(selectionMin, selectionMax, inputConnection);
                        } else {
                            inputConnection.finishComposingText();
                            Object[] args = {composingBeforeSelection, composingAfterSelection};
                            if (composingBeforeSelection > 0 || composingAfterSelection > 0) {
                                inputConnection.deleteSurroundingText(composingBeforeSelection, composingAfterSelection);
                            }
                        }
                        selectionMin -= composingBeforeSelection;
                        if (beforeReplaceLength > 0 || afterReplaceLength > 0) {
                            Object[] args = {beforeReplaceLength, afterReplaceLength};
                            inputConnection.deleteSurroundingText(beforeReplaceLength, afterReplaceLength);
                            selectionMin -= beforeReplaceLength;
                        }
                        // A correction, when given, is reported at the tracker's composing start
                        // before the text is committed.
                        if (beforeNewText.length() > 0) {
                            if (!TextUtils.isEmpty(afterNewText)) {
                                int composingStart = helper.selectionTracker.getComposingStart();
                                Object[] args = {afterNewText, composingStart};
                                inputConnection.commitCorrection(new CorrectionInfo(composingStart, null, afterNewText));
                            }
                            Object[] args = {beforeNewText, 1};
                            inputConnection.commitText(beforeNewText, 1);
                            selectionMin += beforeNewText.length();
                        }
                        // Text committed after the caret is stepped back over, leaving the caret
                        // before it.
                        if (beforeRemoveText.length() > 0) {
                            Object[] commitArgs = {beforeRemoveText, 1};
                            inputConnection.commitText(beforeRemoveText, 1);
                            Object[] selectionArgs = {selectionMin, selectionMin};
                            inputConnection.setSelection(selectionMin, selectionMin);
                        }
                    }
                    // The composing region is placed around the caret from the removed and
                    // replacing text.
                    InputConnectionHelper.setComposingAround(inputConnection, afterRemoveText, replacingText, selectionMin);
                }
                SelectionChangeTracker tracker = helper.selectionTracker;
                int trackedStart = tracker.getSelectionStart();
                int trackedEnd = tracker.getSelectionEnd();
                int trackedMin;
                if (trackedStart <= trackedEnd) {
                    trackedMin = trackedStart;
                } else {
                    trackedMin = trackedEnd;
                }
                int trackedLength = (trackedStart > trackedEnd ? trackedStart : trackedEnd) - trackedMin;
                int composingOffset = trackedMin - tracker.getComposingStart();
                // The predicted cursor moves by the inserted length minus the replaced length plus
                // the removed text; a caret also moves back over the composing offset.
                int newCursor = trackedLength > 0
                        ? trackedMin + (beforeNewText.length() - beforeReplaceLength + afterRemoveText.length())
                        : trackedMin + (beforeNewText.length() - beforeReplaceLength + afterRemoveText.length()
                                - composingOffset);
                // The new composing region covers the removed and replacing text, with the cursor
                // after the removed part.
                int newComposingLength = afterRemoveText.length() + replacingText.length();
                tracker.updateSelection(SelectionChangeTracker.Reason.IME, newCursor, 0, newComposingLength,
                        afterRemoveText.length());
                inputConnection.endBatchEdit();
                long elapsed = SystemClock.uptimeMillis() - startTime;
                MetricsHolder.getInstance().recordDuration(TimerType.IC_UPDATE_TEXT, elapsed);
                updated = true;
            }
        } else {
            // No edit when a replace length is negative.
            updated = false;
        }
        return updated;
    }

    @Override
    public CharSequence getTextBeforeCursor(int charactersCount, int flags) {
        // The helper's result is returned as is, unlike getSurroundingText, which maps null to
        // empty.
        CharSequence textBeforeCursor =
                inputConnectionHelper.getTextBeforeCursor(charactersCount, flags);
        Object[] args = {textBeforeCursor};
        return textBeforeCursor;
    }

    @Override
    public CharSequence getTextAfterCursor(int charactersCount, int flags) {
        CharSequence textAfterCursor =
                inputConnectionHelper.getTextAfterCursor(charactersCount, flags);
        Object[] args = {textAfterCursor};
        return textAfterCursor;
    }

    @Override
    public SurroundingText getSurroundingText(int charactersCountBeforeCursor,
            int charactersCountAfterCursor, int flags) {
        // With no connection, all three parts are empty; otherwise text is fetched only for
        // positive counts, inside one batch edit.
        int selectedStart = 0;
        InputConnectionHelper helper = this.inputConnectionHelper;
        InputConnection inputConnection = helper.getInputConnection();
        CharSequence textBefore = "";
        CharSequence textAfter = "";
        CharSequence selectedText;
        if (inputConnection != null) {
            long startTime = SystemClock.uptimeMillis();
            inputConnection.beginBatchEdit();
            if (charactersCountBeforeCursor > 0) {
                textBefore = InputConnectionHelper.nullToEmpty(
                        helper.getTextBeforeCursor(charactersCountBeforeCursor, flags));
            } else {
                textBefore = "";
            }
            if (charactersCountAfterCursor > 0) {
                textAfter = InputConnectionHelper.nullToEmpty(
                        helper.getTextAfterCursor(charactersCountAfterCursor, flags));
            }
            Object[] args = {flags};
            // Null selected text becomes empty.
            selectedText = InputConnectionHelper.nullToEmpty(inputConnection.getSelectedText(flags));
            int beforeLength = textBefore.length();
            int afterLength = textAfter.length();
            int selectedLength;
            if (selectedText != null) {
                selectedLength = selectedText.length();
            } else {
                selectedLength = 0;
            }
            // Negative counts trim inward. Example: "hello" before the caret, no selection and
            // after-count -2 give end 3, so textBefore becomes "hel".
            if (charactersCountAfterCursor + selectedLength < 0) {
                int end = beforeLength + charactersCountAfterCursor + selectedLength;
                textBefore = end > 0 ? textBefore.subSequence(0, end) : "";
            }
            // A negative before-count beyond the selection trims the start of textAfter.
            if (charactersCountBeforeCursor + selectedLength < 0) {
                int start = -charactersCountBeforeCursor - selectedLength;
                textAfter = start < afterLength ? textAfter.subSequence(start, afterLength) : "";
            }
            // With a selection, negative counts also trim the selected text from its start or end,
            // giving empty if nothing is left.
            if (selectedLength > 0 && (charactersCountBeforeCursor < 0 || charactersCountAfterCursor < 0)) {
                if (charactersCountBeforeCursor < 0) {
                    selectedStart = -charactersCountBeforeCursor;
                }
                if (charactersCountAfterCursor < 0) {
                    selectedLength += charactersCountAfterCursor;
                }
                selectedText = selectedStart < selectedLength
                        ? selectedText.subSequence(selectedStart, selectedLength) : "";
            }
            inputConnection.endBatchEdit();
            long elapsed = SystemClock.uptimeMillis() - startTime;
            MetricsHolder.getInstance().recordDuration(TimerType.IC_GET_SURROUNDING_TEXT, elapsed);
        } else {
            // Without a connection only textBefore keeps its empty initial value.
            textAfter = "";
            selectedText = "";
        }
        return new SurroundingText(textBefore, textAfter, selectedText);
    }

    @Override
    public EditorInfo getEditorInfo() {
        return inputConnectionHelper.getEditorInfo();
    }

    @Override
    public int getCursorCapsMode() {
        // 0 without a connection or editor info; otherwise the app's caps mode for the editor's
        // input type.
        int capsMode = 0;
        InputConnectionHelper helper = this.inputConnectionHelper;
        InputConnection inputConnection = helper.getInputConnection();
        EditorInfo editorInfo = helper.getEditorInfo();
        if (inputConnection != null && editorInfo != null) {
            Object[] args = {editorInfo.inputType, (editorInfo.inputType & 0x4000) > 0,
                    (editorInfo.inputType & 0x2000) > 0, (editorInfo.inputType & 0x1000) > 0};
            Object[] typeArgs = {editorInfo.inputType};
            long startTime = SystemClock.uptimeMillis();
            capsMode = inputConnection.getCursorCapsMode(editorInfo.inputType);
            long elapsed = SystemClock.uptimeMillis() - startTime;
            MetricsHolder.getInstance().recordDuration(TimerType.IC_GET_CURSOR_CAPS_MODE, elapsed);
        }
        return capsMode;
    }

    //
    // Implement {@link IInputMethodService} methods.
    //

    @Override
    public IMetrics getMetrics() {
        // All metrics go to the shared holder.
        return MetricsHolder.getInstance();
    }

    @Override
    public Map<LanguageTag, List<InputBundle>> getEnabledInputBundlesByLanguage() {
        return inputBundleManager.inputBundlesByLanguage;
    }

    @Override
    public List<IInputMethodEntry> getEnabledInputMethodEntries() {
        return inputMethodEntryManager.getEnabledInputMethodEntries();
    }

    @Override
    public InputBundle getLastActiveInputBundle() {
        // While the bundles are active, the last active one is the current one.
        return inputBundleManager.active ? inputBundleManager.currentInputBundle
                : inputBundleManager.lastActiveInputBundle;
    }

    @Override
    public InputBundle getPreviousInputBundle() {
        return inputBundleManager.previousInputBundle;
    }

    @Override
    public InputBundle getPreviousInputBundleForLanguage(LanguageTag imeLanguageTag) {
        InputBundleManager manager = inputBundleManager;
        // Keyed by the main language tag of the given tag.
        return manager.previousInputBundleByLanguage.get(manager.getMainLanguageTag(imeLanguageTag));
    }

    @Override
    public void switchToPreviousInputBundle() {
        InputBundleManager manager = inputBundleManager;
        // Does nothing when there is no previous bundle.
        if (manager.previousInputBundle != null) {
            manager.activateInputBundle(manager.previousInputBundle);
        }
    }

    @Override
    public void switchToDashboard() {
        // "dashboard" is the same bundle id checked by didSwitchToInputBundle.
        switchToInputBundle("dashboard");
    }

    @Override
    public void switchToInputBundle(String bundleKey) {
        inputBundleManager.switchToInputBundle(bundleKey);
    }

    @Override
    public final void switchToNextInputBundle(InputBundle hintInputBundle) {
        // Cycles the current language's bundles, starting from the hint or the current bundle.
        // Example: 3 bundles from index 2 go to index 0. Nothing happens with one bundle or when
        // the start bundle is not in the list.
        InputBundleManager manager = inputBundleManager;
        InputBundle fromInputBundle = hintInputBundle != null ? hintInputBundle
                : manager.currentInputBundle;
        int size = manager.inputBundlesInLanguage.size();
        if (size > 1) {  // There are some other InputBundles in the same language to switch to.
            int index = manager.inputBundlesInLanguage.indexOf(fromInputBundle);
            if (index >= 0) { // There is a current InputBundle to start from.
                manager.activateInputBundle(manager.inputBundlesInLanguage.get((index + 1) % size));
            }
        }
    }

    @Override
    public void switchToLanguage(LanguageTag imeLanguageTag) {
        inputBundleManager.switchToLanguage(imeLanguageTag);
    }

    @Override
    public void switchToNextLanguage() {
        // Tries the next input method entry first when the globe processor allows it; only if that
        // is not allowed or fails does it cycle enabled languages, without indicator or toast.
        if (!globeKeyProcessor.shouldSwitchToOtherImes()
                || !inputMethodEntryManager.switchToNextInputMethodEntry(false)) {
            InputBundleManager manager = inputBundleManager;
            int size = manager.enabledLanguages.size();
            if (size > 1) { // There are some other languages to switch to.
                int base = 0;
                if (manager.currentInputBundle != null) {
                    int index = manager.enabledLanguages.indexOf(
                            manager.currentInputBundle.imeDef.languageTag);
                    base = (index >= 0) ? (index + 1) % size : -1;
                }
                if (base >= 0) {
                    int i = base;
                    do {
                        if (manager.delegate.isLanguageEnabled(
                                manager.enabledLanguages.get(i))) {
                            manager.switchToLanguage(manager.enabledLanguages.get(i));
                            return;
                        }
                        i = (i + 1) % size;
                    } while (i != base);
                }
            }
        }
    }

    @Override
    public void showSelectSecondaryLanguageDialog() {
    }

    @Override
    public boolean isLanguageEnabled(LanguageTag languageTag) {
        // Every language counts as enabled in this class.
        return true;
    }

    /**
     * Remembers that the user left the dashboard for another keyboard.
     */
    @Override
    public void didSwitchToInputBundle(int reason, InputBundle oldBundle,
            InputBundle newBundle) {
        // Requires the old bundle to be the dashboard, a real change and a user-triggered reason;
        // the flag is persisted so later sessions keep it.
        boolean selected = !userSelectedKeyboard
                && oldBundle != null
                && oldBundle.imeDef.id.equals("dashboard")
                && oldBundle != newBundle
                && EditorInfoUtils.isUserTriggeredReason(reason);
        if (selected) {
            preferences.putBoolean("USER_SELECTED_KEYBOARD", true);
            userSelectedKeyboard = true;
        }
    }

    @Override
    public void launchPreferenceActivity() {
        // The entry string travels to the settings activity as its entry extra.
        launchSettingsActivity("long_press_comma");
    }

    /**
     * Launches the preference activity.
     */
    private final void launchSettingsActivity(String entry) {
        // Requires a declared settings activity, settings available and enabled, and an unlocked
        // device; the keyboard is hidden before the activity starts.
        String settingsActivity = getSettingsActivityName();
        if (settingsActivity != null
                && FeatureFlags.isSettingsAvailable(this)
                && ImeSettingsProvider.getInstance().isEnabled(this)
                && !ResourceUtils.isDeviceLocked(this)) {
            requestHideSelf(0);
            Intent intent = new Intent();
            intent.setClassName(this, settingsActivity);
            // NEW_TASK is needed to start an activity from a service context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("entry", entry);
            startActivity(intent);
        }
    }

    private final String getSettingsActivityName() {
        // Null when the provider or its input method info is missing or no settings activity is
        // declared.
        String settingsActivity = null;
        if (subtypeProvider != null) {
            InputMethodInfo inputMethodInfo = subtypeProvider.getInputMethodInfo();
            if (inputMethodInfo != null) {
                settingsActivity = inputMethodInfo.getSettingsActivity();
            }
        }
        return settingsActivity;
    }

    @Override
    public void sendImeAction(String actionName) {
        // Unknown names map to IME_NULL and fall back to Enter key data.
        int action = EditorInfoUtils.getImeAction(actionName);
        if (action != EditorInfo.IME_NULL) {
            InputConnection ic = inputConnectionHelper.getInputConnection();
            if (ic != null) {
                Object[] args = {action};
                long startTime = SystemClock.uptimeMillis();
                ic.performEditorAction(action);
                long elapsed = SystemClock.uptimeMillis() - startTime;
                MetricsHolder.getInstance().recordDuration(
                        TimerType.IC_PERFORM_EDITOR_ACTION, elapsed);
            }
        } else {
            Logger.warn("Unknown ime action: %s", actionName);
            // send a newline as fallback
            sendKeyData(newlineKeyData, 0);
        }
    }

    @Override
    public void sendKeyData(KeyData keyData, int flags) {
        // Sends key data as key events when the editor prefers them, or as committed text
        // otherwise, and counts the characters sent for metrics.
        InputConnectionHelper helper = this.inputConnectionHelper;
        boolean samsungNoteApp = this.isSamsungNoteApp;
        final InputConnection inputConnection = helper.getInputConnection();
        final EditorInfo editorInfo = helper.getEditorInfo();
        int charactersSent;
        if (inputConnection == null) {
            charactersSent = 0;
        } else {
            long startTime = SystemClock.uptimeMillis();
            Object value = keyData.data;
            CharSequence text = value instanceof CharSequence ? (CharSequence) value : null;
            int keyCode = keyData.code;
            boolean isTextKey = KeyCodeUtils.isTextKeyCode(keyCode);
            // A text key without text, or a non-text key with code 0 or below, sends nothing.
            if ((isTextKey && TextUtils.isEmpty(text))
                    || (!isTextKey && keyCode <= 0)) {
                // Discards key data that carries nothing to send.
                charactersSent = 0;
            } else if (EditorInfoUtils.prefersKeyEvents(editorInfo)) {
                if (KeyCodeUtils.isModifierKeyCode(keyCode)) {
                    // The modifier's own meta state is added to the third argument and removed
                    // from the fourth.
                    int modifierMetaState = KeyCodeUtils.metaStates.get(keyCode);
                    helper.sendKey(inputConnection, keyCode, flags | modifierMetaState,
                            ~modifierMetaState & flags);
                    charactersSent = 0;
                } else if (!TextUtils.isEmpty(text) && keyCode != KeyEvent.KEYCODE_TAB
                        && keyCode != KeyEvent.KEYCODE_ENTER) {
                    // Drops the shift and caps lock meta states.
                    int keyFlags = flags & ~0x1000c1;
                    // Example: flags 0x41 (shift on and left shift) become 0 under the mask, while
                    // Ctrl (0x1000) passes through. Text matching the key code is sent as that
                    // single key.
                    if (InputConnectionHelper.isKeyCodeForText(keyCode, text)) {
                        helper.sendKey(inputConnection, keyCode, keyFlags, keyFlags);
                        charactersSent = 1;
                    } else {
                        // Translates each character to a key code.
                        int textLength = text.length();
                        charactersSent = 0;
                        // Each character maps to a key code and meta state written into
                        // metaStateOut; characters without a code (0) are skipped, and if none
                        // map, the text is committed.
                        for (int i = 0; i < textLength; i++) {
                            int code = KeyCodeUtils.charToKeyCode(text.charAt(i), helper.metaStateOut);
                            if (code != 0) {
                                helper.sendKey(inputConnection, code, helper.metaStateOut[0] | keyFlags,
                                        helper.metaStateOut[0] | keyFlags);
                                charactersSent++;
                            }
                        }
                        // Fallback to use commitText.
                        if (charactersSent == 0) {
                            inputConnection.commitText(text, 1);
                        }
                    }
                } else {
                    // Other keys such as Tab, Enter or text-less keys go out as key events with
                    // the flags unchanged.
                    helper.sendKey(inputConnection, keyCode, flags, flags);
                    charactersSent = 0;
                }
            } else if (KeyCodeUtils.isModifierKeyCode(keyCode)) {
                // Modifiers are dropped when the editor takes text.
                charactersSent = 0;
            } else if (!TextUtils.isEmpty(text) && keyCode != KeyEvent.KEYCODE_TAB
                    && keyCode != KeyEvent.KEYCODE_ENTER) {
                int keyFlags = ~0x1000c1 & flags;
                // The flagged package never gets single key events for text.
                if (!samsungNoteApp && InputConnectionHelper.isKeyCodeForText(keyCode, text)) {
                    helper.sendKey(inputConnection, keyCode, keyFlags, keyFlags);
                    charactersSent = 1;
                } else if (text.equals(" ") && keyCode == KeyEvent.KEYCODE_SPACE) {
                    // A plain space key goes through the helper rather than the raw connection.
                    helper.commitText(text, 1);
                    charactersSent = 1;
                } else {
                    // Other text is committed directly and counts its full length.
                    inputConnection.commitText(text, 1);
                    charactersSent = text.length();
                }
            } else {
                // Tab, Enter and text-less keys go out as key events even when the editor takes
                // text.
                helper.sendKey(inputConnection, keyCode, flags, flags);
                charactersSent = 0;
            }
            long elapsed = SystemClock.uptimeMillis() - startTime;
            MetricsHolder.getInstance().recordDuration(
                    TimerType.IC_SEND_KEY_DATA, elapsed);
        }
        // Logged even when nothing was sent, with count 0.
        getMetrics().logMetrics(
                MetricsType.HMM_CHARACTERS_INPUTTED,
                null,
                charactersSent);
    }

    @Override
    public void sendKeyChar(char charCode) {
        // Key output goes through sendKeyData; this platform entry point is refused.
        throw new UnsupportedOperationException();
    }

    @Override
    public void hideKeyboard() {
        requestHideSelf(0);
    }

    @Override
    public boolean onShowInputRequested(int flags, boolean configChange) {
        boolean result = super.onShowInputRequested(flags, configChange);
        Object[] args = {flags, configChange, result};
        // Also accepts the request when the prime type is a hardware keyboard, even if the
        // platform declined it.
        return result
                || primeKeyboardType == ImeDef.PrimeKeyboardType.HARD_QWERTY
                || primeKeyboardType == ImeDef.PrimeKeyboardType.HARD_12KEYS;
    }

    @Override
    public void onConfigureWindow(Window win, boolean isFullscreen, boolean isCandidatesOnly) {
        Object[] args = {isFullscreen, isCandidatesOnly};
        super.onConfigureWindow(win, isFullscreen, isCandidatesOnly);
        // The keyboard hears the fullscreen state only when it is loaded, since keyboard is read
        // directly.
        InputBundle bundle = getCurrentInputBundle();
        // The fullscreen state goes to the keyboard only when keyboardLoadState is 2 (loaded).
        if (bundle != null && bundle.keyboardLoadState == 2) {
            bundle.keyboard.changeState(562949953421312L, isFullscreen);
        }
        if (inputView != null) {
            inputView.setFullscreenMode(isFullscreenMode());
        }
        // On API 23 and below the window is stretched to match parent in both directions.
        if (Build.VERSION.SDK_INT <= 23) {
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onDisplayCompletions(CompletionInfo[] completions) {
        super.onDisplayCompletions(completions);
        InputBundle bundle = getCurrentInputBundle();
        // Completions go only to an activated bundle (state 2) whose definition asks for them.
        if (bundle != null && bundle.activationState == 2
                && bundle.imeDef.displayAppCompletions) {
            bundle.getIme().onDisplayCompletions(completions);
        }
    }

    @Override
    public boolean onEvaluateFullscreenMode() {
        // Fullscreen requires an editor that allows it and extracted UI, an input view, a soft
        // prime type and shouldUseFullscreenMode.
        boolean fullscreenMode = !EditorInfoUtils.isNoFullscreenField(getCurrentInputEditorInfo())
                && !EditorInfoUtils.isNoExtractUiField(getCurrentInputEditorInfo())
                && inputView != null
                && primeKeyboardType == ImeDef.PrimeKeyboardType.SOFT
                && shouldUseFullscreenMode();
        Object[] args = {fullscreenMode};
        return fullscreenMode;
    }

    public boolean shouldUseFullscreenMode() {
        // Large screens and compact mode never go fullscreen; otherwise the platform's default
        // decision applies.
        return !ResourceUtils.isLargeScreen(this) && !ResourceUtils.isCompactMode(this)
                && super.onEvaluateFullscreenMode();
    }

    @Override
    public boolean onEvaluateInputViewShown() {
        // Updates the prime keyboard type, which may change without a configuration change.
        final ImeDef.PrimeKeyboardType currentPrimeKeyboardType =
                evaluatePrimeKeyboardType(lastConfiguration);
        // A changed type releases keyboard resources and views before being stored; the view is
        // reported shown in every case.
        if (primeKeyboardType != currentPrimeKeyboardType) {
            Object[] args = {currentPrimeKeyboardType};
            releaseKeyboardResources(true /*releaseViews*/);
            setPrimeKeyboardType(currentPrimeKeyboardType);
        }
        return true;
    }

    @Override
    public void onExtractedCursorMovement(int dx, int dy) {
        Object[] args = {dx, dy};
        super.onExtractedCursorMovement(dx, dy);
    }

    @Override
    public void onExtractedSelectionChanged(int start, int end) {
        Object[] args = {start, end};
        super.onExtractedSelectionChanged(start, end);
    }

    @Override
    public void onFinishCandidatesView(boolean finishingInput) {
        Object[] args = {finishingInput};
        super.onFinishCandidatesView(finishingInput);
    }

    @Override
    public final void onFinishInput() {
        // Ignored after onDestroy.
        if (destroyed) {
            return;
        }
        isNewInputConnection();
        // Clears the composing region left from startInput once.
        if (composingRegionNotCleared) {
            inputConnectionHelper.clearComposingRegion(false, false);
            composingRegionNotCleared = false;
        }
        // Incognito is turned off at the end of each input while the controller is enabled.
        if (incognitoController != null) {
            IncognitoModeController controller = incognitoController;
            if (controller.enabled) {
                controller.setIncognito(false);
            }
        }
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (BuildFlags.verboseLogging) {
            Object[] args = {keyCode, event.getAction(), event.getMetaState(), event.getFlags(),
                    event.getScanCode(), KeyCodeUtils.getMetaModifiers(event),
                    event.getRepeatCount()};
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        if (BuildFlags.verboseLogging) {
            Object[] arguments = {keyCode, event.getAction(), event.getMetaState(), event.getFlags(),
                    event.getScanCode(), KeyCodeUtils.getMetaModifiers(event),
                    event.getRepeatCount()};
        }
        return super.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // Mirrors onKeyDown: events are queued while buffering, and modifier states are updated
        // before handling.
        boolean result = true;
        if (BuildFlags.verboseLogging) {
            Object[] logArguments = {keyCode,
                    keyEvent.getAction(),
                    keyEvent.getMetaState(),
                    keyEvent.getFlags(),
                    keyEvent.getScanCode(),
                    KeyCodeUtils.getMetaModifiers(keyEvent),
                    keyEvent.getRepeatCount()};
        }
        if (hasBufferedKeyEvents) {
            bufferedKeyEvents.add(keyEvent);
        } else {
            final InputBundle currentBundle = getCurrentInputBundle();
            IKeyboard keyboard = currentBundle != null ? currentBundle.keyboard : null;
            if (keyboard != null && KeyEvent.isModifierKey(keyEvent.getKeyCode())) {
                updateModifierStates(keyboard, keyEvent);
            }
            if (KeyEvent.isModifierKey(keyCode)) {
                // Clears the meta states that changed since the last key event.
                InputConnectionHelper helper = this.inputConnectionHelper;
                // Example: Shift down recorded meta state 0x41; on release the event's state is 0,
                // so XOR gives 0x41 and those bits are cleared in the app.
                int changedStates = keyEvent.getMetaState() ^ metaState;
                InputConnection inputConnection = helper.getInputConnection();
                if (inputConnection != null) {
                    Object[] args = {changedStates};
                    long startTime = SystemClock.uptimeMillis();
                    inputConnection.clearMetaKeyStates(changedStates);
                    long elapsed = SystemClock.uptimeMillis() - startTime;
                    MetricsHolder.getInstance().recordDuration(TimerType.IC_CLEAR_META_KEY_STATES, elapsed);
                }
            }
            // Updated after the clear so the next modifier release compares against this event.
            metaState = keyEvent.getMetaState();
            // Unhandled releases go to the base class, whose result is returned.
            if (!isInputBundleManagerActive() || currentBundle == null
                    || (!hardKeyTracker.handleKeyEvent(keyEvent) && !currentBundle.handleKeyEvent(keyCode,
                    keyEvent))) {
                result = super.onKeyUp(keyCode, keyEvent);
            }
        }
        return result;
    }

    private static void updateModifierStates(IKeyboard keyboard, KeyEvent keyEvent) {
        // Copies the event's shift, alt, ctrl and meta pressed states into keyboard state bits.
        keyboard.changeState(1L, keyEvent.isShiftPressed());
        keyboard.changeState(4L, keyEvent.isAltPressed());
        keyboard.changeState(8L, keyEvent.isCtrlPressed());
        keyboard.changeState(16L, keyEvent.isMetaPressed());
    }

    @Override
    public void onStartCandidatesView(EditorInfo info, boolean restarting) {
        Object[] args = {restarting};
        super.onStartCandidatesView(info, restarting);
    }

    @Override
    public void onUpdateCursorAnchorInfo(CursorAnchorInfo cursorAnchorInfo) {
        // Only with the floating popup: uses the bounds of the first composing character, or the
        // insertion marker as a zero-width rect.
        if (suggestionPopup != null) {
            int composingStart = cursorAnchorInfo.getComposingTextStart();
            RectF boundary = cursorAnchorInfo.getCharacterBounds(composingStart);

            // Falls back to the insertion marker when there are no character bounds.
            if (boundary == null && !Float.isNaN(cursorAnchorInfo.getInsertionMarkerHorizontal())) {
                boundary = new RectF(cursorAnchorInfo.getInsertionMarkerHorizontal(),
                        cursorAnchorInfo.getInsertionMarkerTop(),
                        cursorAnchorInfo.getInsertionMarkerHorizontal(),
                        cursorAnchorInfo.getInsertionMarkerBottom());
            }
            if (boundary != null) {
                // The info's matrix maps the rect to screen coordinates, and the rounded rect
                // feeds the popup and cursorRect.
                cursorAnchorInfo.getMatrix().mapRect(boundary);
                Rect excluded = new Rect();
                boundary.round(excluded);
                suggestionPopup.updateCursorRect(excluded);
                cursorRect = excluded;
            }
        }
        super.onUpdateCursorAnchorInfo(cursorAnchorInfo);
    }

    @Override
    @Deprecated
    public void onUpdateCursor(Rect newCursor) {
        // Only for one device brand matched by Build.BRAND and only with the floating popup.
        if (suggestionPopup != null && "Jide".equals(Build.BRAND)) {
            SuggestionPopupController popup = suggestionPopup;
            // Updates the popup when it is not showing, or when its cursor rect still equals the
            // one it was shown at.
            if (!popup.popupWindow.isShowing() || popup.cursorRect.equals(popup.shownCursorRect)) {
                popup.updateCursorRect(newCursor);
            }
            cursorRect = newCursor;
        }
        super.onUpdateCursor(newCursor);
    }

    @Override
    public void onUpdateExtractedText(int token, ExtractedText text) {
        if (BuildFlags.verboseLogging) {
            Object[] args = {token, text.flags, text.partialStartOffset,
                    text.partialEndOffset, text.selectionStart, text.selectionEnd,
                    text.startOffset, text.text};
        }
        super.onUpdateExtractedText(token, text);
    }

    @Override
    public void onViewClicked(boolean focusChanged) {
        // An activated extension hears view clicks before the base class.
        if (extensionManager != null
                && extensionManager.currentExtension != null
                && extensionManager.currentExtension.isActivated()) {
            extensionManager.currentExtension.onAppViewClicked(focusChanged);
        }
        super.onViewClicked(focusChanged);
    }

    @Override
    public void showInputMethodPicker() {
        inputMethodEntryManager.showLanguagePickerFromKeyboard(inputView);
    }

    @Override
    public void setKeyboardViewShown(KeyboardViewDef.Type keyboardViewDef, boolean shown) {
        // Floating candidates also show or move the popup.
        keyboardViewShown[keyboardViewDef.ordinal()] = shown;
        updateKeyboardViewVisibility(keyboardViewDef);
        if (keyboardViewDef == KeyboardViewDef.Type.FLOATING_CANDIDATES
                && suggestionPopup != null) {
            if (shown) {
                SuggestionPopupController popup = suggestionPopup;
                // Without a cursor rect the popup is neither moved nor shown.
                if (popup.cursorRect != null) {
                    popup.updatePosition();
                    // A showing popup moves with update, where -1 keeps its size; otherwise it is
                    // shown only once the anchor view has a window token.
                    if (popup.popupWindow.isShowing()) {
                        popup.popupWindow.update(popup.position[0],
                                popup.position[1], -1, -1);
                    } else if (popup.anchorView.getWindowToken() != null) {
                        // The popup can only be shown once the anchor view has a window token.
                        popup.popupWindow.showAtLocation(
                                popup.anchorView, 0,
                                popup.position[0], popup.position[1]);
                    }
                }
            } else {
                // Hiding dismisses the popup.
                suggestionPopup.popupWindow.dismiss();
            }
        }
    }

    @Override
    public void requestToSetKeyboardViewVisibility(boolean visible,
            KeyboardViewDef.Type keyboardViewDef) {
        // Visibility is recomputed only when the counter crosses zero. Example: two hide requests
        // go 0 to 1 to 2, and only the first changes visibility; a show back to 1 does nothing,
        // and the second to 0 lets the holder show again. Shows at 0 are ignored.
        boolean hasVisiblePendingRequest = (keyboardViewVisibilityRequests[keyboardViewDef.ordinal()] == 0);
        if (!visible) {
            keyboardViewVisibilityRequests[keyboardViewDef.ordinal()]++;
        } else if (keyboardViewVisibilityRequests[keyboardViewDef.ordinal()]
                > 0) {
            keyboardViewVisibilityRequests[keyboardViewDef.ordinal()]--;
        }
        hasVisiblePendingRequest = hasVisiblePendingRequest
                != (keyboardViewVisibilityRequests[keyboardViewDef.ordinal()] == 0);

        if (hasVisiblePendingRequest) {
            updateKeyboardViewVisibility(keyboardViewDef);
        }
    }

    @Override
    public void setTheme(int resid) {
        // Ignored; the theme is managed by this service.
    }

    @Override
    public Resources.Theme getTheme() {
        // Built lazily as a fresh theme copied from the base context's theme; applyKeyboardTheme
        // later restyles this same object.
        if (appTheme == null) {
            appTheme = getResources().newTheme();
            Resources.Theme baseTheme = super.getTheme();
            if (baseTheme != null) {
                appTheme.setTo(baseTheme);
            }
        }
        return appTheme;
    }

    @Override
    public Object getSystemService(String name) {
        // Only the layout inflater service is intercepted; other services come from the base
        // context.
        if ("layout_inflater".equals(name)) {
            if (layoutInflater == null) {
                layoutInflater = createLayoutInflater();
            }
            return layoutInflater;
        }
        return getBaseContext().getSystemService(name);
    }

    /** Called when the input view starts; for subclasses. */
    protected void onSessionStart() {}

    /** Called when the input view finishes; for subclasses. */
    protected void onSessionEnd() {}

    public LayoutInflater createLayoutInflater() {
        // Cloning into this service makes inflated views resolve attributes with getTheme().
        return LayoutInflater.from(getBaseContext()).cloneInContext(this);
    }

    @Override
    public boolean isInputViewShown() {
        // Also false when every keyboard and extension holder is hidden.
        return super.isInputViewShown()
                && !areAllKeyboardViewsHidden();
    }

    @Override
    public void showSettingsDialog() {
        // Requires an input view for the window token.
        if (inputView == null) {
            return;
        }
        final List<CharSequence> labelList = new ArrayList<>();
        final List<Runnable> runnableList = new ArrayList<>();
        addSettingsItems(labelList, runnableList);
        // Labels and actions come from addSettingsItems as parallel lists; mismatched or empty
        // lists only log.
        if (labelList.size() != runnableList.size() || labelList.size() == 0) {
            Logger.warn("Illegal setting dialog: name-size: %d, callback-size: %d",
                    Integer.valueOf(labelList.size()), Integer.valueOf(runnableList.size()));
            return;
        }
        final IBinder windowToken = inputView.getWindowToken();
        final String title = getString(getApplicationInfo().labelRes);
        final int drawable = getApplicationInfo().icon;
        final SettingsDialogDismissListener onDismissListener =
                new SettingsDialogDismissListener(this);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // getString does not return null here, so the title is always set.
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setIcon(drawable);
        builder.setCancelable(true);
        builder.setOnDismissListener(onDismissListener);
        // The click listener runs the action at the clicked item's index.
        builder.setItems(
                labelList.toArray(new CharSequence[labelList.size()]),
                new DialogItemClickListener(runnableList));
        AlertDialog newDialog = builder.create();
        DialogUtils.show(newDialog, windowToken, true, true, 0.5f);
        // Stored so onFinishInputView can dismiss it.
        settingsDialog = newDialog;
    }

    public void addSettingsItems(List<CharSequence> labelList, List<Runnable> runnableList) {
        // The first item is always present; the settings entry uses the same conditions as
        // launchSettingsActivity; the third needs the feature gate or a debug build. Labels and
        // actions are added in pairs so indexes stay aligned.
        labelList.add(getString(2131821055));
        runnableList.add(new KeyboardSettingsAction(this));
        if (FeatureFlags.isSettingsAvailable(this)
                && ImeSettingsProvider.getInstance().isEnabled(this)
                && !ResourceUtils.isDeviceLocked(this)) {
            labelList.add(getSettingsActivityLabel());
            runnableList.add(new SettingsActivityAction(this));
        }
        if (FeatureGate.isEnabled(this) || BuildFlags.debugMode) {
            labelList.add(getString(2131821042));
            runnableList.add(new ExtraSettingsAction(this));
        }
    }

    /**
     * @return the title of the settings activity.
     */
    private final CharSequence getSettingsActivityLabel() {
        // Falls back to a fixed resource string when no settings activity is declared, its info is
        // null or the lookup fails.
        final String dummyName = getString(2131821632);
        String settingsActivityName = getSettingsActivityName();
        if (settingsActivityName == null) {
            return dummyName;
        }
        PackageManager packageManager = getPackageManager();
        try {
            ActivityInfo activityInfo = packageManager.getActivityInfo(new ComponentName(this, settingsActivityName), 0);
            return (activityInfo == null) ? dummyName : activityInfo.loadLabel(packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.warn("Error loading settings activity: " + settingsActivityName, e);
        }
        return dummyName;
    }

    @Override
    public IPopupViewManager getPopupViewManager() {
        return popupViewManager;
    }

    @Override
    public void addKeyboardViewSwitchAnimator(KeyboardViewDef.Type keyboardViewDef,
            IKeyboardViewSwitchAnimator animator) {

        // The set for a type is created on first use and given to the holder, which must already
        // be in keyboardViewHolders.
        if (keyboardViewSwitchAnimators[keyboardViewDef.ordinal()] == null) {
            keyboardViewSwitchAnimators[keyboardViewDef.ordinal()] = new KeyboardViewSwitchAnimatorSet();
            keyboardViewHolders[keyboardViewDef.ordinal()].switchAnimator
                    = keyboardViewSwitchAnimators[keyboardViewDef.ordinal()];
        }
        // Animators accumulate in the set until releaseKeyboards empties it.
        keyboardViewSwitchAnimators[keyboardViewDef.ordinal()].animators.add(animator);
    }

    @Override
    public void removeKeyboardViewSwitchAnimator(KeyboardViewDef.Type keyboardViewDef,
            IKeyboardViewSwitchAnimator animator) {
        // Requires a set created earlier by addKeyboardViewSwitchAnimator.
        keyboardViewSwitchAnimators[keyboardViewDef.ordinal()].animators.remove(animator);
    }

    @Override
    public IInputMethodEntry getCurrentInputMethodEntry() {
        return inputMethodEntryManager.getCurrentInputMethodEntry();
    }

    @Override
    public final void onCurrentInputMethodSubtypeChanged(InputMethodSubtype subtype) {
        // Unless subtype sync is disabled, pushes the platform subtype to the entry manager before
        // the base class handles it.
        if (!BuildFlags.subtypeSyncDisabled) {
            ((InputMethodEntryManagerImpl) inputMethodEntryManager).setCurrentSubtype(subtype);
        }
        super.onCurrentInputMethodSubtypeChanged(subtype);
    }

    @Override
    public void onCurrentInputMethodEntryChanged(IInputMethodEntry currentEntry) {
        // Ignores callbacks received before the service is initialized.
        if (inputBundleManager != null) {
            // Keyboards and resources are released while holders keep their views.
            releaseKeyboards();
            releaseKeyboardResources(false /* releaseViews */);
            // The bundle manager switches entry before the configuration is reapplied, so the
            // prime type reaches the new bundles; the bundle restarts only while the view is
            // active.
            inputBundleManager.setInputMethodEntry(currentEntry);
            applyConfiguration(getResources().getConfiguration());
            refreshInputBundle();
            if (extensionManager != null) {
                ExtensionManager manager = extensionManager;
                // Extension modules are reinitialized, started and restored for the new entry.
                manager.initializeModules();
                manager.onStartInputView(false);
                extensionManager.restoreExtension(true);
            }
        }
    }

    /**
     * Restarts the input bundle if the input view is active.
     */
    private final void refreshInputBundle() {
        if (inputViewActive) {
            inputBundleManager.activate();
        }
    }

    @Override
    public void launchSystemVoiceIme() {
        try {
            // An exception counts as a failed launch.
            if (DialogUtils.tryLaunchVoiceIme(this)) {
                return;
            }
        } catch (Exception e) {
            // Fall through.
        }

        // Either way, a non-cancelable message dialog with an OK button appears on the input
        // view's window.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setMessage(2131822059);
        DialogUtils.show(builder.create(), inputView.getWindowToken(), true, false, 0.0f);
    }

    @Override
    public IKeyEventInterpreter getKeyEventInterpreter() {
        // A new interpreter per call.
        return new KeyEventInterpreterImpl();
    }

    @Override
    public void clearTextBox() {
        InputConnection inputConnection = inputConnectionHelper.getInputConnection();
        if (inputConnection == null) {
            return;
        }
        long startTime = SystemClock.uptimeMillis();
        // Clears both the text and the composition text.
        inputConnection.setComposingText("", 1);
        // Moves the cursor to 0 and deletes Integer.MAX_VALUE characters on both sides, which the
        // app limits to the text that exists.
        inputConnection.beginBatchEdit();
        inputConnection.setSelection(0, 0);
        Object[] args = {Integer.MAX_VALUE, Integer.MAX_VALUE};
        inputConnection.deleteSurroundingText(Integer.MAX_VALUE, Integer.MAX_VALUE);
        inputConnection.endBatchEdit();
        long elapsed = SystemClock.uptimeMillis() - startTime;
        MetricsHolder.getInstance().recordDuration(TimerType.IC_CLEAR_TEXT_BOX, elapsed);
    }

    @Override
    public boolean setComposingRegion(int start, int end) {
        // start and end count characters before the selection start and after the selection end.
        boolean composing = false;
        InputConnectionHelper helper = this.inputConnectionHelper;
        InputConnection inputConnection = helper.getInputConnection();
        if (inputConnection != null) {
            long startTime = SystemClock.uptimeMillis();
            int selectionStart = helper.selectionTracker.getSelectionStart();
            int selectionEnd = helper.selectionTracker.getSelectionEnd();
            int regionStart = Math.min(selectionStart, selectionEnd) - start;
            int regionEnd = Math.max(selectionStart, selectionEnd) + end;
            // Example: selection 10..10, start 3 and end 2 give region 7..12; a negative start or
            // inverted region leaves the text untouched and returns false.
            if (regionStart >= 0 && regionStart <= regionEnd) {
                SelectionChangeTracker tracker = helper.selectionTracker;
                int cursor = tracker.getSelectionEnd();
                int selectionLength = tracker.getSelectionLength();
                // The tracker keeps its selection and gets the region length and the selection
                // start's offset into it (3 in the example).
                tracker.updateSelection(SelectionChangeTracker.Reason.IME, cursor, selectionLength,
                        regionEnd - regionStart, cursor - selectionLength - regionStart);
                // An empty region finishes composing instead.
                if (regionStart == regionEnd) {
                    inputConnection.finishComposingText();
                } else {
                    Object[] args = {regionStart, regionEnd};
                    inputConnection.setComposingRegion(regionStart, regionEnd);
                }
                composing = regionStart != regionEnd;
            }
            long elapsed = SystemClock.uptimeMillis() - startTime;
            MetricsHolder.getInstance().recordDuration(TimerType.IC_SET_COMPOSING_REGION, elapsed);
        }
        return composing;
    }

    @Override
    public void beginBatchEdit() {
        InputConnectionHelper helper = this.inputConnectionHelper;
        // Depth counts nested batches in the tracker; at depth 0 it is given its current values
        // before the first level opens.
        InputConnection inputConnection = helper.getInputConnection();
        if (inputConnection != null) {
            long startTime = SystemClock.uptimeMillis();
            inputConnection.beginBatchEdit();
            SelectionChangeTracker tracker = helper.selectionTracker;
            if (tracker.batchEditDepth == 0) {
                tracker.updateSelection(SelectionChangeTracker.Reason.IME, tracker.getSelectionEnd(),
                        tracker.getSelectionLength(), tracker.getComposingLength(), tracker.getComposingOffset());
            }
            tracker.batchEditDepth++;
            long elapsed = SystemClock.uptimeMillis() - startTime;
            MetricsHolder.getInstance().recordDuration(TimerType.IC_BEGIN_BATCH_EDIT, elapsed);
        }
    }

    @Override
    public void endBatchEdit() {
        InputConnectionHelper helper = this.inputConnectionHelper;
        InputConnection inputConnection = helper.getInputConnection();
        if (inputConnection != null) {
            long startTime = SystemClock.uptimeMillis();
            SelectionChangeTracker tracker = helper.selectionTracker;
            // A depth below zero throws before the app's endBatchEdit is reached.
            tracker.batchEditDepth--;
            if (tracker.batchEditDepth < 0) {
                throw new IllegalStateException(
                        "endBatchEdit and beginBatchEdit should be pairs, More endBatchEdit here.");
            }
            if (tracker.batchEditDepth == 0) {
                // Drops the snapshot if the batch edit didn't change anything.
                SelectionSnapshot snapshot = tracker.snapshots.pollLast();
                // At the outermost end, the last snapshot is kept only if the selection or
                // composing state changed during the batch.
                if (!(snapshot.selectionEnd == tracker.getSelectionEnd()
                        && snapshot.selectionLength == tracker.getSelectionLength()
                        && snapshot.composingLength == tracker.getComposingLength()
                        && snapshot.composingOffset == tracker.getComposingOffset())) {
                    tracker.snapshots.offer(snapshot);
                } else {
                    snapshot.recycle();
                }
            }
            // The app's batch ends after the tracker bookkeeping.
            inputConnection.endBatchEdit();
            long elapsed = SystemClock.uptimeMillis() - startTime;
            MetricsHolder.getInstance().recordDuration(TimerType.IC_END_BATCH_EDIT, elapsed);
        }
    }

    @Override
    public SoftKeyboardView loadSoftKeyboardView(IKeyboardViewOwner owner, int keyboardViewId,
            ViewGroup viewGroup) {
        // Views are cached per layout id.
        KeyboardViewCache holder = KeyboardViewCache.getInstance(this);
        SoftKeyboardView view = holder.viewsById.get(keyboardViewId);
        // A miss inflates the view without attaching it, styles it with the keyboard theme's
        // context and caches it.
        if (view == null) {
            TimingLogger timing;
            if (BuildFlags.timingLogging) {
                String layoutName = String.valueOf(
                        FeatureFlags.getResourceName(holder.contextRef.get(), keyboardViewId));
                timing = Logger.startTiming("Inflate keyboard layout:" + layoutName);
            } else {
                timing = null;
            }
            view = (SoftKeyboardView) LayoutInflater.from(holder.contextRef.get())
                    .inflate(keyboardViewId, viewGroup, false /* attachToRoot */);
            if (BuildFlags.timingLogging) {
                timing.addSplit("Inflate finished.");
                timing.dumpToLog();
            }
            keyboardThemedContext.applyStyle(view);
            holder.viewsById.put(keyboardViewId, view);
        } else {
            // A hit is taken from its previous owner, which is told to discard it, and reset.
            IKeyboardViewOwner parent = holder.owners.get(view);
            if (parent != owner && parent != null) {
                parent.discardKeyboardView(view);
            }
            view.reset();
        }
        // The caller becomes the recorded owner either way.
        holder.owners.put(view, owner);
        return view;
    }

    @Override
    public void onInputBundleActivated(InputBundle bundle) {
        // Re-evaluates one-handed support for the new bundle; only a change flips the manager.
        if (oneHandedModeManager != null) {
            OneHandedModeManager manager = oneHandedModeManager;
            boolean supported = supportsOneHandedMode(bundle);
            if (manager.enabled != supported) {
                manager.enabled = supported;
                manager.onEnabledChanged(manager.enabled);
                // Turning on restores the saved mode, turning off forces normal mode.
                if (manager.enabled) {
                    manager.setMode(manager.savedMode);
                } else {
                    manager.setMode(manager.normalMode);
                }
            }
        }
    }

    @Override
    public void applyLayoutSpecificTheme(int styleResId) {
        LayoutThemeHolder holder = layoutThemeHolder;
        // Zero or the already applied style (key 1) are ignored.
        if (styleResId == 0 || styleResId == holder.styles.get(1)) {
            return;
        }
        holder.styles.put(1, styleResId);
        Resources.Theme theme = holder.context.getTheme();
        // The first call snapshots the context theme as base; later calls reset to it and reapply
        // all stored styles, so a replaced style does not stack on the old one.
        if (holder.baseTheme == null) {
            holder.baseTheme = holder.context.getResources().newTheme();
            holder.baseTheme.setTo(theme);
        } else {
            theme.setTo(holder.baseTheme);
        }
        for (int i = 0; i < holder.styles.size(); i++) {
            theme.applyStyle(holder.styles.valueAt(i), true);
        }
    }

    @Override
    public void showTutorial(ImeDef tutorialImeDef) {
    }

    @Override
    public boolean isInTutorial() {
        return false;
    }

    @Override
    public void offsetSelection(int offsetStartIndexFromCursor, int offsetEndIndexFromCursor) {
        // Does nothing without a connection.
        InputConnection inputConnection = inputConnectionHelper.getInputConnection();
        if (inputConnection == null) {
            return;
        }
        long startTime = SystemClock.uptimeMillis();
        int cursorPosition1 = inputConnectionHelper.selectionTracker.getSelectionStart();
        int cursorPosition2 = inputConnectionHelper.selectionTracker.getSelectionEnd();
        // Offsets apply to the tracker's selection start and end, are clamped at 0, and are
        // swapped if inverted. Example: selection 5..5 with offsets -2 and +3 gives 3..8.
        int newStart = Math.max(0, cursorPosition1 + offsetStartIndexFromCursor);
        int newEnd = Math.max(0, cursorPosition2 + offsetEndIndexFromCursor);
        if (newStart > newEnd) { // Swap to keep selection start index smaller.
            int start = newStart;
            newStart = newEnd;
            newEnd = start;
        }

        Object[] args = {newStart, newEnd};

        SelectionChangeTracker selectionChangeTracker = inputConnectionHelper.selectionTracker;
        int composingLength = selectionChangeTracker.getComposingLength();
        // The composing offset is recomputed from the new start only while a composing region
        // exists.
        int composingOffset = composingLength > 0 ? newStart - selectionChangeTracker.getComposingStart() : 0;
        selectionChangeTracker.updateSelection(
                SelectionChangeTracker.Reason.IME, newEnd, newEnd - newStart, composingLength,
                composingOffset);
        // The app is told after the tracker is updated.
        inputConnection.setSelection(newStart, newEnd);
        long elapsed = SystemClock.uptimeMillis() - startTime;
        MetricsHolder.getInstance().recordDuration(TimerType.IC_OFFSET_SELECTION, elapsed);

    }

    @Override
    public void hideTextViewHandles() {
        InputConnection inputConnection = inputConnectionHelper.getInputConnection();
        if (inputConnection == null) {
            return;
        }
        long startTime = SystemClock.uptimeMillis();
        // Requests extracted text with the monitor flag and then without it in one batch; the
        // results are not used.
        inputConnection.beginBatchEdit();
        inputConnection.getExtractedText(InputConnectionHelper.extractedTextRequest,
                InputConnection.GET_EXTRACTED_TEXT_MONITOR);
        inputConnection.getExtractedText(InputConnectionHelper.extractedTextRequest, 0);
        inputConnection.endBatchEdit();
        long elapsed = SystemClock.uptimeMillis() - startTime;
        MetricsHolder.getInstance().recordDuration(TimerType.IC_HIDE_TEXT_VIEW_HANDLES, elapsed);
    }

    @Override
    public void processHeaderNotice(Object noticeData) {
    }

    @Override
    public void onOneHandedModeChanged(int newMode, int oldMode) {
        // Only crossings between normal and any one-handed mode reload keyboards; a move between
        // two one-handed modes does nothing here.
        boolean oldInOneHandedMode = oldMode != oneHandedModeManager.normalMode;
        boolean newInOneHandedMode = newMode != oneHandedModeManager.normalMode;
        InputBundle bundle = getCurrentInputBundle();
        // Reloads the keyboards when entering or leaving one-handed mode.
        if (oldInOneHandedMode != newInOneHandedMode) {
            if (bundle != null) {
                bundle.deactivateKeyboard();
            }

            // The theme is recreated because createKeyboardTheme depends on one-handed mode;
            // cached views are dropped so the bundle's keyboard reinflates with it.
            applyKeyboardTheme(createKeyboardTheme());
            inputBundleManager.deactivateKeyboardViewsAll();
            KeyboardViewCache.getInstance(this).clear();
            if (bundle != null) {
                bundle.selectKeyboardType(false, false);
            }
            // A shown extension keyboard is deactivated, its views discarded and then reactivated;
            // a hidden one is fully deactivated; without a current keyboard only the views are
            // discarded.
            if (extensionManager != null) {
                ExtensionManager manager = extensionManager;
                if (manager.currentExtension != null
                        && manager.currentExtension.getCurrentKeyboard() != null) {
                    if (manager.currentExtension.isShown()) {
                        manager.currentExtension.deactivateCurrentKeyboard();
                        manager.discardAllExtensionViews();
                        manager.currentExtension.reactivateCurrentKeyboard();
                    } else {
                        manager.currentExtension.onDeactivate();
                        manager.onExtensionDeactivated();
                        manager.discardAllExtensionViews();
                    }
                } else {
                    manager.discardAllExtensionViews();
                }
            }
        }
    }

    @Override
    public void setOneHandedMode(int mode) {
        if (oneHandedModeManager != null) {
            oneHandedModeManager.setMode(mode);
        }
    }

    @Override
    public boolean shouldShowOneHandedModeSwitch() {
        // False without a manager, without support for the current bundle, or while already in
        // one-handed mode.
        return oneHandedModeManager != null
                && supportsOneHandedMode(getCurrentInputBundle())
                && !oneHandedModeManager.isInOneHandedMode();
    }

    public final boolean isOneHandedModeOn() {
        return oneHandedModeManager != null && oneHandedModeManager.isInOneHandedMode();
    }

    private final boolean supportsOneHandedMode(InputBundle activeBundle) {
        // A null bundle counts as supporting the mode.
        return isOneHandedModeEnabled() && (activeBundle == null || activeBundle.imeDef.supportsOneHandedMode);
    }

    public boolean isOneHandedModeEnabled() {
        // Needs the boolean resource and a soft prime type.
        return getResources().getBoolean(2131427419)
                && this.primeKeyboardType == ImeDef.PrimeKeyboardType.SOFT;
    }

    @Override
    public IKeyboardTheme getKeyboardTheme() {
        return keyboardTheme;
    }

    @Override
    public boolean shouldShowGlobeKey() {
        return globeKeyProcessor.shouldShowGlobeKey();
    }

    @Override
    public void setExtensionView(KeyboardViewDef.Type keyboardViewDef, View view) {
        // Ignored without an input view; the extension holder is tagged with an empty id and 0.
        if (inputView != null) {
            inputView.getExtensionViewHolder(keyboardViewDef).setKeyboardView(view, "", 0);
            extensionViewShown[keyboardViewDef.ordinal()] = view != null;
            if (incognitoController != null) {
                incognitoController.applyToView(view);
            }
            updateKeyboardViewVisibility(keyboardViewDef);
        }
    }

    private final void updateKeyboardViewVisibility(KeyboardViewDef.Type viewDef) {
        // Ignored without an input view.
        if (inputView != null) {
            View extensionView = inputView.getExtensionViewHolder(viewDef);
            boolean extensionOnly = false;
            // The extension holder shows whenever its flag is set.
            if (extensionView != null) {
                extensionView.setVisibility(
                        extensionViewShown[viewDef.ordinal()]
                                ? View.VISIBLE : View.GONE);
                extensionOnly = extensionViewShown[viewDef.ordinal()];
            }
            View defaultView = inputView.getKeyboardViewHolder(viewDef);
            if (defaultView != null) {
                int visibility;
                // Header with access points and an extension stays VISIBLE; without an extension,
                // a pending hide request gives INVISIBLE, a shown flag VISIBLE, otherwise GONE; an
                // extension alone makes the default holder GONE.
                if (viewDef == KeyboardViewDef.Type.HEADER
                        && accessPointViewShown
                        && extensionOnly) {
                    visibility = View.VISIBLE;
                } else if (!extensionOnly) {
                    if (keyboardViewVisibilityRequests[viewDef.ordinal()]
                            > 0) {
                        visibility = View.INVISIBLE;
                    } else if (keyboardViewShown[viewDef.ordinal()]) {
                        visibility = View.VISIBLE;
                    } else {
                        visibility = View.GONE;
                    }
                } else {
                    visibility = View.GONE;
                }
                defaultView.setVisibility(visibility);
                // On API 21 and later the navigation bar keeps the captured color while any header
                // or body keyboard or extension view is flagged shown, and gets 0 otherwise.
                if (Build.VERSION.SDK_INT >= 21) {
                    // The navigation bar keeps its color only while a keyboard view is shown.
                    Window window = getWindow().getWindow();
                    int currentColor = window.getNavigationBarColor();
                    if (defaultNavigationBarColor == 0) {
                        defaultNavigationBarColor = currentColor;
                    }
                    final boolean keyboardViewShownInside = keyboardViewShown[
                            KeyboardViewDef.Type.HEADER.ordinal()]
                            || keyboardViewShown[
                            KeyboardViewDef.Type.BODY.ordinal()]
                            || extensionViewShown[KeyboardViewDef.Type.HEADER.ordinal()]
                            || extensionViewShown[KeyboardViewDef.Type.BODY.ordinal()];
                    final int newColor = keyboardViewShownInside
                            ? defaultNavigationBarColor : 0;
                    // Set only when the color actually changes.
                    if (currentColor != newColor) {
                        window.setNavigationBarColor(newColor);
                    }
                }
            }
        }
    }

    @Override
    public void closeExtension() {
        // Clears both extension views and returns input to the default provider without force, so
        // an unchanged connection keeps the bundle running.
        if (inputView != null) {
            setExtensionView(KeyboardViewDef.Type.HEADER, null);
            setExtensionView(KeyboardViewDef.Type.BODY, null);
            updateInputConnectionProvider(defaultInputConnectionProvider, false);
        }
    }

    @Override
    public void setAccessPointViewShown(boolean shown) {
        // The header visibility is recomputed because the access point flag only affects the
        // header.
        accessPointViewShown = shown;
        updateKeyboardViewVisibility(KeyboardViewDef.Type.HEADER);
    }

    /**
     * Dispatches the event to the extensions, the access points and the current input bundle,
     * stopping at the first one that consumes it.
     *
     * @param event The event that should be dispatched.
     */
    @Override
    public void dispatchEvent(Event event) {
        try {
            // Extension stage: special codes open or close extensions, then the current extension
            // and other event consumers get the event.
            if (extensionManager != null) {
                ExtensionManager manager = extensionManager;
                KeyData keyData = event.getKeyData();
                boolean consumed;
                if (keyData != null) {
                    int code = keyData.code;
                    // -10058 opens the extension named by the data string.
                    if (code == -10058) {
                        manager.openExtension((String) keyData.data, null);
                        consumed = true;
                    } else if (code == -10059) {
                        // -10059 opens the extension named by the params map's extension_interface
                        // entry and passes the map along.
                        Map params = (Map) keyData.data;
                        manager.openExtension((String) params.get("extension_interface"), params);
                        consumed = true;
                    } else if (code == -10060) {
                        // -10060 forgets the last interface and closes an active extension view;
                        // its data, if present, is re-dispatched as a new event with code -10004.
                        manager.lastExtensionInterface = null;
                        if (manager.currentExtension != null && manager.currentExtension.isActivated()) {
                            manager.currentExtension.closeExtensionView();
                            if (keyData.data != null) {
                                manager.delegate.dispatchEvent(Event.obtain(new KeyData(-10004, null, keyData.data)));
                            }
                        }
                        consumed = true;
                    } else if (code == -10042 || code == -10036) {
                        // -10042 and -10036 close an active extension view but stay unconsumed, so
                        // later stages see them.
                        if (manager.currentExtension != null && manager.currentExtension.isActivated()) {
                            manager.currentExtension.closeExtensionView();
                        }
                        consumed = false;
                    } else if (manager.currentExtension != null) {
                        // Other codes go to the current extension when there is one.
                        consumed = manager.currentExtension.consumeEvent(event);
                    } else {
                        consumed = false;
                    }
                } else {
                    consumed = false;
                }
                if (!consumed) {
                    // Offers the event to the other activated extensions.
                    Iterator iterator = manager.eventConsumerModuleClasses.iterator();
                    // The current extension is skipped because it already saw the event.
                    while (iterator.hasNext()) {
                        Class extensionClass = (Class) iterator.next();
                        IModule module = manager.moduleManager.getLoadedModule(extensionClass);
                        if (module != null && module != manager.currentExtension
                                && ((IBasicExtension) module).isActivated()
                                && ((IEventConsumer) module).consumeEvent(event)) {
                            consumed = true;
                            break;
                        }
                    }
                }
                if (consumed) {
                    return;
                }
            }
            // Access points stage: its codes are consumed only when access points are enabled,
            // except the navigation codes.
            if (accessPointsManager != null) {
                AccessPointsManager manager = accessPointsManager;
                KeyData keyData = event.getKeyData();
                boolean consumed;
                if (keyData != null) {
                    int code = keyData.code;
                    switch (code) {
                        case -10081:
                            // -10081 shows an access point by id through the one-tap helper while
                            // the bar is shown.
                            if (manager.delegate.isAccessPointsEnabled()) {
                                // The access point id is the data of the event's first key
                                // data, the keyData read above.
                                String accessPointId = (String) event.keyData[0].data;
                                if (manager.viewHelper.accessPointsShown) {
                                    AccessPointsViewHelper viewHelper = manager.viewHelper;
                                    AccessPointData accessPoint = manager.accessPointsById.get(accessPointId);
                                    viewHelper.oneTapHelper.showAccessPoint(viewHelper.panelParent,
                                            viewHelper.accessPointsBar, viewHelper.accessPointsPanel, accessPoint);
                                }
                                consumed = true;
                                break;
                            }
                            consumed = false;
                            break;
                        // -10078 opens the access point by id and marks it user-triggered.
                        case -10078:
                            if (manager.delegate.isAccessPointsEnabled()) {
                                manager.userTriggered = true;
                                manager.openAccessPoint((String) event.keyData[0].data);
                                consumed = true;
                                break;
                            }
                            consumed = false;
                            break;
                        // -10077 and -10076 navigate only while access points are shown, but are
                        // consumed either way.
                        case -10077:
                            if (manager.viewHelper.accessPointsShown) {
                                manager.handleNavigationEvent(event, false);
                            }
                            consumed = true;
                            break;
                        case -10076:
                            if (manager.viewHelper.accessPointsShown) {
                                manager.handleNavigationEvent(event, true);
                            }
                            consumed = true;
                            break;
                        // -10070 opens the active access point, if any, and closes the view.
                        case -10070:
                            if (manager.delegate.isAccessPointsEnabled()) {
                                if (manager.activeAccessPoint != null) {
                                    manager.openAccessPoint(manager.activeAccessPoint.id);
                                }
                                manager.closeAccessPointsView(true);
                                consumed = true;
                                break;
                            }
                            consumed = false;
                            break;
                        // -10069 opens the view; when one-tap is enabled, available and allowed,
                        // it first tries to launch the one-tap access point.
                        case -10069:
                            if (manager.delegate.isAccessPointsEnabled()) {
                                manager.opened = true;
                                manager.closedByUser = false;
                                if (manager.oneTapEnabled
                                        && manager.availableIds.contains(manager.oneTapFeatureProvider.getAccessPointId())
                                        && (manager.activeAccessPoint == null
                                                || manager.isOneTapAllowed(manager.activeAccessPoint.id))
                                        && manager.tryLaunchAccessPoint(manager.oneTapFeatureProvider.getAccessPointId(),
                                                manager.oneTapFeatureProvider.getParams())) {
                                    manager.oneTapFeatureProvider.onLaunched();
                                }
                                manager.openAccessPointsView(true);
                                consumed = true;
                                break;
                            }
                            consumed = false;
                            break;
                        default:
                            // Closes the view for -10042, -10036 or -10008, or while pinned for
                            // any non-press event except -10057; the event is never consumed here.
                            if (manager.pinned && event.action != Action.PRESS && code != -10057 || code == -10042
                                    || code == -10036 || code == -10008) {
                                manager.viewHelper.dismissPopups();
                                manager.closeAccessPointsView(true);
                            }
                            consumed = false;
                            break;
                    }
                } else {
                    consumed = false;
                }
                if (consumed) {
                    return;
                }
            }
            // Bundle stage: whatever no earlier stage consumed goes to the current bundle.
            InputBundle ibToNotify = getCurrentInputBundle();
            if (ibToNotify != null) {
                ibToNotify.handleSoftKeyEvent(event);
            }
        } finally {
            // Metrics and recycle run on every path, including early returns, so the event must
            // not be used after dispatch.
            getMetrics().logMetrics(MetricsType.EVENT_HANDLED, event);
            event.recycle();
        }
    }

    /**
     * Sends the event to the current {@link InputBundle} on the main thread.
     *
     * @param event {@link Event} to process.
     */
    @Override
    public void sendEventToInputBundle(Event event) {
        // Main-thread callers dispatch synchronously; others post a task to the handler.
        if (FeatureFlags.isMainThread()) {
            dispatchSoftKeyEventToInputBundle(event);
        } else {
            mainHandler.post(new SoftKeyEventTask(this,
                    event));
        }
    }

    public final void dispatchSoftKeyEventToInputBundle(Event event) {
        // Dropped when no bundle is current.
        InputBundle inputBundle = getCurrentInputBundle();
        if (inputBundle != null) {
            inputBundle.dispatchSoftKeyEvent(event);
        }
    }

    @Override
    public ViewGroup getExtensionViewParent(KeyboardViewDef.Type viewDef) {
        // Null without an input view.
        return (inputView == null) ? null : inputView.getExtensionViewHolder(viewDef);
    }

    @Override
    public ViewGroup getViewParent(KeyboardViewDef.Type viewDef) {
        return inputView.getKeyboardViewHolder(viewDef);
    }

    @Override
    public float getKeyboardHeightRatio() {
        return keyboardHeightRatio;
    }

    @Override
    public void commitContent(InputContentInfoCompat inputContentInfo) {
        if (destroyed) {
            return;
        }
        // On API 25 (N_MR1) and later the read URI permission flag is granted with the content.
        int flags = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            flags |= ContentCommitter.grantReadUriPermission;
        }
        InputConnectionHelper helper = this.inputConnectionHelper;
        InputConnection inputConnection = helper.getInputConnection();
        // Does nothing without a connection.
        if (inputConnection != null) {
            long startTime = SystemClock.uptimeMillis();
            ContentCommitter.commitContent(inputConnection, helper.getEditorInfo(), inputContentInfo, flags, null);
            long elapsed = SystemClock.uptimeMillis() - startTime;
            MetricsHolder.getInstance().recordDuration(TimerType.IC_COMMIT_CONTENT, elapsed);
        }
    }

    @Override
    public void sendKeyEventToApp(KeyEvent keyEvent) {
        // These app-direct methods use the platform's current connection directly, bypassing the
        // helper and its tracker.
        InputConnection inputConnection = getCurrentInputConnection();
        if (inputConnection != null) {
            inputConnection.sendKeyEvent(keyEvent);
        }
    }

    @Override
    public void commitTextToApp(CharSequence text) {
        InputConnection inputConnection = getCurrentInputConnection();
        if (inputConnection != null) {
            inputConnection.commitText(text, 1);
        }
    }

    @Override
    public void setComposingTextToApp(CharSequence text) {
        InputConnection inputConnection = getCurrentInputConnection();
        if (inputConnection != null) {
            inputConnection.setComposingText(text, 1);
        }
    }

    @Override
    public void finishComposingTextInApp() {
        InputConnection inputConnection = getCurrentInputConnection();
        if (inputConnection != null) {
            inputConnection.finishComposingText();
        }
    }

    @Override
    public CharSequence getSelectedTextInApp(int flags) {
        InputConnection inputConnection = getCurrentInputConnection();
        return inputConnection != null ? inputConnection.getSelectedText(flags) : null;
    }

    @Override
    public CharSequence getTextBeforeCursorInApp(int n, int flags) {
        InputConnection inputConnection = getCurrentInputConnection();
        return inputConnection != null ? inputConnection.getTextBeforeCursor(n, flags) : null;
    }

    @Override
    public void performTextEditingAction(int actionId) {
        // Only select all, copy, paste and cut reach the app's context menu action; other ids are
        // ignored.
        if (actionId == android.R.id.selectAll
                || actionId == android.R.id.copy
                || actionId == android.R.id.paste
                || actionId == android.R.id.cut) {
            InputConnection inputConnection = getCurrentInputConnection();
            if (inputConnection != null) {
                inputConnection.performContextMenuAction(actionId);
            }
        }
    }

    @Override
    public ExtractedText getExtractedTextInApp(int flags) {
        InputConnection inputConnection = getCurrentInputConnection();
        // A fresh default request on each call.
        return inputConnection != null ? inputConnection.getExtractedText(
                new ExtractedTextRequest(), flags) : null;
    }

    @Override
    public void setSelectionInApp(int start, int end) {
        InputConnection inputConnection = getCurrentInputConnection();
        if (inputConnection != null) {
            inputConnection.setSelection(start, end);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Intents over the size limit are logged and dropped instead of started.
        if (exceedsParcelSizeLimit(intent)) {
            Logger.logWithTag("GoogleInputMethod", "startActivity(): Intent parcel exceeds size limit, %s",
                    intent.getAction());
        } else {
            super.startActivity(intent);
        }
    }

    @Override
    public void sendBroadcast(Intent intent) {
        // Oversized broadcasts are logged and dropped the same way.
        if (exceedsParcelSizeLimit(intent)) {
            Logger.logWithTag("GoogleInputMethod", "sendBroadcast(): Intent parcel exceeds size limit, %s",
                    intent.getAction());
        } else {
            super.sendBroadcast(intent);
        }
    }

    private static boolean exceedsParcelSizeLimit(Intent intent) {
        // Measures the intent by writing it into a pooled Parcel, which is recycled before
        // returning; more than 500000 bytes counts as too large.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        int parcelSize = parcel.dataSize();
        parcel.recycle();
        return parcelSize > 500000;
    }

    @Override
    public boolean isAccessPointsEnabled() {
        // Requires settings access or a test harness, a soft prime type, and a search field or an
        // editor without access point restrictions.
        final boolean enabled = (ActivityManager.isRunningInTestHarness()
                || (FeatureFlags.isSettingsAvailable(this)
                && ImeSettingsProvider.getInstance().isEnabled(this)
                && !ResourceUtils.isDeviceLocked(this)))
                && primeKeyboardType == ImeDef.PrimeKeyboardType.SOFT
                && (EditorInfoUtils.isSearchField(getCurrentInputEditorInfo())
                        || !EditorInfoUtils.isAccessPointsRestricted(this, getCurrentInputEditorInfo()));
        if (!enabled) {
            return false;
        }
        // The header set through setKeyboardView must also provide both the bar and the more-key
        // view.
        AccessPointsViewHelper viewHelper = accessPointsManager.viewHelper;
        return viewHelper.accessPointsBar != null
                && viewHelper.moreKeyView != null;
    }

    /**
     * @return {@code true} if a new input connection is created.
     */
    private final boolean isNewInputConnection() {
        // Compares the current connection with the binding's; true when at least one exists and
        // they differ, false when both are null.
        InputConnection newIc = getCurrentInputConnection();
        InputConnection oldIc = null;
        InputBinding binding = getCurrentInputBinding();
        if (binding != null) {
            oldIc = binding.getConnection();
        }
        return (newIc != null || oldIc != null) && newIc != oldIc;
    }

    @Override
    public IKeyboardProvider getKeyboardProvider(KeyboardType keyboardType) {
        // Loads the module registered for the keyboard type; returns null when there is no
        // extension manager or class, or when loading fails, which is logged.
        if (extensionManager != null) {
            ExtensionManager manager = extensionManager;
            Class providerClass = manager.keyboardModuleClasses.get(keyboardType);
            if (providerClass != null) {
                IModule module = manager.moduleManager.loadModule(providerClass);
                if (module != null) {
                    return (IKeyboardProvider) module;
                }
                Logger.warn("ExtensionManager", "load module %s failed",
                        new Object[]{providerClass.getCanonicalName()});
            }
        }
        return null;
    }
}
