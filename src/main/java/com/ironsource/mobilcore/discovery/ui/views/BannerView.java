/*
 * A full-width image used as a list header.
 */
package com.ironsource.mobilcore.discovery.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.AbsListView;
import android.widget.ImageView;

/**
 * The banner header of the home list.
 */
public class BannerView extends ImageView {

    public BannerView(Context context) {
        super(context);
        // With full width and wrapped height, adjusting the bounds keeps the bitmap's aspect ratio
        // in the row's height.
        setAdjustViewBounds(true);
        setScaleType(ScaleType.FIT_CENTER);
        // Uses AbsListView layout params, because a ListView requires them for its header views.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
    }

    public void setBannerImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
