/*
 * Installs a layout's R.id.toolbar as the support action bar of a fragment's activity. It can
 * optionally tint that toolbar and the status bar from color resources.
 */
package com.ironsource.mobilcore.discovery.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ironsource.mobilcore.R;

public class ToolbarUtils {

    /**
     * Makes the layout's R.id.toolbar the activity's action bar.
     */
    public static Toolbar setupToolbar(Fragment fragment, View rootView, boolean hasOptionsMenu, boolean showHomeAsUp) {
        final Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        // The cast requires the fragment to be hosted by an ActionBarActivity; any other host
        // throws ClassCastException.
        final ActionBarActivity activity = (ActionBarActivity) fragment.getActivity();
        activity.setSupportActionBar(toolbar);
        // getSupportActionBar is read only after setSupportActionBar, so it refers to the new
        // toolbar.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(showHomeAsUp);
        fragment.setHasOptionsMenu(hasOptionsMenu);
        return toolbar;
    }

    public static void setupToolbarWithColors(Fragment fragment, View rootView, boolean hasOptionsMenu, boolean showHomeAsUp,
                                              int toolbarColorRes, int statusBarColorRes) {
        setupToolbar(fragment, rootView, hasOptionsMenu, showHomeAsUp)
                .setBackgroundColor(fragment.getResources().getColor(toolbarColorRes));
        setStatusBarColor(fragment.getActivity(), statusBarColorRes);
    }

    @SuppressLint("NewApi")
    public static void setStatusBarColor(Activity activity, int colorRes) {
        // Window.setStatusBarColor exists only from API 21, so on older devices the status bar
        // keeps its default; the SuppressLint above covers this guarded call.
        if (AndroidUtils.isApiLevelAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        }
    }
}
