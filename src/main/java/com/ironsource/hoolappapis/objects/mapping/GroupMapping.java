package com.ironsource.hoolappapis.objects.mapping;

import com.ironsource.hoolappapis.objects.ItemGroup;
import com.ironsource.hoolappapis.objects.RankedObject;
import com.ironsource.hoolappapis.response.parser.ParserHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owners of app groups. A group answer is {"apps": [app, ...], "groups": {"id": [app id, ...]}}.
 */
public abstract class GroupMapping<T extends RankedObject> extends ItemMapping<T>
{

  /**
   * One group for each known id, in the order of ids; an id the answer leaves out gets no apps.
   */
  public ArrayList<ItemGroup<T>> getGroups(String[] ids, JSONObject groupItems, Config config) throws JSONException
  {
    config.parseApps(groupItems, true);
    JSONObject groups = groupItems.getJSONObject("groups");
    ArrayList<ItemGroup<T>> res = new ArrayList<ItemGroup<T>>();
    for (String id : ids)
    {
      JSONArray appIds = groups.optJSONArray(id);
      if (get(id) != null)
        res.add(new ItemGroup<T>(get(id), ParserHelper.toIntegerArray(appIds == null ? new JSONArray() : appIds), config));
    }
    return res;
  }
}
