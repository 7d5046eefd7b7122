/*
 * Receives a request's outcome: non-empty response text through onSuccess, otherwise onEmpty.
 */
package com.ironsource.hoolappapis.network.observers;

public interface ResponseCallback
{
  public void onSuccess(String json);

  public void onEmpty();
}
