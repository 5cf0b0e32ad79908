/*
 * Drives a conversion session on the shared Globals handler from keyboard events and editor
 * changes. initialize must run first: it reads the default modes and flags from keyboard
 * resources, builds the suggestion committer and emoji hook, and initializes the session. It may
 * also schedule a data package install. startInput resets the session and pushes settings, and
 * changeKeyEventKind records the keyboard type and sends field, keymap and mode state.
 * handleKeyEvent, selection and candidate calls then become SessionCommand objects, and the
 * session sends their responses to one of the three ResponseCallback fields. currentMode and
 * zeroQueryEnabled cache the last mode request sent, so it is resent only when either changes.
 */
package com.google.android.apps.inputmethod.libs.mozc.ime;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.ime.AbstractIme;

import java.util.Collections;
import java.util.List;

import unnamed.DownloadablePackage;
import unnamed.PackageStorageFactory;
import unnamed.PackageStorage;
import unnamed.EventAction;
import unnamed.Candidate;
import unnamed.EditorInfoUtil;
import unnamed.ConfigUtil;
import unnamed.ImeKeyEvent;
import unnamed.ImeListener;
import unnamed.KeyData;
import unnamed.KeyEventKind;
import unnamed.PreferenceStore;
import unnamed.EventSource;
import unnamed.ResourceValues;
import unnamed.KeyboardBundle;
import unnamed.Alphabets;
import unnamed.CandidateConverter;
import unnamed.TextComposer;
import unnamed.SuggestionCommitter;
import unnamed.EmojiSuggestionHook;
import unnamed.JapaneseKeyboardSettings;
import unnamed.MozcDataConsumer;
import unnamed.KeyCodeMapper;
import unnamed.JapaneseMode;
import unnamed.PendingKeyQueue;
import unnamed.RenderResultCallback;
import unnamed.SendKeyCallback;
import unnamed.SendCommandCallback;
import unnamed.MozcDataFileManager;
import unnamed.UserDictImporter;
import unnamed.Globals;
import unnamed.DataFileSpec;
import unnamed.CandidateList;
import unnamed.CandidateWord;
import unnamed.ToolSettings;
import unnamed.SessionCommand;
import unnamed.EngineKeyEvent;
import unnamed.SessionConfig;
import unnamed.CommandBody;
import unnamed.ImeSettings;
import unnamed.EventBus;
import unnamed.Logger;
import unnamed.ContentObservers;
import unnamed.EnumCodec;
import unnamed.Preconditions;

public class SimpleJapaneseIme extends AbstractIme {

    /**
     * Defaults for the three mode fields; readMode passes their enum names as fallbacks when the
     * keyboard resources are read.
     */
    public static final JapaneseMode defaultTwelveKeyLayout =
            JapaneseMode.TWELVE_KEY_TOGGLE_KANA;
    public static final JapaneseMode defaultSymbolLayout = JapaneseMode.SYMBOL_NUMBER;
    public static final JapaneseMode defaultHardwareLayout =
            JapaneseMode.HARDWARE_QWERTY_KANA;
    /**
     * These start at the defaults and are overwritten in initialize; choosePageKeyboardMode picks
     * among them by keyboard type.
     */
    public JapaneseMode kanaMode = defaultTwelveKeyLayout;
    public JapaneseMode symbolMode = defaultSymbolLayout;
    public JapaneseMode hardwareMode = defaultHardwareLayout;
    /**
     * Mode last sent to the session; startInput sets it to null so that the next
     * updateKeyboardMode sends both the mode request and the composition mode command.
     */
    public JapaneseMode currentMode;
    public boolean isHardwareMode;
    public EditorInfo editorInfo;
    public final Globals sessionHandler;
    public final PackageStorage packageRegistry;
    public SuggestionCommitter converter;
    public EmojiSuggestionHook symbolsDelegate;
    /**
     * Queue of keys sent while a listener is attached; changeKeyEventKind attaches the listener
     * and empties it, handleKeyEvent adds keys to it.
     */
    public final PendingKeyQueue keyHistory = new PendingKeyQueue();
    /**
     * Read from resources in initialize and copied into keyHistory.flushPending on every keyboard
     * change.
     */
    public boolean preferenceFlag;
    /**
     * Passed to every mode request that updateKeyboardMode builds.
     */
    public int configFlags;
    public boolean zeroQueryEnabled = true;
    public KeyEventKind keyboardType = KeyEventKind.JAPANESE;
    /**
     * defaultCallback receives responses to most commands, keyEventCallback those of converted key
     * events, and directCallback the raw key request that sendKey posts.
     */
    public final Globals.ResponseCallback defaultCallback = new RenderResultCallback(this);
    public final Globals.ResponseCallback keyEventCallback = new SendKeyCallback(this);
    public final Globals.ResponseCallback directCallback = new SendCommandCallback(this);

