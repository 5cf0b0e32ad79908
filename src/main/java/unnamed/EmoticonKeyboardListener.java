/*
 * Wraps another keyboard listener. It first records the ready keyboard's kind and instance on the
 * emoticon extension, then forwards the same call unchanged.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.search.emoji.EmoticonExtension;

import java.lang.ref.WeakReference;

public final class EmoticonKeyboardListener implements KeyboardRegistry.KeyboardListener {
	public final EmoticonExtension extension;
	public final KeyboardRegistry.KeyboardListener listener;

	public EmoticonKeyboardListener(EmoticonExtension emoticonExtension, KeyboardRegistry.KeyboardListener keyboardListener) {
		extension = emoticonExtension;
		listener = keyboardListener;
	}

	@Override
	public final void onKeyboardReady(KeyEventKind keyEventKind, Keyboard keyboard, EditorState editorState) {
		extension.currentKeyboardType = keyEventKind;
		if (keyboard != null) {
			// The keyboard is held only through a WeakReference, so the extension does not keep it
			// reachable; a null keyboard clears the field instead.
			extension.currentKeyboard = new WeakReference<Keyboard>(keyboard);
		} else {
			extension.currentKeyboard = null;
		}
		// Forwarding happens after the extension's fields are updated, so the wrapped listener
		// sees the new state.
		listener.onKeyboardReady(keyEventKind, keyboard, editorState);
	}
}
