/*
 * Opens the full list for one feed item. createIntent packs the feed type and id, and onCreate
 * reads them back, looks up the title and picks the fragment by type.
 */
package com.ironsource.mobilcore.discovery.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;

import com.ironsource.hoolappapis.objects.mapping.enums.PriceType;
import com.ironsource.mobilcore.discovery.feed.FeedType;
import com.ironsource.mobilcore.discovery.ui.fragments.AppsGridFragment;
import com.ironsource.mobilcore.discovery.ui.fragments.AppsHolderFragment;
import com.ironsource.mobilcore.discovery.utils.FeedUtils;

/**
 * The full list of a chart (AppsHolderFragment) or of a category's free apps (AppsGridFragment).
 */
public class FeedActivity extends ActionBarActivity {

    private static final String EXTRA_FEED_TYPE = "com.ironsource.mobilcore.discovery.EXTRA_FEED_TYPE";
    private static final String EXTRA_FEED_ITEM_ID = "com.ironsource.mobilcore.discovery.EXTRA_FEED_ITEM_ID";

    /**
     * feedItemId must be a decimal integer string, because onCreate parses it as an int for both
     * types; FeedType travels as a Serializable extra.
     */
    public static Intent createIntent(Context context, FeedType type, String feedItemId) {
        return new Intent(context, FeedActivity.class)
                .putExtra(EXTRA_FEED_TYPE, type)
                .putExtra(EXTRA_FEED_ITEM_ID, feedItemId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, because the fragment manager restores the fragment that was
        // already added.
        if (savedInstanceState == null) {
            final FeedType type = (FeedType) getIntent().getSerializableExtra(EXTRA_FEED_TYPE);
            final String id = getIntent().getStringExtra(EXTRA_FEED_ITEM_ID);
            final String title = FeedUtils.getFeedItemTitle(type, id);
            // Example: CHART_APPS with id "12" shows chart 12 in AppsHolderFragment; any other
            // type shows the free apps of category 12.
            final Fragment fragment = type == FeedType.CHART_APPS
                    ? AppsHolderFragment.newInstance(Integer.valueOf(id), title)
                    : AppsGridFragment.newInstance(PriceType.FREE, Integer.parseInt(id), title);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen and returns to whatever started it, rather than navigating to a
        // parent.
        finish();
        return true;
    }
}
