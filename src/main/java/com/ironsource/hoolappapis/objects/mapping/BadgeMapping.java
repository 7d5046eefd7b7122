/*
 * Builds an id-keyed table of Screenshot objects from a JSON object of badges. parse creates the
 * mapping, and the inherited load calls read once for each key.
 */
package com.ironsource.hoolappapis.objects.mapping;

import com.ironsource.hoolappapis.objects.Screenshot;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Company badges: {"id": {"url": ..., "caption": ...}}.
 */
public class BadgeMapping extends ItemMapping<Screenshot>
{

  public static BadgeMapping parse(JSONObject json) throws JSONException
  {
    BadgeMapping mapping = new BadgeMapping();
    mapping.load(json);
    return mapping;
  }

  @Override
  protected Screenshot read(String key, JSONObject json)
  {
    Screenshot badge = new Screenshot();
    badge.setKey(key);
    // optString gives an empty string, not null, when url or caption is missing.
    badge.setUrl(json.optString("url"));
    badge.setCaption(json.optString("caption"));
    return badge;
  }
}
