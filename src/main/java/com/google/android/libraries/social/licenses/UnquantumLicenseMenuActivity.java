/*
 * Shows the license list screen. The activity puts a LicenseListFragment into its container and
 * lets the action bar's up button close the screen. When the list reports a selection, it opens
 * UnquantumLicenseActivity with the chosen license passed as the "license" extra.
 */
package com.google.android.libraries.social.licenses;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import unnamed.License;
import unnamed.LicenseListFragment;
import unnamed.LicenseListener;
import unnamed.FragmentManager;
import unnamed.ThemedActivity;

/**
 * Displays a list of open source libraries and their licenses.
 */
public final class UnquantumLicenseMenuActivity extends ThemedActivity
    implements LicenseListener {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2130968890);

    if (getActionBar() != null) {
      getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    FragmentManager fragmentManager = getSupportFragmentManager();
    // The check prevents a second list fragment from being added after recreation, when the
    // fragment manager has already restored the existing one.
    if (!(fragmentManager.findFragmentById(2131691433) instanceof LicenseListFragment)) {
      LicenseListFragment fragment = new LicenseListFragment();
      fragmentManager
          .beginTransaction()
          .replace(2131691433, fragment)
          .commit();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // Up finishes this activity and returns to whatever launched it.
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onLicenseSelected(License license) {
    Intent intent = new Intent(this, UnquantumLicenseActivity.class);
    intent.putExtra("license", license);
    startActivity(intent);
  }
}
