/*
 * A lazily created, shared wrapper around a Google Analytics tracker that sends screen views and
 * events, and does nothing while no tracker has been set.
 */
package com.ironsource.mobilcore.discovery.analytics.ga;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Sends nothing until Analytics.init has handed it a tracker.
 */
public class GaTracker {

    private static GaTracker instance;
    private Tracker tracker;

    public static GaTracker getInstance() {
        // Created on first use, so every caller gets the same object and therefore the same
        // tracker.
        if (instance == null) {
            instance = new GaTracker();
        }
        return instance;
    }

    public void setTracker(Tracker tracker) {
        this.tracker = tracker;
    }

    public void trackScreen(String screenName) {
        if (tracker != null) {
            // The screen name stays set on the tracker, so later hits are attributed to this
            // screen too.
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    public void trackEvent(String category, String action, String label) {
        if (tracker != null) {
            tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
        }
    }

    public void sendEvent(String category, String action) {
        trackEvent(category, action, null);
    }

    public void sendLabeledEvent(String category, String action, String label) {
        trackEvent(category, action, label);
    }
}
