package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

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

  /** Plain tags name framework widgets, as the platform's own inflater resolves them. */
  @Override
  protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
    for (String prefix : new String[] {"android.widget.", "android.webkit.", "android.app."}) {
      try {
        View view = createView(name, prefix, attrs);
        if (view != null) {
          return view;
        }
      } catch (ClassNotFoundException e) {
        // Not in this package: try the next one, then android.view.
      }
    }
    return super.onCreateView(name, attrs);
  }

  @Override
  public LayoutInflater cloneInContext(Context newContext) {
    return new LayoutInflaterWrapper(this, newContext);
  }
}
