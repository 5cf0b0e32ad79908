/*
 * Click handler on the setup done page that starts the page's feature activity in a new task. It
 * then finishes the first-run activity, which is reached by casting the page's context and so must
 * be a FirstRunActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.firstrun.SetupDonePage;

public final class SetupDoneStartListener implements View.OnClickListener {
  public final SetupDonePage page;
  public final View view;

  @Override
  public final void onClick(View view) {
    SetupDonePage page = this.page;
    Context context = page.getContext();
    Intent intent = new Intent(context, page.featureActivityClass);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
    ((FirstRunActivity) page.getContext()).finish();
  }

  public SetupDoneStartListener(SetupDonePage page, View view) {
    this.page = page;
    this.view = view;
  }
}
