/*
 * Prepares the keyboard's body view in the background when the keyboard allows prewarming, marking
 * the work as a trace section.
 */
package unnamed;

import android.os.Build;
import android.os.Trace;

final class PrewarmBodyTask implements Runnable {

	public final EmojiPrewarmer parent;
	public final Keyboard view;

	@Override
	public final void run() {
		Keyboard view = this.view;
		// android.os.Trace exists only from API 18, hence the version check around both calls.
		if (Build.VERSION.SDK_INT >= 18) {
			Trace.beginSection("EmojiSearchExtension.prewarm.prepareBodyView");
		}
		try {
			if (view.canPrewarm()) {
				view.prepareView(KeyboardViewInfo.KeyboardViewType.BODY);
			}
		} finally {
			if (Build.VERSION.SDK_INT >= 18) {
				Trace.endSection();
			}
		}
	}

	PrewarmBodyTask(EmojiPrewarmer emojiPrewarmer, Keyboard view) {
		parent = emojiPrewarmer;
		this.view = view;
	}
}
