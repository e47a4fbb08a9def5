// Stand-in for the ad SDK that the plugin calls: not the SDK itself, which a game ships beside the plugin.
package com.admarvel.android.ads;

import java.util.Map;

public interface AdMarvelVideoEventListener {
	void onAudioStop();
	void onAudioStart();
	void onAdMarvelVideoEvent(AdMarvelUtils.AdMarvelVideoEvents event, Map<String, String> customEventParams);
}
