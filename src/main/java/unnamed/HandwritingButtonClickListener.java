/*
 * On each click, asks the handwriting keyboard's delegate to handle a -10058 key event.
 */
package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.search.IEmojiSearchExtension;
import com.google.android.apps.inputmethod.libs.search.emoji.EmojiHandwritingKeyboard;

public final class HandwritingButtonClickListener implements View.OnClickListener {

	public final EmojiHandwritingKeyboard keyboard;

	public HandwritingButtonClickListener(EmojiHandwritingKeyboard emojiHandwritingKeyboard) {
		keyboard = emojiHandwritingKeyboard;
	}

	@Override
	public final void onClick(View view) {
		KeyboardContext keyboardContext = keyboard.delegate;
		// The event data is the fully qualified name of IEmojiSearchExtension. Marking the source
		// INTERNAL sets it apart from events that carry other sources.
		ImeKeyEvent event = ImeKeyEvent.create(new KeyData(-10058, null, IEmojiSearchExtension.class.getName()));
		event.source = EventSource.INTERNAL;
		keyboardContext.sendKeyEvent(event);
	}
}
