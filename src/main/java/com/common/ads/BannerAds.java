/*
 * Shows one banner from the com.qq.e ad SDK at the bottom of the activity's content view. preload
 * builds the banner view and a half-transparent panel once, sizes them for the screen and starts a
 * load, all in a UI-thread task. The listener then marks the ad loaded and shows it unless
 * isActive is cleared, or retries on failure. show, setVisible, setLayout and remove only change
 * the panel's visibility, layout or attachment, and destroy stops the retries and the banner.
 */
package com.common.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.Timer;
import java.util.TimerTask;

public class BannerAds extends AdsPlatform  {

	private String TAG = "AdCommon BannerAds:";

	private UnifiedBannerView bv = null;

	protected FrameLayout adViewPanel;
	protected ViewGroup adViewContainer;
	protected FrameLayout.LayoutParams adViewLayoutParams;
	protected boolean isActive = true;
	private Timer retryTimer;

	String adUnitId;
	public BannerAds(Activity activity, String adUnitId) {
		super(activity);

		this.adUnitId = adUnitId;
		adViewContainer = contextActivry.findViewById(android.R.id.content);
	}

	private UnifiedBannerADListener bannerADListener = new UnifiedBannerADListener() {

		@Override
		public void onNoAD(AdError e) {
			// Each failure reports onLoadedFail and schedules another preload 15 s later on the
			// one retry Timer, which destroy cancels. preload moves to the UI thread itself, so
			// this retries every 15 s until a load succeeds.
			Log.i(TAG, "onNoAD, msg:" + e.getErrorMsg() + ",code:" +e.getErrorCode());
			isLoad = false;
			if (listener != null) {
				listener.onLoadedFail(BannerAds.this);
			}
			//几秒后重试

			if (retryTimer == null) {
				retryTimer = new Timer();
			}
			retryTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					preload();
				}
			}, 15 * 1000);
		}

		@Override
		public void onADReceive() {
			Log.i(TAG, "onADReceive");
			// Every received ad is shown at once, unless setVisible(false) or destroy hid the banner.
			isLoad = true;
			if (isActive) {
				show();
			}
			if (listener != null) {
				listener.onLoadedSuccess(BannerAds.this);
			}
		}

		@Override
		public void onADExposure() {
			Log.i(TAG, "onADExposure");
		}
		@Override
		public void onADClicked() {
		}
		@Override
		public void onADClosed() {
		}

		@Override
		public void onADOpenOverlay() {
		}

		@Override
		public void onADCloseOverlay() {
		}

		@Override
		public void onADLeftApplication() {
		}

	};

	/**
	 * Does its work once, because later calls return as soon as bv is set, so the panel joins the
	 * content view only on the first call and is not re-added after remove. An empty ad unit id
	 * leaves bv null, and preload then stops without loading.
	 */
	private void initBanner() {
		if (null != bv) {
			return;
		}
		if (adUnitId.length() == 0) {
			Log.e(TAG, "ad is empty");
			return;
		}

		Log.i(TAG, "initBanenr");
		bv = new UnifiedBannerView(contextActivry, adUnitId, bannerADListener);
		if(adViewPanel == null){
			adViewPanel = new FrameLayout(contextActivry);
		}

		adViewContainer.addView(adViewPanel);
		adViewPanel.setBackgroundColor(Color.WHITE);
		// Alpha 128 of 255 makes the white backing about half transparent; the panel stays
		// invisible until the ad is loaded and shown.
		adViewPanel.getBackground().setAlpha(128);
		adViewPanel.setVisibility(View.INVISIBLE);
		adViewPanel.addView(bv);
	}
	@Override
	public void preload() {
		synchronized (this) {
			contextActivry.runOnUiThread(new Runnable() {
				@Override

				public void run() {
					initBanner();
					if (null == bv) {
						return;
					}
					int w = FrameLayout.LayoutParams.MATCH_PARENT;
					int h = FrameLayout.LayoutParams.WRAP_CONTENT;

					DisplayMetrics dm = new DisplayMetrics();
					contextActivry.getWindowManager().getDefaultDisplay().getMetrics(dm);

					// landscape: banner height is 15% of the screen (100..180 px), width keeps a 6.4:1 ratio
					if (dm.widthPixels > dm.heightPixels) {
						// Example: a 1920x1080 landscape screen gives h = 0.15*1080 = 162, which
						// lies within 100..180, and w = (int)(6.4*162) = 1036; in portrait the
						// banner fills the width and wraps its height.
						h = Math.min(Math.max((int) (0.15 * dm.heightPixels), 100), 180);
						w = (int) (6.4 * h);
					}

					adViewLayoutParams = new FrameLayout.LayoutParams(w, h, Gravity.CENTER | Gravity.BOTTOM);
					bv.loadAD();
					bv.setLayoutParams(adViewLayoutParams);
					// The panel takes the full width at the banner's height, replacing any params
					// set earlier through setLayout.
					adViewPanel.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, h, Gravity.BOTTOM));
				}
			});
		}
	}

	@Override
	public boolean show() {
		// isActive is set first so that an ad received later is shown; the panel appears now only
		// if the ad is already loaded when the posted task runs, and the result is true either
		// way.
		isActive = true;
		synchronized (this) {
			if (null != bv && contextActivry != null) {
				contextActivry.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(isLoaded()){
							adViewPanel.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		}

		return true;
	}

	@Override
	public void destroy() {
		// Clearing isActive keeps a late onADReceive from showing the panel; bv is destroyed but
		// not cleared, so initBanner builds no new one.
		isActive = false;
		remove();
		if (retryTimer != null) {
			retryTimer.cancel();
			retryTimer = null;
		}

		if(bv != null) {
			bv.destroy();
		}
	}

	public void setVisible(boolean visible) {
		isActive = visible;
		synchronized (this) {
			final int visibility = (isActive ? View.VISIBLE : View.INVISIBLE);
			if(null != bv && contextActivry != null) {
				contextActivry.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						if(adViewPanel != null)
						adViewPanel.setVisibility(visibility);
					}
				});
			}
		}
	}

	/**
	 * Maps the three recognised codes to bottom, top-left or top gravity; any other code keeps the
	 * bottom gravity.
	 */
	public void setLayout(int gravity) {
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		switch (gravity) {
			case 167: {
				p.gravity = Gravity.BOTTOM;
				break;
			}
			case 160: {
				p.gravity = Gravity.TOP | Gravity.LEFT;
				break;
			}
			case 161: {
				p.gravity = Gravity.TOP;
				break;
			}
			default:
				break;
		}
		setLayout(p);
	}

	public void setLayout(FrameLayout.LayoutParams layoutParams) {
		if (layoutParams != null) {
			adViewLayoutParams = layoutParams;
			// The given params object itself is stored and forced to full width before the panel
			// gets it on the UI thread.
			adViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

			contextActivry.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(adViewPanel != null) {
						adViewPanel.setLayoutParams(adViewLayoutParams);
					}
				}
			});
		}
	}

    public View getAdView() {
        return adViewPanel;
    }

	public void remove() {
		synchronized (this) {
			if (null != bv && contextActivry != null) {
				contextActivry.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(adViewPanel != null) {
							if (adViewPanel.getParent() != null) {
								adViewContainer.removeView(adViewPanel);
							}
						}
					}
				});

				// onAdsClosed is reported at once on the caller's thread, before the posted
				// removal runs, and only if a banner was built.
				if(listener != null) {
					listener.onAdsClosed(this);
				}
			}
		}
	}

    @Override
    public int getAdsType() {
        return 8;
    }
}
