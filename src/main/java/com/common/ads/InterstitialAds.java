/*
 * Loads and shows a full-screen interstitial from the com.qq.e SDK. preload creates the ad object
 * once, sets its video option and starts a load on the UI thread. The listener records the load
 * state, updates the shared full-screen-showing flag and, on close, loads the next ad and stamps
 * the close time. show refuses while another full-screen ad is up or within 30 s of the last
 * close; otherwise it shows a valid ad or starts a reload.
 */
package com.common.ads;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class InterstitialAds extends AdsPlatform {

	private String TAG = "AdCommon InterstitialAds:";

	private UnifiedInterstitialAD iad = null;
	/**
	 * -1 means no ad has closed yet, which turns off the 30 s limit in show.
	 */
	private long lastShowSysTime = -1;
	private String adUnitId;
	public InterstitialAds(Activity activity, String adUnitId) {
		super(activity);

		this.adUnitId = adUnitId;
	}

	private UnifiedInterstitialADListener unifiedInterstitialADListener = new UnifiedInterstitialADListener() {
		@Override
		public void onADReceive() {
			Log.i(TAG, "loaded");
			isLoad = true;
			if(listener != null){
				listener.onLoadedSuccess(InterstitialAds.this);
			}
		}

		@Override
		public void onVideoCached() {
			// 视频素材加载完成，可在此时调用iad.show展示广告（仅对视频广告有效，如果广告位是纯文本/图片，则不会回调此方法）
			Log.i(TAG, "onVideoCached");
		}

		@Override
		public void onNoAD(AdError adError) {
			// 广告加载失败，可在此根据adError.getErrorMsg()的值来确定广告加载失败的具体原因
			Log.i(TAG, "load failed:" + adError.getErrorMsg() + ",code:" + adError.getErrorCode());
			isLoad = false;
			if(listener != null){
				listener.onLoadedFail(InterstitialAds.this);
			}
		}

		@Override
		public void onADOpened() {
			Log.i(TAG, "onADOpened");
			FullScreenAds.setFullScreenAdsShowing(true);

			if(listener != null){
				listener.onAdsOpened(InterstitialAds.this);
			}
		}

		@Override
		public void onADClicked() {
			Log.i(TAG, "onADClicked");
		}

		@Override
		public void onADClosed() {
			Log.i(TAG, "onADClosed");

			isLoad = false;
			FullScreenAds.setFullScreenAdsShowing(false);
			if(listener != null){
				listener.onAdsClosed(InterstitialAds.this);
			}

			// The next ad is requested as soon as this one closes, and the close time stamped next
			// starts the 30 s wait in show.
			preload();
			lastShowSysTime = System.currentTimeMillis();

		}

		@Override
		public void onADExposure() {
			// 插屏广告已曝光
			// do nothing
		}

		@Override
		public void onADLeftApplication() {
			// 用户点击了下载类广告，并且成功跳转到应用商店
			// do nothing
		}
	};

	void initConfig() {
		// An empty ad unit id leaves iad null, so preload does nothing and show returns false.
		if (iad == null && adUnitId.length() > 0) {
			iad = new UnifiedInterstitialAD(contextActivry, adUnitId, unifiedInterstitialADListener);
		}
	}
	private void setVideoOption() {

		VideoOption option = new VideoOption.Builder()
				.setAutoPlayMuted(false)
				.build();
		iad.setVideoOption(option); // 在loadFullScreenAD前调用
	}

	@Override
	public void preload() {
		contextActivry.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initConfig();
				if (iad != null) {
					isLoad = false;
					//设置视频模式
					setVideoOption();
					iad.loadFullScreenAD();
				}
			}
		});
	}

	@Override
	public boolean show() {
		if (FullScreenAds.isFullScreenAdsShowing()) {
			return true;
		}
		if (iad == null) {
			Log.e(TAG, "show failed for iad is null");
			return false;
		}

		// at most one ad every 30 seconds after the last one was closed
		long nTime = System.currentTimeMillis();
		// Example: if the last ad closed at 100000 ms, a show at 120000 ms is 20000 ms later and
		// is skipped while still returning true; one at 131000 ms goes ahead.
		if(lastShowSysTime > 0 && nTime - lastShowSysTime < 30000){
			Log.i(TAG, "Ad show to many:" + (nTime - lastShowSysTime));
			return true;
		}

		if (iad.isValid()) {
			contextActivry.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					iad.showFullScreenAD(contextActivry);
				}
			});
			return true;
		} else {
			preload();
			return false;
		}
	}

	@Override
	public void destroy() {
		if(iad != null) {
			iad.destroy();
		}
	}

	@Override
	public int getAdsType() {
		return 4;
	}



}
