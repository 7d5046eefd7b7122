/*
 * Maps each category type id to the string under its name key, or to an empty string when name is
 * missing.
 */
package com.ironsource.hoolappapis.objects.mapping;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Category type names: {"id": {"name": ...}}.
 */
public class CategoryTypeMapping extends ItemMapping<String>
{

  public static CategoryTypeMapping fromJson(JSONObject json) throws JSONException
  {
    CategoryTypeMapping mapping = new CategoryTypeMapping();
    mapping.load(json);
    return mapping;
  }

  @Override
  protected String read(String key, JSONObject json)
  {
    return json.optString("name");
  }
}
