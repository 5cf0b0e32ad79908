/*
 * Shows a clickable overlay above an anchor view and dims the keyboard window while the overlay is
 * up. attachButton must run before dimWindow, because dimWindow reads the anchor set there.
 * undimWindow reverses what dimWindow did.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public final class OverlayController {


	public final OverlayManager overlayManager;
	public View anchorView;
	public View overlayView;


	public OverlayController(OverlayManager overlayManager2) {
		overlayManager = overlayManager2;
	}

	/**
	 * Replaces any earlier anchor and overlay, then makes the overlay view clickable and enabled.
	 */
	public final void attachButton(int i, View view, View.OnClickListener onClickListener) {
		anchorView = view;
		overlayView = overlayManager.getView(i);
		overlayView.setOnClickListener(onClickListener);
		overlayView.setEnabled(true);
	}

	public final void dimWindow(Window window) {
		if (window == null) {
			Logger.error("Keyboard is not attached to a window, cannot dim overlay");
			return;
		}
		// The window flag is set before the overlay is shown; undimWindow clears the same flag.
		window.setDimAmount(0.43f);
		window.addFlags(2);
		View view = overlayView;
		if (view != null) {
			// The overlay's layout params must be MarginLayoutParams or this cast throws; if they
			// are null, the window stays dimmed but no overlay is shown.
			ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
			if (marginLayoutParams != null) {
				Rect rect = new Rect();
				Rect rect2 = new Rect();
				anchorView.getWindowVisibleDisplayFrame(rect2);
				ViewUtils.getVisibleRect(anchorView, rect);
				// The overlay height is the gap between the top of the visible display frame and
				// the top of the anchor's visible area. Example: a frame top of 80 and an anchor
				// top of 1200 give a height of 1120.
				marginLayoutParams.height = rect.top - rect2.top;
				view.setLayoutParams(marginLayoutParams);
				overlayManager.showPopupView(view, anchorView, 1024, 0, 0, null);
			}
		}
	}

	public final void undimWindow(Window window) {
		if (window == null) {
			Logger.error("Keyboard is not attached to a window, cannot remove overlay");
			return;
		}
		window.clearFlags(2);
		// The flag is cleared even when no overlay was attached; only the popup dismissal depends
		// on overlayView.
		if (overlayView != null) {
			overlayView.clearAnimation();
			overlayManager.dismissPopupView(overlayView, null, true);
		}
	}
}
