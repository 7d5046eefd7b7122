/*
 * Robolectric tests of the main discovery activity. They cover launch wiring, the two tabs and the
 * header colour, screen tracking through the hits recorded on MyApp.tracker, saving the tab index
 * across restarts, and the search and home menu items. open builds and resumes the activity, then
 * idles the main looper for a second so the pager, tabs and data load settle before any assertion.
 * lastHit reads the latest hit, so each check depends on which tracking call ran last.
 */
package com.ironsource.mobilcore.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import browser.pro.zoomob.activities.MyApp;
import com.ironsource.mobilcore.R;
import com.ironsource.mobilcore.discovery.ui.activities.DiscoveryMainActivity;
import com.ironsource.mobilcore.discovery.ui.activities.SearchActivity;

import internet.fox.browser.explorer.AppTestRunner;
import internet.fox.browser.explorer.CatalogueServerRule;

import java.time.Duration;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(AppTestRunner.class)
public class MainScreenTest {

    @ClassRule
    public static final CatalogueServerRule SERVER = new CatalogueServerRule();

    private static ActivityController<DiscoveryMainActivity> open(Intent intent) {
        ActivityController<DiscoveryMainActivity> controller = Robolectric.buildActivity(DiscoveryMainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller;
    }

    private static int headerColor(AppCompatActivity activity) {
        // Assumes the header's background is a ColorDrawable; any other drawable throws
        // ClassCastException.
        return ((ColorDrawable) activity.findViewById(R.id.main_headerLayout).getBackground()).getColor();
    }

    private static Map<String, String> lastHit() {
        // The last element of the recorded hits; an empty list throws.
        return MyApp.tracker.sentHits.get(MyApp.tracker.sentHits.size() - 1);
    }

    @Test
    public void startFetchesReferenceDataAndShowsBothTabs() {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the launcher intent from the manifest to show that the main activity is the one
        // the package starts.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(DiscoveryMainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(app instanceof MyApp);
        // the reference data came from the server on this launch and is cached for the next one
        assertNotNull(app.getSharedPreferences("hoolapp", Context.MODE_PRIVATE).getString("sharedPrefsJSON", null));

        DiscoveryMainActivity activity = open(launch).get();
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.main_tabs);
        assertEquals("Home", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Categories", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(activity.getResources().getColor(R.color.screen_home_toolbar), headerColor(activity));
        // the shown tab's screen is tracked
        assertEquals("App Discovery", lastHit().get("screen"));
    }

    @Test
    public void tabClickSelectsThePageRecoloursTheHeaderAndTracksIt() {
        DiscoveryMainActivity activity = open(new Intent()).get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_pager);

        ((ViewGroup) activity.findViewById(R.id.main_tabs)).getChildAt(1).performClick();
        // After 400 ms the page and the header colour have changed, but the delayed tracking has
        // not yet run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(activity.getResources().getColor(R.color.screen_categories_toolbar), headerColor(activity));
        // onTabSelected runs 500 ms after the selection
        assertEquals("App Discovery", lastHit().get("screen"));
        // 200 ms more passes the 500 ms mark, so the hit for the new screen has arrived.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("Explore More", lastHit().get("screen"));

        // Changing the page through the pager rather than the tab must also bring back the home
        // colour.
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(activity.getResources().getColor(R.color.screen_home_toolbar), headerColor(activity));
    }

    @Test
    public void tabIndexIsSavedOnPauseAndTheExtraWins() {
        ActivityController<DiscoveryMainActivity> first = open(new Intent());
        ((ViewPager) first.get().findViewById(R.id.main_pager)).setCurrentItem(1);
        // The tab index is saved on pause, so it survives into the next activity.
        first.pause().stop().destroy();

        // A plain intent restores the saved tab 1, while an explicit EXTRA_TAB_INDEX of 0
        // overrides it.
        assertEquals(1, ((ViewPager) open(new Intent()).get().findViewById(R.id.main_pager)).getCurrentItem());
        Intent toHome = new Intent().putExtra(DiscoveryMainActivity.EXTRA_TAB_INDEX, 0);
        assertEquals(0, ((ViewPager) open(toHome).get().findViewById(R.id.main_pager)).getCurrentItem());
    }

    @Test
    public void searchOpensSearchActivityAndHomeFinishes() {
        DiscoveryMainActivity activity = open(new Intent()).get();
        ShadowActivity shadow = shadowOf(activity);

        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadow.clickMenuItem(R.id.action_search));
        assertEquals(SearchActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The search screen enters with this slide-in animation, set by overridePendingTransition.
        assertEquals(R.anim.search_slide_in_from_bottom, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals("Search Button Pressed", lastHit().get("action"));

        // android.R.id.home is the toolbar's up button; here it finishes the activity.
        assertTrue(shadow.clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
