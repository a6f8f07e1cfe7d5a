/*
 * Runs the Cocos2d-x game and connects its script to StarboomManger (login, payment, server time,
 * analytics) and FyberAd (rewarded video). The script calls the public static methods. SDK
 * callbacks answer by evaluating global `window` functions on the GL thread through cocosMethod or
 * cocosMethodObj. Every static helper dereferences sCocos2dxActivity, so none works before
 * onCreate has stored it. mGameTimeMap is shared state: login, getLoginType and the login callback
 * fill it, and the minute timer sends it. Lifecycle events are passed on to SDKWrapper.
 */
package com.galtetec.bunnysiptale.casualcutecafe;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.lg.starboom.bean.GameEventBean;
import com.lg.starboom.bean.GameUserInfo;
import com.lg.starboom.bean.SubmitPlayBean;
import com.lg.starboom.callback.GameManagerInterface;
import com.lg.starboom.callback.SerViceTimeCallBack;
import com.lg.starboom.config.StarboomManger;
import com.galtetec.fybersdk.callBack.AdRewardedCallBack;
import com.galtetec.fybersdk.init.FyberAd;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {

    private static final long TIMER_INTERVAL = 60 * 1000L; // 每隔 60s 执行一次

    private static Handler mTimerHandler = new Handler();
    private static Runnable mTimerRunnable;
    /**
     * Fields for the periodic act_gametime report: "id" from login success, "login" from
     * getLoginType, "day" from login, and "timestamp" rewritten on every tick. Keys are
     * overwritten and never removed, so each report carries the latest value of each field.
     */
    private static Map<String, Object> mGameTimeMap = Collections.synchronizedMap(new HashMap<>());

    private static Cocos2dxActivity sCocos2dxActivity;
    private static ImageView sSplashBgImageView;

    /**
     * Per-slot load flags; ADEnd sets the entry for the current adId to false.
     */
    public static Map<Integer, Boolean> adIsLoad = new HashMap<>();
    public static int adId = 0;
    public static boolean isShowAD = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SDKWrapper.getInstance().init(this);
        // Must be assigned before showSplash and before any static bridge call, because all of
        // them read this field.
        sCocos2dxActivity = this;
        initAD();

        // The splash image covers the GL view until the script calls hideSplash.
        showSplash();

        startTimer();
    }

    /**
     * Each tick stamps the current time, sends the whole map through repLog and then reposts
     * itself. Reports therefore repeat every TIMER_INTERVAL until stopTimer removes the pending
     * runnable.
     */
    private static void startTimer() {
        // A new activity replaces the chain that an earlier one may have left running.
        stopTimer();
        mTimerRunnable = new Runnable() {
            @Override
            public void run() {
                // 添加计时状态：当前时间
                mGameTimeMap.put("timestamp", System.currentTimeMillis());

                // 上报打点 (copied under the map's lock: script calls write it from the GL thread)
                String gameTime;
                synchronized (mGameTimeMap) {
                    gameTime = new JSONObject(mGameTimeMap).toString();
                }
                repLog("act_gametime", gameTime);

                // Reposting this same instance keeps the chain alive and lets
                // removeCallbacks(mTimerRunnable) find it.
                mTimerHandler.postDelayed(this, TIMER_INTERVAL);
            }
        };
        // The first report fires one interval after onCreate, not at once.
        mTimerHandler.postDelayed(mTimerRunnable, TIMER_INTERVAL);
    }


    private static void stopTimer() {
        // Guards against stopTimer running before startTimer has created the runnable.
        if (mTimerHandler != null && mTimerRunnable != null) {
            mTimerHandler.removeCallbacks(mTimerRunnable);
        }
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // The chooser below requests 5 red, 6 green, 5 blue and 0 alpha bits, a 16-bit depth
        // buffer and an 8-bit stencil buffer.
        final Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView,this);
        return glSurfaceView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
    }


    /**
     * FIT_XY stretches load_bg to the full screen whatever its aspect ratio. addContentView layers
     * it above the content already set.
     */
    private static void showSplash() {
        sSplashBgImageView = new ImageView(sCocos2dxActivity);
        sSplashBgImageView.setImageResource(R.drawable.load_bg);
        sSplashBgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        sCocos2dxActivity.addContentView(sSplashBgImageView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT));
    }

    public static void hideSplash() {
        // Posted to the UI thread because script calls arrive on the GL thread. The view is only
        // set to GONE, so it stays in the hierarchy.
        sCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sSplashBgImageView != null) {
                    sSplashBgImageView.setVisibility(View.GONE);
                }
            }
        });
    }

    public static void showADVideo(String json) {
        Log.e("fyberUtils", "调用激励视频");
        // Each ad callback becomes a no-argument script call: show→onAdShow, reward→onAdReward,
        // close→onAdClose, error→onAdError.
        FyberAd.getInstance().showRewarded(new AdRewardedCallBack() {
            @Override
            public void onClose() {
                Log.e("fyberUtils", "激励关闭");
                cocosMethod("onAdClose");
            }

            @Override
            public void onShow() {
                Log.e("fyberUtils", "激励onShow");
                cocosMethod("onAdShow");
            }

            @Override
            public void onReward() {
                Log.e("fyberUtils", "激励onReward");
                cocosMethod("onAdReward");
            }

            @Override
            public void onShowError(String msg) {
                // The script gets no error detail, only the fact that the show failed.
                cocosMethod("onAdError");
            }
        });
    }

    public static String getEnv() {
        // Returns "debug" when the app's FLAG_DEBUGGABLE bit is set. A null ApplicationInfo counts
        // as "release".
        return ((sCocos2dxActivity.getApplicationInfo() != null) && ((sCocos2dxActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0))?"debug":"release";
    }

    public static void cocosMethod(String event){
        // JS must be evaluated on the GL thread. The event name is pasted in as-is, so "paySucc"
        // becomes window.paySucc(), and it must be a valid identifier.
        sCocos2dxActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window."+event+"()");
            }
        });
    }

    public static void cocosMethodObj(String event,String json){
        sCocos2dxActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.i("longrui","serverTime："+"时间调用window."+event+"('"+json+"')");
                // escape for the single-quoted JS string literal
                String arg = json == null ? null : json.replace("\\", "\\\\").replace("'", "\\'");
                Cocos2dxJavascriptJavaBridge.evalString("window."+event+"('"+arg+"')");
            }
        });

    }

    /**
     * Copies every top-level key of the JSON into a map and sends it to appsflyerEvent under
     * eventName. Malformed JSON raises a RuntimeException that the outer catch prints, so the
     * event is skipped and the caller never sees an error.
     */
    public static void repLog(String eventName, String json) {
        try {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            Map<String, Object> confMap = new HashMap<>();
            Iterator<String> i = jsonObject.keys();
            String key;
            while (i.hasNext()) {
                key = i.next();
                Object value = jsonObject.opt(key);
                // opt returns null only for an absent key; a JSON null comes back as
                // JSONObject.NULL and is kept.
                if (value != null) {
                    confMap.put(key, value);
                }
            }

            StarboomManger.getInstance().appsflyerEvent(eventName, confMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void queryTime(){
        Log.i("longrui","serverTime："+"查询服务器时间");
        // Success sends the time as a string field, so time 12345 reaches the script as
        // '{"time":"12345"}' through refreshTime. Failure calls getTimeFail with no argument; code
        // and msg are only logged.
        StarboomManger.getInstance().getTime(new SerViceTimeCallBack() {
            @Override
            public void fail(int code, String msg) {
                cocosMethod("getTimeFail");
                Log.i("longrui","serverTime："+"查询服务器时间失败"+code+"@"+msg);
            }

            @Override
            public void succ(long time) {
                JSONObject object = new JSONObject();
                try {
                    object.put("time",String.valueOf(time));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("longrui","serverTime："+"查询服务器时间成功"+time);
                cocosMethodObj("refreshTime",object.toString());
            }
        });
    }


    public void initAD() {
        // Maps SDK results onto script callbacks: payment → paySucc/payFail, login → loginSucc
        // with the user info serialized by fastjson, or loginFail. Callbacks with empty bodies
        // ignore their events.
        StarboomManger.getInstance().initActivityAd(this, new GameManagerInterface() {
            @Override
            public void onBingEmail(String msg) {

            }

            @Override
            public void onPlaySuccess(String msg) {
                Log.i("pay", "pay------支付成功");
                cocosMethod("paySucc");

            }

            @Override
            public void onPlayFail(int code, String msg) {
                Log.i("pay", "pay------支付失败");
                cocosMethod("payFail");
            }

            @Override
            public void onLoginSuccess(GameUserInfo gameUserInfo) {
                // Saving the uid here makes every later timer report carry the user id.
                mGameTimeMap.put("id", gameUserInfo.getUid());
                String login = JSON.toJSONString(gameUserInfo);
                Log.i("login", "login------登录成功"+ login);
                cocosMethodObj("loginSucc", login);
            }

            @Override
            public void onLoginSignOut() {
            }

            @Override
            public void onLoginFail(int code,String msg) {
                Log.i("login", "login------登录失败");
                cocosMethod("loginFail");
            }


            @Override
            public void onRegistrationPlay(String s) {

            }

            @Override
            public void onBackPressed() {

            }

            @Override
            public void onUserLocal(String s) {

            }

            @Override
            public void onQueryReward(boolean b) {

            }
        });
    }



    //==============================广告相关======================================//

    public static void getADPermission() {
    }

    public static void loadVideoAd() {
    }

    public static void playVideo() {
    }




    /**
     * Clears the showing flag, marks slot adId as not loaded, then asks for another load.
     */
    public static void ADEnd() {
        isShowAD = false;
        adIsLoad.put(adId,false);
        loadVideoAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup runs only when this activity is the task root; otherwise the timer and
        // SDKWrapper stay active.
        if (!this.isTaskRoot()) {
            return;
        }
        stopTimer();
        SDKWrapper.getInstance().onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
        // SDKWrapper sees the result first, then StarboomManger.
        StarboomManger.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Here and in the next three overrides SDKWrapper is called before super; the other
        // lifecycle methods call super first.
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }


    public static String getVersionName() {
        return getPackageVersionName(getContext());
    }

    /**
     * Returns null when the package lookup throws; the stack trace is only printed.
     */
    public static String getPackageVersionName(Context ctx) {
        String versionName = null;
        try {
            PackageManager pm = ctx.getPackageManager();
            versionName = pm.getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getLoginType() {
        String type = StarboomManger.getInstance().getLoginType();
        // Also records the type under "login" so the timer reports include it.
        mGameTimeMap.put("login", type);
        return type;
    }


    public static String getLocalLanguage() {
        // Language code only, with no region, e.g. "en".
        return Locale.getDefault().getLanguage();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling never finishes the activity;
        // StarboomManger alone decides.
        StarboomManger.getInstance().onBackPressed();
    }

    public static void switchLogin() {
        StarboomManger.getInstance().onSwitchLogin();
    }

    /**
     * Malformed JSON throws a RuntimeException to the caller. Missing keys become empty strings,
     * so {"itemCode":"a"} submits itemCode "a" and "" for every other field. The result arrives
     * later through paySucc or payFail.
     */
    public static void pay(String jsonParam) {
        JSONObject pay = null;
        try {
            pay = new JSONObject(jsonParam);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.i("longrui", "支付调用3" + pay.toString());
        SubmitPlayBean submitPlayBean = new SubmitPlayBean();
        submitPlayBean.setCPExtra(pay.optString("cPExtra", ""));
        submitPlayBean.setGameOrderSn(pay.optString("gameOrderSn", ""));
        submitPlayBean.setItemCode(pay.optString("itemCode", ""));
        submitPlayBean.setRoleCreateTime(pay.optString("roleCreateTime", ""));
        submitPlayBean.setPayWith(pay.optString("payWith", ""));
        submitPlayBean.setRoleId(pay.optString("roleId", ""));
        submitPlayBean.setRoleLv(pay.optString("roleLv", ""));
        submitPlayBean.setRoleName(pay.optString("roleName", ""));
        submitPlayBean.setRoleVipLv(pay.optString("roleVipLv", ""));
        submitPlayBean.setServerId(pay.optString("serverId", ""));
        submitPlayBean.setServerName(pay.optString("serverName", ""));

        StarboomManger.getInstance().play(submitPlayBean);
    }

    public static void loginOut() {
        StarboomManger.getInstance().onLoginOut();
    }

    /**
     * "day" must be present and convertible to int; otherwise the JSONException is rethrown and
     * gameLogin is never called. The day is stored before login, so the next report includes it.
     */
    public static void login(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            mGameTimeMap.put("day", jsonObject.getInt("day"));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        StarboomManger.getInstance().gameLogin();
    }

    /**
     * Malformed JSON throws before any event is built. Missing role and server fields default to
     * "", except roleLv, which defaults to "0".
     */
    public static void repGameEventLog(String eventName, String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // 参数注入
        GameEventBean bean = new GameEventBean();
        // The action equals eventName. The switch therefore only admits these five names, and any
        // other name throws before gameEvent is called.
        switch (eventName) {
            case "RoleCreate":
                bean.setAction("RoleCreate");
                break;
            case "RoleOnline":
                bean.setAction("RoleOnline");
                break;
            case "RoleLvUp":
                bean.setAction("RoleLvUp");
                break;
            case "RoleSelectServer":
                bean.setAction("RoleSelectServer");
                break;
            case "EnterGame":
                bean.setAction("EnterGame");
                break;
            default:
                throw new IllegalArgumentException("Unknown eventName: " + eventName);
        }
        bean.setRoleId(jsonObject.optString("roleId", ""));
        bean.setRoleName(jsonObject.optString("roleName", ""));

        bean.setRoleLv(jsonObject.optString("roleLv", "0"));
        bean.setServerId(jsonObject.optString("serverId", ""));
        bean.setServerName(jsonObject.optString("serverName", ""));
        // 上报打点
        StarboomManger.getInstance().gameEvent(bean);
    }
}
