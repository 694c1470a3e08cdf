// Stand-in for NativeX: a session always opens; a fetched placement is ready and tells
// its listener FETCHED; a ready ad that is shown is logged and ends DISMISSED. redeem hands currency
// to the currency listener, as the network's server would.
package com.nativex.monetization;

import android.app.Activity;
import android.util.Log;

import com.nativex.monetization.business.Balance;
import com.nativex.monetization.communication.RedeemCurrencyData;
import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.enums.NativeXAdPlacement;
import com.nativex.monetization.listeners.CurrencyListenerV2;
import com.nativex.monetization.listeners.OnAdEventV2;
import com.nativex.monetization.listeners.SessionListener;
import com.nativex.monetization.mraid.AdInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class MonetizationManager {
	private static CurrencyListenerV2 currencyListener;
	private static final Map<NativeXAdPlacement, OnAdEventV2> ready = new HashMap<NativeXAdPlacement, OnAdEventV2>();

	public static void createSession(Activity activity, String appId, SessionListener listener) {
		listener.createSessionCompleted(true, true, null);
	}

	public static void setCurrencyListener(CurrencyListenerV2 listener) {
		currencyListener = listener;
	}

	public static void fetchAd(Activity activity, NativeXAdPlacement placement, OnAdEventV2 listener) {
		ready.put(placement, listener);
		listener.onEvent(AdEvent.FETCHED, new AdInfo(placement.toString()), "");
	}

	public static void showAd(Activity activity, NativeXAdPlacement placement) {
		showReadyAd(activity, placement, ready.get(placement));
	}

	public static void showReadyAd(Activity activity, NativeXAdPlacement placement, OnAdEventV2 listener) {
		if (ready.remove(placement) != null) {
			Log.i("NativeX", "shown " + placement);
			listener.onEvent(AdEvent.DISMISSED, new AdInfo(placement.toString()), "");
		}
	}

	public static void redeem(Balance... balances) {
		currencyListener.onRedeem(new RedeemCurrencyData(Arrays.asList(balances)));
	}
}
