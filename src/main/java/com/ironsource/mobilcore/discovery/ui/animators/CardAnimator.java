/*
 * Gives a card a press effect by scaling its icon to 90% over 100 ms.
 */
package com.ironsource.mobilcore.discovery.ui.animators;

import android.view.MotionEvent;
import android.view.View;

import com.nineoldandroids.view.ViewPropertyAnimator;

public class CardAnimator {

    /**
     * The icon shrinks a little while the card is pressed. Touches still reach the card.
     */
    public static void animate(View card, final View icon) {
        card.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    ViewPropertyAnimator.animate(icon).scaleX(0.9f).scaleY(0.9f).setDuration(100);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    ViewPropertyAnimator.animate(icon).scaleX(1f).scaleY(1f).setDuration(100);
                }
                // Returning false leaves the event unconsumed, so the card's own click and press
                // handling still runs.
                return false;
            }
        });
    }
}
