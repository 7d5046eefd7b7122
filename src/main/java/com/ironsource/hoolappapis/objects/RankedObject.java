package com.ironsource.hoolappapis.objects;

/**
 * Adds an integer rank to the keyed base model; the rank is 0 until setRank is called.
 */
public abstract class RankedObject extends BaseModel
{

  private int rank;

  public RankedObject()
  {
    //do nothing
  }

  public int getRank()
  {
    return rank;
  }

  public void setRank(int rank)
  {
    this.rank = rank;
  }
}
