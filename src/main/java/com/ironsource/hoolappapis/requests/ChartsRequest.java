/*
 * Requests the items of the given chart ids and hands them back as ItemGroups of badges built by
 * ParserHelper.getChartItems from the stored ids, the Config mapping and the ResponseParser.
 * setChartIds must run before execute, because handleResponse relies on the ids it stores.
 */
package com.ironsource.hoolappapis.requests;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import com.ironsource.hoolappapis.objects.Badge;
import com.ironsource.hoolappapis.objects.ItemGroup;
import com.ironsource.hoolappapis.objects.mapping.Config;
import com.ironsource.hoolappapis.objects.mapping.enums.AppField;
import com.ironsource.hoolappapis.objects.mapping.enums.PriceType;
import com.ironsource.hoolappapis.objects.mapping.enums.SortOrder;
import com.ironsource.hoolappapis.network.observers.ParsedCallback;
import com.ironsource.hoolappapis.response.parser.ParserHelper;
import com.ironsource.hoolappapis.response.parser.ResponseParser;

public class ChartsRequest extends
		MappedRequest<List<ItemGroup<Badge>>, JSONObject> {
	private Integer[] chartIds;
	private ResponseParser parser;

	public ChartsRequest(ResponseParser parser, Config mapping,
			String urlFormat, Locale locale, boolean encrypted) {
		super(mapping, urlFormat, locale, encrypted);
		this.parser = parser;
	}

	@Override
	protected String getPath() {
		return "charts";
	}

	@Override
	protected void handleResponse(JSONObject response,
			ParsedCallback<List<ItemGroup<Badge>>> callback) {
		if (callback != null) {
			try {
				callback.onSuccess(ParserHelper.getChartItems(chartIds,
						response, mapping, parser), params);
			} catch (JSONException e) {
				callback.onEmpty();
			}
		}
	}

	public void setChartIds(Integer page, Integer itemsPerPage,
			AppField sortBy, SortOrder sortOrder, PriceType priceType,
			final String[] outputFields, final Integer[] chartIds) {
		// itemsPerPage is passed through unchanged, with no fallback to the number of ids.
		super.setCommonParams(page, itemsPerPage, sortBy, sortOrder, priceType,
				outputFields);
		this.chartIds = chartIds;
		// The same id array is sent as charts and reused later to group the reply.
		params.put("charts", chartIds);
	}
}
