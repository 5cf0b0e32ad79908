package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.GridLayout;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.core.Action;
import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ActionDef;

/**
 * The keys that a long press offers, five a row, one selected. While it is shown the D-pad moves
 * the selection, select picks the selected key and Back closes it; a tap picks its key. The
 * listener is told.
 */
public final class PopupView extends GridLayout {

  /** Told of the key picked in the popup, or of its closing without one. */
  public interface Listener {
    void onPopupKey(KeyData keyData);

    void onPopupCancelled();
  }
  private static final int SELECTED = 0xff4285f4;
  private static final int NORMAL = 0xff303030;

  public Listener listener;
  private final KeyData[] keyData;
  private int selected;

  public PopupView(Context context, ActionDef action) {
    super(context);
    keyData = action.keyData;
    setColumnCount(5);
    for (int i = 0; i < keyData.length; i++) {
      TextView key = new TextView(context);
      key.setText(i < action.texts.length ? action.texts[i] : String.valueOf(keyData[i].data));
      key.setTextColor(Color.WHITE);
      key.setTextSize(24);
      key.setGravity(Gravity.CENTER);
      key.setPadding(12, 12, 12, 12);
      KeyData data = keyData[i];
      // A touch picks the key at once.
      key.setOnClickListener(view -> {
        if (listener != null) {
          listener.onPopupKey(data);
        }
      });
      addView(key);
    }
    select(0);
  }

  private void select(int index) {
    selected = index;
    for (int i = 0; i < getChildCount(); i++) {
      getChildAt(i).setBackgroundColor(i == selected ? SELECTED : NORMAL);
    }
  }

  /** Takes every key event while shown; acts on presses. */
  public boolean consumeEvent(Event event) {
    KeyData data = event.getKeyData();
    if (data == null || event.action != Action.PRESS) {
      return true;
    }
    switch (data.code) {
      case KeyEvent.KEYCODE_DPAD_LEFT:
        select(Math.max(0, selected - 1));
        break;
      case KeyEvent.KEYCODE_DPAD_RIGHT:
        select(Math.min(keyData.length - 1, selected + 1));
        break;
      case KeyEvent.KEYCODE_DPAD_CENTER:
      case KeyEvent.KEYCODE_ENTER:
      case KeyEvent.KEYCODE_BUTTON_A:
        if (listener != null && keyData.length > 0) {
          listener.onPopupKey(keyData[selected]);
        }
        break;
      case KeyEvent.KEYCODE_BACK:
      case KeyEvent.KEYCODE_ESCAPE:
      case KeyEvent.KEYCODE_BUTTON_B:
        if (listener != null) {
          listener.onPopupCancelled();
        }
        break;
      default:
        break;
    }
    return true;
  }
}
