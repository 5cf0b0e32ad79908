/*
 * Declares a search extension type that adds no members to ISearchExtension.
 */
package com.google.android.apps.inputmethod.libs.search;

import unnamed.ISearchExtension;

public interface IEmoticonExtension extends ISearchExtension {}
