/*
 * Factory for titled list separators. One create builds the item holding the title and text style,
 * and the other builds the holder that applies them. The holder reads the item's fields directly
 * after casting each bound item to SeparatorItem, so it must only receive items made by the first
 * create.
 */
package com.ironsource.mobilcore.discovery.adapters;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ironsource.mobilcore.R;

/**
 * A titled separator between list sections: its item and its holder.
 */
public class SeparatorItems {

    public static ListItem create(int viewType, String title, boolean allCaps, boolean bold, int textSizeRes) {
        return new SeparatorItem(viewType, title, allCaps, bold, textSizeRes);
    }

    /**
     * This overload returns the holder, not the item.
     */
    public static ViewHolder create() {
        return new SeparatorHolder();
    }

    private static class SeparatorItem extends ListItem {
        private final String title;
        private final boolean allCaps;
        private final boolean bold;
        private final int textSizeRes;

        SeparatorItem(int viewType, String title, boolean allCaps, boolean bold, int textSizeRes) {
            super(viewType);
            this.title = title;
            this.allCaps = allCaps;
            this.bold = bold;
            this.textSizeRes = textSizeRes;
        }
    }

    private static class SeparatorHolder extends ViewHolder {
        private TextView titleView;

        @Override
        public void bindView(View view) {
            // The view given here must contain separator_titleTV.
            titleView = (TextView) view.findViewById(R.id.separator_titleTV);
        }

        @Override
        public void bindItem(ListItem item) {
            final SeparatorItem separator = (SeparatorItem) item;
            titleView.setText(separator.title);
            titleView.setAllCaps(separator.allCaps);
            // Every style is set on each bind, because a recycled view keeps the previous
            // separator's style.
            titleView.setTypeface(null, separator.bold ? Typeface.BOLD : Typeface.NORMAL);
            // getDimension already returns pixels, so the size is set in px units to avoid scaling
            // it twice.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getResources().getDimension(separator.textSizeRes));
        }
    }
}