    public SimpleJapaneseIme() {
        // Uses the instance returned by Globals.getInstance and a fresh package storage from
        // PackageStorageFactory.
        this(Globals.getInstance(), PackageStorageFactory.create());
    }

    private SimpleJapaneseIme(Globals sessionHandler, PackageStorage packageRegistry) {
        // sessionHandler must be non-null or construction fails; packageRegistry is stored without
        // a check.
        this.sessionHandler = Preconditions.checkNotNull(sessionHandler);
        this.packageRegistry = packageRegistry;
    }

    @Override
    public final void initialize(Context context,
            KeyboardBundle keyboardBundle,
            ImeListener listener) {
        ContentObservers.initialize();

        super.initialize(context, keyboardBundle, listener);
        ResourceValues resources = keyboardBundle.resourceValues;
        // If a resource string names no JapaneseMode constant, valueOf throws and initialize fails
        // at this step.
        kanaMode = readMode(resources,
                2131689557,
                defaultTwelveKeyLayout);
        hardwareMode = readMode(resources,
                2131689547,
                defaultHardwareLayout);
        symbolMode = readMode(resources,
                2131689561,
                defaultSymbolLayout);
        // isEmojiAvailable and isHmeAvailable only configure the committer built below, while
        // preferenceFlag and configFlags are kept for later keyboard changes and mode requests.
        boolean isEmojiAvailable = keyboardBundle.resourceValues.getBoolean(
                                                    2131689550, false);
        preferenceFlag = keyboardBundle.resourceValues.getBoolean(
                2131689551, false);
        configFlags = keyboardBundle.resourceValues.getInt(
                2131689546);
        boolean isHmeAvailable = keyboardBundle.resourceValues.getBoolean(
                2131689549, true);

        converter = new SuggestionCommitter(context, EventBus.instance,
                listener, isHmeAvailable,
                isEmojiAvailable);
        // The session is initialized before the user dictionary importer is started on it.
        sessionHandler.initialize(context, DataFileSpec.DEFAULT,
                MozcDataFileManager.getInstance(context));
        UserDictImporter.start(context, sessionHandler);
        // isHardwareMode also turns off auto space and skips the config resend in close.
        isHardwareMode = getConfig().useDirectInput;

        symbolsDelegate = new EmojiSuggestionHook(context, listener);
        Resources res = context.getResources();
        // The package install runs only when this boolean resource is set; the registry is loaded
        // only when it holds no packages yet, so repeated initialize calls reuse it.
        if (res.getBoolean(2131427423)) {
            if (!packageRegistry.hasPackages()) {
                packageRegistry.load(context, 2131230721);
            }
            MozcDataConsumer consumer = new MozcDataConsumer(context,
                    packageRegistry, sessionHandler);
            String packageName = context.getString(2131821273);
            DownloadablePackage pkg = packageRegistry.findPackage(packageName);
            // A package name the registry cannot find is logged as a warning, and initialize still
            // completes without scheduling anything.
            if (pkg == null) {
                Logger.warn("No package defined for %s", packageName);
            } else {
                // isLegacyKeyboard returns false in this class, so the plain install without the
                // cleanup step runs only when a subclass overrides it.
                if (isLegacyKeyboard()) {
                    consumer.scheduleInstall(sessionHandler, packageRegistry, pkg);
                } else {
                    consumer.scheduleInstallAndCleanup(sessionHandler, packageRegistry, pkg,
                            context);
                }
            }
        }
    }

    protected ImeSettings getConfig() {
        // With no context, an empty ImeSettings is returned instead of settings built from the
        // default preference store.
        if (context == null) {
            Logger.error("mContext should not be null");
            return new ImeSettings();
        }
        return JapaneseKeyboardSettings.buildConfig(PreferenceStore.getDefault(context));
    }

