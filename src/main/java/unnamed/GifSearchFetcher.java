package unnamed;

import android.content.Context;
import android.net.Uri;

import com.google.android.apps.inputmethod.libs.search.gif.GifImage;
import com.google.android.apps.inputmethod.libs.search.utils.IServerResponseFetcher;
import com.google.android.apps.inputmethod.libs.search.utils.SearchRequestData;
import com.google.android.inputmethod.japanese.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches GIFs from the GIF search server named by the search_url flag, a page at a time:
 * "search" for a query or a category's key, "trending" for the trending category. Asked for
 * {@link #more} of the same query, it gives the next page, until the server says there is none;
 * any other request starts at the first page.
 */
public final class GifSearchFetcher implements IServerResponseFetcher<GifImage> {
  static final String TRENDING = "trending";
  static final int PAGE_SIZE = 4;

  public final String searchUrl;
  public String lastQuery;
  /** Where the next page of lastQuery starts; null once the server has no more. */
  public String next;
  /** Set when the grid is scrolled to its end: the next request wants the next page. */
  public boolean more;

  public GifSearchFetcher(Context context) {
    searchUrl = FeatureFlags.instance.getString(R.string.search_url);
  }

  @Override
  public synchronized List<GifImage> fetch(SearchRequestData request) throws IOException {
    if (!request.query.equals(lastQuery) || !more) {
      lastQuery = request.query;
      next = "0";
    }
    more = false;
    if (next == null) {
      return Collections.emptyList();
    }
    Locale locale = request.locale != null ? request.locale : request.fallbackLocale;
    Uri.Builder uri = Uri.parse(searchUrl).buildUpon()
        .appendPath(TRENDING.equals(request.query) ? "trending" : "search")
        .appendQueryParameter("q", request.query)
        .appendQueryParameter("pos", next)
        .appendQueryParameter("limit", String.valueOf(PAGE_SIZE));
    if (locale != null) {
      uri.appendQueryParameter("locale", locale.toLanguageTag());
    }
    try {
      JSONObject answer = new JSONObject(new String(get(uri.build().toString()), "UTF-8"));
      JSONArray results = answer.getJSONArray("results");
      List<GifImage> gifs = new ArrayList<>();
      for (int i = 0; i < results.length(); i++) {
        JSONObject gif = results.getJSONObject(i);
        gifs.add(new GifImage(gif.getString("id"), gif.getString("url"), "image/gif",
            gif.optInt("width"), gif.optInt("height")));
      }
      String nextPosition = answer.optString("next");
      next = nextPosition.isEmpty() ? null : nextPosition;
      return gifs;
    } catch (JSONException e) {
      throw new ServerException("Unreadable answer: " + e.getMessage());
    }
  }

  @Override
  public synchronized void reset() {
    lastQuery = null;
    next = null;
  }

  /** The body of a GET of the url; an answer other than 200 is a server error. */
  public static byte[] get(String url) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    try {
      connection.setConnectTimeout(10000);
      connection.setReadTimeout(10000);
      if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
        throw new ServerException("HTTP " + connection.getResponseCode() + " for " + url);
      }
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      try (InputStream in = connection.getInputStream()) {
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
          body.write(buffer, 0, n);
        }
      }
      return body.toByteArray();
    } finally {
      connection.disconnect();
    }
  }
}
