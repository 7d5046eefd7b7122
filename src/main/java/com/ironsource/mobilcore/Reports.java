package com.ironsource.mobilcore;

/**
 * Report types are sent by ordinal, so new constants go at the end.
 */
public class Reports {

	public enum Type {
		IMPRESSION, CLICK
	}

	public enum Result {
		SUCCESS("success"), FAILURE("failure");

		private String value;

		private Result(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}
}
