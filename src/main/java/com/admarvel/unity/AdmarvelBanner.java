/*
 * Wraps one ad banner view so that a Unity-side caller can create, place, request, show, hide and
 * tear it down through plain method calls. The constructor builds the view from a size string.
 * requestNewAd then works on the UI thread: it installs listeners that forward each view and video
 * event to an AdmarvelListener, attaches or repositions the view by a numeric position code, and
 * asks for an ad. Lifecycle and visibility calls are also posted to the UI thread and skip a null
 * view. The getters and setters call the view directly on the caller's thread. The activity sits
 * in a static field, so the activity given to the last constructed banner is the one every
 * instance uses.
 */
package com.admarvel.unity;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.admarvel.android.ads.AdMarvelUtils;
import com.admarvel.android.ads.AdMarvelVideoEventListener;
import com.admarvel.android.ads.AdMarvelView;
import com.admarvel.android.ads.AdSize;
import com.admarvel.android.ads.internal.util.Logging;

import java.util.HashMap;
import java.util.Map;

/**
 * Proxy around the AdMarvel banner view so that Unity3d can drive it
 * without touching Java code.
 */
public class AdmarvelBanner {
    
    /**
     * Static, so all banners share it and each constructor call replaces it; work posted later
     * runs on whichever activity was set last.
     */
    private static Activity activity = null;    
	/**
	 * The size string given at construction, parsed once into the view's size.
	 */
	private String mAdSize;
	/**
	 * Stays null if construction throws; only the posted lifecycle methods check for that, so the
	 * accessors below need a successful construction.
	 */
	private AdMarvelView adMarvelView;
	/**
	 * May be null; each forwarded event checks it first, and setAdMarvelListener can swap it at
	 * any time.
	 */
	private AdmarvelListener admarvelUnityListener;
	
  /**
   * Builds the view at once on the calling thread, using the activity just stored.
   */
  public AdmarvelBanner(Activity activity, AdmarvelListener admarvelUnityListener, String adSize)
    { 
        Logging.log("Called AdmarvelBannerAds() on Android");        
        this.activity = activity;
        this.admarvelUnityListener = admarvelUnityListener;
        mAdSize = adSize;
       
        try 
        {
        	// If parsing the size or creating the view throws, the trace is printed, adMarvelView
        	// stays null and nothing reaches the caller.
        	adMarvelView = new AdMarvelView(this.activity, AdSize.parseAdSize(mAdSize));
		}
        catch (Exception e) 
		{
			e.printStackTrace();
		}
        
    }
  
