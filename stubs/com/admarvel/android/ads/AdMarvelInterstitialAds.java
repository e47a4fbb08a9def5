// Stand-in for the ad SDK that the plugin calls: not the SDK itself, which a game ships beside the plugin.
// It fires only the request's own events and the display; click, close, the launched activity and the
// video events are left to a test, which plays them on the listeners kept here.
package com.admarvel.android.ads;

import android.app.Activity;
import android.content.Context;

import com.admarvel.android.ads.internal.util.Logging;

import java.util.Map;

public class AdMarvelInterstitialAds {

	public interface AdMarvelInterstitialAdListener {
		void onRequestInterstitialAd(AdMarvelInterstitialAds adMarvelInterstitialAds);
		void onReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork sdkAdNetwork, AdMarvelInterstitialAds adMarvelInterstitialAds, AdMarvelAd adMarvelAd);
		void onFailedToReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork sdkAdNetwork, AdMarvelInterstitialAds adMarvelInterstitialAds, int errorCode, AdMarvelUtils.ErrorReason errorReason);
		void onCloseInterstitialAd(AdMarvelInterstitialAds adMarvelInterstitialAds);
		void onAdmarvelActivityLaunched(AdMarvelActivity adMarvelActivity, AdMarvelInterstitialAds adMarvelInterstitialAds);
		void onClickInterstitialAd(String url, AdMarvelInterstitialAds adMarvelInterstitialAds);
		void onInterstitialDisplayed(AdMarvelInterstitialAds adMarvelInterstitialAds);
	}

	private static AdMarvelRewardListener rewardListener;

	private AdMarvelInterstitialAdListener listener;
	private AdMarvelVideoEventListener videoEventListener;
	private int adMarvelBackgroundColor;
	private int textBackgroundColor;
	private boolean enableAutoScaling;
	private boolean enableClickRedirect;

	public AdMarvelInterstitialAds(Context context, int textBackgroundColor, int adMarvelBackgroundColor, int textFontColor, int textBorderColor) {
		this.textBackgroundColor = textBackgroundColor;
		this.adMarvelBackgroundColor = adMarvelBackgroundColor;
	}

	public void setListener(AdMarvelInterstitialAdListener listener) {
		this.listener = listener;
	}

	public void setVideoEventListener(AdMarvelVideoEventListener videoEventListener) {
		this.videoEventListener = videoEventListener;
	}

	public static void setRewardListener(AdMarvelRewardListener listener) {
		rewardListener = listener;
	}

	public void requestNewInterstitialAd(Context context, Map<String, Object> targetParams, String partnerId, String siteId, Activity activity) {
		request(targetParams, partnerId, siteId, null);
	}

	public void requestRewardInterstitial(Context context, Map<String, Object> targetParams, String partnerId, String siteId, Map<String, String> rewardParams) {
		request(targetParams, partnerId, siteId, rewardParams);
	}

	/** Fails when the site id is null or empty, else receives an ad from ADMARVEL. */
	private void request(Map<String, Object> targetParams, String partnerId, String siteId, Map<String, String> rewardParams) {
		// Here the listener hears the request and its result at once, inside this call, and only
		// the site id decides the outcome; the real SDK fetches the ad over the network and
		// reports back later.
		Logging.log("requestInterstitial params=" + targetParams + " partnerId=" + partnerId + " siteId=" + siteId + " rewardParams=" + rewardParams);
		listener.onRequestInterstitialAd(this);
		if (siteId == null || siteId.isEmpty()) {
			listener.onFailedToReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork.ADMARVEL, this, 1, AdMarvelUtils.ErrorReason.NO_SITE_ID);
		} else {
			listener.onReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork.ADMARVEL, this, new AdMarvelAd(rewardParams));
		}
	}

	/** Does nothing without an ad; a rewarded ad hands its reward on once displayed. */
	public void displayInterstitial(Activity activity, AdMarvelUtils.SDKAdNetwork sdkAdNetwork, String pubId, AdMarvelAd ad) {
		if (ad == null) {
			Logging.log("displayInterstitial: no ad");
			return;
		}
		Logging.log("displayInterstitial from " + sdkAdNetwork);
		listener.onInterstitialDisplayed(this);
		if (ad.rewardParams != null && rewardListener != null) {
			rewardListener.onReward(new AdMarvelReward(ad.rewardParams));
		}
	}

	public void setAdMarvelBackgroundColor(int adMarvelBackgroundColor) {
		this.adMarvelBackgroundColor = adMarvelBackgroundColor;
	}

	public int getAdMarvelBackgroundColor() {
		return adMarvelBackgroundColor;
	}

	public void setTextBackgroundColor(int textBackgroundColor) {
		this.textBackgroundColor = textBackgroundColor;
	}

	public int getTextBackgroundColor() {
		return textBackgroundColor;
	}

	public void setEnableAutoScaling(boolean enableAutoScaling) {
		this.enableAutoScaling = enableAutoScaling;
	}

	public void setEnableClickRedirect(boolean enableClickRedirect) {
		this.enableClickRedirect = enableClickRedirect;
	}

	public boolean getEnableClickRedirect() {
		return enableClickRedirect;
	}
}
