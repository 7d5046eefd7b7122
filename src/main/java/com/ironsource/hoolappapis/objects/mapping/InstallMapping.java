package com.ironsource.hoolappapis.objects.mapping;

import com.ironsource.hoolappapis.objects.Banner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Install counts: {"id": {"title": ..., "url": ...}}.
 */
public class InstallMapping extends ItemMapping<Banner>
{

  /**
   * Builds an id-keyed table of Banner objects for install counts, each holding its key, a title
   * and a url read from the JSON entry.
   */
  public static InstallMapping parse(JSONObject json) throws JSONException
  {
    InstallMapping mapping = new InstallMapping();
    mapping.load(json);
    return mapping;
  }

  @Override
  protected Banner read(String key, JSONObject json)
  {
    Banner installs = new Banner();
    installs.setKey(key);
    installs.setTitle(json.optString("title"));
    installs.setUrl(json.optString("url"));
    return installs;
  }
}
