package com.google.android.apps.inputmethod.libs.search;

import unnamed.ExtensionLifecycle;

/** The module that holds the emoji data; the emoji tabs wait until it is ready. */
public interface IEmojiDataExtension extends ExtensionLifecycle {
  boolean isReady();
}
