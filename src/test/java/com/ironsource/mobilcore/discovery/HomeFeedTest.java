/*
 * Robolectric tests of the home feed against the local catalogue server. They check that cards
 * appear in order, that more cards load as the list reaches its end, that a failed load shows an
 * error footer whose click retries, and that the banner, tiles and more buttons open their targets
 * and send reports. The static helpers open activities, run the main looper, scroll and read back
 * what the list shows, and ListsTest reuses them. Every activity opened through open is recorded
 * in OPENED and torn down after each test.
 */
package com.ironsource.mobilcore.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ironsource.mobilcore.MobileCoreReport;
import com.ironsource.mobilcore.R;
import com.ironsource.mobilcore.Reports;
import com.ironsource.mobilcore.discovery.feed.FeedType;
import com.ironsource.mobilcore.discovery.ui.activities.DiscoveryMainActivity;
import com.ironsource.mobilcore.discovery.ui.activities.FeedActivity;
import com.ironsource.mobilcore.discovery.ui.views.AppTileView;
import com.ironsource.mobilcore.discovery.ui.views.LoadMoreListView;

import internet.fox.browser.explorer.AppTestRunner;
import internet.fox.browser.explorer.CatalogueServerRule;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppTestRunner.class)
public class HomeFeedTest {

    /**
     * Eleven cards in expected order, Discover first. Each entry is a card's title followed by the
     * names of its visible tiles, each after a bar.
     */
    private static final List<String> CARDS = Arrays.asList("Discover",
            "Top Free Apps|Flashlight Plus|File Manager Lite|QR Scanner",
            "Top Paid Apps|Zebra Notes|Backup Pro|Beat Maker Studio",
            "Top Free Games|Puzzle Quest|Block Puzzle Saga|Space Runner",
            "Top Paid Games|Puzzle Kingdom Deluxe|Chess Master Pro|Dungeon Puzzle",
            "Education|Math Puzzle|Word Puzzle|Kangaroo Flashcards",
            "Games|Puzzle Quest|Block Puzzle Saga|Space Runner",
            "Music|Radio Wave|Music Puzzle|Guitar Tuner",
            "Tools|Flashlight Plus|File Manager Lite|QR Scanner",
            "Photography|Photo Puzzle|Selfie Camera|Collage Maker",
            "Travel|City Maps|Travel Puzzle|Flight Tracker");
    /**
     * Static so the static open helper can record controllers; tearDown empties it.
     */
    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();
    @ClassRule
    public static final CatalogueServerRule SERVER = new CatalogueServerRule();

