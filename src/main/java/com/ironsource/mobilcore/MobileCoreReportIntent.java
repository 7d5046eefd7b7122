/*
 * Builds an Intent aimed at the MobileCoreReport service that carries one report. The constructor
 * stamps the service type, the report type's ordinal, the app id and the advertising id as extras.
 * The chained setters add flow, result, component/event/action, exception text and offers. Nested
 * and flat parameters are not extras yet: they are collected in two JSONObjects, and start()
 * serializes each non-empty one into its own extra before passing the intent to
 * Context.startService, so every parameter must be added before start().
 */
package com.ironsource.mobilcore;

import android.content.Context;
import android.content.Intent;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileCoreReportIntent extends Intent {

	/**
	 * Kept only so start() can launch the service with it.
	 */
	private Context context;

	/**
	 * Parameters from putParam, putParams and putParamArray; they are written as one JSON string
	 * extra only in start().
	 */
	private JSONObject additionalParams;
	/**
	 * A separate bag for putFlatParam values, sent under its own extra by start().
	 */
	private JSONObject flatAdditionalParams;

	public MobileCoreReportIntent(Context context, Reports.Type type) {
		super(context, MobileCoreReport.class);
		this.context = context;
		this.additionalParams = new JSONObject();
		this.flatAdditionalParams = new JSONObject();
		ServiceIntents.ServiceType.SERVICE_TYPE_REPORT.attachTo(
				"extra_service_type", this);
		// The report type is sent as its enum ordinal, so reordering Reports.Type changes the
		// number that is sent.
		putExtra(
				"s#ge1%dp1%dys#gT1%dt1%dr1%do1%dps#ge1%dr",
				type.ordinal());
		putExtra(
				"1%dns#ge1%dk1%do1%dt",
				AppInfoUtils.getAppId(context));
		putExtra(
				"s#gds#gis#g_s#ge1%du1%dqs#gi1%dn1%dus#g_s#ga1%dr1%dt1%dxs#ge",
				DeviceInfoProvider.getInstance(context).getAdvertisingId());
	}

	public MobileCoreReportIntent setFlow(String flow, String type) {
		putExtra("com.ironsource.mobilecore.MobileCoreReport_extra_flow", flow);
		putExtra("com.ironsource.mobilcore.MobileCoreReport_extra_flow_type", type);
		return this;
	}

	/**
	 * Both setResult overloads write the same key, so the last call wins.
	 */
	public MobileCoreReportIntent setResult(Reports.Result reportResult) {
		putExtra("com.ironsource.mobilecore.MobileCoreReport_extra_result", reportResult.getValue());
		return this;
	}

	public MobileCoreReportIntent setResult(String reportResultStr) {
		putExtra("com.ironsource.mobilecore.MobileCoreReport_extra_result", reportResultStr);
		return this;
	}

	public MobileCoreReportIntent putComponentEventAction(String component,
			String event, String action) {
		this.putComponentEvent(component, event);
		putExtra("com.ironsource.mobilcore.MobileCoreReport_extra_action", action);
		return this;
	}

	public MobileCoreReportIntent putComponentEvent(String component,
			String event) {
		putExtra("com.ironsource.mobilcore.MobileCoreReport_extra_component", component);
		putExtra("com.ironsource.mobilcore.MobileCoreReport_extra_event", event);
		return this;
	}

	/**
	 * All three exception setters share one extra key, so a later call replaces an earlier one;
	 * each embeds the caller found by getCallerInfo.
	 */
	public MobileCoreReportIntent setException(Exception ex) {
		putExtra("com.ironsource.mobilcore.MobileCoreReport_extra_ex",
				ExceptionFormatter.format(ex, getCallerInfo()));
		return this;
	}

	public MobileCoreReportIntent setException(Exception ex, String more) {
		putExtra("com.ironsource.mobilcore.MobileCoreReport_extra_ex",
				ExceptionFormatter.format(ex, getCallerInfo()) + " ### " + more);
		return this;
	}

	public MobileCoreReportIntent setExceptionMessage(String msg) {
		putExtra("com.ironsource.mobilcore.MobileCoreReport_extra_ex", getCallerInfo() + " ### " + msg);
		return this;
	}

	// Describes the first stack frame from this package that is outside this class
	private String getCallerInfo() {
		StackTraceElement[] stackTrace = Thread.currentThread()
				.getStackTrace();
		// Fallback used when no frame matches or the scan throws: the class name at index 1 of the
		// trace.
		String caller = stackTrace[1].getClassName();
		try {
			for (StackTraceElement frame : stackTrace) {
				String className = frame.getClassName();
				if (className != null) {
					// contains also matches subpackages, so a class in
					// com.ironsource.mobilcore.discovery counts; only frames whose class name
					// equals this exact class are skipped.
					if (className.contains(getClass().getPackage()
							.getName())
							&& !className.equals(getClass().getName())) {
						caller = "class: " + frame.getClassName()
								+ " ### method: " + frame.getMethodName()
								+ " ### line: " + frame.getLineNumber();
						break;
					}
				}
			}
		} catch (Exception e) {
		}

		return caller;
	}

	public MobileCoreReportIntent setOffers(JSONObject jo) {
		// A null object adds no offers extra at all; otherwise it is sent as a one-element array.
		if (jo != null) {
			JSONArray ja = new JSONArray();
			ja.put(jo);
			this.setOffers(ja);
		}
		return this;
	}

	public MobileCoreReportIntent setOffers(JSONArray ja) {
		setOffersJson(JsonUtils.toJsonString(ja));
		return this;
	}

	public MobileCoreReportIntent setOffersJson(String offersJson) {
		putExtra("com.ironsource.mobilcore.MobileCoreReport_extra_offers", offersJson);
		return this;
	}

	public MobileCoreReportIntent putFlatParam(String key, long param) {
		try {
			flatAdditionalParams.put(key, param);
		} catch (JSONException e) {
		}
		return this;
	}

	public MobileCoreReportIntent putFlatParam(String key, String param) {
		// Null strings are dropped, while putFlatParam(long) has no such check; a JSONException is
		// ignored, and a repeated key replaces its earlier value.
		if (param != null) {
			try {
				flatAdditionalParams.put(key, param);
			} catch (JSONException e) {
			}
		}
		return this;
	}

	public MobileCoreReportIntent putParam(String key, String param) {
		if (param != null) {
			try {
				additionalParams.put(key, param);
			} catch (JSONException e) {
			}
		}
		return this;
	}

	public MobileCoreReportIntent putParams(ReportParams.ReportParam[] params) {
		// Null entries are skipped, and a failing put only prints its stack trace while the loop
		// continues.
		for (ReportParams.ReportParam p : params) {
			if (p != null) {
				try {
					additionalParams.put(p.key, p.value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return this;
	}

	public MobileCoreReportIntent putParam(String key, boolean param) {
		try {
			additionalParams.put(key, param);
		} catch (JSONException e) {
		}
		return this;
	}

	public MobileCoreReportIntent putParamArray(String key, String[] param) {
		try {
			JSONArray strArr = new JSONArray(Arrays.asList(param));
			additionalParams.put(key, strArr);
		} catch (JSONException e) {
		}
		return this;
	}

	public void start() {
		// Extras are written from the bags' contents at this moment, so params added after start()
		// are not in this launch; empty bags add no extra.
		if (additionalParams.length() > 0) {
			putExtra("com.ironsource.mobilcore.MobileCoreReport_extra_additional_params",
					additionalParams.toString());
		}
		if (flatAdditionalParams.length() > 0) {
			putExtra("com.ironsource.mobilcore.MobileCoreReport_extra_flat_additional_params",
					flatAdditionalParams.toString());
		}
		context.startService(this);
	}
}
