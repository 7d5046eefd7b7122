/*
 * Builds the POST variant for the shared request pipeline: url is used unchanged, and params go
 * into the request body as form-encoded name/value pairs.
 */
package com.ironsource.hoolappapis.network;

import com.ironsource.hoolappapis.network.observers.ResponseCallback;
import com.ironsource.hoolappapis.utils.QueryStringBuilder;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

public class HttpPostRequest extends NetworkRequest
{

  public HttpPostRequest(boolean async, String url, HashMap<String, Object> params, ResponseCallback callback)
  {
    super(async, url, params, callback);
  }

  @Override
  protected HttpRequestBase createRequest() throws UnsupportedEncodingException
  {
    HttpPost postRequest = new HttpPost(url);
    List<NameValuePair> list = QueryStringBuilder.buildNameValuePairs(params);
    // When the pair builder returns null, the POST is sent with no body at all; an
    // UnsupportedEncodingException from the form entity propagates to performRequest, which
    // catches it and yields an empty result.
    if (list != null)
      postRequest.setEntity(new UrlEncodedFormEntity(list));
    return postRequest;
  }
}
