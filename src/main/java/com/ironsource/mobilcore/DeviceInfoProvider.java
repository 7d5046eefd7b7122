/*
 * Lazily created singleton that reads the device's Android id once and returns it as the
 * advertising id.
 */
package com.ironsource.mobilcore;

import android.content.Context;
import android.provider.Settings;

/**
 * Without Google Play services the device's Android id stands for the advertising id.
 */
public class DeviceInfoProvider {

	private static DeviceInfoProvider instance;
	private String advertisingId;

	private DeviceInfoProvider(Context context) {
		advertisingId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static synchronized DeviceInfoProvider getInstance(Context context) {
		if (instance == null) {
			// Only the first caller's context is used; later calls return the cached instance and
			// its id, whatever context they pass.
			instance = new DeviceInfoProvider(context.getApplicationContext());
		}
		return instance;
	}

	public String getAdvertisingId() {
		return advertisingId;
	}
}
