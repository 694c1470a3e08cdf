// Stand-in for the AppsFlyer tracker: logs what it would track.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {
	private static String devKey;

	public static void setAppsFlyerKey(String key) {
		devKey = key;
	}

	public static void sendTracking(Context context) {
		sendTrackingWithEvent(context, "launch", "");
	}

	public static void sendTrackingWithEvent(Context context, String eventName, String eventValue) {
		// Only logs; the real library sends events to AppsFlyer's servers.
		Log.i("AppsFlyer", devKey + " " + context.getPackageName() + " " + eventName + " " + eventValue);
	}
}
