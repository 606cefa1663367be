/*
 * Splash screen that shows the brand text for two seconds and then routes by the login flag in the
 * "yupersecure" preferences. A true flag opens HomeActivity; otherwise it opens the scan screen
 * QurcodeScanaction. The flag is set to true when MessageshowActivity is created. Window flags and
 * brand text are set up the same way as on the scan screen, and the splash finishes itself
 * whichever screen it opens.
 */
package com.gartevan.ysecure;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class StartActivity extends Activity {
    SharedPreferences pref; // 0 - for private mode
    SharedPreferences.Editor editor;
    /**
     * Delay in milliseconds before routing; 2000 keeps the brand text up for two seconds.
     */
    private final int SPLASH_DISPLAY_LENGTH = 2000;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion < Build.VERSION_CODES.JELLY_BEAN){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }else {
            Window w = getWindow();
            WindowManager.LayoutParams winParams = w.getAttributes();
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            w.setAttributes(winParams);
            w.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        TextView text=findViewById(R.id.yuppertext);
        TextView text1=findViewById(R.id.yuppertext1);
        Typeface fontlight = ResourcesCompat.getFont(getApplicationContext(), R.font.lato_light);
        Typeface fontbold = ResourcesCompat.getFont(getApplicationContext(), R.font.lato_black);

        // Mode 0 is private. This must name the same file that MessageshowActivity writes the
        // login flag to, or the check below would see the default false.
        pref = getApplicationContext().getSharedPreferences("yupersecure", 0);
        editor = pref.edit();
        // Same spans as the scan screen: "G" is light, "ARTE" is bold and "VAN" is unchanged.
        Spannable spannable = new SpannableStringBuilder("GARTEVAN");
        spannable.setSpan( new CustomTypefaceSpan("", fontlight),0,1,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan( new CustomTypefaceSpan("", fontbold),1,5,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        text.setText(spannable);
        text1.setText(Html.fromHtml(  "<font color=#FFFFFF>" +  "re" + "</font><font color=#DB3F4D>" + "CIPHER" + "</font>"));

        // The Handler is created on the main thread, so it posts to the main looper and run()
        // executes on the UI thread after the delay.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A missing key defaults to false, so a first launch goes to the scan screen.
                if(pref.getBoolean("login",false)){
                    Intent login=new Intent(StartActivity.this,HomeActivity.class);
                    StartActivity.this.startActivity(login);
                    // Finishing removes the splash from the back stack, so pressing back on the
                    // next screen does not show it again.
                    StartActivity.this.finish();
                }else {
                    Intent login=new Intent(StartActivity.this,QurcodeScanaction.class);
                    StartActivity.this.startActivity(login);
                    StartActivity.this.finish();
                }
            }
        },SPLASH_DISPLAY_LENGTH);
    }
}
