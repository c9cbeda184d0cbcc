/*
 * Progress dialog whose layout and message TextView are injected during BaseDialog.onCreate. The
 * message text is kept in a field, so it can be set before the view exists.
 */
package com.talvavia.h5game.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.talvavia.h5game.R;
import com.talvavia.h5game.annotation.ContentViewInject;
import com.talvavia.h5game.annotation.ResInject;
import com.talvavia.h5game.annotation.ResInjectType;

@ContentViewInject(id = R.layout.dialog_myprocess)
public class MyProgressDialog extends BaseDialog {
    @ResInject(id = R.id.h5game_myprogress_tview_msg, type = ResInjectType.VIEW)
    private TextView tview_msg;
    private String message = "";

    public MyProgressDialog(Context context) {
        super(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only after super.onCreate, because tview_msg is null until injection has run there.
        tview_msg.setText(message);
    }

    public void setMessage(String message) {
        this.message = message;
        // Before onCreate the view is still null, so the text is only stored, and onCreate applies
        // it later; after onCreate it updates the shown text at once.
        if (tview_msg != null){
            tview_msg.setText(message);
        }
    }
}
