/*
 * Robolectric tests of the main screen, run against the test server whose state is edited directly
 * through `StateForTests`. `comeBack` pauses and resumes main and waits a second, because the
 * unread-message dot is asked for after that delay. `tab` taps a bottom-bar item and returns the
 * visible fragment. The tests cover tab switching and the dot, the version check with its
 * download, a failed tab-names request, the notification prompt with push tags, and logout through
 * a dead token or from settings.
 */
package com.daldanix.zhongtuoleague.main;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.StartApp;
import com.daldanix.zhongtuoleague.TestServer;
import com.daldanix.zhongtuoleague.Ui;
import com.daldanix.zhongtuoleague.login.quicklogin.QuickLoginActivity;
import com.daldanix.zhongtuoleague.main.bottom.BottomBar;
import com.daldanix.zhongtuoleague.my.MyFragment;
import com.daldanix.zhongtuoleague.request.GlobalCache;
import com.daldanix.zhongtuoleague.tribe.TribeFragment;
import com.daldanix.zhongtuoleague.utils.ProgressBarDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import cn.jpush.android.api.JPushInterface;
import leagueserver.LeagueServer;
import leagueserver.StateForTests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: tabs and message dot, update check, notification prompt and push tags, both logouts. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private static final String PHONE = "13800138000";

    private static JsonObject state(String key) {
        // Returns the live JSON object for that key in the server state, so properties added to it
        // change what the server answers afterwards.
        return StateForTests.of(TestServer.get()).getAsJsonObject(key);
    }

    private static JsonObject user1() {
        return StateForTests.of(TestServer.get()).getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /** The main screen comes back to the front: it asks for the message dot a second later. */
    private static void comeBack(Activity main) {
        // Pausing and resuming triggers the dot request; the one-second idle lets its delayed
        // start run, and `settle` lets the answer arrive.
        Ui.controller(main).pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StartApp.settle();
    }

    private static Fragment shown(Activity main) {
        // The first visible fragment, or `null` if none is visible.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /** Taps tab i of the bottom bar; returns the fragment it shows. */
    private static Fragment tab(Activity main, int i) {
        ((BottomBar) main.findViewById(R.id.bottomBar)).getItem(i).performClick();
        StartApp.settle();
        return shown(main);
    }

    private static boolean dot(Activity main) {
        ViewGroup tab = ((BottomBar) main.findViewById(R.id.bottomBar)).getItem(3);
        // The dot is taken to be the last child of the fourth bottom-bar item.
        return tab.getChildAt(tab.getChildCount() - 1).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theTabsSwitchAndTheMessageDotFollowsTheUnreadMessages() {
        TestServer.signedIn(PHONE);
        Activity main = StartApp.launch();
        comeBack(main);
        assertTrue(dot(main));
        assertTrue(tab(main, 1) instanceof TribeFragment);
        assertTrue(tab(main, 3) instanceof MyFragment);
        // the message read, the dot goes when the user comes back
        StateForTests.of(TestServer.get()).getAsJsonArray("messages").get(0).getAsJsonObject().addProperty("is_read", 1);
        comeBack(main);
        assertFalse(dot(main));
    }

    /** The server offers version 103; the app starts with the external storage in that state. */
    private static Activity launchWithAnUpdate(String storage) {
        TestServer.signedIn(PHONE);
        JsonObject init = state("init");
        // A server version of 103 is offered with a log text and a relative download path.
        init.addProperty("app_version", "103");
        init.addProperty("upgrade_log", "1. 新增收益明细");
        init.addProperty("app_download_url", "img/goods1.png");
        // The storage state is set before launch, because the download path depends on it.
        ShadowEnvironment.setExternalStorageState(storage);
        return StartApp.launch();
    }

    @Test
    public void aHigherServerVersionOffersTheUpdateAndDownloadsItAsFarAsTheHostAllows() {
        Activity main = launchWithAnUpdate(Environment.MEDIA_MOUNTED);
        assertTrue(Ui.dialog().contains("1. 新增收益明细"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_main_update_iv).performClick();
        // the system's "install unknown apps" page for this app, then back with the grant
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        // Before downloading, the app opens the system page for installing unknown apps; answering
        // `RESULT_OK` with no data lets the download start.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null);
        // the download runs to its end; the host gives the app no signature, so the check refuses the file
        TestServer.await(() -> Ui.dialog().startsWith("下载新版本失败,请重试!"));
        Dialog progress = null;
        // Keeps the last `ProgressBarDialog` among all dialogs shown; a `null` would fail at the
        // next line.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            progress = dialog instanceof ProgressBarDialog ? dialog : progress;
        }
        assertTrue(Ui.texts(progress.getWindow().getDecorView()).contains("100%"));
        progress.findViewById(R.id.dialog_progress_bar_cancel_tv).performClick();
        assertFalse(progress.isShowing());
    }

    @Test
    public void anUpdateWhileTheStorageIsNotMountedEndsAtTheFailureMessage() {
        Activity main = launchWithAnUpdate(Environment.MEDIA_UNMOUNTED);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_main_update_iv).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null);
        TestServer.await(() -> Ui.dialog().startsWith("下载新版本失败,请重试!"));
    }

    @Test
    public void aFailedTabNamesRequestShowsTheServersMessage() {
        TestServer.signedIn(PHONE);
        // The tab-names route is replaced with one that throws an `ApiError` with status 500;
        // `finally` restores the route so the failing one cannot outlive this test.
        TestServer.get().route("getdynamicname", call -> {
            throw new LeagueServer.ApiError(500, "服务器繁忙");
        });
        try {
            StartApp.launch();
            assertEquals("服务器繁忙|确定", Ui.dialog());
        } finally {
            TestServer.get().route("getdynamicname", call -> state("dynamicname"));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theNotificationPromptsCancelTurnsBothNoticesOffAndThePushTagsFollowTheServer() throws Exception {
        TestServer.signedIn(PHONE);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications off, launching shows the prompt to turn them on.
        shadowOf(notifications).setNotificationsEnabled(false);
        StartApp.launch();
        // The push tags are read through the static `tags` field of `JPushInterface` by
        // reflection.
        Field tags = JPushInterface.class.getDeclaredField("tags");
        tags.setAccessible(true);
        // the seed's user takes both notices: withdrawals (A) and income (B)
        assertEquals(new HashSet<>(Arrays.asList("A", "B")), new HashSet<>((Set<String>) tags.get(null)));
        assertTrue(Ui.dialog().contains("想给您发送通知"));
        Ui.tapInDialog("取消");
        assertEquals("", Ui.dialog());
        // Cancelling the prompt must leave no dialog and set both of the user's notice flags,
        // `record` and `income`, to 0 on the server.
        assertEquals("0 0", user1().get("record").getAsString() + " " + user1().get("income").getAsString());
    }

    @Test
    public void aDeadTokenShowsTheLogoutDialogWhoseOkOpensTheLoginScreen() {
        String token = TestServer.signedIn(PHONE);
        Activity main = StartApp.launch();
        // The token is ended on the server after launch, so the next request made on coming back
        // is refused and the logout dialog appears.
        TestServer.get().endToken(token);
        comeBack(main);
        assertTrue(Ui.dialog().contains("登录已失效，请重新登录"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_base_sure_tv).performClick();
        assertEquals(QuickLoginActivity.class, Ui.follow(main).getClass());
        assertTrue(main.isFinishing());
        // Confirming opens the quick login screen, finishes main and clears the stored token.
        assertEquals("", GlobalCache.getToken());
    }

    @Test
    public void logoutFromSettingsOpensTheLoginScreenAndEndsTheToken() throws Exception {
        String token = TestServer.signedIn(PHONE);
        Activity main = StartApp.launch();
        // The settings icon is on the fragment of the fourth tab.
        tab(main, 3).getView().findViewById(R.id.fragment_my_set_iv).performClick();
        Activity set = Ui.follow(main);
        Ui.tap(set, R.id.activity_set_out_tv);
        Ui.tapInDialog("确定");
        Activity login = Ui.follow(set);
        assertEquals(QuickLoginActivity.class, login.getClass());
        assertTrue(main.isFinishing() && set.isFinishing());
        assertEquals("", GlobalCache.getToken());
        assertEquals("", Ui.dialog());
        // After logout the old token is rejected, and the server's answer to `message` carries
        // 100007.
        assertTrue(Ui.post("message", token).contains("100007"));
    }
}
