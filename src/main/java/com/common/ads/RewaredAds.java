/*
 * Loads and shows a rewarded video from the com.qq.e SDK and reports whether the user earned the
 * reward. preload creates the ad once and, on the UI thread, starts a load unless one is running
 * or an ad is already loaded; the listener clears the loading flag on success or error. show
 * resets the reward state, and onReward or onVideoComplete marks it as earned. onClose passes the
 * result to a RewaredAdsListener, or reports a plain close to other listeners, then loads the next
 * ad.
 */
package com.common.ads;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class RewaredAds extends AdsPlatform {

    private String TAG = "AdCommon RewardAds:";

    private ExpressRewardVideoAD rewardVideoAD = null;
    private boolean mIsRewardedVideoLoading;
    private final Object mLock = new Object();
    /**
     * isSkip and count hold the reward result of the current showing: show resets them to true and
     * -1, and a reward or a finished video sets them to false and 1.
     */
    private boolean isSkip = true;
    private int count = -1;
    private String adId;

    public RewaredAds(Activity activity, String adId) {
        super(activity);

        this.adId = adId;
    }

    private ExpressRewardVideoAdListener rewardVideoADListener = new ExpressRewardVideoAdListener() {
        @Override
            public void onAdLoaded() {
                Log.e(TAG, "onADLoad");
                mIsRewardedVideoLoading = false;
                isLoad = true;
                if(listener != null){
                    listener.onLoadedSuccess(RewaredAds.this);
                }
            }

            @Override
            public void onVideoComplete() {
                Log.i(TAG, "onVideoComplete");
                isSkip = false;
                count = 1;
            }

            @Override
            public void onExpose() {

            }

            @Override
            public void onShow() {
                FullScreenAds.setFullScreenAdsShowing(true);
                if(listener != null){
                    listener.onAdsOpened(RewaredAds.this);
                }
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onClose() {
                Log.i(TAG, "onADClose");
                isLoad = false;
                FullScreenAds.setFullScreenAdsShowing(false);

                if(listener != null){
                    // A RewaredAdsListener gets onRewarded instead of onAdsClosed; for example, a
                    // video watched to the end reports ("Reward", 1, false), while one closed
                    // early reports ("Reward", -1, true).
                    if(listener instanceof RewaredAdsListener ){
                        ((RewaredAdsListener)listener).onRewarded("Reward", count, isSkip);
                    }else{
                        listener.onAdsClosed(RewaredAds.this);
                    }

                    // The next ad is loaded only when a listener is set.
                    preload();
                }

            }

            @Override
            public void onError(AdError e) {
                Log.e(TAG, "onRewardVideoAdLoadError" + e.getErrorMsg() +
                        ",code:" +e.getErrorCode());
                isLoad  = false;
                mIsRewardedVideoLoading = false;
                if(listener != null){
                    listener.onLoadedFail(RewaredAds.this);
                }
            }
            @Override
            public void onReward(Map<String, Object> extra) {
                Log.i(TAG, "onReward");
                isSkip = false;
                count = 1;
            }
        };

    private void initConfig(){
        if(adId.length() == 0) {
            Log.e(TAG, "ad is empty");
            return;
        }

        if(rewardVideoAD == null) {
            rewardVideoAD = new ExpressRewardVideoAD(contextActivry, adId, rewardVideoADListener);
        }
    }


    @Override
    public void preload() {
        contextActivry.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When an ad is already loaded, no new load starts; the listener is just told of
                // success again.
                if(isLoaded()){
                    if(listener != null){
                        listener.onLoadedSuccess(RewaredAds.this);
                    }
                }else {
                    initConfig();

                    synchronized (mLock) {
                        // The loading flag is checked and set under mLock and is cleared only by
                        // onAdLoaded or onError, so preload never starts a second load while one
                        // is running.
                        if (!mIsRewardedVideoLoading && rewardVideoAD != null) {

                            isLoad = false;
                            mIsRewardedVideoLoading = true;
                            rewardVideoAD.loadAD();
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean show() {
        if (FullScreenAds.isFullScreenAdsShowing()) {
            return true;
        }

        if (isLoaded()) {
            // The reward state is reset before showing so that a result from an earlier video is
            // not reported again.
            isSkip = true;
            count = -1;
            contextActivry.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            rewardVideoAD.showAD(contextActivry);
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
    }

    @Override
    public int getAdsType() {
        return 1;
    }

    //激励视频监听器，开发者可以结合业务，依据自身需要增加相关监听
    public interface RewaredAdsListener extends AdsListener {
        public void onRewarded(String itemName, int itemCount, boolean isSkipped);
    }
}
