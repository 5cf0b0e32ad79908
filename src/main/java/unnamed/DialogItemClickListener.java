package unnamed;

import android.content.DialogInterface;

import java.util.List;

/** Runs the action paired with the chosen item of a settings dialog. */
public final class DialogItemClickListener implements DialogInterface.OnClickListener {
  private final List<Runnable> actions;

  public DialogItemClickListener(List<Runnable> actions) {
    this.actions = actions;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which >= 0 && which < actions.size()) {
      actions.get(which).run();
    }
  }
}
