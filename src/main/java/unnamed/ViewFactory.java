package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Makes the views of the input method from their layouts, with the service's theme. */
public class ViewFactory {
  public final Context context;

  public ViewFactory(Context context) {
    this.context = context;
  }

  public View createView(int layoutResId, ViewGroup parent) {
    return LayoutInflater.from(context).inflate(layoutResId, parent, false);
  }
}
