/*
 * Robolectric tests for AdmarvelBanner. Each test builds a real Activity and lets the banner add
 * an AdMarvelView to its content. A recording UnityListener captures what reaches Unity, and
 * UtilsTest.sdkLog reads what the stub SDK logged. UnityListener.field pulls the listeners the
 * banner gave the view out of its private fields, so expand, close, click and video events, which
 * the stub never fires itself, can be played by hand. Expected strings follow UnityListener's
 * "name" or "name:argument" form.
 */
package com.admarvel.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.admarvel.android.ads.AdMarvelUtils;
import com.admarvel.android.ads.AdMarvelVideoEventListener;
import com.admarvel.android.ads.AdMarvelView;
import com.admarvel.android.ads.internal.util.Logging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdmarvelBannerTest {

	private Activity activity;
	private UnityListener unity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		unity = new UnityListener();
		// Several assertions search the SDK log through UtilsTest.sdkLog, so each test starts with
		// SDK logging switched on.
		AdMarvelUtils.enableLogging(true);
	}

	/** The banner's view in the Activity's content, or null. */
	private AdMarvelView bannerView() {
		// Only direct children of android.R.id.content are searched and the first AdMarvelView
		// wins, so these tests pass only if the banner adds its view straight to the content.
		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof AdMarvelView) {
				return (AdMarvelView) content.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * A fresh AdmarvelBanner is built on every call with size "320x50" and null target params, so
	 * a test that requests twice must remove the earlier view, or bannerView keeps returning it.
	 */
	private AdMarvelView requestedBanner(String siteId, int position) {
		new AdmarvelBanner(activity, unity, "320x50").requestNewAd(null, "partner", siteId, position);
		return bannerView();
	}

	@Test
	public void createsAViewOfTheParsedSize() {
		AdMarvelView view = requestedBanner("site", 1);
		// With UNSPECIFIED specs, the stub's onMeasure keeps its ad size, so 320 by 50 shows that
		// "320x50" was split into width and height.
		view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		assertEquals(320, view.getMeasuredWidth());
		assertEquals(50, view.getMeasuredHeight());
	}

	@Test
	public void aSizeThatDoesNotParseLeavesEveryCallHarmless() {
		// "big" has no width and height to parse, and every later call is expected to do nothing:
		// no view is added, Unity hears nothing, and no lifecycle call reaches a view.
		AdmarvelBanner banner = new AdmarvelBanner(activity, unity, "big");
		banner.requestNewAd(null, "partner", "site", 5);
		banner.start();
		banner.resume();
		banner.pause();
		banner.hide();
		banner.show();
		banner.destroy();
		assertNull(bannerView());
		assertTrue(unity.calls.isEmpty());
		// The trailing space matches any of the stub's "AdMarvelView start", "resume", "pause" or
		// "cleanup" messages in one check.
		assertFalse(UtilsTest.sdkLog().contains("AdMarvelView "));
	}

	@Test
	public void requestAddsTheViewAndForwardsItsEventsToUnity() throws Exception {
		AdMarvelView view = requestedBanner("site", 5);

		// Position 5 is expected to give a full-width, content-high bar at bottom centre.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, params.gravity);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params.height);
		// The target params were null, yet the SDK receives a map holding only
		// ADM_UNITY_PLUGIN_VER, so the plugin is expected to supply its version on its own.
		assertTrue(UtilsTest.sdkLog().contains("params={ADM_UNITY_PLUGIN_VER=2.8.0} partnerId=partner siteId=site"));

		AdMarvelView.AdMarvelViewListener sdkListener = UnityListener.field(view, "listener");
		sdkListener.onExpand(view);
		sdkListener.onClose(view);
		sdkListener.onClickAd(view, "http://click");
		AdMarvelVideoEventListener videoListener = UnityListener.field(view, "videoEventListener");
		videoListener.onAudioStart();
		videoListener.onAudioStop();
		// The expected list shows the string format: with a map, "eventName" and that key's value
		// follow the event (null when the key is missing, as with the empty map at HALFWAY); a
		// null map gives just "|null" (FINISHED).
		videoListener.onAdMarvelVideoEvent(AdMarvelUtils.AdMarvelVideoEvents.STARTED, Collections.singletonMap("eventName", "go"));
		videoListener.onAdMarvelVideoEvent(AdMarvelUtils.AdMarvelVideoEvents.HALFWAY, new HashMap<String, String>());
		videoListener.onAdMarvelVideoEvent(AdMarvelUtils.AdMarvelVideoEvents.FINISHED, null);
		// onClose and onClickAd reach Unity as onClosedAd and onClickedAd, and the click URL is
		// not passed on.
		assertEquals(Arrays.asList("onRequestAd", "onReceiveAd", "onExpand", "onClosedAd", "onClickedAd",
				"onAudioStart", "onAudioStop", "onAdMarvelVideoEvent:STARTED|eventName|go",
				"onAdMarvelVideoEvent:HALFWAY|eventName|null", "onAdMarvelVideoEvent:FINISHED|null"), unity.calls);
	}

	@Test
	public void positionsPickTheGravity() {
		// The array index is the position: 0 to 2 top left, centre and right; 3 centre; 4 to 6
		// bottom left, centre and right; 7, past those, expects a gravity of -1.
		int[] gravities = { Gravity.LEFT | Gravity.TOP, Gravity.CENTER_HORIZONTAL | Gravity.TOP,
				Gravity.RIGHT | Gravity.TOP, Gravity.CENTER, Gravity.LEFT | Gravity.BOTTOM,
				Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, Gravity.RIGHT | Gravity.BOTTOM, -1 };
		// Each round removes its view again so that bannerView, which returns the first
		// AdMarvelView, finds the next round's view.
		for (int position = 0; position < gravities.length; position++) {
			AdMarvelView view = requestedBanner("site", position);
			assertEquals("position " + position, gravities[position], ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	@Test
	public void requestTagsTheCallersParamsAndReportsAFailure() {
		Map<String, Object> targetParams = new HashMap<String, Object>();
		targetParams.put("age", 30);
		// An empty site id makes the stub fail with code 1 and NO_SITE_ID. The plugin is expected
		// to put its version into the caller's own map, keep "age", and hand Unity the failure as
		// one string.
		new AdmarvelBanner(activity, unity, "320x50").requestNewAd(targetParams, "partner", "", 0);
		assertEquals("2.8.0", targetParams.get("ADM_UNITY_PLUGIN_VER"));
		assertEquals(30, targetParams.get("age"));
		assertEquals(Arrays.asList("onRequestAd", "onFailedToReceiveAd:errorCode: 1 errorReason: NO_SITE_ID"), unity.calls);
	}

	@Test
	public void laterEventsGoToTheListenerSetLast() throws Exception {
		AdmarvelBanner banner = new AdmarvelBanner(activity, unity, "320x50");
		banner.requestNewAd(null, "partner", "site", 0);
		UnityListener next = new UnityListener();
		// After the swap, events go to next and none to unity. So the listeners already installed
		// on the view must reach whichever Unity listener was set last.
		banner.setAdMarvelListener(next);
		AdMarvelView view = bannerView();
		UnityListener.<AdMarvelView.AdMarvelViewListener>field(view, "listener").onExpand(view);
		UnityListener.<AdMarvelVideoEventListener>field(view, "videoEventListener").onAudioStart();
		assertEquals(Arrays.asList("onExpand", "onAudioStart"), next.calls);
		assertEquals(Arrays.asList("onRequestAd", "onReceiveAd"), unity.calls);

		// With no Unity listener, later video events are expected to be dropped without throwing,
		// and next gets nothing more.
		banner.setAdMarvelListener(null);
		AdMarvelVideoEventListener videoListener = UnityListener.field(view, "videoEventListener");
		videoListener.onAudioStart();
		videoListener.onAudioStop();
		videoListener.onAdMarvelVideoEvent(AdMarvelUtils.AdMarvelVideoEvents.STARTED, null);
		assertEquals(2, next.calls.size());
	}

	@Test
	public void aSecondRequestSendsANewRequestAndMovesTheBanner() {
		AdmarvelBanner banner = new AdmarvelBanner(activity, unity, "320x50");
		banner.requestNewAd(null, "partner", "site", 0);
		banner.requestNewAd(null, "partner", "site", 3);
		// bannerView returns the first AdMarvelView, so this passes only if the view it finds
		// carries position 3's centre gravity; each request also reaches the SDK again.
		assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) bannerView().getLayoutParams()).gravity);
		assertEquals(Arrays.asList("onRequestAd", "onReceiveAd", "onRequestAd", "onReceiveAd"), unity.calls);
	}

	@Test
	public void lifecycleCallsReachTheView() {
		// No request is made, so these calls must reach a view the constructor already built;
		// destroy shows in the log as the view's cleanup.
		AdmarvelBanner banner = new AdmarvelBanner(activity, unity, "320x50");
		banner.start();
		banner.resume();
		banner.pause();
		banner.destroy();
		for (String call : new String[] { "start", "resume", "pause", "cleanup" }) {
			assertTrue(call, UtilsTest.sdkLog().contains("AdMarvelView " + call));
		}
	}

	@Test
	public void hideAndShowSetTheVisibility() {
		AdmarvelBanner banner = new AdmarvelBanner(activity, unity, "320x50");
		banner.requestNewAd(null, "partner", "site", 0);
		banner.hide();
		// GONE rather than INVISIBLE, so the hidden banner takes no layout space.
		assertEquals(View.GONE, bannerView().getVisibility());
		banner.show();
		assertEquals(View.VISIBLE, bannerView().getVisibility());
	}

	@Test
	public void enableLoggingTurnsTheSdkLogOnAndOff() {
		// Both ad types' enableLogging set the same static Logging.enabled flag, so the last call
		// decides the state.
		new AdmarvelBanner(activity, unity, "320x50").enableLogging(false);
		assertFalse(Logging.enabled);
		new AdmarvelInterstitial(activity, unity).enableLogging(false);
		assertFalse(Logging.enabled);
		new AdmarvelBanner(activity, unity, "320x50").enableLogging(true);
		assertTrue(Logging.enabled);
	}

	@Test
	public void settingsPassThroughToTheView() {
		AdmarvelBanner banner = new AdmarvelBanner(activity, unity, "320x50");
		banner.setTextFontColor(0xFF0000);
		banner.enableAdFetchedModel(true);
		assertEquals(0xFF0000, banner.getTextFontColor());
		assertTrue(banner.isAdFetchedModel());
		// Click redirect was never set, so the banner is expected to report the view's default of
		// false.
		assertFalse(banner.isEnableClickRedirect());
	}
}
