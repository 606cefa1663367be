/*
 * Checks that opening QurcodeScanaction asks only for the CAMERA permission. It also checks that a
 * click on scannow starts MainActivity. The permission request is never answered, so the click
 * must work with the permission still pending.
 */
package com.gartevan.ysecure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QurcodeScanactionTest {
    @Test
    public void requestsCameraAndScanNowOpensScanner() {
        QurcodeScanaction entry = Robolectric.setupActivity(QurcodeScanaction.class);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(entry).getLastRequestedPermission().requestedPermissions);
        entry.findViewById(R.id.scannow).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }
}
