/*
 * Answers a search action by posting a search-box reset onto the search keyboard's content view.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.search.keyboard.SearchKeyboard;

public final class KeyboardReadyCallback implements SearchCallback {
	public final SearchKeyboard keyboard;

	public KeyboardReadyCallback(SearchKeyboard searchKeyboard) {
		keyboard = searchKeyboard;
	}

	@Override
	public final void onSearchAction() {
		// post queues the reset on the view's message queue instead of running it inside this
		// callback.
		keyboard.contentView.post(new KeyboardPostRunnable(this));
	}
}
