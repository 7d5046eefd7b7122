/*
 * Joins the caller info and the exception's full stack trace text with a " ### " separator.
 */
package com.ironsource.mobilcore;

import android.util.Log;

public class ExceptionFormatter {

	public static String format(Exception ex, String callerInfo) {
		return callerInfo + " ### " + Log.getStackTraceString(ex);
	}
}
