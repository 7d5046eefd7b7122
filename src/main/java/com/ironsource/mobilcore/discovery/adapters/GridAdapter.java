package com.ironsource.mobilcore.discovery.adapters;

import android.app.Activity;

import com.ironsource.mobilcore.discovery.config.AppConfig;

/**
 * Fits as many columns of the desired width into the list width as there is room for.
 */
public abstract class GridAdapter extends BaseActivityAdapter {

    protected int columnCount;
    protected int itemHeight;
    protected int tileConfig;

    public GridAdapter(Activity activity, int listWidth, int listHeight, int tileConfig, int itemSpacing, int desiredItemWidthRes) {
        super(activity);
        final int desiredItemWidth = activity.getResources().getDimensionPixelSize(desiredItemWidthRes);
        this.columnCount = Math.max(1, listWidth / (desiredItemWidth + 2 * itemSpacing));
        // a tile is never taller than the list
        this.itemHeight = Math.min(listHeight, (int) (listWidth / columnCount * AppConfig.getInstance().getItemRatio()));
        this.tileConfig = tileConfig;
    }
}
