/*
 * Stand-in for the FyberAd rewarded-video SDK (ad SDK, not served by any registry here). A video
 * "plays" after the call returns: show, reward and close are posted to the main looper. One video
 * at a time: a call while one is showing gets onShowError.
 */
package com.galtetec.fybersdk.init;

import android.os.Handler;
import android.os.Looper;

import com.galtetec.fybersdk.callBack.AdRewardedCallBack;

public class FyberAd {

    private static FyberAd mInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mShowing;

    public static FyberAd getInstance() {
        if (mInstance == null) {
            mInstance = new FyberAd();
        }
        return mInstance;
    }

    public void showRewarded(final AdRewardedCallBack callBack) {
        if (mShowing) {
            callBack.onShowError("a rewarded video is already showing");
            return;
        }
        mShowing = true;
        mHandler.post(callBack::onShow);
        mHandler.post(callBack::onReward);
        mHandler.post(() -> {
            mShowing = false;
            callBack.onClose();
        });
    }
}
