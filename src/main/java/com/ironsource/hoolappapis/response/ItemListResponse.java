/*
 * Pairs a list of AppDetails with a list of name strings. The constructor keeps both lists as
 * given, and the getters return those same list objects.
 */
package com.ironsource.hoolappapis.response;

import java.util.List;

import com.ironsource.hoolappapis.objects.AppDetails;

public class ItemListResponse {

	private List<AppDetails> items;
	private List<String> names;

	public ItemListResponse(List<AppDetails> items, List<String> names) {
		this.items = items;
		this.names = names;
	}

	public List<AppDetails> getItems() {
		return items;
	}

	public List<String> getNames() {
		return names;
	}
}
