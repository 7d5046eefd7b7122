/*
 * Robolectric tests of the category grid on the main screen and of the app-list feed opened for a
 * category or a chart. Activities are opened through HomeFeedTest's helpers, so tearDown hands
 * their closing to HomeFeedTest. shown reads every item the adapter can build, while drawn reads
 * only the rows the list has laid out. The tests check that both agree for what is on screen.
 */
package com.ironsource.mobilcore.discovery;

import static com.ironsource.mobilcore.discovery.HomeFeedTest.footer;
import static com.ironsource.mobilcore.discovery.HomeFeedTest.open;
import static com.ironsource.mobilcore.discovery.HomeFeedTest.scrollToEnd;
import static com.ironsource.mobilcore.discovery.HomeFeedTest.shown;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ironsource.mobilcore.R;
import com.ironsource.mobilcore.discovery.feed.FeedType;
import com.ironsource.mobilcore.discovery.ui.activities.DiscoveryMainActivity;
import com.ironsource.mobilcore.discovery.ui.activities.FeedActivity;
import com.ironsource.mobilcore.discovery.ui.views.LoadMoreListView;

import internet.fox.browser.explorer.AppTestRunner;
import internet.fox.browser.explorer.CatalogueServerRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class ListsTest {

    @ClassRule
    public static final CatalogueServerRule SERVER = new CatalogueServerRule();

    @After
    public void tearDown() {
        // A fresh instance is enough, since the opened controllers live in HomeFeedTest's static
        // list.
        new HomeFeedTest().tearDown();
    }

    @Test
    public void categoriesTabShowsEveryCategoryInRowsAndATileOpensItsFreeApps() {
        Activity main = open(DiscoveryMainActivity.class, null);
        ListView rows = (ListView) main.findViewById(R.id.categories_catsLV);
        // Every row of the list is one ViewGroup holding exactly this many tiles.
        int columns = main.getResources().getInteger(R.integer.categories_colNumber);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getAdapter().getView(i, null, rows);
            assertEquals(columns, row.getChildCount());
            for (int j = 0; j < columns; j++) {
                // Hidden tiles pad the last row and are not counted as categories; child 1 of a
                // tile is its label.
                if (row.getChildAt(j).getVisibility() == View.VISIBLE) {
                    names.add(((TextView) ((ViewGroup) row.getChildAt(j)).getChildAt(1)).getText().toString());
                }
            }
        }
        assertEquals(Arrays.asList("Education", "Games", "Music", "Tools", "Photography", "Travel"), names);
        // The row count is the ceiling of categories over columns; for example, 6 names in 4
        // columns give (6 + 3) / 4 = 2 rows.
        assertEquals((names.size() + columns - 1) / columns, rows.getAdapter().getCount());

        View first = ((ViewGroup) rows.getAdapter().getView(0, null, rows)).getChildAt(0);
        first.performClick();
        Intent intent = HomeFeedTest.nextStarted(first);
        // The first tile is Education, so it must start a CATEGORY_APPS feed for id 14.
        HomeFeedTest.assertSameIntent(FeedActivity.createIntent(main, FeedType.CATEGORY_APPS, "14"), intent);
        // The captured intent is then launched for real to check the feed it leads to.
        Activity feed = open(FeedActivity.class, intent);
        assertEquals("Education", feed.getTitle().toString());
        assertEquals(Arrays.asList("Math Puzzle", "Word Puzzle", "Kangaroo Flashcards"), shown(list(feed)));
        // What the list has laid out must equal what the adapter builds, so no row is stale or
        // misplaced.
        assertEquals(shown(list(feed)), drawn(list(feed)));
    }

    @Test
    public void chartListPagesThroughTheChartUntilAnEmptyPage() {
        // Chart 2's 14 apps in order; they arrive in pages of 10.
        List<String> chart = Arrays.asList("Flashlight Plus", "File Manager Lite", "QR Scanner", "Radio Wave",
                "Music Puzzle", "Guitar Tuner", "Photo Puzzle", "Selfie Camera", "Collage Maker", "Math Puzzle",
                "Word Puzzle", "Kangaroo Flashcards", "City Maps", "Travel Puzzle");
        Activity feed = open(FeedActivity.class,
                FeedActivity.createIntent(RuntimeEnvironment.getApplication(), FeedType.CHART_APPS, "2"));
        ListView list = list(feed);
        assertEquals("Top Free Apps", feed.getTitle().toString());
        assertEquals(chart.subList(0, 10), shown(list));
        // Only laid-out rows are compared, as many as the list has children.
        assertEquals(chart.subList(0, list.getChildCount()), drawn(list));
        scrollToEnd(list);
        assertEquals(chart, shown(list));
        // This scroll gets an empty page, which adds nothing and hides the footer.
        scrollToEnd(list);
        assertEquals(chart, shown(list));
        assertEquals(View.GONE, footer(list).getVisibility());
    }

    /** The app names of the rows the list has laid out, as a screen draws them. */
    private static List<String> drawn(ListView list) {
        List<String> res = new ArrayList<>();
        // Stops before the footer, the last adapter position, and at the number of laid-out
        // children; child i sits at adapter position firstVisible + i.
        for (int i = 0; list.getFirstVisiblePosition() + i < list.getCount() - 1 && i < list.getChildCount(); i++) {
            res.add(HomeFeedTest.find(list.getChildAt(i), TextView.class, new ArrayList<TextView>()).get(0).getText().toString());
        }
        return res;
    }

    private static ListView list(Activity feed) {
        // The feed's LoadMoreListView wraps the ListView that holds the rows.
        return ((LoadMoreListView) feed.findViewById(R.id.list_appsLV)).getListView();
    }
}
