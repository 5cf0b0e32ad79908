/*
 * Adds no members of its own and only places the Japanese extension under the ISearchExtension
 * contract.
 */
package com.google.android.apps.inputmethod.libs.mozc.extension;

import unnamed.ISearchExtension;

public interface IJapaneseMozcExtension extends ISearchExtension {

}
