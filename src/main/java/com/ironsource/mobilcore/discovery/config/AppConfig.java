/*
 * Shared layout and paging constants, created on first request.
 */
package com.ironsource.mobilcore.discovery.config;

public class AppConfig {

    private static AppConfig instance;

    /**
     * Tile height as a share of its width.
     */
    private final double itemRatio = 1.3;
    /**
     * The number of items asked for per page request, which BaseListFragment passes to loadItems.
     */
    private final int pageSize = 10;

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * Example: a tile 200 px wide is 260 px tall.
     */
    public double getItemRatio() {
        return itemRatio;
    }

    public int getPageSize() {
        return pageSize;
    }
}
