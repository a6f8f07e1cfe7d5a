/*
 * Stand-in for the device and the game's script: starts the app under Robolectric from its
 * launcher intent, then reads the script's calls from standard input, a line at a time:
 *   <method> [arg ...]  calls AppActivity's public static method (the last argument takes the
 *                       rest of the line) and prints what it returns or throws;
 *   wait <seconds>      lets that much of the app's time pass on the main looper;
 *   back                presses the back button.
 * Log lines, with every script the app evaluates (tag "cocos"), go to standard output.
 * The tests start the app through launch() too.
 */
package com.galtetec.bunnysiptale.casualcutecafe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<AppActivity> game = launch();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+", 2);
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + line.trim());
            if (words[0].equals("wait")) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(words[1]) * 1000)));
            } else if (words[0].equals("back")) {
                game.get().onBackPressed();
                System.out.println(game.get().isFinishing() ? "(the activity finishes)" : "(the activity stays)");
            } else {
                call(words[0], words.length > 1 ? words[1] : "");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        game.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher activity as a device would, then the AppActivity that it opens. */
    static ActivityController<AppActivity> launch() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        return Robolectric.buildActivity(AppActivity.class, awaitStarted()).setup();
    }

    /** The splash jumps from its Timer thread; waits for the AppActivity intent that it starts. */
    static Intent awaitStarted() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int tries = 0; tries < 500; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(AppActivity.class.getName())) {
                    return next;
                }
            }
            Thread.sleep(10);
        }
        throw new IllegalStateException("SplashActivity did not start AppActivity");
    }

    private static void call(String name, String rest) {
        for (Method method : AppActivity.class.getMethods()) {
            if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())) {
                int count = method.getParameterCount();
                Object[] args = count == 0 ? new Object[0] : rest.split("\\s+", count);
                try {
                    Object result = method.invoke(null, args);
                    if (method.getReturnType() != void.class) {
                        System.out.println("= " + result);
                    }
                } catch (InvocationTargetException e) {
                    System.out.println("! " + e.getCause());
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    System.out.println("! " + name + " takes " + count + " argument(s)");
                }
                return;
            }
        }
        System.out.println("! no public static method " + name);
    }
}
