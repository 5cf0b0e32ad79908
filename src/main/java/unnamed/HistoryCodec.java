package unnamed;

import com.google.android.apps.inputmethod.libs.framework.keyboard.RecentKeyDataManager.KeyHistory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Packs the recently used key texts into one preference string, a JSON array of the texts in the
 * given order, and reads them back.
 */
public final class HistoryCodec {
  private HistoryCodec() {}

  /** The texts of the histories, oldest first; histories without a text are left out. */
  public static String encode(Iterator<KeyHistory> histories) {
    JSONArray array = new JSONArray();
    while (histories.hasNext()) {
      String text = histories.next().getText();
      if (text != null) {
        array.put(text);
      }
    }
    return array.toString();
  }

  /** The texts packed by {@link #encode}; an empty or unreadable string gives an empty list. */
  public static List<Object> decode(String packed) {
    List<Object> items = new ArrayList<>();
    if (packed == null || packed.isEmpty()) {
      return items;
    }
    try {
      JSONArray array = new JSONArray(packed);
      for (int i = 0; i < array.length(); i++) {
        items.add(array.getString(i));
      }
    } catch (JSONException e) {
      Logger.warning("Unreadable key history: %s", packed);
      items.clear();
    }
    return items;
  }
}
