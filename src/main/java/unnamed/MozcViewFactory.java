package unnamed;

import android.content.Context;

/** The view factory of the Japanese input method. */
public final class MozcViewFactory extends ViewFactory {
  public MozcViewFactory(Context context) {
    super(context);
  }
}
