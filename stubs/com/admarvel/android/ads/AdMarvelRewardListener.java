// Stand-in for the ad SDK that the plugin calls: not the SDK itself, which a game ships beside the plugin.
package com.admarvel.android.ads;

public interface AdMarvelRewardListener {
	void onReward(AdMarvelReward reward);
}
