/*
 * Checks the splash screen's routing. With the login flag in yupersecure false it is expected to
 * open QurcodeScanaction, and with it true HomeActivity. In both cases this happens only after
 * 2000 ms of main-looper time, and the splash screen finishes itself.
 */
package com.gartevan.ysecure;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private String screenAfterSplash(boolean login) {
        // commit writes synchronously, so the flag is stored before setupActivity creates the
        // screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("yupersecure", 0)
                .edit().putBoolean("login", login).commit();
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        assertEquals("GARTEVAN", ((TextView) start.findViewById(R.id.yuppertext)).getText().toString());
        assertEquals("reCIPHER", ((TextView) start.findViewById(R.id.yuppertext1)).getText().toString());
        // Before the delay, nothing may be started and the screen must not be finishing.
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(start.isFinishing());
        // Advancing the paused looper by 2000 ms runs the delayed step that switches screens.
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        assertTrue(start.isFinishing());
        return shadowOf(start).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensQrEntryWithoutLoginAndHomeWithIt() {
        assertEquals(QurcodeScanaction.class.getName(), screenAfterSplash(false));
        assertEquals(HomeActivity.class.getName(), screenAfterSplash(true));
    }
}
