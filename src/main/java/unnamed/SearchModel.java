package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/** The query of a search tab, in the language it searches. */
public final class SearchModel {
  public final Context context;
  public String query;
  public final Locale locale;

  public SearchModel(Context context, String query, Locale locale) {
    this.context = context;
    this.query = query;
    this.locale = locale;
  }

  public boolean hasText() {
    return !TextUtils.isEmpty(query);
  }
}
