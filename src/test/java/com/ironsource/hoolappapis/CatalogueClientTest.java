/*
 * Robolectric tests that drive DataManager against the local catalogue server provided by
 * CatalogueServerRule. They cover the reference fetch at launch, its preference cache, the secure
 * flag on and off, and item, list, chart and title-search requests. launch simulates one app start
 * by resetting the singleton, so repeated launches in a test share only the cache. Lifecycle
 * events go into events, and Result captures a parsed callback value.
 */
package com.ironsource.hoolappapis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import catalogue.CatalogueServer;

import com.ironsource.hoolappapis.datamanager.ClientInfo;
import com.ironsource.hoolappapis.datamanager.DataManager;
import com.ironsource.hoolappapis.network.observers.LifecycleListener;
import com.ironsource.hoolappapis.network.observers.ParsedCallback;
import com.ironsource.hoolappapis.objects.AppCard;
import com.ironsource.hoolappapis.objects.AppDetails;
import com.ironsource.hoolappapis.objects.Badge;
import com.ironsource.hoolappapis.objects.ItemGroup;
import com.ironsource.hoolappapis.objects.MediaItem;
import com.ironsource.hoolappapis.objects.mapping.enums.PriceType;
import com.ironsource.hoolappapis.response.ItemListResponse;
import com.ironsource.hoolappapis.utils.AesCrypto;
import com.ironsource.hoolappapis.utils.PreferenceStore;

