/*
 * Builds grouped card lists in which consecutive cards share one rounded background. addSection
 * adds an optional separator header, then wraps each element in a CardItem with a top, middle,
 * bottom or full-card background. addItems extends the last group in place. CardViewHolder binds
 * the common card views and applies the stored background on each bind, and showDialog opens a
 * dialog only while the activity is still alive.
 */
package com.ironsource.mobilcore.discovery.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ironsource.mobilcore.R;
import com.ironsource.mobilcore.discovery.DiscoveryApplication;
import com.ironsource.mobilcore.discovery.ui.animators.CardAnimator;
import com.ironsource.mobilcore.discovery.utils.IntentHelper;

import java.util.List;

public abstract class BaseGroupedAdapter<K> extends BaseActivityAdapter {

    public BaseGroupedAdapter(Activity activity) {
        super(activity);
    }

    protected void addSection(List<ListItem> items, List<K> section, int sectionType, int titleBackgroundRes, int titleRes) {
        // An empty section adds nothing, not even its header.
        if (section.size() > 0) {
            addHeader(items, titleBackgroundRes, titleRes);

            // A lone element gets the full card background; for example, 3 elements get top,
            // middle and bottom.
            if (section.size() == 1) {
                CardItem item = new CardItem(section.get(0), R.drawable.background_card, sectionType);
                items.add(item);
                return;
            }

            for (int index = 0; index < section.size(); index++) {
                int bgRes;
                if (index == 0) {
                    bgRes = R.drawable.background_card_top;
                } else {
                    if (index == section.size() - 1) {
                        bgRes = R.drawable.background_card_bottom;
                    } else {
                        bgRes = R.drawable.background_card_middle;
                    }
                }
                K obj = section.get(index);
                CardItem item = new CardItem(obj, bgRes, sectionType);
                items.add(item);
            }
        }
    }

    /**
     * Continues the last group. items must be non-empty and end with a CardItem, or the cast
     * fails. That item's bottom becomes middle, and a single card's full background becomes top.
     * Example: [top, bottom] plus 2 gives [top, middle, middle, bottom].
     */
    protected void addItems(List<ListItem> items, List<K> section, int sectionType) {
        if (section.size() > 0) {
            CardItem topItem = (CardItem) items.get(items.size() - 1);
            topItem.setBackground(topItem.getBackground() == R.drawable.background_card
                    ? R.drawable.background_card_top : R.drawable.background_card_middle);

            for (int index = 0; index < section.size(); index++) {
                int bgRes;
                if (index == section.size() - 1) {
                    bgRes = R.drawable.background_card_bottom;
                } else {
                    bgRes = R.drawable.background_card_middle;
                }
                K obj = section.get(index);
                CardItem item = new CardItem(obj, bgRes, sectionType);
                items.add(items.size(), item);
            }
        }
    }

    protected void addHeader(List<ListItem> items, int itemType, int titleRes) {
        // A titleRes of -1 or less skips the header; the title is loaded through the application
        // context, so DiscoveryApplication.onCreate must have run.
        if (titleRes > -1) {
            // itemType is passed as the separator's first argument; addSection supplies its
            // titleBackgroundRes here.
            ListItem separator = SeparatorItems.create(itemType, DiscoveryApplication.getAppContext().getString(titleRes), true, true, R.dimen.listItemSeparator_standardTV);
            items.add(separator);
        }
    }

    protected void showDialog(String title, String message) {
        Activity activity = activityRef.get();
        if (activity != null) {
            IntentHelper.showDialog(activity, title, message);
        }
    }

    protected abstract class CardViewHolder extends ViewHolder {

        protected View rootView;
        protected ImageView iconView;
        protected View textLayout;
        protected TextView nameView;
        protected TextView developerView;
        protected CardItem cardItem;

        @Override
        public void bindView(View view) {
            rootView = view.findViewById(R.id.gameListItem_mainLayout);
            iconView = (ImageView) view.findViewById(R.id.gameListItem_appIconIV);
            textLayout = view.findViewById(R.id.gameListItem_textLayout);
            nameView = (TextView) view.findViewById(R.id.gameListItem_nameTV);
            developerView = (TextView) view.findViewById(R.id.gameListItem_developerTV);

            // The animator is attached once per inflated view, not on every bind.
            CardAnimator.animate(rootView, iconView);
        }

        @Override
        public void bindItem(ListItem item) {
            cardItem = (CardItem) item;
            // The background lives on the item, not the view, so a recycled view picks up the
            // right one and addItems can retag the group's former last card.
            rootView.setBackgroundResource(cardItem.getBackground());
        }

    }

    protected class CardItem extends ListItem {

        protected K value;
        /**
         * One of the background_card drawables; addItems compares it with background_card to
         * choose top or middle.
         */
        private int background;

        public CardItem(K value, int background, int viewType) {
            super(viewType);
            this.value = value;
            this.background = background;
        }

        public K getValue() {
            return value;
        }

        public int getBackground() {
            return background;
        }

        public void setBackground(int background) {
            this.background = background;
        }

    }

}
