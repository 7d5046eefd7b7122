package com.ironsource.mobilcore.discovery.analytics;

import android.content.Context;

import browser.pro.zoomob.activities.MyApp;

import com.ironsource.mobilcore.discovery.analytics.ga.GaTracker;

public class Analytics {

    /**
     * Hands the tracker that MyApp set up to GaTracker.
     */
    public static void init(Context context) {
        GaTracker.getInstance().setTracker(MyApp.tracker);
    }
}
