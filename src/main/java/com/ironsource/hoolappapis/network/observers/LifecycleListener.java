/*
 * Two hooks for signalling that an operation has begun and that it has finished.
 */
package com.ironsource.hoolappapis.network.observers;

public interface LifecycleListener
{
  void onStart();

  void onComplete();
}
