/*
 * Replacement for the fluent logger front end: forwards to java.util.logging.
 */
package com.google.common.flogger;

import java.util.logging.Level;
import java.util.logging.Logger;

/** A logger for one class. */
public final class c {
  private final Logger logger;

  private c(String className) {
    logger = Logger.getLogger(className.replace('/', '.'));
  }

  /** The logger for the given class name (slash-separated). */
  public static c a(String className) {
    return new c(className);
  }

  /** Starts a log statement at the given level. */
  public d a(Level level) {
    return new d(logger, level);
  }
}
