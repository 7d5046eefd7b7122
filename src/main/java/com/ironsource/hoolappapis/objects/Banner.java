package com.ironsource.hoolappapis.objects;

/**
 * Keyed banner entry holding a title and a url, both set after construction.
 */
public class Banner extends BaseModel
{

  private String title;
  private String url;

  public Banner()
  {
    //do nothing
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public void setUrl(String url)
  {
    this.url = url;
  }
}
