/*
 * Robolectric tests of single SDK entry points outside the page flow: role info and events
 * reaching the channel and plugin logs, the server config call's success and failure, SDK dialogs
 * and strings found by resource name, annotation-driven field injection, and reading assets. Most
 * checks read Robolectric's log by tag, gathered by the logs helper.
 */
package com.talvavia.rhsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvavia.AppTestBase;
import com.talvavia.h5game.R;
import com.talvavia.h5game.annotation.ResInject;
import com.talvavia.h5game.annotation.ResInjectType;
import com.talvavia.h5game.utils.ResInjectUtil;
import com.talvavia.rhsdk.real.business.ServerApi;
import com.talvavia.rhsdk.real.business.entity.params.InitParams;
import com.talvavia.rhsdk.real.business.entity.result.InitResult;
import com.talvavia.rhsdk.real.resource.ResourceLookup;
import com.talvavia.rhsdk.real.resource.StringProvider;
import com.talvavia.rhsdk.real.ui.dialog.BaseDialog;
import com.talvavia.stubs.BusinessServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class SdkCallsTest extends AppTestBase {

    /**
     * Joins every message logged under the tag, one per line; "" means nothing was logged.
     */
    private static String logs(String tag) {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void roleInfoReachesTheChannelOnlyWhenLoggedIn() throws Exception {
        JSONObject role = new JSONObject().put("roleId", "r1").put("roleName", "Ann").put("roleLevel", 3)
                .put("roleCTime", 1700000000L).put("zoneId", "z9").put("zoneName", "East");
        // Before any login the role info is dropped, so no UCGameSdk log line appears.
        ShBSDK.getInstance().setRoleInfo(Robolectric.buildActivity(Activity.class).setup().get(), role);
        assertEquals("", logs("UCGameSdk"));

        startLoggedIn();
        // After login each role field reaches the channel, seen in its log as name=value pairs
        // such as roleLevel=3.
        ShBSDK.getInstance().setRoleInfo(main, role);
        String sent = logs("UCGameSdk");
        for (String field : new String[]{"roleId=r1", "roleName=Ann", "roleLevel=3", "roleCTime=1700000000", "zoneId=z9", "zoneName=East"}) {
            assertTrue(sent, sent.contains(field));
        }
    }

    @Test
    public void eventsReachThePluginLog() throws Exception {
        startLoggedIn();
        // One named event with a one-entry map and one custom event by numeric id, both expected
        // in the shbsdk_IT3SDK log.
        ShBSDK.getInstance().onEvent(main, "level_up", Collections.<String, Object>singletonMap("level", 4));
        ShBSDK.getInstance().onCustEvent(main, 7);
        String logged = logs("shbsdk_IT3SDK");
        assertTrue(logged, logged.contains("level_up") && logged.contains("level : 4") && logged.contains("onCustEvent id= 7"));
    }

    @Test
    public void configFetchSucceedsOrFailsWithMinusOne() throws Exception {
        List<InitResult> results = new ArrayList<>();
        startMain();
        // The config call takes an empty InitParams; results::add collects each callback in order,
        // and page.await waits for it.
        ServerApi.getInstance().init(new InitParams(), results::add);
        assertTrue(page.await(() -> results.size() == 1));
        assertTrue(results.get(0).isSeccuss());

        // With the server stopped, the second call still calls back exactly once, failed and with
        // code -1.
        BusinessServer.stop();
        ServerApi.getInstance().init(new InitParams(), results::add);
        assertTrue(page.await(() -> results.size() == 2));
        assertFalse(results.get(1).isSeccuss());
        assertEquals(-1, results.get(1).getCode());
    }

    @Test
    public void sdkDialogAndStringsAreFoundByName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An anonymous BaseDialog builds its own content in onCreate and gives the view an id
        // looked up by name, so findView can be checked against that same view.
        BaseDialog dialog = new BaseDialog(activity) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                TextView message = new TextView(getContext());
                message.setId(getResId(ResourceLookup.IdNames.dialogLogoutMessageView));
                setContentView(message);
                assertSame(message, findView(ResourceLookup.IdNames.dialogLogoutMessageView));
            }
        };
        dialog.show();
        assertTrue(dialog.isShowing());
        // The dialog's theme must be the shunbsdk_commondialog style, looked up by name in the
        // same way.
        int style = activity.getResources().getIdentifier("shunbsdk_commondialog", "style", activity.getPackageName());
        assertEquals(style, ((ContextThemeWrapper) dialog.getContext()).getThemeResId());
        // Creating the dialog logs its class name through DialogTracker.
        assertTrue(logs("shbsdk_DialogTracker").contains(dialog.getClass().getName()));

        assertEquals("取消支付", new StringProvider(activity).getPayCancel());
        // An unknown string name gives "" rather than an exception.
        assertEquals("", new ResourceLookup(activity).getString("shunbsdk_unknown"));
    }

    /**
     * A view whose annotated fields name a view id, a string and a layout id for ResInjectUtil to
     * fill.
     */
    static class InjectedView extends FrameLayout {
        @ResInject(id = R.id.h5game_main_webview, type = ResInjectType.VIEW)
        WebView webView;
        @ResInject(id = R.string.app_name, type = ResInjectType.STRING)
        String appName;
        @ResInject(id = R.layout.activity_main, type = ResInjectType.LAYOUT_ID)
        int layout;

        InjectedView(Context context) {
            super(context);
            // Inflates the activity layout into itself so the WebView id can be found among its
            // own children.
            inflate(context, R.layout.activity_main, this);
        }
    }

    @Test
    public void viewInjectionFillsFieldsFromItsOwnViews() {
        InjectedView view = new InjectedView(RuntimeEnvironment.getApplication());
        // The cast to View selects that overload of inject.
        ResInjectUtil.inject((View) view);
        assertSame(view.findViewById(R.id.h5game_main_webview), view.webView);
        assertEquals("H5游戏", view.appName);
        // A LAYOUT_ID field receives the id number itself.
        assertEquals(R.layout.activity_main, view.layout);
    }

    @Test
    public void assetTextIsReadOrNull() {
        Context context = RuntimeEnvironment.getApplication();
        String config = AssetReader.readAssetText(context, "shbsdk_plugin_config.xml");
        // The config text comes back whole with no newline characters.
        assertTrue(config.contains("com.talvavia.sdk.aligamesdk.AligameSdk2") && !config.contains("\n"));
        // A missing asset yields null rather than an exception.
        assertNull(AssetReader.readAssetText(context, "missing.txt"));
    }
}
