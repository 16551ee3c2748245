/*
 * Shows that the shared full-screen flag stops an interstitial and a rewarded ad from stacking,
 * whichever is shown first. A blocked show still returns true, so only the count of shown dialogs
 * reveals that it opened nothing. Robolectric keeps that count for the whole test, and it grows 1,
 * 2, 3, one dialog per round.
 */
package com.common.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdsTest {

	@Test
	public void onlyOneFullScreenAdIsOpenAtATime() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		InterstitialAds interstitial = new InterstitialAds(activity, "interstitial");
		RewaredAds reward = new RewaredAds(activity, "reward");
		reward.setListener(new EventLog());
		interstitial.preload();
		reward.preload();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(reward.show());
		// The interstitial's show returns true while the reward dialog is up, yet no second dialog
		// appears.
		assertTrue(interstitial.show());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(interstitial.show());
		// With the order reversed, the reward is the one held back.
		assertTrue(reward.show());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(reward.show());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, ShadowDialog.getShownDialogs().size());
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		// Dismissing the last dialog clears the shared flag.
		assertFalse(FullScreenAds.isFullScreenAdsShowing());
	}
}
