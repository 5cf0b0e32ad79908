/*
 * Hooks an extension receives for app creation, input method service creation and destruction, and
 * input view start and finish, along with a superpack setup strategy and dumping.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.superpacks.SuperpacksSetupStrategy;

import unnamed.AppBase;

public interface IAppExtension extends IDumpable {
    SuperpacksSetupStrategy getSuperpackStrategy(Context context);

    void onCreateApp(AppBase appBase);

    void onCreateService(GoogleInputMethodService googleInputMethodService);

    void onDestroyService(GoogleInputMethodService googleInputMethodService);

    void onFinishInputView();

    void onStartInputView(EditorInfo editorInfo);
}
