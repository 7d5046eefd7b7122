/*
 * Maps each app field to the numeric code sent as the sort parameter. The codes do not follow
 * declaration order: for example, TITLE is 1 although it is declared sixth.
 */
package com.ironsource.hoolappapis.objects.mapping.enums;

public enum AppField {
	EXTERNAL_APP_ID, INTERNAL_APP_ID, RANK, PRICE, RATING, TITLE, VOTES, LAST_UPDATE;

	public Integer getValue(){
		Integer retVal;
		switch (this) {
		case TITLE:
			retVal = 1;
			break;
		case RATING:
			retVal = 2;
			break;
		case VOTES:
			retVal = 3;
			break;
		case RANK:
			retVal = 4;
			break;
		case PRICE:
			retVal = 5;
			break;
		case INTERNAL_APP_ID:
			retVal = 6;
			break;
		case EXTERNAL_APP_ID:
			retVal = 7;
			break;
		case LAST_UPDATE:
			retVal = 8;
			break;
		default:
			retVal = 4;
			break;
		}
		return retVal;
	}
}
