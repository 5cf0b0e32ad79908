package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

/** The key of the access points panel being long-pressed: its view, its data and its listener. */
public final class PopupPanelState {
  public View view;
  public KeyData keyData;
  public View.OnClickListener listener;
}
