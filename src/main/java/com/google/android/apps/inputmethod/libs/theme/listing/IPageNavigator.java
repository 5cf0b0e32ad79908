package com.google.android.apps.inputmethod.libs.theme.listing;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;

/** Opens the theme screens' pages and closes their dialogs. */
public interface IPageNavigator {
  void startPageForResult(Intent intent, Bundle options);

  void showDialog(DialogFragment dialog);

  void dismissDialog();
}
