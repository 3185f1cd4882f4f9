/*
 * Static logging entry points for tagged, info, error, warning, exception and debug messages that
 * take arguments and drop them.
 */
package com.pelvodex.superbarcodescan.ui.log;

/**
 * Abstract with only static members, so it is used without an instance.
 */
public abstract class AppLog {
    // Logging is disabled: every method here does nothing.

    public static void logTagged(String tag, String log) {

    }

    public static void logInfo(String log) {

    }

    public static void logError(String log) {

    }

    public static void logWarning(String log) {

    }

    public static void logException(Throwable e) {

    }

    public static void debug(String log) {

    }
}
