package com.talvavia.rhsdk;

import android.content.Intent;
import android.os.Looper;

import com.talvavia.AppTestBase;
import com.talvavia.h5game.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestBase {

    private SplashActivity fadeIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        return splash;
    }

    @Test
    public void splashOpensTheMainActivityAfterItsFade() {
        SplashActivity splash = fadeIn();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithoutMainActivityNameToastsAndStays() {
        metaData().remove("TALVAVIA_SDK_MAINACTIVITY");
        SplashActivity splash = fadeIn();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        assertTrue(lastToast(), lastToast().contains("NullPointerException"));
    }
}
