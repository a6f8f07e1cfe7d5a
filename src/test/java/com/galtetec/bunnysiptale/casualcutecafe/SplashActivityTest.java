/*
 * Robolectric tests of SplashActivity: it shows the logo, opens AppActivity from a Timer thread
 * and finishes, leaving no Timer thread alive. Its requestPermission goes straight on to
 * AppActivity when READ_PHONE_STATE is granted, and shows a toast and stays when it is denied.
 * Each test builds the splash from the package's launcher intent and waits with
 * AppStart.awaitStarted, which polls the main looper and the started-activity queue until an
 * AppActivity intent appears.
 */
package com.galtetec.bunnysiptale.casualcutecafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * shadowOf(app) gives this application's queue of started activities and lets a test grant
     * permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private SplashActivity launchSplash() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    @Test
    public void launchShowsLogoThenOpensAppActivityAndFinishes() throws Exception {
        // Threads alive before launch, so that only threads the splash starts are checked
        // afterwards.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        SplashActivity splash = launchSplash();
        ImageView logo = splash.findViewById(R.id.imageView2);
        assertEquals(R.drawable.fox_logo, shadowOf(logo.getDrawable()).getCreatedFromResId());

        assertNotNull(AppStart.awaitStarted());
        assertTrue(splash.isFinishing());
        // Each new thread named like a java.util.Timer thread must end within two seconds of the
        // jump.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                thread.join(2000);
                assertFalse(thread.isAlive());
            }
        }
    }

    @Test
    public void grantedPermissionJumps() throws Exception {
        SplashActivity splash = launchSplash();
        // This first wait takes the jump made on launch, so the later wait can only see the one
        // made by requestPermission.
        AppStart.awaitStarted();
        // Granted before the request, so requestPermission must open AppActivity without asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        splash.requestPermission();
        assertNotNull(AppStart.awaitStarted());
    }

    @Test
    public void deniedPermissionToastsAndStays() throws Exception {
        SplashActivity splash = launchSplash();
        AppStart.awaitStarted();

        // Not granted, so the request opens the utilcode library's UtilsTransActivity; it is built
        // and handed a denial for request code 1.
        splash.requestPermission();
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertTrue(ask.getComponent().getClassName().startsWith("com.blankj.utilcode.util.UtilsTransActivity"));
        Class<? extends Activity> screenClass = Class.forName(ask.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(screenClass, ask).setup().get();
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});

        // The toast must report the permission as permanently denied, naming it in brackets.
        assertTrue(ShadowToast.showedCustomToast("权限被永久拒绝：[" + Manifest.permission.READ_PHONE_STATE + "]",
                android.R.id.message));
        // The pause lets a Timer thread start an activity if it would; the loop then drains every
        // started intent and checks none is AppActivity.
        Thread.sleep(100);
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(AppActivity.class.getName().equals(started.getComponent() == null ? null : started.getComponent().getClassName()));
        }
    }
}
