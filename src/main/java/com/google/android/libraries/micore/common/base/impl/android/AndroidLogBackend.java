/*
 * Maps java.util.logging levels to Android log priorities and formats the message with
 * String.format. When a throwable is given, it appends the stack trace on a new line and writes
 * the result with Log.println under the caller's tag.
 */
package com.google.android.libraries.micore.common.base.impl.android;

import android.util.Log;

import java.util.logging.Level;

import unnamed.LogBackend;

/**
 * Logging backend implementation for Android.
 */
public final class AndroidLogBackend implements LogBackend {
  @Override
  public void log(Level logLevel, String tag, Throwable throwable, String format,
      Object... args) {
    int androidLevel;
    if (logLevel.equals(Level.SEVERE)) {
      androidLevel = Log.ERROR;
    } else if (logLevel.equals(Level.WARNING)) {
      androidLevel = Log.WARN;
    } else if (logLevel.equals(Level.INFO)) {
      androidLevel = Log.INFO;
    } else if (logLevel.equals(Level.FINE)) {
      androidLevel = Log.DEBUG;
    } else {
      // Any other level, such as FINER, FINEST, CONFIG or a custom level, is logged at WARN rather
      // than dropped.
      androidLevel = Log.WARN;
    }
    String message = String.format(format, args);
    if (throwable != null) {
      String stackTrace = Log.getStackTraceString(throwable);
      message = new StringBuilder(1 + String.valueOf(message).length() +
          String.valueOf(stackTrace).length()).append(message).append('\n').append(stackTrace)
              .toString();
    }
    Log.println(androidLevel, tag, message);
  }
}
