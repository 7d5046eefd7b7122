/*
 * Search screen that runs paged text searches through DataManager and shows the results in a
 * load-more list. The search view comes from the options menu. Submitted text is trimmed, and text
 * shorter than 3 characters is not sent; clearing the field resets the screen. startSearch resets
 * state and requests page 0, each successful non-empty page is appended and advances page, and
 * reaching the end of the list loads the next page for the same query. showState switches between
 * the empty view and the list, and currentRequest keeps the in-flight request so it can be
 * cancelled.
 */
package com.ironsource.mobilcore.discovery.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;

import com.ironsource.hoolappapis.datamanager.DataManager;
import com.ironsource.hoolappapis.network.observers.ParsedCallback;
import com.ironsource.hoolappapis.objects.AppDetails;
import com.ironsource.hoolappapis.requests.BaseRequest;
import com.ironsource.mobilcore.R;
import com.ironsource.mobilcore.discovery.adapters.SearchResultsAdapter;
import com.ironsource.mobilcore.discovery.analytics.ga.GaTracker;
import com.ironsource.mobilcore.discovery.config.AppConfig;
import com.ironsource.mobilcore.discovery.flavour.FlavourSettings;
import com.ironsource.mobilcore.discovery.listeners.ViewLayoutListeners;
import com.ironsource.mobilcore.discovery.ui.fragments.base.BaseDiscoveryFragment;
import com.ironsource.mobilcore.discovery.ui.views.HistorySearchView;
import com.ironsource.mobilcore.discovery.ui.views.LoadMoreListView;
import com.ironsource.mobilcore.discovery.utils.AndroidUtils;
import com.ironsource.mobilcore.discovery.utils.ToolbarUtils;

import java.util.HashMap;
import java.util.List;

@SuppressWarnings("NullableProblems")
public class SearchFragment extends BaseDiscoveryFragment {

    //////////////////////////////////////////////// MEMBER VARIABLES ////////////////////////////////////////////////

    // searchfields
    private final String[] searchFields = {"id", "app_id", "name", "developer", "icon", "price", "rating"};

    // data variables
    private SearchResultsAdapter resultsAdapter;
    private HistorySearchView searchView;

    // views
    private View emptyView;
    private LoadMoreListView resultsListView;

    // service variables
    private String query;
    /**
     * Next page to request. At 0, the next successful response first clears the list and picks the
     * empty or list state.
     */
    private int page;
    /**
     * Handle of the request in flight. It is cleared when a response arrives and cancelled by
     * resetResults and when the view is destroyed.
     */
    private BaseRequest.RequestHandle currentRequest;
    private long lastRequestTime;

    //////////////////////////////////////////////// ENUMS, INNER CLASSES & INTERFACES //////////////////////////////////////////////////

    /**
     * Visible state of the search screen
     */
    public enum SearchState {
        /**
         * PROGRESS and SHOW_LIST_VIEW both show the list. CLEAR and NO_RESULTS hide it and differ
         * only in whether the empty view is visible or invisible.
         */
        CLEAR, PROGRESS, NO_RESULTS, SHOW_LIST_VIEW
    }

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    //////////////////////////////////////////////// LIFECYCLE & OVERRIDE ////////////////////////////////////////////////

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate layout and create member variables
        final View rootView = inflater.inflate(R.layout.mc_fragment_search, container, false);

        ToolbarUtils.setupToolbarWithColors(this, rootView, true, true, R.color.screen_other_toolbar, R.color.screen_other_statusBar);

