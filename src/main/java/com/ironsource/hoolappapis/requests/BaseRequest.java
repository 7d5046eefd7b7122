/*
 * Base for every API request: subclasses supply the path, kind, HTTP method and reply handling,
 * while execute builds the URL, sends the call and routes the raw reply back. The reply is
 * decrypted when encrypted is set, parsed as JSON and passed to the subclass's handleResponse,
 * which invokes the caller's ParsedCallback. A failure anywhere on that path becomes onEmpty. The
 * params map is shared state: the constructor seeds it with the path, and subclass setters fill it
 * before execute sends it.
 */
package com.ironsource.hoolappapis.requests;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONTokener;

import com.ironsource.hoolappapis.network.NetworkRequest;
import com.ironsource.hoolappapis.network.HttpGetRequest;
import com.ironsource.hoolappapis.network.HttpPostRequest;
import com.ironsource.hoolappapis.network.observers.ParsedCallback;
import com.ironsource.hoolappapis.network.observers.ResponseCallback;
import com.ironsource.hoolappapis.utils.AesCrypto;
import com.ironsource.hoolappapis.utils.AppVersionUtils;
import com.ironsource.hoolappapis.utils.Logger;
import com.ironsource.hoolappapis.utils.QueryStringBuilder;

public abstract class BaseRequest<K, T> {
	protected String urlFormat;
	/**
	 * Insertion-ordered, so the log loop in execute lists params in the order they were put.
	 */
	protected HashMap<String, Object> params;
	protected Locale locale;
	protected boolean encrypted;
	protected RequestHandle currentCall;
	
	public final RequestHandle execute(final ParsedCallback<K> callback) {
		ResponseCallback observer = new ResponseCallback() {

			@Override
			public void onEmpty() {
				if (callback != null)
					callback.onEmpty();
			}

			@Override
			public void onSuccess(String response) {
				try{
					if (encrypted){
						if (Logger.isLoggable(Logger.I))
							Logger.log("Got an obfuscated String. we will try to decrypt it");
						AesCrypto aes = new AesCrypto();
						response = new String(aes.decrypt(response));
					}

					// nextValue yields a JSONObject, JSONArray or other JSON value depending on
					// the reply. If it is not the type the subclass handler takes, the unchecked
					// cast fails inside that handler and lands in the catch below.
					Object result = (new JSONTokener(response)).nextValue();
					if (Logger.isLoggable(Logger.I))
						Logger.log("Got: " + result.toString());

					handleResponse((T)result, callback);
				}catch (Exception e){
					e.printStackTrace();
					onEmpty();
				}
			}
		};

		// urlFormat is a MessageFormat pattern in which {0} receives the locale language and {1}
		// the kind code, so "{1}/{0}" with an English locale gives "query/en".
		String url = MessageFormat.format(urlFormat, locale.getLanguage(),
				getKind().getValue());
		boolean isTablet = AppVersionUtils.isTablet();
		NetworkRequest request;

		if (Logger.isLoggable(Logger.I)) {
			Map.Entry<String, Object> entry;
			for (Iterator<Map.Entry<String, Object>> iterator = params.entrySet()
					.iterator(); iterator.hasNext();) {
				entry = iterator.next();
				// Arrays are printed through Arrays.toString, because their own toString shows
				// only the type and a hash.
				if (entry.getValue() instanceof Object[]) {
					Logger.log("adding Param, "
							+ entry.getKey()
							+ ": "
							+ Arrays.toString((Object[]) entry.getValue()));
				} else {
					Logger.log("adding Param, " + entry.getKey() + ": "
							+ entry.getValue());
				}
			}
		}
		// encrypted requests send all params as a single "sf" value
		HashMap<String, Object> encParams = null;
		if (this.encrypted)
			try {
				String hex = AesCrypto.encryptToHex(QueryStringBuilder.buildQueryString(params));
				encParams = new HashMap<String, Object>();
				encParams.put("sf", hex);
			} catch (Exception e1) {}
		// POST is used only by subclasses that override getMethod, such as AppsRequest; all others
		// use GET.
		switch (getMethod()) {
		case GET:
			request = new HttpGetRequest(isTablet, url,
					this.encrypted ? encParams : params, observer);
			break;
		case POST:
			request = new HttpPostRequest(isTablet, url,
					this.encrypted ? encParams : params, observer);
			break;

		default:
			request = new HttpGetRequest(isTablet, url,
					this.encrypted ? encParams : params, observer);
			break;
		}
		// SearchRequest adopts a follow-up request into this handle, so cancelling it cancels the
		// latest request. Set before start, since a synchronous request answers within start.
		currentCall = new RequestHandle(request);
		request.start();
		return currentCall;
	}
	
	protected HttpMethod getMethod() {
		return HttpMethod.GET;
	}
	
	protected abstract String getPath();
	protected abstract RequestKind getKind();
	protected abstract void handleResponse(T response, ParsedCallback<K> callback);
	
	protected enum HttpMethod {
		GET, POST
	}
	/**
	 * The kind code fills {1} of the URL pattern; QUERY is the only kind.
	 */
	protected enum RequestKind {
		QUERY("query");
		private String code;

		private RequestKind(String code) {
			this.code = code;
		}

		public String getValue() {
			return this.code;
		}
	}
	
	/**
	 * getPath is called here, before subclass constructors run, so overrides must not depend on
	 * subclass fields.
	 */
	public BaseRequest(String urlFormat, Locale locale, boolean encrypted) {
		this.urlFormat = urlFormat;
		this.locale = locale;
		this.encrypted = encrypted;
		this.params = new LinkedHashMap<String, Object>();
		this.params.put("type", getPath());
	}
	
	/**
	 * NetworkRequest request handler <br>
	 * 	Currently supports only single request cancellation
	 */
	public static class RequestHandle {
		private NetworkRequest request;
		
		private RequestHandle(NetworkRequest request) {
			this.request = request;
		}
		
		/**
		 * Cancels whichever request the handle holds at that moment, which after adopt is the
		 * adopted one.
		 */
		public void cancel(){
			if (request!=null)
				request.cancel();
		}
		
		/**
		 * take over a RequestHandle instance.<br>
		 * This can be used in cases a complex request is comprised of multiple requests
		 */
		protected void adopt(RequestHandle inst) {
			request = inst.request;
		}
	}
}
