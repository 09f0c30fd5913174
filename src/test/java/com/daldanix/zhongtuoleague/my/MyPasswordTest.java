/*
 * Drives the login-password and pay-password flows under Robolectric against the test server:
 * changing with the current password, resetting a forgotten one by SMS, and setting a first pay
 * password, each with its refusal paths. Each test signs a user in on the server and usually
 * launches the app, then opens a settings screen directly. It types or taps, and follows each
 * started screen with My.next. Refusals are read from the latest dialog. notStarted checks that a
 * refused step opened no next screen, and signing in at the end proves which password the server
 * now accepts. Pay passwords are typed on each screen's own keypad through My.pin with that
 * screen's key prefix.
 */
package com.daldanix.zhongtuoleague.my;

import android.app.Activity;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.StartApp;
import com.daldanix.zhongtuoleague.TestServer;
import com.daldanix.zhongtuoleague.Ui;
import com.daldanix.zhongtuoleague.login.LoginActivity;
import com.daldanix.zhongtuoleague.login.LoginNextActivity;
import com.daldanix.zhongtuoleague.my.set.AccountSecurityActivity;
import com.daldanix.zhongtuoleague.my.set.PaySetActivity;
import com.daldanix.zhongtuoleague.my.set.check_pass.CheckPassActivity;
import com.daldanix.zhongtuoleague.my.set.check_pass.ForgetPassActivity;
import com.daldanix.zhongtuoleague.my.set.check_pass.SecurityVerificationActivity;
import com.daldanix.zhongtuoleague.my.set.check_pass.SecurityVerificationNextActivity;
import com.daldanix.zhongtuoleague.my.set.check_pass.SetPassActivity;
import com.daldanix.zhongtuoleague.my.set.initial.SetPayActivity;
import com.daldanix.zhongtuoleague.my.set.initial.SetPayCurrentActivity;
import com.daldanix.zhongtuoleague.my.set.initial.SmsVerificationActivity;
import com.daldanix.zhongtuoleague.my.set.initial.SureSetPayActivity;
import com.daldanix.zhongtuoleague.request.GlobalCache;
import com.daldanix.zhongtuoleague.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login password (change, forgotten) and pay password (first, change, forgotten), with their error paths. */
@RunWith(RobolectricTestRunner.class)
public class MyPasswordTest {

    @Test
    public void theLoginPasswordIsChangedWithTheCurrentOneThenOnlyTheNewOneSignsIn() {
        TestServer.signedIn(My.PHONE);
        StartApp.launch();
        // The saved user and password in SPUtils are what the login screen later shows: the phone
        // prefilled and the password field empty.
        SPUtils.put(RuntimeEnvironment.getApplication(), "login_user", My.PHONE);
        SPUtils.put(RuntimeEnvironment.getApplication(), "login_password", "123456");
        AccountSecurityActivity security = My.open(AccountSecurityActivity.class, null);
        Ui.tap(security, R.id.activity_account_security_layout1);
        CheckPassActivity check = My.next(security, CheckPassActivity.class);
        Ui.type(check, R.id.activity_check_pass_et, "123456");
        Ui.tap(check, R.id.activity_check_pass_next_tv);
        // The first password must be the current one, 123456; the new one is typed the same twice,
        // so the change goes through.
        SetPassActivity set = newPassword(My.next(check, SetPassActivity.class), "abc888", "abc888");
        assertTrue(My.dialog().contains("密码修改成功，请重新登录"));
        // The jump to the login screen comes only after this wait; My.next would fail without it.
        Ui.idle(2100);
        LoginActivity login = My.next(set, LoginActivity.class);
        assertEquals(My.PHONE, Ui.text(login, R.id.activity_login_phone));
        assertEquals("", Ui.text(login, R.id.activity_login_password));
        // The change has to leave no token behind, so the user is signed out.
        assertEquals("", GlobalCache.getToken());
        signIn(login, My.PHONE, "123456");
        // The old password is now refused, with the server's message in a dialog.
        assertTrue(My.dialog().contains("账号或密码错误"));
        signIn(login, My.PHONE, "abc888");
        // the password is taken; the new device then asks for the SMS check
        My.next(login, LoginNextActivity.class);
    }

