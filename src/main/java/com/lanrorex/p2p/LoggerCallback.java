/*
 * Routes static logging calls to one shared LoggerCallback implementation, and drops messages
 * while none is set. Callers use the static level methods, setLoggerCallback swaps the shared
 * instance, and subclasses supply the five per-level handlers.
 */
package com.lanrorex.p2p;

public abstract class LoggerCallback {
  private static LoggerCallback logger;

  public static void verbose(String tag, String message) {
    // Reads the shared field once into a local, so a concurrent setLoggerCallback(null) between
    // the null check and the call cannot cause a NullPointerException.
    LoggerCallback current = logger;
    if (current != null)
      current.v(tag, message);
  }

  public static void debug(String tag, String message) {
    LoggerCallback current = logger;
    if (current != null)
      current.d(tag, message);
  }

  public static void info(String tag, String message) {
    LoggerCallback current = logger;
    if (current != null)
      current.i(tag, message);
  }

  public static void warn(String tag, String message) {
    LoggerCallback current = logger;
    if (current != null)
      current.w(tag, message);
  }

  public static void error(String tag, String message) {
    LoggerCallback current = logger;
    if (current != null)
      current.e(tag, message);
  }

  public static void setLoggerCallback(LoggerCallback callback) {
    logger = callback;
  }

  public abstract void v(String tag, String message);

  public abstract void d(String tag, String message);

  public abstract void i(String tag, String message);

  public abstract void w(String tag, String message);

  public abstract void e(String tag, String message);
}
