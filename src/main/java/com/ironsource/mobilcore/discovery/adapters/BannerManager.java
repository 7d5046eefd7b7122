/*
 * Singleton that turns the reference data held by DataManager into home-list cards and loads their
 * apps page by page. load and refresh build the cards, one per chart in chart order and then one
 * per category, and report a header or emptiness to the LoadListener. start requests up to three
 * cards at once, and the callbacks count down pendingCards until that page completes. A page that
 * finishes appends its non-empty cards and advances nextCard. A page where any card failed reports
 * onLoadFailed and keeps nextCard, so the next start asks for the same page again.
 */
package com.ironsource.mobilcore.discovery.adapters;

import com.ironsource.hoolappapis.datamanager.DataManager;
import com.ironsource.hoolappapis.network.observers.ParsedCallback;
import com.ironsource.hoolappapis.objects.AppCard;
import com.ironsource.hoolappapis.objects.AppDetails;
import com.ironsource.hoolappapis.objects.Badge;
import com.ironsource.hoolappapis.objects.ItemGroup;
import com.ironsource.hoolappapis.objects.MediaItem;
import com.ironsource.hoolappapis.objects.RankedObject;
import com.ironsource.hoolappapis.requests.BaseRequest;
import com.ironsource.hoolappapis.response.parser.ResponseParser;
import com.ironsource.mobilcore.R;
import com.ironsource.mobilcore.discovery.DiscoveryApplication;
import com.ironsource.mobilcore.discovery.adapters.objects.AppsCard;
import com.ironsource.mobilcore.discovery.feed.FeedType;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds the home list from the reference data: a separator, then a card per chart (charts_order)
 * and per category (cats_order first). Each start loads the apps of the next page of cards.
 */
public class BannerManager {

    /**
     * Example: seven cards load as pages of 3, 3 and 1.
     */
    private static final int CARDS_PER_PAGE = 3;

    private static BannerManager instance;

    private int columnCount;
    private int listType;
    private LoadListener listener;
    private final ArrayList<AppsCard<?>> cards = new ArrayList<>();
    private final ArrayList<BaseRequest.RequestHandle> calls = new ArrayList<>();
    /**
     * Index of the first card not yet appended; only a page where every card succeeded moves it
     * forward.
     */
    private int nextCard;
    /**
     * Requests of the current page still waiting for an answer; while this is above zero, start
     * does nothing.
     */
    private int pendingCards;
    /**
     * Set when any card of the current page reports onEmpty, and checked only after the whole page
     * has answered.
     */
    private boolean pageFailed;
    private AppCard banner;

    public interface LoadListener {
        void onLoaded(ArrayList<ListItem> loadedItems);

        void onRefreshed(ArrayList<ListItem> loadedItems);

        void onEmpty();

        void onAppended(ArrayList<ListItem> appendedItems);

        void onLoadFailed();

        void onLoadFinished();
    }

    public static BannerManager getInstance() {
        if (instance == null) {
            instance = new BannerManager();
        }
        return instance;
    }

    /**
     * Keeps the column count, list type and listener for later start calls; the separator header
     * is delivered before any apps are requested.
     */
    public void load(int columnCount, int listType, LoadListener listener) {
        this.columnCount = columnCount;
        this.listType = listType;
        this.listener = listener;
        if (buildCards()) {
            listener.onLoaded(createHeader());
        } else {
            listener.onEmpty();
        }
    }

    /**
     * Reloads the banner and, once a list is loaded, rebuilds its cards from the current data.
     */
    public void refresh() {
        // The banner reloads even when no list is loaded yet, and loadImageSync makes refresh wait
        // until the image is fetched.
        loadBanner();
        if (listener != null) {
            // stop cancels the old cards' requests and zeroes pendingCards before buildCards
            // resets nextCard.
            stop();
            if (buildCards()) {
                listener.onRefreshed(createHeader());
            } else {
                listener.onEmpty();
            }
        }
    }

