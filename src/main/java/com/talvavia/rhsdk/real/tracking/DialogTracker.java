/*
 * Writes an info line through LogHelper, tagged with this class's simple name, naming the concrete
 * class of the dialog passed in; a null dialog throws NullPointerException.
 */
package com.talvavia.rhsdk.real.tracking;

import android.app.Dialog;

import com.talvavia.rhsdk.utils.LogHelper;

/**
 * Logs which SDK dialog was created.
 */
public final class DialogTracker {

    public static void track(Dialog dialog) {
        LogHelper.i(DialogTracker.class.getSimpleName(), "created " + dialog.getClass().getName());
    }
}
