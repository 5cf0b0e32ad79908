/*
 * Shows one licence in a selectable, scrolling text view. onCreate reads a serialized License from
 * the intent extra "license" and finishes at once if the extra is missing. Otherwise it titles the
 * screen with the library name. The action bar's up arrow also finishes the activity.
 */
package com.google.android.libraries.social.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ScrollView;
import android.widget.TextView;

import unnamed.License;

/** Shows the text of the licence given in the extra "license". */
public final class UnquantumLicenseActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    License license = (License) getIntent().getSerializableExtra("license");
    if (license == null) {
      finish();
      return;
    }
    setTitle(license.libraryName);
    if (getActionBar() != null) {
      getActionBar().setDisplayHomeAsUpEnabled(true);
    }
    TextView text = new TextView(this);
    // Converts 16 dp to pixels. At density 2.0 this is 32 px, and the cast drops any fraction, so
    // 1.5 gives 24 and 1.33 gives 21.
    int padding = (int) (16 * getResources().getDisplayMetrics().density);
    text.setPadding(padding, padding, padding, padding);
    text.setTextIsSelectable(true);
    text.setText(license.text);
    ScrollView scroll = new ScrollView(this);
    scroll.addView(text);
    setContentView(scroll);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
