/*
 * Wraps one AdMarvelInterstitialAds object so a caller can request, show and tear down
 * interstitial and reward interstitial ads through a single listener interface. Each request moves
 * onto the UI thread and installs fresh SDK listeners that forward every SDK callback to the
 * AdmarvelInterstitialListener. It then adds the plugin version to the targeting map and asks the
 * SDK for an ad. The receive callback stores the ad network and ad that displayInterstitial later
 * hands back to the SDK, so a display belongs after a successful receive. The launch and close
 * callbacks share the adMarvelActivity field so that closing the ad finishes its activity.
 */
package com.admarvel.unity;

import android.app.Activity;
import android.util.Log;

import com.admarvel.android.ads.AdMarvelActivity;
import com.admarvel.android.ads.AdMarvelAd;
import com.admarvel.android.ads.AdMarvelInterstitialAds;
import com.admarvel.android.ads.AdMarvelReward;
import com.admarvel.android.ads.AdMarvelRewardListener;
import com.admarvel.android.ads.AdMarvelUtils;
import com.admarvel.android.ads.AdMarvelUtils.AdMarvelVideoEvents;
import com.admarvel.android.ads.AdMarvelUtils.SDKAdNetwork;
import com.admarvel.android.ads.AdMarvelVideoEventListener;
import com.admarvel.android.ads.internal.util.Logging;

import java.util.HashMap;
import java.util.Map;

public class AdmarvelInterstitial{

	/**
	 * Callbacks the wrapper forwards to, with most SDK events reduced to plain values. A failure
	 * arrives as one formatted string and a video event as a pipe-joined string. Only the launch
	 * and reward callbacks pass SDK objects through.
	 */
	public interface AdmarvelInterstitialListener {
	    public void onReceiveInterstitialAd();
	    public void onFailedToReceiveInterstitialAd(String failedResponseString);
	    public void onCloseInterstitialAd();
	    public void onClickInterstitialAd();
	    public void onRequestInterstitialAd();
	    public void onAdmarvelActivityLaunched(AdMarvelActivity adMarvelActivityObj);
	    public void onInterstitialDisplayed();
	    public void onAudioStop();
	    public void onAudioStart();
	    public void onAdMarvelVideoEvent(String events);
	    public void onReward(AdMarvelReward adMarvelReward);
	}

	/**
	 * The single SDK ad object created in the constructor. Both request methods reset its
	 * listeners and reuse it for every request and display.
	 */
	private AdMarvelInterstitialAds adMarvelInterstitialAds;
	/**
	 * Static, so every instance shares it. Constructing another wrapper replaces the activity that
	 * all instances use for UI-thread posting, requests and display.
	 */
	private static Activity activity = null;
	private String pubId;
	private Activity adMarvelVideoActivity;

	/**
	 * Set together with interstitialSdkAdNetwork by onReceiveInterstitialAd and passed back to the
	 * SDK by displayInterstitial. Both stay null until an ad has been received.
	 */
	private AdMarvelAd interstitialAdMarvelAd;
	private SDKAdNetwork interstitialSdkAdNetwork;

	/**
	 * The ad activity reported by onAdmarvelActivityLaunched. onCloseInterstitialAd finishes it
	 * and resets the field to null.
	 */
	private AdMarvelActivity adMarvelActivity;
	/**
	 * May be null, so every forwarding callback checks it before calling.
	 */
	private AdmarvelInterstitialListener admarvelInterstitialUnityListener; 

	/**
	 * Turns SDK logging on unconditionally, though enableLogging can switch it off later. Also
	 * overwrites the static activity shared by all instances.
	 */
	public AdmarvelInterstitial(Activity activity, AdmarvelInterstitialListener admarvelInterstitialUnityListener) {
		AdMarvelUtils.enableLogging(true);
		Logging.log("Called AdmarvelInterstitialAds() on Android");
		this.activity = activity;
		this.admarvelInterstitialUnityListener = admarvelInterstitialUnityListener;
		
		adMarvelInterstitialAds = new AdMarvelInterstitialAds(activity, 0, 0x726D6D, 0xFF00, 0);
	}

