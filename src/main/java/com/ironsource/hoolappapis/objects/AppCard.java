/*
 * Pairs an AppDetails record with an icon bitmap that is set later, forwarding name and deep-link
 * lookups to the details.
 */
package com.ironsource.hoolappapis.objects;

import android.graphics.Bitmap;

public class AppCard
{

  private Bitmap icon;
  private AppDetails details;

  public AppCard(AppDetails details)
  {
    this.details = details;
  }

  public AppDetails getDetails()
  {
    return details;
  }

  public Bitmap getIcon()
  {
    return icon;
  }

  public void setIcon(Bitmap icon)
  {
    this.icon = icon;
  }

  public String getName()
  {
    return details.getName();
  }

  public String getDeepLink()
  {
    return details.getDeepLink();
  }

  public String getFirstResourceUrl()
  {
    // Needs resources to be non-null with at least one entry; otherwise this throws
    // NullPointerException or ArrayIndexOutOfBoundsException.
    return details.getResources()[0].getUrl();
  }
}
