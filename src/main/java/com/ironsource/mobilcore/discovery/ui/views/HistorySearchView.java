package com.ironsource.mobilcore.discovery.ui.views;

import android.content.Context;
import android.support.v7.widget.SearchView;

/**
 * The search field of the search screen's action bar, open from the start.
 */
public class HistorySearchView extends SearchView {

    public HistorySearchView(Context context) {
        super(context);
        setIconifiedByDefault(false);
    }
}