    protected boolean isLegacyKeyboard() {
        return false;
    }

    private static JapaneseMode readMode(ResourceValues resources, int resId,
            JapaneseMode defVal) {
        // The default's name is passed as the fallback string, so a resource with no value maps
        // back to the given default constant.
        return JapaneseMode.valueOf
                (resources.getString(resId, defVal.name()).toString());
    }

    @Override
    public final void finishInput() {
        Logger.logCall();
    }

    @Override
    public final void abortComposing() {
        // The composed text and the candidate list are saved before the composer and list are
        // cleared, so they can still be committed afterwards.
        SuggestionCommitter committer = converter;
        String composingText = committer.composer.lastCommittedText;
        CandidateList selected = committer.candidateConverter.candidates;
        CandidateConverter candidates = committer.candidateConverter;
        // Only a showing list is dropped: nextIndex is reset and the listener is told no
        // candidates are available; with no list the listener is not called.
        if (candidates.candidates != null) {
            candidates.candidates = null;
            candidates.nextIndex = 0;
            candidates.listener.onCandidatesAvailable(false);
        }
        TextComposer composer = committer.composer;
        composer.lastCommittedText = "";
        composer.buffer.clear();
        // Nonempty saved text is passed to commitCandidate with the saved list and the previous
        // composing state; empty text commits nothing.
        if (!TextUtils.isEmpty(composingText)) {
            committer.commitCandidate(null, composingText, selected, composingText, "",
                    committer.isComposing);
        }
        // The composing state is cleared and a type 5 command (id 10) is sent with no response
        // callback, whether or not anything was committed.
        committer.isComposing = false;
        Globals session = sessionHandler;
        SessionCommand command = new SessionCommand();
        command.type = 5;
        command.body = new CommandBody();
        command.body.commandId = 10;
        session.sendCommand(command, null, null);
    }

    @Override
    public final void startInput(EditorInfo editorInfo) {
        super.startInput(editorInfo);
        // editorInfo is stored here because changeKeyEventKind reads it to pick the field type.
        this.editorInfo = editorInfo;

        // After the reset, message 1 is posted to the session handler; checkNotNull throws if the
        // session has no handler.
        sessionHandler.reset();
        Globals session = sessionHandler;
        Preconditions.checkNotNull(session.handler);
        session.handler.sendMessage(session.handler.obtainMessage(1));
        // Clearing currentMode and restoring zeroQueryEnabled makes the next updateKeyboardMode
        // resend the full mode state for the new editor.
        currentMode = null;
        zeroQueryEnabled = true;
        EmojiSuggestionHook hook = symbolsDelegate;
        hook.enabled = EditorInfoUtil.isSuggestionEnabled(hook.context, editorInfo);

        // Direct input is requested exactly when auto space is off; close sends false again under
        // the same auto space condition.
        sendConfig(!autoSpaceEnabled);

        Context context = this.context;
        Globals historySession = sessionHandler;
        // Clearing history is a one-time request: the session clears, syncs and reloads, then the
        // preference is removed so later startInput calls skip it.
        if (context != null) {
            PreferenceStore preferences = PreferenceStore.getInstance(context, "japanese_mozc");
            if (preferences.getBoolean("clear_all_history", false)) {
                Logger.info("Detected clearing history preference. Clearing all the history.");
                SessionCommand command = new SessionCommand();
                command.type = 16;
                historySession.execute(command);
                historySession.syncData();
                historySession.reload();
                preferences.remove("clear_all_history");
            }
        }
    }

    @Override
    public final void close() {
        sessionHandler.reset();
        if (!isHardwareMode && !autoSpaceEnabled) {
            sendConfig(false);
        }
        super.close();
    }

    @Override
    public final boolean computeAutoSpace(EditorInfo editorInfo) {
        // Auto space is off for password fields and whenever the config asked for direct input.
        return !EditorInfoUtil.isPasswordField(editorInfo) && !isHardwareMode;
    }

    private final void sendConfig(boolean directInput) {
        // Preferences are read again on each call, so changed settings reach the session at the
        // next startInput or close.
        ImeSettings config = getConfig();
        config.setUseDirectInput(directInput);
        sessionHandler.sendSettings(config);
    }

