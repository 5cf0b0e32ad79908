// stubs/: small replacement for the pano dialog library's action listener, written from its
// callers in this project: told of each click on an enabled action.
package com.google.android.pano.dialog;

public interface f {
  void a(Action action);
}
