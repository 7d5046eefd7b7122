/*
 * Holds a key and value pair for report parameters, both fixed when it is constructed.
 */
package com.ironsource.mobilcore;

public class ReportParams {

	public static class ReportParam {
		public final String key;
		public final String value;

		public ReportParam(String key, String value) {
			this.key = key;
			this.value = value;
		}
	}
}
