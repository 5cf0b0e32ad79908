/*
 * Drives the emoji browsing page on top of the pageable recent-subcategory keyboard, and records
 * search-emoji metrics as key events pass through. initialize must run first: it fills categoryIds
 * from a comma-separated string resource and sets the locale from the current input method entry.
 * consumeEvent looks only at non-UP events. For the commit and subcategory-switch codes it logs a
 * metric, then hands the event to the base class. getSearchExtension reads the extension through a
 * weak reference, and getThemeResId uses it to pick a theme, with a fixed resource as the
 * fallback.
 */
package com.google.android.apps.inputmethod.libs.search.emoji;

import android.content.Context;
import android.util.Printer;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.PageableNonPrimeRecentSubCategoryKeyboard;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import unnamed.EmojiEventType;
import unnamed.EmojiSearchAware;
import unnamed.EmojiSearchLogger;
import unnamed.EntryCallback;
import unnamed.EventAction;
import unnamed.ExperimentChecker;
import unnamed.FeatureFlags;
import unnamed.IdGroups;
import unnamed.KeyData;
import unnamed.ImeKeyEvent;
import unnamed.KeyboardState;
import unnamed.Logger;
import unnamed.Whitespace;
import unnamed.RecentEmojiSyncer;
import unnamed.Splitter;
import unnamed.AttributeReader;
import unnamed.CharMatcher;
import unnamed.CharSeparatorStrategy;

public class EmojiBrowsingKeyboard extends PageableNonPrimeRecentSubCategoryKeyboard implements
        EmojiSearchAware {

    /**
     * Weak, so this keyboard does not keep the extension reachable. It is null until assigned from
     * outside, and getSearchExtension treats a null reference and a cleared referent the same way.
     */
    public WeakReference<EmojiSearchExtension> searchExtensionRef;
    public IdGroups eventLogger;
    /**
     * Rebuilt on each initialize call. Duplicate ids in the resource collapse into one entry.
     */
    public Set<Long> categoryIds = new HashSet<>();
    /**
     * Null when the delegate has no current input method entry.
     */
    public Locale locale;

    @Override
    public final void initialize(Context context, IKeyboardDelegate uiContext,
            KeyboardDef editorState, ImeDef bundle,
            KeyboardType options) {
        Object[] logArgs = new Object[3];
        logArgs[0] = editorState != null ? editorState.className : editorState;
        logArgs[1] = bundle != null ? bundle.id : bundle;
        logArgs[2] = options != null ? options.name : options;
        Logger.trace();
        super.initialize(context, uiContext, editorState, bundle, options);
        // The logger and syncer are created only when this experiment is enabled for the
        // application context. No reference to them is kept here.
        if (ExperimentChecker.instance.isEnabled(appContext, FeatureFlags.instance)) {
            new EmojiSearchLogger();
            new RecentEmojiSyncer();
        }
        // The resource string is a comma-separated list of long ids.
        String stateList = appContext.getString(2131822184);
        categoryIds.clear();
        // The string is split on ',' and AttributeReader turns the pieces into longs, so "3,7"
        // adds ids 3 and 7.
        for (long id :
                AttributeReader.parseLongArray(stateList, new Splitter(new CharSeparatorStrategy(
                    CharMatcher.is(',')), false, Whitespace.INSTANCE, Integer.MAX_VALUE))) {
            categoryIds.add(id);
        }
        IInputMethodEntry entry = uiContext.getCurrentInputMethodEntry();
        locale = entry == null ? null : entry.getLanguageTag().toLocale();
    }

    @Override
    public final void onKeyboardViewCreated(SoftKeyboardView softKeyboardView, KeyboardViewDef info) {
        super.onKeyboardViewCreated(softKeyboardView, info);
        KeyboardViewDef.Type viewType = info.type;
    }

    @Override
    public final void onActivate(EditorInfo editorInfo, Object obj) {
        Object[] logArgs = new Object[2];
        logArgs[0] = editorInfo.packageName;
        logArgs[1] = obj != null ? obj.toString() : null;
        Logger.trace();
        super.onActivate(editorInfo, obj);
    }

    @Override
    public final void dump(Printer printer, boolean dumpAll) {
        printer.println(getClass().getSimpleName());
        boolean isActive = active;
        printer.println("  isActive = " + isActive);
        boolean flag = FeatureFlags.instance.isEnabled(2131427359);
        printer.println("  emoji_handwriting_enabled = " + flag);
    }

    @Override
    public final boolean consumeEvent(ImeKeyEvent event)
    {
        Object[] logArgs = { event };
        Logger.debug("EmojiBrowsingKeyboard", "consumeEvent: %s", logArgs);
        boolean consumed;
        // UP events skip the metric logging and go straight to the base class.
        if (event.action == EventAction.UP) {
            consumed = super.consumeEvent(event);
        } else {
            KeyData keyData = event.getKeyData();
            // With no key data the event is reported as not consumed, and the base class never
            // sees it.
            if (keyData == null) {
                consumed = false;
                return consumed;
            }
            // Commit key: logs a shared-emoji metric tagged with the keyboard type. The event then
            // falls through, so the result comes from super.consumeEvent.
            if (keyData.code == -10027) {
                Object[] traceArgs = { keyData.data };
                Logger.trace();
                // The mask keeps only the sub-category bits of currentStates.
                delegate.getMetricsLogger().logEvent(EmojiEventType.SEARCH_EMOJI_SHARED, keyboardType, Long.valueOf(currentStates & KeyboardState.SUB_CATEGORY_STATES_MASK));
            } else if (keyData.code == -10041) {
                Object data = keyData.data;
                if ((data instanceof String)) {
                    long subCategoryState = KeyboardState.getStateValue((String)keyData.data);
                    delegate.getMetricsLogger().logEvent(EmojiEventType.SEARCH_EMOJI_CATEGORY_SWITCHED, Long.valueOf(subCategoryState));
                } else {
                    Logger.info("EmojiBrowsingKeyboard", "SWITCH_SUB_CATEGORY received without valid subcategory. Actual data: %s", new Object[] { keyData.data });
                }
                super.consumeEvent(event);
                consumed = true;
                return consumed;
            }
            consumed = super.consumeEvent(event);
        }
        return consumed;
    }

    /**
     * Returns null, with a warning, when the reference was never set or its referent has been
     * collected. Callers must handle null.
     */
    final EmojiSearchExtension getSearchExtension() {
        if (searchExtensionRef == null) {
            Logger.warn("EmojiBrowsingKeyboard", "extension should be set when keyboard is created", new Object[0]);
            return null;
        }
        EmojiSearchExtension searchExtension = searchExtensionRef.get();
        if (searchExtension == null) {
            Logger.warn("EmojiBrowsingKeyboard", "extension should be set when keyboard is created", new Object[0]);
            return null;
        }
        return searchExtension;
    }

    /**
     * Takes the theme from the search extension when one is reachable, otherwise returns a fixed
     * fallback theme resource.
     */
    final int getThemeResId() {
        EmojiSearchExtension searchExtension = getSearchExtension();
        if (searchExtension != null) {
            return searchExtension.getResourceId();
        }
        return 2131689811;
    }

    /**
     * Holds one mutable string in a public field and implements EntryCallback.
     */
    static class StringHolder implements EntryCallback {
        public String value;

        public StringHolder(String str) {
            this.value = str;
        }
    }

}
