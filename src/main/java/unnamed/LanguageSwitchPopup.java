package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.google.android.apps.inputmethod.libs.framework.core.InputView;
import com.google.android.apps.inputmethod.libs.framework.core.LanguageSwitchIndicatorView;

/**
 * The indicator of the new language shown at the cursor after a language switch, below it or,
 * without room, above it; it closes by itself after the indicator's duration.
 */
public final class LanguageSwitchPopup {
  public final Context context;
  public final View anchorView;
  public final Handler handler = new Handler(Looper.getMainLooper());
  public final LanguageSwitchIndicatorView belowIndicator;
  public final LanguageSwitchIndicatorView aboveIndicator;
  public final Runnable dismissRunnable = this::dismiss;
  public LanguageSwitchIndicatorView currentIndicator;
  public PopupWindow popupWindow;
  public boolean showBelow = true;

  public LanguageSwitchPopup(Context context, InputView inputView) {
    this.context = context;
    this.anchorView = inputView;
    this.belowIndicator = new LanguageSwitchIndicatorView(context);
    this.aboveIndicator = new LanguageSwitchIndicatorView(context);
  }

  public void dismiss() {
    handler.removeCallbacks(dismissRunnable);
    if (popupWindow != null) {
      popupWindow.dismiss();
    }
  }
}
