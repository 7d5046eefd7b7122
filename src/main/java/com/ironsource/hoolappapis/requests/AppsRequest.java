/*
 * Looks up apps by their external string ids over POST and reports which requested ids came back.
 * setAppParams must be called before execute: it fills the params and keeps the id array that
 * handleResponse compares against the package names of the parsed apps. The result bundles the
 * parsed apps with the ids that found no match.
 */
package com.ironsource.hoolappapis.requests;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

import com.ironsource.hoolappapis.objects.AppDetails;
import com.ironsource.hoolappapis.objects.mapping.Config;
import com.ironsource.hoolappapis.objects.mapping.enums.AppField;
import com.ironsource.hoolappapis.objects.mapping.enums.Origin;
import com.ironsource.hoolappapis.objects.mapping.enums.PriceType;
import com.ironsource.hoolappapis.objects.mapping.enums.SortOrder;
import com.ironsource.hoolappapis.network.observers.ParsedCallback;
import com.ironsource.hoolappapis.response.ItemListResponse;

public class AppsRequest extends MappedRequest<ItemListResponse, JSONObject>{
	private String[] itemIds;

	public AppsRequest(Config mapping, String urlFormat, Locale locale,
			boolean encrypted) {
		super(mapping, urlFormat, locale, encrypted);
	}
	
	@Override
	protected String getPath() {
		return "apps";
	}
	
	@Override
	protected HttpMethod getMethod() {
		return HttpMethod.POST;
	}
	
	@Override
	protected void handleResponse(JSONObject response, ParsedCallback<ItemListResponse> callback) {
		// A requested id counts as returned when it equals the package name of a parsed app.
		ArrayList<AppDetails> listItems = mapping.parseApps(response, true);
		ArrayList<String> ids = new ArrayList<String>();
		ArrayList<String> missingItems = new ArrayList<String>();
		for(AppDetails item: listItems)
			ids.add(item.getPackageName());
			
		// collect the requested ids that were not returned
		for(String id: itemIds)
			if (ids.indexOf(id) <= -1)
				missingItems.add(id);
		ItemListResponse res = new ItemListResponse(listItems, missingItems);
				
		// Parsing and matching above run even without a callback, unlike AppsByIdRequest.
		if (callback != null)
			callback.onSuccess(res, params);
	}
	
	public void setAppParams(Integer page,
			Integer count, 
			AppField sortBy,
			SortOrder sortOrder,
			PriceType priceType, 
			final String[] outputFields,
			final String[] itemIdArr) {
		// A null count falls back to the number of ids, as in AppsByIdRequest.
		super.setCommonParams(page, count == null ? itemIdArr.length : count, sortBy, sortOrder, priceType,
				outputFields);
		this.itemIds = itemIdArr;
		params.put("items_key", Origin.EXTERNAL.getValue());
		params.put("items", itemIdArr);
	}
}
