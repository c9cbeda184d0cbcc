package com.talvavia;

import android.app.Activity;
import android.os.Bundle;

import com.talvavia.h5game.activity.MainActivity;
import com.talvavia.rhsdk.ShBSDK;
import com.talvavia.stubs.BusinessServer;
import com.talvavia.stubs.GamePage;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import cn.uc.gamesdk.UCGameSdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A fresh ShBSDK and UC SDK for every test (both are singletons that outlive a test in the
 * sandbox), with the business server stand-in running.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void freshApp() throws Exception {
        clearStatic(ShBSDK.class, "instance");
        clearStatic(UCGameSdk.class, "sdk");
        BusinessServer.start();
    }

    @After
    public void stopServer() {
        BusinessServer.stop();
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The application's meta-data, as the package manager hands it to the app; a test may change it. */
    protected static Bundle metaData() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    protected ActivityController<MainActivity> controller;
    protected MainActivity main;
    protected GamePage page;

    /** Starts MainActivity and waits until the page has been handed the login. */
    protected void startLoggedIn() throws Exception {
        startMain();
        assertTrue(page.await(() -> ShBSDK.getInstance().isLogin() && page.lastUrl().startsWith("javascript:qqesRongHeLoginBack(")));
    }

    protected void startMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        page = new GamePage(main);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static boolean isShown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == android.view.View.VISIBLE;
    }
}
