/*
 * Static wrapper over a private SharedPreferences file named "hoolapp". init must run first,
 * because saveString and getString use the static field it sets.
 */
package com.ironsource.hoolappapis.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
	
	private static SharedPreferences sp;
	
	public static void init(Context context) {
		sp = context.getSharedPreferences("hoolapp", Context.MODE_PRIVATE);
	}

	public static void saveString(String key, String value) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.apply();
	}
	
	public static String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}
	
}
