package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.IAccessPointOneTapFeatureProvider;
import com.google.android.apps.inputmethod.libs.framework.core.Preferences;

import java.util.Map;

/**
 * The access point that one tap on the access points key launches: the one the user last
 * launched, remembered in the preferences. None until one was launched.
 */
public final class AccessPointFeatureProviderImpl implements IAccessPointOneTapFeatureProvider {
  private static final String PREF_KEY = "access_point_one_tap_id";

  private final Context context;

  public AccessPointFeatureProviderImpl(Context context) {
    this.context = context;
  }

  @Override
  public String getAccessPointId() {
    return Preferences.getInstance(context).getString(PREF_KEY, null);
  }

  @Override
  public Map<String, Object> getParams() {
    return null;
  }

  @Override
  public void onLaunched() {
  }

  @Override
  public void setLastLaunched(String accessPointId) {
    Preferences.getInstance(context).putString(PREF_KEY, accessPointId);
  }
}
