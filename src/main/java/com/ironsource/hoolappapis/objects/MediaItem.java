package com.ironsource.hoolappapis.objects;

/**
 * Ranked media entry with a url, a title and a mime type, all plain strings; its rank and key come
 * from RankedObject and BaseModel.
 */
public class MediaItem extends RankedObject
{

  private String url;
  private String title;
  private String mimeType;

  public MediaItem()
  {
    //do nothing
  }

  public String getTitle()
  {
    return title;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public String getUrl()
  {
    return url;
  }

  public void setUrl(String url)
  {
    this.url = url;
  }

  public String getMimeType()
  {
    return mimeType;
  }

  public void setMimeType(String mimeType)
  {
    this.mimeType = mimeType;
  }
}
