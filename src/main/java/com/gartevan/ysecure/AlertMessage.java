/*
 * Pops up a titled dialog over the given activity; both buttons are given null listeners, so
 * either one just dismisses the dialog and nothing else runs.
 */
package com.gartevan.ysecure;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows an alert with a title and a message; OK and Cancel both close it.
 */
public class AlertMessage {
    public static void showMessageOKCancel(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .setNegativeButton("Cancel", null)
                .show();
    }
}
