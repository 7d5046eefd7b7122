/*
 * Tests the search screen under Robolectric by building a fresh SearchActivity per test,
 * submitting queries through its search view, draining the main looper and checking which view is
 * visible and which names the list shows. Expected names are read from the catalogue.json the
 * class-wide server rule answers from. One test stops that shared server to force failures and
 * restarts it in finally, so later tests still find it running.
 */
package com.ironsource.mobilcore.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ironsource.mobilcore.R;
import com.ironsource.mobilcore.discovery.ui.activities.SearchActivity;
import com.ironsource.mobilcore.discovery.ui.views.HistorySearchView;
import com.ironsource.mobilcore.discovery.ui.views.LoadMoreListView;

import internet.fox.browser.explorer.AppTestRunner;
import internet.fox.browser.explorer.CatalogueServerRule;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class SearchTest {

    /**
     * One server for the whole class, started before the first test and stopped after the last;
     * JUnit needs a ClassRule field to be public and static.
     */
    @ClassRule
    public static final CatalogueServerRule SERVER = new CatalogueServerRule();

    private View root;
    private View empty;
    private HistorySearchView searchView;
    private LoadMoreListView results;

    @Before
    public void openSearch() {
        root = Robolectric.buildActivity(SearchActivity.class).setup().get().getWindow().getDecorView();
        // Runs whatever setup posted to the main looper before any view is looked up.
        idle();
        // get(0) takes the first match and fails the setup with IndexOutOfBoundsException if the
        // returned list is empty.
        searchView = HomeFeedTest.find(root, HistorySearchView.class, new ArrayList<HistorySearchView>()).get(0);
        results = (LoadMoreListView) root.findViewById(R.id.searchScreen_resultsLV);
        empty = root.findViewById(R.id.searchScreen_emptyViewTV);
    }

    @Test
    public void titleWordListsItsAppsPageByPage() throws Exception {
        // Thirteen catalogue names hold "puzzle", but only the first page of ten is listed until
        // the list is scrolled.
        submit("Puzzle");
        // Lowercasing both sides makes the submitted "Puzzle" and this "puzzle" select the same
        // thirteen titles, in file order.
        List<String> expected = titlesHolding("puzzle");
        assertEquals(13, expected.size());
        assertEquals(expected.subList(0, 10), names());

        // Reaching the end loads the next page, so the list grows from 10 names to all 13.
        HomeFeedTest.scrollToEnd(results.getListView());
        assertEquals(expected, names());
    }

    @Test
    public void noMatchShowsEmptyViewAndBlankTextClears() {
        submit("Puzzle");
        // The earlier matching query fills the list first, so this checks that a query with no
        // match replaces those results rather than starting from an empty screen.
        submit("Qwertz");
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(0, names().size());

        submit("Puzzle");
        // Passing false changes the text without submitting; the empty view then turns INVISIBLE
        // rather than VISIBLE, so blank text is not shown as a search without results.
        searchView.setQuery("", false);
        idle();
        assertEquals(View.INVISIBLE, empty.getVisibility());
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(0, names().size());
    }

    /** Without a server any request fails, so a short query shows no error only if nothing was sent. */
    @Test
    public void shortQuerySendsNothingAndFailureShowsErrorFooter() throws Exception {
        // From here on, any request the screen sends fails.
        SERVER.stop();
        try {
            submit("ab ");
            assertEquals(View.VISIBLE, empty.getVisibility());
            assertEquals(View.GONE, results.getVisibility());
            assertFalse(results.isErrorShown());

            // This query does go out, so its failure must put the load-more error text into the
            // visible footer.
            submit("Puzzle");
            assertEquals(View.GONE, empty.getVisibility());
            assertEquals(View.VISIBLE, results.getVisibility());
            TextView footer = HomeFeedTest.footer(results.getListView());
            assertEquals(View.VISIBLE, footer.getVisibility());
            assertEquals(root.getContext().getString(R.string.loadMore_error), footer.getText().toString());
        } finally {
            // Restarting in finally keeps the server up for later tests even when an assertion
            // above failed.
            SERVER.start();
        }
    }

    private void submit(String text) {
        searchView.setQuery(text, true);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The adapter's count includes footer rows, so they are left out: ten items plus the load-more
     * footer give 11, and only indexes 0 to 9 are read.
     */
    private List<String> names() {
        ListView list = results.getListView();
        ListAdapter adapter = list.getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.gameListItem_nameTV)).getText().toString());
        }
        return names;
    }

    private static List<String> titlesHolding(String word) throws Exception {
        // The path is relative, so it resolves only when the tests run from the project root.
        JSONArray apps = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/catalogue/catalogue.json")), "UTF-8"))
                .getJSONArray("apps");
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < apps.length(); i++) {
            if (apps.getJSONObject(i).getString("name").toLowerCase().contains(word)) {
                titles.add(apps.getJSONObject(i).getString("name"));
            }
        }
        return titles;
    }
}
