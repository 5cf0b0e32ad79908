package com.google.android.apps.inputmethod.libs.framework.core;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Input events are pooled: a recycled event is handed out again, reset. */
@RunWith(RobolectricTestRunner.class)
public class EventPoolTest {
  @Test
  public void recycledEventIsReused() {
    Event event = Event.obtain();
    event.recycle();
    assertNull(event.action);
    assertSame(event, Event.obtain());
  }
}
