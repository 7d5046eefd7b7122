package com.ironsource.hoolappapis.objects;

import java.util.ArrayList;

/**
 * Wraps a list of tag strings, keeping the given list reference without copying it.
 */
public class TagList
{

  private ArrayList<String> tags;

  public TagList(ArrayList<String> tags)
  {
    setTags(tags);
  }

  private void setTags(ArrayList<String> tags)
  {
    this.tags = tags;
  }
}
