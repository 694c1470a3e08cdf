// Stand-in for the Play Store's billing service. It answers unpaid: nothing is owned
// until a test's own call to addPurchase.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class PlayStoreBillingService extends IInAppBillingService.Stub {
	private final Context context;
	private final Map<String, String> owned = new LinkedHashMap<String, String>(); // token -> sku
	private int orders = 0;

	public PlayStoreBillingService(Context context) {
		this.context = context;
	}

	/** Records a purchase of sku and returns its INAPP_PURCHASE_DATA. */
	public String addPurchase(String sku) {
		String token = "token." + sku + "." + ++orders;
		owned.put(token, sku);
		return purchaseData(token);
	}

	private String purchaseData(String token) {
		// Holds only productId and purchaseToken, fewer fields than Play Store purchase data.
		return new JSONObject(Map.of("productId", owned.get(token), "purchaseToken", token)).toString();
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) {
		Bundle result = new Bundle();
		if (apiVersion < 3 || !"inapp".equals(type)) {
			result.putInt("RESPONSE_CODE", 3);
		} else if (owned.containsValue(sku)) {
			result.putInt("RESPONSE_CODE", 7);
		} else {
			Intent screen = new Intent("com.android.vending.billing.PURCHASE")
					.setPackage("com.android.vending").putExtra("sku", sku);
			result.putInt("RESPONSE_CODE", 0);
			result.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen,
					PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		}
		return result;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type,
			String continuationToken) {
		ArrayList<String> purchases = new ArrayList<String>();
		for (String token : owned.keySet()) {
			purchases.add(purchaseData(token));
		}
		Bundle result = new Bundle();
		result.putInt("RESPONSE_CODE", 0);
		// Type is ignored and only INAPP_PURCHASE_DATA_LIST is sent, unlike the Play Store, which
		// filters by type and adds item and signature lists.
		result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", purchases);
		return result;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return owned.remove(purchaseToken) != null ? 0 : 8;
	}
}
