// Stand-in for the ad SDK's rewarded video, for building and testing here; an app brings the real
// SDK. A load answers later on the main thread: it fills while the device has a connected network.
// The video is a full-screen green dialog with the word "Ad" that plays for 15 s on the main
// looper; closing it earlier grants no reward.
package com.qq.e.ads.rewardvideo2;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandIn;

import java.util.HashMap;

public class ExpressRewardVideoAD {

	private static final long VIDEO_MILLIS = 15 * 1000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Activity activity;
	private final ExpressRewardVideoAdListener listener;

	public ExpressRewardVideoAD(Activity activity, String posId, ExpressRewardVideoAdListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void loadAD() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!StandIn.online(activity)) {
					listener.onError(new AdError(1, "no network"));
					return;
				}
				listener.onAdLoaded();
			}
		});
	}

	public void showAD(Activity activity) {
		final Runnable videoEnd = new Runnable() {
			@Override
			public void run() {
				listener.onVideoComplete();
				listener.onReward(new HashMap<String, Object>());
			}
		};
		StandIn.showFullScreen(activity, Color.rgb(0x66, 0xBB, 0x6A), new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				handler.removeCallbacks(videoEnd);
				listener.onClose();
			}
		});
		listener.onShow();
		listener.onExpose();
		handler.postDelayed(videoEnd, VIDEO_MILLIS);
	}
}
