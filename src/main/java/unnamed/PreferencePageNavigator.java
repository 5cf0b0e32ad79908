/*
 * Opens pages and dialogs for a preference fragment: pages are started from the fragment so their
 * results return to it, and dialogs are shown and later found again under one fixed tag.
 */
package unnamed;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.google.android.apps.inputmethod.libs.theme.listing.IPageNavigator;

public final class PreferencePageNavigator implements IPageNavigator
{
  public final PreferenceActivity activity;
  public final Fragment fragment;
  
  public PreferencePageNavigator(PreferenceActivity paramPreferenceActivity, Fragment paramFragment)
  {
    this.activity = paramPreferenceActivity;
    this.fragment = paramFragment;
  }
  
  @Override
  public final void startPageForResult(Intent intent, Bundle options)
  {
	  // Starting the page from the fragment rather than the activity routes the result to the
	  // fragment's onActivityResult.
	  fragment.startActivityForResult(intent, 101, options);
  }
  
  /** Shows the dialog for the fragment, under the tag that dismissDialog looks for. */
  @Override
  public final void showDialog(DialogFragment dialog)
  {
    dialog.setTargetFragment(this.fragment, 0);
    dialog.show(this.activity.getFragmentManager(), "PreferencePageNavigator_Dialog");
  }

  @Override
  public final void dismissDialog()
  {
    Fragment dialog = this.activity.getFragmentManager().findFragmentByTag("PreferencePageNavigator_Dialog");
    // The instanceof check also covers the case where no fragment carries the tag, because
    // findFragmentByTag then returns null.
    if ((dialog instanceof DialogFragment)) {
      ((DialogFragment)dialog).dismiss();
    }
  }
}
