/*
 * Describes one input method entry: its definition, its two language tags, its variant, its
 * display names, and its ASCII and suggestion behaviour.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;

public interface IInputMethodEntry {
    /**
     * FULL_NAME, LANGUAGE_NAME and VARIANT_NAME are display name types 0 to 2, passed to
     * getDisplayName.
     */
    public static final int FULL_NAME = 0;
    public static final int LANGUAGE_NAME = 1;
    public static final int VARIANT_NAME = 2;

    boolean alwaysShowSuggestions();

    String getDisplayName(int displayNameType);

    ImeDef getImeDef();

    LanguageTag getImeLanguageTag();

    LanguageTag getLanguageTag();

    String getVariant();

    boolean isAsciiCapable();

    boolean useAsciiPasswordKeyboard();

    public @interface DisplayNameType {
    }
}