    /** Processes a key event received from the user.
     *
     * @return true if this IME handled the event.
     */
    @Override
    public final boolean handleKeyEvent(ImeKeyEvent input) {
        Logger.trace();
        // UP, DOUBLE_TAP and DOWN actions are reported as handled with no session work; only other
        // actions reach the code below.
        if (input.action == EventAction.UP
                || input.action == EventAction.DOUBLE_TAP) {
            return true;
        }

        if (input.action == EventAction.DOWN) {
            return true;
        }

        // A mode that bypasses the conversion engine returns false so the app gets the key.
        if (currentMode != null && currentMode.isBypassConversionEngine()) {
            // Left to the app, the key follows what is composed, finished as the editor shows it.
            if (!converter.composer.lastCommittedText.isEmpty()) {
                listener.finishComposingText();
                abortComposing();
            }
            return false;
        }

        Preconditions.checkNotNull(input.keyData);
        Preconditions.checkNotNull(input.keyData[0]);
        KeyData keyEvent = input.keyData[0];
        boolean consumeEvent = true;
        // A key with no data whose code Android's KeyEvent reports as a system key is left
        // unconsumed for the system.
        if (keyEvent.data == null
                && new KeyEvent(KeyEvent.ACTION_DOWN, keyEvent.code).isSystem()) {
            consumeEvent = false;
        } else {
            KeyData keyData = input.keyData[0];
            // Source type 6 on a non-Japanese keyboard, and commit keys, go through sendKey
            // instead of conversion; both report the event consumed.
            if (input.sourceType == 6
                && keyboardType != KeyEventKind.JAPANESE) {
                sendKey(keyData);
                return consumeEvent;
            }
            if (keyData.kind == KeyData.SubtypeKind.COMMIT) {
                sendKey(keyData);
                return consumeEvent;
            }
            Preconditions.checkNotNull(input);
            Preconditions.checkNotNull(input.keyData);
            KeyData key = input.keyData[0];
            Preconditions.checkNotNull(key);
            // -10045 sends a type 5 command (id 14) with an empty flag set, and -10046 passes
            // Integer data to onIntValue while ignoring other data. Every other code is converted
            // into an engine key event.
            switch (key.code) {
            case -10045:
                Globals.ResponseCallback callback = defaultCallback;
                List<SessionCommand.Flag> emptyList = Collections.emptyList();
                Preconditions.checkNotNull(emptyList);
                Preconditions.checkNotNull(callback);
                SessionCommand command = new SessionCommand();
                command.type = 5;
                command.body = new CommandBody();
                command.body.commandId = 14;
                command.flags = EnumCodec.encodeAll(emptyList,
                        SessionCommand.Flag.class);
                sessionHandler.sendCommand(command, null, callback);
                break;
            case -10046:
                if (key.data instanceof Integer) {
                    onIntValue(((Integer) key.data).intValue());
                }
                break;
            default:
                EngineKeyEvent mozcEvent = KeyCodeMapper.buildKeyEvent(
                        input.keyData, input.weights, input.metaState, input.sourceType == 6);
                // When the mapper builds no event, the key counts as handled only if its source
                // type is not 6, so such source type 6 keys go back to the caller.
                if (mozcEvent == null) {
                    return input.sourceType != 6;
                }
                PendingKeyQueue pendingQueue = keyHistory;
                // Keys are queued only after changeKeyEventKind has attached a listener, and keys
                // rejected by isNotNewlineKey are never queued.
                if (pendingQueue.session != null && PendingKeyQueue.isNotNewlineKey(key)) {
                    boolean empty = pendingQueue.pendingKeys.isEmpty();
                    pendingQueue.pendingKeys.add(key);
                    // Notify the listener when the queue becomes non-empty.
                    if (empty && !pendingQueue.pendingKeys.isEmpty()
                            && pendingQueue.flushPending) {
                        // 2048L equals the 0x800 mask that changeStates reads back.
                        pendingQueue.session.setFlag(2048L, false);
                    }
                }
                boolean useHardware = false;
                // A source type 6 device counts as hardware when its source bits contain all of
                // 257 but not all of 513. For example, sources 257 give 257 & 513 = 1, so
                // useHardware becomes true, while sources 769 give 769 & 513 = 513 and keep it
                // false.
                if (input.sourceType == 6) {
                    InputDevice inputDevice = InputDevice.getDevice(input.deviceId);
                    if (inputDevice != null
                            && (inputDevice.getSources() & 513) != 513
                            && (inputDevice.getSources() & 257) == 257) {
                        useHardware = true;
                    }
                }
                // The mode is refreshed before every converted key, so the session converts it
                // under the layout that produced it.
                updateKeyboardMode(useHardware);
                Globals.ResponseCallback callback2 = keyEventCallback;
                List<SessionCommand.Flag> emptyList2 = Collections.emptyList();
                Preconditions.checkNotNull(mozcEvent);
                Preconditions.checkNotNull(key);
                Preconditions.checkNotNull(emptyList2);
                Preconditions.checkNotNull(callback2);
                SessionCommand command2 = new SessionCommand();
                // Type 3 commands carry the engine key event and the original KeyData; the
                // response goes to keyEventCallback, and the event is reported consumed.
                command2.type = 3;
                command2.keyEvent = mozcEvent;
                command2.flags = EnumCodec.encodeAll(emptyList2, SessionCommand.Flag.class);
                sessionHandler.sendCommand(command2, key, callback2);
                return true;
            }
        }
        return consumeEvent;
    }

