/*
 * Adds the Config mapping that subclasses parse replies into, plus one helper that fills the
 * paging, sorting, price and output-field params shared by the mapped requests.
 */
package com.ironsource.hoolappapis.requests;

import java.util.Locale;

import com.ironsource.hoolappapis.objects.mapping.Config;
import com.ironsource.hoolappapis.objects.mapping.enums.AppField;
import com.ironsource.hoolappapis.objects.mapping.enums.PriceType;
import com.ironsource.hoolappapis.objects.mapping.enums.SortOrder;

public abstract class MappedRequest<K, T> extends QueryRequest<K, T>{
	protected Config mapping;
	
	public MappedRequest(Config mapping, String urlFormat, Locale locale,
			boolean encrypted) {
		super(urlFormat, locale, encrypted);
		this.mapping = mapping;
	}
	
	protected void setCommonParams(Integer page, Integer count,
			AppField sortBy, SortOrder sortOrder, PriceType priceType,
			String[] outputFields) {
		params.put("page", page);
		params.put("count", count);
		// A null enum still puts the key, with a null value. Otherwise its numeric code goes in:
		// for example, SortOrder.DESCENDING puts order 2.
		params.put("sort", sortBy == null ? null : sortBy.getValue());
		params.put("order", sortOrder == null ? null : sortOrder.getValue());
		params.put("paid", priceType == null ? null : priceType.getValue());
		params.put("output_fields", outputFields);
		// monetize is sent here as the string "1".
		params.put("monetize","1");
	}
}
