/*
 * Runs the Japanese input method service on top of InputMethodServiceBase, adding physical
 * keyboard layout selection, a session keep-alive, status icons, key bindings and a theme settings
 * entry. The constructor builds four collaborators, onInitialize and onSetup register the layout
 * preference listener, the power monitor and this service as a PrefKeys listener, and onTeardown
 * removes them again before calling super. The keep-alive state in timeoutHandler is shared by
 * three paths: startInput unpauses and schedules it, onSessionStart pauses it, and onSessionEnd
 * cancels the queued message and sends one last keepAlive. keyboardLayoutState is rewritten in
 * place by updatePhysicalKeyboardLayout and handed out by getKeyboardState.
 */
package com.google.android.inputmethod.japanese;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.google.android.apps.inputmethod.japanese.firstrun.JapaneseFirstRunActivity;
import com.google.android.apps.inputmethod.japanese.preference.SettingsActivity;

import java.util.List;

import unnamed.Checks;
import unnamed.ConfigCodec;
import unnamed.ConfigUtil;
import unnamed.DefaultKeyCodes;
import unnamed.Globals;
import unnamed.ImeStartup;
import unnamed.InputMethodServiceBase;
import unnamed.InputViewHandler;
import unnamed.InputViewState;
import unnamed.IntentFactory;
import unnamed.KeyBinding;
import unnamed.KeyBindingImpl;
import unnamed.KeyEventKind;
import unnamed.KeyMappingRegistry;
import unnamed.KeyboardKeyListener;
import unnamed.KeyboardLayoutState;
import unnamed.KeyboardLayoutType;
import unnamed.KeyboardState;
import unnamed.LayoutInflaterWrapper;
import unnamed.LayoutPreferenceListener;
import unnamed.MozcViewFactory;
import unnamed.NativeLibraryInfo;
import unnamed.PendingCommitStore;
import unnamed.PhysicalKeyboardLayout;
import unnamed.PowerStateMonitor;
import unnamed.PreferenceStore;
import unnamed.PrefKeys;
import unnamed.SessionKeepAlive;
import unnamed.ThemeSetupRunnable;
import unnamed.ViewFactory;

/**
 * IME service class for Japanese input method.
 */
public class MozcService extends InputMethodServiceBase implements PrefKeys.ServiceListener {
    /**
     * Its paused flag and message 0 on keepAliveHandler are the keep-alive state that startInput,
     * onSessionStart and onSessionEnd switch between.
     */
    public final SessionKeepAlive timeoutHandler;

    /** Layout state */
    public final KeyboardLayoutState keyboardLayoutState;

    /**
     * Registered in onSetup and unregistered in onTeardown.
     */
    public final PowerStateMonitor lifecycleHelper;

    /**
     * The same instance has to reach both registerListener in onInitialize and unregisterListener
     * in onTeardown, both under the physical keyboard layout key, which is why it is held in a
     * final field.
     */
    public final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    static {
        KeyboardState.registerStatesOf(NativeLibraryInfo.class);
    }

    public MozcService() {
        super();
        timeoutHandler = new SessionKeepAlive(Globals.getInstance());
        keyboardLayoutState = new KeyboardLayoutState();
        lifecycleHelper = new PowerStateMonitor();
        preferenceListener = new LayoutPreferenceListener(this);
    }

    @Override
    protected final void onInitialize() {
        super.onInitialize();
        // Registering before the first read means a change made after this point still reaches the
        // listener, while the direct call below applies the value already stored.
        preferences.registerListener(preferenceListener, R.string.pref_physical_keyboard_layout_key);
        updatePhysicalKeyboardLayout();
    }

    @Override
    protected final void onSetup() {
        super.onSetup();
        lifecycleHelper.register(this);
        PrefKeys.getInstance(this).addListener(this);
        JapaneseFirstRunActivity.getFirstRunVersion(this);
    }

    /**
     * Reads the stored layout, falling back to PhysicalKeyboardLayout.DEFAULT, and maps it by
     * ordinal: 0 falls out of the switch to STANDARD, 1 sets ALTERNATE and returns before that
     * line, and any other constant throws IllegalArgumentException with the previous type left in
     * place.
     */
    public final void updatePhysicalKeyboardLayout() {
        final KeyboardLayoutState keyboardLayoutState = this.keyboardLayoutState;
        PhysicalKeyboardLayout layout = ImeStartup.getEnumPreference(
                Checks.checkNotNull(PreferenceStore.getInstance(this)),
                R.string.pref_physical_keyboard_layout_key, PhysicalKeyboardLayout.DEFAULT);
        switch (layout.ordinal()) {
            case 0:
                break;
            case 1:
                keyboardLayoutState.layoutType = KeyboardLayoutType.ALTERNATE;
                return;
            default:
                String obj = String.valueOf(layout);
                // The builder is sized as the value's text length plus 32, the length of the fixed
                // prefix.
                throw new IllegalArgumentException(new StringBuilder(String.valueOf(obj).length() + 32).append("Unknown PhysicalKeyboardLayout: ").append(obj).toString());
        }
        keyboardLayoutState.layoutType = KeyboardLayoutType.STANDARD;
    }

