/*
 * Base for SDK dialogs that finds its style, view ids and strings by resource name at runtime
 * rather than through compiled ids. The constructor picks a style by name. init stores the context
 * and builds a ResourceLookup, which findView and getResId then use. onCreate passes each created
 * dialog to DialogTracker.
 */
package com.talvavia.rhsdk.real.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.talvavia.rhsdk.real.resource.ResourceLookup;
import com.talvavia.rhsdk.real.tracking.DialogTracker;

public class BaseDialog extends Dialog {
    protected Context context;
    protected ResourceLookup resourceFinder;

    public BaseDialog(@NonNull Context context, String resName) {
        // getIdentifier returns 0 when the app package has no style of that name, and Dialog then
        // uses its default theme.
        super(context, context.getResources().getIdentifier(resName, "style", context.getPackageName()));
        init(context);
    }

    public BaseDialog(Context context) {
        this(context, "shunbsdk_commondialog");
    }

    private void init(Context context) {
        this.context = context;
        resourceFinder = new ResourceLookup(context);
    }

    protected View findView(String idName) {
        // The name goes through ResourceLookup first, so the id belongs to the host app's
        // resources; findViewById gives null when the content has no such view.
        return super.findViewById(getResId(idName));
    }

    protected void showToastById(int stringResId) {
        String msg = context.getString(stringResId);
        showToast(msg);
    }

    protected int getResId(String resName) {
        return resourceFinder.getResourceId(resName);
    }

    protected void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogTracker.track(this);
    }
}
