/*
 * Wraps android.util.Log so that messages are written only while the application instance reports
 * debug mode. Each level (i, e, d, w, v) has three forms. The one-argument form uses the shared
 * TAG, the two-argument form passes no throwable, and the three-argument form checks the debug
 * flag and picks the Log overload with or without the throwable. getLogUtilsTag builds a per-class
 * tag from TAG.
 */
package com.welranor.mmsd.utils;

import android.util.Log;

import com.welranor.mmsd.ui.tools.MyApp;

/**
 *  日志相关的工具类
 *  
 */
public class LogUtil {
    /**
     * Log的标识
     */
    public static String TAG = "com.gy.baselibrary.utils.Log";

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        i(tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable e) {
        // The debug flag is read on every call, so switching it at runtime takes effect on the
        // next message.
        if (!MyApp.getInstance().isDebug()) {
            return;
        }
        if (e == null) {
            Log.i(tag, msg);

        } else {
            Log.i(tag, msg, e);
        }

    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable e) {

        // Errors are suppressed outside debug mode too, the same as every other level.
        if (!MyApp.getInstance().isDebug()) {
            return;
        }

        if (e == null) {
            Log.e(tag, msg);

        } else {
            Log.e(tag, msg, e);
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        d(tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable e) {

        if (!MyApp.getInstance().isDebug()) {
            return;
        }

        if (e == null) {
            Log.d(tag, msg);

        } else {
            Log.d(tag, msg, e);
        }
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        w(tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable e) {

        if (!MyApp.getInstance().isDebug()) {
            return;
        }

        if (e == null) {
            Log.w(tag, msg);

        } else {
            Log.w(tag, msg, e);
        }
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        v(tag, msg, null);
    }

    public static void v(String tag, String msg, Throwable e) {
        if (!MyApp.getInstance().isDebug()) {
            return;
        }
        if (e == null) {
            Log.v(tag, msg);

        } else {
            Log.v(tag, msg, e);
        }

    }

    /**
     * Example: for a class named MainActivity it returns the current TAG followed by
     * ".MainActivity". TAG is not final, so a reassignment changes later results.
     */
    public static String getLogUtilsTag(Class<?> componentClass) {
        return TAG + "." + componentClass.getSimpleName();
    }

}
