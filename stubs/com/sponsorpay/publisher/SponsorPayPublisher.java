// Stand-in for SponsorPay's publisher: hands the Intent of its offer wall.
package com.sponsorpay.publisher;

import android.content.Context;
import android.content.Intent;

public class SponsorPayPublisher {
	public static Intent getIntentForOfferWallActivity(Context context, boolean shouldStayOpen) {
		return new Intent("com.sponsorpay.OFFER_WALL").setPackage(context.getPackageName());
	}
}
