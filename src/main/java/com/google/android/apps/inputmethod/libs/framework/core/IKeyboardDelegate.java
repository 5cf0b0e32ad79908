/*
 * Declares what a keyboard uses from its host: the current and enabled input method entries and
 * bundles by language, the keyboard area and view parents per view type, theme, height ratio,
 * metrics and the popup view manager. It also lets a keyboard push work back. A keyboard can
 * dispatch soft key events, request and select candidates, show or hide views, report state and
 * view changes, load a SoftKeyboardView and switch to the previous input bundle.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IKeyboardTheme;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

import java.util.List;
import java.util.Map;

import unnamed.KeyboardContext;

public interface IKeyboardDelegate extends KeyboardContext {
    /**
     * Animators are registered per keyboard view type and are removed with the same type and
     * instance.
     */
    void addKeyboardViewSwitchAnimator(KeyboardViewDef.Type type, IKeyboardViewSwitchAnimator animator);

    void dispatchSoftKeyEvent(Event event);

    IInputMethodEntry getCurrentInputMethodEntry();

    long getCurrentInputMethodEntryLanguageState();

    Map<LanguageTag, List<InputBundle>> getEnabledInputBundlesByLanguage();

    List<IInputMethodEntry> getEnabledInputMethodEntries();

    View getKeyboardArea();

    float getKeyboardHeightRatio();

    IKeyboardTheme getKeyboardTheme();

    ViewGroup getKeyboardViewParent(KeyboardViewDef.Type type);

    /**
     * The shown state is looked up by both keyboard type and view type, while setKeyboardViewShown
     * takes only the view type.
     */
    boolean getKeyboardViewShown(KeyboardType keyboardType, KeyboardViewDef.Type type);

    InputBundle getLastActiveInputBundle();

    IMetrics getMetrics();

    IPopupViewManager getPopupViewManager();

    InputBundle getPreviousInputBundle();

    InputBundle getPreviousInputBundleForLanguage(LanguageTag languageTag);

    ImeDef.PrimeKeyboardType getPrimeKeyboardType();

    void hideKeyboard();

    boolean isAccessPointsEnabled();

    boolean isFullscreenMode();

    boolean isInTutorial();

    SoftKeyboardView loadSoftKeyboardView(IKeyboardViewOwner owner, int layoutId, ViewGroup parent);

    /**
     * Receives the previous and new keyboard state as long values.
     */
    void onKeyboardStateChanged(long oldState, long newState);

    void onKeyboardViewChanged(KeyboardViewDef.Type type);

    void removeKeyboardViewSwitchAnimator(KeyboardViewDef.Type type, IKeyboardViewSwitchAnimator animator);

    /**
     * The argument is the number of candidates asked for.
     */
    void requestCandidates(int count);

    void selectTextCandidate(Candidate candidate, boolean commit);

    void setKeyboardViewShown(KeyboardViewDef.Type type, boolean shown);

    boolean shouldShowGlobeKey();

    void switchToPreviousInputBundle();
}
