package unnamed;

import android.content.DialogInterface;

/**
 * Runs the action (if any) when the dialog's Cancel button is pressed.
 */
final class NegativeButtonListener implements DialogInterface.OnClickListener {
  public final Runnable action;

  NegativeButtonListener(Runnable action) {
    this.action = action;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    if (action != null) {
      action.run();
    }
  }
}
