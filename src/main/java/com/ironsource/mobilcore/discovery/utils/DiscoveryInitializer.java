/*
 * A single enum instance that prepares app-wide services (preferences, the image loader and
 * DataManager) and then starts fetching the reference data. Prefs and ImageLoader must be
 * initialized before any screen reads them, and DataManager must be initialized before
 * fetchConfig, which is why the calls run in this order.
 */
package com.ironsource.mobilcore.discovery.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.ironsource.hoolappapis.datamanager.ClientInfo;
import com.ironsource.hoolappapis.datamanager.DataManager;
import com.ironsource.hoolappapis.utils.AppVersionUtils;
import com.ironsource.mobilcore.R;
import com.ironsource.mobilcore.discovery.DiscoveryApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Locale;

import internet.fox.browser.explorer.BuildConfig;

public enum DiscoveryInitializer {
    INSTANCE;

    /**
     * Sets up what the screens read later and starts fetching the reference data.
     */
    public void initialize() {
        final Context context = DiscoveryApplication.getAppContext();
        Prefs.init(context);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));

        final ClientInfo clientInfo = createClientInfo(context);
        final DataManager dataManager = DataManager.getInstance();
        dataManager.initialize(context, clientInfo, Locale.getDefault(),
                context.getResources().getBoolean(R.bool.catalogue_secure), new String[0], BuildConfig.DEBUG);
        // Runs after initialize, using the same context and client info.
        dataManager.fetchConfig(context, clientInfo);
    }

    private ClientInfo createClientInfo(Context context) {
        final ClientInfo clientInfo = new ClientInfo();
        // DataManager uses the app id as the request url format
        clientInfo.setAppId(context.getString(R.string.catalogue_urlFormat));
        clientInfo.setPubId(context.getString(R.string.catalogue_pubId));
        clientInfo.setBuildNumber(String.valueOf(AppVersionUtils.getVersionCode(context, 0)));
        // The device's ANDROID_ID serves as the user id, tagged as android_id.
        clientInfo.setUid(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        clientInfo.setUidType("android_id");
        final NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Read once here, so the connection type reflects the network at startup; with no active
        // network it is "none".
        clientInfo.setConnectionType(network == null ? "none" : network.getTypeName());
        clientInfo.setDeviceModel(Build.MODEL);
        clientInfo.setDeviceBrand(Build.BRAND);
        return clientInfo;
    }
}
