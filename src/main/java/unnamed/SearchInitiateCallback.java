/*
 * Answers a search action by sending the stored query as key data with code -300000, the
 * INITIATE_SEARCH code.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.search.keyboard.SearchKeyboard;

public final class SearchInitiateCallback implements SearchCallback {
	public final SearchKeyboard keyboard;
	public final String query;

	public SearchInitiateCallback(SearchKeyboard searchKeyboard, String str) {
		keyboard = searchKeyboard;
		query = str;
	}

	@Override
	public final void onSearchAction() {
		ImeKeyEvent event = ImeKeyEvent.create(new KeyData(-300000, null, query));
		keyboard.delegate.sendKeyEvent(event);
	}
}
