package com.ironsource.hoolappapis.objects;

/**
 * Common base that gives each model a string key, null until setKey is called.
 */
public abstract class BaseModel
{

  private String key;

  public BaseModel()
  {
    //do nothing
  }

  public String getKey()
  {
    return key;
  }

  public void setKey(String key)
  {
    this.key = key;
  }
}
