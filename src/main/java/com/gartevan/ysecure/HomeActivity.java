/*
 * Inflates the home layout and publishes its views through public static fields that other classes
 * write to directly. The fields hold the views of the most recently created instance and stay null
 * until onCreate runs in this process.
 */
package com.gartevan.ysecure;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Home screen for a logged-in user. Its views are static so that MyFirebaseInstanceIdService can
 * fill them when a push message arrives.
 */
public class HomeActivity extends Activity {
    /**
     * Every onCreate reassigns these, so after a recreation they point at the new views. A writer
     * in another class sees null if this screen was never opened in this process.
     */
    public static TextView key, text, text1, amount, changevalue, tovalue, amountvalue, execvalue,
            successtxt, devicename, success;
    public static LinearLayout amounts, order, loginver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // findViewById returns null for an id missing from activity_home, and that null would then
        // be stored in the static field.
        key = findViewById(R.id.key);
        text = findViewById(R.id.yuppertext);
        text1 = findViewById(R.id.yuppertext1);
        amount = findViewById(R.id.amount);
        changevalue = findViewById(R.id.changevalue);
        tovalue = findViewById(R.id.tovalue);
        amountvalue = findViewById(R.id.amountvalue);
        execvalue = findViewById(R.id.execvalue);
        successtxt = findViewById(R.id.successtxt);
        devicename = findViewById(R.id.devicename);
        success = findViewById(R.id.success);
        amounts = findViewById(R.id.amounts);
        order = findViewById(R.id.order);
        loginver = findViewById(R.id.loginver);
    }
}
