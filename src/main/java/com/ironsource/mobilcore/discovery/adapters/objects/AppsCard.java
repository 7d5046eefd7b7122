/*
 * List item for a home card owned by either a chart or a category. The owner's kind comes from the
 * FeedType, not from K: CHART_APPS means a Badge owner, and any other type a MediaItem owner. The
 * title, the action label and the intent that opens the full feed all branch on that type. Apps
 * arrive later through setApps, and isEmpty stays true until then.
 */
package com.ironsource.mobilcore.discovery.adapters.objects;

import android.content.Intent;

import com.ironsource.hoolappapis.objects.AppDetails;
import com.ironsource.hoolappapis.objects.Badge;
import com.ironsource.hoolappapis.objects.MediaItem;
import com.ironsource.hoolappapis.objects.RankedObject;
import com.ironsource.mobilcore.discovery.DiscoveryApplication;
import com.ironsource.mobilcore.discovery.adapters.ListItem;
import com.ironsource.mobilcore.discovery.feed.FeedType;
import com.ironsource.mobilcore.discovery.ui.activities.FeedActivity;
import com.ironsource.mobilcore.discovery.utils.FeedUtils;

/**
 * A card of the home list: a chart (Badge) or a category (MediaItem) with one row of its apps.
 */
public class AppsCard<K extends RankedObject> extends ListItem {

    private final K owner;
    private final FeedType type;
    /**
     * In the home list, BannerManager passes the list type as section and the card's index as
     * placement.
     */
    private final int section;
    private final int placement;
    private AppsRow<AppDetails> row;

    public AppsCard(K owner, FeedType type, int viewType, int section, int placement) {
        super(viewType);
        this.owner = owner;
        this.type = type;
        this.section = section;
        this.placement = placement;
    }

    public void setApps(AppDetails[] apps) {
        // The row reuses the card's own view type.
        row = new AppsRow<>(apps, getViewType());
    }

    public K getOwner() {
        return owner;
    }

    /**
     * Opens the card's full list.
     */
    public Intent getIntent() {
        return FeedActivity.createIntent(DiscoveryApplication.getAppContext(), type, owner.getKey());
    }

    public String getAction() {
        return type == FeedType.CHART_APPS ? "Chart More Pressed" : "Category More Pressed";
    }

    public String getTitle() {
        // The casts follow type, so a card built with an owner that does not match its type throws
        // ClassCastException here.
        return type == FeedType.CHART_APPS ? FeedUtils.getChartName((Badge) owner) : ((MediaItem) owner).getTitle();
    }

    public boolean isEmpty() {
        // Also true before setApps runs, which is how BannerManager leaves out cards whose request
        // brought no apps.
        return row == null || row.getItems().length == 0;
    }

    public AppsRow<AppDetails> getRow() {
        return row;
    }

    public int getSection() {
        return section;
    }

    public FeedType getType() {
        return type;
    }

    public int getPlacement() {
        return placement;
    }
}
