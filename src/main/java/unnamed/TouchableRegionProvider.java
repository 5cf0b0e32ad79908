package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** The popup views that take touches beside the keyboard area. */
public final class TouchableRegionProvider {
  public final List<View> touchableViews = new ArrayList<>();

  public void add(View view) {
    if (!touchableViews.contains(view)) {
      touchableViews.add(view);
    }
  }

  public void remove(View view) {
    touchableViews.remove(view);
  }

  public void clear() {
    touchableViews.clear();
  }
}
