// Stand-in for the ad SDK's banner, for building and testing here; an app brings the real SDK.
// A load answers later on the main thread: it fills while the device has a connected network,
// and a filled banner is a blue placeholder with the word "Ad".
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandIn;

public class UnifiedBannerView extends FrameLayout {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final UnifiedBannerADListener listener;

	public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
		super(activity);
		this.listener = listener;
	}

	public void loadAD() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!StandIn.online(getContext())) {
					listener.onNoAD(new AdError(1, "no network"));
					return;
				}
				removeAllViews();
				addView(StandIn.placeholder(getContext(), Color.rgb(0x15, 0x65, 0xC0), Color.WHITE), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				listener.onADReceive();
			}
		});
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
	}
}
