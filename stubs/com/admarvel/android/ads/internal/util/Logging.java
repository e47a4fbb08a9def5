// Stand-in for the ad SDK that the plugin calls: not the SDK itself, which a game ships beside the plugin.
package com.admarvel.android.ads.internal.util;

import android.util.Log;

public class Logging {

	/** Set by AdMarvelUtils.enableLogging. */
	public static boolean enabled = false;

	public static void log(String message) {
		if (enabled) {
			Log.d("AdMarvel", message);
		}
	}
}
