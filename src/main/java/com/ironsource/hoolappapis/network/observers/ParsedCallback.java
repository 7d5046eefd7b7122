/*
 * Typed result receiver: gets a parsed object of type K with a raw params map, or onEmpty.
 */
package com.ironsource.hoolappapis.network.observers;

import java.util.HashMap;

public interface ParsedCallback<K>
{

  public void onSuccess(K object, HashMap params);

  public void onEmpty();

}
