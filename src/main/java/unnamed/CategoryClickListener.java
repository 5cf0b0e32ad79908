package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.apps.inputmethod.libs.search.keyboard.GifKeyboard;

/** A tap on a category of the bar shows that category's GIFs. */
public final class CategoryClickListener implements View.OnClickListener {
  public final GifKeyboard keyboard;
  public final Context context;

  public CategoryClickListener(GifKeyboard keyboard, Context context) {
    this.keyboard = keyboard;
    this.context = context;
  }

  @Override
  public void onClick(View view) {
    keyboard.onCategorySelected(view);
  }
}
