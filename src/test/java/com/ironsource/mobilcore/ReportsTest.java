/*
 * Robolectric tests checking that reports reach the MobileCoreReport service with the expected
 * extras. One report comes from MonetizationClicks handling a click; the others come from
 * MobileCoreReportIntent built by hand. nextReport pops the next started service intent, checks
 * its target class and returns its extras, so each test consumes reports in the order they were
 * sent. JSON extras are compared through json so that formatting matches.
 */
package com.ironsource.mobilcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.ironsource.mobilcore.discovery.monetization.mc.MonetizationClicks;

import internet.fox.browser.explorer.AppTestRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class ReportsTest {
	/**
	 * Prefix shared by most extra keys; the result and flow keys differ from it, so they are
	 * spelled out in full below.
	 */
	private static final String P = "com.ironsource.mobilcore.MobileCoreReport_extra_";
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void appClickOpensLinkAndReportsResult() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MonetizationClicks.getInstance().handleClick(activity, "Puzzle Quest", "example-puzzlequest://open");
		// The link is opened as the data of the next started activity.
		assertEquals("example-puzzlequest://open", shadowOf(activity).getNextStartedActivity().getDataString());
		Bundle extras = nextReport();
		// The report type is stored as the ordinal of Reports.Type under this key.
		assertEquals(Reports.Type.CLICK.ordinal(), extras.getInt("s#ge1%dp1%dys#gT1%dt1%dr1%do1%dps#ge1%dr"));
		assertEquals("discovery/app/click", extras.getString(P + "component") + "/"
				+ extras.getString(P + "event") + "/" + extras.getString(P + "action"));
		// Compared against json(...) so that key order and quoting match JSONObject's own output.
		assertEquals(json("{name:'Puzzle Quest',link:'example-puzzlequest://open'}"), extras.getString(P + "additional_params"));
		assertEquals("success", extras.getString("com.ironsource.mobilecore.MobileCoreReport_extra_result"));

		// From here the shadow application resolves activities; nothing handles the example
		// scheme, so the second click cannot open the link and its report says failure.
		shadowOf(app).checkActivities(true);
		MonetizationClicks.getInstance().handleClick(activity, "Puzzle Quest", "example-puzzlequest://open");
		assertEquals("failure", nextReport().getString("com.ironsource.mobilecore.MobileCoreReport_extra_result"));
	}

	@Test
	public void everySetterReachesTheService() throws Exception {
		// Calls every builder setter once, some with null values; the assertions below show which
		// values reach the extras.
		new MobileCoreReportIntent(app, Reports.Type.IMPRESSION)
				.setFlow("flow", "flowType")
				.setResult(Reports.Result.FAILURE)
				.putComponentEventAction("component", "event", "action")
				.setException(new IllegalStateException("boom"))
				.setOffers(new JSONObject().put("id", 7))
				.putFlatParam("count", 3L)
				.putFlatParam("flat", "text")
				.putFlatParam("flat", (String) null)
				.putParam("key", "value")
				.putParam("skipped", (String) null)
				.putParam("on", true)
				.putParams(new ReportParams.ReportParam[] {new ReportParams.ReportParam("p", "q"), null})
				.start();
		Bundle extras = nextReport();
		assertEquals(ServiceIntents.ServiceType.SERVICE_TYPE_REPORT.ordinal(), extras.getInt("extra_service_type"));
		// The default of -1 makes a missing type extra fail instead of matching ordinal 0.
		assertEquals(Reports.Type.IMPRESSION.ordinal(), extras.getInt("s#ge1%dp1%dys#gT1%dt1%dr1%do1%dps#ge1%dr", -1));
		// The next two keys hold the package name and the ANDROID_ID read from Settings.Secure.
		assertEquals(app.getPackageName(), extras.getString("1%dns#ge1%dk1%do1%dt"));
		assertEquals(Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID),
				extras.get("s#gds#gis#g_s#ge1%du1%dqs#gi1%dn1%dus#g_s#ga1%dr1%dt1%dxs#ge"));
		assertEquals("flow", extras.getString("com.ironsource.mobilecore.MobileCoreReport_extra_flow"));
		assertEquals("flowType", extras.getString(P + "flow_type"));
		assertEquals("failure", extras.getString("com.ironsource.mobilecore.MobileCoreReport_extra_result"));
		assertEquals("component/event/action", extras.getString(P + "component") + "/"
				+ extras.getString(P + "event") + "/" + extras.getString(P + "action"));
		String ex = extras.getString(P + "ex");
		// The exception text starts with this test's class and method and then includes the
		// exception's type and message.
		assertTrue(ex, ex.startsWith("class: " + ReportsTest.class.getName() + " ### method: everySetterReachesTheService"));
		assertTrue(ex, ex.contains("IllegalStateException: boom"));
		assertEquals("[" + json("{id:7}") + "]", extras.getString(P + "offers"));
		// The null flat value did not replace the earlier text, so only count and flat remain.
		assertEquals(json("{count:3,flat:'text'}"), extras.getString(P + "flat_additional_params"));
		// The null putParam value and the null array element add nothing, leaving key, on and p.
		assertEquals(json("{key:'value',on:true,p:'q'}"), extras.getString(P + "additional_params"));
	}

	@Test
	public void startAddsParamsExtrasOnlyWhenThereAreSome() {
		// setResult also accepts a plain string, and a null offers object is accepted without
		// adding an extra.
		new MobileCoreReportIntent(app, Reports.Type.CLICK).setResult("partial").setOffers((JSONObject) null).start();
		Bundle extras = nextReport();
		assertEquals("partial", extras.getString("com.ironsource.mobilecore.MobileCoreReport_extra_result"));
		// When no params, flat params or offers were set, start leaves those keys out entirely
		// instead of writing empty JSON.
		assertFalse(extras.containsKey(P + "additional_params"));
		assertFalse(extras.containsKey(P + "flat_additional_params"));
		assertFalse(extras.containsKey(P + "offers"));
	}

	private static String json(String lenient) throws Exception {
		// Parses lenient JSON (single quotes, bare keys) and prints it back, giving the exact
		// string JSONObject produces.
		return new JSONObject(lenient).toString();
	}

	private Bundle nextReport() {
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(MobileCoreReport.class.getName(), intent.getComponent().getClassName());
		return intent.getExtras();
	}
}
