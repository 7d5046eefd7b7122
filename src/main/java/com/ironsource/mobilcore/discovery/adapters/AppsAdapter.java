/*
 * Feeds a list of app cards. On construction it registers with the BannerManager singleton, whose
 * listener replaces, appends to or clears the shared items list and relays each outcome to
 * LoadCallbacks. getView keeps a ViewHolder in each row's tag: it inflates the card layout for
 * chart and category rows and the separator layout for separators, then binds the item. Each card
 * holder builds one TableRow of columnCount AppTileView cells per view. On bind it fills those
 * cells with the card's apps, attaching analytics params and an ad from McAdsHelper.
 */
package com.ironsource.mobilcore.discovery.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ironsource.hoolappapis.objects.AppDetails;
import com.ironsource.hoolappapis.objects.RankedObject;
import com.ironsource.mobilcore.R;
import com.ironsource.mobilcore.discovery.adapters.objects.AppsCard;
import com.ironsource.mobilcore.discovery.analytics.ga.GaTracker;
import com.ironsource.mobilcore.discovery.interfaces.Refreshable;
import com.ironsource.mobilcore.discovery.monetization.mc.McAdsHelper;
import com.ironsource.mobilcore.discovery.ui.views.AppTileView;
import com.ironsource.mobilcore.discovery.utils.AnalyticsParams;

import java.util.ArrayList;

public class AppsAdapter extends GridAdapter implements Refreshable {

    /**
     * Passed to BannerManager.load together with columnCount.
     */
    private int listType;
    private BannerManager loader;
    private LoadCallbacks callbacks;
    private McAdsHelper monetization;

    public AppsAdapter(Activity activity, int listType, int columnCount, int itemHeight, int tileConfig, int itemSpacing, LoadCallbacks callbacks) {
        super(activity, columnCount, itemHeight, tileConfig, itemSpacing, R.dimen.homeAdapter_desiredItemWidth);
        this.listType = listType;
        this.callbacks = callbacks;
        this.monetization = new McAdsHelper();
        // callbacks is assigned before this call so the listener's forwarding methods can use it.
        initLoader();
    }

    public void startLoading() {
        loader.start();
    }

    public void stopLoading() {
        loader.stop();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem item = items.get(position);
        // A recycled view carries its holder in its tag; a fresh view gets a holder and layout
        // chosen by view type, so child views are bound once per view.
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();

        if (holder == null) {
            int viewType = item.getViewType();

            if (viewType == ItemType.CATEGORY.ordinal()) {
                holder = new AppsCardHolder<>();
                convertView = inflater.inflate(R.layout.list_item_apps_container_card, parent, false);

            } else if (viewType == ItemType.CHART.ordinal()) {
                holder = new AppsCardHolder<>();
                convertView = inflater.inflate(R.layout.list_item_apps_container_card, parent, false);

            } else if (viewType == ItemType.SEPARATOR.ordinal()) {
                holder = SeparatorItems.create();
                convertView = inflater.inflate(R.layout.list_item_separator, parent, false);
            }

            holder.bindView(convertView);
            convertView.setTag(holder);
        }

        holder.bindItem(item);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per ItemType constant, matching the ordinals items report through
        // getViewType.
        return ItemType.values().length;
    }

    private void initLoader() {
        loader = BannerManager.getInstance();
        loader.load(columnCount, listType, new BannerManager.LoadListener() {
            @Override
            public void onLoaded(ArrayList<ListItem> loadedItems) {
                // onLoaded and onRefreshed swap in the loaded list object instead of copying into
                // it; onRefreshed also tells callbacks to reset.
                items = loadedItems;
                notifyDataSetChanged();
            }

            @Override
            public void onRefreshed(ArrayList<ListItem> loadedItems) {
                items = loadedItems;
                notifyDataSetChanged();
                callbacks.onReset();
            }

            @Override
            public void onEmpty() {
                // Clears and notifies before callbacks.onNoMore().
                clearItems();
                callbacks.onNoMore();
            }

            @Override
            public void onAppended(ArrayList<ListItem> appendedItems) {
                // Appending keeps the existing rows and signals that more may follow.
                items.addAll(appendedItems);
                notifyDataSetChanged();
                callbacks.onHasMore();
            }

            @Override
            public void onLoadFailed() {
                callbacks.onLoadFailed();
            }

            @Override
            public void onLoadFinished() {
                // A finished load is reported the same way as an empty result: no more items.
                callbacks.onNoMore();
            }
        });
    }

