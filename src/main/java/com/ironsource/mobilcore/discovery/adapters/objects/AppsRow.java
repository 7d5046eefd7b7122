/*
 * One list row that carries a fixed array of items of any type, plus the row's view type.
 */
package com.ironsource.mobilcore.discovery.adapters.objects;

import com.ironsource.mobilcore.discovery.adapters.ListItem;

public class AppsRow<K> extends ListItem {

    private final K[] items;

    public AppsRow(K[] items, int viewType) {
        super(viewType);
        this.items = items;
    }

    public K[] getItems() {
        return items;
    }
}
