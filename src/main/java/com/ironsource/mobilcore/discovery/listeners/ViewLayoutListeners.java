/*
 * Waits until a view has been laid out before running code that needs the view's size.
 */
package com.ironsource.mobilcore.discovery.listeners;

import android.view.View;
import android.view.ViewTreeObserver;

public class ViewLayoutListeners {

    public interface OnLayoutListener {
        void onLayout(View view);
    }

    /**
     * The listener runs once, after the first layout that gives the view a size.
     */
    public static void addOnLayoutListener(final View view, final OnLayoutListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout passes that run before measuring leave the width at 0, and removing the
                // listener first stops later passes from calling onLayout again.
                if (view.getWidth() > 0) {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    listener.onLayout(view);
                }
            }
        });
    }
}
