/*
 * Pageable keyboard driven by the emoticon extension: it holds the emoticon panel that
 * EmoticonExtension.onActivate creates on first show and applies to the body view. Initialization
 * defers to the base class and, when the emoticon keyboard experiment flag is enabled, also
 * constructs a logger and a helper. Key events pass through consumeEvent, which logs shared
 * emoticons for one key code before handing every event to the base class.
 */
package com.google.android.apps.inputmethod.libs.search.emoji;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;

import com.google.android.apps.inputmethod.libs.framework.keyboard.PageableNonPrimeKeyboard;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

import unnamed.EmojiEventType;
import unnamed.EmojiSearchLogger;
import unnamed.EmoticonKeyboardHelper;
import unnamed.ExperimentChecker;
import unnamed.FeatureFlags;
import unnamed.IdGroups;
import unnamed.KeyData;
import unnamed.ImeKeyEvent;
import unnamed.Logger;

/**
 * Emoticon keyboard for emoji search
 */
public class EmoticonKeyboard extends PageableNonPrimeKeyboard {
    public static String TAG = "EmoticonKeyboard";
    /**
     * Null until EmoticonExtension.onActivate first shows this keyboard, which assigns and then
     * reuses it.
     */
    public IdGroups emoticonPanel;

    @Override
    public final void initialize(Context context, IKeyboardDelegate keyboardContext,
            KeyboardDef editorState, ImeDef def, KeyboardType keyEventKind) {
        // Base initialization runs before the experiment check, which reads this.context.
        super.initialize(context, keyboardContext, editorState, def, keyEventKind);
        if (ExperimentChecker.instance.isEnabled(this.context, FeatureFlags.emoticonKeyboard)) {
            new EmojiSearchLogger();
            new EmoticonKeyboardHelper();
        }
    }

    @Override
    public final void onKeyboardViewCreated(SoftKeyboardView view, KeyboardViewDef viewInfo) {
        super.onKeyboardViewCreated(view, viewInfo);
        KeyboardViewDef.Type viewType = viewInfo.type;
    }

    @Override
    public final boolean consumeEvent(ImeKeyEvent ke) {
        KeyData keyData = ke.getKeyData();
        // Only key code -10027 is inspected; String data is logged as a shared emoticon, and any
        // other data only produces a warning.
        if (keyData != null && keyData.code == -10027) {
            if (keyData.data instanceof String) {
                keyboardContext.getMetricsLogger().logEvent(EmojiEventType.EMOTICON_SHARED,
                        keyData.data);
            } else {
                Logger.w(TAG, "KeyData with code CustomizedKeycode.SHORT_TEXT is not a string");
            }
        }
        // Every event, logged or not, is still handled by the base class, whose result is
        // returned.
        return super.consumeEvent(ke);
    }
}
