/*
 * Shows the event list by setting a layout and adding an EventListFragment to its container on
 * first creation only.
 */
package com.google.android.libraries.performance.primes.debug;

import android.os.Bundle;

import unnamed.CompatActivity;
import unnamed.EventListFragment;

/**
 * Very simple activity which shows the events fragment.
 */
public final class PrimesEventActivity extends CompatActivity {

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.primes_show_events_main_activity);
    // Add main fragment.
    if (savedInstanceState == null) {
      // A saved state means the fragment manager restores the earlier fragment, so adding another
      // would show it twice.
      fragmentManager().beginTransaction().add(R.id.container, new EventListFragment()).commit();
    }
  }
}