    /**
     * Sends a type 5 command (id 2) answered by defaultCallback, then posts message 6 with the raw
     * key, directCallback and the session timeout to the session handler, in that order.
     */
    private final void sendKey(KeyData keyData) {
        Globals.ResponseCallback callback = defaultCallback;
        Preconditions.checkNotNull(callback);
        SessionCommand command = new SessionCommand();
        command.type = 5;
        command.body = new CommandBody();
        command.body.commandId = 2;
        sessionHandler.sendCommand(command, null, callback);
        Globals globals = sessionHandler;
        Preconditions.checkNotNull(keyData);
        Preconditions.checkNotNull(directCallback);
        Preconditions.checkNotNull(globals.handler);
        Globals.PendingRequest pendingRequest = new Globals.PendingRequest(
                keyData, directCallback,
                        globals.sessionTimeout);
        globals.handler.sendMessage(
                globals.handler.obtainMessage(
                        6, pendingRequest));
    }

    /**
     * Empty here; it receives the Integer data of -10046 keys, so only a subclass override gives
     * them an effect.
     */
    protected void onIntValue(int x) {
    }

    private final void updateKeyboardMode(boolean hardwareKeyboard) {
        JapaneseMode mode = choosePageKeyboardMode(hardwareKeyboard);
        // Zero-query suggestion needs both the mode's support and the preference, which defaults
        // to true.
        boolean zeroQuery = mode.supportsZeroQuerySuggestion() && settings.getBoolean(
                        2131821493, true);
        // Nothing is sent when both the mode and the zero-query state match what was last sent.
        if (mode == currentMode && (zeroQuery == zeroQueryEnabled)) return;
        JapaneseMode oldValue = currentMode;
        currentMode = mode;
        zeroQueryEnabled = zeroQuery;

        // The request is built from the current resource configuration and configFlags, so the
        // context must already be set.
        Resources res = context.getResources();
        sessionHandler.sendRequest(
                currentMode.getRequest(res.getConfiguration(), configFlags, zeroQuery),
                Collections.emptyList());
        // The composition mode command (type 5, id 5, presence bit 2) is sent on the first mode
        // after startInput or when the old and new modes report different composition modes. A
        // switch between two modes that share one sends only the request above.
        if (oldValue == null
                || oldValue.getCompositionMode()
                        != mode.getCompositionMode()) {
            Globals session = sessionHandler;
            int value = mode.getCompositionMode();
            Globals.ResponseCallback callback = defaultCallback;
            Preconditions.checkNotNull(callback);
            SessionCommand command = new SessionCommand();
            command.type = 5;
            command.body = new CommandBody();
            command.body.commandId = 5;
            command.body.compositionMode = value;
            command.body.presenceBits |= 2;
            session.sendCommand(command, null, callback);
        }
    }

