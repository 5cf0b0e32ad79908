package com.google.android.apps.inputmethod.libs.framework.core;

/** A module offered the events that the current extension did not consume. */
public interface IEventConsumer {
  /** Returns true when the event is consumed. */
  boolean consumeEvent(Event event);
}
