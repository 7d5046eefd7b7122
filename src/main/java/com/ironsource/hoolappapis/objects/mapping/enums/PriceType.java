/*
 * Maps the price filter to the code sent as the paid parameter: FREE is 1 and PAID is 2.
 */
package com.ironsource.hoolappapis.objects.mapping.enums;

public enum PriceType {
	FREE, PAID;
	
	public Integer getValue(){
		Integer retVal;
		switch (this) {
		case FREE:
			retVal = 1;
			break;
		case PAID:
			retVal = 2;
			break;
		default:
			retVal = 1;
			break;
		}
		return retVal;
	}
}
