package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Incognito mode: set from the editor while enabled; views handed to the controller are marked
 * activated while it is on, so their styles can show the mode.
 */
public class IncognitoModeController {
  public final Context context;
  public boolean enabled = true;
  public boolean incognito;
  private final Set<View> views = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

  public IncognitoModeController(Context context) {
    this.context = context;
  }

  public void setIncognito(boolean incognito) {
    if (this.incognito == incognito) {
      return;
    }
    this.incognito = incognito;
    for (View view : views) {
      view.setActivated(incognito);
    }
  }

  public void applyToView(View view) {
    if (view == null) {
      return;
    }
    if (!views.contains(view)) {
      views.add(view);
    }
    view.setActivated(incognito);
  }
}
