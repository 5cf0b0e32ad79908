/*
 * A per-entry policy that narrows a set of language tags to the supported ones and caps the number
 * of secondary languages.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import java.util.Collection;

public interface IMultilingualPolicy {
    Collection<LanguageTag> filterSupportedLanguages(IInputMethodEntry entry, Collection<LanguageTag> languageTags);

    int getMaxNumberOfMultilingualSecondaryLanguages(IInputMethodEntry entry);
}
