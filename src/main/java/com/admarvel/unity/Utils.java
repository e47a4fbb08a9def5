/*
 * Holds plugin-wide helpers: SDK initialization from a map of network names to publisher ids,
 * uninitialization, a toast helper, and the version string that every interstitial request adds to
 * its targeting map. initialize uses getAdMarvelPublisherIds to turn the string keys into SDK
 * network enum values, then hands them to the SDK on the UI thread.
 */
package com.admarvel.unity;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.admarvel.android.ads.AdMarvelUtils;
import com.admarvel.android.ads.AdMarvelUtils.SDKAdNetwork;
import com.admarvel.android.ads.internal.util.Logging;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Utils {

	/**
	 * This is sent with every banner and interstitial request under ADM_UNITY_PLUGIN_VER.
	 */
	static final String Version = "2.8.0";

	/**
	 * For a null or empty map, nothing happens beyond turning logging on. A null publisher id
	 * makes toString throw during the conversion; the catch logs it and the SDK is then not
	 * initialized.
	 */
	public static void initialize(final Activity activity, final Map<String, String> publisherIds) {
		activity.runOnUiThread(new Runnable() 
		{

			@Override
			public void run() {
				Logging.log("Calling initialize() on Android");
				AdMarvelUtils.enableLogging(true);
				try {

					if (publisherIds != null && publisherIds.size() > 0) {
						Map<SDKAdNetwork, String> adMarvelPublisherId = getAdMarvelPublisherIds(publisherIds);

						AdMarvelUtils.initialize(activity, adMarvelPublisherId);

					} 
				} catch (Exception e) {
					Logging.log(Log.getStackTraceString(e));
				}

			}
		});
	}

	/**
	 * Unlike initialize, this runs on the calling thread.
	 */
	public static void uninitialize(Activity activity) {

		Logging.log("Calling uninitialize() on Android");
		AdMarvelUtils.uninitialize(activity);
	}

	/**
	 * A toast must be shown on the UI thread, so the call is posted there.
	 */
	public static void showMessage(final Activity activity, final String message) {
		activity.runOnUiThread(new Runnable() {
		   public void run() {
		      Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		   }

		});
	}
	
	/**
	 * Maps each of fourteen recognized network names, matched case-sensitively, to its SDK enum
	 * and copies its id. Unknown keys are logged and dropped, so {ADMARVEL: a, FOO: b} yields
	 * {ADMARVEL: a}. Returns null for a null or empty map.
	 */
	private static Map<SDKAdNetwork, String> getAdMarvelPublisherIds(Map<String, String> publisherIds) {
		
		Map<SDKAdNetwork, String> adMarvelPublisherId = null;
		if (publisherIds != null && publisherIds.size() > 0) {
			adMarvelPublisherId = new HashMap<SDKAdNetwork, String>();
			Set<String> keys = publisherIds.keySet();
			for (String key : keys) {
				Log.e("initialize calling ", "on android key= " + key);
				if ("RHYTHM".equals(key)) {
					adMarvelPublisherId.put(SDKAdNetwork.RHYTHM,
							publisherIds.get(key).toString());
				} else if ("MILLENNIAL".equals(key)) {
					adMarvelPublisherId.put(SDKAdNetwork.MILLENNIAL,
							publisherIds.get(key).toString());
				} else if ("ADMARVEL".equals(key)) {
					adMarvelPublisherId.put(SDKAdNetwork.ADMARVEL,
							publisherIds.get(key).toString());
				} else if ("AMAZON".equals(key)) {
					adMarvelPublisherId.put(SDKAdNetwork.AMAZON,
							publisherIds.get(key).toString());
				} else if ("ADCOLONY".equals(key)) {
					adMarvelPublisherId.put(SDKAdNetwork.ADCOLONY,
							publisherIds.get(key).toString());
				} else if ("GOOGLEPLAY".equals(key)) {
					adMarvelPublisherId.put(SDKAdNetwork.GOOGLEPLAY,
							publisherIds.get(key).toString());
				} else if ("FACEBOOK".equals(key)) {
					adMarvelPublisherId.put(SDKAdNetwork.FACEBOOK,
							publisherIds.get(key).toString());
				} else if ("INMOBI".equals(key)) {
					adMarvelPublisherId.put(SDKAdNetwork.INMOBI,
							publisherIds.get(key).toString());
				} else if ("HEYZAP".equals(key)) {
					adMarvelPublisherId.put(SDKAdNetwork.HEYZAP,
							publisherIds.get(key).toString());
				} else if ("UNITYADS".equals(key)) {
					adMarvelPublisherId.put(SDKAdNetwork.UNITYADS,
							publisherIds.get(key).toString());
				} else if ("YUME".equals(key)) {
					adMarvelPublisherId.put(SDKAdNetwork.YUME,
							publisherIds.get(key).toString());
				} else if ("VUNGLE".equals(key)) {
					adMarvelPublisherId.put(SDKAdNetwork.VUNGLE,
							publisherIds.get(key).toString());
				} else if ("CHARTBOOST".equals(key)) {
					adMarvelPublisherId.put(SDKAdNetwork.CHARTBOOST,
							publisherIds.get(key).toString());
				} else if ("VERVE".equals(key)) {
					adMarvelPublisherId.put(SDKAdNetwork.VERVE,
							publisherIds.get(key).toString());
				}

			}

		} else {
			return null;
		}

		return adMarvelPublisherId;
	}
}
