/*
 * Sends an FCM-style RECEIVE broadcast through the application and checks what ends up in the
 * yupersecure preferences. Most extras are stored under their own names. id is stored under noti,
 * the string "true" under notif, and a boolean true under offer. Limit becomes Market or Limit
 * depending on the limit extra. A second test covers broadcasts without google.message_id and with
 * few or no extras.
 */
package com.gartevan.ysecure.firebaseNoti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseDataReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SharedPreferences receive(String limit) {
        Intent fcm = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("google.message_id", "0:1")
                .putExtra("id", "7")
                .putExtra("amount", "250")
                .putExtra("key", "k")
                .putExtra("gcm.notification.body", "New order")
                .putExtra("browser", "Firefox")
                .putExtra("type", "orders")
                .putExtra("from_code", "BTC")
                .putExtra("to_code", "EUR");
        // Leaving limit out when it is null exercises the path where the extra is missing.
        if (limit != null) fcm.putExtra("limit", limit);
        app.sendBroadcast(fcm);
        // Broadcasts are delivered on the main looper; idling runs the receiver before the
        // preferences are read.
        shadowOf(Looper.getMainLooper()).idle();
        return app.getSharedPreferences("yupersecure", 0);
    }

    @Test
    public void extrasAreCopiedIntoPreferences() {
        // The preferences persist across receive calls in one test, so each later call overwrites
        // Limit.
        SharedPreferences pref = receive("9999999");
        assertEquals("7", pref.getString("noti", null));
        assertEquals("true", pref.getString("notif", null));
        assertTrue(pref.getBoolean("offer", false));
        assertEquals("250", pref.getString("amount", null));
        assertEquals("k", pref.getString("key", null));
        assertEquals("New order", pref.getString("content", null));
        assertEquals("Firefox", pref.getString("browser", null));
        assertEquals("orders", pref.getString("type", null));
        assertEquals("BTC", pref.getString("from_code", null));
        assertEquals("EUR", pref.getString("to_code", null));
        // 9999999 and a missing limit both give Market, while 31000 gives Limit, so the expected
        // result depends on the limit value and not only on its presence.
        assertEquals("Market", pref.getString("Limit", null));
        assertEquals("Market", receive(null).getString("Limit", null));
        assertEquals("Limit", receive("31000").getString("Limit", null));
    }

    @Test
    public void broadcastWithoutMessageIdOrExtras() {
        // The first broadcast carries only id and the second carries nothing. Neither may throw,
        // and noti still reads 8 afterwards, so a broadcast without id is expected to leave noti
        // as it was.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("id", "8"));
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("8", app.getSharedPreferences("yupersecure", 0).getString("noti", null));
    }
}
