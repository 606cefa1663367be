/*
 * Lets the user submit a key to a remote unlock endpoint and shows a success view when the reply
 * parses as JSON. Creating the screen stores login=true in the "yupersecure" preferences, which
 * StartActivity reads to choose HomeActivity over the scan screen. Tapping accept with a non-empty
 * key and a connection starts updateToken. That task shows a spinner, then posts the key with two
 * API fields as a form in the background and reads the whole body. Back on the UI thread it hides
 * the notice layout, clears the key and shows the success view. Back presses are ignored.
 */
package com.gartevan.ysecure;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageshowActivity extends Activity {
/**
 * These fields are static, so each onCreate repoints them at the views of the newest instance.
 * updateToken reads key and updates hide and success through them.
 */
public static TextView type,amount,request,success,key,accept;
    public static LinearLayout hide;
    SharedPreferences pref; // 0 - for private mode
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messageshowactivity);
        hide=findViewById(R.id.notiMsg);

        amount=findViewById(R.id.amount);
        success=findViewById(R.id.success);
        key=findViewById(R.id.key);
        accept=findViewById(R.id.accept);
        // Mode 0 is private. The same "yupersecure" file is read and written by StartActivity and
        // by the firebaseNoti classes.
        pref = getApplicationContext().getSharedPreferences("yupersecure", 0);
        editor = pref.edit();
        // Sets login to true every time this screen is created, before any request is sent.
        editor.putBoolean("login", true).apply();
        String currentLanguage = pref.getString("yupper", "");
        if(currentLanguage.equals("yes"))
        {
        }
        else {
        }
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty key does nothing and shows no message; only a non-empty key leads on to
                // the connection check.
                if (!key.getText().toString().equals("")) {
                    boolean connected = InternetCheck.isConnected(getApplicationContext());
                    // When offline, an alert is shown instead and no task starts.
                    if (connected) {
                        updateToken up = new updateToken();
                        up.execute();
                    } else
                        AlertMessage.showMessageOKCancel(MessageshowActivity.this, "", "please check your internet connection");
                }
            }
        });
    }
    /**
     * The empty body swallows the back key, so back does not close this screen.
     */
    @Override
    public void onBackPressed() {
    }
    /**
     * Each tap needs a new instance, because an AsyncTask can run only once. onPreExecute and
     * onPostExecute run on the UI thread, and doInBackground runs on a worker thread.
     */
    public class updateToken extends AsyncTask<String, Integer, String> {
        ProgressDialog progDailog;
        /**
         * Carries the response stream from the request step to the read step. It stays null if the
         * request throws.
         */
        InputStream is = null;
        String response;

        protected void onPreExecute() {
            super.onPreExecute();
            progDailog = new ProgressDialog(MessageshowActivity.this);
            progDailog.setMessage("Loading...");
            progDailog.setIndeterminate(false);
            progDailog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDailog.setCancelable(true);
            progDailog.show();
        }

        protected String doInBackground(String... args) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            nameValuePairs.add(new BasicNameValuePair("api_secret", "YOUR_API_SECRET"));
            // The key is read from the TextView when the background step runs, not at the moment
            // accept was tapped.
            nameValuePairs.add(new BasicNameValuePair("key", key.getText().toString()));

            try {
                HttpClient httpClient = new DefaultHttpClient();
                // The endpoint comes from the system property ysecure.unlock.url and falls back to
                // the fixed default when that property is unset.
                HttpPost httpPost = new HttpPost(System.getProperty("ysecure.unlock.url", "https://beta.service.example/api/unlock"));
                // UrlEncodedFormEntity sends the three pairs as an
                // application/x-www-form-urlencoded body.
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity entity = response.getEntity();
                is = entity.getContent();
            } catch (IllegalStateException | IOException e) {

            }

            // If the request failed, is is null and the InputStreamReader constructor throws a
            // NullPointerException. The catch below swallows it, so response stays null and
            // onPostExecute returns early.
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line endings, so each line gets "\n" added back. For example,
                    // a body "a\r\nb" becomes "a\nb\n".
                    sb.append(line + "\n");
                }
                is.close();

                response = sb.toString();
            } catch (Exception e) {

            }

            return response;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The spinner is dismissed before the null check, so it also closes when the request
            // failed.
            progDailog.dismiss();
            // no response when the request failed
            if (result == null) {
                return;
            }
            Log.e("yupperval11", "response length " + result.length());
            try {
                // Success depends only on whether the body parses as a JSON object; the parsed
                // fields are not read. A non-JSON body throws here and leaves the views unchanged.
                JSONObject newv = new JSONObject(result);
                hide.setVisibility(View.GONE);
                key.setText("");
                success.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

    }
}
