package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.dataservice.download.DataPackageDef;
import com.google.android.inputmethod.japanese.R;

/**
 * Gives the update check URL of a data package: the package's own theme_index_url extra value,
 * else {@code <base><package_id>.json}, where the base is the preference data_package_update_url
 * or, unset, the string flag of that name.
 */
public class UpdateUrlProvider {
  public static final String PREF_KEY_BASE_URL = "data_package_update_url";
  private static final UpdateUrlProvider INSTANCE = new UpdateUrlProvider();

  public static UpdateUrlProvider getInstance() {
    return INSTANCE;
  }

  public String getUrl(Context context, DataPackageDef def) {
    String url = def.extraValues == null
        ? null : def.extraValues.getString(R.id.theme_index_url, null);
    if (url != null) {
      return url;
    }
    String base = PreferenceStore.getInstance(context).getString(
        PREF_KEY_BASE_URL, FeatureFlags.instance.getString(R.string.data_package_update_url));
    return base + def.packageAppId + ".json";
  }
}
