/*
 * Robolectric tests walk both ways of changing the login phone, each ending with a sign-in check.
 * changePhone signs My.PHONE in, launches the app and goes from settings to the change-phone
 * screen. newPhoneCode fills in the new number and the SMS code that TestServer recorded for it.
 * signsInWithTheNewPhone expects the token cleared, the old number refused and the new one
 * accepted. Codes are read back with TestServer.lastSms, so a code must be requested before it can
 * be typed.
 */
package com.daldanix.zhongtuoleague.my;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.StartApp;
import com.daldanix.zhongtuoleague.TestServer;
import com.daldanix.zhongtuoleague.Ui;
import com.daldanix.zhongtuoleague.login.LoginActivity;
import com.daldanix.zhongtuoleague.login.LoginNextActivity;
import com.daldanix.zhongtuoleague.my.set.SetActivity;
import com.daldanix.zhongtuoleague.my.set.change_phone.ChangePhoneActivity;
import com.daldanix.zhongtuoleague.my.set.change_phone.SureChangeActivity;
import com.daldanix.zhongtuoleague.my.set.change_phone.WriteCodeActivity;
import com.daldanix.zhongtuoleague.my.set.check_pass.SecurityVerificationActivity;
import com.daldanix.zhongtuoleague.my.set.check_pass.SecurityVerificationNextActivity;
import com.daldanix.zhongtuoleague.request.GlobalCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Change of the login phone: SMS to the old then the new number, or the new number and the bank-card check. */
@RunWith(RobolectricTestRunner.class)
public class MyPhoneTest {
    /**
     * The number the login moves to; the final check types it only after the old number has been
     * refused.
     */
    private static final String NEW_PHONE = "13811112222";

    @Test
    public void theOldNumbersSmsThenTheNewNumbersSmsMoveTheLoginToTheNewPhone() {
        ChangePhoneActivity change = changePhone();
        Ui.tap(change, R.id.activity_change_phone_tv1);
        WriteCodeActivity old = My.next(change, WriteCodeActivity.class);
        Ui.tap(old, R.id.activity_write_getCode_tv);
        // A fixed wrong code is sent first and must be refused with an error dialog.
        Ui.type(old, R.id.activity_write_code_et, "000000");
        Ui.tap(old, R.id.activity_write_code_next_iv);
        assertTrue(My.dialog().contains("验证码错误"));
        // Advances idle time past the error message before the code is requested again.
        Ui.idle(2100);
        Ui.tap(old, R.id.activity_write_getCode_tv);
        // The right code is the last one the test server sent to the old number for the change_old
        // purpose.
        Ui.type(old, R.id.activity_write_code_et, TestServer.get().lastSms(My.PHONE, "change_old"));
        Ui.tap(old, R.id.activity_write_code_next_iv);
        SureChangeActivity sure = My.next(old, SureChangeActivity.class);
        newPhoneCode(sure);
        // Idle time lets the confirmed change carry on to the login screen, which My.next then
        // expects.
        Ui.idle(2100);
        signsInWithTheNewPhone(My.next(sure, LoginActivity.class));
    }

    @Test
    public void theNewNumbersSmsAndTheBankCardCheckMoveTheLoginToTheNewPhone() {
        ChangePhoneActivity change = changePhone();
        Ui.tap(change, R.id.activity_change_phone_tv2);
        SureChangeActivity sure = My.next(change, SureChangeActivity.class);
        newPhoneCode(sure);
        // MyPasswordTest.pickCard chooses a card on the verification screen and returns the
        // identity form for it.
        SecurityVerificationNextActivity identity = MyPasswordTest.pickCard(My.next(sure, SecurityVerificationActivity.class));
        Ui.type(identity, R.id.activity_security_verification_next_name_et, "张三");
        Ui.type(identity, R.id.activity_security_verification_next_idCard_et, "110101199001011235");
        Ui.type(identity, R.id.activity_security_verification_next_phone_et, My.PHONE);
        Ui.tap(identity, R.id.activity_security_verification_next_sure_tv);
        // The first ID number is meant to mismatch; the retry changes only its last digit and must
        // pass the real-name check.
        assertTrue(My.dialog().contains("姓名或身份证号与实名信息不一致"));
        Ui.type(identity, R.id.activity_security_verification_next_idCard_et, "110101199001011234");
        Ui.tap(identity, R.id.activity_security_verification_next_sure_tv);
        Ui.idle(2100);
        signsInWithTheNewPhone(My.next(identity, LoginActivity.class));
    }

    private static ChangePhoneActivity changePhone() {
        TestServer.signedIn(My.PHONE);
        StartApp.launch();
        SetActivity set = My.open(SetActivity.class, null);
        Ui.tap(set, R.id.activity_set_layout1);
        ChangePhoneActivity change = My.next(set, ChangePhoneActivity.class);
        // The current number is expected masked, with only its first three and last four digits
        // shown.
        assertEquals("138****8000", Ui.text(change, R.id.activity_change_phone_tv));
        return change;
    }

    private static void newPhoneCode(SureChangeActivity sure) {
        Ui.type(sure, R.id.activity_sure_change_phone_et, NEW_PHONE);
        Ui.tap(sure, R.id.activity_sure_change_getCode_tv);
        Ui.type(sure, R.id.activity_sure_change_code_et, TestServer.get().lastSms(NEW_PHONE, "change_new"));
        Ui.tap(sure, R.id.activity_sure_change_iv);
    }

    private static void signsInWithTheNewPhone(LoginActivity login) {
        // A completed change must sign the user out, so the cached token is expected to be empty.
        assertEquals("", GlobalCache.getToken());
        Ui.type(login, R.id.activity_login_phone, My.PHONE);
        Ui.type(login, R.id.activity_login_password, "123456");
        Ui.tap(login, R.id.activity_login_tv);
        // The old number with the same password must now be refused.
        assertTrue(My.dialog().contains("账号或密码错误"));
        Ui.type(login, R.id.activity_login_phone, NEW_PHONE);
        // Only the phone field is retyped; the password typed above is kept, and the new number
        // must reach LoginNextActivity.
        Ui.tap(login, R.id.activity_login_tv);
        My.next(login, LoginNextActivity.class);
    }
}
