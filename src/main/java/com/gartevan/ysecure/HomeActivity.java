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
    public static TextView key, text, text1, amount, changevalue, tovalue, amountvalue, execvalue,
            successtxt, devicename, success;
    public static LinearLayout amounts, order, loginver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        key = (TextView) findViewById(R.id.key);
        text = (TextView) findViewById(R.id.yuppertext);
        text1 = (TextView) findViewById(R.id.yuppertext1);
        amount = (TextView) findViewById(R.id.amount);
        changevalue = (TextView) findViewById(R.id.changevalue);
        tovalue = (TextView) findViewById(R.id.tovalue);
        amountvalue = (TextView) findViewById(R.id.amountvalue);
        execvalue = (TextView) findViewById(R.id.execvalue);
        successtxt = (TextView) findViewById(R.id.successtxt);
        devicename = (TextView) findViewById(R.id.devicename);
        success = (TextView) findViewById(R.id.success);
        amounts = (LinearLayout) findViewById(R.id.amounts);
        order = (LinearLayout) findViewById(R.id.order);
        loginver = (LinearLayout) findViewById(R.id.loginver);
    }
}
