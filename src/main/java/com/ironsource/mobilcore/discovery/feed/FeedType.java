/*
 * The two kinds of app list that FeedActivity can open.
 */
package com.ironsource.mobilcore.discovery.feed;

public enum FeedType {
    CHART_APPS, CATEGORY_APPS
}
