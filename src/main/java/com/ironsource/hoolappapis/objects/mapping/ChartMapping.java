/*
 * Builds an id-keyed table of Badge charts, each labelled and coloured from its JSON entry. As a
 * GroupMapping it can also group apps under these charts.
 */
package com.ironsource.hoolappapis.objects.mapping;

import com.ironsource.hoolappapis.objects.Badge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Charts: {"id": {"name": ..., "color": ...}}.
 */
public class ChartMapping extends GroupMapping<Badge>
{

  public static ChartMapping parse(JSONObject json) throws JSONException
  {
    ChartMapping mapping = new ChartMapping();
    mapping.load(json);
    return mapping;
  }

  @Override
  protected Badge read(String key, JSONObject json)
  {
    Badge chart = new Badge();
    chart.setKey(key);
    chart.setLabel(json.optString("name"));
    chart.setColor(json.optString("color"));
    return chart;
  }
}
