/*
 * Builds an id-keyed table of AppDetails from a JSON object of banner apps, reading each entry
 * through Config.parseApp with a ResponseParser.
 */
package com.ironsource.hoolappapis.objects.mapping;

import com.ironsource.hoolappapis.objects.AppDetails;
import com.ironsource.hoolappapis.response.parser.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Banners: {"id": app}, each app with its banner image among its resources.
 */
public class BannerMapping extends ItemMapping<AppDetails>
{

  private ResponseParser parser;

  public static BannerMapping parse(JSONObject json, ResponseParser parser) throws JSONException
  {
    BannerMapping mapping = new BannerMapping();
    // The parser has to be set before load, because load calls read, and read hands the parser to
    // Config.parseApp.
    mapping.parser = parser;
    mapping.load(json);
    return mapping;
  }

  @Override
  protected AppDetails read(String key, JSONObject json)
  {
    return Config.parseApp(json, parser);
  }
}
