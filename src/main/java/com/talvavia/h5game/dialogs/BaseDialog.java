/*
 * Dialog base that passes a fixed theme to the Dialog constructor. Its onCreate then has
 * ResInjectUtil set the subclass's annotated layout and fields.
 */
package com.talvavia.h5game.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.talvavia.h5game.R;
import com.talvavia.h5game.utils.ResInjectUtil;

public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context, R.style.h5game_MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResInjectUtil.inject(this);
    }


}
