package com.ironsource.hoolappapis.objects;

import com.ironsource.hoolappapis.objects.mapping.Config;

/**
 * Binds an owner of a ranked type to a list of app ids, and resolves those ids to AppDetails
 * through Config as soon as it is built.
 */
public class ItemGroup<K extends RankedObject>
{

  private K owner;
  private Integer[] ids;
  private AppDetails[] items;

  public ItemGroup(K owner, Integer[] ids, Config config)
  {
    this.owner = owner;
    this.ids = ids;
    loadItems(config);
  }

  public K getOwner()
  {
    return owner;
  }

  public AppDetails[] getItems()
  {
    return items;
  }

  public void loadItems(Config config)
  {
    // With null ids, items stays null; calling this again replaces items, and the cast throws
    // ClassCastException unless the returned array really is an AppDetails[].
    if (ids != null)
      items = (AppDetails[]) config.getObjects(AppDetails.class, ids);
  }
}
