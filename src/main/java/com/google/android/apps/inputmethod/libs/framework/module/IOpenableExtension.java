package com.google.android.apps.inputmethod.libs.framework.module;

import unnamed.ISearchExtension;

/**
 * A module that opens its own views over the keyboard.
 */
public interface IOpenableExtension extends ISearchExtension {}
