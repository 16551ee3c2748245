package com.common.ads;

import android.app.Activity;

/**
 * Base of every ad type: the activity it shows in, whether an ad is loaded, and the listener it
 * reports to.
 */
public abstract class AdsPlatform {

	protected Activity contextActivry;
	protected boolean isLoad;
	protected AdsListener listener;

	public AdsPlatform(Activity activity) {
		contextActivry = activity;
	}

	public void setListener(AdsListener listener) {
		this.listener = listener;
	}

	public boolean isLoaded() {
		return isLoad;
	}

	public abstract void preload();

	/**
	 * Returns false when nothing is loaded. A full-screen ad returns true while another is open,
	 * yet opens nothing.
	 */
	public abstract boolean show();

	public abstract void destroy();

	/**
	 * The tests check 1 for rewarded, 4 for interstitial and 8 for banner.
	 */
	public abstract int getAdsType();
}
