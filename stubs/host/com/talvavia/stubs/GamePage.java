/*
 * Stand-in for the game page inside MainActivity's WebView, which Robolectric only shadows (it
 * fetches and runs nothing): reports each page load finished, keeps the javascript: calls the app
 * makes into the page, and calls the page's bridge, qqes_ronghe. Used by the start run and tests.
 */
package com.talvavia.stubs;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.talvavia.h5game.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public final class GamePage {

    /** Pages loaded and javascript: calls made, in order. */
    public final List<String> urls = new ArrayList<>();

    private final WebView webView;
    private String seenUrl;
    private int seenToasts = ShadowToast.shownToastCount();
    private int seenDialogs = ShadowDialog.getShownDialogs().size();

    public GamePage(Activity activity) {
        this.webView = activity.findViewById(R.id.h5game_main_webview);
    }

    /** Calls a bridge method, as the page's script does. */
    public void call(String method, String... args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("qqes_ronghe");
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                m.setAccessible(true);
                m.invoke(bridge, (Object[]) args);
                return;
            }
        }
        throw new IllegalArgumentException("no bridge method " + method + " with " + args.length + " arguments");
    }

    public String lastUrl() {
        return urls.isEmpty() ? null : urls.get(urls.size() - 1);
    }

    /** Runs the main looper until the condition holds; false after 10 s. */
    public boolean await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** Runs the main looper until nothing new has happened for a second (10 s at most); returns what happened. */
    public List<String> settle() throws InterruptedException {
        List<String> events = new ArrayList<>();
        long end = System.currentTimeMillis() + 10000;
        for (long quiet = System.currentTimeMillis() + 1000; System.currentTimeMillis() < Math.min(quiet, end); Thread.sleep(10)) {
            String event = step();
            if (event != null) {
                events.add(event);
                quiet = System.currentTimeMillis() + 1000;
            }
        }
        return events;
    }

    /**
     * Runs one due main-looper task, or else moves the clock on 100 ms, then reports a new page load,
     * javascript: call, toast or dialog. One task at a time, so that no load replaces another unseen.
     */
    private String step() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        if (looper.isIdle()) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        } else {
            looper.runOneTask();
        }
        ShadowWebView shadow = shadowOf(webView);
        String url = shadow.getLastLoadedUrl();
        // Each load is a new String, so identity also tells a reload of the same address.
        if (url != null && url != seenUrl) {
            seenUrl = url;
            urls.add(url);
            if (url.startsWith("javascript:")) {
                return "page gets " + url;
            }
            shadow.getWebViewClient().onPageStarted(webView, url, null);
            shadow.getWebViewClient().onPageFinished(webView, url);
            return "page loaded " + url;
        }
        if (ShadowToast.shownToastCount() > seenToasts) {
            seenToasts = ShadowToast.shownToastCount();
            return "toast " + ShadowToast.getTextOfLatestToast();
        }
        List<?> dialogs = ShadowDialog.getShownDialogs();
        if (dialogs.size() > seenDialogs) {
            seenDialogs = dialogs.size();
            return "dialog " + dialogs.get(dialogs.size() - 1).getClass().getSimpleName();
        }
        return null;
    }
}
