package com.google.android.apps.inputmethod.libs.search;

import com.google.android.apps.inputmethod.libs.framework.module.IOpenableExtension;

/** Marker type of the emoji tab. Its class name keys registration and the last-active-tab preference. */
public interface IEmojiSearchExtension extends IOpenableExtension {}
