// Stand-in for Tapjoy: one instance after requestTapjoyConnect, holding the user's
// points and logging what is spent. earnTapPoints adds to them, as the network's server
// would, and tells the earned-points notifier.
package com.tapjoy;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class TapjoyConnect {
	private static TapjoyConnect instance;
	private final Context context;
	private TapjoyEarnedPointsNotifier earnedNotifier;
	private int points = 0;

	private TapjoyConnect(Context context) {
		this.context = context;
	}

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		instance = new TapjoyConnect(context);
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
		earnedNotifier = notifier;
	}

	public void earnTapPoints(int amount) {
		points += amount;
		earnedNotifier.earnedTapPoints(amount);
	}

	public void showOffers() {
		context.startActivity(new Intent("com.tapjoy.OFFERS").setPackage(context.getPackageName()));
	}

	public void getTapPoints(TapjoyNotifier notifier) {
		notifier.getUpdatePoints("mithril", points);
	}

	public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		if (amount > points) {
			notifier.getSpendPointsResponseFailed("Balance too low");
		} else {
			points -= amount;
			Log.i("Tapjoy", "spent " + amount + ", " + points + " left");
			notifier.getSpendPointsResponse("mithril", points);
		}
	}
}
