/*
 * Stand-in for the StarboomManger SDK (sign-in, billing, server time and analytics; not served by
 * any registry here). Sign-in is a local guest whose uid is made once and kept in
 * SharedPreferences; billing always answers unpaid; the server time is this machine's clock;
 * analytics events are logged under the tag "StarboomManger".
 */
package com.lg.starboom.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.lg.starboom.bean.GameEventBean;
import com.lg.starboom.bean.GameUserInfo;
import com.lg.starboom.bean.SubmitPlayBean;
import com.lg.starboom.callback.GameManagerInterface;
import com.lg.starboom.callback.SerViceTimeCallBack;

import java.util.Map;
import java.util.UUID;

/**
 * Keeps one shared instance whose activity and callback come from initActivityAd, which must run
 * before gameLogin, onLoginOut, onSwitchLogin, play or onBackPressed; every callback fires
 * synchronously inside the call, and onSwitchLogin signs out, then back in with the same stored
 * uid.
 */
public class StarboomManger {

    private static final String TAG = "StarboomManger";
    private static final int CODE_UNPAID = -1;
    private static StarboomManger mInstance;

    private Activity mActivity;
    private GameManagerInterface mCallback;
    private String mLoginType = "";

    public static StarboomManger getInstance() {
        if (mInstance == null) {
            mInstance = new StarboomManger();
        }
        return mInstance;
    }

    public void initActivityAd(Activity activity, GameManagerInterface callback) {
        mActivity = activity;
        mCallback = callback;
    }

    public void gameLogin() {
        SharedPreferences prefs = mActivity.getSharedPreferences("starboom", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("uid", uid).apply();
        }
        mLoginType = "guest";
        mCallback.onLoginSuccess(new GameUserInfo(uid));
    }

    public String getLoginType() {
        return mLoginType;
    }

    public void onLoginOut() {
        mLoginType = "";
        mCallback.onLoginSignOut();
    }

    public void onSwitchLogin() {
        onLoginOut();
        gameLogin();
    }

    public void play(SubmitPlayBean bean) {
        Log.i(TAG, "play " + bean);
        mCallback.onPlayFail(CODE_UNPAID, "no billing service: unpaid");
    }

    public void getTime(SerViceTimeCallBack callBack) {
        callBack.succ(System.currentTimeMillis());
    }

    public void appsflyerEvent(String eventName, Map<String, Object> values) {
        Log.i(TAG, "appsflyerEvent " + eventName + " " + values);
    }

    public void gameEvent(GameEventBean bean) {
        Log.i(TAG, "gameEvent " + bean);
    }

    public void onBackPressed() {
        mActivity.finish();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
