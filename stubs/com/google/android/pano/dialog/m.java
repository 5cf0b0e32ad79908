// stubs/: small replacement for the pano dialog library's dialog activity, written from its
// callers in this project: a(content, actions) shows the content pane beside the action list.
package com.google.android.pano.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class m extends Activity {
  public void a(ContentFragment content, ActionFragment actions) {
    LinearLayout panes = new LinearLayout(this);
    FrameLayout contentPane = new FrameLayout(this);
    contentPane.setId(View.generateViewId());
    FrameLayout actionPane = new FrameLayout(this);
    actionPane.setId(View.generateViewId());
    panes.addView(contentPane, new LinearLayout.LayoutParams(0, -1, 1f));
    panes.addView(actionPane, new LinearLayout.LayoutParams(0, -1, 2f));
    setContentView(panes);
    getFragmentManager().beginTransaction()
        .replace(contentPane.getId(), content)
        .replace(actionPane.getId(), actions)
        .commit();
  }
}