    /**
     * All work runs in a runnable posted to the UI thread, so this returns before the request is
     * made. Position codes 0 to 6 pick a gravity; any other value leaves the layout's default
     * gravity.
     */
    public void requestNewAd(final Map<String, Object> targetParams, final String partnerId, final String siteId,final int adPosition)
    {
    	activity.runOnUiThread(new Runnable(){
            public void run(){
            	// Logs the number of targeting entries, or 0 when the map is null.
            	Logging.log("Called requestNewAd() on Android" + (targetParams != null ? targetParams.size() : 0));
            	
            	try
            	{
	            	// Keeps the caller's own map, so when it is non-null the version entry below
	            	// is put into that same map.
	            	Map<String, Object> targetParamsObj = targetParams;
	            	
	        	
	            	// Replaces any listener from an earlier request; each callback reads
	            	// admarvelUnityListener when the event fires, so a later setAdMarvelListener
	            	// takes effect.
	            	adMarvelView.setListener(new AdMarvelView.AdMarvelViewListener() 
	            	{
						
	            		@Override
						public void onRequestAd(final AdMarvelView adMarvelView) 
						{
							Logging.log("Called onRequestAd() on Android");
							if (admarvelUnityListener != null){
								admarvelUnityListener.onRequestAd();
							}
						}
						
	            		@Override
						public void onReceiveAd(final AdMarvelView adMarvelView) 
						{
							Logging.log("Called onReceiveAd() on Android");
							if (admarvelUnityListener != null){
								admarvelUnityListener.onReceiveAd();
							}
							
						}
						
						@Override
						public void onFailedToReceiveAd(final AdMarvelView adMarvelView, final int errorCode, final AdMarvelUtils.ErrorReason errorReason) 
						{
							Logging.log("Called onFailedToReceiveAd() on Android");
							if (admarvelUnityListener != null){
								// Flattens code and reason into one string, for example
								// "errorCode: 7 errorReason: <reason text>"; the reason must be
								// non-null for toString.
								admarvelUnityListener.onFailedToReceiveAd("errorCode: " + errorCode + " errorReason: " + errorReason.toString());
							}
							
						}
						
						@Override
						public void onExpand(final AdMarvelView adMarvelView) 
						{
							Logging.log("Called onExpand() on Android");
							if (admarvelUnityListener != null){
								admarvelUnityListener.onExpand();
							}							
						}
						
						@Override
						public void onClose(final AdMarvelView adMarvelView)
						{
							Logging.log("Called onClose() on Android");
							if (admarvelUnityListener != null){
								// The view's close event reaches Unity under the name onClosedAd.
								admarvelUnityListener.onClosedAd();
							}				
						}
						
						@Override
						public void onClickAd(final AdMarvelView adMarvelView, final String clickUrl) 
						{
							Logging.log("Called onClickAd() on Android");
							if (admarvelUnityListener != null){
								// The click URL is dropped; Unity only learns that a click
								// happened.
								admarvelUnityListener.onClickedAd();
							}				
						}
					});
	            	
                	
                	
                	
                	// Audio and video events go through the outer instance's listener field, like
                	// the view events.
                	adMarvelView.setVideoEventListener(new AdMarvelVideoEventListener() {

						@Override
						public void onAudioStop() {
							if (AdmarvelBanner.this.admarvelUnityListener != null){
								AdmarvelBanner.this.admarvelUnityListener.onAudioStop();
							}
						}
						
						@Override
						public void onAudioStart() {
							if (AdmarvelBanner.this.admarvelUnityListener != null){
								AdmarvelBanner.this.admarvelUnityListener.onAudioStart();
							}
							
						}

						@Override
						public void onAdMarvelVideoEvent(
								AdMarvelUtils.AdMarvelVideoEvents adMarvelVideoEvent,
								Map<String, String> customEventParams) {
							Logging.log("onAdMarvelVideoEvent on Android "+adMarvelVideoEvent.name());
							// Stays null when no custom params arrive, so the message then ends in
							// "|null".
							String eventKeyandValue = null;
							
							if(customEventParams != null)
							{
								// Only the eventName entry is passed on: an event named NAME with
								// eventName "foo" gives "NAME|eventName|foo", and without params
								// "NAME|null".
								eventKeyandValue = "eventName|";
								eventKeyandValue+= customEventParams.get("eventName");
							}
							
							if (AdmarvelBanner.this.admarvelUnityListener != null){
								AdmarvelBanner.this.admarvelUnityListener.onAdMarvelVideoEvent(adMarvelVideoEvent.name()+"|"+eventKeyandValue);
							}
						}
						

					});
                	
                	// Full width and the content's height; only the gravity varies with the
                	// position code.
                	FrameLayout.LayoutParams adMarveladParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT); 

                	// Codes 0 to 2 are the top row (left, center, right), 3 is the center, and 4
                	// to 6 are the bottom row (left, center, right).
                	switch (adPosition) 
                	{

                    case 0:
    	        		adMarveladParams.gravity = Gravity.LEFT | Gravity.TOP;

                        break;

                    case 1:
    	        		adMarveladParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

                        break;

                    case 2:
    	        		adMarveladParams.gravity = Gravity.RIGHT | Gravity.TOP;

                        break;

                    case 3:
    	        		adMarveladParams.gravity = Gravity.CENTER;

                        break;

                    case 4:
    	        		adMarveladParams.gravity = Gravity.LEFT | Gravity.BOTTOM;

                        break;

                    case 5:
    	        		adMarveladParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

                        break;

                    case 6:
    	        		adMarveladParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;

                        break;
                    }
                	
                	// A view that is already shown, from an earlier request, only takes the new position.
                	if (adMarvelView.getParent() == null) {
                		activity.addContentView(adMarvelView, adMarveladParams);
                	} else {
                		adMarvelView.setLayoutParams(adMarveladParams);
                	}
	            	
                	// When the caller gives no map, a new one is made so the version entry can
                	// still be sent.
                	if(targetParamsObj == null) 
	            	{
	            		targetParamsObj = new HashMap<String, Object>();
	            		
	            	}
	            	
	            	// Tags every request with the plugin version from Utils.
	            	targetParamsObj.put("ADM_UNITY_PLUGIN_VER", Utils.Version);
	            	// The activity goes along with the partner and site ids.
	            	adMarvelView.requestNewAd(targetParamsObj, partnerId, siteId, activity);
                	
            	}
        		catch (Exception e) 
        		{
					// Any exception during setup or the request is logged as a stack trace and not
					// rethrown, so the caller learns of failure only through listener callbacks.
					Logging.log(Log.getStackTraceString(e));
				}
	                
            	
            }
    	});
    	 	
    }
    
    /**
     * Posts the view's start to the UI thread; it does nothing when construction failed.
     */
    public void start()
    {
    	Logging.log("Called start() on Android");
    	activity.runOnUiThread(new Runnable(){
            public void run(){
            	Logging.log("Called resume() on Android");
            	if (adMarvelView != null) {
	            	adMarvelView.start(activity);
	            }
            	
            }
    	});
    	
    }
    
    /**
     * Posts the view's resume to the UI thread, skipping a null view.
     */
    public void resume(){
    	activity.runOnUiThread(new Runnable(){
            public void run(){
            	Logging.log("Called resume() on Android");
            	if (adMarvelView != null) {
	            	adMarvelView.resume(activity);
	            }
            	
            }
    	});    	
    }
    
    /**
     * Posts the view's pause to the UI thread, skipping a null view.
     */
    public void pause()
    {
    	activity.runOnUiThread(new Runnable(){
            public void run(){
            	Logging.log("Called pause() on Android");
            	if (adMarvelView != null) {
	            	adMarvelView.pause(activity);
	            }
            	
            }
    	});
    	
    	
    }
    
    /**
     * Makes the view visible again after hide, on the UI thread.
     */
    public void show()
	{
		activity.runOnUiThread(new Runnable(){
            public void run(){
            	Logging.log("Called show() on Android");
            	if (adMarvelView != null) {
	            	adMarvelView.setVisibility(View.VISIBLE);
	            }
            	
            }
    	});
	}
    
    /**
     * GONE rather than INVISIBLE, so the hidden banner also gives up its layout space.
     */
    public void hide()
	{
    	
		activity.runOnUiThread(new Runnable(){
            public void run(){
            	Logging.log("Called hide() on Android");
            	if (adMarvelView != null) {
	            	adMarvelView.setVisibility(View.GONE);
	            }
            	
            }
    	});
	}
    
    /**
     * Cleans up the view on the UI thread; the field still holds the view and it stays in the
     * content view.
     */
    public void destroy()
    {
    	activity.runOnUiThread(new Runnable(){
            public void run(){
            	Logging.log("Called destroy() on Android");
            	if (adMarvelView != null) {
	            	adMarvelView.cleanup();
	            }
            	
            }
    	});
    	
    }
    
    /**
     * A global SDK setting, applied on the calling thread and not tied to this banner's view.
     */
    public void enableLogging(Boolean enableLoggingFlag)
    {
    	Logging.log("Called enableLogging() on Android");
    	AdMarvelUtils.enableLogging(enableLoggingFlag);
    }
    
    /**
     * Affects events fired after this call, because every callback reads the field at the moment
     * it fires.
     */
    public void setAdMarvelListener(AdmarvelListener admarvelUnityListener)
    {
    	Logging.log("Called setAdMarvelListener() on Android");
    	this.admarvelUnityListener = admarvelUnityListener;
    }
    
    /**
     * This and the accessors that follow call the view directly on the caller's thread, with no
     * null check and no UI-thread posting.
     */
    public boolean isAdExpanded()
    {
    	return adMarvelView.isAdExpanded();
    }
    
    public boolean isAdFetchedModel()
    {
    	return adMarvelView.isAdFetchedModel();
    }
    
    public void setDisableAnimation(boolean disableAnimation)
    {
    	adMarvelView.setDisableAnimation(disableAnimation);
    }
    
    public void setDisableSDKImpressionTracking(boolean disableSDKImpressionTracking)
    {
    	adMarvelView.setDisableSDKImpressionTracking(disableSDKImpressionTracking);
    }
    
    public void setAdmarvelWebViewAsSoftwareLayer(boolean setSoftwareLayerFlag)
    {
    	adMarvelView.setAdmarvelWebViewAsSoftwareLayer(setSoftwareLayerFlag);
    }
    
    /**
     * A static setting on the view class, so it applies beyond this banner and does not touch
     * adMarvelView.
     */
    public void setEnableHardwareAcceleration(boolean enableHardwareAccelerationFlag)
    {
    	AdMarvelView.setEnableHardwareAcceleration(enableHardwareAccelerationFlag);
    }
    
    
    public void setEnableFitToScreenForTablets(boolean enableFitToScreenForTablets)
    {
    	adMarvelView.setEnableFitToScreenForTablets(enableFitToScreenForTablets);
    }
    
    public void setAdContainerWidth(int adContainerWidth)
    {
    	adMarvelView.setAdContainerWidth(adContainerWidth);
    }
    
    public void setAdMarvelBackgroundColor(int backgroundColor)
    {
    	adMarvelView.setAdMarvelBackgroundColor(backgroundColor);
    }
    
    public void setEnableAutoScaling(Boolean enableAutoScaling)
    {
    	adMarvelView.setEnableAutoScaling(enableAutoScaling);
    }
    
    public void setTextBackgroundColor(int textBackgroundColor)
    {
    	adMarvelView.setTextBackgroundColor(textBackgroundColor);
    }
    
    /**
     * Logs the flag before passing it to the view.
     */
    public void setEnableClickRedirect(boolean enableClickRedirect){
    	Logging.log("EnableClickredirect:-" + enableClickRedirect);
    	adMarvelView.setEnableClickRedirect(enableClickRedirect);
    }

    public int getAdMarvelBackgroundColor()
    {
    	return adMarvelView.getAdMarvelBackgroundColor();    	
    }
    
    public int getTextBackgroundColor()
    {
    	return adMarvelView.getTextBackgroundColor();
    	
    }
    
    
    public boolean isDisableAnimation()
    {
    	return adMarvelView.isDisableAnimation();
    	
    }
    
   
    public boolean isEnableFitToScreenForTablets()
    {
    	
    	return adMarvelView.isEnableFitToScreenForTablets();
    	
    }
    
    public boolean isAutoScalingEnabled()
    {
    	return adMarvelView.isAutoScalingEnabled();
    }
    
    public boolean isEnableClickRedirect(){
    	return adMarvelView.isEnableClickRedirect();
    }
    
    public int getTextFontColor()
    {
    	return adMarvelView.getTextFontColor();
    }
    
    public int getTextBorderColor()
    {
    	return adMarvelView.getTextBorderColor();
    }
    
    /**
     * Sets the same flag that isAdFetchedModel reads back.
     */
    public void enableAdFetchedModel(boolean isAdFetchedModel)
    {
    	adMarvelView.setAdFetchedModel(isAdFetchedModel);
    }
    
    public boolean isPostitialView()
    {
    	return adMarvelView.isPostitialView();
    	
    }
    
    public void setPostitialView(boolean isPostitialView)
    {
    	adMarvelView.setPostitialView(isPostitialView);
    	
    }
    
    public void setTextFontColor(int textFontColor)
    {
    	adMarvelView.setTextFontColor(textFontColor);
    	
    }
    
    public void setTextBorderColor(int textBorderColor)
    {
    	adMarvelView.setTextBorderColor(textBorderColor);
    }
    
    /**
     * The callbacks the Unity side implements, one for each forwarded view, audio or video event;
     * failures and video events arrive as preformatted strings.
     */
    public interface AdmarvelListener 
    {
		public void onRequestAd();
		public void onReceiveAd();
		/**
		 * Receives the combined "errorCode: … errorReason: …" text, not a bare code.
		 */
		public void onFailedToReceiveAd(String errorCode);
		public void onExpand();
		public void onClosedAd();
		public void onClickedAd();
		public void onAudioStop();
		public void onAudioStart();
		/**
		 * Receives "<event name>|eventName|<value>", or "<event name>|null" when the event has no
		 * custom params.
		 */
		public void onAdMarvelVideoEvent(String eventName);
		
    	
    }
    
}
