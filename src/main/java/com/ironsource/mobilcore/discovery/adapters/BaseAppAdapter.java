/*
 * Base for the discovery adapters. It holds a weak activity reference, an inflater, and the items
 * list that getCount, getItem and getItemViewType read. It also holds two image option sets,
 * fade-in and plain, both using the placeholder, and the list of seen item hashes that subclasses
 * fill.
 */
package com.ironsource.mobilcore.discovery.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.ironsource.mobilcore.R;
import com.ironsource.mobilcore.discovery.utils.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class BaseAppAdapter extends BaseAdapter {

    /**
     * Weak so an adapter that outlives its screen does not keep the activity; every use must check
     * get() for null.
     */
    protected WeakReference<Activity> activityRef;
    protected LayoutInflater inflater;
    protected ArrayList<ListItem> items;
    protected DisplayImageOptions imageOptions;
    protected DisplayImageOptions defaultImageOptions;
    protected ArrayList<Integer> seenItemIds;

    public BaseAppAdapter(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList<>();
        imageOptions = ImageOptions.create(getPlaceholderRes()).displayer(new FadeInBitmapDisplayer(500)).build();
        defaultImageOptions = ImageOptions.create(getPlaceholderRes()).build();
        seenItemIds = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        ListItem listItem = (ListItem) getItem(position);
        return listItem.getViewType();
    }

    /**
     * Drops the activity reference, then empties the list and notifies observers.
     */
    public void release() {
        activityRef.clear();
        clearItems();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Overriding this changes the placeholder in both option sets; note that it is called from
     * this constructor, before subclass fields are set.
     */
    protected Integer getPlaceholderRes() {
        return R.drawable.place_holder_app;
    }
}
