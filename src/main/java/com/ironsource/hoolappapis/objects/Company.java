/*
 * Builds a company record from a JSON object, turning its list of badge ids into badge objects
 * through the supplied parser. The constructor is private, so fromJson is the only way to make
 * one.
 */
package com.ironsource.hoolappapis.objects;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ironsource.hoolappapis.response.parser.ResponseParser;

public class Company implements Serializable
{

  private static final long serialVersionUID = -2627555551847365541L;
  private String name;
  private String website;
  private Screenshot[] badges;

  private Company()
  {
  }

  public static Company fromJson(JSONObject product, ResponseParser parser)
  {
    Company company = new Company();
    try
    {
      // getString and getJSONArray throw when a key is missing, so name, website and badges are
      // all required; if any is missing, the result is null, not a partial company.
      company.setName(product.getString("name"));
      company.setWebsite(product.getString("website"));
      JSONArray jBadges = product.getJSONArray("badges");

      int badgesLength = jBadges.length();
      // Ids are copied in JSON order, so [3, 7] becomes {3, 7}; a non-numeric entry makes getInt
      // throw, and the result is then null.
      Integer[] badgeIds = new Integer[badgesLength];
      for (int i = 0; i < badgesLength; i++)
      {
        badgeIds[i] = jBadges.getInt(i);
      }
      Screenshot[] badges = parser.getBadges(badgeIds);
      company.setBadges(badges);

    }
    catch (JSONException e)
    {
      e.printStackTrace();
      company = null;
    }

    return company;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void setWebsite(String website)
  {
    this.website = website;
  }

  public void setBadges(Screenshot[] badges)
  {
    this.badges = badges;
  }
}
