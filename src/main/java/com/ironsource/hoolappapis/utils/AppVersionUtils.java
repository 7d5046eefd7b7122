/*
 * Static Android helpers that read the app's version code with a fallback, run an AsyncTask on the
 * shared thread pool, detect large screens, and inflate gzip bytes into a UTF-8 string.
 */
package com.ironsource.hoolappapis.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class AppVersionUtils {

	public static int getVersionCode(Context context, int fallback) {
		try {
			// Any failure, such as a missing package entry, returns fallback instead of throwing.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return fallback;
		}
	}

	public static void executeTask(AsyncTask<Void, ?, ?> task) {
		// THREAD_POOL_EXECUTOR lets tasks run in parallel rather than one after another on the
		// default serial executor.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Screen size LARGE or more. Requests run asynchronously only on tablets.
	 */
	public static boolean isTablet() {
		int size = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static String decompressGzip(byte[] data) throws IOException {
		InputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Copies in 4096-byte chunks until the stream ends; the string is built only after every
		// byte has been read into memory.
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		in.close();
		return out.toString("UTF-8");
	}
}
