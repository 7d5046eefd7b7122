/*
 * Keeps one shared reference configuration for catalog requests and tells registered listeners
 * when it becomes usable or fails to load. initialize stores session settings and request headers,
 * then loads a JSON copy cached in preferences; fetchConfig asks the server for a fresh copy
 * through a ReferenceRequest. A parsed result goes through setResponseData, which builds the
 * mapping Config, moves the state to READY and calls onStart on each listener. A failure before
 * READY resets the state to NOT_INIT and calls onComplete. The create*Request methods build
 * requests from the session key, locale, secure flag and the Config held at call time, so requests
 * made before READY get a null Config.
 */
package com.ironsource.hoolappapis.datamanager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ironsource.hoolappapis.network.NetworkConfig;
import com.ironsource.hoolappapis.network.observers.LifecycleListener;
import com.ironsource.hoolappapis.network.observers.ParsedCallback;
import com.ironsource.hoolappapis.objects.AppDetails;
import com.ironsource.hoolappapis.objects.ItemGroup;
import com.ironsource.hoolappapis.objects.MediaItem;
import com.ironsource.hoolappapis.objects.Badge;
import com.ironsource.hoolappapis.objects.mapping.Config;
import com.ironsource.hoolappapis.objects.mapping.enums.AppField;
import com.ironsource.hoolappapis.objects.mapping.enums.PriceType;
import com.ironsource.hoolappapis.objects.mapping.enums.SortOrder;
import com.ironsource.hoolappapis.requests.AppsRequest;
import com.ironsource.hoolappapis.requests.BaseRequest;
import com.ironsource.hoolappapis.requests.CategoriesRequest;
import com.ironsource.hoolappapis.requests.ChartsRequest;
import com.ironsource.hoolappapis.requests.ReferenceRequest;
import com.ironsource.hoolappapis.requests.SearchRequest;
import com.ironsource.hoolappapis.response.ItemListResponse;
import com.ironsource.hoolappapis.response.parser.ResponseParser;
import com.ironsource.hoolappapis.utils.AppVersionUtils;
import com.ironsource.hoolappapis.utils.Logger;
import com.ironsource.hoolappapis.utils.PreferenceStore;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

public class DataManager {

	// State:
	private enum InitState {
		/**
		 * NOT_INIT after construction or a failed load, GETTING_REF_DATA while a cached or fetched
		 * configuration is pending, READY once a parsed configuration has been stored.
		 */
		NOT_INIT, GETTING_REF_DATA, READY
	}

	private InitState state;
	/**
	 * A copy-on-write set lets the notify loops iterate while listeners are added or removed, and
	 * registers a given listener only once.
	 */
	private CopyOnWriteArraySet<LifecycleListener> observers;

	// Session data:
	private Locale locale;
	private boolean secure;
	/**
	 * Output fields passed to the reference request; null unless initialize set them.
	 */
	private String[] selectedTypes;
	/**
	 * Taken from the client's app id in initialize and fetchConfig, and passed to every request.
	 */
	private String sessionKey;

	// App Data:
	private ResponseParser responseData;
	/**
	 * Rebuilt from responseData each time a configuration is stored; null until then.
	 */
	protected Config mappingConfig;

	// Singleton
	private static DataManager instance;

	/**
	 * Synchronized so that callback threads and callers see the same state value.
	 */
	private synchronized InitState getState() {
		return state;
	}

	private synchronized void setState(InitState state) {
		if (Logger.isLoggable(1)) {
			Logger.log("from:" + this.state + " , to:" + state);
		}
		this.state = state;
	}

	/**
	 * Creates the single instance lazily on the first call.
	 */
	public static DataManager getInstance() {
		if (instance == null) {
			instance = new DataManager();
		}

		return instance;
	}

	private DataManager() {
		if (Logger.isLoggable(1)) {
			Logger.logCalled();
		}

		// The default locale applies until initialize replaces it.
		setLocale(Locale.getDefault());

		setState(InitState.NOT_INIT);

		// Requests are secure until initialize passes another flag.
		secure = true;

		observers = new CopyOnWriteArraySet<LifecycleListener>();

	}

	// Setters and Getters

	public ResponseParser getResponseData() {
		return responseData;
	}

	private void setLocale(Locale locale) {
		this.locale = locale;
	}

	private void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	// Behavior:

