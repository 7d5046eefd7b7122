/*
 * Tags an Intent with a service type, stored as the enum's ordinal under the given extra key.
 */
package com.ironsource.mobilcore;

import android.content.Intent;

public class ServiceIntents {

	public enum ServiceType {
		SERVICE_TYPE_REPORT;

		public void attachTo(String key, Intent intent) {
			intent.putExtra(key, ordinal());
		}
	}
}
