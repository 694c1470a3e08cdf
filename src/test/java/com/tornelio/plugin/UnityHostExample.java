/*
 * Plays the Unity host: launch binds a billing stub in place of the Play Store's and starts
 * GooglePlayActivity, and run calls the public methods named in the calls system property, as the
 * game's scripts would. Calls are "name arg ..." separated by semicolons. After each call the
 * looper is drained and any purchase screen is answered as canceled.
 */
package com.tornelio.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.PlayStoreBillingService;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/** The host's part: launches the activity and makes the calls in -Dcalls by name, as the game's scripts do. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	/** Registers store as the Play Store's billing service, then launches the activity. */
	static GooglePlayActivity launch(PlayStoreBillingService store) {
		Application app = RuntimeEnvironment.getApplication();
		// Any bindService with this intent receives the given store as its binder.
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND")
				.setPackage("com.android.vending");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", "InAppBillingService"), store);
		GooglePlayActivity activity = Robolectric.buildActivity(GooglePlayActivity.class)
				.create().start().resume().get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		GooglePlayActivity activity = launch(new PlayStoreBillingService(RuntimeEnvironment.getApplication()));
		// With no property set, "" yields one empty call, which matches no method name, so nothing
		// runs.
		for (String call : System.getProperty("calls", "").split(";")) {
			String[] words = call.trim().split(" +");
			for (Method method : GooglePlayActivity.class.getMethods()) {
				Class<?>[] types = method.getParameterTypes();
				// Methods match by name and argument count, so each same-named overload with that
				// count is invoked.
				if (!method.getName().equals(words[0]) || types.length != words.length - 1) {
					continue;
				}
				Object[] args = new Object[types.length];
				for (int i = 0; i < args.length; i++) {
					// Integer.valueOf throws on a non-number; Boolean.valueOf gives false for
					// anything but "true" in any case; other types get the raw word.
					args[i] = types[i] == int.class ? Integer.valueOf(words[i + 1])
							: types[i] == boolean.class ? Boolean.valueOf(words[i + 1]) : words[i + 1];
				}
				Object result = method.invoke(activity, args);
				idle();
				ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
				// 1001 is the purchase screen's request code.
				if (screen != null && screen.requestCode == 1001) {
					// the unpaid store: the user leaves the purchase screen without paying
					shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_CANCELED,
							new Intent().putExtra("RESPONSE_CODE", 1));
				}
				System.out.println(call.trim() + " -> " + (method.getReturnType() == void.class ? "done" : result));
			}
		}
	}
}
