/*
 * Wraps android.util.Log, adding a fixed prefix to every tag and, except in w(tag, tr), to every
 * message. It writes only while the public static Debug flag is true, and any caller can change
 * that flag at runtime. Each method returns what Log returns, or -1 when logging is off.
 */
package com.talvavia.rhsdk.utils;

import android.util.Log;

//调试日志工具类
public class LogHelper {

    //是否开启调试信息
    public static boolean Debug = true;

    /**
     * With tag "Pay" the logged tag becomes "shbsdk_Pay"; messagePrefix is put before the message
     * text in the same way.
     */
    private static final String prefix = "shbsdk_";
    private static final String messagePrefix = "======>>";

    public static int v(String tag, String msg) {
        return Debug ? Log.v(prefix + tag, messagePrefix + msg) : -1;
    }

    public static int v(String tag, String msg, Throwable tr) {
        return Debug ? Log.v(prefix + tag, messagePrefix + msg, tr) : -1;
    }

    public static int d(String tag, String msg) {
        return Debug ? Log.d(prefix + tag, messagePrefix + msg) : -1;
    }

    public static int d(String tag, String msg, Throwable tr) {
        return Debug ? Log.d(prefix + tag, messagePrefix + msg, tr) : -1;
    }

    public static int e(String tag, String msg) {
        return Debug ? Log.e(prefix + tag, messagePrefix + msg) : -1;
    }

    public static int e(String tag, String msg, Throwable tr) {
        return Debug ? Log.e(prefix + tag, messagePrefix + msg, tr) : -1;
    }

    public static int i(String tag, String msg) {
        return Debug ? Log.i(prefix + tag, messagePrefix + msg) : -1;
    }

    public static int i(String tag, String msg, Throwable tr) {
        return Debug ? Log.i(prefix + tag, messagePrefix + msg, tr) : -1;
    }

    /**
     * This is the only overload with no message, so no message prefix is added; only the throwable
     * is logged.
     */
    public static int w(String tag, Throwable tr) {
        return Debug ? Log.w(prefix + tag, tr) : -1;
    }

    public static int w(String tag, String msg) {
        return Debug ? Log.w(prefix + tag, messagePrefix + msg) : -1;
    }

    public static int w(String tag, String msg, Throwable tr) {
        return Debug ? Log.w(prefix + tag, messagePrefix + msg, tr) : -1;
    }
}