    @Override
    protected final void onTeardown() {
        // Undoes onSetup and onInitialize in reverse order, taking this service out of the
        // PrefKeys listener list directly, and calls super last.
        lifecycleHelper.unregister(this);
        PrefKeys prefKeys = PrefKeys.getInstance(this);
        prefKeys.listeners.remove(this);
        preferences.unregisterListener(preferenceListener, R.string.pref_physical_keyboard_layout_key);
        super.onTeardown();
    }

    /**
     * With editorStartup it adds status_icon_fn, ic_zenkaku or ic_zenkaku_off by Nihongo mode,
     * then status_icon_kbd; without it, status_icon_fn, zenkaku_kutouten or its off variant, then
     * every id in DefaultKeyCodes.DEFAULT_IDS. Only the second group is added with the keyboard
     * package context.
     */
    @Override
    protected final void updateStatusIcons(boolean editorStartup) {
        boolean isNihongo = ConfigUtil.isNihongoMode(this);
        int[] iArr;
        if (editorStartup) {
            iArr = new int[]{R.drawable.status_icon_fn, isNihongo ? R.drawable.ic_zenkaku : R.drawable.ic_zenkaku_off};
        } else {
            iArr = new int[]{R.drawable.status_icon_fn, isNihongo ? R.drawable.zenkaku_kutouten : R.drawable.zenkaku_kutouten_off};
        }

        for (final int iconId : iArr) {
            statusIcons.addIcon(iconId, null, null);
        }

        if (editorStartup) {
            iArr = new int[]{R.drawable.status_icon_kbd};
        } else {
            iArr = DefaultKeyCodes.DEFAULT_IDS;
        }

        for (int iconId : iArr) {
            statusIcons.addIconWithContext(iconId, null, getKeyboardPackageContext(), true);
        }
    }

    @Override
    protected final InputViewHandler createInputViewManager() {
        return new InputViewHandler(inputDelegate);
    }

    @Override
    protected final ViewFactory createViewFactory() {
        return new MozcViewFactory(this);
    }

    @Override
    protected final void addMenuEntries(List<CharSequence> menuTitles, List<Runnable> actions) {
        super.addMenuEntries(menuTitles, actions);

        // The theme title and its runnable are appended as a pair, one to each list, and only when
        // the package manager query finds at least one match.
        if (!ConfigCodec.queryResolveInfos(getPackageManager()).isEmpty()) {
            menuTitles.add(getString(R.string.ouline_mode_app_theme));
            actions.add(new ThemeSetupRunnable(this));
        }
    }

    @Override
    public final void startInput(EditorInfo attribute, boolean restarting) {
        super.startInput(attribute, restarting);
        // Resume the timeout handler unless it already has a pending message.
        if (!timeoutHandler.keepAliveHandler.hasMessages(0)) {
            timeoutHandler.paused = false;
            timeoutHandler.scheduleKeepAlive();
        }

        InputConnection inputconnection = getCurrentInputConnection();
        if (inputconnection != null && inputconnection != null) {
            // Commit text that was left pending for this field.
            PendingCommitStore pendingCommitStore = PendingCommitStore.INSTANCE;
            String str;
            // The store is read and later cleared under its own lock, while commitText runs
            // outside it.
            synchronized (pendingCommitStore) {
                str = pendingCommitStore.pendingCommits.get(attribute.fieldId);
            }
            if (str != null) {
                // A newCursorPosition of 0 leaves the cursor at the start of the committed text.
                inputconnection.commitText(str, 0);
                // Clears every pending entry, not only this field's: committing text stored for
                // field 3 also drops anything stored for field 5.
                synchronized (pendingCommitStore) {
                    pendingCommitStore.pendingCommits.clear();
                }
            }
        }
    }

    @Override
    public final boolean onKeyFilter(int keyCode) {
        return false;
    }

    /**
     * Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. In landscape the result is
     * pref_use_landscape_key, in any other orientation pref_use_portrait_key, each false when
     * unset; portrait with only the landscape option on returns false.
     */
    @Override
    protected final boolean shouldUseLandscapeLayout() {
        boolean isLandscape = true;
        int orientation = getResources().getConfiguration().orientation;
        PreferenceStore preferenceStore = preferences;
        if (orientation != 2) {
            isLandscape = false;
        }
        return isLandscape ? preferenceStore.getBoolean(R.string.pref_use_landscape_key, false) : preferenceStore.getBoolean(R.string.pref_use_portrait_key, false);
    }

