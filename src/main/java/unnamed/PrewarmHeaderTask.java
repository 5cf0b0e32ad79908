/*
 * Prepares the keyboard's header view in the background when the keyboard allows prewarming,
 * marking the work as a trace section.
 */
package unnamed;

import android.os.Build;
import android.os.Trace;

final class PrewarmHeaderTask implements Runnable {

	public final EmojiPrewarmer parent;
	public final Keyboard view;

	@Override
	public final void run() {
		Keyboard view = this.view;
		// android.os.Trace exists only from API 18, so begin and end share the same guard.
		if (Build.VERSION.SDK_INT >= 18) {
			Trace.beginSection("EmojiSearchExtension.prewarm.prepareHeaderView");
		}
		try {
			if (view.canPrewarm()) {
				view.prepareView(KeyboardViewInfo.KeyboardViewType.HEADER);
			}
		} finally {
			if (Build.VERSION.SDK_INT >= 18) {
				Trace.endSection();
			}
		}
	}

	PrewarmHeaderTask(EmojiPrewarmer emojiPrewarmer, Keyboard view) {
		parent = emojiPrewarmer;
		this.view = view;
	}
}