	public synchronized void loadCachedConfig(Context activityContext) {
		if (Logger.isLoggable(1)) {
			Logger.logCalled();
		}

		// Marks the load as pending before the cache is read; if nothing usable is cached, the
		// state stays here until fetchConfig completes.
		setState(InitState.GETTING_REF_DATA);

		PreferenceStore.init(activityContext);
		String response = PreferenceStore.getString("sharedPrefsJSON", null);
		// A missing or empty cache entry leaves the state and data untouched.
		if (!TextUtils.isEmpty(response)) {
			// A parsed cache makes the manager READY at once, before any network call.
			setResponseData(parseResponse(response));
		}

	}

	public synchronized void fetchConfig(Context activityContext, ClientInfo clientInfo) {

		setSessionKey(clientInfo.getAppId());
		// The shared headers are refreshed here because the request sent below reads them.
		setRequestHeaders(activityContext, clientInfo);
		// READY from the cache stays READY.
		if (getState() != InitState.READY)
			setState(InitState.GETTING_REF_DATA);

		// Built with the session values current at this moment; later changes to locale or secure
		// do not affect this request.
		final ReferenceRequest requestRef = new ReferenceRequest(sessionKey, locale, secure);
		requestRef.setOutputFields(selectedTypes);

		requestRef.execute(new ParsedCallback<JSONObject>() {

			@Override
			public void onSuccess(JSONObject parsedObject, HashMap mapHeadersResponse) {

				final String responseString = parsedObject.toString();
				// Null when the body cannot be parsed as JSON.
				ResponseParser responseParser = parseResponse(responseString);

				// Verifying that we are not yet ready
				if (getState() != InitState.READY) {
					// Only a pending load takes the new data; when the cache already made the
					// manager READY, the fresh copy is not applied in this session.
					if (responseParser != null) {
						setResponseData(responseParser);
					} else {
						handleFailure();
					}
				}

				// Cache the valid configuration for the next time
				if (responseParser != null) {
					// Saved even when it was not applied. For example, a session started from the
					// cache stores the fetched copy, and the next loadCachedConfig uses it.
					PreferenceStore.saveString("sharedPrefsJSON", responseString);
				}

			}

			@Override
			public void onEmpty() {
				// An empty reply counts as a failure, which is ignored if the manager is already
				// READY.
				handleFailure();
			}

		});

	}

	/**
	 * Must run before fetchConfig for custom output fields or a custom secure flag to take effect,
	 * because fetchConfig reads the fields set here.
	 */
	public synchronized void initialize(Context activityContext, ClientInfo clientInfo, Locale locale,
			boolean secure, String[] outputFields, boolean logEnabled) {

		this.secure = secure;
		this.selectedTypes = outputFields;

		setSessionKey(clientInfo.getAppId());
		setRequestHeaders(activityContext, clientInfo);

		Logger.setEnabled(logEnabled);

		setLocale(locale);

		// Ends with the cache load, so a usable cache makes the manager READY before this method
		// returns.
		loadCachedConfig(activityContext);
	}

	public synchronized void addObserver(LifecycleListener obs) {
		if (Logger.isLoggable(1)) {
			Logger.logCalled();
		}

		// A listener added after READY does not receive onStart for a load that has already
		// finished.
		observers.add(obs);
	}

	public synchronized void removeObserver(LifecycleListener obs) {
		if (Logger.isLoggable(1)) {
			Logger.logCalled();
		}

		observers.remove(obs);
	}


	// PRIVATE

	private void setRequestHeaders(Context context,ClientInfo clientInfo){
		// ** All params prefixed by "x-" are sent with every request.
		// your api version. Set to 2
		NetworkConfig.headers.put("x-version", "2");

		// your version code of your android application. Take it from the
		// AndroidManifest package manifest.
		int versionCode = AppVersionUtils.getVersionCode(context, -1);
		// -1 is the fallback passed to the lookup, so the app-version header is omitted when no
		// version code is returned.
		if (versionCode != -1) {
			NetworkConfig.headers.put("x-app-version", String.valueOf(versionCode));
		}

		// your application package ID / bundle identifier. Take it from the
		// AndroidManifest package manifest.
		NetworkConfig.headers.put("x-app-id", context.getPackageName());

		// OS (Operating system) version that is used on this device.
		NetworkConfig.headers.put("x-os-version", Build.VERSION.RELEASE);

		// OS (Operating system) API level that is used on this device.
		NetworkConfig.headers.put("x-os-version-code", String.valueOf(Build.VERSION.SDK_INT));

		// The publisher id.
		NetworkConfig.headers.put("x-pub-id", clientInfo.getPubId());

		// The build number.
		NetworkConfig.headers.put("x-build-number", clientInfo.getBuildNumber());

		// The current default locale of the device.
		NetworkConfig.headers.put("x-locale", Locale.getDefault().toString());

		// The end-user device id.
		NetworkConfig.headers.put("x-uid", clientInfo.getUid());

		// The uid type.
		NetworkConfig.headers.put("x-uid-type", clientInfo.getUidType());

		// The device connection type.
		NetworkConfig.headers.put("x-connection-type", clientInfo.getConnectionType());

		// The device model.
		NetworkConfig.headers.put("x-device-model", clientInfo.getDeviceModel());

		// The device brand.
		NetworkConfig.headers.put("x-device-brand", clientInfo.getDeviceBrand());

	}

