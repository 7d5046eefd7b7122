package com.ironsource.hoolappapis.objects;

/**
 * Ranked, keyed label with a color value, both stored as the strings given.
 */
public class Badge extends RankedObject
{

  private String label;
  private String color;

  public Badge()
  {
    //do nothing
  }

  public String getLabel()
  {
    return label;
  }

  public void setLabel(String label)
  {
    this.label = label;
  }

  public void setColor(String color)
  {
    this.color = color;
  }
}
