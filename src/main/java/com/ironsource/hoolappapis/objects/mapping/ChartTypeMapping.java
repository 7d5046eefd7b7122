/*
 * Maps each chart type id to the string under its name key, or to an empty string when name is
 * missing.
 */
package com.ironsource.hoolappapis.objects.mapping;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chart type names: {"id": {"name": ...}}.
 */
public class ChartTypeMapping extends ItemMapping<String>
{

  public static ChartTypeMapping fromJson(JSONObject json) throws JSONException
  {
    ChartTypeMapping mapping = new ChartTypeMapping();
    mapping.load(json);
    return mapping;
  }

  @Override
  protected String read(String key, JSONObject json)
  {
    return json.optString("name");
  }
}
