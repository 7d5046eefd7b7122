/*
 * Builds an id-keyed table of PermissionCategory groups, each holding its key and name;
 * PermissionMapping looks groups up here by id.
 */
package com.ironsource.hoolappapis.objects.mapping;

import com.ironsource.hoolappapis.objects.PermissionCategory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Permission groups: {"id": {"name": ...}}.
 */
public class PermissionGroupMapping extends ItemMapping<PermissionCategory>
{

  public static PermissionGroupMapping parse(JSONObject json) throws JSONException
  {
    PermissionGroupMapping mapping = new PermissionGroupMapping();
    mapping.load(json);
    return mapping;
  }

  @Override
  protected PermissionCategory read(String key, JSONObject json)
  {
    PermissionCategory group = new PermissionCategory();
    group.setKey(key);
    group.setName(json.optString("name"));
    return group;
  }
}
