/*
 * Fetches reference data and passes the raw JSON object to the callback without mapping it.
 */
package com.ironsource.hoolappapis.requests;

import java.util.Locale;

import org.json.JSONObject;

import com.ironsource.hoolappapis.network.observers.ParsedCallback;

public class ReferenceRequest extends QueryRequest<JSONObject, JSONObject> {

	public ReferenceRequest(String urlFormat, Locale locale, boolean encrypted) {
		super(urlFormat, locale, encrypted);
	}
	
	@Override
	protected String getPath() {
		return "ref";
	}
	
	@Override
	protected void handleResponse(JSONObject response,
			ParsedCallback<JSONObject> callback) {
		if (callback != null)
			callback.onSuccess(response, params);
	}

	public void setOutputFields(String[] outputFields) {
		// An empty array leaves output_fields out of the params.
		if (outputFields.length > 0)
			this.params.put("output_fields", outputFields);

		// monetize and b are put as the integer 1, whereas MappedRequest puts monetize as the
		// string "1".
		this.params.put("monetize", 1);
		this.params.put("b", 1);
	}

}
