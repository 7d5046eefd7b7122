/*
 * Grouped adapter for search results. addItems feeds pages of AppDetails into the inherited item
 * list, opening a section with the first page and appending later pages to it, then notifies the
 * list. getView reuses a tagged AppHolder or inflates an app card row. The holder fills in the
 * name, developer and icon and passes the app and its row to McAdsHelper.attachAd.
 */
package com.ironsource.mobilcore.discovery.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ironsource.hoolappapis.objects.AppDetails;
import com.ironsource.mobilcore.R;
import com.ironsource.mobilcore.discovery.monetization.mc.McAdsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Apps as one card of rows (icon, name, developer); each page continues the card.
 */
public class SearchResultsAdapter extends BaseGroupedAdapter<AppDetails> {

    private final McAdsHelper monetization = new McAdsHelper();

    public SearchResultsAdapter(Activity activity) {
        super(activity);
    }

    public void addItems(List<AppDetails> apps) {
        // The first page opens the section and later pages extend it, so results continue as one
        // card.
        if (items.isEmpty()) {
            addSection(items, apps, ResultViewType.APP.ordinal(), 0, -1);
        } else {
            addItems(items, apps, ResultViewType.APP.ordinal());
        }
        notifyDataSetChanged();
    }

    public void reset() {
        clearItems();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view without a holder tag is handled like a missing view and inflated again.
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (holder == null) {
            convertView = inflater.inflate(R.layout.list_item_app_card, parent, false);
            holder = new AppHolder();
            holder.bindView(convertView);
            convertView.setTag(holder);
        }
        holder.bindItem(items.get(position));
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // There is only one view type, so every recycled view has the app card layout.
        return ResultViewType.values().length;
    }

    private class AppHolder extends CardViewHolder {

        @Override
        public void bindItem(ListItem item) {
            super.bindItem(item);
            final AppDetails app = cardItem.getValue();
            nameView.setText(app.getName());
            // A missing company writes an empty developer line, so no text from a recycled row
            // stays behind.
            developerView.setText(app.getCompany() == null ? "" : app.getCompany().getName());
            ImageLoader.getInstance().displayImage(app.getIconUrl(), iconView, imageOptions);
            monetization.attachAd(app, rootView);
        }
    }

    public enum ResultViewType {APP}
}
