/*
 * Shows a paged list of Badge entries for one apps holder. newInstance stores the holder id and
 * title in the arguments bundle, and loadItems asks DataManager for each page of holder entries.
 * getTitle labels the screen from the first badge that DataManager's response data returns for
 * that holder.
 */
package com.ironsource.mobilcore.discovery.ui.fragments;

import android.os.Bundle;

import com.ironsource.hoolappapis.datamanager.DataManager;
import com.ironsource.hoolappapis.objects.Badge;
import com.ironsource.hoolappapis.objects.mapping.enums.PriceType;
import com.ironsource.mobilcore.discovery.ui.fragments.base.BaseListFragment;

import java.text.MessageFormat;

public class AppsHolderFragment extends BaseListFragment<Badge> {

    public static AppsHolderFragment newInstance(Integer appHolderId, String title) {
        final Bundle args = new Bundle();
        // appHolderId is unboxed here, so passing a null id throws NullPointerException.
        args.putInt("com.ironsource.mobilcore.discovery.ARG_APPS_HOLDER_ID", appHolderId);
        args.putString("com.ironsource.mobilcore.discovery.ARG_TITLE", title);
        final AppsHolderFragment fragment = new AppsHolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadItems(int page, Integer responseId, int lastRequestId) {
        // Unlike the grid screen, no price type is passed, so only the page and the flavour value
        // shape the request.
        DataManager.getInstance().createHolderListRequest(responseId, lastRequestId, new Integer[]{page}, null, null, null, getFlavourValue(), requestCallback);
    }

    @Override
    public String getTitle() {
        // the title is taken from the first badge of this holder
        final int appHolderId = getArguments().getInt("com.ironsource.mobilcore.discovery.ARG_APPS_HOLDER_ID");
        final Badge[] badges = DataManager.getInstance().getResponseData().getCharts(appHolderId);
        final String title = badges.length > 0 ? badges[0].getLabel() : "N/A";
        // The price label is derived from the text, e.g. a badge label containing Paid gives PAID.
        // Any other label, including the N/A fallback, gives FREE.
        return MessageFormat.format("Apps Grid - ''{0}'' - ''{1}''", title, (title.contains("Paid") ? PriceType.PAID : PriceType.FREE).name());
    }
}
