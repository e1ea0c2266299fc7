/*
 * Wraps android.util.Log so that every level can be silenced together for production builds.
 */
package com.eldavex.uni.util;

public class Logger {

    /**
     * Set once by the static block when the class loads. With environment "dev-environment" it
     * stays false, so every call below writes to the log.
     */
    private static boolean isProd = false;

    static {
        if (BuildParam.environment.equals("prod")) {
            isProd = true;
        }
    }

    public static void ERROR(String tag, String message, Throwable throwable) {
        if (!isProd) {
            android.util.Log.e(tag, message, throwable);
        }
    }

    public static void WARN(String tag, String message, Throwable throwable) {
        if (!isProd) {
            android.util.Log.w(tag, message, throwable);
        }
    }

    public static void INFO(String tag, String message, Throwable throwable) {
        if (!isProd) {
            android.util.Log.i(tag, message, throwable);
        }
    }

    /**
     * Same as the three-argument INFO, with no throwable attached.
     */
    public static void INFO(String tag, String message) {
        if (!isProd) {
            android.util.Log.i(tag, message, null);
        }
    }

    public static void DEBUG(String tag, String message, Throwable throwable) {
        if (!isProd) {
            android.util.Log.d(tag, message, throwable);
        }
    }
}
