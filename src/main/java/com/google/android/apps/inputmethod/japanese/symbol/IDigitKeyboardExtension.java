/*
 * Marker interface naming the digit keyboard extension as an openable extension.
 */
package com.google.android.apps.inputmethod.japanese.symbol;

import com.google.android.apps.inputmethod.libs.framework.module.IOpenableExtension;

public abstract interface IDigitKeyboardExtension extends IOpenableExtension
{
}
