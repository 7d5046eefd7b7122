// Stand-in for the ad network's report service: it logs the extras of each report it is started with.
package com.ironsource.mobilcore;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public class MobileCoreReport extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent.getExtras();
        for (String key : extras.keySet()) {
            Log.i("MobileCoreReport", key + " = " + extras.get(key));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
