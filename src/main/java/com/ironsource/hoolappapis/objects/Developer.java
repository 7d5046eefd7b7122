package com.ironsource.hoolappapis.objects;

/**
 * Keyed developer entry that carries only a name, set after construction.
 */
public class Developer extends BaseModel
{

  private String name;

  public Developer()
  {
    //do nothing
  }

  public void setName(String name)
  {
    this.name = name;
  }
}
