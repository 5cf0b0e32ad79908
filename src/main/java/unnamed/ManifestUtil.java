package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads manifests: JSON objects with a name and a version. */
public final class ManifestUtil {
  private ManifestUtil() {}

  /** The manifest of the text, or null when there is none or it can't be read. */
  public static PackManifest toManifest(String data) {
    if (data == null) {
      return null;
    }
    try {
      JSONObject json = new JSONObject(data);
      return new PackManifest(json.getString("name"), json.getInt("version"), data);
    } catch (JSONException e) {
      Logger.warn("ManifestUtil", "Bad manifest: %s", e);
      return null;
    }
  }
}
