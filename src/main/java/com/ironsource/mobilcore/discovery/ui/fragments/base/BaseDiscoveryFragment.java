package com.ironsource.mobilcore.discovery.ui.fragments.base;

import android.support.v4.app.Fragment;

import com.ironsource.mobilcore.discovery.analytics.ga.GaTracker;

/**
 * A root screen (a tab of the main screen) is tracked when its tab is selected, any other screen
 * when it is shown.
 */
public abstract class BaseDiscoveryFragment extends Fragment {

    public abstract String getTitle();

    public abstract boolean isRootScreen();

    public void onTabSelected() {
        GaTracker.getInstance().trackScreen(getTitle());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isRootScreen()) {
            GaTracker.getInstance().trackScreen(getTitle());
        }
    }
}
