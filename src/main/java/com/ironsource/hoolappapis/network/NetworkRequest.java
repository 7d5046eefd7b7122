/*
 * Runs one HTTP call and hands the decoded body to a ResponseCallback. start either calls
 * performRequest on the caller's thread and delivers at once, or wraps it in an AsyncTask, so the
 * network work runs in the background and delivery happens in onPostExecute. Subclasses only build
 * the request in createRequest, while the timeout and any extra headers come from NetworkConfig's
 * static fields. A failure, a non-200 status or a missing body all leave the result null, which
 * deliver turns into onEmpty.
 */
package com.ironsource.hoolappapis.network;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.ironsource.hoolappapis.network.observers.ResponseCallback;
import com.ironsource.hoolappapis.utils.AppVersionUtils;
import com.ironsource.hoolappapis.utils.Logger;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public abstract class NetworkRequest
{

  private boolean async;
  protected String url;
  protected HashMap<String, Object> params;
  private ResponseCallback callback;
  /**
   * Set only on the async path, so cancel has nothing to stop for a synchronous request.
   */
  private RequestTask task;

  public NetworkRequest(boolean async, String url, HashMap<String, Object> params, ResponseCallback callback)
  {
    this.async = async;
    this.url = url;
    this.params = params;
    this.callback = callback;
  }

  public void start()
  {
    // The synchronous branch blocks the calling thread for as long as the request takes, up to the
    // configured timeouts.
    if (async)
    {
      task = new RequestTask();
      AppVersionUtils.executeTask(task);
    }
    else
    {
      String json = performRequest();
      deliver(json);
    }
  }

  public void cancel()
  {
    if (Logger.isLoggable(Log.INFO))
      Logger.logCalled();
    // cancel(true) may interrupt the background thread; a cancelled AsyncTask skips onPostExecute,
    // so the callback then gets neither onSuccess nor onEmpty.
    if (task != null)
      task.cancel(true);
  }

  private String performRequest()
  {
    String value = null;

    try
    {
      URLEncoder.encode(url, "utf-8");

      HttpParams httpParams = new BasicHttpParams();
      // The same value is used for the connect and socket timeouts, for example 15000 ms each.
      HttpConnectionParams.setConnectionTimeout(httpParams, NetworkConfig.timeout);
      HttpConnectionParams.setSoTimeout(httpParams, NetworkConfig.timeout);
      HttpClient httpClient = new DefaultHttpClient(httpParams);
      HttpParams params = httpClient.getParams();
      params.setParameter("http.protocol.content-charset", "utf-8");

      HttpRequestBase request = createRequest();
      // Asking for gzip is why parseResponse has to check Content-Encoding before decoding.
      request.addHeader("Accept-Encoding", "gzip");

      // addHeader appends rather than replaces, so a configured Accept-Encoding would be sent
      // alongside the gzip header.
      for (Map.Entry<String, String> entry : NetworkConfig.headers.entrySet())
      {
        if (Logger.isLoggable(Log.INFO))
          Logger.log("adding header:" + entry.getKey() + ": " + entry.getValue());
        request.addHeader(entry.getKey(), entry.getValue());
      }

      if (Logger.isLoggable(Log.INFO))
        Logger.log(MessageFormat.format("executed get request, Method:{0}, Url:{1} ", request.getMethod(), request.getURI().toASCIIString()));
      HttpResponse httpResponse = httpClient.execute(request);
      HttpEntity httpEntity = httpResponse.getEntity();

      // Only status 200 with an entity yields text; a 204 or 404, for example, leaves value null
      // and ends in onEmpty.
      if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK && httpEntity != null)
        value = parseResponse(httpResponse, EntityUtils.toByteArray(httpEntity));
    }
    catch (Exception e)
    {
      // Every exception is swallowed here, including timeouts and createRequest failures, so
      // callers only ever see onEmpty.
      e.printStackTrace();
    }

    return value;
  }

  private String parseResponse(HttpResponse httpResponse, byte[] response) throws Exception
  {
    String value;

    Header contentEncoding = httpResponse.getFirstHeader("Content-Encoding");
    // The body is decompressed only when the server declares gzip; otherwise the bytes are read
    // directly as UTF-8.
    if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip"))
    {
      value = AppVersionUtils.decompressGzip(response);
    }
    else
    {
      value = new String(response, 0, response.length, "utf-8");
    }

    return value;
  }

  private void deliver(String value)
  {
    // TextUtils.isEmpty counts both null and "" as empty, so failures and blank 200 bodies reach
    // the same callback.
    if (TextUtils.isEmpty(value))
      callback.onEmpty();
    else
      callback.onSuccess(value);
  }

  protected abstract HttpRequestBase createRequest() throws Exception;

  /**
   * doInBackground runs the request off the main thread, and onPostExecute delivers the result
   * back on the UI thread.
   */
  private class RequestTask extends AsyncTask<Void, Void, String>
  {
    @Override
    protected String doInBackground(Void... v)
    {
      return doRequest(v);
    }

    @Override
    protected void onPostExecute(String json)
    {
      deliverResult(json);
    }

    protected String doRequest(Void... v)
    {
      return performRequest();
    }


    protected void deliverResult(String json)
    {
      NetworkRequest.this.deliver(json);
    }
  }
}
