/*
 * Mutable record of one app listing, filled field by field through setters and read back by views
 * such as AppCard. Price, rating and review count are kept as raw strings, so no numeric parsing
 * happens here. Nested parts such as the company, banner, developer, tags, permissions,
 * screenshots and resources are held as their own model objects. Two derived checks, isFree and
 * hasDeepLink, interpret the stored strings.
 */
package com.ironsource.hoolappapis.objects;

import android.text.TextUtils;

public class AppDetails extends BaseModel
{

  private String name;
  private String iconUrl;
  private String thumbnailUrl;
  private String packageName;
  private String version;
  private String category;
  private String description;
  /**
   * Kept as text exactly as supplied; callers must parse it themselves if they need a number.
   */
  private String rating;
  private String deepLink;
  private String downloadUrl;
  private String previewUrl;
  private String webUrl;
  private String reviewCount;
  private String price;
  private String currency;
  private String sizeLabel;
  private Company company;
  private String trackingUrl;
  /**
   * The array passed to setScreenshots is stored by reference, so later changes by the caller show
   * through getScreenshots.
   */
  private MediaItem[] screenshots;
  private Banner banner;
  private Developer developer;
  private TagList tags;
  private Permission[] permissions;
  /**
   * AppCard.getFirstResourceUrl reads index 0, so any details wrapped in a card need at least one
   * entry here.
   */
  private ResourceLink[] resources;

  /**
   * Every field starts null, and values arrive only through the setters.
   */
  public AppDetails()
  {
    //do nothing
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getIconUrl()
  {
    return iconUrl;
  }

  public void setIconUrl(String iconUrl)
  {
    this.iconUrl = iconUrl;
  }

  public String getThumbnailUrl()
  {
    return thumbnailUrl;
  }

  public void setThumbnailUrl(String thumbnailUrl)
  {
    this.thumbnailUrl = thumbnailUrl;
  }

  public String getPackageName()
  {
    return packageName;
  }

  public void setPackageName(String packageName)
  {
    this.packageName = packageName;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public void setCategory(String category)
  {
    this.category = category;
  }

  public String getPrice()
  {
    return price;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  public Company getCompany()
  {
    return company;
  }

  public String getRating()
  {
    return rating;
  }

  public void setRating(String rating)
  {
    this.rating = rating;
  }

  public MediaItem[] getScreenshots()
  {
    return screenshots;
  }

  public void setTrackingUrl(String trackingUrl)
  {
    this.trackingUrl = trackingUrl;
  }

  public boolean isFree()
  {
    // Free means the price is null or empty, or exactly "0"; a value such as "0.00" counts as
    // paid, because only that literal match is tried.
    return TextUtils.isEmpty(price) || price.equalsIgnoreCase("0");
  }

  public String getDeepLink()
  {
    return deepLink;
  }

  public void setDownloadUrl(String downloadUrl)
  {
    this.downloadUrl = downloadUrl;
  }

  public String getWebUrl()
  {
    return webUrl;
  }

  public void setPreviewUrl(String previewUrl)
  {
    this.previewUrl = previewUrl;
  }

  public ResourceLink[] getResources()
  {
    return resources;
  }

  public void setReviewCount(String reviewCount)
  {
    this.reviewCount = reviewCount;
  }

  public void setBanner(Banner banner)
  {
    this.banner = banner;
  }

  public void setDeveloper(Developer developer)
  {
    this.developer = developer;
  }

  public void setSizeLabel(String sizeLabel)
  {
    this.sizeLabel = sizeLabel;
  }

  public void setPrice(String price)
  {
    this.price = price;
  }

  public void setCurrency(String currency)
  {
    this.currency = currency;
  }

  public void setDeepLink(String deepLink)
  {
    this.deepLink = deepLink;
  }

  public void setWebUrl(String webUrl)
  {
    this.webUrl = webUrl;
  }

  public void setCompany(Company company)
  {
    this.company = company;
  }

  public void setTags(TagList tags)
  {
    this.tags = tags;
  }

  public void setPermissions(Permission[] permissions)
  {
    this.permissions = permissions;
  }

  public void setScreenshots(MediaItem[] screenshots)
  {
    this.screenshots = screenshots;
  }

  public boolean hasDeepLink()
  {
    // Any non-empty string counts as a deep link, even one made only of spaces.
    return !TextUtils.isEmpty(deepLink);
  }

  public void setResources(ResourceLink[] resources)
  {
    this.resources = resources;
  }
}
