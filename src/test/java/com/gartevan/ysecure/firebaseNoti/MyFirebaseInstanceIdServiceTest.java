/*
 * Feeds RemoteMessage bundles straight into MyFirebaseInstanceIdService.onMessageReceived after
 * creating HomeActivity, so its static views exist. It then checks the side effects: the offer
 * flag, a single notification whose tap opens MainActivity, and which home panel is shown and
 * filled for each message type. It also covers messages with no notification part or no fields, a
 * home screen whose key view is null, and token logging.
 */
package com.gartevan.ysecure.firebaseNoti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.gartevan.ysecure.HomeActivity;
import com.gartevan.ysecure.MainActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceIdServiceTest {
    private MyFirebaseInstanceIdService service;

    @Before
    public void setUp() {
        // Creating HomeActivity first fills its static view fields, which every assertion below
        // reads.
        Robolectric.setupActivity(HomeActivity.class);
        service = Robolectric.setupService(MyFirebaseInstanceIdService.class);
    }

    private void receive(String type, String limit) {
        Bundle fcm = new Bundle();
        fcm.putString("gcm.n.e", "1");
        // The body becomes the notification text that the test later finds as EXTRA_TEXT.
        fcm.putString("gcm.n.body", "New " + type);
        fcm.putString("type", type);
        fcm.putString("key", "key-" + type);
        fcm.putString("amount", "250");
        fcm.putString("from_code", "BTC");
        fcm.putString("to_code", "EUR");
        fcm.putString("limit", limit);
        fcm.putString("browser", "Firefox");
        service.onMessageReceived(new RemoteMessage(fcm));
        // Idling runs anything the service posted to the main thread before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Every message, whatever its type, is expected to write its key into HomeActivity.key.
        assertEquals("key-" + type, HomeActivity.key.getText().toString());
    }

    @Test
    public void messageNotifiesAndFillsHome() {
        receive("withdraw", "9999999");
        assertTrue(service.getSharedPreferences("yupersecure", 0).getBoolean("offer", false));
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        Notification notification = shadowOf(nm).getNotification(0);
        assertEquals("New withdraw", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // A withdraw message shows the amounts panel, hides success and puts the amount in amount.
        assertEquals(View.VISIBLE, HomeActivity.amounts.getVisibility());
        assertEquals(View.GONE, HomeActivity.success.getVisibility());
        assertEquals("250", HomeActivity.amount.getText().toString());

        receive("orders", "9999999");
        // An orders message swaps to the order panel and fills the from code, the to code and the
        // amount.
        assertEquals(View.VISIBLE, HomeActivity.order.getVisibility());
        assertEquals(View.GONE, HomeActivity.amounts.getVisibility());
        assertEquals("BTC", HomeActivity.changevalue.getText().toString());
        assertEquals("EUR", HomeActivity.tovalue.getText().toString());
        assertEquals("250", HomeActivity.amountvalue.getText().toString());
        // As in the receiver test, 9999999 shows Market and 31000 shows Limit.
        assertEquals("Market", HomeActivity.execvalue.getText().toString());
        receive("orders", "31000");
        assertEquals("Limit", HomeActivity.execvalue.getText().toString());

        receive("login", "0");
        // A login message shows loginver with a fixed text and the browser extra as the device
        // name.
        assertEquals(View.VISIBLE, HomeActivity.loginver.getVisibility());
        assertEquals(View.GONE, HomeActivity.order.getVisibility());
        assertEquals("login your account", HomeActivity.successtxt.getText().toString());
        assertEquals("Firefox", HomeActivity.devicename.getText().toString());

        receive("other", "0");
        // An unknown type leaves the panels as the previous message set them. The count is still
        // one after five messages, so each message is expected to replace the same notification.
        assertEquals(View.VISIBLE, HomeActivity.loginver.getVisibility());
        assertEquals(1, shadowOf(nm).size());
    }

    @Test
    public void messageWithoutNotificationOrFieldsIsHandled() {
        Bundle fcm = new Bundle();
        fcm.putString("type", "orders");
        fcm.putString("key", "k");
        service.onMessageReceived(new RemoteMessage(fcm));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("k", HomeActivity.key.getText().toString());
        // With no limit field execvalue shows Limit, while the receiver test stored Market for a
        // missing limit.
        assertEquals("Limit", HomeActivity.execvalue.getText().toString());

        // An empty bundle has no type, no key and no notification, and it must be handled without
        // throwing.
        service.onMessageReceived(new RemoteMessage(new Bundle()));
        shadowOf(Looper.getMainLooper()).idle();
        HomeActivity.key = null; // home screen not opened in this process
        // The same orders message must now be handled without a NullPointerException although key
        // is null.
        service.onMessageReceived(new RemoteMessage(fcm));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newTokenIsLogged() {
        // The token is expected to appear as the first log message under the tag tokenf.
        service.onNewToken("token-1");
        assertEquals("token-1", ShadowLog.getLogsForTag("tokenf").get(0).msg);
    }
}
