/*
 * Adapter base bound to an activity; destroy only delegates to the inherited release.
 */
package com.ironsource.mobilcore.discovery.adapters;

import android.app.Activity;

public abstract class BaseActivityAdapter extends BaseAppAdapter {

    public BaseActivityAdapter(Activity activity) {
        super(activity);
    }

    public void destroy() {
        release();
    }
}