    /** Closes the test's activities, whose lists would otherwise go on loading through BannerManager. */
    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> controller : OPENED) {
            // Drives each activity down through pause, stop and destroy in lifecycle order.
            controller.pause().stop().destroy();
        }
        OPENED.clear();
    }

    @Test
    public void homeShowsCardsInOrderAndAPageMoreAtTheEnd() {
        ListView list = open().getListView();
        // The first load shows 4 cards, and each scroll to the end adds up to 3: 4, then 7, then
        // 10 and 11 after two more scrolls.
        assertEquals(CARDS.subList(0, 4), shown(list));
        scrollToEnd(list);
        assertEquals(CARDS.subList(0, 7), shown(list));
        scrollToEnd(list);
        scrollToEnd(list);
        assertEquals(CARDS, shown(list));
        // GONE means no more pages are expected once all 11 cards are in.
        assertEquals(View.GONE, footer(list).getVisibility());
    }

    @Test
    public void failedPageShowsErrorFooterAndItsClickRetries() throws Exception {
        ListView list = open().getListView();
        // Stopped after the first page has loaded, so only the next page request fails. The server
        // is shared by the whole class, so finally starts it again for later tests.
        SERVER.stop();
        try {
            scrollToEnd(list);
            assertEquals(CARDS.subList(0, 4), shown(list));
            assertEquals(list.getResources().getString(R.string.loadMore_error), footer(list).getText().toString());
        } finally {
            SERVER.start();
        }
        // Clicking the error footer retries the same page; after idle, the first seven cards match
        // a normal second load.
        footer(list).performClick();
        idle();
        assertEquals(CARDS.subList(0, 7), shown(list).subList(0, 7));
    }

    @Test
    public void bannerTilesAndMoreOpenTheirTargets() throws Exception {
        // Drops services started earlier so that the first report read here is this screen's
        // banner impression.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        ListView list = open().getListView();
        // One header view holds the banner at adapter position 0.
        assertEquals(1, list.getHeaderViewsCount());
        assertReport(Reports.Type.IMPRESSION, "url", "https://apps.example.com/details?id=com.example.spacerunner");
        // The banner, built at position 0 of the full adapter, opens its link and reports one
        // click.
        assertOpensAndReports(list.getAdapter().getView(0, null, list), "example-spacerunner://open");

        scrollToEnd(list);
        // The wrapped adapter skips the header: position 1 is the Top Free Apps card and position
        // 5 is the Education card, whose more buttons open chart 2 and category 14.
        ListAdapter cards = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        View chart = cards.getView(1, null, list);
        View category = cards.getView(5, null, list);
        chart.findViewById(R.id.cardListItem_moreLayout).performClick();
        assertSameIntent(FeedActivity.createIntent(list.getContext(), FeedType.CHART_APPS, "2"), nextStarted(chart));
        category.findViewById(R.id.cardListItem_moreLayout).performClick();
        // nextStarted only needs a view to find the activity, and both cards belong to the same
        // one.
        assertSameIntent(FeedActivity.createIntent(list.getContext(), FeedType.CATEGORY_APPS, "14"), nextStarted(chart));
        List<AppTileView> tiles = find(chart, AppTileView.class, new ArrayList<AppTileView>());
        // The first tile opens a custom-scheme link and the second a web store URL; each click
        // must give exactly one report.
        assertOpensAndReports(tiles.get(0), "example-flashlightplus://open");
        assertOpensAndReports(tiles.get(1), "https://apps.example.com/details?id=com.example.filemanagerlite");
    }

    static LoadMoreListView open() {
        return (LoadMoreListView) open(DiscoveryMainActivity.class, null).findViewById(R.id.home_cardsLV);
    }

    static Activity open(Class<? extends Activity> type, Intent intent) {
        // setup runs the activity through create, start, resume and visible; idle then lets posted
        // work and loads finish.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        idle();
        return controller.get();
    }

    static void idle() {
        // Runs every main-looper task due within the next second, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Scrolls as a finger does, a screen at a time, until the footer shows. */
    static void scrollToEnd(ListView list) {
        // Scrolls one list height at a time until the last adapter position, the footer, is
        // visible; reaching it is what makes more cards appear in the tests above.
        while (list.getLastVisiblePosition() < list.getCount() - 1) {
            list.scrollListBy(list.getHeight());
        }
        idle();
    }

    static TextView footer(ListView list) {
        // The footer is the last position of the full adapter, after the header and all cards.
        return (TextView) list.getAdapter().getView(list.getCount() - 1, null, list);
    }

    /** Each item of the list's own adapter as its first text, then its tiles' app names. */
    static List<String> shown(ListView list) {
        // Reads from the wrapped adapter so the header is left out. getView with a null view
        // builds each item fresh, whether or not it is on screen.
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> res = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, list);
            String text = find(item, TextView.class, new ArrayList<TextView>()).get(0).getText().toString();
            for (AppTileView tile : find(item, AppTileView.class, new ArrayList<AppTileView>())) {
                // Hidden tiles add nothing, and child 1 of a tile is read as its app name.
                text += tile.getVisibility() == View.VISIBLE ? "|" + ((TextView) tile.getChildAt(1)).getText() : "";
            }
            res.add(text);
        }
        return res;
    }

    /**
     * Depth-first search that includes view itself and collects matches into res in layout order,
     * so get(0) is an item's first match.
     */
    static <T> List<T> find(View view, Class<T> type, List<T> res) {
        if (type.isInstance(view)) {
            res.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            find(((ViewGroup) view).getChildAt(i), type, res);
        }
        return res;
    }

    static Intent nextStarted(View view) {
        // Pops the next activity start recorded on the activity that owns view.
        return shadowOf((Activity) view.getContext()).getNextStartedActivity();
    }

    static void assertSameIntent(Intent expected, Intent actual) {
        // Intent has no value equality and its toString omits extra values, so both are compared
        // as toString plus extras.
        assertEquals(expected.toString() + expected.getExtras(), actual.toString() + actual.getExtras());
    }

    /** A click on view views link and delivers one click report of it. */
    private static void assertOpensAndReports(View view, String link) throws Exception {
        view.performClick();
        Intent intent = nextStarted(view);
        // Action and data are joined into one string so that a mismatch shows both.
        assertEquals(Intent.ACTION_VIEW + " " + link, intent.getAction() + " " + intent.getDataString());
        assertReport(Reports.Type.CLICK, "link", link);
    }

    /** Exactly one report was delivered since the last check: of type, with param key = value. */
    private static void assertReport(Reports.Type type, String key, String value) throws Exception {
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MobileCoreReport.class.getName(), report.getComponent().getClassName());
        assertEquals(type.ordinal(), report.getIntExtra("s#ge1%dp1%dys#gT1%dt1%dr1%do1%dps#ge1%dr", -1));
        assertEquals(value, new JSONObject(report.getStringExtra(
                "com.ironsource.mobilcore.MobileCoreReport_extra_additional_params")).getString(key));
        // No second report may follow the one just checked.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