    @Test
    public void aWrongCurrentPasswordOrTwoDifferentNewOnesShowTheServersMessageAndChangeNothing() {
        TestServer.signedIn(My.PHONE);
        StartApp.launch();
        CheckPassActivity check = My.open(CheckPassActivity.class, null);
        Ui.type(check, R.id.activity_check_pass_et, "000000");
        Ui.tap(check, R.id.activity_check_pass_next_tv);
        assertTrue(My.dialog().contains("原密码错误"));
        // A wrong current password must not lead to the next step; notStarted consumes every start
        // this screen made and checks none of them is SetPassActivity.
        notStarted(check, SetPassActivity.class);
        Ui.type(check, R.id.activity_check_pass_et, "123456");
        Ui.tap(check, R.id.activity_check_pass_next_tv);
        SetPassActivity set = newPassword(My.next(check, SetPassActivity.class), "abc888", "abc999");
        assertTrue(My.dialog().contains("两次输入的密码不一致"));
        Ui.idle(2100);
        // With two different new passwords, no jump to login follows even after the wait.
        notStarted(set, LoginActivity.class);
        // The token is cleared so that the login screen can be opened as for a signed-out user.
        GlobalCache.writeToken("");
        LoginActivity login = My.open(LoginActivity.class, null);
        // The old password 123456 still signs in, which proves neither refusal changed it.
        signIn(login, My.PHONE, "123456");
        My.next(login, LoginNextActivity.class);
    }

    @Test
    public void aForgottenLoginPasswordIsResetBySmsFromSettings() {
        TestServer.signedIn(My.PHONE);
        StartApp.launch();
        CheckPassActivity check = My.open(CheckPassActivity.class, null);
        Ui.tap(check, R.id.activity_check_pass_forget_tv);
        ForgetPassActivity forget = My.next(check, ForgetPassActivity.class);
        // The phone of the signed-in user is shown masked: 13800138000 keeps its first three and
        // last four digits, giving 138****8000.
        assertEquals("138****8000", Ui.text(forget, R.id.activity_forget_pass_phone_et));
        Ui.tap(forget, R.id.activity_forget_pass_get_code);
        Ui.type(forget, R.id.activity_forget_pass_code_et, "000000");
        Ui.tap(forget, R.id.activity_forget_pass_next);
        // 000000 is not the sent code, so the server refuses it and no next screen is checked
        // here.
        assertTrue(My.dialog().contains("验证码错误"));
        // lastSms reads the code the test server sent to this phone for the purpose "forget".
        Ui.type(forget, R.id.activity_forget_pass_code_et, TestServer.get().lastSms(My.PHONE, "forget"));
        Ui.tap(forget, R.id.activity_forget_pass_next);
        SetPassActivity set = newPassword(My.next(forget, SetPassActivity.class), "abc777", "abc777");
        Ui.idle(2100);
        LoginActivity login = My.next(set, LoginActivity.class);
        signIn(login, My.PHONE, "abc777");
        My.next(login, LoginNextActivity.class);
    }

