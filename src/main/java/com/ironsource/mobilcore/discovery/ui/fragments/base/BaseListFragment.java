/*
 * Base for a paged app list. onCreateView builds a LoadMoreListView backed by a
 * SearchResultsAdapter, and the list's load-more callback calls loadNextPage, which asks the
 * subclass for the next page through loadItems. The subclass hands the result to requestCallback,
 * which appends the apps, advances page and re-arms loading, or marks the end. page starts at 0,
 * so the first request comes when the list first reports reaching its end.
 */
package com.ironsource.mobilcore.discovery.ui.fragments.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ironsource.hoolappapis.network.observers.ParsedCallback;
import com.ironsource.hoolappapis.objects.AppDetails;
import com.ironsource.hoolappapis.objects.ItemGroup;
import com.ironsource.hoolappapis.objects.RankedObject;
import com.ironsource.mobilcore.R;
import com.ironsource.mobilcore.discovery.adapters.SearchResultsAdapter;
import com.ironsource.mobilcore.discovery.config.AppConfig;
import com.ironsource.mobilcore.discovery.ui.views.LoadMoreListView;
import com.ironsource.mobilcore.discovery.utils.ToolbarUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The apps of the chart or category in ARG_APPS_HOLDER_ID, a page per loadItems, more on scroll.
 */
public abstract class BaseListFragment<K extends RankedObject> extends BaseDiscoveryFragment {

    private LoadMoreListView listView;
    private SearchResultsAdapter adapter;
    /**
     * Index of the next page to request; it grows only when a page brings apps.
     */
    private int page;

    protected final ParsedCallback<List<ItemGroup<K>>> requestCallback = new ParsedCallback<List<ItemGroup<K>>>() {
        @Override
        public void onSuccess(List<ItemGroup<K>> groups, HashMap params) {
            // Only the first group's items are used, and an empty group list counts as zero apps.
            final AppDetails[] apps = groups.isEmpty() ? new AppDetails[0] : groups.get(0).getItems();
            if (apps.length > 0) {
                adapter.addItems(Arrays.asList(apps));
                // Example: with page 0 and page size 10, a reply of 10 apps moves page to 1, and
                // the next scroll to the end asks for page 1.
                page++;
                listView.notifyHasMore();
            } else {
                // Zero apps ends paging: the footer hides and no more requests follow.
                listView.notifyNoMore();
            }
        }

        @Override
        public void onEmpty() {
            // Shows the retry footer; a tap requests the same page again, because page did not
            // change.
            listView.showError();
        }
    };

    /**
     * Requests one page of the holder's apps: page is the holder id, responseId the page index and
     * lastRequestId the page size, as loadNextPage hands them on.
     */
    protected abstract void loadItems(int page, Integer responseId, int lastRequestId);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.mc_fragment_list, container, false);
        ToolbarUtils.setupToolbarWithColors(this, rootView, false, true, R.color.screen_other_toolbar, R.color.screen_other_statusBar);
        // The title comes from the ARG_TITLE argument, so the arguments must be set before the
        // view is created.
        getActivity().setTitle(getArguments().getString("com.ironsource.mobilcore.discovery.ARG_TITLE"));

        listView = (LoadMoreListView) rootView.findViewById(R.id.list_appsLV);
        adapter = new SearchResultsAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        adapter.destroy();
        super.onDestroyView();
    }

    @Override
    public boolean isRootScreen() {
        return false;
    }

    /**
     * null asks for every field of the apps.
     */
    protected String[] getFlavourValue() {
        return null;
    }

    private void loadNextPage() {
        loadItems(getArguments().getInt("com.ironsource.mobilcore.discovery.ARG_APPS_HOLDER_ID"), page, AppConfig.getInstance().getPageSize());
    }
}
