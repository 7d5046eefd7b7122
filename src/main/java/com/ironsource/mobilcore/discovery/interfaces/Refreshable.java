/*
 * Callbacks for a screen whose data changed, and for the outcome of paged loading.
 */
package com.ironsource.mobilcore.discovery.interfaces;

public interface Refreshable {

    void onDataChanged();

    interface LoadCallbacks {
        void onHasMore();

        void onNoMore();

        void onLoadFailed();

        void onError();

        void onReset();
    }
}
