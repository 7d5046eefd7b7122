/*
 * Requests the items of the given category ids and hands them back as ItemGroups built by
 * ParserHelper.getCategoryItems from the stored ids, the Config mapping and the ResponseParser.
 * setCategoryIds must run before execute: it fills the params and keeps the ids needed to group
 * the reply.
 */
package com.ironsource.hoolappapis.requests;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import com.ironsource.hoolappapis.objects.ItemGroup;
import com.ironsource.hoolappapis.objects.MediaItem;
import com.ironsource.hoolappapis.objects.mapping.Config;
import com.ironsource.hoolappapis.objects.mapping.enums.AppField;
import com.ironsource.hoolappapis.objects.mapping.enums.PriceType;
import com.ironsource.hoolappapis.objects.mapping.enums.SortOrder;
import com.ironsource.hoolappapis.network.observers.ParsedCallback;
import com.ironsource.hoolappapis.response.parser.ParserHelper;
import com.ironsource.hoolappapis.response.parser.ResponseParser;

public class CategoriesRequest extends
		MappedRequest<List<ItemGroup<MediaItem>>, JSONObject> {
	private Integer[] catIds;
	private ResponseParser parser;
	
	public CategoriesRequest(ResponseParser parser, Config mapping, String urlFormat, Locale locale,
			boolean encrypted) {
		super(mapping, urlFormat, locale, encrypted);
		this.parser = parser;
	}
	
	@Override
	protected String getPath() {
		return "cats";
	}
	
	@Override
	protected void handleResponse(JSONObject response, ParsedCallback<List<ItemGroup<MediaItem>>> callback) {
		if (callback != null) {
			try {
				callback.onSuccess(ParserHelper.getCategoryItems(catIds, response, mapping, parser),
						params);
			} catch (JSONException e) {
				callback.onEmpty();
			}
		}
	}
	
	public void setCategoryIds(Integer page,
			Integer itemsPerPage, 
			AppField sortBy,
			SortOrder sortOrder,
			PriceType priceType, 
			final String[] outputFields,
			final Integer[] catIds) {
		// Unlike the id lookups, itemsPerPage is passed through as given, even when it is null.
		super.setCommonParams(page, itemsPerPage, sortBy, sortOrder, priceType, outputFields);
		this.catIds = catIds;
		// The same id array is sent as cats and reused later to group the reply.
		params.put("cats", this.catIds);
	}
}
