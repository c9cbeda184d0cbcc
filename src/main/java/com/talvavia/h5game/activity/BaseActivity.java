/*
 * Base activity that injects resources into itself on creation and gives subclasses toast messages
 * and one reusable progress dialog.
 */
package com.talvavia.h5game.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.talvavia.h5game.dialogs.MyProgressDialog;
import com.talvavia.h5game.utils.ResInjectUtil;

public class BaseActivity extends Activity {
    /** 加载浮层 */
    protected MyProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, once the activity is set up.
        ResInjectUtil.inject(this);
    }

    protected void showMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showMsg(Exception e) {
        // A null exception still shows a fixed text instead of failing.
        String msg = e == null ? "Exception is null" : e.toString();
        showMsg(msg);
    }

    protected void showMsg(int strId) {
        showMsg(getString(strId));
    }

    protected void showProgressDialog(String msg) {
        // The dialog is created once and reused by later calls; it is shown before its message is
        // set.
        if (pDialog == null) {
            pDialog = new MyProgressDialog(this);
        }
        pDialog.show();
        pDialog.setMessage(msg);
    }

    protected void closeProgressDialog() {
        // Does nothing if no dialog was ever created or it is already hidden.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

}
