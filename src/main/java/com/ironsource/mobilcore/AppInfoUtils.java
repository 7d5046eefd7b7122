/*
 * Returns the context's package name as the app id.
 */
package com.ironsource.mobilcore;

import android.content.Context;

public class AppInfoUtils {

	public static String getAppId(Context context) {
		return context.getPackageName();
	}
}