	/**
	 * Posts the work to the UI thread, so when called from another thread it returns before the
	 * SDK is reached. Any exception inside the posted task is only logged and never reaches the
	 * caller.
	 */
	public void requestNewInterstitialAd(final Map<String, Object> targetParams, final String partnerId, final String interstitialSiteId)
	{
		activity.runOnUiThread(new Runnable() 
		{

			@Override
			public void run() {
				Logging.log("Called requestNewInterstitialAd() on Android"+(targetParams == null ? 0 : targetParams.size()));

				try {

					// A null map becomes a new empty HashMap. A non-null map is used directly, so
					// the caller's own map receives the ADM_UNITY_PLUGIN_VER entry added below.
					Map<String, Object> targetParamsObj = null;
					if(targetParams == null)
					{
						targetParamsObj = new HashMap<String, Object>();
					}
					else
					{
						targetParamsObj = targetParams;
					}
					
					// Listeners are set before the request so that callbacks raised during it
					// reach the Unity listener. Setting them again replaces those installed by any
					// earlier request, including a reward request.
					adMarvelInterstitialAds
					.setListener(new com.admarvel.android.ads.AdMarvelInterstitialAds.AdMarvelInterstitialAdListener() {

						@Override
						public void onRequestInterstitialAd(AdMarvelInterstitialAds adMarvelInterstitialAds) {
							Logging.log(
									"Called onRequestAd() on Android");
							if (admarvelInterstitialUnityListener != null)
							{
								admarvelInterstitialUnityListener
								.onRequestInterstitialAd();
							}
						}

						@Override
						public void onReceiveInterstitialAd( com.admarvel.android.ads.AdMarvelUtils.SDKAdNetwork sdkAdNetwork, AdMarvelInterstitialAds adMarvelInterstitialAds , AdMarvelAd adMarvelAd) {
							Logging.log(
									"Called onReceiveInterstitialAd() on Android");
							// Saved so displayInterstitial can show exactly the network and ad
							// that were loaded.
							interstitialSdkAdNetwork = sdkAdNetwork;
							interstitialAdMarvelAd = adMarvelAd;
							if (admarvelInterstitialUnityListener != null)
							{
								admarvelInterstitialUnityListener.onReceiveInterstitialAd();
							}
						}

						@Override
						public void onFailedToReceiveInterstitialAd(com.admarvel.android.ads.AdMarvelUtils.SDKAdNetwork sdkAdNetwork, AdMarvelInterstitialAds adMarvelInterstitialAds, int errorCode, com.admarvel.android.ads.AdMarvelUtils.ErrorReason errorReason) {
							Logging.log("Called onFailedToReceiveInterstitialAd() on Android");
							if (admarvelInterstitialUnityListener != null)
							{
								
								// Joins code and reason into one string: code 2 with reason R
								// becomes "errorCode: 2 errorReason: R".
								admarvelInterstitialUnityListener
								.onFailedToReceiveInterstitialAd("errorCode: "+ errorCode+" errorReason: "+ errorReason.toString());
							}
						}

						@Override
						public void onCloseInterstitialAd(AdMarvelInterstitialAds adMarvelInterstitialAds) {
							Logging.log("Called onCloseInterstitialAd() on Android");
							// Finishes whichever ad activity was recorded and nulls the reference,
							// so a repeated close does not finish it again. The Unity listener is
							// notified either way.
							if (adMarvelActivity != null)
							{
								Logging.log("adMarvelActivity -: finish");
								adMarvelActivity.finish();
								adMarvelActivity = null;
							}
							else if (adMarvelVideoActivity != null)
							{
								Logging.log("adMarvelVideoActivity -: finish");
								adMarvelVideoActivity.finish();
								adMarvelVideoActivity = null;
							}
							if (admarvelInterstitialUnityListener != null)
							{
								admarvelInterstitialUnityListener.onCloseInterstitialAd();
							}
						}

						@SuppressWarnings("unchecked")
						@Override
						public void onAdmarvelActivityLaunched(AdMarvelActivity launchedActivity, AdMarvelInterstitialAds adMarvelInterstitialAds) {
							Logging.log("Called onAdmarvelActivityLaunched() on Android");
							// Remembered so that onCloseInterstitialAd can finish this activity.
							adMarvelActivity = launchedActivity;
							if (admarvelInterstitialUnityListener != null)
							{
								admarvelInterstitialUnityListener.onAdmarvelActivityLaunched(launchedActivity);
							}
						}

						@Override
						public void onClickInterstitialAd(String url, AdMarvelInterstitialAds adMarvelInterstitialAds) {
							Logging.log("Called onClickInterstitialAd() on Android");
							// The click URL is logged only when present. The Unity listener is
							// told of the click without the URL.
							if(url != null){
								Log.e("admarvel","InterstitialClickUrl: " +url);
							}
							if (admarvelInterstitialUnityListener != null)
							{
								admarvelInterstitialUnityListener
								.onClickInterstitialAd();
							}
						}

						@Override
						public void onInterstitialDisplayed(
								AdMarvelInterstitialAds adMarvelInterstitialAds) {
							if (admarvelInterstitialUnityListener != null)
							{
								admarvelInterstitialUnityListener.onInterstitialDisplayed();
							}
						}
					});
					
					adMarvelInterstitialAds.setVideoEventListener(new AdMarvelVideoEventListener() {
						
						@Override
						public void onAudioStop() {
							if (admarvelInterstitialUnityListener != null)
							{
								admarvelInterstitialUnityListener.onAudioStop();
							}
						}
						
						@Override
						public void onAudioStart() {
							if (admarvelInterstitialUnityListener != null)
							{
								admarvelInterstitialUnityListener.onAudioStart();
							}
						}
						
						@Override
						public void onAdMarvelVideoEvent(AdMarvelVideoEvents adMarvelVideoEvent, Map<String, String> customEventParams) {
							Logging.log("onAdMarvelVideoEvent on Android "+adMarvelVideoEvent.name());
							// Builds the string sent to Unity. Event E with a params map holding
							// eventName v gives "E|eventName|v". With no params map the null is
							// concatenated as text, giving "E|null".
							String eventKeyandValue=null;
							if(customEventParams !=null){
								eventKeyandValue = "eventName|";
								eventKeyandValue += customEventParams.get("eventName");		
							}
							if (admarvelInterstitialUnityListener != null)
							{
								admarvelInterstitialUnityListener.onAdMarvelVideoEvent(adMarvelVideoEvent.name()+"|"+eventKeyandValue);
							}
						}
					});
					// Adds the plugin version from Utils to the map chosen above, changing that
					// map in place.
					targetParamsObj.put("ADM_UNITY_PLUGIN_VER", Utils.Version);
					
					// Runs only after both listeners are in place. The shared activity is passed
					// both as the context and as the final SDK argument.
					adMarvelInterstitialAds
					.requestNewInterstitialAd(
							activity,
							targetParamsObj,		
							partnerId,
							interstitialSiteId,
							activity);
					
				} catch (Exception e) {
					Logging.log(Log.getStackTraceString(e));

				}

			}
		});
	}


