package browser.pro.zoomob.activities;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.ironsource.mobilcore.discovery.DiscoveryApplication;
import com.parse.Parse;
import com.parse.ParseInstallation;

/**
 * Fields are static and assigned in onCreate, which runs before any activity, so activities can
 * read analytics and tracker from here.
 */
public class MyApp extends Application {
	public static GoogleAnalytics analytics;
	public static Tracker tracker;

	@Override
	public void onCreate() {

		// Parse has to be initialized before the installation below is fetched and saved.
		Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID",
				"YOUR_PARSE_CLIENT_KEY");
		ParseInstallation.getCurrentInstallation().saveInBackground();

		DiscoveryApplication.onCreate(this);

		// Retrieving google analytics instance
		analytics = GoogleAnalytics.getInstance(this);

		// This tells how frequently do you want dispatch.
		analytics.setLocalDispatchPeriod(1800);

		// This will provide you the tracker , which will be used to send to
		// backend.

		tracker = analytics.newTracker("YOUR_TRACKER_ID");

		// This will allow to track exceptions
		tracker.enableExceptionReporting(true);

		// This allows the advertising id to be collected.
		tracker.enableAdvertisingIdCollection(true);

		// It allows you to start activity tracking.
		tracker.enableAutoActivityTracking(true);

	}
}
