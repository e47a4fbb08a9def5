// Stand-in for the ad SDK that the plugin calls: not the SDK itself, which a game ships beside the plugin.
// It fires only the request's own events; click, expand, close and the video events are left to a test,
// which plays them on the listeners kept here.
package com.admarvel.android.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.admarvel.android.ads.internal.util.Logging;

import java.util.Map;

public class AdMarvelView extends View {

	public interface AdMarvelViewListener {
		void onRequestAd(AdMarvelView adMarvelView);
		void onReceiveAd(AdMarvelView adMarvelView);
		void onFailedToReceiveAd(AdMarvelView adMarvelView, int errorCode, AdMarvelUtils.ErrorReason errorReason);
		void onExpand(AdMarvelView adMarvelView);
		void onClose(AdMarvelView adMarvelView);
		void onClickAd(AdMarvelView adMarvelView, String clickUrl);
	}

	private static boolean enableHardwareAcceleration;

	private final AdSize adSize;
	private AdMarvelViewListener listener;
	private AdMarvelVideoEventListener videoEventListener;
	private boolean adFetchedModel;
	private boolean disableAnimation;
	private boolean disableSDKImpressionTracking;
	private boolean webViewAsSoftwareLayer;
	private boolean enableFitToScreenForTablets;
	private boolean enableAutoScaling;
	private boolean enableClickRedirect;
	private boolean postitialView;
	private int adContainerWidth;
	private int adMarvelBackgroundColor;
	private int textBackgroundColor;
	private int textFontColor;
	private int textBorderColor;

	public AdMarvelView(Context context, AdSize adSize) {
		super(context);
		this.adSize = adSize;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(adSize.width, widthMeasureSpec), resolveSize(adSize.height, heightMeasureSpec));
	}

	public void setListener(AdMarvelViewListener listener) {
		this.listener = listener;
	}

	public void setVideoEventListener(AdMarvelVideoEventListener videoEventListener) {
		this.videoEventListener = videoEventListener;
	}

	/** Fails when the site id is null or empty, else receives an ad. */
	public void requestNewAd(Map<String, Object> targetParams, String partnerId, String siteId, Activity activity) {
		// The request and its result reach the listener at once, inside this call, decided only by
		// the site id; the real SDK fetches the ad over the network and answers later.
		Logging.log("requestNewAd " + adSize + " params=" + targetParams + " partnerId=" + partnerId + " siteId=" + siteId);
		listener.onRequestAd(this);
		if (siteId == null || siteId.isEmpty()) {
			listener.onFailedToReceiveAd(this, 1, AdMarvelUtils.ErrorReason.NO_SITE_ID);
		} else {
			listener.onReceiveAd(this);
		}
	}

	public void start(Activity activity) {
		Logging.log("AdMarvelView start");
	}

	public void resume(Activity activity) {
		Logging.log("AdMarvelView resume");
	}

	public void pause(Activity activity) {
		Logging.log("AdMarvelView pause");
	}

	public void cleanup() {
		Logging.log("AdMarvelView cleanup");
	}

	public static void setEnableHardwareAcceleration(boolean enable) {
		enableHardwareAcceleration = enable;
	}

	/** The stand-in never expands an ad. */
	public boolean isAdExpanded() {
		return false;
	}

	public boolean isAdFetchedModel() {
		return adFetchedModel;
	}

	public void setAdFetchedModel(boolean adFetchedModel) {
		this.adFetchedModel = adFetchedModel;
	}

	public void setDisableAnimation(boolean disableAnimation) {
		this.disableAnimation = disableAnimation;
	}

	public boolean isDisableAnimation() {
		return disableAnimation;
	}

	public void setDisableSDKImpressionTracking(boolean disableSDKImpressionTracking) {
		this.disableSDKImpressionTracking = disableSDKImpressionTracking;
	}

	public void setAdmarvelWebViewAsSoftwareLayer(boolean softwareLayer) {
		this.webViewAsSoftwareLayer = softwareLayer;
	}

	public void setEnableFitToScreenForTablets(boolean enableFitToScreenForTablets) {
		this.enableFitToScreenForTablets = enableFitToScreenForTablets;
	}

	public boolean isEnableFitToScreenForTablets() {
		return enableFitToScreenForTablets;
	}

	public void setAdContainerWidth(int adContainerWidth) {
		this.adContainerWidth = adContainerWidth;
	}

	public void setAdMarvelBackgroundColor(int adMarvelBackgroundColor) {
		this.adMarvelBackgroundColor = adMarvelBackgroundColor;
	}

	public int getAdMarvelBackgroundColor() {
		return adMarvelBackgroundColor;
	}

	public void setEnableAutoScaling(boolean enableAutoScaling) {
		this.enableAutoScaling = enableAutoScaling;
	}

	public boolean isAutoScalingEnabled() {
		return enableAutoScaling;
	}

	public void setTextBackgroundColor(int textBackgroundColor) {
		this.textBackgroundColor = textBackgroundColor;
	}

	public int getTextBackgroundColor() {
		return textBackgroundColor;
	}

	public void setEnableClickRedirect(boolean enableClickRedirect) {
		this.enableClickRedirect = enableClickRedirect;
	}

	public boolean isEnableClickRedirect() {
		return enableClickRedirect;
	}

	public void setTextFontColor(int textFontColor) {
		this.textFontColor = textFontColor;
	}

	public int getTextFontColor() {
		return textFontColor;
	}

	public void setTextBorderColor(int textBorderColor) {
		this.textBorderColor = textBorderColor;
	}

	public int getTextBorderColor() {
		return textBorderColor;
	}

	public void setPostitialView(boolean postitialView) {
		this.postitialView = postitialView;
	}

	public boolean isPostitialView() {
		return postitialView;
	}
}
