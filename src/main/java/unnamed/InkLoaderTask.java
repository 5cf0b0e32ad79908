/*
 * Background task that builds a stroke-logging helper by class name and installs it on an emoji
 * handwriting keyboard. The helper is built from the app's class loader, the context, executor 11
 * and the given config.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.search.emoji.EmojiHandwritingKeyboard;

public final class InkLoaderTask implements Runnable {

	public final EmojiHandwritingKeyboard keyboard;
	public final Context context;
	public final EmojiCategoryKey config;

	@Override
	public final void run() {
		EmojiHandwritingKeyboard emojiHandwritingKeyboard = this.keyboard;
		Context context = this.context;
		EmojiCategoryKey emojiCategoryKey = this.config;
		// If the created object is not an InputTypeUtils, the cast throws ClassCastException.
		InputTypeUtils inkDataBuffer = (InputTypeUtils) ContentObservers.newInstance(context.getClassLoader(), "com.google.android.apps.inputmethod.libs.handwriting.recognition.InkLogger", context,
				ExecutorProvider.getInstance(context).getExecutor(11), 2131623937, emojiCategoryKey);
		// A null result leaves the keyboard's existing strokeBuffer unchanged.
		if (inkDataBuffer != null) {
			emojiHandwritingKeyboard.strokeBuffer = inkDataBuffer;
		}
	}

	public InkLoaderTask(EmojiHandwritingKeyboard emojiHandwritingKeyboard, Context context, EmojiCategoryKey emojiCategoryKey) {
		keyboard = emojiHandwritingKeyboard;
		this.context = context;
		config = emojiCategoryKey;
	}
}
