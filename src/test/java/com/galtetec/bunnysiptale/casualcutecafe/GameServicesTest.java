/*
 * Robolectric tests of AppActivity's calls into the StarboomManger stub: analytics events, server
 * time, payment, guest sign-in, the game-time report sent each minute, and back handling. Each
 * test launches the app through AppStart.launch and reads results from two log tags through
 * AppActivityTest.logs: "StarboomManger" for events and orders the stub receives, "cocos" for
 * scripts sent to the game. State that outlives a call is the uid in the "starboom" preferences
 * and the static singletons; one test reaches the stub's registered callback by reflection to give
 * a paid answer.
 */
package com.galtetec.bunnysiptale.casualcutecafe;

import static com.galtetec.bunnysiptale.casualcutecafe.AppActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lg.starboom.callback.GameManagerInterface;
import com.lg.starboom.config.StarboomManger;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {

    private ActivityController<AppActivity> game;

    @Before
    public void setUp() throws Exception {
        game = AppStart.launch();
    }

    /**
     * The uid that the stub's gameLogin stores; null before any sign-in. Mode 0 is MODE_PRIVATE.
     */
    private String uid() {
        return game.get().getSharedPreferences("starboom", 0).getString("uid", null);
    }

    @Test
    public void repLogHandsOnEveryKeyAndSurvivesBadJson() {
        // The valid payload becomes one event whose map holds n=1 and s=x; the second is not JSON
        // and must be dropped without throwing, so exactly one event is logged. Checking with
        // contains keeps the test free of the map's key order.
        AppActivity.repLog("lvl", "{\"n\":1,\"s\":\"x\"}");
        AppActivity.repLog("lvl", "not json");
        List<String> events = logs("StarboomManger");
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("appsflyerEvent lvl {"));
        assertTrue(events.get(0).contains("n=1") && events.get(0).contains("s=x"));
    }

    @Test
    public void queryTimeRefreshesWithTimeString() {
        AppActivity.queryTime();
        // The time must arrive as a decimal string inside a JSON object inside single quotes, for
        // example window.refreshTime('{"time":"123"}').
        assertTrue(logs("cocos").get(0).matches("window\\.refreshTime\\('\\{\"time\":\"\\d+\"\\}'\\)"));
    }

    @Test
    public void payFailsUnpaidSucceedsWhenPaidAndRejectsBadJson() throws Exception {
        AppActivity.pay("{\"itemCode\":\"gem1\"}");
        // Only itemCode comes from the JSON; every other field prints empty, so AppActivity must
        // set them to "" rather than leave them null, which would print as null.
        assertEquals("play cPExtra= gameOrderSn= itemCode=gem1 roleCreateTime= payWith= roleId= roleLv= roleName="
                + " roleVipLv= serverId= serverName=", logs("StarboomManger").get(0));
        // The stub answers every order with onPlayFail, which must reach the game as payFail.
        assertEquals(List.of("window.payFail()"), logs("cocos"));

        // The billing service answers paid: only a test can make it do so.
        Field callback = StarboomManger.class.getDeclaredField("mCallback");
        // mCallback holds the GameManagerInterface that AppActivity registered through
        // initActivityAd, so onPlaySuccess on it acts as a paid answer.
        callback.setAccessible(true);
        ((GameManagerInterface) callback.get(StarboomManger.getInstance())).onPlaySuccess("order");
        assertEquals("window.paySucc()", logs("cocos").get(1));

        // Unlike repLog, invalid JSON here must throw a RuntimeException out of pay.
        assertThrows(RuntimeException.class, () -> AppActivity.pay("not json"));
    }

    @Test
    public void loginKeepsUidAndNeedsDay() {
        // Without a day the call must throw before signing in, so no loginSucc script is sent.
        assertThrows(RuntimeException.class, () -> AppActivity.login("{}"));
        assertTrue(logs("cocos").isEmpty());

        AppActivity.login("{\"day\":3}");
        String uid = uid();
        assertEquals(List.of("window.loginSucc('{\"uid\":\"" + uid + "\"}')"), logs("cocos"));
        assertEquals("guest", AppActivity.getLoginType());

        // loginOut must reset the login type to ""; switchLogin signs out then in again, reusing
        // the stored uid, so its script equals the first one and the sign-out itself sends none
        // between them.
        AppActivity.loginOut();
        assertEquals("", AppActivity.getLoginType());
        AppActivity.switchLogin();
        assertEquals("guest", AppActivity.getLoginType());
        assertEquals(logs("cocos").get(0), logs("cocos").get(1));
    }

    @Test
    public void gameTimeReportRunsEveryMinuteUntilDestroyed() {
        AppActivity.login("{\"day\":3}");
        AppActivity.getLoginType();
        // 61 seconds allow one run of the minute timer, so exactly one act_gametime event is
        // expected, carrying the uid as id, the login type and the day from login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        List<String> reports = logs("StarboomManger");
        assertEquals(1, reports.size());
        assertTrue(reports.get(0).matches("appsflyerEvent act_gametime \\{.*timestamp=\\d+.*\\}"));
        assertTrue(reports.get(0).contains("id=" + uid()) && reports.get(0).contains("login=guest")
                && reports.get(0).contains("day=3"));

        game.pause().stop().destroy();
        // Three more minutes after destroy must add no event: the timer stops with the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals(1, logs("StarboomManger").size());
    }

    @Test
    public void gameTimeReportDoesNotDoubleAfterNonRootRecreate() throws Exception {
        // With the activity not the task root, destroying it and launching again must still leave
        // one timer: 61 seconds give one report, not two.
        shadowOf(game.get()).setIsTaskRoot(false);
        game.pause().stop().destroy();
        AppStart.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(1, logs("StarboomManger").size());
    }

    @Test
    public void repGameEventLogSendsFiveNamesOnly() {
        // Each of these names is accepted and only roleLv comes from the JSON; any other name must
        // throw IllegalArgumentException and log nothing, leaving five events.
        List<String> names = List.of("RoleCreate", "RoleOnline", "RoleLvUp", "RoleSelectServer", "EnterGame");
        for (String name : names) {
            AppActivity.repGameEventLog(name, "{\"roleLv\":\"5\"}");
        }
        assertThrows(IllegalArgumentException.class, () -> AppActivity.repGameEventLog("Other", "{}"));
        List<String> events = logs("StarboomManger");
        assertEquals(5, events.size());
        for (int i = 0; i < 5; i++) {
            assertEquals("gameEvent action=" + names.get(i) + " roleId= roleName= roleLv=5 serverId= serverName=", events.get(i));
        }
    }

    @Test
    public void backClosesTheActivity() {
        // Back is expected to finish the activity, not be ignored.
        game.get().onBackPressed();
        assertTrue(game.get().isFinishing());
    }
}
