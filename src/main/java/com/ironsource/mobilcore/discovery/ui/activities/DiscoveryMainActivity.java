/*
 * Hosts MainFragment and passes DataManager's data events on to the home listener.
 * notifyHomeListener acts only when a listener is set and DataManager holds response data, so
 * whichever comes second, setHomeListener or the observer's onStart, triggers refreshAds and
 * onDataChanged.
 */
package com.ironsource.mobilcore.discovery.ui.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.ironsource.hoolappapis.datamanager.DataManager;
import com.ironsource.hoolappapis.network.observers.LifecycleListener;
import com.ironsource.mobilcore.discovery.listeners.HomeListener;
import com.ironsource.mobilcore.discovery.ui.fragments.MainFragment;
import com.ironsource.mobilcore.discovery.utils.Prefs;

/**
 * The launcher: shows MainFragment on the tab from EXTRA_TAB_INDEX, else the one last shown, and
 * tells the home listener once the reference data is ready.
 */
public class DiscoveryMainActivity extends ActionBarActivity {

    public static final String EXTRA_TAB_INDEX = "com.ironsource.mobilcore.discovery.EXTRA_TAB_INDEX";

    private HomeListener homeListener;

    /**
     * Registered in onCreate and removed in onDestroy, so it never outlives the activity.
     */
    private final LifecycleListener dataListener = new LifecycleListener() {
        @Override
        public void onStart() {
            notifyHomeListener();
        }

        @Override
        public void onComplete() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataManager.getInstance().addObserver(dataListener);
        // On recreation the fragment manager restores MainFragment itself, and adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            // An explicit tab extra takes priority; otherwise the saved preference is used, and 0
            // when neither exists.
            final int tabIndex = getIntent().getIntExtra(EXTRA_TAB_INDEX,
                    Prefs.getInstance().getInt("com.ironsource.mobilcore.discovery.PREF_TAB_INDEX", 0));
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, MainFragment.newInstance(tabIndex))
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        DataManager.getInstance().removeObserver(dataListener);
        super.onDestroy();
    }

    public void setHomeListener(HomeListener homeListener) {
        this.homeListener = homeListener;
        // Handles the case where the data arrived before the listener was set.
        notifyHomeListener();
    }

    private void notifyHomeListener() {
        if (homeListener != null && DataManager.getInstance().getResponseData() != null) {
            homeListener.refreshAds();
            homeListener.onDataChanged();
        }
    }
}
