/*
 * Shared image-loading settings and a screen-size helper.
 */
package com.ironsource.mobilcore.discovery.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageOptions {

    /**
     * The placeholder shows while loading and when there is no image.
     */
    public static DisplayImageOptions.Builder create(Integer placeholderRes) {
        // Returns the builder unbuilt so callers can add more options; images are cached both in
        // memory and on disk.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes)
                .cacheInMemory(true)
                .cacheOnDisk(true);
    }

    public static int getScreenWidth(Context context) {
        // The display width in pixels for the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