    @Override
    public final LayoutInflater createLayoutInflater() {
        return new LayoutInflaterWrapper(super.createLayoutInflater());
    }

    @Override
    protected final void onSessionStart() {
        // Pause the keep-alive mechanism.
        timeoutHandler.paused = true;
        // The pause is set before super runs, so it is already in force during the base session
        // start.
        super.onSessionStart();
    }

    @Override
    protected final void onSessionEnd() {
        // Stop the keep-alive timer and finalize the timeout.
        SessionKeepAlive timeoutHandler = this.timeoutHandler;
        // The queued message is dropped and the handler paused before the last keepAlive, so no
        // late message can run after it.
        timeoutHandler.keepAliveHandler.removeMessages(0);
        timeoutHandler.paused = true;
        this.timeoutHandler.keepAlive();
        super.onSessionEnd();
    }

    @Override
    public final void onPreferenceUpdate() {
        applyPreferences();
    }

    /**
     * Update and reset both re-run applyPreferences, so a reset is handled like any other change.
     */
    @Override
    public final void onPreferenceReset() {
        applyPreferences();
    }

    /**
     * Binds zenkaku and hankaku to one sequence each, then one shared KeyboardKeyListener to two
     * single keys and to sixteen sequences from the four pairs below. For each pair {first,
     * second} the loop adds (4096, first to first), (1, first to second), (1, second to second)
     * and (4096, second to first); for {59, 113} that is 59→59, 59→113, 113→113 and 113→59.
     */
    @Override
    protected final void registerKeyMappings(KeyMappingRegistry keyMappingRegistry) {
        final KeyBinding zenkaku = createKeyBinding(KeyEventKind.LEFT_ALT);
        final KeyBinding hankaku = createKeyBinding(KeyEventKind.RIGHT_ALT);

        keyMappingRegistry.bindSequence(zenkaku, 0, 57, 0, 57, 1);
        keyMappingRegistry.bindSequence(hankaku, 0, 58, 0, 58, 1);

        KeyboardKeyListener kbdKeyListener = new KeyboardKeyListener(this);
        keyMappingRegistry.bind(kbdKeyListener, 0, 211 /* KEYCODE_ZENKAKU_HANKAKU */, 0);
        keyMappingRegistry.bind(kbdKeyListener, 2, 68, 0);

        int[][] keyCombinations = new int[][] {
            {59, 113}, // leftShift + leftCtrl
            {60, 114}, // rightShift + rightCtrl
            {59, 114}, // leftShift + rightCtrl
            {60, 113}, // rightShift + leftCtrl
        };
        for (int[] keyCombination : keyCombinations) {
            keyMappingRegistry.bindSequence(kbdKeyListener,
                        4096, keyCombination[0], 0, keyCombination[0], 1);
            keyMappingRegistry.bindSequence(kbdKeyListener,
                        1, keyCombination[0], 0, keyCombination[1], 1);
            keyMappingRegistry.bindSequence(kbdKeyListener,
                        1, keyCombination[1], 0, keyCombination[1], 1);
            keyMappingRegistry.bindSequence(kbdKeyListener,
                        4096, keyCombination[1], 0, keyCombination[0], 1);
        }
    }

    /**
     * Every binding made here shares this service and R.string.s_connection and differs only in
     * its KeyEventKind.
     */
    private final KeyBinding createKeyBinding(KeyEventKind kind) {
        return new KeyBindingImpl(this, R.string.s_connection, kind);
    }

    @Override
    protected final boolean hasCandidateView() {
        return true;
    }

    /**
     * Opens SettingsActivity directly on the theme listing fragment, titled customize_theme,
     * passing ARGUMENT_EXIT_ON_APPLY as true in the fragment arguments and 4 as the entry extra.
     */
    @Override
    protected final Intent createSettingsIntent() {
        Intent intent = IntentFactory.createIntent(this, SettingsActivity.class.getName());
        intent.putExtra("entry", 4);
        intent.putExtra(
                PreferenceActivity.EXTRA_SHOW_FRAGMENT,
                "com.google.android.apps.inputmethod.libs.theme.listing.ThemeListingFragment");
        Bundle bundle = new Bundle();
        bundle.putBoolean("ARGUMENT_EXIT_ON_APPLY", true);
        intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT_ARGUMENTS, bundle);
        intent.putExtra(
                PreferenceActivity.EXTRA_SHOW_FRAGMENT_TITLE,
                R.string.customize_theme);
        return intent;
    }

    /**
     * Returns the same object that updatePhysicalKeyboardLayout mutates, not a copy, so callers
     * see later layout changes in place.
     */
    @Override
    public final InputViewState getKeyboardState() {
        return keyboardLayoutState;
    }

}
