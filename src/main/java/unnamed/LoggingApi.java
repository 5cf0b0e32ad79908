/*
 * Builds one log line for a FluentLogger. The priority is fixed at creation, while the cause and
 * log site are set on this same object and returned for chaining. log formats the message, puts
 * the site in front, appends the cause's stack trace and prints the result under the logger's tag.
 */
package unnamed;

import android.util.Log;

/**
 * One line being built for a {@link FluentLogger}: its level, cause and the place it is logged from.
 */
public class LoggingApi {
  public final FluentLogger logger;
  public final int priority;
  public Throwable cause;
  public String site;

  public LoggingApi(FluentLogger logger, int priority) {
    this.logger = logger;
    this.priority = priority;
  }

  public final boolean isEnabled() {
    // Info and above always print, but debug and verbose print only while Logger.debugEnabled is
    // set.
    return priority >= Log.INFO || Logger.debugEnabled;
  }

  public final LoggingApi withCause(Throwable cause) {
    this.cause = cause;
    return this;
  }

  public final LoggingApi a(Throwable cause) {
    return withCause(cause);
  }

  public final LoggingApi withLogSite(String className, String methodName, int line, String fileName) {
    this.site = fileName + ":" + line + " " + methodName;
    return this;
  }

  public final LoggingApi withInjectedLogSite(String className, String methodName, int line,
      String fileName) {
    return withLogSite(className, methodName, line, fileName);
  }

  public final LoggingApi a(String className, String methodName, int line, String fileName) {
    return withLogSite(className, methodName, line, fileName);
  }

  public final void log(String message, Object... args) {
    if (!isEnabled()) {
      return;
    }
    String text = Logger.format(String.valueOf(message), args);
    if (site != null) {
      text = site + ": " + text;
    }
    if (cause != null) {
      text += '\n' + Log.getStackTraceString(cause);
    }
    // Cause and site are not cleared after printing, so a reused builder carries them into its
    // next line.
    Log.println(priority, logger.tag, text);
  }

  public final void a(String message, Object... args) {
    log(message, args);
  }
}