	/**
	 * Follows the same flow as requestNewInterstitialAd and also registers a reward listener. The
	 * rewardParams map goes straight to the SDK. This also runs on the UI thread and only logs
	 * exceptions.
	 */
	public void requestRewardInterstitial(final Map<String, Object> targetParams, 
			final String partnerId, final String rewardInterstitialSiteId, final Map<String, String> rewardParams)
	{
		activity.runOnUiThread(new Runnable() 
		{

			@Override
			public void run() {
				Logging.log("Called requestRewardInterstitial() on Android");

				try {

					// The null check on this map comes only after the listeners are set. A
					// non-null caller map is changed in place by the version entry.
					Map<String, Object> targetParamsObj = targetParams;
					adMarvelInterstitialAds
					.setListener(new com.admarvel.android.ads.AdMarvelInterstitialAds.AdMarvelInterstitialAdListener() {

						@Override
						public void onRequestInterstitialAd(AdMarvelInterstitialAds adMarvelInterstitialAds) {
							Logging.log(
									"Called onRequestInterstitialAd() on Android");
							if (admarvelInterstitialUnityListener != null)
							{
								admarvelInterstitialUnityListener
								.onRequestInterstitialAd();
							}
						}

						@Override
						public void onReceiveInterstitialAd( com.admarvel.android.ads.AdMarvelUtils.SDKAdNetwork sdkAdNetwork, AdMarvelInterstitialAds adMarvelInterstitialAds , AdMarvelAd adMarvelAd) {
							Logging.log(
									"Called onReceiveInterstitialAd() on Android");
							interstitialSdkAdNetwork = sdkAdNetwork;
							interstitialAdMarvelAd = adMarvelAd;
							if (admarvelInterstitialUnityListener != null)
							{
								admarvelInterstitialUnityListener.onReceiveInterstitialAd();
							}
						}

						@Override
						public void onFailedToReceiveInterstitialAd(com.admarvel.android.ads.AdMarvelUtils.SDKAdNetwork sdkAdNetwork, AdMarvelInterstitialAds adMarvelInterstitialAds, int errorCode, com.admarvel.android.ads.AdMarvelUtils.ErrorReason errorReason) {
							Logging.log("Called onFailedToReceiveInterstitialAd() on Android");
							if (admarvelInterstitialUnityListener != null)
							{
								
								admarvelInterstitialUnityListener
								.onFailedToReceiveInterstitialAd("errorCode: "+ errorCode+" errorReason: "+ errorReason.toString());
							}
						}

						@Override
						public void onCloseInterstitialAd(AdMarvelInterstitialAds adMarvelInterstitialAds) {
							Logging.log("Called onCloseInterstitialAd() on Android");
							if (adMarvelActivity != null)
							{
								Logging.log("adMarvelActivity -: finish");
								adMarvelActivity.finish();
								adMarvelActivity = null;
							}
							else if (adMarvelVideoActivity != null)
							{
								Logging.log("adMarvelVideoActivity -: finish");
								adMarvelVideoActivity.finish();
								adMarvelVideoActivity = null;
							}
							if (admarvelInterstitialUnityListener != null)
							{
								admarvelInterstitialUnityListener.onCloseInterstitialAd();
							}
						}

						@SuppressWarnings("unchecked")
						@Override
						public void onAdmarvelActivityLaunched(AdMarvelActivity launchedActivity, AdMarvelInterstitialAds adMarvelInterstitialAds) {
							Logging.log("Called onAdmarvelActivityLaunched() on Android");
							adMarvelActivity = launchedActivity;
							if (admarvelInterstitialUnityListener != null)
							{
								admarvelInterstitialUnityListener.onAdmarvelActivityLaunched(launchedActivity);
							}
						}

						@Override
						public void onClickInterstitialAd(String url, AdMarvelInterstitialAds adMarvelInterstitialAds) {
							Logging.log("Called onClickInterstitialAd() on Android");
							if(url != null){
								Log.e("admarvel","InterstitialClickUrl: " +url);
							}
							if (admarvelInterstitialUnityListener != null)
							{
								admarvelInterstitialUnityListener
								.onClickInterstitialAd();
							}
						}

						@Override
						public void onInterstitialDisplayed(
								AdMarvelInterstitialAds adMarvelInterstitialAds) {
							Logging.log("Called onInterstitialDisplayed() on Android");
							if (admarvelInterstitialUnityListener != null)
							{
								admarvelInterstitialUnityListener.onInterstitialDisplayed();
							}
						}
					});
					
					adMarvelInterstitialAds.setVideoEventListener(new AdMarvelVideoEventListener() {
						
						@Override
						public void onAudioStop() {
							if (admarvelInterstitialUnityListener != null)
							{
								admarvelInterstitialUnityListener.onAudioStop();
							}
						}
						
						@Override
						public void onAudioStart() {
							if (admarvelInterstitialUnityListener != null)
							{
								admarvelInterstitialUnityListener.onAudioStart();
							}
						}
						
						@Override
						public void onAdMarvelVideoEvent(AdMarvelVideoEvents adMarvelVideoEvent, Map<String, String> customEventParams) {
							Logging.log("onAdMarvelVideoEvent on Android "+adMarvelVideoEvent.name());
							String eventKeyandValue=null;
							if(customEventParams !=null){
								eventKeyandValue = "eventName|";
								eventKeyandValue += customEventParams.get("eventName");		
							}
							if (admarvelInterstitialUnityListener != null)
							{
								admarvelInterstitialUnityListener.onAdMarvelVideoEvent(adMarvelVideoEvent.name()+"|"+eventKeyandValue);
							}
						}
					});
					
					// Registered through a static method on the SDK class rather than on
					// adMarvelInterstitialAds. Each reward object is forwarded unchanged to the
					// Unity listener.
					AdMarvelInterstitialAds.setRewardListener(new AdMarvelRewardListener() {
						
						@Override
						public void onReward(AdMarvelReward adMarvelReward) {
							Logging.log("Called onReward() on Android");
							if (admarvelInterstitialUnityListener != null)
							{
								admarvelInterstitialUnityListener
								.onReward(adMarvelReward);
							}
						}
					});
					
					// A null map is replaced here so the version entry can still be added.
					if(targetParamsObj == null) {
						targetParamsObj = new HashMap<String, Object>();
					}
					targetParamsObj.put("ADM_UNITY_PLUGIN_VER", Utils.Version);
					
					adMarvelInterstitialAds
					.requestRewardInterstitial(
							activity,
							targetParamsObj,		
							partnerId,
							rewardInterstitialSiteId,
							rewardParams);
					
				} catch (Exception e) {
					Logging.log(Log.getStackTraceString(e));

				}

			}
		});
	}

