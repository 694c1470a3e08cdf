// Stand-in for Flurry's analytics sessions: logs their start and end.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
	public static void onStartSession(Context context, String apiKey) {
		Log.i("Flurry", "session started for " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i("Flurry", "session ended");
	}
}
