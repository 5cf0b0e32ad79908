/*
 * Writes two events to a log sink, opens the debug activity and checks that its list fragment
 * shows both. The event written with the later timestamp comes first, and each item is the tag,
 * the timestamp and the message joined by spaces.
 */
package com.google.android.libraries.performance.primes.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListFragment;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.LogSink;

@RunWith(RobolectricTestRunner.class)
public class PrimesEventActivityTest {
  @Test
  public void showsTheRecordedEventsNewestFirst() {
    LogSink sink = new LogSink();
    sink.write("ANDROID_IME_ANDROID_PRIMES", 1L, "counter KEY_EVENT_TAP");
    sink.write("ANDROID_IME_ANDROID_PRIMES", 2L, "duration IMS_ON_CREATE 12ms");

    PrimesEventActivity activity =
        Robolectric.buildActivity(PrimesEventActivity.class).setup().get();
    // Runs the posted fragment work so the list exists before it is read.
    shadowOf(Looper.getMainLooper()).idle();
    ListFragment events =
        (ListFragment) activity.getFragmentManager().findFragmentById(R.id.container);
    ListView list = events.getListView();
    assertEquals(2, list.getAdapter().getCount());
    // Item 0 carries timestamp 2, the later of the two writes.
    assertEquals("ANDROID_IME_ANDROID_PRIMES 2 duration IMS_ON_CREATE 12ms",
        list.getAdapter().getItem(0));
  }
}
