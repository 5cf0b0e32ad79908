/*
 * Supplies a view-and-float callback whose body ignores both arguments.
 */
package unnamed;

import android.view.View;

final class NoOpViewSetter implements fl {

  @Override
  public final void a(View view, float value) {
  }

}
