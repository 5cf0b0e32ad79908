/*
 * Gathers what one logger needs (the app's package name and version code, a log source name, an
 * upload account name, and the transport, clock, event queue and connector it was given) and binds
 * it to each LogEventBuilder it makes from a MessageProducer or a byte array. The static accessors
 * near the end pass each piece of that state to code that holds a logger reference. Static fields
 * build an ApiDescriptor from an ApiKey and a LoggerClientFactory.
 */
package com.google.android.gms.clearcut;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;

import unnamed.ApiDescriptor;
import unnamed.ApiKey;
import unnamed.ClientFactory;
import unnamed.Clock;
import unnamed.ContextLogTransport;
import unnamed.ContextLoggerConnector;
import unnamed.DefaultClock;
import unnamed.LogEventBuilder;
import unnamed.LogEventQueue;
import unnamed.LogTransport;
import unnamed.LoggerClient;
import unnamed.LoggerClientFactory;
import unnamed.LoggerConnector;

public final class ClearcutLogger {

  public interface MessageProducer {
    byte[] a();
  }

  /**
   * Holds -1 once built and is read through the static a(ClearcutLogger).
   */
  public int b = -1;
  public final String a_5;
  public final int a_6;
  public String b_2;
  public String c;
  public String d;
  public final boolean a_7;
  public final LogTransport a_8;
  public final Clock a_9;
  public LogEventQueue a_10;
  public final LoggerConnector a_11;

  @Deprecated
  public ClearcutLogger(final Context context, final String logSourceName, final String accountName) {
    // Passes the context to both a ContextLogTransport and a ContextLoggerConnector, uses the
    // shared DefaultClock, and passes null for the account parameter that the private constructor
    // does not store.
    this(context, logSourceName, accountName, null,
        new ContextLogTransport(context), DefaultClock.INSTANCE, new ContextLoggerConnector(context));
  }

  private ClearcutLogger(final Context context,
      final String logSourceName,
      final String uploadAccountName,
      final String accountName, // Unused.
      final LogTransport transport,
      final Clock clock,
      final LoggerConnector connector) {

    this.a_5 = context.getPackageName();
    // Version code of this app's own package, or 0 when the lookup fails; see a(Context).
    this.a_6 = a(context);

    this.b = -1;
    this.b_2 = logSourceName;

    this.d = null;
    this.c = uploadAccountName;

    this.a_7 = false;

    this.a_8 = transport;
    this.a_9 = clock;

    this.a_10 = new LogEventQueue();
    this.a_11 = connector;
  }

  /**
   * Looks up the package by the context's own name with no flags; the NameNotFoundException branch
   * logs and returns 0, so building a logger does not fail at this step.
   */
  private static int a(final Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      Log.wtf("ClearcutLogger", "This can't happen.");
      return 0;
    }
  }

  /**
   * Each call returns a new builder bound to this logger; the byte-array overload below differs
   * only in the payload it passes.
   */
  public final LogEventBuilder a(final MessageProducer producer) {
    return new LogEventBuilder(this, producer);
  }

  public final LogEventBuilder a(final byte[] data) {
    return new LogEventBuilder(this, data);
  }

  public static ApiKey a = new ApiKey<>((byte) 0);

  public static ClientFactory<LoggerClient, Object> a_3 = new LoggerClientFactory();

  /**
   * Placed after a and a_3 because static fields are initialized in source order; moving this line
   * above them would give the descriptor null references.
   */
  @Deprecated
  public static final ApiDescriptor<Object> a_4 = new ApiDescriptor<>("ClearcutLogger.API", ClearcutLogger.a_3, ClearcutLogger.a);

  public static int[] a(ArrayList list) {
    return null;
  }

  public static int a() {
    return 0;
  }

  // Static accessors for the logger's state.

  public static int a(final ClearcutLogger logger) {
    return logger.b;
  }

  public static LoggerConnector a_3(final ClearcutLogger logger) {
    return logger.a_11;
  }

  public static LogEventQueue a_4(final ClearcutLogger logger) {
    return logger.a_10;
  }

  public static LogTransport a_5(final ClearcutLogger logger) {
    return logger.a_8;
  }

  public static Clock a_6(final ClearcutLogger logger) {
    return logger.a_9;
  }

  public static String a_7(final ClearcutLogger logger) {
    return logger.b_2;
  }

  public static boolean a_8(final ClearcutLogger logger) {
    return false;
  }

  public static int b(final ClearcutLogger logger) {
    return logger.a_6;
  }

  public static String b_2(final ClearcutLogger logger) {
    return logger.c;
  }

  public static String c(final ClearcutLogger logger) {
    return logger.d;
  }

  public static String d(final ClearcutLogger logger) {
    return logger.a_5;
  }
}
