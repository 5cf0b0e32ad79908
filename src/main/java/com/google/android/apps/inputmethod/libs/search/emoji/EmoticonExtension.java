/*
 * Connects the emoticon keyboard to emoji search. onCreate4 builds a KeyboardLoader over an
 * emoticon XML resource, and search uses it to request a keyboard, answering the callback with
 * nulls when no loader exists. On a SHOW event, onActivate records the emoticon tab as the last
 * active tab, builds and applies the keyboard's emoticon panel if needed, focuses a category, logs
 * the opening and updates a state flag from the shared TextWrapper text. onDeactivate registers
 * the emoticon category with EmojiSearchRegistry and closes a previously recorded search
 * extension. onDestroy drops the loader, and dump prints debugging state.
 */
package com.google.android.apps.inputmethod.libs.search.emoji;

import android.content.Context;
import android.text.TextUtils;
import android.util.Printer;

import com.google.android.apps.inputmethod.libs.framework.module.AbstractOpenableExtension;
import com.google.android.apps.inputmethod.libs.search.AbstractSearchExtension;
import com.google.android.apps.inputmethod.libs.search.IEmoticonExtension;

import java.lang.ref.WeakReference;

import unnamed.CorpusType;
import unnamed.EmojiEventType;
import unnamed.EmojiSearchAware;
import unnamed.EmojiSearchRegistry;
import unnamed.EmoticonKeyboardListener;
import unnamed.EmoticonPanel;
import unnamed.ExtensionInfoPair;
import unnamed.ExtensionRegistry;
import unnamed.InputMethodEntry;
import unnamed.Keyboard;
import unnamed.KeyboardExtension;
import unnamed.KeyboardLoader;
import unnamed.KeyboardSpec;
import unnamed.KeyboardViewInfo;
import unnamed.KeyEventKind;
import unnamed.Logger;
import unnamed.ModuleDef;
import unnamed.PreferenceStore;
import unnamed.TextWrapper;
import unnamed.TriggerSource;

/**
 * Emoticon support extension
 */
public class EmoticonExtension implements KeyboardExtension, IEmoticonExtension, EmojiSearchAware {

    private static final String TAG = "EmoticonExtension";
    /**
     * Set in onCreate4 to the module context, not to the second context argument; onActivate skips
     * the preference write while it is null.
     */
    public Context context;
    /**
     * Null before onCreate4 and after onDestroy; search checks it on each call.
     */
    public KeyboardLoader emoticonSearcher;

    @Override
    public final synchronized void onCreate4(Context moduleContext, Context context, ModuleDef def) {
        // The loader is given this extension and both contexts, but only the module context is
        // kept in a field.
        emoticonSearcher = new KeyboardLoader(this, moduleContext, context,
                R.xml.emojisupport_emoji_search_emoticon);
        Logger.d(TAG, "onCreate()");
        this.context = moduleContext;
    }

    @Override
    public final void search(final KeyEventKind eventKind, String query, KeyboardSpec originalSpec,
            final Callback callback) {
        if (null != emoticonSearcher) {
            // Results come back through an EmoticonKeyboardListener that wraps the caller's
            // callback together with this extension.
            emoticonSearcher.requestKeyboard(eventKind, query, originalSpec,
                    new EmoticonKeyboardListener(this, callback));
        } else {
            // Without a loader the callback completes at once with null for both results, so the
            // caller still gets an answer.
            callback.onComplete(eventKind, null, null);
        }
    }

    @Override
    public final void onDeactivate(KeyEventKind eventKind, Keyboard keyboard, Object context) {
        EmojiSearchRegistry.register(R.string.emojisupport_emoji_search_emoticon_category_name,
                CorpusType.ART_CORPUS,
                TriggerSource.EXTERNAL,
                IEmoticonExtension.class.getName(), null);

        // The recorded extension is closed only when its id is not the emoticon category and its
        // weak reference is set; a referent already cleared by garbage collection is skipped.
        ExtensionInfoPair.ExtensionInfo info = getExtensionInfo();
        if (info != null
                && info.id != R.string.emojisupport_emoji_search_emoticon_category_name
                && info.extensionRef != null) {
            AbstractOpenableExtension extension = (AbstractSearchExtension)info.extensionRef.get();
            if (extension != null) {
                extension.close();
            }
        }
    }

