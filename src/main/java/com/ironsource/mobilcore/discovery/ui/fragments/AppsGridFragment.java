/*
 * Shows a paged list of MediaItem results for one price type. newInstance stores the price type,
 * holder id and title in the arguments bundle. loadItems reads the price type back for every page
 * request sent to DataManager. getTitle builds a label from the first item that DataManager's
 * response data returns for the holder id.
 */
package com.ironsource.mobilcore.discovery.ui.fragments;

import android.os.Bundle;

import com.ironsource.hoolappapis.datamanager.DataManager;
import com.ironsource.hoolappapis.objects.MediaItem;
import com.ironsource.hoolappapis.objects.mapping.enums.PriceType;
import com.ironsource.mobilcore.discovery.ui.fragments.base.BaseListFragment;

import java.text.MessageFormat;

public class AppsGridFragment extends BaseListFragment<MediaItem> {

    public static AppsGridFragment newInstance(PriceType priceType, int appHolderId, String title) {
        final Bundle args = new Bundle();
        args.putSerializable("com.ironsource.mobilcore.discovery.ARG_PAID_TYPE", priceType);
        args.putString("com.ironsource.mobilcore.discovery.ARG_TITLE", title);
        args.putInt("com.ironsource.mobilcore.discovery.ARG_APPS_HOLDER_ID", appHolderId);
        final AppsGridFragment fragment = new AppsGridFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadItems(int page, Integer responseId, int lastRequestId) {
        final PriceType priceType = (PriceType) getArguments().getSerializable("com.ironsource.mobilcore.discovery.ARG_PAID_TYPE");
        // Only the page number and price type vary per call. The parsed response goes to
        // requestCallback, which is inherited from BaseListFragment.
        DataManager.getInstance().createListRequest(responseId, lastRequestId, new Integer[]{page}, null, null, priceType, getFlavourValue(), requestCallback);
    }

    @Override
    public String getTitle() {
        final PriceType priceType = (PriceType) getArguments().getSerializable("com.ironsource.mobilcore.discovery.ARG_PAID_TYPE");
        final int appHolderId = getArguments().getInt("com.ironsource.mobilcore.discovery.ARG_APPS_HOLDER_ID");
        final MediaItem[] mediaItems = DataManager.getInstance().getResponseData().getCats(appHolderId);
        // Doubled single quotes are MessageFormat's escape for a literal quote, so the result
        // reads like Apps Grid - 'someUrl' - 'PAID'. With no items for the holder, the first slot
        // is N/A.
        return MessageFormat.format("Apps Grid - ''{0}'' - ''{1}''", mediaItems.length > 0 ? mediaItems[0].getUrl() : "N/A", priceType.name());
    }
}
