/*
 * Builds an id-keyed table of Permission objects and links each one to its PermissionCategory
 * through a group mapping that was already parsed.
 */
package com.ironsource.hoolappapis.objects.mapping;

import com.ironsource.hoolappapis.objects.Permission;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Permissions: {"id": {"description": ..., "icon": ..., "group": group id}}.
 */
public class PermissionMapping extends ItemMapping<Permission>
{

  private PermissionGroupMapping groups;

  public static PermissionMapping parse(JSONObject json, PermissionGroupMapping groups) throws JSONException
  {
    PermissionMapping mapping = new PermissionMapping();
    // The groups must be set before load, because read resolves each group id through them; an
    // unknown group id leaves the category null.
    mapping.groups = groups;
    mapping.load(json);
    return mapping;
  }

  @Override
  protected Permission read(String key, JSONObject json)
  {
    Permission permission = new Permission();
    permission.setKey(key);
    permission.setDescription(json.optString("description"));
    permission.setIcon(json.optString("icon"));
    permission.setCategory(groups.get(json.optString("group")));
    return permission;
  }
}