	public BaseRequest.RequestHandle createSimpleRequest(Integer offset, Integer size, AppField sort, SortOrder order,
			PriceType price, String[] outputFields, String[] folds, ParsedCallback<ItemListResponse> callback) {
		if (Logger.isLoggable(1)) {
			Logger.logCalled();
		}

		// Uses mappingConfig as it is now, which is null before any configuration is stored.
		AppsRequest request = new AppsRequest(mappingConfig, sessionKey, locale, secure);

		request.setAppParams(offset, size, sort, order, price, outputFields, folds);
		return request.execute(callback);
	}

	public BaseRequest.RequestHandle createListRequest(Integer offset, Integer size, Integer[] ids, AppField sort,
			SortOrder order, PriceType price, String[] folds,
			ParsedCallback<List<ItemGroup<MediaItem>>> callback) {
		if (Logger.isLoggable(1)) {
			Logger.logCalled();
		}

		// Unlike the apps and search requests, this one also receives the raw responseData.
		CategoriesRequest request = new CategoriesRequest(responseData, mappingConfig, sessionKey, locale, secure);
		request.setCategoryIds(offset, size, sort, order, price, folds, ids);
		return request.execute(callback);
	}

	public BaseRequest.RequestHandle createHolderListRequest(Integer offset, Integer size, Integer[] ids,
			AppField sort, SortOrder order, PriceType price, String[] folds,
			ParsedCallback<List<ItemGroup<Badge>>> callback) {
		if (Logger.isLoggable(1)) {
			Logger.logCalled();
		}

		ChartsRequest request = new ChartsRequest(responseData, mappingConfig, sessionKey, locale, secure);
		request.setChartIds(offset, size, sort, order, price, folds, ids);
		return request.execute(callback);
	}

	public BaseRequest.RequestHandle createFilteredRequest(Integer offset, Integer size, AppField sort, SortOrder order,
			PriceType price, String[] folds, String searchString, Integer searchField,
			ParsedCallback<List<AppDetails>> callback) {

		if (Logger.isLoggable(1)) {
			Logger.logCalled();
		}

		SearchRequest request = new SearchRequest(mappingConfig, sessionKey, locale, secure);
		request.setSearchParams(offset, size, sort, order, price, folds, searchString, searchField);
		return request.execute(callback);
	}

	// Behaviour Private

	private void handleFailure() {
		if (Logger.isLoggable(1)) {
			Logger.logCalled();
		}

		// Once READY, a later failure neither changes the state nor notifies listeners.
		if (getState() != InitState.READY) {
			// The failure happened while processing, not after we already had the data
			setState(InitState.NOT_INIT);
			// Listeners learn of a failure through onComplete.
			notifyFailure();
		}

	}

	private void handleReady() {
		if (Logger.isLoggable(1)) {
			Logger.logCalled();
		}

		// Runs for every stored configuration, so calling initialize again with a usable cache
		// sends onStart a second time.
		setState(InitState.READY);
		notifyReady();

	}

	private ResponseParser parseResponse(String response) {
		ResponseParser parser = null;
		// A JSON syntax error is caught here and yields null, which callers treat as a failed
		// load.
		try {
			parser = ResponseParser.parse(new JSONObject(response));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return parser;
	}

	private void setResponseData(ResponseParser responseData) {

		this.responseData = responseData;
		// Built before handleReady so that listeners reacting to onStart find the mapping already
		// in place.
		mappingConfig = new Config(this.responseData);

		handleReady();

	}

	private void notifyFailure() {
		if (Logger.isLoggable(1)) {
			Logger.logCalled();
		}

		for (LifecycleListener lifecycleListener : observers) {
			lifecycleListener.onComplete();
		}

	}

	private void notifyReady() {
		if (Logger.isLoggable(1)) {
			Logger.logCalled();
		}

		for (LifecycleListener lifecycleListener : observers) {
			lifecycleListener.onStart();
		}

	}

}
