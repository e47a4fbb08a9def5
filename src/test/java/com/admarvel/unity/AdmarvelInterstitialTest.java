/*
 * Robolectric tests for AdmarvelInterstitial. Each test wraps an Activity and a recording
 * UnityListener, requests through the plugin, and checks what Unity heard and what the stub SDK
 * logged. The plugin's AdMarvelInterstitialAds is read from its private field, and from it the
 * listeners the plugin installed. This lets click, close, activity launch and video events, which
 * the stub never fires itself, be played by hand.
 */
package com.admarvel.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.admarvel.android.ads.AdMarvelActivity;
import com.admarvel.android.ads.AdMarvelInterstitialAds;
import com.admarvel.android.ads.AdMarvelUtils;
import com.admarvel.android.ads.AdMarvelVideoEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdmarvelInterstitialTest {

	private Activity activity;
	private UnityListener unity;
	private AdmarvelInterstitial interstitial;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		unity = new UnityListener();
		interstitial = new AdmarvelInterstitial(activity, unity);
	}

	@Test
	public void requestForwardsTheAdsEventsToUnity() throws Exception {
		interstitial.requestNewInterstitialAd(null, "partner", "site");
		assertTrue(UtilsTest.sdkLog().contains("params={ADM_UNITY_PLUGIN_VER=2.8.0} partnerId=partner siteId=site"));

		AdMarvelInterstitialAds ads = UnityListener.field(interstitial, "adMarvelInterstitialAds");
		AdMarvelInterstitialAds.AdMarvelInterstitialAdListener sdkListener = UnityListener.field(ads, "listener");
		AdMarvelActivity launched = Robolectric.buildActivity(AdMarvelActivity.class).setup().get();
		sdkListener.onClickInterstitialAd("http://click", ads);
		// By the asserts below, the launched activity must be finishing once these three events
		// are handled, and Unity hears only its class name.
		sdkListener.onAdmarvelActivityLaunched(launched, ads);
		sdkListener.onCloseInterstitialAd(ads);
		AdMarvelVideoEventListener videoListener = UnityListener.field(ads, "videoEventListener");
		videoListener.onAudioStart();
		videoListener.onAudioStop();
		videoListener.onAdMarvelVideoEvent(AdMarvelUtils.AdMarvelVideoEvents.STARTED, Collections.singletonMap("eventName", "go"));
		videoListener.onAdMarvelVideoEvent(AdMarvelUtils.AdMarvelVideoEvents.FINISHED, null);

		assertTrue(launched.isFinishing());
		// The click URL is logged under the lowercase tag "admarvel", which sdkLog's "AdMarvel"
		// tag does not match, and Unity's onClickInterstitialAd carries no URL.
		assertEquals("InterstitialClickUrl: http://click", ShadowLog.getLogsForTag("admarvel").get(0).msg);
		assertEquals(Arrays.asList("onRequestInterstitialAd", "onReceiveInterstitialAd", "onClickInterstitialAd",
				"onAdmarvelActivityLaunched:AdMarvelActivity", "onCloseInterstitialAd", "onAudioStart", "onAudioStop",
				"onAdMarvelVideoEvent:STARTED|eventName|go", "onAdMarvelVideoEvent:FINISHED|null"), unity.calls);
	}

	@Test
	public void aFailedRequestReachesUnityAsOneString() {
		Map<String, Object> targetParams = new HashMap<String, Object>();
		// An empty site id makes the stub fail with code 1 and NO_SITE_ID. The plugin is expected
		// to join code and reason into one string for Unity, and still put its version into the
		// caller's map.
		interstitial.requestNewInterstitialAd(targetParams, "partner", "");
		assertEquals("2.8.0", targetParams.get("ADM_UNITY_PLUGIN_VER"));
		assertEquals(Arrays.asList("onRequestInterstitialAd",
				"onFailedToReceiveInterstitialAd:errorCode: 1 errorReason: NO_SITE_ID"), unity.calls);
	}

	@Test
	public void aRewardedAdHandsUnityItsRewardWhenDisplayed() {
		// The reward params travel with the received ad and come back on display: Unity gets
		// onReward after onInterstitialDisplayed, and its text is "AdMarvelReward" followed by the
		// map, here {coins=5}.
		interstitial.requestRewardInterstitial(null, "partner", "site", Collections.singletonMap("coins", "5"));
		interstitial.displayInterstitial();
		assertTrue(UtilsTest.sdkLog().contains("params={ADM_UNITY_PLUGIN_VER=2.8.0} partnerId=partner siteId=site rewardParams={coins=5}"));
		assertEquals(Arrays.asList("onRequestInterstitialAd", "onReceiveInterstitialAd", "onInterstitialDisplayed",
				"onReward:AdMarvelReward{coins=5}"), unity.calls);
	}

	@Test
	public void displayShowsOnlyAReceivedAdWithItsNetwork() {
		// A display before any request has no ad, so it must neither throw nor tell Unity. After
		// the request, calls 0 and 1 are the request and the receive, so index 2 is the display.
		// The log shows that ADMARVEL, the network reported with the received ad, was passed to
		// display.
		interstitial.displayInterstitial();
		interstitial.requestNewInterstitialAd(null, "partner", "site");
		assertFalse(unity.calls.contains("onInterstitialDisplayed"));
		interstitial.displayInterstitial();
		assertEquals("onInterstitialDisplayed", unity.calls.get(2));
		assertTrue(UtilsTest.sdkLog().contains("displayInterstitial from ADMARVEL"));
	}

	@Test
	public void withNoUnityListenerTheEventsAreDropped() throws Exception {
		// The ads object is read before any request, so the plugin is expected to create it in its
		// constructor. With a null Unity listener, every event and the rewarded requests, one with
		// null reward params, must run without throwing.
		interstitial = new AdmarvelInterstitial(activity, null);
		AdMarvelInterstitialAds ads = UnityListener.field(interstitial, "adMarvelInterstitialAds");
		interstitial.requestNewInterstitialAd(null, "partner", "site");
		interstitial.displayInterstitial();
		for (int request = 0; request < 2; request++) {
			AdMarvelVideoEventListener videoListener = UnityListener.field(ads, "videoEventListener");
			videoListener.onAudioStart();
			videoListener.onAudioStop();
			videoListener.onAdMarvelVideoEvent(AdMarvelUtils.AdMarvelVideoEvents.STARTED, null);
			interstitial.requestRewardInterstitial(null, "partner", "site", null);
		}
		assertTrue(UtilsTest.sdkLog().contains("displayInterstitial from ADMARVEL"));
	}

	@Test
	public void destroyUninitializesTheSdk() {
		// Destroying one interstitial is expected to uninitialize the whole SDK, as the log line
		// shows.
		interstitial.destroy();
		assertTrue(UtilsTest.sdkLog().contains("SDK uninitialized"));
	}

	@Test
	public void settingsPassThroughToTheSdk() {
		// The stub keeps these values, so reading them back shows the setters reached the SDK
		// object.
		interstitial.setAdMarvelBackgroundColor(0x123456);
		interstitial.setEnableClickRedirect(true);
		assertEquals(0x123456, interstitial.getAdMarvelBackgroundColor());
		assertTrue(interstitial.getEnableClickRedirect());
	}
}
