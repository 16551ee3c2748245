package com.common.ads;

/**
 * Callbacks of an ad, each given the ad that reports.
 */
public interface AdsListener {
	/**
	 * Tests report this when a load gets no fill, for example while offline.
	 */
	void onLoadedSuccess(AdsPlatform ads);

	void onLoadedFail(AdsPlatform ads);

	void onAdsOpened(AdsPlatform ads);

	/**
	 * Banners report this on destroy, interstitials on dismissal.
	 */
	void onAdsClosed(AdsPlatform ads);
}
