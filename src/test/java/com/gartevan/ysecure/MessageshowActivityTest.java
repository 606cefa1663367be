/*
 * Tests MessageshowActivity's unlock form against a local UnlockServer that accepts only K-42. The
 * server's URL is handed over in the system property ysecure.unlock.url. AsyncTask work runs on
 * one background thread, so accept() can wait for the request and then drain the main looper. Each
 * click's request and UI update therefore finish before the assertions.
 */
package com.gartevan.ysecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unlock.UnlockServer;

@RunWith(RobolectricTestRunner.class)
public class MessageshowActivityTest {
    /**
     * Being single-threaded, this executor completes an empty task only after every task queued
     * before it, here the AsyncTask started by the click.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private UnlockServer server;
    private MessageshowActivity screen;

    @Before
    public void setUp() throws Exception {
        server = new UnlockServer("K-42");
        // Set before the activity is created, with a fresh random port for every test.
        System.setProperty("ysecure.unlock.url", server.url());
        // Makes Robolectric's paused AsyncTask shadow run background work on this executor instead
        // of its own.
        ShadowPausedAsyncTask.overrideExecutor(background);
        screen = Robolectric.setupActivity(MessageshowActivity.class);
    }

    @After
    public void tearDown() {
        // Stopping both after each test means the next test gets a new port, a new request count
        // and a new thread.
        server.stop();
        background.shutdown();
    }

    private void accept(String key) throws Exception {
        ((TextView) screen.findViewById(R.id.key)).setText(key);
        screen.findViewById(R.id.accept).performClick();
        // First waits for the background request, then idle runs the result step that was posted
        // back to the main looper.
        background.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyAKnownKeyUnlocks() throws Exception {
        // The login flag in yupersecure is expected to be true right after the screen opens.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("yupersecure", 0).getBoolean("login", false));
        accept("nope");
        // requests counts the HTTP calls the server handled; a rejected key still counts as one.
        assertEquals(1, server.requests);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.notiMsg).getVisibility());
        assertEquals("nope", ((TextView) screen.findViewById(R.id.key)).getText().toString());
        // A wrong key is expected to show notiMsg, keep the typed text and leave success hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.success).getVisibility());

        accept("K-42");
        assertEquals(2, server.requests);
        // K-42 is expected to hide notiMsg, clear the key field and show success.
        assertEquals(View.GONE, screen.findViewById(R.id.notiMsg).getVisibility());
        assertEquals("", ((TextView) screen.findViewById(R.id.key)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.success).getVisibility());

        // Back is expected to leave the screen open.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void emptyKeyOrOfflineSendsNothing() throws Exception {
        // An empty key is expected to send nothing; with the offline attempt below, requests stays
        // 0.
        accept("");
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo now reports a network that is not connected, which
        // InternetCheck.isConnected turns into false.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        accept("K-42");
        assertEquals("please check your internet connection",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, server.requests);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.notiMsg).getVisibility());
    }
}
