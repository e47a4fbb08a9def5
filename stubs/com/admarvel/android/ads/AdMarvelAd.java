// Stand-in for the ad SDK that the plugin calls: not the SDK itself, which a game ships beside the plugin.
package com.admarvel.android.ads;

import java.util.Map;

/** A received interstitial ad; a rewarded one keeps the reward params of its request. */
public class AdMarvelAd {

	final Map<String, String> rewardParams;

	AdMarvelAd(Map<String, String> rewardParams) {
		this.rewardParams = rewardParams;
	}
}
