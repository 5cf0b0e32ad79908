package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.android.apps.inputmethod.libs.framework.core.InputView;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardViewHolder;

/**
 * The floating candidates popup, used with a hardware keyboard: the candidates holder in a popup
 * window shown under the cursor, relative to the input view.
 */
public final class SuggestionPopupController {
  public final Context context;
  public final PopupWindow popupWindow;
  public final View anchorView;
  public final int[] position = new int[2];
  public Rect cursorRect;
  public Rect shownCursorRect;

  public SuggestionPopupController(Context context, KeyboardViewHolder holder, InputView inputView) {
    this.context = context;
    this.anchorView = inputView;
    this.popupWindow = new PopupWindow(holder, ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setClippingEnabled(false);
  }

  /** Follows the cursor: a shown popup moves at once. */
  public void updateCursorRect(Rect newCursorRect) {
    cursorRect = newCursorRect == null ? null : new Rect(newCursorRect);
    if (cursorRect != null && popupWindow.isShowing()) {
      updatePosition();
      popupWindow.update(position[0], position[1], -1, -1);
      shownCursorRect = new Rect(cursorRect);
    }
  }

  /** Puts the popup under the cursor, kept on screen. */
  public void updatePosition() {
    View content = popupWindow.getContentView();
    content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    int width = content.getMeasuredWidth();
    int height = content.getMeasuredHeight();
    int[] anchorLocation = new int[2];
    ViewLocationUtils.getLocationOnScreen(anchorView, anchorLocation);
    int screenWidth = ResourceUtils.getScreenWidth(context);
    int screenHeight = ResourceUtils.getScreenHeight(context);
    int x = Math.max(0, Math.min(cursorRect.left, screenWidth - width));
    int y = cursorRect.bottom + height > screenHeight ? cursorRect.top - height : cursorRect.bottom;
    position[0] = x - anchorLocation[0];
    position[1] = Math.max(0, y) - anchorLocation[1];
    shownCursorRect = new Rect(cursorRect);
  }

  /** A new input: the popup closes and the cursor is unknown again. */
  public void reset() {
    popupWindow.dismiss();
    cursorRect = null;
    shownCursorRect = null;
  }
}
