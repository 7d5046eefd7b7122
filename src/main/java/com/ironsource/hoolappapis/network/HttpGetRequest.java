/*
 * Builds the GET variant for the shared request pipeline: the query string made from params is
 * appended straight onto the stored url, and NetworkRequest then runs the request.
 */
package com.ironsource.hoolappapis.network;

import com.ironsource.hoolappapis.network.observers.ResponseCallback;
import com.ironsource.hoolappapis.utils.QueryStringBuilder;

import java.util.HashMap;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

public class HttpGetRequest extends NetworkRequest
{

  public HttpGetRequest(boolean async, String url, HashMap<String, Object> params, ResponseCallback callback)
  {
    super(async, url, params, callback);
  }

  @Override
  protected HttpRequestBase createRequest()
  {
    // The query text is concatenated as is, so the final address is exactly url followed by
    // whatever the builder returns.
    String requestUrl = url + QueryStringBuilder.buildQueryString(params);
    return new HttpGet(requestUrl);
  }
}
