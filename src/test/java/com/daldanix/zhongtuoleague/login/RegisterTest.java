/*
 * Robolectric tests of registration, reached through the register link on the login screen after a
 * server reset. `fill` checks an invitation code, which reveals the phone section, then types the
 * phone and the SMS code the server recorded. One test goes on to nickname and passwords and
 * expects main, signed in. One follows the agreement link. One unticks the agreement and expects
 * the device to refuse before anything is sent.
 */
package com.daldanix.zhongtuoleague.login;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.StartApp;
import com.daldanix.zhongtuoleague.TestServer;
import com.daldanix.zhongtuoleague.Ui;
import com.daldanix.zhongtuoleague.login.manager.UserInfoManager;
import com.daldanix.zhongtuoleague.main.MainActivity;
import com.daldanix.zhongtuoleague.request.GlobalCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration from 注册 on the login screen: invitation code, SMS code, agreement, nickname and passwords. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private static final String PHONE = "13500135000";

    /** The invitation screen, reached by 注册 on the login screen of a first start. */
    private static Activity invite() {
        TestServer.get().reset();
        Activity login = StartApp.launch();
        Ui.tap(login, R.id.activity_quick_login_register_tv);
        return Ui.follow(login);
    }

    /** Checks demo user 1's invitation code, then types the phone and the code of the SMS it gets. */
    private static void fill(Activity invite) {
        // The invitation code is checked first, and only after that check must the phone section
        // be visible.
        Ui.type(invite, R.id.activity_invite_invite_et, "ZT100001");
        Ui.tap(invite, R.id.activity_invite_invite_tv);
        assertEquals(View.VISIBLE, invite.findViewById(R.id.activity_invite_layout_p).getVisibility());
        Ui.type(invite, R.id.activity_invite_phone_et, PHONE);
        Ui.tap(invite, R.id.activity_invite_getCode_tv);
        // The code typed is the last SMS the server recorded for this phone with "1" as the second
        // argument.
        Ui.type(invite, R.id.activity_invite_code_et, TestServer.get().lastSms(PHONE, "1"));
    }

    @Test
    public void invitationCodeSmsAndRegistrationOpenMainSignedIn() throws Exception {
        Activity invite = invite();
        fill(invite);
        Ui.tap(invite, R.id.activity_invite_next_tv);
        Activity sure = Ui.follow(invite);
        Ui.type(sure, R.id.activity_register_sure_nickName_et, "新盟友");
        Ui.type(sure, R.id.activity_register_sure_psw_et, "abc123");
        Ui.type(sure, R.id.activity_register_sure_psw_et1, "abc123");
        Ui.tap(sure, R.id.activity_register_sure_go_tv);
        assertEquals(MainActivity.class, Ui.follow(sure).getClass());
        assertTrue(invite.isFinishing() && sure.isFinishing());
        // the server's new account: the phone and nickname typed, brought in by the code's owner
        MyUserBean user = UserInfoManager.getUserInfoBean();
        // The new account's phone and nickname must be those typed, and its `pid_nickname` must be
        // the nickname of the invitation code's owner.
        assertEquals(PHONE + " 新盟友 演示盟主", user.getMobile() + " " + user.getNickname() + " " + user.getPid_nickname());
        assertTrue(Ui.post("message", GlobalCache.getToken()).contains("\"code\":0"));
    }

    @Test
    public void theAgreementLinkShowsTheServersRegistrationAgreement() {
        Activity invite = invite();
        TextView link = invite.findViewById(R.id.activity_invite_next_agreement_tv);
        assertEquals("《用户注册协议》", link.getText().toString());
        Ui.tap(invite, R.id.activity_invite_next_agreement_tv);
        Activity page = Ui.follow(invite);
        assertEquals("用户注册协议", ((TextView) page.findViewById(R.id.activity_web_title_tv)).getText().toString());
        WebView web = page.findViewById(R.id.activity_web_wv);
        // The agreement page is loaded into the `WebView` with `loadDataWithBaseURL`, and its data
        // must contain the terms heading; no error dialog may appear.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("服务条款"));
        assertEquals("", Ui.dialog());
    }

    @Test
    public void withTheAgreementUncheckedNextIsRefusedOnTheDevice() {
        Activity invite = invite();
        fill(invite);
        // The agreement box starts ticked, so this tap unticks it.
        Ui.tap(invite, R.id.activity_invite_checkbox);
        Ui.tap(invite, R.id.activity_invite_next_tv);
        assertEquals("请勾选我已阅读并同意《用户注册协议》|确定", Ui.dialog());
        assertNull(shadowOf(invite).getNextStartedActivity());
        // No `login/check_sms_code` form reaches the server, so the refusal happens on the device.
        assertNull(TestServer.get().lastForm("login/check_sms_code"));
    }
}
