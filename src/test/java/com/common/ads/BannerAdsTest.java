/*
 * Checks BannerAds in a Robolectric activity: the panel it adds to the content view, its size in
 * landscape, its retry after a failed load, and an empty id. The SDK banner used here answers each
 * load on the main looper and fills only while the active network is connected. Each test
 * therefore idles the main looper before reading what the EventLog recorded, and nulls the shadow
 * network to force a failure.
 */
package com.common.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BannerAdsTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * android.R.id.content is the frame the banner panel is expected to join.
	 */
	private final ViewGroup content = activity.findViewById(android.R.id.content);
	private final EventLog log = new EventLog();

	/**
	 * The panel is added during preload, but the load only answers once a test idles the main
	 * looper.
	 */
	private BannerAds preloaded(String id) {
		BannerAds banner = new BannerAds(activity, id);
		banner.setListener(log);
		banner.preload();
		return banner;
	}

	@Test
	public void bannerShowsAtTheBottomOnceFilledAndIsRemoved() {
		BannerAds banner = preloaded("banner");
		View panel = banner.getAdView();
		// Right after preload the panel is already a child of content, but it stays hidden until
		// the banner fills.
		assertSame(content, panel.getParent());
		assertEquals(View.INVISIBLE, panel.getVisibility());
		FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) panel.getLayoutParams();
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, p.width);
		assertEquals(Gravity.BOTTOM, p.gravity);
		// ColorDrawable.getColor carries the drawable's alpha, so OR-ing 0xFF000000 compares only
		// the RGB part; the alpha is checked on its own as 128, half opacity.
		assertEquals(Color.WHITE, ((ColorDrawable) panel.getBackground()).getColor() | 0xFF000000);
		assertEquals(128, panel.getBackground().getAlpha());

		// Running the posted load fills the banner, which makes the panel visible and logs
		// "loaded" exactly once.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(Collections.singletonList("loaded"), log.events);
		banner.setVisible(false);
		assertEquals(View.INVISIBLE, panel.getVisibility());
		banner.setVisible(true);
		assertEquals(View.VISIBLE, panel.getVisibility());

		// An int layout replaces the bottom gravity with top-left.
		banner.setLayout(160);
		p = (FrameLayout.LayoutParams) panel.getLayoutParams();
		assertEquals(Gravity.TOP | Gravity.LEFT, p.gravity);
		// Given params keep their gravity, but the width comes back MATCH_PARENT rather than the
		// 10 passed in.
		banner.setLayout(new FrameLayout.LayoutParams(10, 10, Gravity.CENTER));
		p = (FrameLayout.LayoutParams) panel.getLayoutParams();
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, p.width);
		assertEquals(Gravity.CENTER, p.gravity);

		// Destroy detaches the panel and reports "closed" after the earlier "loaded".
		banner.destroy();
		assertNull(panel.getParent());
		assertEquals(Arrays.asList("loaded", "closed"), log.events);
		assertEquals(8, banner.getAdsType());
	}

	@Test
	@Config(qualifiers = "w1920dp-h1080dp")
	public void landscapeBannerIsFifteenPercentHighAndSixPointFourTimesWide() {
		BannerAds banner = preloaded("banner");
		View bannerView = ((ViewGroup) banner.getAdView()).getChildAt(0);
		assertEquals(1036, bannerView.getLayoutParams().width);
		assertEquals(162, bannerView.getLayoutParams().height);
		assertEquals(162, banner.getAdView().getLayoutParams().height);
	}

	@Test
	public void failedLoadIsRetriedFifteenSecondsLater() throws InterruptedException {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is saved so it can be restored once the failure has been forced.
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		BannerAds banner = preloaded("banner");
		EventLog destroyedLog = new EventLog();
		// This second banner is destroyed after its failure; its log ends "failed", "closed", so a
		// destroyed banner neither retries nor fills.
		BannerAds destroyed = new BannerAds(activity, "banner");
		destroyed.setListener(destroyedLog);
		destroyed.preload();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Collections.singletonList("failed"), log.events);
		assertEquals(View.INVISIBLE, banner.getAdView().getVisibility());
		destroyed.destroy();

		shadowOf(cm).setActiveNetworkInfo(network);
		// This is a real-time wait, half a second past the fifteen seconds. The idle after it lets
		// the retry answer with the network back, so the banner fills and shows.
		Thread.sleep(15500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("failed", "loaded"), log.events);
		assertEquals(View.VISIBLE, banner.getAdView().getVisibility());
		assertEquals(Arrays.asList("failed", "closed"), destroyedLog.events);
	}

	@Test
	public void emptyIdAddsAndReportsNothing() {
		int children = content.getChildCount();
		BannerAds banner = preloaded("");
		shadowOf(Looper.getMainLooper()).idle();
		// After remove, content has its original child count and the log is empty, so an empty id
		// reports neither a load nor a failure.
		banner.remove();
		assertEquals(children, content.getChildCount());
		assertEquals(Collections.emptyList(), log.events);
	}
}
