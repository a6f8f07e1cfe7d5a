/*
 * Launcher screen that shows the gif layout and then starts AppActivity. jump schedules a Timer
 * task that opens AppActivity and finishes this activity, so the splash leaves the back stack.
 * requestPermission asks for READ_PHONE_STATE on Android 11 and later before jumping.
 */
package com.galtetec.bunnysiptale.casualcutecafe;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {

    /**
     * Zero delay: the task runs as soon as the Timer thread picks it up.
     */
    private static final int SPLASH_DISPLAY_LENGTH = 0;
    private static final int REQUEST_PERMISSION_CODE = 0;
    private int REQUEST_CODE_PERMISSION = 0x099;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super so the utilcode helpers used here (toasts, permissions) have the
        // application context.
        Utils.init(getApplication());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gif);
        jump();
    }

    //动态申请权限
    public void requestPermission() {
        // Only API 30 and above asks for the permission; older versions jump at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PermissionUtils.permission(Manifest.permission.READ_PHONE_STATE)
                    .callback(new PermissionUtils.FullCallback() {
                                  @Override
                                  public void onGranted(List<String> permissionsGranted) {
                                      jump();
                                  }

                                  @Override
                                  public void onDenied(
                                          List<String> permissionsDeniedForever,
                                          List<String> permissionsDenied) {
                                      // On denial only toasts are shown and jump is not called, so
                                      // the splash stays open.
                                      if (!permissionsDenied.isEmpty()) {
                                          ToastUtils.showShort("权限被拒绝：" + permissionsDenied.toString());
                                      }
                                      if (!permissionsDeniedForever.isEmpty()) {
                                          ToastUtils.showShort("权限被永久拒绝：" + permissionsDeniedForever.toString());
                                      }
                                  }
                              }
                    )
                    .request();
        } else {
            jump();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void jump() {
        // The task runs on the Timer's background thread, which is where startActivity and finish
        // are called; the task then cancels the Timer so that its thread ends.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, AppActivity.class);
                startActivity(intent);
                finish();
                timer.cancel();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }
}
