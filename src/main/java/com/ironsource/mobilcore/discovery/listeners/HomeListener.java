/*
 * DiscoveryMainActivity calls this to refresh ads and redraw once data is ready.
 */
package com.ironsource.mobilcore.discovery.listeners;

public interface HomeListener {

    void refreshAds();

    void onDataChanged();
}
