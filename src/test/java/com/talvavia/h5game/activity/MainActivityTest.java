package com.talvavia.h5game.activity;

import android.widget.TextView;

import com.talvavia.AppTestBase;
import com.talvavia.h5game.R;
import com.talvavia.rhsdk.ShBSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTestBase {

    private static final String GAME_PAGE = "http://h5sdk.example/qqesronghe/init/game/zgyg";

    @Test
    public void initLoadsTheGameAndLoginReachesThePage() throws Exception {
        startLoggedIn();
        assertEquals(GAME_PAGE, page.urls.get(0));
        assertFalse(isShown(main, R.id.h5game_main_flayout_loading));
        String script = page.lastUrl();
        JSONObject back = new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')));
        assertTrue(back.getBoolean("seccuss"));
        JSONObject data = back.getJSONObject("data");
        assertTrue(data.getString("uid").startsWith("25_sid"));
        for (String key : new String[]{"userName", "nickName", "avatar", "token", "timestamp", "sign"}) {
            assertTrue(key, data.has(key));
        }
        assertEquals(32, data.getString("token").length());
    }

    @Test
    public void initFailureIsShownAndATapOrThePageInitsAgain() throws Exception {
        int gameId = metaData().getInt("TALVAVIA_SDK_ALIGAMESDK_GAME_ID");
        metaData().remove("TALVAVIA_SDK_ALIGAMESDK_GAME_ID");
        startMain();
        TextView progress = main.findViewById(R.id.h5game_main_tview_loadprogress);
        assertTrue(page.await(() -> "初始失败,点击重新初始化".equals(progress.getText().toString())));
        assertTrue(isShown(main, R.id.h5game_main_flayout_loading));

        int toasts = ShadowToast.shownToastCount();
        main.findViewById(R.id.h5game_main_flayout_loading).performClick();
        assertTrue(page.await(() -> ShadowToast.shownToastCount() > toasts));
        assertEquals("game id is missing", lastToast());
        assertEquals("初始失败,点击重新初始化", progress.getText().toString());

        metaData().putInt("TALVAVIA_SDK_ALIGAMESDK_GAME_ID", gameId);
        page.call("initsdk");
        assertTrue(page.await(() -> ShBSDK.getInstance().isLogin() && GAME_PAGE.equals(page.urls.get(0))));
    }
}
