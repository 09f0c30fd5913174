/*
 * Robolectric tests cover the service centre, the feedback form, the share screen, the settings
 * screen and the notification switches. Each test signs My.PHONE in and opens one screen, either
 * with My.open or after StartApp.launch. It then checks what the screen shows, the intents its
 * taps start on the shadowed activity, or the forms that TestServer recorded. The notification
 * tests change switches and the system's notification setting, and check that the screen shows the
 * new state after it is reopened or resumed.
 */
package com.daldanix.zhongtuoleague.my;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.StartApp;
import com.daldanix.zhongtuoleague.TestServer;
import com.daldanix.zhongtuoleague.Ui;
import com.daldanix.zhongtuoleague.home.help_center.HelpCenterActivity;
import com.daldanix.zhongtuoleague.home.help_center.help_center_next.HelpCenterNextActivity;
import com.daldanix.zhongtuoleague.my.service_center.FeedbackActivity;
import com.daldanix.zhongtuoleague.my.service_center.ServiceCenterActivity;
import com.daldanix.zhongtuoleague.my.set.SetActivity;
import com.daldanix.zhongtuoleague.my.set.notice.NoticeSetActivity;
import com.daldanix.zhongtuoleague.my.share.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Service centre, feedback, share, settings, notification switches. */
@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {

    @Test
    public void theServiceCentreShowsHotlineAndHoursAndOpensHelpAndFeedback() {
        TestServer.signedIn(My.PHONE);
        StartApp.launch();
        ServiceCenterActivity centre = My.open(ServiceCenterActivity.class, null);
        assertEquals("09:00-18:00", Ui.text(centre, R.id.activity_service_center_time_tv));
        Ui.tap(centre, R.id.activity_service_center_layout3);
        // The hotline tap asks for confirmation first; only after confirming is the dial intent
        // with its tel: URI started.
        My.tapDialog("确定");
        Intent dial = shadowOf(centre).getNextStartedActivity();
        assertEquals("tel:400-000-0000", dial.getDataString());

        android.widget.GridView grid = centre.findViewById(R.id.activity_service_center_gridView);
        assertTrue(My.shown(grid).contains("收益结算"));
        // Clicking grid position 1 must open HelpCenterNextActivity with 2 as its help_class_id
        // extra.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent help = shadowOf(centre).getNextStartedActivity();
        assertEquals(HelpCenterNextActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(2, help.getExtras().getInt("help_class_id"));
        Ui.tap(centre, R.id.activity_service_center_layout1);
        assertEquals(HelpCenterActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

        Ui.tap(centre, R.id.activity_service_center_layout5);
        FeedbackActivity feedback = My.next(centre, FeedbackActivity.class);
        Ui.type(feedback, R.id.activity_feedback_submit_et, "希望增加夜间模式");
        Ui.type(feedback, R.id.activity_feedback_submit_phone_et, "13800138000");
        // The counter shows the content's length against 180: the eight-character text gives
        // 8/180.
        assertEquals("8/180", Ui.text(feedback, R.id.activity_feedback_submit_num_tv));
        Ui.tap(feedback, R.id.activity_feedback_submit_tv);
        assertTrue(My.dialog().contains("感谢您的反馈"));
        Ui.idle(2100);
        assertTrue(feedback.isFinishing());
        // lastForm returns the last form posted to ideafeedback/add; its content field must equal
        // the typed text.
        assertEquals("希望增加夜间模式", TestServer.get().lastForm("ideafeedback/add").get("content"));
    }

    @Test
    public void shareShowsTheUsersInviteCodeAndQrImage() {
        TestServer.signedIn(My.PHONE);
        StartApp.launch();
        ShareActivity share = My.open(ShareActivity.class, null);
        assertEquals("ZT100001", Ui.text(share, R.id.activity_share_code_tv));
        assertEquals("演示盟主", Ui.text(share, R.id.activity_share_name_tv));
        ImageView qr = share.findViewById(R.id.activity_share_code_iv);
        // The QR image is loaded after the screen opens, so the test waits until the view has a
        // drawable.
        TestServer.await(() -> qr.getDrawable() != null);
    }

    @Test
    public void settingsShowTheVersionAndClearTheCache() throws Exception {
        TestServer.signedIn(My.PHONE);
        // A 20480-byte file in the cache directory makes the shown cache size non-zero before the
        // clear.
        Files.write(new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "pictures.tmp").toPath(),
                new byte[20480]);
        SetActivity set = My.open(SetActivity.class, null);
        assertEquals("v 1.0.2", Ui.text(set, R.id.activity_set_versionName_tv));
        assertNotEquals("0K", Ui.text(set, R.id.activity_set_clear_tv));
        // The clear gets 2100 ms of idle time, after which the size must read 0K.
        Ui.tap(set, R.id.activity_set_layout5);
        Ui.idle(2100);
        assertEquals("0K", Ui.text(set, R.id.activity_set_clear_tv));
    }

    @Test
    public void aNotificationSwitchIsStoredAndShownAgain() {
        TestServer.signedIn(My.PHONE);
        SetActivity set = My.open(SetActivity.class, null);
        Ui.tap(set, R.id.activity_set_layout4);
        NoticeSetActivity notice = My.next(set, NoticeSetActivity.class);
        // The first switch starts on, so one click must turn it off.
        CompoundButton record = notice.findViewById(R.id.activity_notice_set_switchButton1);
        assertTrue(record.isChecked());
        record.performClick();
        assertFalse(record.isChecked());
        // The screen is finished and opened again, so the off state has to come from storage and
        // not from the old views.
        notice.finish();
        Ui.tap(set, R.id.activity_set_layout4);
        NoticeSetActivity again = My.next(set, NoticeSetActivity.class);
        assertFalse(((CompoundButton) again.findViewById(R.id.activity_notice_set_switchButton1)).isChecked());
        // The second switch must still be on, and the tv1 view is expected to be hidden.
        assertTrue(((CompoundButton) again.findViewById(R.id.activity_notice_set_switchButton2)).isChecked());
        assertEquals(View.GONE, again.findViewById(R.id.activity_notice_set_tv1).getVisibility());
    }

    @Test
    public void notificationsTurnedOffInTheSystemTurnBothSwitchesOffWithoutAMessage() {
        TestServer.signedIn(My.PHONE);
        NoticeSetActivity notice = My.open(NoticeSetActivity.class, null);
        CompoundButton record = notice.findViewById(R.id.activity_notice_set_switchButton1);
        CompoundButton income = notice.findViewById(R.id.activity_notice_set_switchButton2);
        assertTrue(record.isChecked() && income.isChecked());
        // Notifications are turned off at the system level through the shadow NotificationManager,
        // and then My.back is called on the screen.
        shadowOf((android.app.NotificationManager) notice.getSystemService(android.content.Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        My.back(notice);
        assertFalse(record.isChecked() || income.isChecked());
        // Both switches go off without any dialog having been shown.
        assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }
}
