/*
 * Refreshable adapter base that splits item arrays into AppsRow rows of a fixed column count for
 * display.
 */
package com.ironsource.mobilcore.discovery.adapters;

import android.app.Activity;

import com.ironsource.mobilcore.discovery.adapters.objects.AppsRow;
import com.ironsource.mobilcore.discovery.interfaces.Refreshable;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class BaseItemAdapter<K> extends BaseActivityAdapter implements Refreshable {

    public BaseItemAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Splits items into rows of columnCount; the last row holds the rest.
     */
    protected ArrayList<AppsRow<K>> createRows(K[] items, int columnCount, int viewType) {
        final ArrayList<AppsRow<K>> rows = new ArrayList<>();
        // Example: seven items with columnCount 3 give rows of 3, 3 and 1, and an empty array
        // gives no rows. columnCount must be positive for start to advance.
        for (int start = 0; start < items.length; start += columnCount) {
            rows.add(new AppsRow<>(Arrays.copyOfRange(items, start, Math.min(start + columnCount, items.length)), viewType));
        }
        return rows;
    }
}
