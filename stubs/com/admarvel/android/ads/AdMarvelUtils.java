// Stand-in for the ad SDK that the plugin calls: not the SDK itself, which a game ships beside the plugin.
package com.admarvel.android.ads;

import android.app.Activity;

import com.admarvel.android.ads.internal.util.Logging;

import java.util.HashMap;
import java.util.Map;

public class AdMarvelUtils {

	public enum SDKAdNetwork {
		RHYTHM, MILLENNIAL, ADMARVEL, AMAZON, ADCOLONY, GOOGLEPLAY, FACEBOOK, INMOBI, HEYZAP, UNITYADS, YUME, VUNGLE, CHARTBOOST, VERVE
	}

	public enum ErrorReason {
		NO_SITE_ID, NO_AD_AVAILABLE
	}

	public enum AdMarvelVideoEvents {
		STARTED, HALFWAY, FINISHED
	}

	private static final Map<SDKAdNetwork, String> publisherIds = new HashMap<SDKAdNetwork, String>();

	public static void enableLogging(boolean enable) {
		Logging.enabled = enable;
	}

	public static void initialize(Activity activity, Map<SDKAdNetwork, String> ids) {
		publisherIds.putAll(ids);
		Logging.log("SDK initialized with " + publisherIds);
	}

	public static void uninitialize(Activity activity) {
		publisherIds.clear();
		Logging.log("SDK uninitialized");
	}
}
