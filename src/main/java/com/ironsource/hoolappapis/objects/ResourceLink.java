/*
 * Builds resource entries holding a type and a url from JSON; the private constructor means
 * instances come only from fromJson.
 */
package com.ironsource.hoolappapis.objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Container class for resource data
 */
public class ResourceLink
{
  private String type;
  private String url;

  private ResourceLink(){}

  public static ResourceLink fromJson(JSONObject json)
  {
    ResourceLink resource = new ResourceLink();

    try {
      // Both "type" and "url" are required: if either is missing, getString throws and fromJson
      // returns null, so callers must check for null.
      resource.setType(json.getString("type"));
      resource.setUrl(json.getString("url"));
    } catch (JSONException e) {
      e.printStackTrace();
      resource = null;
    }

    return resource;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getUrl()
  {
    return url;
  }

  public void setUrl(String url)
  {
    this.url = url;
  }
}
