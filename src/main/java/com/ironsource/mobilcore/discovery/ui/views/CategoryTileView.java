/*
 * A tile for one category. bind sizes the icon from the given width and ratio, loads its image,
 * and makes a click open FeedActivity for that category; reset hides the tile and removes the
 * click.
 */
package com.ironsource.mobilcore.discovery.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ironsource.hoolappapis.objects.MediaItem;
import com.ironsource.mobilcore.discovery.feed.FeedType;
import com.ironsource.mobilcore.discovery.ui.activities.FeedActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A category's icon and name; a click opens the category's apps.
 */
public class CategoryTileView extends LinearLayout {

    private final ImageView iconView;
    private final TextView nameView;

    public CategoryTileView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(iconView);
        nameView = new TextView(context);
        nameView.setGravity(Gravity.CENTER);
        addView(nameView);
    }

    public void bind(final MediaItem category, DisplayImageOptions imageOptions, int width, double itemRatio) {
        setVisibility(VISIBLE);
        // Example: a width of 200 px and a ratio of 1.3 give an icon 260 px tall, and the cast
        // truncates any fraction.
        iconView.setLayoutParams(new LayoutParams(width, (int) (width * itemRatio)));
        nameView.setText(category.getTitle());
        ImageLoader.getInstance().displayImage(category.getUrl(), iconView, imageOptions);
        // Each bind replaces the previous listener, so a reused tile opens only its current
        // category.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // category.getKey() becomes the feed item id, which FeedActivity parses as an
                // integer.
                getContext().startActivity(FeedActivity.createIntent(getContext(), FeedType.CATEGORY_APPS, category.getKey()));
            }
        });
    }

    public void reset() {
        // INVISIBLE keeps the tile's space, so the row layout does not shift.
        setVisibility(INVISIBLE);
        setOnClickListener(null);
    }
}
