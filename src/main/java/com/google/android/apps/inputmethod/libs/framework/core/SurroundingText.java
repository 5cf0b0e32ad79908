package com.google.android.apps.inputmethod.libs.framework.core;

/** The text around the cursor: before it, after it, and the selected text. */
public final class SurroundingText {
  public final CharSequence textBeforeCursor;
  public final CharSequence textAfterCursor;
  public final CharSequence selectedText;

  public SurroundingText(CharSequence textBeforeCursor, CharSequence textAfterCursor,
      CharSequence selectedText) {
    this.textBeforeCursor = textBeforeCursor;
    this.textAfterCursor = textAfterCursor;
    this.selectedText = selectedText;
  }
}
