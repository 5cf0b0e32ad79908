/*
 * Resets the specializer's search box to the empty state if the specializer is still active when
 * this runs.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.search.emoji.SearchKeyboardEmojiSpecializer;

public final class SpecializerRunnable implements Runnable {
	public final SearchKeyboardEmojiSpecializer specializer;

	public SpecializerRunnable(SearchKeyboardEmojiSpecializer searchKeyboardEmojiSpecializer) {
		this.specializer = searchKeyboardEmojiSpecializer;
	}

	@Override
	public final void run() {
		// When inactive, the search box is left unchanged.
		if (specializer.active) {
			specializer.searchBox.update(SearchKeyboardEmojiSpecializer.emptyState());
		}
	}
}
