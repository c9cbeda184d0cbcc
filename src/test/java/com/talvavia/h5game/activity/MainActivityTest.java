/*
 * Robolectric tests that drive MainActivity through the full SDK flow against BusinessServer: init
 * loading the game page, the login handed to the page as a javascript: URL, init and login
 * failures and their retries, logout and back-press exits that reload the page, and the page's
 * progress dialog. Each test relies on AppTestBase for a fresh SDK. GamePage records the loaded
 * URLs, calls page functions and waits for asynchronous work through await.
 */
package com.talvavia.h5game.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.talvavia.AppTestBase;
import com.talvavia.h5game.R;
import com.talvavia.h5game.dialogs.MyProgressDialog;
import com.talvavia.rhsdk.ShBSDK;
import com.talvavia.stubs.BusinessServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTestBase {

    /**
     * The first URL the WebView loads after a successful init; the logout and exit tests expect it
     * again as a later entry.
     */
    private static final String GAME_PAGE = "https://h5sdk.example/qqesronghe/init/game/zgyg";

    @Test
    public void initLoadsTheGameAndLoginReachesThePage() throws Exception {
        // Returns only once ShBSDK reports a login and the page's last URL is the login callback,
        // so the checks below see a settled state.
        startLoggedIn();
        // urls.get(0) is the first page load, the one that init triggers.
        assertEquals(GAME_PAGE, page.urls.get(0));
        assertFalse(isShown(main, R.id.h5game_main_flayout_loading));
        String script = page.lastUrl();
        // The callback's argument lies between the first '(' and the last ')'; e.g.
        // javascript:qqesRongHeLoginBack({...}) yields the {...} object.
        JSONObject back = new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')));
        assertTrue(back.getBoolean("seccuss"));
        JSONObject data = back.getJSONObject("data");
        assertTrue(data.getString("uid").startsWith("25_sid"));
        // Each LoginResult field must be present in data, but only the uid prefix and the token
        // length are checked by value.
        for (String key : new String[]{"userName", "nickName", "avatar", "token", "timestamp", "sign"}) {
            assertTrue(key, data.has(key));
        }
        assertEquals(32, data.getString("token").length());

        // lifecycle calls reach the plugin without an error toast
        int toasts = ShadowToast.shownToastCount();
        // Runs the whole pause-to-resume cycle plus onNewIntent; settle lets queued work finish
        // before the toast count is compared.
        controller.pause().stop().restart().start().resume().newIntent(new Intent());
        page.settle();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void initFailureIsShownAndATapOrThePageInitsAgain() throws Exception {
        // The game id is saved and then removed from the application meta-data so that init fails;
        // it is put back before the final retry.
        int gameId = metaData().getInt("TALVAVIA_SDK_ALIGAMESDK_GAME_ID");
        metaData().remove("TALVAVIA_SDK_ALIGAMESDK_GAME_ID");
        startMain();
        TextView progress = main.findViewById(R.id.h5game_main_tview_loadprogress);
        // When init fails, the progress text switches to the retry prompt and the loading overlay
        // stays up.
        assertTrue(page.await(() -> "初始失败,点击重新初始化".equals(progress.getText().toString())));
        assertTrue(isShown(main, R.id.h5game_main_flayout_loading));

        int toasts = ShadowToast.shownToastCount();
        // Tapping the loading overlay retries init, which fails again with the "game id is
        // missing" toast and leaves the prompt in place.
        main.findViewById(R.id.h5game_main_flayout_loading).performClick();
        assertTrue(page.await(() -> ShadowToast.shownToastCount() > toasts));
        assertEquals("game id is missing", lastToast());
        assertEquals("初始失败,点击重新初始化", progress.getText().toString());

        metaData().putInt("TALVAVIA_SDK_ALIGAMESDK_GAME_ID", gameId);
        // With the id restored, the page's initsdk call retries init, which now loads the game
        // page and logs in.
        page.call("initsdk");
        assertTrue(page.await(() -> ShBSDK.getInstance().isLogin() && GAME_PAGE.equals(page.urls.get(0))));
    }

    @Test
    public void initWithoutAnOrientationEntryStillLogsIn() throws Exception {
        // Removes the orientation entry to show that init and login go through without it; finally
        // puts it back even if the login wait fails.
        String orientation = metaData().getString("ali_screen_orientation");
        metaData().remove("ali_screen_orientation");
        try {
            startLoggedIn();
        } finally {
            metaData().putString("ali_screen_orientation", orientation);
        }
    }

    @Test
    public void loginFailureToastsAndLogsInAgainAndLogoutNeedsALogin() throws Exception {
        // With the server down, login fails and its toast carries the ConnectException text.
        BusinessServer.stop();
        startMain();
        assertTrue(page.await(() -> lastToast() != null && lastToast().contains("ConnectException")));
        // Waits for at least one more toast after the connection failure before logout is tried.
        int toasts = ShadowToast.shownToastCount();
        assertTrue(page.await(() -> ShadowToast.shownToastCount() > toasts));

        // not logged in: logout only toasts, and the page is not reloaded
        int loads = page.urls.size();
        // Without a login, logout only toasts: the toast count must rise past the baseline plus 3
        // while no page load is added.
        page.call("logout");
        assertTrue(page.await(() -> ShadowToast.shownToastCount() > toasts + 3));
        assertEquals(loads, page.urls.size());

        // Restarting the server lets login succeed without any page action, ending with the login
        // callback on the page.
        BusinessServer.start();
        assertTrue(page.await(() -> ShBSDK.getInstance().isLogin()));
        assertTrue(page.await(() -> page.lastUrl().startsWith("javascript:qqesRongHeLoginBack(")));
    }

    @Test
    public void logoutReloadsThePageAndLogsInAgain() throws Exception {
        startLoggedIn();
        // Kept so the second login callback can be told apart from the first.
        String firstLogin = page.lastUrl();
        page.call("logout");
        // The reload after logout must appear as entry 2 of the recorded loads and be the game
        // page.
        assertTrue(page.await(() -> page.urls.size() > 2 && GAME_PAGE.equals(page.urls.get(2))));
        // The new callback must differ from the first, which shows that a second login happened
        // and the old URL was not reused.
        assertTrue(page.await(() -> ShBSDK.getInstance().isLogin()
                && page.lastUrl().startsWith("javascript:qqesRongHeLoginBack(") && !page.lastUrl().equals(firstLogin)));
    }

    @Test
    public void backExitsThroughTheSdkAndReloadsThePage() throws Exception {
        startLoggedIn();
        // Number of loads so far; the reload after exit must be the next entry.
        int loads = page.urls.size();
        // Back goes through the SDK's exit, after which the SDK is logged out and the loading
        // overlay is shown again.
        main.onBackPressed();
        assertTrue(page.await(() -> page.urls.size() > loads && GAME_PAGE.equals(page.urls.get(loads))));
        assertFalse(ShBSDK.getInstance().isLogin());
        assertTrue(isShown(main, R.id.h5game_main_flayout_loading));
        // the game goes on (exit flag 0): the reloaded page logs in again
        assertTrue(page.await(() -> ShBSDK.getInstance().isLogin() && page.lastUrl().startsWith("javascript:qqesRongHeLoginBack(")));
    }

    @Test
    public void pageProgressDialogShowsItsTextAndCloses() throws Exception {
        startLoggedIn();
        // The page asks for a progress dialog with this text; settle lets the UI thread run the
        // call.
        page.call("showProcessDialog", "加载资源中");
        page.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MyProgressDialog && dialog.isShowing());
        assertEquals("加载资源中", ((TextView) dialog.findViewById(R.id.h5game_myprogress_tview_msg)).getText().toString());

        // clossProcessDialog, the page's name as it stands, closes the dialog and leaves the
        // loading overlay hidden.
        page.call("clossProcessDialog");
        page.settle();
        assertFalse(dialog.isShowing());
        assertFalse(isShown(main, R.id.h5game_main_flayout_loading));
    }
}
