// Stand-in for AdColony: configures a reward zone and keeps the V4VC listeners.
package com.jirbo.adcolony;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdColony {
	/** What the network's server would grant for one watched video in a zone. */
	public static int rewardAmount = 5;
	static Activity activity;
	static List<String> zones = new ArrayList<String>();
	static final List<AdColonyV4VCListener> listeners = new ArrayList<AdColonyV4VCListener>();

	public static void configure(Activity configuredActivity, String clientOptions, String appId,
			String... zoneIds) {
		activity = configuredActivity;
		zones = Arrays.asList(zoneIds);
	}

	public static boolean isTablet() {
		return activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}

	public static void addV4VCListener(AdColonyV4VCListener listener) {
		listeners.add(listener);
	}
}
