/*
 * Handles a tap on the GIF keyboard's retry button by clearing the error views, setting the
 * content state to 1 and repeating the last request.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.android.apps.inputmethod.libs.search.keyboard.GifKeyboard;

/** The error card's try-again button: asks again for the selected category, or for the query. */
public final class RetryClickListener implements View.OnClickListener {
  public final GifKeyboard keyboard;
  public final Context context;

  public RetryClickListener(GifKeyboard keyboard, Context context) {
    this.keyboard = keyboard;
    this.context = context;
  }

  @Override
  public void onClick(View view) {
    keyboard.errorContainer.removeAllViews();
    keyboard.setContentState(1);
    // A selected category wins over the query; with no category and an empty query, only the state
    // changes and nothing is searched.
    if (keyboard.selectedCategoryView != null) {
      keyboard.searchCategory(keyboard.selectedCategoryView, true);
    } else if (!TextUtils.isEmpty(keyboard.getQuery())) {
      keyboard.search(keyboard.getQuery(), true);
    }
  }
}
