/*
 * Records each listener callback as a short string in one ordered list, so a test can compare an
 * ad's whole sequence of reports with a single equality check. Rewards writes reward reports into
 * that same list, which keeps them in order with the other events.
 */
package com.common.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Records what an ad reports, in order.
 */
class EventLog implements AdsListener {

	final List<String> events = new ArrayList<>();

	@Override
	public void onLoadedSuccess(AdsPlatform ads) {
		events.add("loaded");
	}

	@Override
	public void onLoadedFail(AdsPlatform ads) {
		events.add("failed");
	}

	@Override
	public void onAdsOpened(AdsPlatform ads) {
		events.add("opened");
	}

	@Override
	public void onAdsClosed(AdsPlatform ads) {
		events.add("closed");
	}

	static class Rewards extends EventLog implements RewaredAds.RewaredAdsListener {
		@Override
		public void onRewarded(String itemName, int itemCount, boolean isSkipped) {
			// A reward reads as name, count and skip flag, for example "Reward 1 false" for a
			// finished video.
			events.add(itemName + " " + itemCount + " " + isSkipped);
		}
	}
}
