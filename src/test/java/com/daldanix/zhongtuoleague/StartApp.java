package com.daldanix.zhongtuoleague;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.daldanix.zhongtuoleague.utils.SPUtils;
import com.daldanix.zhongtuoleague.welcome.SplashActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app in its host, Robolectric, as the launcher does, against the
 * stand-in server, and prints the screen that the splash leads to and the texts it shows.
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Activity screen = launch();
        System.out.println("Reached " + screen.getClass().getSimpleName() + ", showing:");
        for (String text : Ui.texts(screen)) {
            System.out.println("  " + text);
        }
    }

    /** Launches SplashActivity from the launcher intent, lets its timer run, and opens the screen it starts. */
    public static Activity launch() {
        TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        // what the user allows when the app asks: phone state (splash), storage (main), camera (photos)
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Ui.open(SplashActivity.class, launcher);
        TestServer.await(() -> !"".equals(SPUtils.get(app, "app_name", "")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        return Ui.follow(splash);
    }

    /** Runs the main looper until no request is under way and its answers are shown. */
    public static void settle() {
        for (int quiet = 0; quiet < 5; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            quiet = OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0 ? quiet + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
