package unnamed;

import com.google.android.apps.inputmethod.libs.dataservice.download.DataPackageVersion;

import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads an update check answer, {@code {"version": "2.0", "url": "mozcdata-2.0.data", "size": 12}},
 * where the url may be relative to the check URL. The update is there when the version is newer
 * than the current one.
 */
public class JsonResponseParser {
  public UpdateResult parse(String json, String checkUrl, DataPackageVersion current) {
    try {
      JSONObject object = new JSONObject(json);
      UpdateResult result = new UpdateResult();
      result.version = DataPackageVersion.parse(object.getString("version"));
      result.url = URI.create(checkUrl).resolve(object.getString("url")).toString();
      result.size = object.optLong("size", result.size);
      result.hasUpdate = current == null || result.version.compareVersion(current) > 0;
      return result;
    } catch (JSONException | IllegalArgumentException e) {
      Logger.warn("JsonResponseParser", "Bad update info: %s", e);
      return null;
    }
  }
}
