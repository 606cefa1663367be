/*
 * Broadcast receiver that copies the extras of each received intent into the "yupersecure"
 * preferences. It logs each extra's key, then stores the id with a "notif" flag and sets offer to
 * true. It also saves the amount, key, notification body, browser, type and the from and to codes,
 * plus a Market or Limit label derived from the limit extra.
 */
package com.gartevan.ysecure.firebaseNoti;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

public class FirebaseDataReceiver extends WakefulBroadcastReceiver {
    int i;
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("BroadcastReceiver::", "BroadcastReceiver");
        Bundle data = intent.getExtras();
        // Only the key names are logged, not their values.
        if (data != null) for (String key : data.keySet()) {
            Log.d("TAG", "{UniversalFCM}->onReceive: key->" + key);
        }
        if((intent!=null)&&(intent.getExtras()!=null)){
            SharedPreferences.Editor noti=context.getSharedPreferences("yupersecure", 0).edit();
            // commit writes to disk before returning, while the offer values below use apply,
            // which writes in the background. An absent extra gives null, and putString with null
            // removes that preference.
            noti.putString("noti",intent.getExtras().getString("id")).commit();
            noti.putString("notif","true").commit();
            SharedPreferences.Editor offer=context.getSharedPreferences("yupersecure", 0).edit();
            offer.putBoolean("offer",true).apply();
            offer.putString("amount",intent.getExtras().getString("amount")).apply();
            offer.putString("key",intent.getExtras().getString("key")).apply();
            offer.putString("content",intent.getExtras().getString("gcm.notification.body")).apply();
            offer.putString("browser",intent.getExtras().getString("browser")).apply();
            offer.putString("type",intent.getExtras().getString("type")).apply();
            offer.putString("from_code",intent.getExtras().getString("from_code")).apply();
            offer.putString("to_code",intent.getExtras().getString("to_code")).apply();
            // A missing limit extra leaves any earlier Limit value in place. "9999999" stores
            // Market, and any other value stores Limit.
            if(intent.getExtras().getString("limit")!=null){
                if(intent.getExtras().getString("limit").equals("9999999")){
                    offer.putString("Limit","Market").apply();
                }else {
                    offer.putString("Limit","Limit").apply();
                }
            }

        }
        if (data != null && !"".equals(data.getString("google.message_id"))) {
            String offerid = intent.getExtras().getString("google.message_id");
        }
    }
}