    private final JapaneseMode choosePageKeyboardMode(boolean isHardwareMode) {
        // Hardware input takes priority over keyboardType, returning hardwareMode whatever
        // keyboard is shown.
        if (isHardwareMode) return hardwareMode;
        if (KeyEventKind.JAPANESE.equals(keyboardType)) {
            // The flick-only preference, default false, changes only the toggle-flick kana layout;
            // any other kana mode is returned unchanged.
            if (kanaMode == JapaneseMode.TWELVE_KEY_TOGGLE_FLICK_KANA
                        && (settings != null)) {
                boolean flickOnly = settings.getBoolean(
                                2131821448, false);
                if (flickOnly) return JapaneseMode.TWELVE_KEY_FLICK_KANA;
               }
            return kanaMode;
        }
        if (Alphabets.twelveKeys.equals(keyboardType)) {
            // The twelve-key alphabet layout reads the same preference and treats missing settings
            // as not flick-only.
            boolean flickOnly = (settings != null)
                    && settings.getBoolean(2131821448,
                            false);
            if (flickOnly) return JapaneseMode.TWELVE_KEY_FLICK_ALPHABET;
            return JapaneseMode.TWELVE_KEY_TOGGLE_FLICK_ALPHABET;
        }
        // The emoji search keyboard types its word on QWERTY keys.
        if (Alphabets.qwerty.equals(keyboardType)
                || KeyEventKind.forName("emoji_search") == keyboardType) {
            return JapaneseMode.QWERTY_ALPHABET;
        }
        if (KeyEventKind.EMOTICON == keyboardType) {
            return JapaneseMode.EMOTICON;
        }
        // Symbol, number, email, URL, the search result, search and emoji drawing keyboards all
        // share symbolMode.
        if (KeyEventKind.SYMBOL == keyboardType
                   || KeyEventKind.NUMBER == keyboardType
                   || KeyEventKind.EMAIL == keyboardType
                   || KeyEventKind.URL == keyboardType
                   || KeyEventKind.forName("emoji_search_result") == keyboardType
                   || KeyEventKind.forName("search_result") == keyboardType
                   || KeyEventKind.forName("gif_search") == keyboardType
                   || KeyEventKind.forName("emoji_handwriting") == keyboardType) {
            return symbolMode;
        }
        // Any keyboard type not listed above throws. changeKeyEventKind calls through here, so a
        // new KeyEventKind must be mapped in this method before it can be selected.
        throw new IllegalArgumentException("unexpected keyboard type: "
                + keyboardType);
    }

    @Override
    public final void selectTextCandidate(Candidate candidate,
                                          boolean byList) {
        super.selectTextCandidate(candidate, byList);
        // Only picks from the list are sent. Their candidate data must be a non-null CandidateWord
        // that carries the session's candidate id.
        if (byList) {
            CandidateWord data = Preconditions.checkNotNull((CandidateWord) candidate.data);
            Globals session = sessionHandler;
            int value = data.id;
            Globals.ResponseCallback callback = defaultCallback;
            Preconditions.checkNotNull(callback);
            SessionCommand command = new SessionCommand();
            command.type = 5;
            command.body = new CommandBody();
            // The session receives the id stored in the CandidateWord, not the candidate's
            // position in the list, marked by presence bit 1.
            command.body.commandId = 7;
            command.body.candidateIndex = value;
            command.body.presenceBits |= 1;
            session.sendCommand(command, null, callback);
        }
    }

    @Override
    public final void requestCandidates(int times) {
        // The last argument is false while no mode has been chosen yet, as well as for
        // non-hardware modes.
        Globals.ResponseCallback callback = converter.candidateConverter.buildCandidates
                (times, false, currentMode != null && currentMode.isHardwareKeyboard());
        // When buildCandidates returns no callback, no command is sent.
        if (callback != null) {
            Globals session = sessionHandler;
            Preconditions.checkNotNull(callback);
            SessionCommand command = new SessionCommand();
            command.type = 5;
            command.body = new CommandBody();
            command.body.commandId = 15;
            session.sendCommand(command, null, callback);
        }
    }

