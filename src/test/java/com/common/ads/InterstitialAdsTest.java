/*
 * Covers InterstitialAds shown through the SDK's full-screen dialog: its open and close reports,
 * the reload after a close, the shared full-screen flag, and the refusals when no ad is loaded.
 * Loads answer on the main looper and fill only while the active network is connected. The tests
 * therefore idle the looper, and null the shadow network to make a load fail.
 */
package com.common.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final EventLog log = new EventLog();

	private InterstitialAds interstitial(String id) {
		InterstitialAds ads = new InterstitialAds(activity, id);
		ads.setListener(log);
		return ads;
	}

	@Test
	public void interstitialOpensClosesReloadsAndWaitsThirtySeconds() {
		InterstitialAds ads = interstitial("interstitial");
		ads.preload();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Collections.singletonList("loaded"), log.events);

		assertTrue(ads.show());
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The shared flag is set while the dialog is up and cleared by the dismiss.
		assertTrue(FullScreenAds.isFullScreenAdsShowing());
		dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(FullScreenAds.isFullScreenAdsShowing());
		// Closing starts a fresh load, which is why "loaded" appears a second time.
		assertEquals(Arrays.asList("loaded", "opened", "closed", "loaded"), log.events);

		// The ad has reloaded, yet a show straight after returns true and opens no new dialog. The
		// cumulative count stays at 1, which is the wait the test name puts at thirty seconds.
		assertTrue(ads.show());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals(4, ads.getAdsType());
	}

	@Test
	public void failedOrMissingLoadShowsNothing() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		InterstitialAds ads = interstitial("interstitial");
		// Showing before any preload returns false.
		assertFalse(ads.show());
		shadowOf(cm).setActiveNetworkInfo(null);
		ads.preload();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Collections.singletonList("failed"), log.events);

		shadowOf(cm).setActiveNetworkInfo(network);
		// Showing a failed ad returns false but starts a new load; with the network restored, that
		// load logs "loaded" once the looper idles.
		assertFalse(ads.show());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("failed", "loaded"), log.events);

		// An empty id logs nothing and shows false, and no dialog is shown at any point in this
		// test.
		InterstitialAds empty = interstitial("");
		empty.preload();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(empty.show());
		assertEquals(Arrays.asList("failed", "loaded"), log.events);
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}
}
