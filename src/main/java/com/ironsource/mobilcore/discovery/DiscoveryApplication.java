/*
 * Holds process-wide statics set by the static onCreate(Application): the application context and
 * a Handler bound to the calling thread's looper; it then runs DiscoveryInitializer. The getters
 * return null until onCreate has run.
 */
package com.ironsource.mobilcore.discovery;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.ironsource.mobilcore.discovery.utils.DiscoveryInitializer;

/**
 * Custom Application object
 *
 */
public class DiscoveryApplication extends Application {

    private static Context appContext;
    private static Handler uiHandler;

    public static void onCreate(Application application) {
        appContext = application;
        uiHandler = new Handler();
        DiscoveryInitializer.INSTANCE.initialize();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Handler getUIHandler() {
        return uiHandler;
    }
}