    @Override
    public final void changeKeyEventKind(KeyEventKind keyboardType,
                                               boolean auto) {
        super.changeKeyEventKind(keyboardType, auto);
        this.keyboardType = Preconditions.checkNotNull(keyboardType);
        Globals session = sessionHandler;
        // The field checks run in order: email gives 2, URI 3, phone 4, and any other field 1.
        int value = EditorInfoUtil.isEmailField(editorInfo) ? 2
                : EditorInfoUtil.isUriField(editorInfo) ? 3
                        : EditorInfoUtil.isPhoneField(editorInfo) ? 4 : 1;
        SessionCommand command = new SessionCommand();
        command.type = 5;
        command.body = new CommandBody();
        command.body.commandId = 12;
        command.toolSettings = new ToolSettings();
        command.toolSettings.mode = value;
        command.toolSettings.presenceBits |= 8;
        session.sendCommand(command, null, null);

        // The mode is chosen as if no hardware keyboard were present; handleKeyEvent picks the
        // hardware mode again when the next key arrives from one.
        updateKeyboardMode(false);

        ImeSettings configuration = new ImeSettings();
        // The type 22 settings command carries keymap 4, the selection shortcut and emoji input,
        // each flagged in presenceBits or presenceBits2.
        configuration.sessionKeymap = 4;
        configuration.presenceBits |= 32;

        final Context context = this.context;
        // The selection shortcut is enabled only for a hardware keyboard mode
        // while a physical keyboard is present.
        final JapaneseMode mode = currentMode;
        final boolean isSelectionShortcutSupported =
                mode != null && mode.isHardwareKeyboard()
                        && ConfigUtil.isPhysicalKeyboardPresent(context);
        configuration.selectionShortcut =
                isSelectionShortcutSupported ? 1 : 0;
        configuration.presenceBits |= 8192;

        configuration.presenceBits2 |= 2;
        configuration.useEmojiInput = true;
        Globals session2 = sessionHandler;
        Preconditions.checkNotNull(configuration);
        SessionCommand command2 = new SessionCommand();
        command2.type = 22;
        command2.settings = configuration;
        session2.sendCommand(command2, null, null);

        // On every keyboard change the queue is reattached to the listener and emptied, taking
        // flushPending from the resource flag read in initialize.
        keyHistory.session = listener;
        keyHistory.pendingKeys.clear();
        keyHistory.flushPending = preferenceFlag;
        updatePredictiveSettings();
    }

    protected void updatePredictiveSettings() {
        if (settings == null) {
            Logger.error("mPreferences should not be null. Not initialized?");
        } else {
            SessionConfig result = new SessionConfig();
            // Enabled is 1 only when the platform supports emoji and the preference is on, default
            // true; otherwise 0 is sent.
            result.setEnabled(ConfigUtil.isEmojiSupported()
                    && settings.getBoolean("pref_key_enable_emoji_suggestion", true) ? 1 : 0);
            result.finish();
            sessionHandler.sendRequest(result, Collections.emptyList());
        }
    }

    @Override
    public final void onSelectionChanged(EventSource source,
                                      int offset, int cursor, int start) {
        // Only cursor changes from other sources are forwarded to Mozc.
        if (source != EventSource.OTHER) {
            return;
        }

        // When the three values sum to zero, composing is aborted instead of moving the cursor.
        if (offset + cursor + start == 0) {
            abortComposing();
            return;
        }
        int total = offset + cursor + start;
        // The cursor is clamped to 0..total: offset 2, cursor 7, start 1 give total 10 and
        // position 7, while offset 5, cursor -3, start 1 give total 3 and position 0.
        int position = Math.max(0, Math.min(cursor, total));
        Globals.ResponseCallback handler = defaultCallback;
        Preconditions.checkNotNull(handler);
        SessionCommand command = new SessionCommand();
        command.type = 5;
        command.body = new CommandBody();
        command.body.commandId = 11;
        command.body.position = position;
        command.body.presenceBits |= 8;
        sessionHandler.sendCommand(command, null, handler);
    }

    @Override
    public final void changeStates(long previousMetaState, long currentMetaState) {
        super.changeStates(previousMetaState, currentMetaState);
        PendingKeyQueue pendingQueue = keyHistory;
        // flushFlag follows bit 0x800 of the new meta state only while no keys are queued; with
        // queued keys its previous value is kept.
        boolean stateActive = (0x800L & currentMetaState) != 0L;
        if (pendingQueue.pendingKeys.isEmpty()) {
            pendingQueue.flushFlag = stateActive;
        }
    }

    /**
     * Returns the listener field of the given instance to code that only holds the instance.
     */
    public static ImeListener getListener(SimpleJapaneseIme ime) {
        return ime.listener;
    }
    
}
