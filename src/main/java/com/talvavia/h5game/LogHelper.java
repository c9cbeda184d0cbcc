/*
 * Wraps android.util.Log so that each level forwards only while the shared static debug flag is
 * true, which it is not by default. Every tag gets a fixed prefix and every message a fixed marker
 * before it is passed on.
 */
package com.talvavia.h5game;

import android.util.Log;

/**
 * The helper of log.
 *
 */
public final class LogHelper {

    /**
     * Public and mutable, so any caller can switch logging on or off for the whole process at
     * runtime.
     */
    public static boolean debug = false;

    private static final String TAG = "H5game_";
    private static final String LOG_PREFIX = "======>>";

    public static void e(String tag, String msg) {
        if (!debug) {
            return;
        }
        Log.e(prefixTag(tag), prefixMessage(msg));
    }

    public static void d(String tag, String msg) {
        if (!debug) {
            return;
        }
        Log.d(prefixTag(tag), prefixMessage(msg));
    }

    public static void i(String tag, String msg) {
        if (!debug) {
            return;
        }
        Log.i(prefixTag(tag), prefixMessage(msg));
    }

    public static void v(String tag, String msg) {
        if (!debug) {
            return;
        }
        Log.v(prefixTag(tag), prefixMessage(msg));
    }

    public static void w(String tag, String msg) {
        if (!debug) {
            return;
        }
        Log.w(prefixTag(tag), prefixMessage(msg));
    }

    /**
     * For example, tag "Main" becomes "H5game_Main".
     */
    private static String prefixTag(String tag) {
        return TAG + tag;
    }

    private static String prefixMessage(String msg) {
        return LOG_PREFIX + msg;
    }
}
