/*
 * Tests ShBSDK's simulated login, logout, pay and exit dialogs under Robolectric, and its init
 * with a channel loader that loads nothing. Every listener these tests register appends its result
 * to one shared list, so each click is checked by the index its result lands at. In the dialog
 * test each click adds exactly one result, so the indices run 0 to 7 in call order. The click
 * helper checks the dialog title before pressing a button, then idles the main looper.
 */
package com.talvavia.rhsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import com.talvavia.AppTestBase;
import com.talvavia.rhsdk.entity.ExitResult;
import com.talvavia.rhsdk.entity.InitResult;
import com.talvavia.rhsdk.entity.LoginResult;
import com.talvavia.rhsdk.entity.LogoutResult;
import com.talvavia.rhsdk.entity.PayParams;
import com.talvavia.rhsdk.entity.PayResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShBSDKNoPluginTest extends AppTestBase {

    /**
     * JUnit makes a new test instance for each test method, so each test starts with an empty list
     * and index 0 is its first result.
     */
    private final List<Object> results = new ArrayList<>();

    /** Clicks a button of the latest "模拟…" dialog, which must have the given title. */
    private void click(String title, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        // Without idling, results posted to the main looper would not yet be in the list when the
        // test reads it by index.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShBSDK listening() {
        ShBSDK sdk = ShBSDK.getInstance();
        sdk.useSdkExit(false);
        sdk.setLoginListener(results::add);
        sdk.setLogoutListener(new ShunbSdkListener.LogoutListener() {
            public void onLogoutCallback(LogoutResult logoutResult) {
                results.add(logoutResult);
            }

            public boolean useCustomDialog() {
                return false;
            }

            public void showCustomDialog(View.OnClickListener okClickListener) {
            }
        });
        sdk.setExitListener(new ShunbSdkListener.ExitListener() {
            public void onExitCallback(ExitResult exitResult) {
                results.add(exitResult);
            }

            public boolean useCustomDialog() {
                return false;
            }

            public void showCustomDialog(View.OnClickListener okClickListener) {
            }
        });
        return sdk;
    }

    @Test
    public void simulatedDialogsDeliverSuccessAndFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShBSDK sdk = listening();

        sdk.showLogin(activity);
        // In these simulated dialogs the negative button is the success path for login, logout and
        // pay. For login it gives uid 1000000, while the positive button gives a failed result.
        click("模拟登录", AlertDialog.BUTTON_NEGATIVE);
        LoginResult login = (LoginResult) results.get(0);
        assertTrue(login.isSeccuss());
        assertEquals("1000000", login.getUid());
        sdk.showLogin(activity);
        click("模拟登录", AlertDialog.BUTTON_POSITIVE);
        assertFalse(((LoginResult) results.get(1)).isSeccuss());

        sdk.showLogout(activity);
        click("模拟登出", AlertDialog.BUTTON_NEGATIVE);
        assertTrue(((LogoutResult) results.get(2)).isSeccuss());
        sdk.showLogout(activity);
        click("模拟登出", AlertDialog.BUTTON_POSITIVE);
        assertEquals("登出失败", ((LogoutResult) results.get(3)).getErrorMsg());

        sdk.pay(activity, new PayParams(), results::add);
        click("模拟支付", AlertDialog.BUTTON_NEGATIVE);
        assertTrue(((PayResult) results.get(4)).isSeccuss());
        sdk.pay(activity, new PayParams(), results::add);
        click("模拟支付", AlertDialog.BUTTON_POSITIVE);
        assertEquals("支付失败", ((PayResult) results.get(5)).getErrorMsg());

        // Exit reverses the buttons: positive succeeds, and negative cancels with an error message
        // and no success.
        sdk.showExit(activity);
        click("模拟退出游戏", AlertDialog.BUTTON_POSITIVE);
        assertTrue(((ExitResult) results.get(6)).isSeccuss());
        sdk.showExit(activity);
        click("模拟退出游戏", AlertDialog.BUTTON_NEGATIVE);
        assertEquals("取消退出", ((ExitResult) results.get(7)).getErrorMsg());
        assertFalse(((ExitResult) results.get(7)).isSeccuss());
    }

    @Test
    public void initWithNoPluginNamedFails() throws Exception {
        // Replaces the singleton's private channelLoader with one whose loadConfig does nothing,
        // so initSdk runs with no channel plugin configured and reports a failed InitResult
        // through the callback.
        Field loader = ShBSDK.class.getDeclaredField("channelLoader");
        loader.setAccessible(true);
        loader.set(ShBSDK.getInstance(), new PluginConfigLoader() {
            @Override
            public void loadConfig(android.content.Context context) {
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShBSDK.getInstance().initSdk(activity, results::add);
        // The init result is already in the list when initSdk returns, with no looper idling in
        // between.
        InitResult init = (InitResult) results.get(0);
        assertFalse(init.isSeccuss());
        assertEquals("未找到渠道sdk", init.getErrorMsg());
    }
}