import internet.fox.browser.explorer.AppTestRunner;
import internet.fox.browser.explorer.CatalogueServerRule;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class CatalogueClientTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Shared by every launch within one test; a test clears it by hand when only a later launch
	 * matters.
	 */
	private final List<String> events = new ArrayList<String>();
	@Rule
	public final CatalogueServerRule server = new CatalogueServerRule();

	/** One app launch: a new DataManager loads the cache, then fetches ref. */
	private DataManager launch(boolean secure) throws Exception {
		// Clears the private static instance by reflection so that getInstance builds a new
		// DataManager, as a new process would; the preference cache stays in place.
		Field instance = DataManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		ClientInfo info = new ClientInfo();
		// Points requests at the local server on CatalogueServer.PORT; the {0} and {1}
		// placeholders are kept as written.
		info.setAppId("http://127.0.0.1:" + CatalogueServer.PORT + "/{0}/{1}?");
		info.setPubId("pub");
		info.setBuildNumber("1");
		info.setUid("uid");
		info.setUidType("test");
		info.setConnectionType("wifi");
		info.setDeviceModel("model");
		info.setDeviceBrand("brand");
		DataManager dm = DataManager.getInstance();
		// Added before initialize so the listener sees this launch's start or complete event.
		dm.addObserver(new LifecycleListener() {
			public void onStart() {
				events.add("start");
			}

			public void onComplete() {
				events.add("complete");
			}
		});
		dm.initialize(context, info, Locale.ENGLISH, secure, new String[0], false);
		// Tests read getResponseData right after launch returns, so the fetch has either finished
		// or failed by then under this runner.
		dm.fetchConfig(context, info);
		return dm;
	}

	/**
	 * Keeps the last value passed to onSuccess. Tests read value right after issuing a request, so
	 * the callback must already have run, and an empty answer fails the test at once.
	 */
	private static class Result<K> implements ParsedCallback<K> {
		K value;

		public void onSuccess(K object, HashMap params) {
			value = object;
		}

		public void onEmpty() {
			fail("empty answer");
		}
	}

	@Test
	public void firstLaunchFetchesRefAndCachesIt() throws Exception {
		DataManager dm = launch(true);
		// A successful launch logs only start; complete appears only in the failing case further
		// down.
		assertEquals(Arrays.asList("start"), events);
		assertNotNull(PreferenceStore.getString("sharedPrefsJSON", null));
		assertEquals("Top Free Apps", dm.getResponseData().getCharts(2)[0].getLabel());
		AppCard banner = dm.getResponseData().getBanners().get(0);
		assertTrue(banner.getDetails().hasDeepLink());
		assertEquals("http://127.0.0.1:8585/banner.png", banner.getFirstResourceUrl());
	}

	@Test
	public void nextLaunchIsReadyFromCache() throws Exception {
		launch(true);
		server.stop();
		events.clear();
		DataManager dm = launch(true);
		assertEquals(Arrays.asList("start"), events);
		List<MediaItem> cats = dm.getResponseData().getCategories(null);
		// With the server stopped, these categories can only come from the cache written by the
		// first launch. The expected order 14, 11, 12, 10, 13, 15 is the data's own order, not
		// numeric order.
		assertEquals(Arrays.asList("14", "11", "12", "10", "13", "15"), keys(cats.toArray(new MediaItem[0])));
	}

	@Test
	public void noServerAndNoCacheFails() throws Exception {
		server.stop();
		DataManager dm = launch(true);
		// With neither a server nor a cache, complete is logged instead of start and no response
		// data exists.
		assertEquals(Arrays.asList("complete"), events);
		assertNull(dm.getResponseData());
	}

	@Test
	public void plainModeReachesReady() throws Exception {
		// Five chart ids are requested and four charts come back, so one id contributes no entry
		// rather than a null one.
		assertEquals(4, launch(false).getResponseData().getCharts(1, 2, 6, 7, 99).length);
		assertEquals(Arrays.asList("start"), events);
	}

	@Test
	public void secureModeWrapsNonAsciiText() throws Exception {
		String text = "{\"title\":\"Caf\u00e9 \u00dcber\"}";
		// Round-trips non-ASCII text through encryptToHex and decrypt. Decoding as UTF-8 must
		// restore the accented letters, and trim drops any trailing characters at or below a space
		// that decryption leaves.
		assertEquals(text, new String(new AesCrypto().decrypt(AesCrypto.encryptToHex(text)), "UTF-8").trim());
	}

	@Test
	public void simpleRequestNamesOnlyUnknownPackages() throws Exception {
		// Runs the same checks once per mode, each on a fresh launch.
		for (boolean secure : new boolean[] { true, false }) {
			Result<ItemListResponse> r = new Result<ItemListResponse>();
			launch(secure).createSimpleRequest(null, null, null, null, null, null,
					new String[] { "com.example.puzzlequest", "com.example.zebranotes", "com.example.nope" }, r);
			assertEquals("Zebra Notes", r.value.getItems().get(1).getName());
			// Known packages come back as items, with Zebra Notes second; only the package the
			// catalogue lacks is listed in getNames.
			assertEquals(Arrays.asList("com.example.nope"), r.value.getNames());
		}
	}

	@Test
	public void listRequestGivesCategoryAppsOfAPrice() throws Exception {
		DataManager dm = launch(true);
		Result<List<ItemGroup<MediaItem>>> free = new Result<List<ItemGroup<MediaItem>>>();
		Result<List<ItemGroup<MediaItem>>> paid = new Result<List<ItemGroup<MediaItem>>>();
		// Asks for free apps of categories 11 and 14 and paid apps of 11; groups come back in
		// request order, so free group 1 belongs to category 14.
		dm.createListRequest(0, 10, new Integer[] { 11, 14 }, null, null, PriceType.FREE, null, free);
		dm.createListRequest(0, 10, new Integer[] { 11 }, null, null, PriceType.PAID, null, paid);
		assertEquals("14", free.value.get(1).getOwner().getKey());
		assertEquals(Arrays.asList("1", "2", "3", "4", "5"), keys(free.value.get(0).getItems()));
		assertEquals(Arrays.asList("26", "27", "28"), keys(free.value.get(1).getItems()));
		assertEquals(Arrays.asList("6", "7", "8", "9", "10"), keys(paid.value.get(0).getItems()));
		// The first paid item reports isFree false, so the price filter applies to the group's
		// items.
		assertFalse(paid.value.get(0).getItems()[0].isFree());
	}

	@Test
	public void holderListRequestPagesThroughAChart() throws Exception {
		DataManager dm = launch(true);
		int[] sizes = new int[3];
		for (int page = 0; page < 3; page++) {
			Result<List<ItemGroup<Badge>>> r = new Result<List<ItemGroup<Badge>>>();
			// Chart 2 holds 14 apps, so pages of 10 give 10 for page 0, 4 for page 1 and 0 for
			// page 2, each still owned by Top Free Apps.
			dm.createHolderListRequest(page, 10, new Integer[] { 2 }, null, null, null, null, r);
			assertEquals("Top Free Apps", r.value.get(0).getOwner().getLabel());
			sizes[page] = r.value.get(0).getItems().length;
		}
		assertArrayEquals(new int[] { 10, 4, 0 }, sizes);
	}

	@Test
	public void filteredRequestFindsAppsByTitle() throws Exception {
		DataManager dm = launch(false);
		// Matching ignores case: puzzle fills page 0 with 10 results, PUZZLE gives 3 on page 1 (13
		// in all), and the FREE filter gives 8 on page 0.
		assertEquals(10, search(dm, "puzzle", 0, null).size());
		assertEquals(3, search(dm, "PUZZLE", 1, null).size());
		assertEquals(8, search(dm, "puzzle", 0, PriceType.FREE).size());
		// A two-word query narrows the results; the first match carries its package, icon URL and
		// company name.
		AppDetails app = search(dm, "puzzle m", 0, null).get(0);
		assertEquals("com.example.jewelpuzzlematch", app.getPackageName());
		assertEquals("http://127.0.0.1:8585/icon.png", app.getIconUrl());
		assertEquals("Quiet Owl Studio", app.getCompany().getName());
		assertTrue(search(dm, "nothing", 0, null).isEmpty());
	}

	private List<AppDetails> search(DataManager dm, String text, int page, PriceType price) {
		Result<List<AppDetails>> r = new Result<List<AppDetails>>();
		dm.createFilteredRequest(page, 10, null, null, price, null, text, null, r);
		return r.value;
	}

	/**
	 * Turns models into their keys so that order can be compared as a list.
	 */
	private static List<String> keys(com.ironsource.hoolappapis.objects.BaseModel[] items) {
		List<String> res = new ArrayList<String>();
		for (com.ironsource.hoolappapis.objects.BaseModel item : items)
			res.add(item.getKey());
		return res;
	}
}
