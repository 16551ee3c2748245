package com.common.ads;

/**
 * The flag that all full-screen ads share, so that only one of them is open at a time.
 */
public class FullScreenAds {

	/**
	 * Volatile, so a change made on one thread is seen by checks on another.
	 */
	private static volatile boolean fullScreenAdsShowing = false;

	public static void setFullScreenAdsShowing(boolean showing) {
		fullScreenAdsShowing = showing;
	}

	public static boolean isFullScreenAdsShowing() {
		return fullScreenAdsShowing;
	}
}