    @Test
    public void aForgottenLoginPasswordIsResetFromTheLoginScreenWithoutAToken() {
        // Resetting the server and clearing the token leave no signed-in user, so the phone has to
        // be typed by hand.
        TestServer.get().reset();
        GlobalCache.writeToken("");
        LoginActivity login = My.open(LoginActivity.class, null);
        Ui.tap(login, R.id.activity_login_forget_tv);
        ForgetPassActivity forget = My.next(login, ForgetPassActivity.class);
        Ui.type(forget, R.id.activity_forget_pass_phone_et, "13900139000");
        Ui.tap(forget, R.id.activity_forget_pass_get_code);
        // The code for 13900139000 exists only after the get-code tap above has asked the server
        // for it.
        Ui.type(forget, R.id.activity_forget_pass_code_et, TestServer.get().lastSms("13900139000", "forget"));
        Ui.tap(forget, R.id.activity_forget_pass_next);
        SetPassActivity set = newPassword(My.next(forget, SetPassActivity.class), "xyz555", "xyz555");
        Ui.idle(2100);
        LoginActivity again = My.next(set, LoginActivity.class);
        signIn(again, "13900139000", "xyz555");
        My.next(again, LoginNextActivity.class);
    }

    @Test
    public void theFirstPayPasswordIsSetTwiceTheSameThenAskedForAsTheCurrentOne() {
        // This user starts with no pay password, so the first tap on the row opens the screen for
        // a new one.
        TestServer.signedIn("13900139000");
        StartApp.launch();
        PaySetActivity paySet = My.open(PaySetActivity.class, null);
        Ui.tap(paySet, R.id.activity_account_security_layout1);
        SetPayActivity first = My.next(paySet, SetPayActivity.class);
        My.pin(first, "set_pay_keyboard_", "246810");
        SureSetPayActivity sure = My.next(first, SureSetPayActivity.class);
        // The same six digits entered on the confirm screen set the password.
        My.pin(sure, "sure_pay_keyboard_", "246810");
        assertTrue(My.dialog().contains("支付密码设置成功"));
        Ui.idle(2100);
        // The pay-settings screen is resumed as when the user comes back, and only then is the
        // same row tapped again.
        My.back(paySet);
        Ui.tap(paySet, R.id.activity_account_security_layout1);
        // Now that a pay password exists, the same row asks for the current one first.
        SetPayCurrentActivity current = My.next(paySet, SetPayCurrentActivity.class);
        My.pin(current, "set_pay_current_keyboard_", "246810");
        // The current password just set is accepted and leads on to entering a new one.
        My.next(current, SetPayActivity.class);
    }

    @Test
    public void thePayPasswordIsChangedWithTheCurrentOneAndErrorsChangeNothing() {
        TestServer.signedIn(My.PHONE);
        StartApp.launch();
        SetPayCurrentActivity current = My.open(SetPayCurrentActivity.class, null);
        // 000000 is refused as the current pay password; 123456 is then accepted.
        My.pin(current, "set_pay_current_keyboard_", "000000");
        assertTrue(My.dialog().contains("支付密码错误"));
        My.pin(current, "set_pay_current_keyboard_", "123456");
        SetPayActivity next = My.next(current, SetPayActivity.class);
        My.pin(next, "set_pay_keyboard_", "111111");
        SureSetPayActivity differing = My.next(next, SureSetPayActivity.class);
        My.pin(differing, "sure_pay_keyboard_", "222222");
        // 111111 and then 222222 do not match, so the server's message is shown and the password
        // stays unchanged.
        assertTrue(My.dialog().contains("两次输入的支付密码不一致"));
        Ui.idle(1100);
        // The same SetPayActivity is used again; a fresh confirm screen then takes the matching
        // 111111.
        My.pin(next, "set_pay_keyboard_", "111111");
        My.pin(My.next(next, SureSetPayActivity.class), "sure_pay_keyboard_", "111111");
        assertTrue(My.dialog().contains("支付密码设置成功"));
        Ui.idle(2100);
        SetPayCurrentActivity again = My.open(SetPayCurrentActivity.class, null);
        My.pin(again, "set_pay_current_keyboard_", "123456");
        // The old 123456 is refused after the change and 111111 is accepted, so the change took
        // effect.
        assertTrue(My.dialog().contains("支付密码错误"));
        My.pin(again, "set_pay_current_keyboard_", "111111");
        My.next(again, SetPayActivity.class);
    }

