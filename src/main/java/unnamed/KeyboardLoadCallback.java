/*
 * Receives the result of a keyboard spec request made by KeyboardLoader and reports a keyboard
 * instance to the caller's callback. The loader's weak owner reference decides delivery: once the
 * owner has been collected, the result is dropped and only logged. A loaded spec names the
 * keyboard class. That class is instantiated with no arguments through the class loader of the
 * loader's context.
 */
package unnamed;

final class KeyboardLoadCallback implements KeyboardSpecCallback {
    public final KeyboardLoader loader;
    public final KeyEventKind keyboardType;
    public final KeyboardProvider.Callback callback;

    KeyboardLoadCallback(KeyboardLoader loader, KeyEventKind keyboardType, KeyboardProvider.Callback callback) {
        this.loader = loader;
        this.keyboardType = keyboardType;
        this.callback = callback;
    }

    @Override
    public final void onSpecLoaded(EditorState editorState) {
        // Skip delivery once the owner has been garbage collected.
        if (loader.ownerRef.get() != null) {
            KeyboardLoader loader = this.loader;
            KeyEventKind keyboardType = this.keyboardType;
            KeyboardProvider.Callback callback = this.callback;
            // A null spec is passed on as it is, with no keyboard.
            if (editorState == null) {
                callback.onKeyboardLoaded(keyboardType, null, editorState);
            } else {
                SoftKeyboard keyboard =
                        (SoftKeyboard)
                                ContentObservers.newInstance(loader.context.getClassLoader(), editorState.className, new Object[0]);
                // If no instance can be created, the caller is answered as for a null state.
                if (keyboard != null) {
                    callback.onKeyboardLoaded(keyboardType, keyboard, editorState);
                } else {
                    callback.onKeyboardLoaded(keyboardType, null, null);
                }
            }
        } else {
            Logger.logCallbackGone();
        }
    }
}
