/*
 * Prewarms a keyboard's views off the main thread, preparing the header first and then the body,
 * always in that order.
 */
package unnamed;

public final class EmojiPrewarmer implements Prewarmable {
	@Override
	public final void prewarm(Keyboard emojiSearchResultKeyboard, KeyEventKind keyboardTypes) {
		if (emojiSearchResultKeyboard != null) {
			// The body task is added as a listener on the future for the header task, so it runs
			// on the same background executor after the header task finishes. A null keyboard
			// schedules nothing.
			ExecutorProvider.instance.backgroundExecutor.submit(new PrewarmHeaderTask(this, emojiSearchResultKeyboard))
					.addListener(new PrewarmBodyTask(this, emojiSearchResultKeyboard), ExecutorProvider.instance.backgroundExecutor);
		}
	}

	@Override
	public final boolean shouldPrewarm() {
		return true;
	}
}
