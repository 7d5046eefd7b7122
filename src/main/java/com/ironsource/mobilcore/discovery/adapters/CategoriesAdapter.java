/*
 * Shows categories as rows of tiles. The constructor reads the screen width, column count, item
 * ratio and half spacing, then takes the categories from the DataManager response. It groups them
 * into AppsRow items through createRows and adds those to items. getView creates one row holder
 * per view, which fills the row's LinearLayout with columnCount CategoryTileView cells; each bind
 * hands the row's categories to the tiles with a computed width.
 */
package com.ironsource.mobilcore.discovery.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ironsource.hoolappapis.datamanager.DataManager;
import com.ironsource.hoolappapis.objects.MediaItem;
import com.ironsource.mobilcore.R;
import com.ironsource.mobilcore.discovery.adapters.objects.AppsRow;
import com.ironsource.mobilcore.discovery.config.AppConfig;
import com.ironsource.mobilcore.discovery.flavour.FlavourSettings;
import com.ironsource.mobilcore.discovery.ui.views.CategoryTileView;
import com.ironsource.mobilcore.discovery.utils.ImageOptions;

import java.util.ArrayList;

public class CategoriesAdapter extends BaseItemAdapter<MediaItem> {

    private int screenWidth;
    private int columnCount;
    private double itemRatio;
    private int itemSpacing;

    public CategoriesAdapter(Activity activity) {
        super(activity);
        screenWidth = ImageOptions.getScreenWidth(activity);
        columnCount = activity.getResources().getInteger(R.integer.categories_colNumber);
        itemRatio = AppConfig.getInstance().getItemRatio();
        itemSpacing = activity.getResources().getDimensionPixelSize(R.dimen.category_itemSpacingHalf);
        // Must follow the columnCount read, which it passes on. Rows are built once here, and
        // onDataChanged leaves them as they are.
        loadCategories(columnCount);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem item = items.get(position);
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();

        if (holder == null) {
            int viewType = item.getViewType();
            // CATEGORIES_ROW is the only type, so every row uses the categories row layout.
            if (viewType == CategoryViewType.CATEGORIES_ROW.ordinal()) {
                convertView = inflater.inflate(R.layout.list_item_categories_row, parent, false);
                holder = new CategoriesRowHolder();
            }
            holder.bindView(convertView);
            convertView.setTag(holder);
        }

        holder.bindItem(item);
        return convertView;
    }

    @Override
    public void onDataChanged() {
    }

    @Override
    public int getViewTypeCount() {
        return CategoryViewType.values().length;
    }

    private void loadCategories(int columnCount) {
        ArrayList<MediaItem> categories = DataManager.getInstance().getResponseData().getCategories(FlavourSettings.FlavourKeys.CATEGORIES.getKey());
        ArrayList<AppsRow<MediaItem>> categoryRows = createRows(categories.toArray(new MediaItem[categories.size()]), columnCount, CategoryViewType.CATEGORIES_ROW.ordinal());
        items.addAll(categoryRows);
    }

    private class CategoriesRowHolder extends ViewHolder {

        private ArrayList<CategoryTileView> rowViews;

        @Override
        public void bindView(View view) {

            rowViews = new ArrayList<>();

            for (int index = 0; index < columnCount; index++) {

                // The activity is checked for each cell; if it is gone, no tile is added and the
                // row stays empty.
                Activity activity = activityRef.get();
                if (activity != null) {

                    CategoryTileView cell = new CategoryTileView(activity);
                    // Weight 1 with wrap_content shares the row's leftover space among the tiles.
                    LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    cell.setLayoutParams(cellParams);
                    ((LinearLayout) view).addView(cell);
                    rowViews.add(cell);
                }
            }
        }

        @Override
        public void bindItem(ListItem item) {
            MediaItem[] categories = ((AppsRow<MediaItem>) item).getItems();

            for (int i = 0; i < rowViews.size(); i++) {
                CategoryTileView cell = rowViews.get(i);
                // A short last row resets its extra tiles; for example, 7 categories in 3 columns
                // leave the third row with one tile bound and two reset.
                if (i >= categories.length) {
                    cell.reset();
                    continue;
                }

                MediaItem category = categories[i];
                // Width is screenWidth / columnCount minus (columnCount + 1) * itemSpacing. For
                // example, 1080 px, 3 columns and 10 px spacing give 360 - 40 = 320 px; the
                // integer division drops any remainder.
                int tileHorizontalMargins = (columnCount + 1) * itemSpacing;
                int width = screenWidth / columnCount - tileHorizontalMargins;
                cell.bind(category, imageOptions, width, itemRatio);
            }
        }
    }

    public enum CategoryViewType {CATEGORIES_ROW}
}
