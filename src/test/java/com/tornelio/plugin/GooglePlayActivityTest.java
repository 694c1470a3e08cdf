/*
 * Drives GooglePlayActivity under Robolectric. Each test launches it through
 * UnityHostExample.launch, with this instance's fresh billing stub bound in place of the Play
 * Store's. Effects are read back from three places: messages to the game's scripts, logged under
 * the Unity tag; purchases still owned in the stub; and the latest alert dialog. Posted work is
 * flushed with idle() before asserting. Tests play the ad networks' servers by hand, through calls
 * such as redeem and earnTapPoints.
 */
package com.tornelio.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.android.vending.billing.PlayStoreBillingService;
import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.business.Balance;
import com.tapjoy.TapjoyConnect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;

import static com.tornelio.plugin.UnityHostExample.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayActivityTest {
	/**
	 * Same id that ProductList.initProductList puts in nonConsumeList; the tests expect purchases
	 * of it to stay owned while ids like gems_100 are consumed.
	 */
	private static final String NON_CONSUMABLE = "your_nonconsumable_product_id";
	private final Context app = RuntimeEnvironment.getApplication();
	private final PlayStoreBillingService store = new PlayStoreBillingService(app);

	private GooglePlayActivity launch() {
		return UnityHostExample.launch(store);
	}

	/** Whether the game's scripts received a message that starts so. */
	private static boolean sent(String message) {
		// Matches by prefix, so a message's trailing arguments, such as a JSON body, need not be
		// spelled out.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			if (item.msg.startsWith(message)) {
				return true;
			}
		}
		return false;
	}

	private String owned() {
		// The stub lists every owned token's JSON whatever the arguments, so this reads "[]" when
		// nothing is owned; contains checks find a product id inside that JSON.
		return store.getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST").toString();
	}

	private static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no alert has been shown, which rewardDialogsShowANonZeroAmount relies on.
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	private static Intent purchaseResult(int responseCode, String data, String signature) {
		// Builds the result a purchase screen hands back: response code, purchase JSON and
		// signature.
		return new Intent().putExtra("RESPONSE_CODE", responseCode).putExtra("INAPP_PURCHASE_DATA", data)
				.putExtra("INAPP_DATA_SIGNATURE", signature);
	}

	@Test
	public void startAndCheckIapConsumeConsumablesAndKeepNonConsumables() {
		// Launch alone checks owned items: gems_100 is consumed, the non-consumable is kept, and a
		// phone is locked to portrait.
		store.addPurchase("gems_100");
		store.addPurchase(NON_CONSUMABLE);
		GooglePlayActivity activity = launch();
		assertFalse(owned().contains("gems_100"));
		assertTrue(owned().contains(NON_CONSUMABLE));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

		// A purchase that appears after launch is consumed only once CheckIap runs and the looper
		// is idled.
		store.addPurchase("gems_500");
		activity.CheckIap();
		idle();
		assertFalse(owned().contains("gems_500"));
	}

	@Test
	@Config(qualifiers = "sw600dp")
	public void tabletKeepsItsOrientation() {
		// sw600dp gives a smallest width of 600dp, which the activity is expected to leave in
		// unspecified orientation.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, launch().getRequestedOrientation());
	}

	@Test
	public void buyStartsThePurchaseScreenOrRefusesAnOwnedProduct() {
		GooglePlayActivity activity = launch();
		// The id is lowercased before it reaches the store ("Gems_100" becomes sku "gems_100"),
		// and the status stays PENDING until a result arrives.
		activity.CallPurchaseProduct("Gems_100");
		ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1001, screen.requestCode);
		assertEquals("gems_100", screen.intent.getStringExtra("sku"));
		assertEquals(PurchaseStatus.PENDING, activity.GetPurchaseStatus());

		store.addPurchase(NON_CONSUMABLE);
		// The uppercased id is lowercased to match the owned sku, so the stub answers 7; the
		// activity then alerts "already purchased" and sets FAILURE.
		activity.CallPurchaseProduct(NON_CONSUMABLE.toUpperCase());
		assertTrue(alert().contains("already purchased"));
		assertEquals(PurchaseStatus.FAILURE, activity.GetPurchaseStatus());
	}

	@Test
	public void paidPurchaseIsValidatedAndOnlyConsumablesConsumed() {
		GooglePlayActivity activity = launch();
		String data = store.addPurchase("gems_100");
		// RESULT_OK with code 0 and a signature is the success path: the identity and then the
		// validation JSON go to the scripts, and gems_100 is consumed, leaving "[]".
		shadowOf(activity).callOnActivityResult(1001, Activity.RESULT_OK, purchaseResult(0, data, "signature"));
		assertTrue(sent("MithrilRewards.SetIAPIdentity(gems_100)"));
		assertTrue(sent("MithrilRewards.StartIAPValidation({\"purchaseData\""));
		assertEquals("[]", owned());

		// The same path keeps a non-consumable owned.
		shadowOf(activity).callOnActivityResult(1001, Activity.RESULT_OK,
				purchaseResult(0, store.addPurchase(NON_CONSUMABLE), "signature"));
		assertTrue(owned().contains(NON_CONSUMABLE));
	}

	@Test
	public void failedPurchaseResultsSetFailure() {
		GooglePlayActivity activity = launch();
		String data = store.addPurchase("gems_100");
		// Each result fails in one way: a missing signature, or a non-zero response code.
		Intent[] failures = { purchaseResult(0, data, null), purchaseResult(6, data, "signature") };
		for (Intent result : failures) {
			// Resetting to PENDING first shows that each FAILURE comes from this result alone.
			activity.InitPurchase();
			shadowOf(activity).callOnActivityResult(1001, Activity.RESULT_OK, result);
			assertEquals(PurchaseStatus.FAILURE, activity.GetPurchaseStatus());
		}
		activity.InitPurchase();
		// A cancel with code 7 leaves the status PENDING, while code 1, the user leaving without
		// paying, sets FAILURE; no validation starts for any of these results.
		shadowOf(activity).callOnActivityResult(1001, Activity.RESULT_CANCELED, purchaseResult(7, null, null));
		assertEquals(PurchaseStatus.PENDING, activity.GetPurchaseStatus());
		shadowOf(activity).callOnActivityResult(1001, Activity.RESULT_CANCELED, purchaseResult(1, null, null));
		assertEquals(PurchaseStatus.FAILURE, activity.GetPurchaseStatus());
		assertFalse(sent("MithrilRewards.SetIAPIdentity(gems_100)"));
	}

	@Test
	public void purchaseStatusFollowsTheGame() {
		GooglePlayActivity activity = launch();
		// The game's own calls set the status directly, whatever purchase is under way.
		activity.ProvideContent();
		assertEquals(PurchaseStatus.SUCCESS, activity.GetPurchaseStatus());
		activity.UserCanceled();
		assertEquals(PurchaseStatus.FAILURE, activity.GetPurchaseStatus());
		activity.InitPurchase();
		assertEquals(PurchaseStatus.PENDING, activity.GetPurchaseStatus());
	}

	@Test
	public void restoreSendsOwnedNonConsumablesOnly() {
		GooglePlayActivity activity = launch();
		store.addPurchase(NON_CONSUMABLE);
		store.addPurchase("gems_100");
		// Only owned ids on the non-consumable list are sent for restore; gems_100 is owned but
		// skipped.
		activity.GetRestorePurchse();
		idle();
		assertTrue(sent("AdsManager.RestorePurchase(" + NON_CONSUMABLE + ")"));
		assertFalse(sent("AdsManager.RestorePurchase(gems_100)"));
	}

	@Test
	public void adColonyRewardVideoRewards() {
		// The AdColony stub rewards 5 per video, so the message reads amount:network.
		launch().CallAdcolonyRewardVideo();
		idle();
		assertTrue(sent("AdsManager.RewardMithril(5:adcolony)"));
	}

	@Test
	public void nativeXVideoIsReadyOnceFetchedAndCancelsWhenDismissed() {
		GooglePlayActivity activity = launch();
		// NativeX readiness turns true only after initNativeX fetches, because the stub reports
		// FETCHED at once.
		assertFalse(activity.IsReadyAdcolony());
		activity.initNativeX();
		assertTrue(activity.IsReadyAdcolony());
		// The stub shows the fetched ad and ends it DISMISSED, which reaches the scripts as
		// NativeXVideoCancel.
		activity.CallAdcolonyVideo();
		assertTrue(sent("AdsManager.NativeXVideoCancel()"));
	}

	@Test
	public void nativeXCurrencyRewardsOrRebirths() {
		GooglePlayActivity activity = launch();
		activity.initNativeX();
		// The redeemed amounts add up: 3 + 2 gives RewardMithril(5:nativex).
		MonetizationManager.redeem(new Balance("Gold", "3"), new Balance("Gems", "2"));
		assertTrue(sent("AdsManager.RewardMithril(5:nativex)"));

		// With video rebirth on, a Gold balance brings no rebirth; only a balance named Rebirth
		// sends PlayerVideoRebirth.
		activity.GetIsVideoRebirth(true);
		MonetizationManager.redeem(new Balance("Gold", "4"));
		assertFalse(sent("AdsManager.PlayerVideoRebirth()"));
		MonetizationManager.redeem(new Balance("Rebirth", "1"));
		assertTrue(sent("AdsManager.PlayerVideoRebirth()"));
	}

	@Test
	public void tapjoyRewardsEarnedPointsAndSpendsTheBalance() {
		GooglePlayActivity activity = launch();
		// The Tapjoy instance exists only after initAdColony. Earning 7 notifies the activity,
		// which sends a reward of 7, and GetTapJoyPoints then spends the whole balance of 7,
		// leaving 0.
		activity.initAdColony();
		TapjoyConnect.getTapjoyConnectInstance().earnTapPoints(7);
		assertTrue(sent("AdsManager.RewardMithril(7:tapjoy)"));
		activity.GetTapJoyPoints();
		assertEquals("spent 7, 0 left", ShadowLog.getLogsForTag("Tapjoy").get(0).msg);
	}

	@Test
	public void rewardDialogsShowANonZeroAmount() {
		GooglePlayActivity activity = launch();
		// Zero amounts show no dialog; a non-zero amount shows the exact message, naming its
		// network.
		activity.ShowTapjoyDialog(0);
		activity.ShowNativeXDialog(0);
		idle();
		assertNull(alert());
		activity.ShowTapjoyDialog(5);
		idle();
		assertEquals("Congratulations, you have earned 5 mithril from Tapjoy", alert());
		activity.ShowNativeXDialog(3);
		idle();
		assertEquals("Congratulations, you have earned 3 mithril from NativeX", alert());
	}

	@Test
	public void offerWallsAdsAndTrackersReachTheirNetworks() {
		GooglePlayActivity activity = launch();
		// The offer wall is started for a result with request code 879510, and ShowAppUrl(0) opens
		// a view intent.
		activity.CallSponsorPayOfferWall();
		assertEquals(879510, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		activity.ShowAppUrl(0);
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		activity.initAdColony();
		activity.CallTapjoyOfferWall();
		assertEquals("com.tapjoy.OFFERS", shadowOf(activity).getNextStartedActivity().getAction());
		activity.CallFlurryAds();
		activity.CallNativeXAds();
		activity.AppsFlyerTracker();
		activity.AppsflyertackRegistration();
		// get(1) because another Flurry line is logged before the display; likewise AppsFlyer's
		// registration is its second line, with the event name between spaces.
		assertEquals("displayed SW2_ANDROID_REWARD", ShadowLog.getLogsForTag("Flurry").get(1).msg);
		assertEquals("shown Game_Launch", ShadowLog.getLogsForTag("NativeX").get(0).msg);
		assertTrue(ShadowLog.getLogsForTag("AppsFlyer").get(1).msg.contains(" registration "));
	}

	@Test
	public void playServicesReadyWhenInstalledElseErrorDialog() {
		GooglePlayActivity activity = launch();
		// The stub reports Play services missing until the com.google.android.gms package is
		// installed, so the flag is first false and an error dialog shows.
		activity.isGoogleServiceReady();
		idle();
		assertFalse(activity.GooglePlayServiceOk);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		PackageInfo gms = new PackageInfo();
		gms.packageName = "com.google.android.gms";
		shadowOf(app.getPackageManager()).installPackage(gms);
		activity.isGoogleServiceReady();
		idle();
		assertTrue(activity.GooglePlayServiceOk);
	}

	@Test
	public void currentLanguage() {
		GooglePlayActivity activity = launch();
		// Qualifier and expected code per case: Traditional Chinese maps to zh-Hant, French stays
		// fr, and both Simplified Chinese and Italian fall back to en.
		String[][] cases = { { "zh-rTW", "zh-Hant" }, { "zh-rCN", "en" }, { "fr-rFR", "fr" }, { "it-rIT", "en" } };
		for (String[] c : cases) {
			RuntimeEnvironment.setQualifiers(c[0]);
			assertEquals(c[0], c[1], activity.getCurrentLanguage());
		}
	}

	@Test
	public void deviceChecks() {
		GooglePlayActivity activity = launch();
		// Model, CheckDevice result and cursor status per case; a model not matched, such as Nexus
		// 5, gives 0 for both.
		String[][] cases = { { "KFTT", "2", "0" }, { "SHIELD Tablet", "1", "1" }, { "Nexus 5", "0", "0" } };
		for (String[] c : cases) {
			ShadowBuild.setModel(c[0]);
			assertEquals(c[0], Integer.parseInt(c[1]), activity.CheckDevice());
			assertEquals(c[0], Integer.parseInt(c[2]), activity.GetVirtualCursorStatus());
		}
	}

	@Test
	public void androidIdAndMacAddressComeFromTheDevice() {
		// Both values are set on the shadows before launch, and the getters return them unchanged.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("12:34:56:78:9a:bc");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		GooglePlayActivity activity = launch();
		assertEquals("a1b2c3", activity.GetAndroidId());
		assertEquals("12:34:56:78:9a:bc", activity.GetMacAddress());
	}

	@Test
	public void resumeDismissesTheOpenGameDialogAndDestroyUnbindsBilling() {
		GooglePlayActivity activity = launch();
		// onResume leaves the dialog up while OpenGame is false; once it is true, onResume
		// dismisses the dialog and nulls the field.
		activity.androidPlugin.ShowAlertDialog("message");
		AlertDialog dialog = activity.androidPlugin.dialog;
		activity.onResume();
		assertTrue(dialog.isShowing());
		activity.androidPlugin.OpenGame = true;
		activity.onResume();
		assertFalse(dialog.isShowing());
		assertNull(activity.androidPlugin.dialog);

		// onDestroy must unbind the activity's own billing connection from the application.
		activity.onDestroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections()
				.contains(activity.mServiceConn));
	}
}
