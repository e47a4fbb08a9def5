/*
 * Records Unity's side of both the banner and the interstitial callbacks, and offers a reflection
 * helper that reaches the listeners the plugin handed to the stub SDK. Each callback becomes one
 * string appended to calls in arrival order, which the tests compare with an expected list.
 */
package com.admarvel.unity;

import com.admarvel.android.ads.AdMarvelActivity;
import com.admarvel.android.ads.AdMarvelReward;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays Unity's side: records each callback, with its argument, as "name" or "name:argument".
 */
class UnityListener implements AdmarvelBanner.AdmarvelListener, AdmarvelInterstitial.AdmarvelInterstitialListener {

	/**
	 * One UnityListener shared by several ad objects mixes all their calls into this single list.
	 */
	final List<String> calls = new ArrayList<String>();

	/**
	 * Every callback goes through here. It is package-private and overridable, so
	 * UnityHostExample's anonymous subclass can print instead of store.
	 */
	void record(String call) {
		calls.add(call);
	}

	public void onRequestAd() { record("onRequestAd"); }
	public void onReceiveAd() { record("onReceiveAd"); }
	public void onFailedToReceiveAd(String errorCode) { record("onFailedToReceiveAd:" + errorCode); }
	public void onExpand() { record("onExpand"); }
	public void onClosedAd() { record("onClosedAd"); }
	public void onClickedAd() { record("onClickedAd"); }
	public void onAudioStop() { record("onAudioStop"); }
	public void onAudioStart() { record("onAudioStart"); }
	public void onAdMarvelVideoEvent(String event) { record("onAdMarvelVideoEvent:" + event); }
	public void onReceiveInterstitialAd() { record("onReceiveInterstitialAd"); }
	public void onFailedToReceiveInterstitialAd(String failure) { record("onFailedToReceiveInterstitialAd:" + failure); }
	public void onCloseInterstitialAd() { record("onCloseInterstitialAd"); }
	public void onClickInterstitialAd() { record("onClickInterstitialAd"); }
	public void onRequestInterstitialAd() { record("onRequestInterstitialAd"); }
	/**
	 * Only the simple class name is kept, so the string does not depend on the activity instance.
	 */
	public void onAdmarvelActivityLaunched(AdMarvelActivity activity) { record("onAdmarvelActivityLaunched:" + activity.getClass().getSimpleName()); }
	public void onInterstitialDisplayed() { record("onInterstitialDisplayed"); }
	public void onReward(AdMarvelReward reward) { record("onReward:" + reward); }

	/** Reads a private field, such as a listener that the plugin handed to the ad SDK. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object target, String name) throws Exception {
		// getDeclaredField looks only at the runtime class itself, so a field declared in a
		// superclass throws NoSuchFieldException. The cast is unchecked, so a wrong T fails only
		// where the result is used.
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(target);
	}
}
