/*
 * Stand-in for the FyberAd rewarded-video SDK's callback (ad SDK, not served by any registry here).
 */
package com.galtetec.fybersdk.callBack;

public interface AdRewardedCallBack {

    void onClose();

    void onShow();

    void onReward();

    void onShowError(String msg);
}
