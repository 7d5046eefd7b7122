/*
 * Serializes a JSON array to its string form and returns null for a null array.
 */
package com.ironsource.mobilcore;

import org.json.JSONArray;

public class JsonUtils {

	public static String toJsonString(JSONArray array) {
		return array == null ? null : array.toString();
	}
}
