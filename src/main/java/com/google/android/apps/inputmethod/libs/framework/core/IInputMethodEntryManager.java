/*
 * Declares the service that owns the set of input method entries. It looks up entries by language
 * tag and variant and tracks which entries are enabled and which is current. It switches between
 * entries, manages multilingual secondary languages under a registered policy, and opens language
 * settings or a picker. Changes to the current entry and to the enabled list reach listeners
 * registered through matching add and remove methods.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.os.IBinder;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;

import java.util.Collection;
import java.util.List;

public interface IInputMethodEntryManager {
    public static final String TAG = "InputMethodEntryManager";

    /**
     * Listeners for the current entry and for the enabled list are added and removed in pairs and
     * receive the new entry or the full new list.
     */
    void addCurrentInputMethodEntryChangedListener(CurrentInputMethodEntryChangedListener currentInputMethodEntryChangedListener);

    void addEnabledInputMethodEntriesChangedListener(EnabledInputMethodEntriesChangedListener enabledInputMethodEntriesChangedListener);

    /**
     * Enabling and disabling act on one entry at a time; setEnabledInputMethodEntries takes the
     * whole list at once.
     */
    void disableInputMethodEntry(IInputMethodEntry entry);

    void enableInputMethodEntry(IInputMethodEntry entry);

    IInputMethodEntry findEnabledInputMethodEntryMatchingLanguageTag(LanguageTag languageTag);

    Collection<LanguageTag> getAvailableLanguagesForEnabling();

    IInputMethodEntry getCurrentInputMethodEntry();

    IInputMethodEntry getDefaultInputMethodEntry(LanguageTag languageTag);

    List<IInputMethodEntry> getEnabledInputMethodEntries();

    String getEnabledInputMethodEntriesNameString();

    /**
     * The three multilingual queries take the entry whose secondary languages are in question.
     */
    Collection<LanguageTag> getEnabledMultilingualSecondaryLanguages(IInputMethodEntry entry);

    ImeDef getImeDefForVariant(IInputMethodEntry entry, String variant);

    List<IInputMethodEntry> getInputMethodEntries(LanguageTag languageTag);

    IInputMethodEntry getInputMethodEntry(LanguageTag languageTag, String variant);

    int getMaxNumberOfMultilingualSecondaryLanguages(IInputMethodEntry entry);

    Collection<LanguageTag> getSuggestedLanguagesForEnabling();

    Collection<LanguageTag> getSupportedMultilingualLanguages(IInputMethodEntry entry);

    boolean hasInputMethodEntryMatchingLanguageTag(LanguageTag languageTag);

    boolean hasOtherEnabledLanguagesOfCurrentIme();

    boolean hasOtherSwitchableEntries();

    boolean isExplicitlyEnabled(IInputMethodEntry entry);

    boolean isInputMethodEntryEnabled(IInputMethodEntry entry);

    void launchLanguageSettingActivity(String source);

    /**
     * Takes the IMultilingualPolicy that filters supported languages and caps secondary languages
     * per entry.
     */
    void registerMultilingualPolicy(IMultilingualPolicy multilingualPolicy);

    void removeCurrentInputMethodEntryChangedListener(CurrentInputMethodEntryChangedListener currentInputMethodEntryChangedListener);

    void removeEnabledInputMethodEntriesChangedListener(EnabledInputMethodEntriesChangedListener enabledInputMethodEntriesChangedListener);

    /**
     * Takes both the entry being replaced and its replacement.
     */
    void replaceInputMethodEntry(IInputMethodEntry oldEntry, IInputMethodEntry newEntry);

    void setCurrentInputMethodEntry(IInputMethodEntry entry);

    void setEnabledInputMethodEntries(List<IInputMethodEntry> entries);

    void setOwnerInputMethodToken(IBinder token);

    void showLanguagePickerFromKeyboard(View view);

    /**
     * The boolean argument selects the direction of the switch; the result reports whether a
     * switch happened.
     */
    boolean switchToNextInputMethodEntry(boolean forward);

    void updateMultilingualSetting(IInputMethodEntry entry, List<LanguageTag> languageTags);

    public interface CurrentInputMethodEntryChangedListener {
        void onCurrentInputMethodEntryChanged(IInputMethodEntry entry);
    }

    public interface EnabledInputMethodEntriesChangedListener {
        void onEnabledInputMethodEntriesChanged(List<IInputMethodEntry> entries);
    }

}
