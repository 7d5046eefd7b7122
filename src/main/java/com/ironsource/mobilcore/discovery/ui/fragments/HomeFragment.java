/*
 * Root home screen that shows a paging list of app cards with an optional banner header. The
 * fragment registers itself as the HomeListener of DiscoveryMainActivity. On the list's first
 * layout it refreshes the banner, sizes and creates the AppsAdapter, starts loading, and routes
 * load-more requests back to the adapter. The adapter's load callbacks drive the list's has-more,
 * no-more, error and reset states. refreshBanner adds or removes the banner header; it runs on
 * that layout and whenever onDataChanged is called.
 */
package com.ironsource.mobilcore.discovery.ui.fragments;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ironsource.hoolappapis.objects.AppCard;
import com.ironsource.mobilcore.R;
import com.ironsource.mobilcore.discovery.adapters.AppsAdapter;
import com.ironsource.mobilcore.discovery.adapters.BannerManager;
import com.ironsource.mobilcore.discovery.interfaces.Refreshable;
import com.ironsource.mobilcore.discovery.listeners.HomeListener;
import com.ironsource.mobilcore.discovery.listeners.ViewLayoutListeners;
import com.ironsource.mobilcore.discovery.monetization.mc.McAdsHelper;
import com.ironsource.mobilcore.discovery.monetization.mc.MonetizationClicks;
import com.ironsource.mobilcore.discovery.ui.activities.DiscoveryMainActivity;
import com.ironsource.mobilcore.discovery.ui.fragments.base.BaseDiscoveryFragment;
import com.ironsource.mobilcore.discovery.ui.views.BannerView;
import com.ironsource.mobilcore.discovery.ui.views.LoadMoreListView;

public class HomeFragment extends BaseDiscoveryFragment implements HomeListener {

    // views
    private LoadMoreListView cardsListView;

    /**
     * Created anew in each onCreateView. refreshBanner adds it as a list header when a banner
     * should show and removes it otherwise.
     */
    private BannerView bannerView;

    // ui
    private AppsAdapter cardsAdapter;

    // state
    private int mode;

    public static HomeFragment newInstance() {
        final Bundle args = new Bundle();
        final HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps mode and other fields across configuration changes, while
        // the views are rebuilt through onCreateView each time.
        setRetainInstance(true);

        // Read once per instance; it is passed to AppsAdapter when the adapter is created.
        mode = getDefaultMode();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.mc_fragment_home, container, false);

        cardsListView = (LoadMoreListView) rootView.findViewById(R.id.home_cardsLV);
        bannerView = new BannerView(getActivity());

        // attach listener
        DiscoveryMainActivity discoveryMainActivity = (DiscoveryMainActivity) getActivity();
        // The cast assumes the host is DiscoveryMainActivity; any other host throws
        // ClassCastException.
        discoveryMainActivity.setHomeListener(this);

        setupCardsLayout();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (cardsAdapter != null)
            cardsAdapter.destroy();
    }

    private void setupCardsLayout() {
        // The adapter needs the list's measured width and height, which are only known after
        // layout, so it is built in this callback instead of directly in onCreateView.
        ViewLayoutListeners.addOnLayoutListener(cardsListView, new ViewLayoutListeners.OnLayoutListener() {

            @Override
            public void onLayout(View view) {
                // Layout events reported for any view other than the current list are ignored.
                if (cardsListView != view) return;

                // initial banner refresh
                refreshBanner();

                final Activity activity = getActivity();
                final Resources resources = activity.getResources();

                // Card width is the list width minus the side padding on both sides, e.g. a 1080
                // px list with 16 px padding gives 1080 - 32 = 1048. The height is the list's full
                // height.
                final int itemWidth = (int) (view.getWidth() - (2 * resources.getDimension(R.dimen.listView_sidePadding)));
                final int itemHeight = view.getHeight();
                // The same half spacing is passed for both spacing arguments of the adapter.
                final int cardSpacing = (int) resources.getDimension(R.dimen.card_spacingHalf);

                // create adapter
                cardsAdapter = new AppsAdapter(activity, mode, itemWidth, itemHeight, cardSpacing, cardSpacing, new Refreshable.LoadCallbacks() {
                    @Override
                    public void onHasMore() {
                        cardsListView.notifyHasMore();
                    }

                    @Override
                    public void onNoMore() {
                        cardsListView.notifyNoMore();
                    }

                    @Override
                    public void onLoadFailed() {
                        cardsListView.showError();
                    }

                    @Override
                    public void onError() {
                        // Error
                        cardsListView.showError();
                    }

                    @Override
                    public void onReset() {
                        cardsListView.resetState();
                    }
                });
                // Loading starts before the adapter is attached, and the list's load-more state is
                // reset afterwards.
                cardsAdapter.startLoading();
                cardsListView.setAdapter(cardsAdapter);
                cardsListView.resetState();

                cardsListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // While the list shows an error, a load-more request stops the adapter
                        // instead of starting another load.
                        if (cardsListView.isErrorShown()) {
                            cardsAdapter.stopLoading();
                        } else {
                            cardsAdapter.startLoading();
                        }
                    }
                });
            }
        });
    }

    /**
     * When banners are enabled by the bool resource and BannerManager has one, the image and click
     * handler are refreshed on every call. The header is added, and an impression tracked, only
     * when the list has no header yet. In every other case the banner header is removed.
     */
    public void refreshBanner() {
        // Dereferences cardsListView, so this must run after onCreateView has assigned it.
        final ListView listView = cardsListView.getListView();
        if (getResources().getBoolean(R.bool.bannerItem_shouldShowBanner)) {
            if (bannerView != null && BannerManager.getInstance().hasBanner()) {
                final AppCard card = BannerManager.getInstance().getBanner();
                bannerView.setBannerImage(card.getIcon());
                bannerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The card is captured when the listener is set, so a click opens the
                        // banner that was current at that refresh.
                        MonetizationClicks.getInstance().handleClick(getActivity(), card.getName(), card.getDeepLink());
                    }
                });
                // A header count of 0 stands for 'banner not yet added', so the impression is
                // tracked once per addition rather than on every refresh.
                if (listView.getHeaderViewsCount() == 0) {
                    listView.addHeaderView(bannerView);
                    McAdsHelper.trackImpression(card.getDetails().getWebUrl());
                }
            } else {
                listView.removeHeaderView(bannerView);
            }
        } else {
            listView.removeHeaderView(bannerView);
        }
    }

    ///////////////////////////////////////////////// HELPERS ///////////////////////////////////////////////

    private int getDefaultMode() {
        // Always 0 here.
        return 0;
    }

    @Override
    public String getTitle() {
        return "App Discovery";
    }

    @Override
    public boolean isRootScreen() {
        return true;
    }

    @Override
    public void refreshAds() {
        // Only asks BannerManager to refresh; the header itself changes when onDataChanged calls
        // refreshBanner.
        BannerManager.getInstance().refresh();
    }

    @Override
    public void onDataChanged() {
        // Re-runs refreshBanner so the header reflects BannerManager's current banner state.
        refreshBanner();
    }
}
