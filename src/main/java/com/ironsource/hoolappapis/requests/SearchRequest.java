/*
 * Searches apps by title and category type in two steps: the search reply is a JSON array of app
 * ids, and a follow-up AppsByIdRequest fetches their details and delivers them to the same
 * callback. setSearchParams stores the sort, price and output-field settings for that second
 * request. The follow-up's handle is adopted into this request's handle, so one cancel reaches
 * whichever call is live.
 */
package com.ironsource.hoolappapis.requests;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

import com.ironsource.hoolappapis.objects.AppDetails;
import com.ironsource.hoolappapis.objects.mapping.Config;
import com.ironsource.hoolappapis.objects.mapping.enums.AppField;
import com.ironsource.hoolappapis.objects.mapping.enums.PriceType;
import com.ironsource.hoolappapis.objects.mapping.enums.SortOrder;
import com.ironsource.hoolappapis.network.observers.ParsedCallback;
import com.ironsource.hoolappapis.response.parser.ParserHelper;

public class SearchRequest extends MappedRequest<List<AppDetails>, JSONArray> {
	private PriceType priceType;
	private AppField sortField;
	private SortOrder sortOrder;
	private String[] outputFields;

	public SearchRequest(Config mapping, String urlFormat, Locale locale,
			boolean encrypted) {
		super(mapping, urlFormat, locale, encrypted);
	}

	@Override
	protected String getPath() {
		return "search";
	}

	@Override
	protected void handleResponse(JSONArray response,
			final ParsedCallback<List<AppDetails>> callback) {
		if (callback != null) {
			try {
				Integer[] ids = ParserHelper.toIntegerArray(response);

				// the search returns ids only; fetch the app details in a follow-up request
				if (ids.length > 0) {
					AppsByIdRequest request = new AppsByIdRequest(mapping,
							urlFormat, locale, encrypted);
					// Page and count are null, so the follow-up asks for every returned id in one
					// page; 7 ids give count 7.
					request.setIdParams(null, null, sortField, sortOrder,
							priceType, outputFields, ids);
					RequestHandle h = request.execute(callback);
					currentCall.adopt(h);
				} else
					callback.onSuccess(new ArrayList<AppDetails>(), params);
			} catch (JSONException e) {
				e.printStackTrace();
				callback.onEmpty();
			}
		}
	}

	public void setSearchParams(Integer page, Integer count, AppField sortBy,
			SortOrder sortOrder, PriceType priceType,
			final String[] outputFields, String searchTitle, Integer catType) {
		// output_fields is left null on the search call, since it returns ids only; the stored
		// fields apply to the follow-up instead.
		super.setCommonParams(page, count, sortBy, sortOrder, priceType, null);
		this.priceType = priceType;
		this.sortField = sortBy;
		this.sortOrder = sortOrder;
		this.outputFields = outputFields;
		params.put("title", searchTitle);
		params.put("cat_type", catType);
	}
}
