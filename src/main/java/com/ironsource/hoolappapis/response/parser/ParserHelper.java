/*
 * Static helpers that turn JSON id arrays into Integer arrays and then into strings. Group lookups
 * for these ids are handed to the category and chart mappings of an already parsed ResponseParser.
 * The helpers read the parser's package-private cats and charts fields directly, so the parser
 * must first be built with ResponseParser.parse.
 */
package com.ironsource.hoolappapis.response.parser;

import com.ironsource.hoolappapis.objects.Badge;
import com.ironsource.hoolappapis.objects.ItemGroup;
import com.ironsource.hoolappapis.objects.MediaItem;
import com.ironsource.hoolappapis.objects.mapping.Config;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserHelper {

	public static ArrayList<ItemGroup<MediaItem>> getCategoryItems(Integer[] ids, JSONObject groupItems, Config config, ResponseParser responseParser) throws JSONException {
		String[] strIds = toStringArray(ids);
		return responseParser.cats.getGroups(strIds, groupItems, config);
	}

	public static ArrayList<ItemGroup<Badge>> getChartItems(Integer[] ids, JSONObject groupItems, Config config, ResponseParser responseParser) throws JSONException {
		String[] strIds = toStringArray(ids);
		return responseParser.charts.getGroups(strIds, groupItems, config);
	}

	/**
	 * Entries that org.json cannot read as an int make getInt throw JSONException, and that
	 * exception reaches the caller.
	 */
	public static Integer[] toIntegerArray(JSONArray jArr) throws JSONException {
		int length = jArr.length();
		Integer[] res = new Integer[length];
		for(int i=0; i<length; i++) {
			res[i] = jArr.getInt(i);
		}
		return res;
	}

	/**
	 * A null element becomes the string "null" through String.valueOf(Object).
	 */
	private static String[] toStringArray(Integer[] ids) {
		String[] res = new String[ids.length];
		for(int i=0; i<res.length; i++) {
			res[i] = String.valueOf(ids[i]);
		}
		return res;
	}

}
