package com.ironsource.hoolappapis.objects;

/**
 * Keyed screenshot entry with a url and a caption; Company also uses an array of these for its
 * badges.
 */
public class Screenshot extends BaseModel
{

  private String url;
  private String caption;

  public Screenshot()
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