    @Override
    public void onDataChanged() {
        notifyDataSetChanged();
    }

    private class AppsCardHolder<K extends RankedObject> extends ViewHolder {

        private View moreLayout;
        private TextView titleView;
        private TableLayout tableLayout;
        /**
         * Tiles in row order; bindItem maps tile index i to the card's i-th app.
         */
        private ArrayList<AppTileView> rowViews;

        protected AppsCard<K> cardItem;
        private int rowCount;
        private final int defaultSize;

        private AppsCardHolder() {
            this.defaultSize = 1;
        }

        @Override
        public void bindView(View view) {
            moreLayout = view.findViewById(R.id.cardListItem_moreLayout);
            titleView = (TextView) view.findViewById(R.id.cardListItem_title);
            tableLayout = (TableLayout) view.findViewById(R.id.cardListItem_tablelayout);

            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity = activityRef.get();
                    if (activity != null) {
                        activity.startActivity(cardItem.getIntent());
                        GaTracker.getInstance().trackEvent("Navigation", cardItem.getAction(), cardItem.getTitle());
                    }
                }

            });

            Activity activity = activityRef.get();
            if (activity != null) {
                rowViews = new ArrayList<>();
                TableRow row = new TableRow(activity);
                // Only one row is built, so the holder has columnCount tiles.
                rowCount = 1;
                for (int j = 0; j < rowCount; j++) {
                    for (int i = 0; i < columnCount; i++) {
                        AppTileView cell = new AppTileView(activity, tileConfig);
                        // Zero width with weight 1 splits the row evenly among the tiles, each at
                        // itemHeight.
                        TableRow.LayoutParams cellParams = new TableRow.LayoutParams(0, itemHeight, 1);
                        cell.setLayoutParams(cellParams);
                        row.addView(cell);
                        rowViews.add(cell);
                    }
                    tableLayout.addView(row);
                    row = new TableRow(activity);
                }
            }
        }

        @Override
        public void bindItem(ListItem item) {
            // The hashCode marks cards already shown: a card's first bind uses the fade-in image
            // options, and later binds use the plain ones, so scrolling back does not replay the
            // fade.
            int hash = item.hashCode();
            boolean isNewItem = !seenItemIds.contains(hash);
            if (isNewItem) {
                seenItemIds.add(hash);
            }

            // Only CATEGORY and CHART rows reach this holder, and each must be an AppsCard for
            // this cast to succeed.
            cardItem = (AppsCard<K>) item;
            titleView.setText(cardItem.getTitle());

            if (!cardItem.isEmpty()) {
                AppDetails[] apps = cardItem.getRow().getItems();

                for (int index = 0; index < rowViews.size(); index++) {
                    AppTileView cell = rowViews.get(index);

                    // Tiles beyond the card's app count are reset; for example, 4 columns with 3
                    // apps resets the fourth tile.
                    if (index < apps.length) {
                        AppDetails app = apps[index];

                        // The position is the card's index in items, found by a linear indexOf,
                        // not the tile index.
                        AnalyticsParams analyticsParams = new AnalyticsParams().setPosition(items.indexOf(item)).addParam(cardItem.getSection()).addParam(cardItem.getType()).setPlacement(cardItem.getPlacement());
                        cell.bind(app, isNewItem ? imageOptions : defaultImageOptions, analyticsParams);
                        cell.setTag(R.string.reporting_custom_tag, app);
                        monetization.attachAd(app, cell);

                    } else {
                        cell.reset();
                    }
                }
            }
        }
    }

    enum ItemType {
        CHART, CATEGORY, SEPARATOR
    }

}
