/*
 * Replays one session the way Unity drives the plugin and prints each callback Unity receives,
 * interleaved with the Android log. It initializes the networks and shows a toast. Then it runs a
 * banner through request, pause, resume, hide and show, and an interstitial through a plain and a
 * rewarded request, each displayed, before destroying it. Nothing is asserted.
 */
package com.admarvel.unity;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Not a test: plays a game's script, as Unity drives the plugin, and prints what Unity receives beside
 * the ad SDK's log. Robolectric stands in for the device. Run it with mvn test -Dtest=UnityHostExample.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	@Test
	public void playAGame() {
		// The log is routed to System.out before any call, so SDK lines print in order with
		// Unity's.
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Overriding record prints each callback instead of storing it in calls.
		UnityListener unity = new UnityListener() {
			@Override
			void record(String call) {
				System.out.println("Unity received " + call);
			}
		};

		Map<String, String> ids = new HashMap<String, String>();
		ids.put("ADMARVEL", "1234");
		ids.put("FACEBOOK", "5678");
		// SOMEOTHER is no SDK network name, so by UtilsTest it is left out of what the SDK
		// receives.
		ids.put("SOMEOTHER", "9");
		Utils.initialize(activity, ids);
		Utils.showMessage(activity, "Ads are ready");
		System.out.println("Toast shown: " + ShadowToast.getTextOfLatestToast());

		AdmarvelBanner banner = new AdmarvelBanner(activity, unity, "320x50");
		Map<String, Object> targetParams = new HashMap<String, Object>();
		targetParams.put("KEYWORDS", "puzzle");
		banner.requestNewAd(targetParams, "partner-1", "banner-site", 5);
		banner.pause();
		banner.resume();
		banner.hide();
		banner.show();

		AdmarvelInterstitial interstitial = new AdmarvelInterstitial(activity, unity);
		interstitial.requestNewInterstitialAd(null, "partner-1", "interstitial-site");
		interstitial.displayInterstitial();
		interstitial.requestRewardInterstitial(null, "partner-1", "reward-site", Collections.singletonMap("coins", "50"));
		interstitial.displayInterstitial();
		interstitial.destroy();
	}
}
