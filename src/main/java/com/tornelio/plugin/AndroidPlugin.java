/*
 * Reads the device's secure Android ID and Wi-Fi MAC address through the given Context, and shows
 * a one-button message dialog; that dialog and an OpenGame flag are public fields for the host to
 * read.
 */
package com.tornelio.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

public class AndroidPlugin {
	public interface FreyrAdsMethod {
	}

	public interface FreyrIapMethod {
		void CallPurchaseProduct(String productId);
	}

	private Context context;
	public AlertDialog dialog;
	public boolean OpenGame = false;

	public AndroidPlugin(Context context) {
		this.context = context;
	}

	public String getAndroidId() {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public String GetMacAddress() {
		WifiManager wifi = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	/**
	 * Casts the context to Activity, so any other Context throws ClassCastException; the dialog is
	 * built, stored and shown on the UI thread.
	 */
	public void ShowAlertDialog(final String message) {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog = new AlertDialog.Builder(context).setMessage(message)
						.setPositiveButton("OK", null).create();
				dialog.show();
			}
		});
	}
}
