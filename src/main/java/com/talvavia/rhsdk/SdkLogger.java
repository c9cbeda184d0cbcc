/*
 * Wraps Android's Log, prefixing every tag and message; for example, logError("Pay", "x") logs the
 * tag "[shunbsdk_Pay] " with the message "======>>x".
 */
package com.talvavia.rhsdk;

import android.util.Log;

public final class SdkLogger {
    private static final String tagPrefix = "shunbsdk_";

    public static final void logError(String tag, String msg){
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(tagPrefix).append(tag).append("] ");
        Log.e(sb.toString(), "======>>" + msg);
    }

    public static final void logWarning(String tag, String msg){
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(tagPrefix).append(tag).append("] ");
        Log.w(sb.toString(), "======>>" + msg);
    }

    /**
     * Same as logInfo.
     */
    public static final void log(String tag, String msg){
        logInfo(tag, msg);
    }

    public static final void logInfo(String tag, String msg){
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(tagPrefix).append(tag).append("] ");
        Log.i(sb.toString(), "======>>" + msg);
    }
}
