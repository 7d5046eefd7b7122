package com.ironsource.hoolappapis.objects;

/**
 * Keyed permission entry holding a description, an icon string and its PermissionCategory, all set
 * after construction and stored by reference.
 */
public class Permission extends BaseModel
{

  private String description;
  private String icon;
  private PermissionCategory category;

  public Permission()
  {
    //do nothing
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public void setIcon(String icon)
  {
    this.icon = icon;
  }

  public void setCategory(PermissionCategory category)
  {
    this.category = category;
  }
}
