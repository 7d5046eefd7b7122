/*
 * Process-wide settings that every NetworkRequest reads when it builds a client.
 */
package com.ironsource.hoolappapis.network;

import java.util.HashMap;

public class NetworkConfig
{
  /**
   * Milliseconds, so 15 * 1000 is 15 seconds, applied to both connecting and reading.
   */
  public static int timeout = 15 * 1000;

  public static HashMap<String, String> headers = new HashMap<String, String>();
}
