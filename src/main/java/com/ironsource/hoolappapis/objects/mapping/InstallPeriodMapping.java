package com.ironsource.hoolappapis.objects.mapping;

import com.ironsource.hoolappapis.objects.Developer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Install periods: {"id": {"name": ...}}.
 */
public class InstallPeriodMapping extends ItemMapping<Developer>
{

  /**
   * Builds an id-keyed table of Developer objects for install periods, each holding its key and
   * the name from the JSON entry.
   */
  public static InstallPeriodMapping parse(JSONObject json) throws JSONException
  {
    InstallPeriodMapping mapping = new InstallPeriodMapping();
    mapping.load(json);
    return mapping;
  }

  @Override
  protected Developer read(String key, JSONObject json)
  {
    Developer period = new Developer();
    period.setKey(key);
    period.setName(json.optString("name"));
    return period;
  }
}
