/*
 * Maps a sort order to the code sent as the order parameter.
 */
package com.ironsource.hoolappapis.objects.mapping.enums;

public enum SortOrder {
	ASCENDING, DEFAULT, DESCENDING;
	
	public Integer getValue(){
		Integer retVal;
		switch (this) {
		case ASCENDING:
			retVal = 1;
			break;
		case DESCENDING:
			retVal = 2;
			break;
		// DEFAULT shares code 1 with ASCENDING, so the request carries the same value for both.
		case DEFAULT:
			retVal = 1;
			break;
		default:
			retVal = 1;
			break;
		}
		return retVal;
	}
}