        return rootView;
    }

    @Override
    public void onDestroyView() {

        // cleanup
        if (resultsAdapter != null)
            resultsAdapter.destroy();
        // Cancelling here keeps a late response from updating views that no longer exist.
        if (currentRequest != null)
            currentRequest.cancel();

        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup runs here instead of in onCreateView because it uses getView(), which is only set
        // after onCreateView returns.
        setupResults(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard when the screen is paused.
        AndroidUtils.hideKeyboard(searchView);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        // The menu item's action view must be a HistorySearchView for this cast to succeed.
        searchView = (HistorySearchView) MenuItemCompat.getActionView(searchItem);

        // Keeps the keyboard from switching to the full-screen extract editor, e.g. in landscape.
        searchView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // trim results
                query = query.trim();

                // E.g. '  ab ' trims to 'ab', length 2, so results are reset and NO_RESULTS is
                // shown with no request sent; 'abc' starts a search.
                if (query.length() <= 0) {
                    resetResults();
                    showState(SearchState.CLEAR);
                } else {
                    if (query.length() < 3) {
                        resetResults();
                        showState(SearchState.NO_RESULTS);
                    } else {
                        startSearch(query);
                        GaTracker.getInstance().sendLabeledEvent("Navigation", "Search Submit Pressed", query);
                    }
                }

                // Returning true tells SearchView the submit has been handled.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only an emptied field resets the screen; typing alone never starts a search.
                if (newText.length() <= 0) {
                    resetResults();
                    showState(SearchState.CLEAR);
                }
                return false;
            }
        });
    }

    //////////////////////////////////////////////// HELPER METHODS ////////////////////////////////////////////////

    private void setupResults(final Activity activity) {
        // getView() is non-null here because this method is called from onActivityCreated.
        emptyView = getView().findViewById(R.id.searchScreen_emptyViewTV);

        AndroidUtils.showKeyboard();

        // results
        resultsListView = (LoadMoreListView) getView().findViewById(R.id.searchScreen_resultsLV);
        resultsListView.setVisibility(View.GONE);
        resultsAdapter = new SearchResultsAdapter(getActivity());
        resultsListView.setAdapter(resultsAdapter);
        showState(SearchState.CLEAR);

        resultsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Hides the keyboard as soon as the user starts dragging the list.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    AndroidUtils.hideKeyboard(searchView);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // When the list reports a layout, the same adapter is set on it again.
        ViewLayoutListeners.addOnLayoutListener(resultsListView, new ViewLayoutListeners.OnLayoutListener() {
            @Override
            public void onLayout(View v) {
                if (resultsListView != v) return;

                resultsListView.setAdapter(resultsAdapter);
            }
        });

        resultsListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
    }

    /**
     * Requests page for the stored query. page already points past the last loaded page, because
     * onSuccess increments it.
     */
    private void loadNextPage() {
        requestSearch(query, page);
        AndroidUtils.hideKeyboard(searchView);
    }

    private void requestSearch(String query, int currentPage) {
        // Records when this request was issued.
        lastRequestTime = System.currentTimeMillis();

        // The handle is stored so resetResults and onDestroyView can cancel it. The page size
        // comes from AppConfig.
        currentRequest = DataManager.getInstance().createFilteredRequest(currentPage, AppConfig.getInstance().getPageSize(), null, null, null, searchFields, query, FlavourSettings.Flavour.CURRENT.getValue(), new ParsedCallback<List<AppDetails>>() {
            @Override
            public void onSuccess(List<AppDetails> apps, HashMap params) {
                // Cleared first, so a later reset or destroy does not cancel a request that has
                // already finished.
                currentRequest = null;

                // check if results exist
                boolean hasAnyResults = apps != null && apps.size() > 0;

                // indicate first page
                boolean firstPage = SearchFragment.this.page == 0;

                // on the first page, reset the list and adapter before showing results
                if (firstPage) {
                    // reset data
                    resultsListView.resetState();
                    // Clearing on page 0 removes the results of an earlier query before the first
                    // page of the new one is added.
                    resultsAdapter.clearItems();

                    // change content per results
                    if (hasAnyResults) {
                        showState(SearchState.SHOW_LIST_VIEW);
                    } else {
                        showState(SearchState.NO_RESULTS);
                        // keep the keyboard up when there are no results,
                        // so the end-user can edit the request
                        AndroidUtils.showKeyboard();
                    }
                }

                // A non-empty page is appended and page advances, e.g. after page 0 succeeds page
                // is 1 and the next load-more asks for page 1. An empty or null list ends paging
                // with notifyNoMore.
                if (hasAnyResults) {
                    resultsAdapter.addItems(apps);

                    // increase page
                    SearchFragment.this.page++;

                    // let the list know we have more results
                    resultsListView.notifyHasMore();
                } else {
                    // let the list know we don't have any more results
                    resultsListView.notifyNoMore();
                }
            }

            @Override
            public void onEmpty() {
                // An empty response shows the list in its error state instead of the NO_RESULTS
                // view.
                currentRequest = null;

                // show the list
                showState(SearchState.SHOW_LIST_VIEW);

                resultsListView.showError();
            }
        });
    }

    @Override
    public String getTitle() {
        return "Search";
    }

    @Override
    public boolean isRootScreen() {
        // Not a root screen, unlike HomeFragment and CategoriesFragment.
        return false;
    }

    ////////////////////////////////////////////////// SEARCH METHODS /////////////////////////////////////////////////////

    private void resetResults() {
        // reset current page
        page = 0;

        // reset adapter
        resultsAdapter.reset();

        // scroll up
        resultsListView.scrollToTop();

        // cancel current request
        if (currentRequest != null) {
            // The handle is cancelled here but not cleared; only the response callbacks set it to
            // null.
            currentRequest.cancel();
        }
    }

    private void showState(SearchState state) {
        // PROGRESS falls through to SHOW_LIST_VIEW, so the list is visible while loading. Any
        // unlisted state takes the CLEAR branch.
        switch (state) {
            case PROGRESS:
            case SHOW_LIST_VIEW: {

                // set visibilities
                emptyView.setVisibility(View.GONE);
                resultsListView.setVisibility(View.VISIBLE);
            }
            break;
            case NO_RESULTS: {
                // set visibilities
                emptyView.setVisibility(View.VISIBLE);
                resultsListView.setVisibility(View.GONE);
            }
            break;
            case CLEAR:
            default: {
                // INVISIBLE rather than GONE, so the hidden empty view still takes up its space in
                // the layout.
                emptyView.setVisibility(View.INVISIBLE);
                resultsListView.setVisibility(View.GONE);
            }
            break;
        }
    }

    /**
     * Start a search, and show the loading indicator
     *
     * @param query the text to search for
     */
    private void startSearch(String query) {
        // reset everything
        resetResults();

        // Stored after the reset so loadNextPage can reuse it. page is 0 at this point, so the
        // request below asks for the first page.
        this.query = query;

        // show the loading indicator in the result list view
        resultsListView.showLoading();

        // The list is shown right away so its loading indicator is visible while the request runs.
        showState(SearchState.PROGRESS);

        // execute the request
        requestSearch(this.query, page);
    }
}
