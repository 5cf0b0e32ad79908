/*
 * Sends a key event with code -10060 and no data through the editable keyboard's delegate on each
 * click.
 */
package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.search.keyboard.EditableKeyboard;

public final class KeyboardSendClickListener implements View.OnClickListener {
	public final EditableKeyboard keyboard;

	public KeyboardSendClickListener(EditableKeyboard editableKeyboard) {
		this.keyboard = editableKeyboard;
	}

	@Override
	public final void onClick(View view) {
		keyboard.delegate.sendKeyEvent(ImeKeyEvent.create(new KeyData(-10060, null, null)));
	}
}
