package com.ironsource.mobilcore.discovery.adapters;

import android.view.View;

/**
 * bindView runs once per inflated view, bindItem on every bind.
 */
public abstract class ViewHolder {

    public abstract void bindView(View view);

    public abstract void bindItem(ListItem item);
}
