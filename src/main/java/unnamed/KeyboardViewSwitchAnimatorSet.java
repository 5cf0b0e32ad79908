/*
 * Plays one switch on every registered animator, in list order, with the same old and new views.
 */
package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardViewSwitchAnimator;

import java.util.ArrayList;
import java.util.List;

/** The switch animators registered for one keyboard view type, run together. */
public final class KeyboardViewSwitchAnimatorSet implements IKeyboardViewSwitchAnimator {

  /**
   * An empty list makes animateSwitch do nothing.
   */
  public final List<IKeyboardViewSwitchAnimator> animators = new ArrayList<>();

  @Override
  public void animateSwitch(View oldView, View newView) {
    for (IKeyboardViewSwitchAnimator animator : animators) {
      animator.animateSwitch(oldView, newView);
    }
  }
}
