/*
 * Maps the origin of item ids to the code sent as items_key: INTERNAL is 1 and EXTERNAL is 2.
 */
package com.ironsource.hoolappapis.objects.mapping.enums;

public enum Origin {
	INTERNAL, EXTERNAL;
	
	public Integer getValue(){
		Integer retVal;
		switch (this) {
		case INTERNAL:
			retVal = 1;
			break;
		case EXTERNAL:
			retVal = 2;
			break;
		default:
			retVal = 1;
			break;
		}
		return retVal;
	}
}
