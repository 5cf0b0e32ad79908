package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;
import com.google.android.apps.inputmethod.libs.framework.keyboard.RecentKeyDataManager;

/**
 * The recently used keys of a kind of keyboard: the {@link RecentKeyDataManager} of the keyboard
 * type with the kind's name.
 */
public final class SymbolHistoryStore {
  private SymbolHistoryStore() {}

  public static RecentKeyDataManager getInstance(Context context, KeyEventKind kind) {
    return RecentKeyDataManager.getInstance(context, KeyboardType.fromName(kind.toString()));
  }
}
