/*
 * Turns JSON app entries into AppDetails, filling permissions, install counts and install periods
 * from the lookups of a ResponseParser. parseApps reads an apps array and, when keep is set,
 * stores each app in a map under its id string. getItems and getObjects later look up those stored
 * apps by integer id, so an id resolves only after a parseApps call that kept it. Every method
 * that touches the map is synchronized on the instance, or reaches it through one that is.
 */
package com.ironsource.hoolappapis.objects.mapping;

import com.ironsource.hoolappapis.objects.AppDetails;
import com.ironsource.hoolappapis.objects.Banner;
import com.ironsource.hoolappapis.objects.Company;
import com.ironsource.hoolappapis.objects.Developer;
import com.ironsource.hoolappapis.objects.MediaItem;
import com.ironsource.hoolappapis.objects.ResourceLink;
import com.ironsource.hoolappapis.response.parser.ResponseParser;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns app JSON into AppDetails with the reference data of parser, and keeps the apps parsed so
 * far by internal id.
 */
public class Config
{

  private final ResponseParser parser;
  /**
   * Keys are the id strings that parseApp sets; a later app with the same id replaces the earlier
   * one.
   */
  private final HashMap<String, AppDetails> apps = new HashMap<String, AppDetails>();

  public Config(ResponseParser parser)
  {
    this.parser = parser;
  }

  /**
   * An array of type, which must be AppDetails or a superclass of it.
   */
  public Object[] getObjects(Class<?> type, Integer[] ids)
  {
    return getItems(type, ids);
  }

  /**
   * The kept apps for ids, in that order; ids not parsed yet are left out.
   */
  @SuppressWarnings("unchecked")
  public synchronized <T> T[] getItems(Class<T> type, Integer[] ids)
  {
    ArrayList<T> res = new ArrayList<T>();
    for (Integer id : ids)
      if (apps.containsKey(String.valueOf(id)))
        res.add(type.cast(apps.get(String.valueOf(id))));
    // Example: ids [5, 9] where only "9" was kept give a one-element array of type; type.cast
    // throws ClassCastException when type is not AppDetails or a superclass of it.
    return res.toArray((T[]) Array.newInstance(type, res.size()));
  }

  /**
   * Reads {"apps": [app, ...]}; with keep the apps are kept for getItems.
   */
  public synchronized ArrayList<AppDetails> parseApps(JSONObject json, boolean keep)
  {
    ArrayList<AppDetails> res = new ArrayList<AppDetails>();
    JSONArray list = json.optJSONArray("apps");
    // A missing or non-array apps value gives an empty list.
    for (int i = 0; list != null && i < list.length(); i++)
    {
      AppDetails app = parseApp(list.optJSONObject(i), parser);
      res.add(app);
      if (keep)
        apps.put(app.getKey(), app);
    }
    return res;
  }

  static AppDetails parseApp(JSONObject json, ResponseParser parser)
  {
    AppDetails app = new AppDetails();
    // The id defaults to an empty string, while the text fields below default to null when absent.
    app.setKey(json.optString("id"));
    app.setName(json.optString("name", null));
    app.setIconUrl(json.optString("icon", null));
    app.setPackageName(json.optString("package", null));
    app.setCategory(json.optString("category", null));
    app.setDescription(json.optString("description", null));
    app.setVersion(json.optString("version", null));
    app.setPrice(json.optString("price", null));
    app.setCurrency(json.optString("currency", null));
    app.setRating(json.optString("rating", null));
    app.setReviewCount(json.optString("reviews", null));
    app.setDeepLink(json.optString("deep_link", null));
    app.setWebUrl(json.optString("web_url", null));
    if (json.has("company"))
      app.setCompany(Company.fromJson(json.optJSONObject("company"), parser));
    app.setPermissions(parser.getPermissions(ids(json.optJSONArray("permissions"))));
    // installs and installs_period are single ids, 0 when absent. Only the first matching object
    // is used, or null when the parser finds none.
    Banner[] installs = parser.getInstalls(json.optInt("installs"));
    app.setBanner(installs.length > 0 ? installs[0] : null);
    Developer[] period = parser.getInstallsPeriod(json.optInt("installs_period"));
    app.setDeveloper(period.length > 0 ? period[0] : null);

    JSONArray shots = json.optJSONArray("screenshots");
    // Each screenshot becomes a MediaItem with only its url set; a missing array gives an empty
    // array, not null.
    MediaItem[] screenshots = new MediaItem[shots == null ? 0 : shots.length()];
    for (int i = 0; i < screenshots.length; i++)
    {
      screenshots[i] = new MediaItem();
      screenshots[i].setUrl(shots.optString(i));
    }
    app.setScreenshots(screenshots);

    JSONArray links = json.optJSONArray("resources");
    ResourceLink[] resources = new ResourceLink[links == null ? 0 : links.length()];
    for (int i = 0; i < resources.length; i++)
      resources[i] = ResourceLink.fromJson(links.optJSONObject(i));
    app.setResources(resources);
    return app;
  }

  private static Integer[] ids(JSONArray json)
  {
    // optInt turns a non-numeric element into 0.
    Integer[] res = new Integer[json == null ? 0 : json.length()];
    for (int i = 0; i < res.length; i++)
      res[i] = json.optInt(i);
    return res;
  }
}
