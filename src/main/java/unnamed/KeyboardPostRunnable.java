/*
 * Resets the search keyboard's search box to the empty state, but only if the keyboard is still
 * active when this runs.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.search.keyboard.SearchKeyboard;

final class KeyboardPostRunnable implements Runnable {
	public final KeyboardReadyCallback outer;

	KeyboardPostRunnable(KeyboardReadyCallback callback) {
		outer = callback;
	}

	@Override
	public final void run() {
		// Posting delays the run, so the active check happens at run time; a keyboard deactivated
		// in between is left alone.
		if (outer.keyboard.active) {
			outer.keyboard.searchBox.update(SearchKeyboard.emptyState());
		}
	}
}
