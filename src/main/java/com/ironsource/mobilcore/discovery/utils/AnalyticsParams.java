/*
 * A chainable builder for a tile's click label, made of a position, a list of extra values and a
 * placement joined with bars.
 */
package com.ironsource.mobilcore.discovery.utils;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Where a tile was shown, sent as the label of its click event.
 */
public class AnalyticsParams {

    private int position;
    private ArrayList<Object> params = new ArrayList<>();
    private Object placement;

    public AnalyticsParams setPosition(int position) {
        this.position = position;
        return this;
    }

    public AnalyticsParams addParam(Object param) {
        params.add(param);
        return this;
    }

    public AnalyticsParams setPlacement(Object placement) {
        this.placement = placement;
        return this;
    }

    @Override
    public String toString() {
        // Example: position 3, params ["top", 5] and placement "home" give "3|top|5|home"; with no
        // params the result is "3||home".
        return position + "|" + TextUtils.join("|", params) + "|" + placement;
    }
}
