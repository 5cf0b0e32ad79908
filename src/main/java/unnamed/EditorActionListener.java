/*
 * Submits the text view's current contents as a query to the editable keyboard whenever the editor
 * reports any action.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.search.keyboard.EditableKeyboard;

public final class EditorActionListener implements TextView.OnEditorActionListener {

	public final EditableKeyboard keyboard;

	public EditorActionListener(EditableKeyboard editableKeyboard) {
		keyboard = editableKeyboard;
	}

	/**
	 * Both the action id and the key event are ignored; returning true tells the text view the
	 * action was handled.
	 */
	@Override
	public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
		keyboard.submitQuery(textView.getText().toString());
		return true;
	}
}
