/*
 * The start run: the app under Robolectric, the Android host here, with the business server
 * stand-in; surefire runs it: mvn test -Dtest=AppHost -Dapphost.commands=... It launches
 * SplashActivity, waits out its fade, opens the activity that the splash starts, lets GamePage
 * play the game page, then makes the page calls in apphost.commands, separated by ";", each
 * "method" or "method:argument" (a bridge method of qqes_ronghe, or "back" for the back key),
 * printing what the app does.
 */
package com.talvavia.stubs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvavia.h5game.R;
import com.talvavia.rhsdk.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        BusinessServer.start();
        try {
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            Intent next = null;
            for (int i = 0; i < 50 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(splash.get()).getNextStartedActivity();
            }
            if (next == null) {
                say("splash stays; toast: " + ShadowToast.getTextOfLatestToast());
                return;
            }
            say("splash faded in; finishing: " + splash.get().isFinishing() + "; opens " + next.getComponent().getClassName());
            Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            ImageView loading = main.findViewById(R.id.h5game_main_iview_loading);
            say("views bound; loading image: " + main.getResources().getResourceEntryName(shadowOf(loading.getDrawable()).getCreatedFromResId()));
            GamePage page = new GamePage(main);
            report(main, page);
            for (String command : System.getProperty("apphost.commands", "").split(";")) {
                if (command.isEmpty()) {
                    continue;
                }
                say("> " + command);
                int colon = command.indexOf(':');
                if (command.equals("back")) {
                    main.onBackPressed();
                } else if (colon < 0) {
                    page.call(command);
                } else {
                    page.call(command.substring(0, colon), command.substring(colon + 1));
                }
                report(main, page);
            }
        } finally {
            BusinessServer.stop();
        }
    }

    private static void report(Activity main, GamePage page) throws InterruptedException {
        for (String event : page.settle()) {
            say(event);
        }
        View loadingLayer = main.findViewById(R.id.h5game_main_flayout_loading);
        TextView progress = main.findViewById(R.id.h5game_main_tview_loadprogress);
        say("loading layer " + (loadingLayer.getVisibility() == View.VISIBLE ? "shown" : "hidden")
                + "; text: \"" + progress.getText() + "\"");
    }

    private static void say(String line) {
        System.out.println("[app] " + line);
    }
}
