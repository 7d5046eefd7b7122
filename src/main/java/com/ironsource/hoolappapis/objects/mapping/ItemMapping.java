package com.ironsource.hoolappapis.objects.mapping;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Items of one reference table by id, in the order the JSON object lists them.
 */
public abstract class ItemMapping<T>
{

  private final LinkedHashMap<String, T> items = new LinkedHashMap<String, T>();

  protected abstract T read(String key, JSONObject json) throws JSONException;

  /**
   * A null json leaves the mapping empty.
   */
  protected void load(JSONObject json) throws JSONException
  {
    if (json == null)
      return;
    for (Iterator<String> keys = json.keys(); keys.hasNext();)
    {
      String key = keys.next();
      items.put(key, read(key, json.getJSONObject(key)));
    }
  }

  T get(Object id)
  {
    return items.get(String.valueOf(id));
  }

  /**
   * Unknown ids are left out.
   */
  @SuppressWarnings("unchecked")
  public T[] getItems(Class<T> type, Integer... ids)
  {
    ArrayList<T> res = new ArrayList<T>();
    for (Integer id : ids)
      if (get(id) != null)
        res.add(get(id));
    return res.toArray((T[]) Array.newInstance(type, res.size()));
  }

  public ArrayList<T> getAll()
  {
    return new ArrayList<T>(items.values());
  }
}
