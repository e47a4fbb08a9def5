// Stand-in for the ad SDK that the plugin calls: not the SDK itself, which a game ships beside the plugin.
package com.admarvel.android.ads;

import java.util.Map;

/** The reward of a rewarded interstitial, made from the params of its request. */
public class AdMarvelReward {

	final Map<String, String> rewardParams;

	AdMarvelReward(Map<String, String> rewardParams) {
		this.rewardParams = rewardParams;
	}

	@Override
	public String toString() {
		return "AdMarvelReward" + rewardParams;
	}
}
