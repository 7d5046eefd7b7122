/*
 * Hosts the main screen: two tabs, Home and Categories, in a ViewPager connected to a tab strip.
 * onCreateView builds the pager, toolbar and tab strip and selects the tab given in the arguments.
 * Page changes and onResume schedule a delayed onTabSelected call on the shown page's fragment,
 * which is found in the child fragment manager by the pager's tag format. MainPagerAdapter creates
 * the pages and tints the header and status bar per tab, remembering the last header color so the
 * next change can animate from it. onPause stores the current tab index in Prefs.
 */
package com.ironsource.mobilcore.discovery.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ironsource.mobilcore.R;
import com.ironsource.mobilcore.discovery.DiscoveryApplication;
import com.ironsource.mobilcore.discovery.analytics.Analytics;
import com.ironsource.mobilcore.discovery.analytics.ga.GaTracker;
import com.ironsource.mobilcore.discovery.ui.activities.SearchActivity;
import com.ironsource.mobilcore.discovery.ui.fragments.base.BaseDiscoveryFragment;
import com.ironsource.mobilcore.discovery.utils.AndroidUtils;
import com.ironsource.mobilcore.discovery.utils.PagerSlidingTabStrip;
import com.ironsource.mobilcore.discovery.utils.Prefs;
import com.ironsource.mobilcore.discovery.utils.ToolbarUtils;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

@SuppressWarnings("NullableProblems")
public class MainFragment extends Fragment {

    // views
    private PagerSlidingTabStrip tabStrip;

    // ui
    private MainPagerAdapter pagerAdapter;
    /**
     * Assigned in onCreateView; selectTab and the delayed refresh read it.
     */
    private ViewPager viewPager;

    // views
    private View headerView;

