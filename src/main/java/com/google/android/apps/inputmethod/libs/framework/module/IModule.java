package com.google.android.apps.inputmethod.libs.framework.module;

import com.google.android.apps.inputmethod.libs.framework.core.IDumpable;

import unnamed.ISearchExtension;

/** A module of the keyboard, loaded by its interface; it can dump its state. */
public interface IModule extends ISearchExtension, IDumpable {}
