/*
 * Builds lookup mappings for charts, categories, badges, installs, permissions and banners from
 * one configuration JSON object, along with two ordering lists, and serves typed item arrays from
 * them. All parsing happens once in the constructor behind parse; after that the getters only read
 * the stored fields. Each of the six array getters returns an empty array when its mapping is
 * null.
 */
package com.ironsource.hoolappapis.response.parser;

import android.text.TextUtils;

import com.ironsource.hoolappapis.objects.AppCard;
import com.ironsource.hoolappapis.objects.AppDetails;
import com.ironsource.hoolappapis.objects.Badge;
import com.ironsource.hoolappapis.objects.Banner;
import com.ironsource.hoolappapis.objects.Developer;
import com.ironsource.hoolappapis.objects.MediaItem;
import com.ironsource.hoolappapis.objects.Permission;
import com.ironsource.hoolappapis.objects.Screenshot;
import com.ironsource.hoolappapis.objects.mapping.BadgeMapping;
import com.ironsource.hoolappapis.objects.mapping.BannerMapping;
import com.ironsource.hoolappapis.objects.mapping.CategoryMapping;
import com.ironsource.hoolappapis.objects.mapping.CategoryTypeMapping;
import com.ironsource.hoolappapis.objects.mapping.ChartTypeMapping;
import com.ironsource.hoolappapis.objects.mapping.ChartMapping;
import com.ironsource.hoolappapis.objects.mapping.InstallMapping;
import com.ironsource.hoolappapis.objects.mapping.InstallPeriodMapping;
import com.ironsource.hoolappapis.objects.mapping.PermissionGroupMapping;
import com.ironsource.hoolappapis.objects.mapping.PermissionMapping;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

	private static String chartsOrderKey = "charts_order";
	private static String catsOrderKey = "cats_order";

	/**
	 * Package-private so that ParserHelper in the same package can call getGroups on charts and
	 * cats.
	 */
	ChartTypeMapping chartType;
	ChartMapping charts;
	CategoryTypeMapping catType;
	CategoryMapping cats;
	BadgeMapping badges;
	PermissionGroupMapping permissionsGroup;
	PermissionMapping permissions;
	InstallPeriodMapping installsPeriod;
	InstallMapping installs;
	BannerMapping banners;
	ArrayList<String> catsOrder;
	ArrayList<String> chartsOrder;


	public static ResponseParser parse(JSONObject json) throws JSONException {
		return new ResponseParser(json);
	}

	private ResponseParser(JSONObject json) throws JSONException {
		charts = ChartMapping.parse(json.optJSONObject("Charts"));
		chartType = ChartTypeMapping.fromJson(json.optJSONObject("Chart_Type"));

		cats = CategoryMapping.parse(json.optJSONObject("Cats"));
		catType = CategoryTypeMapping.fromJson(json.optJSONObject("Cat_Type"));

		badges = BadgeMapping.parse(json.optJSONObject("Badges"));

		installs = InstallMapping.parse(json.optJSONObject("Installs"));
		installsPeriod = InstallPeriodMapping.parse(json.optJSONObject("Installs_Period"));

		permissionsGroup = PermissionGroupMapping.parse(json.optJSONObject("Permissions_Group"));
		// Permissions are parsed after their groups because PermissionMapping.parse is given the
		// group mapping that was already built.
		permissions = PermissionMapping.parse(json.optJSONObject("Permissions"), getPermissionsGroup());
		// For a missing key, optString gives an empty string, which splitCommaList turns into an
		// empty list.
		catsOrder = splitCommaList(json.optString(catsOrderKey));
		chartsOrder = splitCommaList(json.optString(chartsOrderKey));
		// Banners are parsed last and receive this parser, so every other mapping and both order
		// lists are already set when BannerMapping.parse runs.
		banners = BannerMapping.parse(json.optJSONObject("banners"), this);
	}

	public Badge[] getCharts(Integer... ids) {
		return charts == null ? new Badge[0] : charts.getItems(Badge.class, ids);
	}

	public ArrayList<String> getChartsOrder() {
		return chartsOrder;
	}

	public MediaItem[] getCats(Integer... ids) {
		return cats == null ? new MediaItem[0] : cats.getItems(MediaItem.class, ids);
	}

	public ArrayList<MediaItem> getCategories(Integer id) {
		return sortByOrder(cats.getAll());
	}

	/**
	 * Works in two passes: first the categories named in catsOrder, in that order, then every
	 * category whose key is absent from catsOrder, in their original order. For example,
	 * cats_order "b,a" with categories a, b, c gives b, a, c. Order keys that match no category
	 * are skipped, and a repeated order key adds its category once per repeat. If anything throws,
	 * the trace is printed and the input list is returned unsorted.
	 */
	private ArrayList<MediaItem> sortByOrder(ArrayList<MediaItem> cats) {
		try {
			//Sorting
			ArrayList<MediaItem> catsInOrder = new ArrayList<MediaItem>();
			ArrayList<MediaItem> catsNotInOrder = new ArrayList<MediaItem>();
			for(String catInOrder: this.catsOrder) { // First fill the array by the order in catsOrder
				MediaItem c = findCategory(catInOrder,cats);
				if (c != null) {
					catsInOrder.add(c);
				}
			}
			//Categories that don't appear in the cats order array are appended at the end.
			for(MediaItem category : cats) {
				if(this.catsOrder.indexOf(category.getKey()) == -1) {
					catsNotInOrder.add(category);
				}
			}
			ArrayList<MediaItem> res = new ArrayList<MediaItem>();
			res.addAll(catsInOrder); res.addAll(catsNotInOrder);
			return res;
		} catch(Exception e) {e.printStackTrace();}
		return cats;
	}
			/**
			 * Linear search that returns the first category whose key equals catKey, or null if
			 * none does.
			 */
			private MediaItem findCategory(String catKey, ArrayList<MediaItem> cats) {
				for(MediaItem category : cats) {
					if(category.getKey().equals(catKey)) {
						return category;
					}
				}
				return null;
			}

	public Permission[] getPermissions(Integer... ids) {
		return permissions == null ? new Permission[0] : permissions.getItems(Permission.class, ids);
	}

	public Developer[] getInstallsPeriod(Integer... ids) {
		return installsPeriod == null ? new Developer[0] : installsPeriod.getItems(Developer.class, ids);
	}

	public Banner[] getInstalls(Integer... ids) {
		return installs == null ? new Banner[0] : installs.getItems(Banner.class, ids);
	}

	public Screenshot[] getBadges(Integer... ids) {
		return badges == null ? new Screenshot[0] : badges.getItems(Screenshot.class, ids);
	}

	/**
	 * Wraps each banner AppDetails in an AppCard. With no banner mapping the result is an empty
	 * list, not null.
	 */
	public ArrayList<AppCard> getBanners() {
		ArrayList<AppCard> res = new ArrayList<AppCard>();
		if(banners != null) {
			for(AppDetails ad : banners.getAll()) {
				res.add(new AppCard(ad));
			}
		}
		return res;
	}

	private PermissionGroupMapping getPermissionsGroup() {
		return permissionsGroup;
	}

	/**
	 * Splits on every comma without trimming, so "a, b" gives "a" and " b", and " b" would not
	 * match a category key "b" in sortByOrder.
	 */
	private ArrayList<String> splitCommaList(String commaList) {
		ArrayList<String> res = new ArrayList<String>();
		if(TextUtils.isEmpty(commaList)) {
			//No order list
		} else {
			String[] arr = commaList.split(",");
			res = new ArrayList<String>(Arrays.asList(arr));
		}
		return res;
	}

}
