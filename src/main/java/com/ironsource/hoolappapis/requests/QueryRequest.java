/*
 * Fixes the request kind to QUERY for every subclass, so their URLs receive the "query" code.
 */
package com.ironsource.hoolappapis.requests;

import java.util.Locale;

public abstract class QueryRequest<K, T> extends BaseRequest<K, T>{

	@Override
	protected RequestKind getKind() {
		return RequestKind.QUERY;
	}
	
	public QueryRequest(String urlFormat, Locale locale, boolean encrypted) {
		super(urlFormat, locale, encrypted);
	}
}
