/*
 * Robolectric tests of signing in. Each starts with the test server reset and the app launched,
 * which lands on the SMS-code login screen. SMS codes are read back from the server's record of
 * sent messages. A sign-in counts only if main opens, every login screen passed through is
 * finishing, and the stored token is accepted by the server's `message` call. The failure tests
 * check the server's error text in a dialog, that no next screen was started, and, for SMS, that
 * no token was stored.
 */
package com.daldanix.zhongtuoleague.login;

import android.app.Activity;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.StartApp;
import com.daldanix.zhongtuoleague.TestServer;
import com.daldanix.zhongtuoleague.Ui;
import com.daldanix.zhongtuoleague.main.MainActivity;
import com.daldanix.zhongtuoleague.request.GlobalCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in from the login screen the splash opens: by SMS code, or by password with the new-device check. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final String PHONE = "13800138000";

    /** The SMS-code login screen of a first start. */
    private static Activity start() {
        TestServer.get().reset();
        return StartApp.launch();
    }

    /** Types the phone, asks for the code and returns what the SMS says. */
    private static String askCode(Activity screen, int phoneId, int getCodeId) {
        // A `phoneId` of 0 means the screen already shows the phone, as the new-device check does,
        // so nothing is typed.
        if (phoneId != 0) {
            Ui.type(screen, phoneId, PHONE);
        }
        Ui.tap(screen, getCodeId);
        // The second argument is passed as "2" by both login paths; registration passes "1".
        return TestServer.get().lastSms(PHONE, "2");
    }

    /** Main opened, the login screens gone, and the stored token is one the server takes. */
    private static void assertSignedIn(Activity main, Activity... loginScreens) throws Exception {
        assertEquals(MainActivity.class, main.getClass());
        for (Activity screen : loginScreens) {
            assertTrue(screen.getClass().getSimpleName() + " still open", screen.isFinishing());
        }
        // The token is taken as valid when posting to `message` with it answers with `"code":0`.
        assertTrue(Ui.post("message", GlobalCache.getToken()).contains("\"code\":0"));
    }

    @Test
    public void smsCodeLogin() throws Exception {
        Activity login = start();
        Ui.type(login, R.id.activity_quick_login_code_et, askCode(login, R.id.activity_quick_login_phone,
                R.id.activity_quick_login_getCode_tv));
        Ui.tap(login, R.id.activity_quick_login_tv);
        assertSignedIn(Ui.follow(login), login);
    }

    @Test
    public void aWrongSmsCodeShowsTheServersMessage() {
        Activity login = start();
        String sent = askCode(login, R.id.activity_quick_login_phone, R.id.activity_quick_login_getCode_tv);
        // Picks whichever of two fixed codes differs from the one sent, so the typed code is
        // always wrong.
        Ui.type(login, R.id.activity_quick_login_code_et, sent.equals("000000") ? "111111" : "000000");
        Ui.tap(login, R.id.activity_quick_login_tv);
        assertEquals("验证码错误|确定", Ui.dialog());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", GlobalCache.getToken());
    }

    @Test
    public void passwordLoginOnANewDeviceTakesTheSmsCheckThenOpensMain() throws Exception {
        Activity quick = start();
        Ui.tap(quick, R.id.activity_quick_login_psw_tv);
        Activity login = Ui.follow(quick);
        Ui.type(login, R.id.activity_login_phone, PHONE);
        Ui.type(login, R.id.activity_login_password, "123456");
        Ui.tap(login, R.id.activity_login_tv);
        // A correct password on a device the server does not know leads to `LoginNextActivity`,
        // which must show the phone before the SMS step.
        Activity check = Ui.follow(login);
        assertEquals(LoginNextActivity.class, check.getClass());
        assertTrue(Ui.texts(check.getWindow().getDecorView()).contains(PHONE));
        Ui.type(check, R.id.activity_login_next_code_et, askCode(check, 0, R.id.activity_login_next_getCode_tv));
        Ui.tap(check, R.id.activity_login_next_tv);
        // All three screens, the quick login, the password login and the check, must be finishing
        // once main opens.
        assertSignedIn(Ui.follow(check), quick, login, check);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        Activity quick = start();
        Ui.tap(quick, R.id.activity_quick_login_psw_tv);
        Activity login = Ui.follow(quick);
        Ui.type(login, R.id.activity_login_phone, PHONE);
        Ui.type(login, R.id.activity_login_password, "000000");
        Ui.tap(login, R.id.activity_login_tv);
        assertEquals("账号或密码错误|确定", Ui.dialog());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
