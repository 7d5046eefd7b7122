/*
 * A reusable app tile built in code. bind fills it and makes it visible; reset hides it while
 * keeping its space, and drops its click listener and analytics data. A click sends a Navigation
 * event labelled with the current AnalyticsParams before the click listener runs.
 */
package com.ironsource.mobilcore.discovery.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ironsource.hoolappapis.objects.AppDetails;
import com.ironsource.mobilcore.discovery.analytics.ga.GaTracker;
import com.ironsource.mobilcore.discovery.utils.AnalyticsParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * An app's icon, name, and rating (free apps) or price. tileConfig is the tile's padding.
 */
public class AppTileView extends LinearLayout {

    private final ImageView iconView;
    private final TextView nameView;
    private final TextView infoView;
    private AnalyticsParams analyticsParams;

    public AppTileView(Context context, int tileConfig) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // tileConfig is in pixels and applies to all four sides.
        setPadding(tileConfig, tileConfig, tileConfig, tileConfig);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A height of 0 with weight 1 lets the icon take whatever height the name and info lines
        // leave.
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        nameView = new TextView(context);
        nameView.setSingleLine();
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        addView(nameView);
        infoView = new TextView(context);
        addView(infoView);
    }

    public void bind(AppDetails app, DisplayImageOptions imageOptions, AnalyticsParams analyticsParams) {
        this.analyticsParams = analyticsParams;
        setVisibility(VISIBLE);
        nameView.setText(app.getName());
        // Example: a free app with rating 4.5 shows "★ 4.5", while a paid app shows its price
        // text.
        infoView.setText(app.isFree() ? "\u2605 " + app.getRating() : app.getPrice());
        ImageLoader.getInstance().displayImage(app.getIconUrl(), iconView, imageOptions);
    }

    public void reset() {
        // INVISIBLE rather than GONE, so an empty tile still holds its slot in the row.
        setVisibility(INVISIBLE);
        setOnClickListener(null);
        analyticsParams = null;
    }

    /**
     * Tracks the click, then runs the click listener that opens the app.
     */
    @Override
    public boolean performClick() {
        // After reset the label is the text "null", because String.valueOf maps a null reference
        // to it.
        GaTracker.getInstance().trackEvent("Navigation", "App Tile Pressed", String.valueOf(analyticsParams));
        return super.performClick();
    }
}
