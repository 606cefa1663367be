/*
 * Handles Firebase messages. Each message posts a system notification that opens MainActivity and
 * sets offer to true in the "yupersecure" preferences. It then fills HomeActivity's static views
 * from the data payload. The data value "type" picks the panel: withdraw shows the amount, orders
 * shows the codes, amount and a Market or Limit label, and login shows the browser; any other type
 * only updates the key text. New registration tokens are only logged.
 */
package com.gartevan.ysecure.firebaseNoti;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.gartevan.ysecure.HomeActivity;
import com.gartevan.ysecure.MainActivity;
import com.gartevan.ysecure.R;

public class MyFirebaseInstanceIdService  extends FirebaseMessagingService {
    /**
     * Reassigned on each notification in sendMyNotification.
     */
    SharedPreferences pref; // 0 - for private mode
    SharedPreferences.Editor editor;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d("tokenf", "From: " + remoteMessage);
        // A data-only message has no notification part; it is posted with no text.
        sendMyNotification(remoteMessage.getNotification() == null ? null : remoteMessage.getNotification().getBody());
        // onMessageReceived runs off the main thread, so a Handler bound to the main looper is
        // needed to touch HomeActivity's views.
        Handler h = new Handler(getApplicationContext().getMainLooper());
        // Update the home screen views on the main thread
        h.post(new Runnable() {
            @Override
            public void run() {
                                // Nothing to fill before HomeActivity has been created.
                                if (HomeActivity.key == null) return;
                                // The key text is set for every message type, including types that
                                // no branch below matches.
                                HomeActivity.key.setText(remoteMessage.getData().get("key"));
                  // The literal is compared first, so a missing type gives false instead of
                  // throwing and falls through every branch.
                  if("withdraw".equals(remoteMessage.getData().get("type"))){
                      HomeActivity.text.setGravity(Gravity.LEFT);
                      HomeActivity.text1.setGravity(Gravity.LEFT);
                      HomeActivity.amounts.setVisibility(View.VISIBLE);
                      HomeActivity.success.setVisibility(View.GONE);
                      HomeActivity.loginver.setVisibility(View.GONE);
                      HomeActivity.order.setVisibility(View.GONE);
                      HomeActivity.amount.setText(remoteMessage.getData().get("amount"));
                  }else if("orders".equals(remoteMessage.getData().get("type"))){
                      HomeActivity.text.setGravity(Gravity.LEFT);
                      HomeActivity.text1.setGravity(Gravity.LEFT);
                      HomeActivity.loginver.setVisibility(View.GONE);
                      HomeActivity.amounts.setVisibility(View.GONE);
                      HomeActivity.success.setVisibility(View.GONE);
                      HomeActivity.order.setVisibility(View.VISIBLE);
                      HomeActivity.changevalue.setText(remoteMessage.getData().get("from_code"));
                      HomeActivity.tovalue.setText(remoteMessage.getData().get("to_code"));
                      HomeActivity.amountvalue.setText(remoteMessage.getData().get("amount"));
                      // Same mapping as FirebaseDataReceiver: "9999999" shows Market, and anything
                      // else, including a missing limit, shows Limit.
                      if("9999999".equals(remoteMessage.getData().get("limit"))){
                          HomeActivity.execvalue.setText("Market");
                      }else {
                          HomeActivity.execvalue.setText("Limit");
                      }
                  } else if("login".equals(remoteMessage.getData().get("type"))){
                      HomeActivity.text.setGravity(Gravity.LEFT);
                      HomeActivity.text1.setGravity(Gravity.LEFT);
                      HomeActivity.amounts.setVisibility(View.GONE);
                      HomeActivity.success.setVisibility(View.GONE);
                      HomeActivity.loginver.setVisibility(View.VISIBLE);
                      HomeActivity.order.setVisibility(View.GONE);
                      // This text is fixed rather than taken from the payload; only the browser
                      // value comes from the message.
                      HomeActivity.successtxt.setText("login your account");
                      HomeActivity.devicename.setText(remoteMessage.getData().get("browser"));
                  }
            }
        });

    }
    /**
     * Sets offer to true before building the notification. messageBody is null for data-only
     * messages, which leaves the notification with a title and no text.
     */
    private void sendMyNotification(String messageBody) {
        pref = getApplicationContext().getSharedPreferences("yupersecure", 0);
        editor = pref.edit();
        editor.putBoolean("offer",true).apply();
        Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("My Firebase Push notification")
                .setContentText(messageBody)
                .setAutoCancel(true)  //dismisses the notification on click
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed ID 0 makes each new notification replace the previous one instead of adding
        // another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    /**
     * The token is only logged; nothing here stores it or sends it anywhere.
     */
    @Override
    public void onNewToken(String s) {
        Log.d("tokenf", s);
    }
}
