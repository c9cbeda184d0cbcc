/*
 * Checks three things about the splash screen: once its fade has run it starts MainActivity and
 * finishes, it picks its image by orientation, and it stays open with a toast when the
 * main-activity meta-data is missing.
 */
package com.talvavia.rhsdk;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.talvavia.AppTestBase;
import com.talvavia.h5game.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestBase {

    private SplashActivity fadeIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock 2.5 s so the fade and the delayed start of the next
        // activity have both run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        return splash;
    }

    /** The drawable the splash image's background was made from, by name. */
    private static String splashImageOf(SplashActivity splash) {
        ViewGroup content = splash.findViewById(android.R.id.content);
        ViewGroup root = (ViewGroup) content.getChildAt(0);
        // The splash image is the first child of the layout root, and its background's resource id
        // is resolved back to a drawable name.
        int resId = shadowOf(root.getChildAt(0).getBackground()).getCreatedFromResId();
        return splash.getResources().getResourceEntryName(resId);
    }

    @Test
    public void splashOpensTheMainActivityAfterItsFade() {
        SplashActivity splash = fadeIn();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("shunbsdk_splash_1", splashImageOf(splash));

        // Landscape qualifiers make a newly built splash load shunbsdk_splash_0 instead of the
        // portrait shunbsdk_splash_1.
        RuntimeEnvironment.setQualifiers("land");
        assertEquals("shunbsdk_splash_0", splashImageOf(fadeIn()));
    }

    @Test
    public void splashWithoutMainActivityNameToastsAndStays() {
        // metaData() comes from AppTestBase. Without this key, the splash's failure to start the
        // main activity shows up as a toast containing NullPointerException rather than a crash.
        metaData().remove("TALVAVIA_SDK_MAINACTIVITY");
        SplashActivity splash = fadeIn();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        assertTrue(lastToast(), lastToast().contains("NullPointerException"));
    }
}