    @Override
    public final void onActivate(KeyEventKind eventKind, Keyboard keyboard, Object context) {
        // Other event kinds leave everything unchanged.
        if (eventKind == KeyEventKind.SHOW) {
            // The last active tab is stored as the interface's class name, the same string this
            // extension registers under in onDeactivate.
            if (this.context != null) {
                PreferenceStore.getInstance(this.context).putString(
                        "PREF_LAST_ACTIVE_TAB",
                        IEmoticonExtension.class.getName());
            }
            if (keyboard instanceof EmoticonKeyboard) {
                EmoticonKeyboard emoticonKeyboard = (EmoticonKeyboard)keyboard;
                TriggerSource source = TriggerSource.EXTERNAL;
                // The panel is built once per keyboard and reused on later SHOW events; without an
                // input method entry it gets a null language tag.
                if (emoticonKeyboard.emoticonPanel == null) {
                    InputMethodEntry inputMethodEntry =
                            emoticonKeyboard.keyboardContext.getInputMethodEntry();
                    emoticonKeyboard.emoticonPanel = new EmoticonPanel(emoticonKeyboard.context,
                            inputMethodEntry == null ? null
                                    : inputMethodEntry.getLanguage().getTag());
                }
                emoticonKeyboard.emoticonPanel.apply(
                        emoticonKeyboard.getView(KeyboardViewInfo.KeyboardViewType.BODY));

                // determine which category to focus
                int targetId = 0;
                // Example: if the registry's current tab is the emoticon category itself, targetId
                // stays 0; any other tab id is passed on as the category to focus.
                if (source == TriggerSource.EXTERNAL || source == TriggerSource.ACCESS_POINT) {
                    int targetCandidateId = EmojiSearchRegistry.getCurrentTabId();
                    if (targetCandidateId != R.string.emojisupport_emoji_search_emoticon_category_name) {
                        targetId = targetCandidateId;
                    }
                }
                emoticonKeyboard.emoticonPanel.focusCategory(
                        emoticonKeyboard.getView(KeyboardViewInfo.KeyboardViewType.BODY), targetId,
                        R.string.emojisupport_emoji_search_emoticon_category_name);
                emoticonKeyboard.keyboardContext.getEventLogger()
                        .logEvent(EmojiEventType.EMOTICON_KEYBOARD_OPENED);

                // flag 0x80 is set while text is available
                long newState = emoticonKeyboard.state;
                // Example: with state 0x81 and empty or missing text, the AND with ~0x80 gives
                // 0x01; with text present, state 0x01 becomes 0x81. Other bits are kept as they
                // were.
                TextWrapper extension = ExtensionRegistry.getInstance().getExtension(
                        TextWrapper.class);
                if (TextUtils.isEmpty((extension != null) ? extension.text : null)) {
                    newState &= ~0x80L;
                } else {
                    newState |= 0x80L;
                }
                emoticonKeyboard.setFlags(newState);
            }
        }
    }

    @Override
    public final void onFinish(KeyEventKind eventKind, Keyboard keyboard) {}

    @Override
    public final void onDestroy() {
        // After this, search takes its null path and completes callbacks with null results.
        emoticonSearcher = null;
    }

    @Override
    public final void dump(Printer pw, boolean verbose) {
        String className = getClass().getSimpleName();
        pw.println("\n" + className);
        pw.println(" previousExtension =" + getExtensionInfo());

        pw.println("  currentKeyboardType = " + currentKeyboardType);

        // The weak reference can be set yet cleared, so the keyboard below may be null and is then
        // printed as null.
        if (currentKeyboard != null) {
            Keyboard keyboard = currentKeyboard.get();
            if (keyboard instanceof EmojiSearchAware) {
                pw.println("--- begin currentKeyboard ---");
                ((EmojiSearchAware)keyboard).dump(pw, verbose);
                pw.println("--- end currentKeyboard ---");
            } else {
                String keyboardClassName = (keyboard != null) ? keyboard.getClass().getSimpleName() : null;
                pw.println("  currentKeyboard = " + keyboardClassName);
            }
        } else {
            pw.println("  currentKeyboard = null");
        }
    }

    /**
     * Returns null when no ExtensionInfoPair is registered; otherwise its info, which may itself
     * be null, as onDeactivate checks.
     */
    private static ExtensionInfoPair.ExtensionInfo getExtensionInfo() {
        ExtensionInfoPair extensionInfoPair =
                ExtensionRegistry.getInstance().getExtension(ExtensionInfoPair.class);
        return (extensionInfoPair == null) ? null : extensionInfoPair.info;
    }

    /**
     * Held weakly, so this reference alone does not keep the keyboard reachable; dump reads it.
     */
    public WeakReference<Keyboard> currentKeyboard;

    public KeyEventKind currentKeyboardType;
}
