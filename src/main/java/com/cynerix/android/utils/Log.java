package com.cynerix.android.utils;

import com.cynerix.android.Config;

/**
 * Every level, including error, is written only when Config.ENABLE_DEBUG_LOGS is set. A null tag
 * or message is silently dropped.
 */
public class Log {

    /**
     * Returns tag for logging purposes
     *
     * @param context whose tag should be wrapped
     * @return tag for logging purposes
     */
    public static String tag(Object context) {
        // Uses the runtime class of the argument; a Class literal resolves to the overload below
        // at compile time.
        return "IconnApp_" + (context != null ? context.getClass().getSimpleName() : "NULL");
    }

    /**
     * Returns tag for logging purposes
     *
     * @param clazz whose tag should be wrapped
     * @return tag for logging purposes
     */
    public static String tag(Class<?> clazz) {
        // For example, AppUtils gives "IconnApp_AppUtils".
        return "IconnApp_" + clazz.getSimpleName();
    }

    /**
     * Writes {@code message} into debug log
     *
     * @param tag     logging tag
     * @param message log message
     */
    public static void debug(String tag, String message, Throwable throwable) {
        // The throwable may be null; android.util.Log then logs the message alone.
        if (Config.ENABLE_DEBUG_LOGS && tag != null && message != null) {
            android.util.Log.d(tag, message, throwable);
        }
    }

    public static void debug(String tag, String message) {
        debug(tag, message, null);
    }

    /**
     * Writes {@code message} into info log
     *
     * @param tag     logging tag
     * @param message log message
     */
    public static void info(String tag, String message, Throwable throwable) {
        if (Config.ENABLE_DEBUG_LOGS && tag != null && message != null) {
            android.util.Log.i(tag, message, throwable);
        }
    }

    public static void info(String tag, String message) {
        info(tag, message, null);
    }

    /**
     * Writes {@code message} into warning log
     *
     * @param tag     logging tag
     * @param message log message
     */
    public static void warn(String tag, String message, Throwable throwable) {
        if (Config.ENABLE_DEBUG_LOGS && tag != null && message != null) {
            android.util.Log.w(tag, message, throwable);
        }
    }

    public static void warn(String tag, String message) {
        warn(tag, message, null);
    }

    /**
     * Writes {@code message} into error log
     *
     * @param tag     logging tag
     * @param message log message
     */
    public static void error(String tag, String message, Throwable throwable) {
        if (Config.ENABLE_DEBUG_LOGS && tag != null && message != null) {
            android.util.Log.e(tag, message, throwable);
        }
    }

    public static void error(String tag, String message) {
        error(tag, message, null);
    }
}
