package unnamed;

import android.content.DialogInterface;

/**
 * Runs the action (if any) when the dialog's OK button is pressed.
 */
final class PositiveButtonListener implements DialogInterface.OnClickListener {
  public final Runnable action;

  PositiveButtonListener(Runnable action) {
    this.action = action;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    if (action != null) {
      action.run();
    }
  }
}
