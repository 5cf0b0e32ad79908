package unnamed;

import android.content.Context;
import android.inputmethodservice.InputMethodService;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The status icons of the input method: the icons of its current mode, by resource id, with
 * the context whose resources hold them. An icon added to be shown goes to the status bar.
 */
public final class StatusIcons {
  /** One icon and the context of its resources. */
  public static final class Icon {
    public final int iconResId;
    public final CharSequence description;
    public final Context context;

    Icon(int iconResId, CharSequence description, Context context) {
      this.iconResId = iconResId;
      this.description = description;
      this.context = context;
    }
  }

  public final InputMethodService service;
  public final Map<Integer, Icon> icons = new LinkedHashMap<>();

  public StatusIcons(InputMethodService service) {
    this.service = service;
  }

  public void addIcon(int iconResId, CharSequence description, Context context) {
    addIconWithContext(iconResId, description, context, false);
  }

  public void addIconWithContext(
      int iconResId, CharSequence description, Context context, boolean show) {
    icons.put(iconResId, new Icon(iconResId, description, context == null ? service : context));
    if (show && iconResId != 0) {
      service.showStatusIcon(iconResId);
    }
  }
}
