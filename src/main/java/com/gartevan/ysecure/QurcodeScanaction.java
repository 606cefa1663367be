/*
 * Screen shown when the login flag is not set. It asks for camera permission, lays out the brand
 * text, and opens MainActivity from the scan button. Window flags are chosen by API level so that
 * content lays out full screen. The permission result is only logged, and opening MainActivity
 * does not depend on it.
 */
package com.gartevan.ysecure;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class QurcodeScanaction extends Activity {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to pick
     * out the result of this request.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 12;
    TextView scannow,text,text1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanqractivity);
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // Below API 16 the SYSTEM_UI layout flags do not exist, so the status bar is hidden with
        // FLAG_FULLSCREEN. From API 16 the translucent-status flag is cleared and content is laid
        // out behind a visible status bar, with LAYOUT_STABLE keeping the insets fixed.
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

        // Permission is requested every time the screen is created. The answer arrives later in
        // onRequestPermissionsResult, so nothing below waits for it.
        ActivityCompat.requestPermissions(QurcodeScanaction.this, new String[]{
                Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        text=findViewById(R.id.yuppertext);
        text1=findViewById(R.id.yuppertext1);
        Typeface fontlight = ResourcesCompat.getFont(getApplicationContext(), R.font.lato_light);
        Typeface fontbold = ResourcesCompat.getFont(getApplicationContext(), R.font.lato_black);
        // With spans 0..1 and 1..5, the last three letters "VAN" (indexes 5..8) keep the
        // TextView's own typeface.
        Spannable spannable = new SpannableStringBuilder("GARTEVAN");
        // Range 0..1 puts "G" in the light font and 1..5 puts "ARTE" in bold. EXCLUSIVE_INCLUSIVE
        // makes text inserted at index 5 take the bold span.
        spannable.setSpan( new CustomTypefaceSpan("", fontlight),0,1,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan( new CustomTypefaceSpan("", fontbold),1,5,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        text.setText(spannable);
        // Html.fromHtml turns the two font tags into colour spans, so the view shows "re" in white
        // followed by "CIPHER" in #DB3F4D.
        text1.setText(Html.fromHtml(  "<font color=#FFFFFF>" +  "re" + "</font><font color=#DB3F4D>" + "CIPHER" + "</font>"));

        scannow =findViewById(R.id.scannow) ;
        scannow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen is not finished, so pressing back in MainActivity returns here.
                Intent login=new Intent(QurcodeScanaction.this, MainActivity.class);
                startActivity(login);
            }
        });
    }
    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // An empty result array, which is delivered when the request is cancelled, is
                // treated as not granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Granting or denying only writes a log line; no other state changes.
                    Log.e("imei","granted");
                } else {
                    Log.e("imei","not granted");
                }
                break;
            default:
                break;
        }
    }

}
