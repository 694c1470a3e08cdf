// Stand-in for Flurry's ads: a fetched ad space is ready, and displaying it puts a view
// in the given layout and logs it; the listener hears of both.
package com.flurry.android;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FlurryAds {
	private static FlurryAdListener listener;
	private static final Set<String> ready = new HashSet<String>();

	public static void setAdListener(FlurryAdListener adListener) {
		listener = adListener;
	}

	public static void setUserCookies(Map<String, String> userCookies) {
	}

	public static boolean isAdReady(String adSpace) {
		return ready.contains(adSpace);
	}

	public static void fetchAd(Context context, String adSpace, ViewGroup layout, FlurryAdSize size) {
		ready.add(adSpace);
		listener.spaceDidReceiveAd(adSpace);
	}

	public static void displayAd(Context context, String adSpace, ViewGroup layout) {
		if (ready.remove(adSpace) && listener.shouldDisplayAd(adSpace, FlurryAdType.WEB_TAKEOVER)) {
			View ad = new View(context);
			layout.addView(ad);
			Log.i("Flurry", "displayed " + adSpace);
			listener.onAdOpened(adSpace);
			listener.onRendered(adSpace);
		}
	}
}