    /**
     * A null tabIndex throws NullPointerException when unboxed; -1 is treated as the first tab by
     * onCreateView.
     */
    public static MainFragment newInstance(Integer tabIndex) {
        final MainFragment fragment = new MainFragment();
        final Bundle args = new Bundle();
        args.putInt("com.ironsource.mobilcore.discovery.EXTRA_TAB_INDEX", tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Analytics is initialised with the application context every time the view is created.
        Analytics.init(DiscoveryApplication.getAppContext());
        final View rootView = inflater.inflate(R.layout.mc_fragment_main, container, false);

        // Pages are added through the child fragment manager. scheduleTabRefresh later looks them up
        // in the same manager by tag.
        pagerAdapter = new MainPagerAdapter(getChildFragmentManager());
        headerView = rootView.findViewById(R.id.main_headerLayout);
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.main_tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.main_pager);
        // The adapter must be set before the tab strip is connected to the pager.
        viewPager.setAdapter(pagerAdapter);

        // The cast on the next line requires the host activity to be an ActionBarActivity; the
        // action bar title display is then turned off.
        ToolbarUtils.setupToolbar(this, rootView, true, true);
        ((ActionBarActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        // connect layouts
        tabStrip.setViewPager(viewPager);

        // With only two pages, a limit of 2 keeps both page fragments attached, so
        // scheduleTabRefresh can find either one by tag.
        viewPager.setOffscreenPageLimit(2);

        // A missing argument yields -1, which falls back to the first tab; any other value is
        // passed to the pager unchanged.
        int tabIndex = getArguments().getInt("com.ironsource.mobilcore.discovery.EXTRA_TAB_INDEX", -1);
        if (tabIndex == -1) {
            tabIndex = 0;
        }

        // select the tab
        selectTab(tabIndex);

        // Each selection schedules the delayed refresh of the new page and animates the header
        // from the last applied color to the new tab's color.
        tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // tell that fragment that it has been selected
                scheduleTabRefresh(position);

                // animate the top ui/background
                pagerAdapter.updateToolbarColors(getActivity(), headerView, position, true);

            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        // refresh the last shown tab
        scheduleTabRefresh(viewPager.getCurrentItem());
        // The refresh is posted before super.onResume, but it only runs 500 ms later on the UI
        // handler.
        super.onResume();
    }

    @Override
    public void onPause() {
        // save the currently selected index
        Prefs.getInstance().putInt("com.ironsource.mobilcore.discovery.PREF_TAB_INDEX", viewPager.getCurrentItem());
        super.onPause();
    }

    //////////////////////////////////////////////// OVERFLOW MENU ////////////////////////////////////////////////

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes every item already in the menu before inflating this one, so only this menu's
        // items remain.
        menu.clear();
        inflater.inflate(R.menu.gameo_menu_main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Stays true for the home and search items; any other item takes the superclass result.
        boolean performed = true;

        final int itemId = item.getItemId();

        final Activity activity = getActivity();

        if (itemId == android.R.id.home) {
            activity.finish();
        } else if (itemId == R.id.action_search) {
            // vertical slide animation for searches
            activity.startActivity(new Intent(activity, SearchActivity.class));

            // Called right after startActivity so this slide transition replaces the default one.
            activity.overridePendingTransition(R.anim.search_slide_in_from_bottom, R.anim.search_slide_out_from_bottom);
            GaTracker.getInstance().sendEvent("Navigation", "Search Button Pressed");

        } else {
            performed = super.onOptionsItemSelected(item);
        }

        return performed;
    }

    //////////////////////////////////////////////// HELPER METHODS ////////////////////////////////////////////////

    public void selectTab(final int tabIndex) {

        // Does nothing until onCreateView has created the pager and its adapter.
        if (viewPager != null && pagerAdapter != null) {
            // put it in the viewpager
            viewPager.setCurrentItem(tabIndex);

            // update the top ui/background without animation
            pagerAdapter.updateToolbarColors(getActivity(), headerView, tabIndex, false);
        }
    }

    /**
     * The lookup runs 500 ms after the call, on the UI handler. If the fragment is detached by
     * then, getFragmentManager() returns null and the lookup is skipped; a missing page, or one
     * that is not a BaseDiscoveryFragment, is also skipped.
     */
    private void scheduleTabRefresh(final int position) {
        // run after a short delay
        DiscoveryApplication.getUIHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // viewPager is read when the Runnable runs, not when it is posted.
                final String tag = getPageTag(viewPager, position);
                if (getFragmentManager() != null) {
                    final Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
                    if (fragment != null && fragment instanceof BaseDiscoveryFragment)
                        ((BaseDiscoveryFragment) fragment).onTabSelected();
                }
            }
        }, 500);
    }

    /**
     * Returns a tag of a fragment in a view pager.
     *
     * @param view The {@link ViewPager} the fragment is placed in.
     * @param position The page number of the fragment
     * @return A string identifier of the fragment.
     */
    private String getPageTag(ViewPager view, int position) {
        // Matches the tag FragmentPagerAdapter gives its pages, e.g. a pager with id 2131230 at
        // position 1 gives android:switcher:2131230:1.
        return "android:switcher:" + view.getId() + ":" + position;
    }

    ///////////////////////////////////////////////// CLASSES ///////////////////////////////////////////////

    private static class MainPagerAdapter extends FragmentPagerAdapter {

        // color transitions
        private Integer lastColor = 0;

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            final BaseDiscoveryFragment fragment;

            // Only positions 0 and 1 produce a page, matching getCount of 2; any other position
            // returns null.
            switch (position) {
                case 0:
                    fragment = HomeFragment.newInstance();
                    break;
                case 1:
                    fragment = CategoriesFragment.newInstance();
                    break;
                default:
                    fragment = null;
            }

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence pageTitle = null;

            final Integer stringResId;
            switch (position) {
                case 0:
                    stringResId = R.string.home_title;
                    break;
                case 1:
                    stringResId = R.string.categories_title;
                    break;
                default:
                    stringResId = null;
            }

            // Positions without a title resource give a null title.
            if (stringResId != null) {
                pageTitle = DiscoveryApplication.getAppContext().getString(stringResId);
            }

            return pageTitle;
        }

        @Override
        public int getCount() {
            // Must agree with the cases handled in getItem and getPageTitle.
            return 2;
        }

        @SuppressLint("NewApi")
        public void updateToolbarColors(final Activity activity, View host, int position, boolean animate) {
            Integer newColor = null;
            Integer newStatusBarColor = null;

            // Position 2 has colors but no page, since getCount is 2. Unmatched positions leave
            // both colors null, so nothing is changed.
            switch (position) {
                case 0:
                    newColor = R.color.screen_home_toolbar;
                    newStatusBarColor = R.color.screen_home_statusBar;
                    break;
                case 1:
                    newColor = R.color.screen_categories_toolbar;
                    newStatusBarColor = R.color.screen_categories_statusBar;
                    break;
                case 2:
                    newColor = R.color.screen_userGames_toolbar;
                    newStatusBarColor = R.color.screen_userGames_statusBar;
                    break;
            }

            if (newColor != null) {
                Resources resources = activity.getResources();
                // newColor holds a resource id; getColor resolves it to the ARGB value used for
                // the background.
                int toColor = resources.getColor(newColor);

                if (animate) {
                    // Animates the host's backgroundColor property from lastColor to the new color
                    // over 200 ms. ArgbEvaluator interpolates each channel separately; plain int
                    // interpolation between two ARGB values would pass through unrelated colors.
                    ValueAnimator backgroundColorAnimation = ObjectAnimator.ofInt(host,
                            "backgroundColor", lastColor, toColor);
                    backgroundColorAnimation.setDuration(200);
                    backgroundColorAnimation.setEvaluator(new ArgbEvaluator());
                    backgroundColorAnimation.start();
                } else {
                    host.setBackgroundColor(toColor);
                }

                // Recorded whether or not the change was animated, so the next animation starts
                // from this color.
                lastColor = toColor;
            }

            // A colored status bar is a Lollipop feature, so older API levels skip this step.
            if (AndroidUtils.isApiLevelAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
                if (newStatusBarColor != null) {
                    // This is a color resource id, not a resolved color; it is handed to
                    // ToolbarUtils.setStatusBarColor after a 100 ms delay on the UI handler.
                    final int toColor = newStatusBarColor;
                    // add a bit of time for smooth transition
                    DiscoveryApplication.getUIHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToolbarUtils.setStatusBarColor(activity, toColor);
                        }
                    }, 100);
                }
            }
        }
    }
}
