/*
 * Fetches details for apps identified by internal integer ids and returns them as a list.
 * setIdParams must run before execute, because it fills the query params and stores the ids that
 * handleResponse later uses to pull the parsed apps out of the Config mapping. SearchRequest
 * builds one of these as its follow-up call.
 */
package com.ironsource.hoolappapis.requests;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import com.ironsource.hoolappapis.objects.AppDetails;
import com.ironsource.hoolappapis.objects.mapping.Config;
import com.ironsource.hoolappapis.objects.mapping.enums.AppField;
import com.ironsource.hoolappapis.objects.mapping.enums.Origin;
import com.ironsource.hoolappapis.objects.mapping.enums.PriceType;
import com.ironsource.hoolappapis.objects.mapping.enums.SortOrder;
import com.ironsource.hoolappapis.network.observers.ParsedCallback;

public class AppsByIdRequest extends
		MappedRequest<List<AppDetails>, JSONObject> {
	private Integer[] itemIds;
	
	public AppsByIdRequest(Config mapping, String urlFormat, Locale locale,
			boolean encrypted) {
		super(mapping, urlFormat, locale, encrypted);
	}

	
	@Override
	protected String getPath() {
		return "apps";
	}
	
	@Override
	protected void handleResponse(JSONObject response, ParsedCallback<List<AppDetails>> callback) {
		// With no callback, the reply is not parsed into the mapping at all.
		if (callback != null){
			mapping.parseApps(response, true);
			// Apps are looked up by the stored ids after parseApps has filled the mapping. The
			// array is copied into an ArrayList so the caller gets a resizable list.
			List<AppDetails> list = new ArrayList<AppDetails>(Arrays.asList(mapping.getItems(AppDetails.class, itemIds)));
			callback.onSuccess(list, params);
		}
	}
	
	public void setIdParams(Integer page,
			Integer count, 
			AppField sortBy,
			SortOrder sortOrder,
			PriceType priceType, 
			final String[] outputFields,
			final Integer[] itemIdArr) {
		// With no count given, the page size defaults to the number of ids, so 12 ids ask for 12
		// items; itemIdArr must then be non-null.
		super.setCommonParams(page, count == null ? itemIdArr.length : count,
				sortBy, sortOrder, priceType, outputFields);
		itemIds = itemIdArr;
		params.put("items_key", Origin.INTERNAL.getValue());
		params.put("items", itemIds);
	}
}
