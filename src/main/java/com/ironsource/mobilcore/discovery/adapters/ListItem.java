/*
 * Base list entry that carries only its adapter view type, fixed when it is constructed.
 */
package com.ironsource.mobilcore.discovery.adapters;

public class ListItem {

    private final int viewType;

    public ListItem(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }
}
