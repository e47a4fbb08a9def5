/*
 * Robolectric tests for the plugin's Utils: initialize, uninitialize and showMessage. The class
 * also holds sdkLog, which the banner and interstitial tests use to read what the stub SDK logged.
 * Each test starts with SDK logging off, so initialize's effect on the flag shows.
 */
package com.admarvel.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Toast;

import com.admarvel.android.ads.AdMarvelUtils;
import com.admarvel.android.ads.internal.util.Logging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdMarvelUtils.enableLogging(false);
	}

	/** What the ad SDK logged under its tag, one message a line. */
	static String sdkLog() {
		// Only the exact, case-sensitive tag "AdMarvel" is read, so the plugin's "admarvel"
		// messages are left out; nothing is cleared here.
		StringBuilder log = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdMarvel")) {
			log.append(item.msg).append('\n');
		}
		return log.toString();
	}

	@Test
	public void initializeHandsOnlyExactNetworkNamesToTheSdk() {
		Map<String, String> ids = new HashMap<String, String>();
		ids.put("ADMARVEL", "123");
		ids.put("VERVE", "7");
		// Keys must match an SDK network name exactly: lowercase "admarvel" and unknown "foo" are
		// expected to be dropped, while "VERVE" passes as a known name.
		ids.put("admarvel", "lower");
		ids.put("foo", "9");
		Utils.initialize(activity, ids);

		assertTrue(Logging.enabled);
		String log = sdkLog();
		assertTrue(log, log.contains("ADMARVEL=123"));
		assertTrue(log, log.contains("VERVE=7"));
		// Checking values rather than keys works because "lower" and "=9" appear only if those
		// entries got through.
		assertFalse(log, log.contains("lower") || log.contains("=9"));
	}

	@Test
	public void initializeWithNoIdsOrANullIdOnlyTurnsLoggingOn() {
		Map<String, String> nullId = new HashMap<String, String>();
		nullId.put("ADMARVEL", null);
		// A null map, an empty map and a map whose only id is null are all expected to skip the
		// SDK's initialize and its "SDK initialized" line, while the first call still turns
		// logging on.
		Utils.initialize(activity, null);
		assertTrue(Logging.enabled);
		Utils.initialize(activity, new HashMap<String, String>());
		Utils.initialize(activity, nullId);
		assertFalse(sdkLog().contains("SDK initialized"));
	}

	@Test
	public void uninitializeReachesTheSdk() {
		// setUp turned SDK logging off, so it is turned back on before the assertion reads the
		// log.
		AdMarvelUtils.enableLogging(true);
		Utils.uninitialize(activity);
		assertTrue(sdkLog().contains("SDK uninitialized"));
	}

	@Test
	public void showMessageShowsAShortToast() {
		Utils.showMessage(activity, "Hello from Unity");
		assertEquals("Hello from Unity", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
	}
}
