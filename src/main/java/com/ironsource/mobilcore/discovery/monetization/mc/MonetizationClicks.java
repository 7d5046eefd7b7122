/*
 * Opens an app link in whichever app handles it and reports each attempt as a click event, all
 * through one lazily created shared instance.
 */
package com.ironsource.mobilcore.discovery.monetization.mc;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.ironsource.mobilcore.MobileCoreReportIntent;
import com.ironsource.mobilcore.Reports;

public class MonetizationClicks {

    private static MonetizationClicks instance;

    public static MonetizationClicks getInstance() {
        if (instance == null) {
            instance = new MonetizationClicks();
        }
        return instance;
    }

    /**
     * Opens link and reports the click, with FAILURE when nothing can open it.
     */
    public void handleClick(Activity activity, String name, String link) {
        Reports.Result result = Reports.Result.SUCCESS;
        try {
            // Only ActivityNotFoundException is caught; any other exception leaves the method
            // before the report is sent.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            result = Reports.Result.FAILURE;
        }
        // The report is sent after the attempt whether or not the link opened, with the name and
        // link as params.
        new MobileCoreReportIntent(activity, Reports.Type.CLICK)
                .putComponentEventAction("discovery", "app", "click")
                .putParam("name", name)
                .putParam("link", link)
                .setResult(result)
                .start();
    }
}
