/*
 * Hosts the native game activity and bridges it to Google Play in-app billing and to several ad,
 * offer-wall and analytics SDKs. Billing goes through an IInAppBillingService bound in onCreate:
 * CallPurchaseProduct launches the buy flow, onActivityResult forwards the signed purchase to
 * Unity and consumes consumable items, and checkHandler and restoreHandler re-read owned purchases
 * to consume or restore them. Ad SDK callbacks from Tapjoy, AdColony and NativeX report rewards to
 * Unity through UnitySendMessage, mostly to AdsManager as "amount:source". Several actions,
 * including dialogs and purchase queries, are posted as messages to Handlers created with the
 * activity, and the purchase outcome is shared through the static PurchaseStatus.
 */
package com.tornelio.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NativeActivity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.appsflyer.AppsFlyerLib;
import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAdType;
import com.flurry.android.FlurryAds;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.communication.RedeemCurrencyData;
import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.enums.NativeXAdPlacement;
import com.nativex.monetization.listeners.CurrencyListenerV2;
import com.nativex.monetization.listeners.OnAdEventV2;
import com.nativex.monetization.listeners.SessionListener;
import com.nativex.monetization.mraid.AdInfo;
import com.sponsorpay.SponsorPay;
import com.sponsorpay.publisher.SponsorPayPublisher;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class GooglePlayActivity extends NativeActivity implements AndroidPlugin.FreyrAdsMethod, AndroidPlugin.FreyrIapMethod,
		TapjoyNotifier, TapjoySpendPointsNotifier, TapjoyEarnedPointsNotifier, AdColonyV4VCListener, FlurryAdListener, SessionListener,
		CurrencyListenerV2, OnAdEventV2

