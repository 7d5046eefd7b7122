package com.ironsource.hoolappapis.objects;

/**
 * Keyed thumbnail entry with a url and a caption, both set after construction.
 */
public class Thumbnail extends BaseModel
{

  private String url;
  private String caption;

  public Thumbnail()
  {
    //do nothing
  }

  public void setUrl(String url)
  {
    this.url = url;
  }

  public void setCaption(String caption)
  {
    this.caption = caption;
  }
}
