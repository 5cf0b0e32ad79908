/*
 * Places a wrap-content popup next to a visible frame rectangle, turning screen coordinates into
 * offsets from an anchor view. updatePosition measures the content, reads the anchor's on-screen
 * location and puts the popup below the frame or above it. setVisibleFrame reapplies this to a
 * showing popup, and until a frame is set an empty rectangle at the bottom of the display is used.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupPositioner {
    public final PopupWindow popupWindow;
    public final Context context;
    public final View anchorView;
    public final int[] anchorLocation = new int[2];
    public final int[] position = new int[2];
    public final Rect defaultBounds;
    public final View popupContent;
    public Rect visibleFrame;

    public PopupPositioner(Context context, View view, View view2) {
        // -2 is WRAP_CONTENT for both width and height.
        this.popupWindow = new PopupWindow(view, -2, -2);
        this.context = context;
        this.popupContent = view;
        // 0 forces left-to-right layout regardless of locale.
        this.popupContent.setLayoutDirection(0);
        this.anchorView = view2;
        int displayHeight = ConfigUtil.getDisplayHeight(this.context);
        this.defaultBounds = new Rect(0, displayHeight, 0, displayHeight);
        resetVisibleFrame();
    }

    public final void setVisibleFrame(Rect rect) {
        if (rect != null) {
            this.visibleFrame = rect;
            if (this.popupWindow.isShowing()) {
                updatePosition();
                // -1 for width and height keeps the popup's current size and only moves it.
                this.popupWindow.update(this.position[0], this.position[1], -1, -1);
            }
        }
    }

    public final void resetVisibleFrame() {
        this.visibleFrame = this.defaultBounds;
    }

    final void updatePosition() {
        // Zero specs are UNSPECIFIED, so the height is the content's natural height.
        this.popupContent.measure(0, 0);
        int measuredHeight = this.popupContent.getMeasuredHeight();
        ViewUtil.getLocation(this.anchorView, this.anchorLocation);
        int displayHeight = ConfigUtil.getDisplayHeight(this.context);
        // The frame bottom is clamped to the display. For example, with display 2000 and a frame
        // of bottom 2100 and height 300, bottom is 2000 and top 1700.
        int bottom = this.visibleFrame.bottom < displayHeight ? this.visibleFrame.bottom : displayHeight;
        int top = bottom - this.visibleFrame.height();
        // Show below the frame when there is room, otherwise above it.
        if (this.visibleFrame.bottom < displayHeight - measuredHeight) {
            this.position[0] = this.visibleFrame.left - this.anchorLocation[0];
            this.position[1] = bottom - this.anchorLocation[1];
            return;
        }
        this.position[0] = this.visibleFrame.left - this.anchorLocation[0];
        this.position[1] = (top - measuredHeight) - this.anchorLocation[1];
    }
}