{
	private static final String TAG = "FreyrGames";
	/**
	 * Request code for the SponsorPay offer wall; onActivityResult only reacts to 1001, so results
	 * returned under this code are not handled there.
	 */
	private static final int OFFERWALL_REQUEST_CODE = 879510;
	Context context;
	/**
	 * Read only by getCurrentLanguage; while it is 0, simplified-Chinese locales are reported as
	 * "en".
	 */
	int type = 0;
	private FrameLayout flurry_layout;
	private AdcolonyRewardHandler handlerReward;
	private AdColonyV4VCAd v4vc_ad_Reward;
	/**
	 * Set by createSessionCompleted once a NativeX session succeeds; CallNativeXAds checks it to
	 * decide whether to fetch before showing.
	 */
	private boolean nativeXCanShowAds = false;
	public boolean GooglePlayServiceOk = false;
	private boolean hasGameController = false;

	/**
	 * Assigned by mServiceConn when the bind completes and reset to null on disconnect; every
	 * billing call dereferences it.
	 */
	IInAppBillingService mService;
	/**
	 * True while a NativeX Main_Menu_Screen ad is fetched and not yet dismissed; returned by
	 * IsReadyAdcolony.
	 */
	boolean IsVideoRebirth = false;
	/**
	 * Set from Unity through GetIsVideoRebirth; switches onRedeem from summing currency to looking
	 * for a "Rebirth" balance.
	 */
	boolean IsRebirth = false;

	/**
	 * Play billing response codes compared against RESPONSE_CODE values in CallPurchaseProduct and
	 * onActivityResult.
	 */
	private final int BILLING_RESPONSE_RESULT_OK = 0;
	private final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	private final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	private final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
	private final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
	private final int BILLING_RESPONSE_RESULT_ERROR = 6;
	private final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
	private final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	/**
	 * Every SKU counts as consumable unless ProductList.nonConsumeList contains it, so an unknown
	 * SKU is consumed after purchase rather than restored.
	 */
	public boolean CheckIfConsume(String sku) {
		if (ProductList.nonConsumeList.contains(sku)) {
			return false;
		} else {
			return true;
		}
	}

	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
		}
	};

	AndroidPlugin androidPlugin;
	AdsController adsController;
	/**
	 * Created without a looper, so it runs on the thread that builds the activity; queries Play
	 * services availability, sets GooglePlayServiceOk only on SUCCESS, and otherwise shows the
	 * recoverable-error dialog or a toast.
	 */
	Handler googlePlayhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int statusCode = GooglePlayServicesUtil
					.isGooglePlayServicesAvailable(GooglePlayActivity.this);
			if (statusCode == ConnectionResult.SUCCESS) {
				GooglePlayServiceOk = true;
			} else if (GooglePlayServicesUtil
					.isUserRecoverableError(statusCode)) {
				Dialog dialog = GooglePlayServicesUtil.getErrorDialog(
						statusCode, GooglePlayActivity.this, 0);
				dialog.show();
			} else {
				Toast.makeText(GooglePlayActivity.this,
						"Unrecoverable Play Services error", Toast.LENGTH_SHORT)
						.show();
			}
		}
	};

	public void isGoogleServiceReady() {
		googlePlayhandler.sendMessage(new Message());
	}

	/**
	 * Consumes every owned consumable purchase; the 3 passed to getPurchases and consumePurchase
	 * is the billing API version used for every call in this class.
	 */
	Handler checkHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// If mService is still null because the bind has not finished, the call throws, the
			// catch prints the trace, and nothing is consumed on that pass.
			try {
				Bundle ownedItems = mService.getPurchases(3,
						context.getPackageName(), "inapp", null);
				int response = ownedItems.getInt("RESPONSE_CODE");
				if (response == 0) {
					ArrayList<String> purchaseDataList = ownedItems
							.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

					if (purchaseDataList != null) {
						for (int i = 0; i < purchaseDataList.size(); ++i) {
							if (purchaseDataList != null) {

								String purchaseData = purchaseDataList.get(i);
								JSONObject obj = new JSONObject(purchaseData);

								String token = obj.getString("purchaseToken");
								String sku = obj.getString("productId");
								// Non-consumables are left owned so restoreHandler can report them
								// later.
								if (CheckIfConsume(sku)) {
									mService.consumePurchase(3,
											context.getPackageName(),
											token);

								}

							}

						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * Reports each owned non-consumable SKU to Unity's AdsManager.RestorePurchase; consumable SKUs
	 * are skipped.
	 */
	Handler restoreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				Bundle ownedItems = mService.getPurchases(3,
						context.getPackageName(), "inapp", null);
				int response = ownedItems.getInt("RESPONSE_CODE");
				if (response == 0) {
					ArrayList<String> purchaseDataList = ownedItems
							.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

					if (purchaseDataList != null) {
						for (int i = 0; i < purchaseDataList.size(); ++i) {
							if (purchaseDataList != null) {
								String purchaseData = purchaseDataList.get(i);
								JSONObject obj = new JSONObject(purchaseData);
								// fails on purchases without a token
								obj.getString("purchaseToken");
								String sku = obj.getString("productId");
								if (!CheckIfConsume(sku)) {
									UnityPlayer
											.UnitySendMessage("AdsManager", "RestorePurchase", sku);
								}

							}

						}

					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Handles the buy intent launched with request code 1001; a missing RESPONSE_CODE extra reads
	 * as 0, the OK code.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1001) {
			int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

			if (resultCode == Activity.RESULT_OK) {
				if (responseCode == BILLING_RESPONSE_RESULT_OK) {
					if (purchaseData != null && dataSignature != null) {

						try {
							JSONObject jo = new JSONObject(purchaseData);
							String sku = jo.getString("productId");

							String token = jo.getString("purchaseToken");
							// Wraps the raw purchase JSON and its signature, for example
							// {"purchaseData":"...","dataSignature":"..."}, so Unity's
							// MithrilRewards can validate the purchase after SetIAPIdentity has
							// named the SKU.
							JSONObject jo2 = new JSONObject();
							jo2.put("purchaseData", purchaseData);
							jo2.put("dataSignature", dataSignature);
							String objdata = jo2.toString();
							UnityPlayer.UnitySendMessage("MithrilRewards", "SetIAPIdentity", sku);
							UnityPlayer.UnitySendMessage("MithrilRewards", "StartIAPValidation", objdata);
							// Consuming only consumable SKUs keeps non-consumables owned so they
							// remain restorable.
							if (CheckIfConsume(sku)) {
								mService.consumePurchase(3, getPackageName(),
										token);
							}
						} catch (Exception e) {
							e.printStackTrace();
							PurchaseStatus.FailurePurchaseStatus();
						}

					} else {
						PurchaseStatus.FailurePurchaseStatus();
					}
				} else {
					PurchaseStatus.FailurePurchaseStatus();
				}
			}
			// A cancel result that carries ITEM_ALREADY_OWNED sets no failure here; any other
			// cancel marks the purchase failed.
			if (resultCode == Activity.RESULT_CANCELED
					&& responseCode != BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED) {

				if (responseCode == BILLING_RESPONSE_RESULT_USER_CANCELED) {
					PurchaseStatus.FailurePurchaseStatus();
				} else {
					PurchaseStatus.FailurePurchaseStatus();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		androidPlugin = new AndroidPlugin(context);

		adsController = new AdsController();
		flurry_layout = new FrameLayout(this);
		PurchaseStatus.InitPurchaseStatus();

		ProductList.initProductList();
		Intent serviceIntent = new Intent(
				"com.android.vending.billing.InAppBillingService.BIND");
		// Restricting the intent to the Play Store package makes bindService reach that package's
		// billing service.
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);

		// Flurry listener
		FlurryAds.setAdListener(this);

		Map<String, String> map = new HashMap<String, String>();
		map.put("udid", androidPlugin.getAndroidId());

		FlurryAds.setUserCookies(map);

		AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_DEV_KEY");

		// Bound to the current (main) looper so AdColony ads are shown from that thread when
		// CallAdcolonyRewardVideo posts a message.
		handlerReward = new AdcolonyRewardHandler(Looper.myLooper());

		AdColony.configure(this, "1.0", // app version
				"YOUR_ADCOLONY_APP_ID", // app ID
				"YOUR_ADCOLONY_ZONE_ID"); // reward zone ID
		// Phones are locked to portrait; tablets keep the orientation declared for the activity.
		if (!AdColony.isTablet()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		AdColony.addV4VCListener(this);

		checkHandler.sendMessage(new Message());

	}

	protected void onResume() {
		super.onResume();
		// When the plugin reports OpenGame, a dialog it left open is closed on return to the
		// activity.
		if (androidPlugin.OpenGame && androidPlugin.dialog != null) {
			androidPlugin.dialog.dismiss();
			androidPlugin.dialog = null;
		}
		try {
			SponsorPay.start("YOUR_SPONSORPAY_APP_ID", GetAndroidId(), "YOUR_SPONSORPAY_SECURITY_TOKEN", this);
		} catch (RuntimeException e) {
			// SponsorPay could not be started; the offer wall stays unavailable
		}
	}

	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	protected void onDestroy() {
		super.onDestroy();

		if (mServiceConn != null) {
			unbindService(mServiceConn);
		}
	}

	public String GetAndroidId() {
		return androidPlugin.getAndroidId();
	}

	/**
	 * Each message builds a fresh AdColonyV4VCAd for the reward zone and shows it only if it is
	 * ready; otherwise the request does nothing and no reward callback follows.
	 */
	private class AdcolonyRewardHandler extends Handler {

		public AdcolonyRewardHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			v4vc_ad_Reward = new AdColonyV4VCAd("YOUR_ADCOLONY_ZONE_ID");
			if (v4vc_ad_Reward.isReady()) {
				v4vc_ad_Reward.show();
			}
		}
	}

	/**
	 * Expects msg.obj to hold the earned amount as text, as ShowTapjoyDialog supplies; the OK
	 * button only closes the dialog.
	 */
	private Handler tapjoyhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String point = msg.obj.toString();
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("Congratulations, you have earned " + point
					+ " mithril from Tapjoy");
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			builder.create().show();
		}
	};

	/**
	 * Same dialog as tapjoyhandler but names NativeX; fed by ShowNativeXDialog.
	 */
	private Handler nativexhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String point = msg.obj.toString();
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("Congratulations, you have earned " + point
					+ " mithril from NativeX");
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			builder.create().show();
		}
	};

	/**
	 * If no ad is ready, a fullscreen fetch into flurry_layout is started and display is attempted
	 * straight away without waiting for it.
	 */
	public void CallFlurryAds() {
		if (!FlurryAds.isAdReady("SW2_ANDROID_REWARD")) {
			FlurryAds.fetchAd(context, "SW2_ANDROID_REWARD", flurry_layout,
					FlurryAdSize.FULLSCREEN);
		}
		FlurryAds.displayAd(context, "SW2_ANDROID_REWARD", flurry_layout);
	}

	public void CallTapjoyOfferWall() {
		TapjoyConnect.getTapjoyConnectInstance().showOffers();
	}

	/**
	 * getTapPoints answers asynchronously through getUpdatePoints or getUpdatePointsFailed.
	 */
	public void GetTapJoyPoints() {
		if (TapjoyConnect.getTapjoyConnectInstance() != null) {
			// Call to get the currency data
			TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
		}
	}

	public void CallSponsorPayOfferWall() {
		Intent offerWallIntent = SponsorPayPublisher
				.getIntentForOfferWallActivity(context, true);
		startActivityForResult(offerWallIntent, OFFERWALL_REQUEST_CODE);
	}

	/**
	 * Shows the NativeX Main_Menu_Screen ad if one is ready, with this activity as listener, so
	 * its events arrive in onEvent.
	 */
	public void CallAdcolonyVideo() {
		MonetizationManager.showReadyAd(this, NativeXAdPlacement.Main_Menu_Screen, this);
	}

	public void CallAdcolonyRewardVideo() {
		handlerReward.sendEmptyMessage(0);
	}

	/**
	 * Without a session the fetch is started and showAd is called at once, so the show does not
	 * wait for the fetch to finish.
	 */
	public void CallNativeXAds() {
		if (nativeXCanShowAds) {
			MonetizationManager.showAd(this, NativeXAdPlacement.Game_Launch);
		} else {
			MonetizationManager.fetchAd(this, NativeXAdPlacement.Game_Launch, this);
			MonetizationManager.showAd(this, NativeXAdPlacement.Game_Launch);
		}
	}

	public void InitAds() {

	}

	public boolean OpenAds() {
		return false;
	}

	/**
	 * Zero is ignored; for 25 the dialog reads "Congratulations, you have earned 25 mithril from
	 * Tapjoy".
	 */
	public void ShowTapjoyDialog(int num) {
		if (num != 0) {
			Message msg = new Message();
			msg.obj = num + "";
			tapjoyhandler.sendMessage(msg);
		}
	}

	public void ShowNativeXDialog(int num) {
		if (num != 0) {
			Message msg = new Message();
			msg.obj = num + "";
			nativexhandler.sendMessage(msg);
		}
	}

	public void AppsFlyerTracker() {
		AppsFlyerLib.sendTracking(this.getApplicationContext());

	}

	public void AppsflyertackRegistration() {

		AppsFlyerLib.sendTrackingWithEvent(getApplicationContext(),
				"registration", "");
	}

	@Override
	public void getSpendPointsResponse(String currencyName, int pointTotal) {

	}

	@Override
	public void getSpendPointsResponseFailed(String error) {

	}

	/**
	 * Spends the whole reported balance, for example 40 points, so each poll drains the Tapjoy
	 * account; the result goes to getSpendPointsResponse.
	 */
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(pointTotal, this);
	}

	@Override
	public void getUpdatePointsFailed(String error) {

	}

	@Override
	public void earnedTapPoints(int amount) {
		// Sends Unity a string such as "50:tapjoy".
		UnityPlayer.UnitySendMessage("AdsManager", "RewardMithril", amount + ":" + "tapjoy");

	}


	@Override
	public void onEvent(AdEvent event, AdInfo adInfo, String message) {
		//do something on different callback events
		switch (event) {
			// Only the Main_Menu_Screen placement drives IsVideoRebirth; events for other
			// placements fall through.
			case FETCHED:

				if (adInfo.getPlacement().equals(NativeXAdPlacement.Main_Menu_Screen.toString())) {
					if (IsVideoRebirth == false) {
						IsVideoRebirth = true;
					}
				}
				break;

			case DISMISSED:

				if (adInfo.getPlacement().equals(NativeXAdPlacement.Main_Menu_Screen.toString())) {
					IsVideoRebirth = false;
					UnityPlayer.UnitySendMessage("AdsManager", "NativeXVideoCancel", "");
					// Immediately fetches the next Main_Menu_Screen ad, which sets IsVideoRebirth
					// again when FETCHED arrives.
					MonetizationManager.fetchAd(GooglePlayActivity.this, NativeXAdPlacement.Main_Menu_Screen, this);

				}
				break;

			case ERROR:
				System.out.println("Error: " + message);
				break;
			default:
				break;
		}

	}

	@Override
	public boolean shouldDisplayAd(String adSpace, FlurryAdType flurryAdType) {
		return true;
	}

	@Override
	public void spaceDidReceiveAd(String adSpace) {

	}

	@Override
	public void onRendered(String adSpace) {

	}

	@Override
	public void onVideoCompleted(String adSpace) {

	}

	@Override
	public void onAdClosed(String adSpace) {

	}

	@Override
	public void spaceDidFailToReceiveAd(String adSpace) {

	}

	@Override
	public void onRenderFailed(String adSpace) {

	}

	@Override
	public void onAdOpened(String adSpace) {

	}

	@Override
	public void onAdClicked(String adSpace) {

	}

	@Override
	public void onApplicationExit(String adSpace) {

	}

	@Override
	public void onAdColonyV4VCReward(AdColonyV4VCReward reward) {
		if (reward.success()) {
			UnityPlayer.UnitySendMessage("AdsManager", "RewardMithril", reward.amount() + ":" + "adcolony");

		}
	}

	@Override
	public void onRedeem(RedeemCurrencyData info) {
		// addgold is an int, so the compound += truncates after each addition: balances "10.5" and
		// "4.7" give (int)10.5 = 10, then (int)14.7 = 14.
		int addgold = 0;
		String amount;
		String placename;
		if (IsRebirth == false) {
			int size = info.getBalances().size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					amount = info.getBalances().get(i).getAmount();
					addgold += Double.parseDouble(amount);
				}
			}
			// Balances are cleared after reading in both branches.
			info.getBalances().clear();

			if (addgold > 0)
				UnityPlayer.UnitySendMessage("AdsManager", "RewardMithril", addgold + ":" + "nativex");
		} else {
			int size = info.getBalances().size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					amount = info.getBalances().get(i).getAmount();
					addgold = (int) Double.parseDouble(amount);
					placename = info.getBalances().get(i).getDisplayName();
					// Only the first positive balance named "Rebirth" triggers PlayerVideoRebirth,
					// and it also resets IsRebirth so later redeems sum currency again.
					if (addgold > 0 && placename.equals("Rebirth")) {
						UnityPlayer.UnitySendMessage("AdsManager", "PlayerVideoRebirth", "");
						IsRebirth = false;
						break;
					}
				}
			}

			info.getBalances().clear();
		}
	}

	public void GetIsVideoRebirth(boolean videorebirth) {
		IsRebirth = videorebirth;

	}

	public boolean IsReadyAdcolony() {
		return IsVideoRebirth;
	}

	@Override
	public void createSessionCompleted(boolean success, boolean isOfferWallEnabled, String errorMessage) {
		// On success both placements are prefetched and the flag lets CallNativeXAds show without
		// fetching first; on failure nothing changes.
		if (success) {
			MonetizationManager.fetchAd(this, NativeXAdPlacement.Game_Launch, this);

			MonetizationManager.fetchAd(this, NativeXAdPlacement.Main_Menu_Screen, this);
			nativeXCanShowAds = true;
		}
	}

	/**
	 * 在此处理内购买的接口
	 * */
	@Override
	public void CallPurchaseProduct(String productId) {
		// Resets the shared purchase status before the attempt; the product id is lower-cased
		// first, so "Gem_Pack" is requested as "gem_pack".
		InitPurchase();
		String s = productId.toLowerCase();
		try {
			Bundle buyIntentBundle = mService.getBuyIntent(3,
					getPackageName(), s, "inapp", null);

			int responseCode = buyIntentBundle.getInt("RESPONSE_CODE", 0);

			// Billing-unavailable and already-owned codes show an alert and mark failure; any
			// other code goes on to launch the buy intent.
			if (responseCode == BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE) {
				androidPlugin
						.ShowAlertDialog("The Market billing service is not available at this time. "
								+ "You can continue to use this app but you won't be able to make purchases.");

				PurchaseStatus.FailurePurchaseStatus();

			} else if (responseCode == BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED) {

				androidPlugin
						.ShowAlertDialog("You have already purchased this item ,please press restore button!");
				PurchaseStatus.FailurePurchaseStatus();
			} else {
				PendingIntent pendingIntent = buyIntentBundle
						.getParcelable("BUY_INTENT");
				// Uses request code 1001, the code onActivityResult checks; any exception here is
				// only printed, leaving the status as InitPurchase set it.
				startIntentSenderForResult(
						pendingIntent.getIntentSender(), 1001,
						new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public int GetPurchaseStatus() {
		return PurchaseStatus.getPurchaseStatus();
	}

	public void InitPurchase() {
		PurchaseStatus.InitPurchaseStatus();
	}

	public void DoPurchase() {
		PurchaseStatus.SuccessPurchaseStatus();
	}

	public void FailPurchase() {
		PurchaseStatus.FailurePurchaseStatus();
	}

	public void CheckIap() {
		checkHandler.sendMessage(new Message());
	}

	public void GetRestorePurchse() {
		restoreHandler.sendMessage(new Message());
	}

	public void ProvideContent() {
		DoPurchase();// 内购完成
	}

	public void UserCanceled() {
		FailPurchase();// 内购取消
	}

	public String getCurrentLanguage() {
		Locale locale = this.context.getResources().getConfiguration().locale;
		String localeStr = locale.getLanguage().toLowerCase();
		// Traditional-Chinese regions map to "zh-Hant", so zh_TW gives "zh-Hant" and zh_CN gives
		// "en" while type is 0; other listed languages keep their two-letter code and anything
		// else becomes "en".
		if (localeStr.startsWith("zh")) {
			// 进行判断是简繁
			String country = locale.getCountry();
			if (country.equals("HK") || country.equals("TW")
					|| country.equals("MO")) {
				localeStr = "zh-Hant";
			} else {
				if (type == 0) {
					localeStr = "en";
				} else {
					localeStr = "zh-Hans";
				}
			}
		} else if (localeStr.startsWith("fr")) {
			localeStr = "fr";
		} else if (localeStr.startsWith("de")) {
			localeStr = "de";
		} else if (localeStr.startsWith("es")) {
			localeStr = "es";
		} else if (localeStr.startsWith("ko")) {
			localeStr = "ko";
		} else if (localeStr.startsWith("ja")) {
			localeStr = "ja";
		} else {
			localeStr = "en";
		}

		return localeStr;
	}

	/**
	 * Returns 2 for the exact model "kftt", 1 for any model containing "shield", else 0;
	 * lower-casing with Locale.US keeps the comparison independent of the device locale.
	 */
	public int CheckDevice() {
		String curDevice = Build.MODEL;
		curDevice = curDevice.toLowerCase(Locale.US);
		if ("kftt".equals(curDevice)) {
			return 2;
		}
		if (curDevice.indexOf("shield") != -1) {
			return 1;
		}
		return 0;
	}

	public boolean isCheckNvsyscaps() {
		return true;
	}

	public int GetVersionType() {
		return 0;
	}

	public void ShowAppUrl(int type) {
		// Every type value takes the default branch.
		switch (type) {
			default:
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(""));
				context.startActivity(intent);
				break;
		}
	}

	public String GetMacAddress() {
		return androidPlugin.GetMacAddress();
	}

	/**
	 * Same "shield" model test as CheckDevice, returning 1 for those models and 0 otherwise.
	 */
	public int GetVirtualCursorStatus() {
		String curDevice = Build.MODEL;
		curDevice = curDevice.toLowerCase(Locale.US);
		if (curDevice.indexOf("shield") != -1) {
			return 1;
		}
		return 0;
	}

	public void initNativeX() {
		// Session creation and listener setup are posted to the UI thread; the session result
		// arrives in createSessionCompleted.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String googleAppId = "YOUR_NATIVEX_APP_ID";
				MonetizationManager.createSession(GooglePlayActivity.this, googleAppId, GooglePlayActivity.this);

				//activate the currency listener in order for the SDK to call method onRedeem to communicate available currency.
				MonetizationManager.setCurrencyListener(GooglePlayActivity.this);
			}
		});
	}

	public void initAdColony() {
		// Despite its name, requests the Tapjoy connection and registers this activity so earned
		// points arrive in earnedTapPoints.
		TapjoyConnect.requestTapjoyConnect(this, "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(this);
	}

	public void initAppsFlyer() {

	}

	public void initChartboost() {

	}

}