	/**
	 * Shows the ad stored by the latest onReceiveInterstitialAd callback. Before any receive, the
	 * network and ad arguments are null.
	 */
	public void displayInterstitial() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Logging.log("Called hide() on Android");
				
				adMarvelInterstitialAds.displayInterstitial(activity,interstitialSdkAdNetwork,pubId,interstitialAdMarvelAd);
			}
		});
	}

	/**
	 * Only logs; it sets up no state.
	 */
	public void start()
	{
		Logging.log("Called start() on Android");
	}
	/**
	 * Uninitializes the whole SDK for the shared activity on the UI thread, not just this
	 * interstitial object.
	 */
	public void destroy()
	{
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Logging.log("Called destroy() on Android");
				AdMarvelUtils.uninitialize(activity);
			}
		});
	}
	/**
	 * Runs on the calling thread and overrides the logging switch the constructor turned on.
	 */
	public void enableLogging(final Boolean enableLoggingFlag) {
		Logging.log("Called enableLogging() on Android");
		AdMarvelUtils.enableLogging(enableLoggingFlag);
	}
	
	
	/**
	 * This setter and the getters and setters below call the SDK object directly on the calling
	 * thread, without posting to the UI thread.
	 */
	public void setAdMarvelBackgroundColor(int backgroundColor)
	{
		adMarvelInterstitialAds.setAdMarvelBackgroundColor(backgroundColor);
	}
	
	public void setEnableAutoScaling(Boolean enableAutoScaling)
	{
		adMarvelInterstitialAds.setEnableAutoScaling(enableAutoScaling);
	}
	
	public void setTextBackgroundColor(int textBackgroundColor)
	{
		adMarvelInterstitialAds.setTextBackgroundColor(textBackgroundColor);
	}
	
	public void setEnableClickRedirect(boolean enableClickRedirect)
	{
		adMarvelInterstitialAds.setEnableClickRedirect(enableClickRedirect);
	}
	
	public int getAdMarvelBackgroundColor()
	{
		return adMarvelInterstitialAds.getAdMarvelBackgroundColor();
	}
	
	public int getTextBackgroundColor()
	{
		return adMarvelInterstitialAds.getTextBackgroundColor();
	}
	public boolean getEnableClickRedirect()
	{
		return adMarvelInterstitialAds.getEnableClickRedirect();
	}
	
}
