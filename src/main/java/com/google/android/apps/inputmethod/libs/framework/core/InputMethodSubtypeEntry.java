/*
 * Adapts an Android InputMethodSubtype to IInputMethodEntry. The variant and the boolean flags are
 * read straight from the subtype's extra values, and both language tags are built from the
 * subtype. The display name and the ImeDef come from the Delegate. The isFallback flag is passed
 * to the delegate as its mustHave argument when the ImeDef is resolved, and it takes part in
 * equality, so one subtype with two different fallback flags gives two unequal entries.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.view.inputmethod.InputMethodSubtype;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;

import java.util.Arrays;

import unnamed.DialogUtils;

/**
 * An implementation of {@link IInputMethodEntry} corresponding to a {@link InputMethodSubtype}
 * in InputMethodManager.
 */
public class InputMethodSubtypeEntry implements IInputMethodEntry {

  public final InputMethodSubtype subtype;
  public final Delegate delegate;
  /**
   * Passed as mustHave to Delegate.getImeDef on every getImeDef call.
   */
  public final boolean isFallback;

  /**
   * The delegate of this class to help fetch information of IME subtype.
   */
  public interface Delegate {
    /**
     * @return the translated name to be used for generic usage.
     */
    public String getDisplayName(InputMethodSubtype subtype);

    /**
     * Tries create an {@link ImeDef} from a {@link InputMethodSubtypeEntry}.
     */
    public ImeDef getImeDef(InputMethodSubtypeEntry entry, boolean mustHave);
  }

  public InputMethodSubtypeEntry(Delegate delegate, InputMethodSubtype subtype,
      boolean isFallback) {
    this.delegate = delegate;
    this.subtype = subtype;
    this.isFallback = isFallback;
  }

  @Override
  public synchronized ImeDef getImeDef() {
    return delegate.getImeDef(this, isFallback);
  }

  @Override
  public LanguageTag getLanguageTag() {
    return LanguageTag.fromString(DialogUtils.getLanguageTag(subtype));
  }

  @Override
  public LanguageTag getImeLanguageTag() {
    // A null subtype gives a null tag string, which is passed to LanguageTag.fromString as it is.
    String tag = subtype == null ? null : DialogUtils.toLanguageTag(subtype.getLocale(), '-');
    return LanguageTag.fromString(tag);
  }

  @Override
  public String getVariant() {
    // Returns the value stored under the "Variant" key of the subtype's extra values, or null when
    // that key is absent.
    return subtype.getExtraValueOf("Variant");
  }

  @Override
  public boolean alwaysShowSuggestions() {
    // Only the presence of the key counts, not its value; a subtype carrying "IsTransliteration"
    // always shows suggestions.
    return subtype.containsExtraValueKey("IsTransliteration");
  }

  @Override
  public boolean useAsciiPasswordKeyboard() {
    return subtype.containsExtraValueKey("UseAsciiPasswordKeyboard");
  }

  @Override
  public boolean isAsciiCapable() {
    return subtype.containsExtraValueKey("AsciiCapable");
  }

  @Override
  public String getDisplayName(int displayMode) {
    // Display mode 0 is the only one supported, because the delegate takes just the subtype and no
    // mode.
    if (displayMode != 0) {
      throw new UnsupportedOperationException();
    }
    return delegate.getDisplayName(subtype);
  }

  @Override
  public int hashCode() {
    // Built from the same two fields that equals compares, so equal entries get equal hash codes.
    return Arrays.hashCode(new Object[] {subtype.hashCode(), isFallback});
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof InputMethodSubtypeEntry)) {
      return false;
    }
    InputMethodSubtypeEntry im = (InputMethodSubtypeEntry) o;
    return isFallback == im.isFallback && subtype.equals(im.subtype);
  }
}
