/*
 * Declares an extension type that adds no members to IBasicExtension.
 */
package com.google.android.apps.inputmethod.libs.search;

import com.google.android.apps.inputmethod.libs.framework.module.IBasicExtension;

public interface IDoodleExtension extends IBasicExtension
{
}
