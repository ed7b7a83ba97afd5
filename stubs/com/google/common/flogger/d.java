/*
 * Replacement for the fluent logger's statement API: forwards to java.util.logging.
 */
package com.google.common.flogger;

import java.util.logging.Level;
import java.util.logging.Logger;

/** One log statement. */
public final class d {
  private final Logger logger;
  private final Level level;
  private String sourceClass;
  private String sourceMethod;

  d(Logger logger, Level level) {
    this.logger = logger;
    this.level = level;
  }

  /** Sets the statement's source class and method; line and file are not kept. */
  public d a(String className, String methodName, int line, String file) {
    sourceClass = className.replace('/', '.');
    sourceMethod = methodName;
    return this;
  }

  public void a(String message) {
    logger.logp(level, sourceClass, sourceMethod, message);
  }

  /** Logs a printf-style message with one argument. */
  public void a(String format, Object arg) {
    if (logger.isLoggable(level)) {
      a(String.format(format, arg));
    }
  }
}
