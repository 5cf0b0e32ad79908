package com.google.android.apps.inputmethod.libs.framework.core;

import android.text.TextUtils;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;

import java.util.Arrays;

/**
 * An basic implementation of {@link IInputMethodEntry} as store of metadata.
 */
public final class InputMethodEntry implements IInputMethodEntry {

  /**
   * Only the language tag, the variant and the IME descriptor id take part in equality. The
   * delegate and the other ImeDef fields are ignored.
   */
  public final ImeDef imeDef;
  public final LanguageTag languageTag;
  public final String variant;
  public final Delegate delegate;

  public InputMethodEntry(ImeDef imeDef, LanguageTag languageTag, String variant, Delegate delegate) {
    this.imeDef = imeDef;
    this.variant = variant;
    this.languageTag = languageTag;
    this.delegate = delegate;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof InputMethodEntry)) {
      return false;
    }
    InputMethodEntry im = (InputMethodEntry) o;
    // languageTag must be non-null or this throws. TextUtils.equals treats two null variants or
    // ids as equal.
    return languageTag.equals(im.languageTag) && TextUtils.equals(variant, im.variant)
        && TextUtils.equals(imeDef.descriptor.id, im.imeDef.descriptor.id);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the three values equals compares. Keep the two methods in step.
    return Arrays.hashCode(new Object[] {languageTag, variant, imeDef.descriptor.id});
  }

  @Override
  public ImeDef getImeDef() {
    return imeDef;
  }

  /**
   * @see IInputMethodEntry#getLanguageTag()
   */
  @Override
  public LanguageTag getLanguageTag() {
    return languageTag;
  }

  @Override
  public LanguageTag getImeLanguageTag() {
    return imeDef.languageTag;
  }

  /**
   * @see IInputMethodEntry#getVariant()
   */
  @Override
  public String getVariant() {
    return variant;
  }

  @Override
  public boolean alwaysShowSuggestions() {
    return imeDef.alwaysShowSuggestions;
  }

  @Override
  public boolean useAsciiPasswordKeyboard() {
    return imeDef.useAsciiPasswordKeyboard;
  }

  @Override
  public boolean isAsciiCapable() {
    return imeDef.isAsciiCapable;
  }

  @Override
  public String getDisplayName(int displayMode) {
    // The name is recomputed by the delegate on every call and is never stored here.
    return delegate.getDisplayName(this, displayMode);
  }

  /**
   * Interface of the delegate to help the calculation of IME entry properties. It will be set
   * when creating a {@link InputMethodEntry}.
   */
  public interface Delegate {
    /**
     * @return the translated name for generic usage for this input method entry.
     */
    String getDisplayName(IInputMethodEntry imEntry, int displayMode);
  }
}
