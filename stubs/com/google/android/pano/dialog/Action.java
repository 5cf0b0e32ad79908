// stubs/: small replacement for the pano dialog library's action, written from its callers in this
// project: one row of a TV settings list (key, title, description, checked and enabled state, and
// the intent the row opens). Built by b.
package com.google.android.pano.dialog;

import android.content.Intent;

public final class Action {
  final String key;
  final String title;
  final String description;
  final boolean checked;
  final boolean enabled;
  final Intent intent;

  Action(b builder) {
    key = builder.Wu;
    title = builder.Wv;
    description = builder.Ww;
    checked = builder.WA;
    enabled = builder.WC;
    intent = builder.Wx;
  }

  public String getKey() {
    return key;
  }

  public boolean isChecked() {
    return checked;
  }

  public Intent getIntent() {
    return intent;
  }
}
