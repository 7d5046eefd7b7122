/*
 * Builds an id-keyed table of MediaItem categories, with the name as title and the icon URL as
 * url. As a GroupMapping it can also group apps under these categories.
 */
package com.ironsource.hoolappapis.objects.mapping;

import com.ironsource.hoolappapis.objects.MediaItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Categories: {"id": {"name": ..., "icon": url}}.
 */
public class CategoryMapping extends GroupMapping<MediaItem>
{

  public static CategoryMapping parse(JSONObject json) throws JSONException
  {
    CategoryMapping mapping = new CategoryMapping();
    mapping.load(json);
    return mapping;
  }

  @Override
  protected MediaItem read(String key, JSONObject json)
  {
    MediaItem cat = new MediaItem();
    cat.setKey(key);
    cat.setTitle(json.optString("name"));
    cat.setUrl(json.optString("icon"));
    return cat;
  }
}
