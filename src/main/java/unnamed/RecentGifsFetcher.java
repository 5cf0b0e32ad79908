/*
 * Lists the recently shared GIFs by turning each JSON string in the recent_gifs_shared store back
 * into a GifImage, in the store's order. add stores a GIF as JSON under its id. fromJson reads
 * those same fields, so the key names in the two methods must match. reset has no state to clear.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.search.gif.GifImage;
import com.google.android.apps.inputmethod.libs.search.utils.IServerResponseFetcher;
import com.google.android.apps.inputmethod.libs.search.utils.SearchRequestData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The GIFs shared lately, from the "recent_gifs_shared" store, the latest first: all of them for
 * each request (the Recent category has no further pages to ask for).
 */
public final class RecentGifsFetcher implements IServerResponseFetcher<GifImage> {
  public final RecentItemsStore store;

  public RecentGifsFetcher(Context context) {
    store = RecentItemsStore.getInstance(context, "recent_gifs_shared");
  }

  @Override
  public synchronized List<GifImage> fetch(SearchRequestData request) {
    List<GifImage> gifs = new ArrayList<>();
    // A value that fails to parse is logged and skipped, so the fetch still returns the others.
    for (String value : store.values()) {
      try {
        gifs.add(fromJson(value));
      } catch (JSONException e) {
        Logger.warning("RecentGifsFetcher", "Skipping unreadable recent GIF %s", value);
      }
    }
    return gifs;
  }

  @Override
  public void reset() {}

  /** Records a shared GIF as the latest. */
  public static void add(RecentItemsStore store, GifImage gif) {
    try {
      store.add(gif.id, new JSONObject().put("id", gif.id).put("url", gif.url)
          .put("mimeType", gif.mimeType).put("width", gif.width).put("height", gif.height)
          .toString());
    } catch (JSONException e) {
      // The JSONException is rethrown unchecked instead of being declared.
      throw new IllegalStateException(e);
    }
  }

  static GifImage fromJson(String value) throws JSONException {
    JSONObject json = new JSONObject(value);
    // A missing mimeType falls back to image/gif, and missing width or height to 0; a missing id
    // or url throws.
    return new GifImage(json.getString("id"), json.getString("url"),
        json.optString("mimeType", "image/gif"), json.optInt("width"), json.optInt("height"));
  }
}
