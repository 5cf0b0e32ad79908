// stubs/: small replacement for the pano dialog library's action builder, written from its callers
// in this project: Wu key, Wv title, Ww description, WA checked, WC enabled (clickable), Wx the
// intent to open; fl() builds the Action.
package com.google.android.pano.dialog;

import android.content.Intent;

public class b {
  public String Wu;
  public String Wv;
  public String Ww;
  public boolean WA;
  public boolean WC;
  public Intent Wx;

  public Action fl() {
    return new Action(this);
  }
}
