/*
 * Robolectric tests of AppActivity's start-up screen, splash overlay, rewarded ads, environment
 * and locale queries, activity results and the escaping of scripts sent to the game. Each test
 * starts the app through AppStart.launch, which runs the splash, waits for the AppActivity intent
 * it starts and sets that activity up. Calls into the script bridge and the SDK stubs are seen
 * only through the Android log, read with logs(tag). AppActivity's static fields isShowAD, adId
 * and adIsLoad are set and read directly.
 */
package com.galtetec.bunnysiptale.casualcutecafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * Controller of the AppActivity launched in setUp: get() gives the activity, and pause, stop
     * and destroy drive its lifecycle.
     */
    private ActivityController<AppActivity> game;

    @Before
    public void setUp() throws Exception {
        game = AppStart.launch();
    }

    /**
     * Package-private and static so GameServicesTest can import it; idling first runs work posted
     * to the main looper, such as the ad stub's show, reward and close, before the messages are
     * read.
     */
    static List<String> logs(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private ImageView overlay() {
        ViewGroup content = game.get().findViewById(android.R.id.content);
        // Index 1 relies on the child order: child 0 is the Cocos2dxGLSurfaceView set as content
        // by Cocos2dxActivity.onCreate, child 1 the splash ImageView added after it.
        return (ImageView) content.getChildAt(1);
    }

    @Test
    public void startShowsGameViewUnderOverlayAndSchedulesTimer() {
        ViewGroup content = game.get().findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertEquals(R.drawable.load_bg, shadowOf(overlay().getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, overlay().getVisibility());
        assertTrue(logs("SDKWrapper").containsAll(List.of("setGLSurfaceView", "init", "onResume")));
        // The next task's due time minus now gives its delay; over 59 seconds matches the minute
        // timer that GameServicesTest sees fire after 61 seconds.
        Duration timerDue = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime()
                .minus(Duration.ofMillis(SystemClock.uptimeMillis()));
        assertTrue(timerDue.compareTo(Duration.ofSeconds(59)) > 0);
    }

    @Test
    public void hideSplashHidesOverlay() {
        // Idled so any work hideSplash posts to the main thread has run before the visibility is
        // read.
        AppActivity.hideSplash();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, overlay().getVisibility());
    }

    @Test
    public void showADVideoPlaysOneVideoAtATime() {
        AppActivity.showADVideo("{}");
        assertEquals(List.of("window.onAdShow()", "window.onAdReward()", "window.onAdClose()"), logs("cocos"));

        // The second call starts a video; the third comes while it is still showing and is
        // refused, and index 3 means that refusal is logged before the second video's posted show,
        // reward and close.
        AppActivity.showADVideo("{}");
        AppActivity.showADVideo("{}");
        assertEquals("window.onAdError()", logs("cocos").get(3));
    }

    @Test
    public void getEnvFollowsDebuggableFlag() {
        assertEquals("release", AppActivity.getEnv());
        // The flag is set after start on the running activity's application info, and getEnv is
        // expected to see it.
        game.get().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertEquals("debug", AppActivity.getEnv());
    }

    @Test
    public void versionAndLanguage() {
        assertEquals("1.0.0", AppActivity.getVersionName());
        // Only the language code is expected: fr for Locale.FRANCE, not fr_FR.
        Locale.setDefault(Locale.FRANCE);
        assertEquals("fr", AppActivity.getLocalLanguage());
    }

    @Test
    public void activityResultReachesSdkWrapperThenStarboom() {
        // Cleared so only this call's lines remain; the expected order has SDKWrapper before
        // StarboomManger, and RESULT_OK prints as -1.
        ShadowLog.clear();
        game.get().onActivityResult(7, Activity.RESULT_OK, null);
        List<String> all = ShadowLog.getLogs().stream().map(item -> item.tag + " " + item.msg).collect(Collectors.toList());
        assertEquals(List.of("SDKWrapper onActivityResult 7 -1", "StarboomManger onActivityResult 7 -1"), all);
    }

    @Test
    public void adEndClearsFlags() {
        // Set as an ad would leave them; ADEnd is expected to clear isShowAD and store false for
        // id 2 in adIsLoad.
        AppActivity.isShowAD = true;
        AppActivity.adId = 2;
        AppActivity.ADEnd();
        assertFalse(AppActivity.isShowAD);
        assertEquals(Boolean.FALSE, AppActivity.adIsLoad.get(2));
    }

    @Test
    public void cocosMethodObjEscapesQuoteAndBackslash() {
        // The Java literal is it's a\b; the script must escape ' as \' and \ as \\ inside the
        // single quotes, giving window.refreshTime('it\'s a\\b').
        AppActivity.cocosMethodObj("refreshTime", "it's a\\b");
        assertEquals(List.of("window.refreshTime('it\\'s a\\\\b')"), logs("cocos"));
    }
}