    public void start() {
        if (listener == null || pendingCards > 0) {
            return;
        }
        if (nextCard >= cards.size()) {
            listener.onLoadFinished();
            return;
        }
        // The sublist is copied because a subList view would fail once buildCards clears cards.
        // Example: five cards with nextCard at 3 give a page of cards 3 and 4.
        final List<AppsCard<?>> page = new ArrayList<>(cards.subList(nextCard, Math.min(nextCard + CARDS_PER_PAGE, cards.size())));
        pendingCards = page.size();
        pageFailed = false;
        for (AppsCard<?> card : page) {
            // Integer.valueOf throws NumberFormatException if the owner key is not numeric.
            final Integer[] ids = {Integer.valueOf(card.getOwner().getKey())};
            if (card.getType() == FeedType.CHART_APPS) {
                // Each request handle is kept so that stop can cancel it.
                calls.add(DataManager.getInstance().createHolderListRequest(0, columnCount, ids, null, null, null, null,
                        this.<Badge>cardCallback(card, page)));
            } else {
                calls.add(DataManager.getInstance().createListRequest(0, columnCount, ids, null, null, null, null,
                        this.<MediaItem>cardCallback(card, page)));
            }
        }
    }

    public void stop() {
        for (BaseRequest.RequestHandle call : calls) {
            call.cancel();
        }
        calls.clear();
        pendingCards = 0;
    }

    public boolean hasBanner() {
        return banner != null && banner.getIcon() != null;
    }

    public AppCard getBanner() {
        return banner;
    }

    /**
     * Every callback of a page shares the same page list, so onCardLoaded can tell when all of
     * that page's requests have answered.
     */
    private <K extends RankedObject> ParsedCallback<List<ItemGroup<K>>> cardCallback(final AppsCard<?> card, final List<AppsCard<?>> page) {
        return new ParsedCallback<List<ItemGroup<K>>>() {
            @Override
            public void onSuccess(List<ItemGroup<K>> groups, HashMap params) {
                if (!groups.isEmpty()) {
                    // Only the first group is used, since each request names a single owner id;
                    // without groups the card keeps no apps and is dropped later.
                    card.setApps(groups.get(0).getItems());
                }
                onCardLoaded(page);
            }

            @Override
            public void onEmpty() {
                pageFailed = true;
                onCardLoaded(page);
            }
        };
    }

    private void onCardLoaded(List<AppsCard<?>> page) {
        // Example: with a page of three cards, the first two answers return here and the third
        // goes on.
        if (--pendingCards > 0) {
            return;
        }
        calls.clear();
        if (pageFailed) {
            // nextCard stays where it was, so the next start requests this same page again.
            listener.onLoadFailed();
            return;
        }
        nextCard += page.size();
        final ArrayList<ListItem> loaded = new ArrayList<>();
        for (AppsCard<?> card : page) {
            if (!card.isEmpty()) {
                loaded.add(card);
            }
        }
        listener.onAppended(loaded);
        // The end is reported together with the last page, so start need not run again to find it
        // out.
        if (nextCard >= cards.size()) {
            listener.onLoadFinished();
        }
    }

    private boolean buildCards() {
        // Every rebuild starts paging again from the first card.
        cards.clear();
        nextCard = 0;
        final ResponseParser data = DataManager.getInstance().getResponseData();
        if (data != null) {
            for (String chartKey : data.getChartsOrder()) {
                for (Badge chart : data.getCharts(Integer.valueOf(chartKey))) {
                    // cards.size() is read before the card is added, so placement is the card's
                    // index; the third card gets 2. listType is passed as the section.
                    cards.add(new AppsCard<>(chart, FeedType.CHART_APPS, AppsAdapter.ItemType.CHART.ordinal(), listType, cards.size()));
                }
            }
            for (MediaItem category : data.getCategories(null)) {
                cards.add(new AppsCard<>(category, FeedType.CATEGORY_APPS, AppsAdapter.ItemType.CATEGORY.ordinal(), listType, cards.size()));
            }
        }
        // false makes load and refresh report onEmpty, including when there is no response data
        // yet.
        return !cards.isEmpty();
    }

    private ArrayList<ListItem> createHeader() {
        final ArrayList<ListItem> items = new ArrayList<>();
        items.add(SeparatorItems.create(AppsAdapter.ItemType.SEPARATOR.ordinal(),
                DiscoveryApplication.getAppContext().getString(R.string.home_sectionTitle), true, true, R.dimen.listItemSeparator_standardTV));
        return items;
    }

    private void loadBanner() {
        banner = null;
        final ResponseParser data = DataManager.getInstance().getResponseData();
        // Only the first banner is used, and the image at its first resource URL becomes its icon.
        if (data != null && !data.getBanners().isEmpty()) {
            banner = data.getBanners().get(0);
            banner.setIcon(ImageLoader.getInstance().loadImageSync(banner.getFirstResourceUrl()));
        }
    }
}
