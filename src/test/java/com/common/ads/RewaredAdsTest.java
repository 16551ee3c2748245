/*
 * Follows RewaredAds through a load, the SDK's 15-second video, the reward and the reload. A
 * RewaredAdsListener such as EventLog.Rewards gets the close as a reward line, "name count
 * skipped", instead of "closed", while a plain AdsListener gets "closed". Loads answer on the main
 * looper and fill only while the network is connected.
 */
package com.common.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RewaredAdsTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final EventLog.Rewards log = new EventLog.Rewards();

	/**
	 * Idling here means the returned ad has already answered its load.
	 */
	private RewaredAds preloaded(String id, AdsListener listener) {
		RewaredAds ads = new RewaredAds(activity, id);
		ads.setListener(listener);
		ads.preload();
		shadowOf(Looper.getMainLooper()).idle();
		return ads;
	}

	@Test
	public void videoWatchedToTheEndIsRewardedAndReloaded() {
		RewaredAds ads = preloaded("reward", log);
		// Preloading an ad that is already loaded reports "loaded" at once, before any idle, and
		// starts no load, so the count is still 2 after idling.
		ads.preload();
		assertEquals(Arrays.asList("loaded", "loaded"), log.events);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, log.events.size());

		assertTrue(ads.show());
		// Fifteen seconds is the video's full length, so the reward is due, yet the ad stays open
		// and the flag stays set until the dialog is dismissed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertTrue(FullScreenAds.isFullScreenAdsShowing());
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(FullScreenAds.isFullScreenAdsShowing());
		// The reward line falls between "opened" and the reload's "loaded", and "closed" is never
		// logged for this listener.
		assertEquals(Arrays.asList("loaded", "loaded", "opened", "Reward 1 false", "loaded"), log.events);
		assertEquals(1, ads.getAdsType());
	}

	@Test
	public void earlyCloseIsSkippedAndPlainListenerIsClosed() {
		RewaredAds ads = preloaded("reward", log);
		ads.show();
		// Dismissing at 14 s cancels the video's end. The further 2 s, 16 s in all, brings no
		// completion, so the line is "Reward -1 true".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(Arrays.asList("loaded", "opened", "Reward -1 true", "loaded"), log.events);

		EventLog plain = new EventLog();
		ads.setListener(plain);
		// No idle is needed first, because the reload already answered during the 2-second idle.
		ads.show();
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("opened", "closed", "loaded"), plain.events);
	}

	@Test
	public void failedOrMissingLoadShowsNothing() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		RewaredAds ads = preloaded("reward", log);
		assertEquals(Collections.singletonList("failed"), log.events);

		shadowOf(cm).setActiveNetworkInfo(network);
		// Showing a failed ad returns false but starts a new load.
		assertFalse(ads.show());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("failed", "loaded"), log.events);

		EventLog empty = new EventLog();
		// An empty id logs nothing and shows no dialog.
		assertFalse(preloaded("", empty).show());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Collections.emptyList(), empty.events);
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}
}
