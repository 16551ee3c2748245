// Stand-in for the ad SDK's interface, for building and testing here; an app brings the real SDK.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
	void onNoAD(AdError error);

	void onADReceive();

	void onADExposure();

	void onADClicked();

	void onADClosed();

	void onADOpenOverlay();

	void onADCloseOverlay();

	void onADLeftApplication();
}
