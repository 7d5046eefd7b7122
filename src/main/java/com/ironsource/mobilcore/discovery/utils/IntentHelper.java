/*
 * Shows a simple titled message dialog whose OK button only dismisses it, because its listener is
 * null.
 */
package com.ironsource.mobilcore.discovery.utils;

import android.app.Activity;
import android.app.AlertDialog;

public class IntentHelper {

    public static void showDialog(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