    @Test
    public void aForgottenPayPasswordIsResetAfterSmsAndTheBankCardAndIdentityCheck() {
        TestServer.signedIn(My.PHONE);
        StartApp.launch();
        SetPayCurrentActivity current = My.open(SetPayCurrentActivity.class, null);
        Ui.tap(current, R.id.activity_set_pay_current_forget_tv);
        SmsVerificationActivity sms = My.next(current, SmsVerificationActivity.class);
        Ui.tap(sms, R.id.activity_sms_verification_get_code_tv);
        Ui.type(sms, R.id.activity_sms_verification_code_et, "000000");
        Ui.tap(sms, R.id.activity_sms_verification_sure_tv);
        // The wrong code is refused; a second get-code tap follows before the real code is typed.
        assertTrue(My.dialog().contains("验证码错误"));
        Ui.tap(sms, R.id.activity_sms_verification_get_code_tv);
        // lastSms reads the code sent for the purpose "paypwd", the one the reset of a pay
        // password uses.
        Ui.type(sms, R.id.activity_sms_verification_code_et, TestServer.get().lastSms(My.PHONE, "paypwd"));
        Ui.tap(sms, R.id.activity_sms_verification_sure_tv);
        SecurityVerificationActivity cards = My.next(sms, SecurityVerificationActivity.class);
        // After the SMS step the reset also needs the bank card, then name, ID number and phone,
        // before a new pay password can be set.
        SecurityVerificationNextActivity identity = pickCard(cards);
        Ui.type(identity, R.id.activity_security_verification_next_name_et, "张三");
        Ui.type(identity, R.id.activity_security_verification_next_idCard_et, "110101199001011234");
        Ui.type(identity, R.id.activity_security_verification_next_phone_et, My.PHONE);
        Ui.tap(identity, R.id.activity_security_verification_next_sure_tv);
        SetPayActivity set = My.next(identity, SetPayActivity.class);
        My.pin(set, "set_pay_keyboard_", "135790");
        My.pin(My.next(set, SureSetPayActivity.class), "sure_pay_keyboard_", "135790");
        assertTrue(My.dialog().contains("支付密码设置成功"));
        Ui.idle(2100);
        SetPayCurrentActivity again = My.open(SetPayCurrentActivity.class, null);
        My.pin(again, "set_pay_current_keyboard_", "135790");
        // The new 135790 is accepted as the current pay password.
        My.next(again, SetPayActivity.class);
    }

    /** The user's one bank card on the card list, tapped. */
    static SecurityVerificationNextActivity pickCard(SecurityVerificationActivity cards) {
        // The card row is found by the bank name it shows; tapText lays the list out first so the
        // row is bound.
        My.tapText(cards, "中国工商银行");
        return My.next(cards, SecurityVerificationNextActivity.class);
    }

    private static void notStarted(Activity from, Class<?> screen) {
        // getNextStartedActivity removes each intent it returns, so this loop empties the queue of
        // starts. A later My.next call on the same screen then sees only screens started after
        // this check.
        for (android.content.Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            assertTrue(!screen.getName().equals(i.getComponent().getClassName()));
        }
    }

    /**
     * Types the new password and its repeat, then confirms. The same screen is returned so that
     * the caller can pass it to My.next or read its dialog.
     */
    private static SetPassActivity newPassword(SetPassActivity set, String password, String repeat) {
        Ui.type(set, R.id.activity_set_pass_et, password);
        Ui.type(set, R.id.activity_set_pass_et1, repeat);
        Ui.tap(set, R.id.activity_set_pass_sure_tv);
        return set;
    }

    /**
     * Only types and taps; each caller checks the result itself, either a dialog text or the
     * screen started next.
     */
    private static void signIn(Activity login, String phone, String password) {
        Ui.type(login, R.id.activity_login_phone, phone);
        Ui.type(login, R.id.activity_login_password, password);
        Ui.tap(login, R.id.activity_login_tv);
    }
}
