/*
 * Callback interfaces through which the game receives SDK results, one nested interface per
 * operation, each handing back a result object; logout and exit also let the game report whether
 * it wants its own dialog and then show it.
 */
package com.talvavia.rhsdk;

import android.view.View;

import com.talvavia.rhsdk.entity.ExitResult;
import com.talvavia.rhsdk.entity.InitResult;
import com.talvavia.rhsdk.entity.LoginResult;
import com.talvavia.rhsdk.entity.LogoutResult;
import com.talvavia.rhsdk.entity.PayResult;

/**
 * 游戏接收SDK结果的回调
 */
public interface ShunbSdkListener {

    interface InitListener {
        void onInitCallback(InitResult initResult);
    }

    interface LoginListener {
        void onLoginCallback(LoginResult loginResult);
    }

    /**
     * Logout and exit share the same pair of dialog hooks; only the result type passed back
     * differs.
     */
    interface LogoutListener {
        void onLogoutCallback(LogoutResult logoutResult);

        boolean useCustomDialog();

        void showCustomDialog(View.OnClickListener okClickListener);
    }

    interface ExitListener {
        void onExitCallback(ExitResult exitResult);

        boolean useCustomDialog();

        void showCustomDialog(View.OnClickListener okClickListener);
    }

    interface PayListener {
        void onPayCallback(PayResult payResult);
    }
}
