package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.firstrun.TutorialKeyboardViewHolder;

/** A tap on the tutorial's "tap anywhere to continue" hint plays the lesson again. */
public final class NextClickListener implements View.OnClickListener {
  public final TutorialKeyboardViewHolder holder;

  public NextClickListener(TutorialKeyboardViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    holder.hintView.setVisibility(View.GONE);
    holder.handler.sendEmptyMessage(UiHandler.MSG_START);
  }
}
