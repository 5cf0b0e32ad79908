/*
 * Wraps another keyboard listener. Before forwarding, it hands the emoji search extension to the
 * result and browsing keyboards as a weak reference. Each such keyboard can then reach the
 * extension without keeping it reachable. Other keyboard kinds and null keyboards pass straight
 * through.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.search.emoji.EmojiBrowsingKeyboard;
import com.google.android.apps.inputmethod.libs.search.emoji.EmojiSearchExtension;
import com.google.android.apps.inputmethod.libs.search.emoji.EmojiSearchResultKeyboard;

import java.lang.ref.WeakReference;

public final class ResultKeyboardListener implements KeyboardRegistry.KeyboardListener {

	public final EmojiSearchExtension extension;
	public final KeyboardRegistry.KeyboardListener delegate;

	public ResultKeyboardListener(EmojiSearchExtension emojiSearchExtension, KeyboardRegistry.KeyboardListener keyboardListener) {
		extension = emojiSearchExtension;
		delegate = keyboardListener;
	}

	@Override
	public final void onKeyboardReady(KeyEventKind keyEventKind, Keyboard keyboard, EditorState editorState) {
		if (keyboard != null) {
			// Kinds are compared by reference. The keyboard is cast to the class that matches its
			// kind, so a keyboard of another class under these kinds throws ClassCastException.
			if (keyEventKind == KeyEventKind.of(EmojiSearchExtension.getResultKeyboardId())) {
				((EmojiSearchResultKeyboard) keyboard).extensionRef = new WeakReference(extension);
			} else if (keyEventKind == KeyEventKind.BROWSING) {
				((EmojiBrowsingKeyboard) keyboard).extensionRef = new WeakReference(extension);
			}
		}
		// The call is forwarded in every case, including a null keyboard.
		delegate.onKeyboardReady(keyEventKind, keyboard, editorState);
	}
}
