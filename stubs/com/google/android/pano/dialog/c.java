// stubs/: small replacement for the pano dialog library's replaceable action list, written from
// its callers in this project: a(actions) replaces the rows shown.
package com.google.android.pano.dialog;

import java.util.ArrayList;

public interface c {
  void a(ArrayList<Action> actions);
}
