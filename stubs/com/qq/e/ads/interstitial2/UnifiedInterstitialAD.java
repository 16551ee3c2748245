// Stand-in for the ad SDK's interstitial, for building and testing here; an app brings the real
// SDK. A load answers later on the main thread: it fills while the device has a connected network.
// A filled ad stays valid until shown, as a full-screen orange dialog with the word "Ad".
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandIn;

public class UnifiedInterstitialAD {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Activity activity;
	private final UnifiedInterstitialADListener listener;
	private boolean valid;

	public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void setVideoOption(VideoOption videoOption) {
		// The placeholder plays no video, so no option changes what it shows.
	}

	public void loadFullScreenAD() {
		valid = false;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!StandIn.online(activity)) {
					listener.onNoAD(new AdError(1, "no network"));
					return;
				}
				valid = true;
				listener.onADReceive();
			}
		});
	}

	public boolean isValid() {
		return valid;
	}

	public void showFullScreenAD(Activity activity) {
		valid = false;
		StandIn.showFullScreen(activity, Color.rgb(0xFF, 0xA7, 0x26), new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				listener.onADClosed();
			}
		});
		listener.onADOpened();
		listener.onADExposure();
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
	}
}
