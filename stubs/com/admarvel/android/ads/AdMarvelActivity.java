// Stand-in for the ad SDK that the plugin calls: not the SDK itself, which a game ships beside the plugin.
package com.admarvel.android.ads;

import android.app.Activity;

/** The Activity in which the SDK shows a full-screen ad. */
public class AdMarvelActivity extends Activity {
}
