/*
 * Ties a view's clicks for one app to MonetizationClicks, and reports banner impressions through
 * MobileCoreReportIntent.
 */
package com.ironsource.mobilcore.discovery.monetization.mc;

import android.app.Activity;
import android.view.View;

import com.ironsource.hoolappapis.objects.AppDetails;
import com.ironsource.mobilcore.MobileCoreReportIntent;
import com.ironsource.mobilcore.Reports;
import com.ironsource.mobilcore.discovery.DiscoveryApplication;

public class McAdsHelper {

    /**
     * A click on view opens the app by its deep link, else by its web url.
     */
    public void attachAd(final AppDetails app, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view must sit in an Activity context, because its context is cast to
                // Activity; this listener replaces any earlier one.
                MonetizationClicks.getInstance().handleClick((Activity) v.getContext(), app.getName(),
                        app.hasDeepLink() ? app.getDeepLink() : app.getWebUrl());
            }
        });
    }

    public static void trackImpression(String url) {
        // Uses the application context, so it can run without an Activity; the result is always
        // reported as SUCCESS.
        new MobileCoreReportIntent(DiscoveryApplication.getAppContext(), Reports.Type.IMPRESSION)
                .putComponentEvent("discovery", "banner")
                .putParam("url", url)
                .setResult(Reports.Result.SUCCESS)
                .start();
    }
}
