package com.ironsource.hoolappapis.objects;

/**
 * Keyed grouping for permissions that holds only a name, set after construction.
 */
public class PermissionCategory extends BaseModel
{

  private String name;

  public PermissionCategory()
  {
    //do nothing
  }

  public void setName(String name)
  {
    this.name = name;
  }
}
