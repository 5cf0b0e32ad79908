/*
 * Sends a key event with code -10060 and no data through the specializer's delegate on each click.
 */
package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.search.emoji.SearchKeyboardEmojiSpecializer;

public final class EmojiSpecializerClickListener implements View.OnClickListener {
	public final SearchKeyboardEmojiSpecializer specializer;

	public EmojiSpecializerClickListener(SearchKeyboardEmojiSpecializer specializer2) {
		this.specializer = specializer2;
	}

	@Override
	public final void onClick(View view) {
		specializer.delegate.sendKeyEvent(ImeKeyEvent.create(new KeyData(-10060, null, null)));
	}
}
