package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * The service's layout inflater: a copy of the base inflater that keeps its factories, and makes
 * copies of itself for other contexts.
 */
public final class LayoutInflaterWrapper extends LayoutInflater {

  public LayoutInflaterWrapper(LayoutInflater original) {
    super(original, original.getContext());
  }

  private LayoutInflaterWrapper(LayoutInflater original, Context newContext) {
    super(original, newContext);
  }

  @Override
  public LayoutInflater cloneInContext(Context newContext) {
    return new LayoutInflaterWrapper(this, newContext);
  }
}
