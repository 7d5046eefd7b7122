/*
 * Builds a horizontal row of text tabs, one for each page of a ViewPager, and keeps that row and
 * the pager in step in both directions. setViewPager reads the adapter's count and titles once and
 * wires each tab's click to setCurrentItem. It also registers a page listener that restyles the
 * tabs and then forwards onPageSelected to whatever listener setOnPageChangeListener stored.
 * markTab is the one place that styles tabs, so the first selection and later ones look the same.
 */
package com.ironsource.mobilcore.discovery.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab a page of the pager, titled by the adapter's page titles. A click selects the page, and
 * the current tab is shown bold and opaque.
 */
public class PagerSlidingTabStrip extends LinearLayout {

    private ViewPager pager;
    /**
     * Receives only onPageSelected, after the tabs are restyled; it is read at each selection, so
     * it may be set before or after setViewPager, and null means nothing is forwarded.
     */
    private ViewPager.OnPageChangeListener delegateListener;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Clears the tabs of an earlier call, so that child index equals page position, which both
        // the click listeners and markTab rely on.
        removeAllViews();
        // Count and titles are read once here, so pages the adapter gains later get no tab until
        // setViewPager runs again.
        final int count = pager.getAdapter().getCount();
        for (int position = 0; position < count; position++) {
            // Copied into a final local so that each click listener keeps its own position.
            final int tabPosition = position;
            final TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(position));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.WHITE);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabStrip.this.pager.setCurrentItem(tabPosition);
                }
            });
            // Width 0 with weight 1 splits the strip evenly; with 2 pages, each tab gets half the
            // width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(position);
                if (delegateListener != null) {
                    delegateListener.onPageSelected(position);
                }
            }
        });
        // Styles the starting tab now, because the listener above only reacts to later selections.
        markTab(pager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegateListener = listener;
    }

    /**
     * Treats every child as the TextView of the page at the same index. The selected tab gets bold
     * text, alpha 1 and selected state; the rest get normal weight and alpha 0.6. A position
     * outside the range leaves every tab unselected.
     */
    private void markTab(int position) {
        for (int index = 0; index < getChildCount(); index++) {
            final TextView tab = (TextView) getChildAt(index);
            tab.setTypeface(null, index == position ? Typeface.BOLD : Typeface.NORMAL);
            tab.setAlpha(index == position ? 1f : 0.6f);
            tab.setSelected(index == position);
        }
    }
}
