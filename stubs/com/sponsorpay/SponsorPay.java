// Stand-in for SponsorPay: nothing to start without the network.
package com.sponsorpay;

import android.app.Activity;

public class SponsorPay {
	public static void start(String appId, String userId, String securityToken, Activity activity) {
	}
}
