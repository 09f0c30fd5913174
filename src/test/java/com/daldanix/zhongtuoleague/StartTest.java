/*
 * Each test starts the app with StartApp.launch, which grants permissions, opens SplashActivity
 * from the launcher intent, waits for the app name to be stored and follows the started screen.
 * The tests differ in what they set up before the launch (a signed-in phone number, a refused
 * device id, or a start-up banner written into the server's init data) and in which screen and
 * texts they then expect. One test opens the splash alone to check that leaving it starts nothing.
 */
package com.daldanix.zhongtuoleague;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.daldanix.zhongtuoleague.home.HomeFragment;
import com.daldanix.zhongtuoleague.login.quicklogin.QuickLoginActivity;
import com.daldanix.zhongtuoleague.main.MainActivity;
import com.daldanix.zhongtuoleague.main.bottom.BottomBar;
import com.daldanix.zhongtuoleague.request.GlobalCache;
import com.daldanix.zhongtuoleague.web.AdvertisementWebActivity;
import com.daldanix.zhongtuoleague.welcome.AdvertisementActivity;
import com.daldanix.zhongtuoleague.welcome.SplashActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import leagueserver.StateForTests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: splash, then the login screen or, signed in, the main screen or first the start-up banner. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withoutATokenTheSplashLeadsToTheSmsLoginShowingTheServersAppName() {
        Activity screen = StartApp.launch();
        assertEquals(QuickLoginActivity.class, screen.getClass());
        TextView appName = screen.findViewById(R.id.activity_quick_login_app_name_tv);
        // The expected text is built from the server's own app name rather than a fixed string.
        assertEquals(", 欢迎来到" + TestServer.get().appName(), appName.getText().toString());
    }

    @Test
    public void aFirstStartOnAPhoneThatRefusesTheDeviceIdStillLeadsToTheSmsLogin() {
        // Android 10 and later refuse the device id to ordinary apps, although phone state is granted
        Application app = RuntimeEnvironment.getApplication();
        // The system refuses device-id reads even though launch grants phone state.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        Activity screen = StartApp.launch();
        assertEquals(QuickLoginActivity.class, screen.getClass());
        // The app must still end up with a non-empty device id after that refusal.
        assertFalse("".equals(GlobalCache.getDeviceId()));
    }

    @Test
    public void backDuringTheSplashLeavesTheAppAndNoScreenOpensLater() {
        TestServer.get().reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // launch is not used here because it would follow the splash to the next screen; only
        // phone state is granted.
        Activity splash = Ui.open(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        splash.onBackPressed();
        // The splash is driven through the full lifecycle to destroyed before its delay has run.
        Ui.controller(splash).pause().stop().destroy();
        // Idling 2500 ms matches what launch waits for the splash, so any start still scheduled
        // would run now.
        Ui.idle(2500);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void withATokenTheSplashLeadsToTheMainScreenWithTheServersFourTabs() {
        TestServer.signedIn("13800138000");
        Activity screen = StartApp.launch();
        assertEquals(MainActivity.class, screen.getClass());
        BottomBar bar = screen.findViewById(R.id.bottomBar);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Each tab's first text is taken as its title.
            titles.add(Ui.texts(bar.getItem(i)).get(0));
        }
        assertEquals("[首页, 团队, 收益, 我的]", titles.toString());
        List<Fragment> shown = new ArrayList<>();
        for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            // Tab fragments may already be added while hidden; only the visible one counts, and it
            // must be the only one and the home tab.
            if (fragment.isVisible()) {
                shown.add(fragment);
            }
        }
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof HomeFragment);
        // the home tab shows this month's trade on the user's terminals, as the seed's transactions give it
        assertTrue(Ui.texts(shown.get(0).getView()).contains(seedMonthMoney(1)));
    }

    /** The sum of the seed's transactions of the user dated this month ("@M-0-…"). */
    private static String seedMonthMoney(int userId) {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(StartTest.class.getResourceAsStream(
                "/leagueserver/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // A scale of 2 keeps the format at two decimals: with no matching rows the result is
        // "0.00", and 0.00 + 12.5 gives "12.50".
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (JsonElement t : seed.getAsJsonArray("transactions")) {
            JsonObject row = t.getAsJsonObject();
            // Both the user and the time prefix must match for a row to count.
            if (row.get("user_id").getAsInt() == userId && row.get("time").getAsString().startsWith("@M-0-")) {
                sum = sum.add(new BigDecimal(row.get("money").getAsString()));
            }
        }
        // toPlainString avoids exponent notation, so the text can match what the screen shows.
        return sum.toPlainString();
    }

    @Test
    public void aStartUpBannerComesBeforeMainAndItsImageOpensTheBannerPage() {
        TestServer.signedIn("13800138000");
        // The server's init data is changed in place before launch, so the splash sees a start-up
        // banner.
        JsonObject banner = StateForTests.of(TestServer.get()).getAsJsonObject("init").getAsJsonObject("start_up_banner");
        banner.addProperty("img_path", "img/banner1.png");
        banner.addProperty("url", "img/banner2.png");
        Activity screen = StartApp.launch();
        assertEquals(AdvertisementActivity.class, screen.getClass());
        Ui.tap(screen, R.id.activity_advertisement_iv);
        Activity page = Ui.follow(screen);
        assertEquals(AdvertisementWebActivity.class, page.getClass());
        WebView web = page.findViewById(R.id.activity_web_wv);
        // The page must load the address TestServer.url gives for the banner's url path.
        assertEquals(TestServer.get().url("img/banner2.png"), shadowOf(web).getLastLoadedUrl());
        // leaving the banner page opens the main screen
        Ui.tap(page, R.id.activity_web_return_layout);
        assertEquals(MainActivity.class, Ui.follow(page).getClass());
    }
}
