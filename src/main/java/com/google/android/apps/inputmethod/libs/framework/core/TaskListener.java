package com.google.android.apps.inputmethod.libs.framework.core;

/** Hears when a {@link Task} starts and finishes. */
public interface TaskListener {
  void onTaskStart();

  void onTaskFinished(boolean success, Object result);
}
