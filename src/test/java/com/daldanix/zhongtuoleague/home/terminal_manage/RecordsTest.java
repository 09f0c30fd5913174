/*
 * Robolectric tests that drive the terminal-management screen into the change screen and the
 * operation-record list, checking both what the screens show and the rows the test server stores.
 * Each test starts from `TerminalListTest.open()`, which signs in, launches the app and taps the
 * grid cell. The `records`, `rows` and `filter` helpers take it from there. Row texts come from
 * `Screens.texts`, which ends every text with "|", so `startsWith` and `contains` checks can match
 * a whole field between bars.
 */
package com.daldanix.zhongtuoleague.home.terminal_manage;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.home.merchant_netIn.ApplicantInfoActivity;
import com.daldanix.zhongtuoleague.home.terminal_manage.change.TerminalChangeActivity;
import com.daldanix.zhongtuoleague.home.terminal_manage.record.RecordExpandActivity;
import com.daldanix.zhongtuoleague.home.terminal_manage.record.TerminalManageRecordActivity;
import com.daldanix.zhongtuoleague.home.terminal_manage.record.detail.TerminalManageRecordDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import androidx.recyclerview.widget.RecyclerView;
import leagueserver.StateForTests;

import static com.daldanix.zhongtuoleague.Ui.count;
import static com.daldanix.zhongtuoleague.Ui.idle;
import static com.daldanix.zhongtuoleague.Ui.row;
import static com.daldanix.zhongtuoleague.home.terminal_manage.Screens.*;
import static com.daldanix.zhongtuoleague.home.terminal_manage.TerminalListTest.list;
import static com.daldanix.zhongtuoleague.home.terminal_manage.TerminalListTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 终端换机 and 操作记录: the change, the records by type, their reasons, unbinding, re-submitting a net-in, transfer SNs. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    /**
     * Throws an `AssertionError` if the record layout ignores the tap or if no
     * `TerminalManageRecordActivity` was started; otherwise returns that activity built from the
     * last matching intent.
     */
    static TerminalManageRecordActivity records(TerminalManageActivity screen) {
        return tap(screen.findViewById(R.id.activity_terminal_manage_record_layout), TerminalManageRecordActivity.class);
    }

    static RecyclerView rows(TerminalManageRecordActivity records) {
        return records.findViewById(R.id.activity_terminal_manage_record_rv);
    }

    /** 筛选 and one of its entries (tv1 全部, tv2 划拨, tv3 换机, tv4 入网). */
    static void filter(TerminalManageRecordActivity records, String entry) {
        // The first click shows the filter popup, and the second looks up the entry in the latest
        // popup window. The order matters: without the first click there is no popup to search.
        // The entry id is resolved from `R.id` by reflection, so an unknown suffix ends in an
        // `IllegalStateException`.
        click(records.findViewById(R.id.activity_terminal_manage_record_select_layout));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(id("activity_terminal_manage_record_layout_" + entry)));
    }

    @Test
    public void aChangeWithAReasonAndThePayPasswordPutsTheTerminalInChangeAndAddsARecord() {
        TerminalManageActivity screen = open();
        // Row 2 of the first tab is the third terminal; the range search in `TerminalListTest`
        // shows that this tab lists LKL20260001 to LKL20260005, so this is LKL20260003, the SN
        // asserted on the change screen.
        click(row(list(screen, 0), 2).findViewById(R.id.item_terminal_manage_fragment_layout1));
        TerminalChangeActivity change = tap(ShadowDialog.getLatestDialog().findViewById(R.id.terminal_manage_dialog_view_tv1),
                TerminalChangeActivity.class);
        assertEquals("LKL20260003", ((TextView) change.findViewById(R.id.activity_terminal_change_terminal_tv)).getText().toString());
        RecyclerView reasons = change.findViewById(R.id.activity_terminal_change_rv);
        // The three change reasons shown are those the server sends; picking row 2 and then typing
        // text puts both a chosen reason and a written one into the request.
        assertEquals(3, count(reasons));
        click(row(reasons, 2));
        ((EditText) change.findViewById(R.id.activity_terminal_change_reason_et)).setText("屏幕碎裂");
        click(change.findViewById(R.id.activity_terminal_change_submit_tv));
        // Submitting opens a pay pad; `typePin` finds the dialog of the last `DialogFragment` and
        // taps one key per digit, and only after the pin does the server record the change.
        typePin(change, "fragment_pay_currency", "123456");
        assertTrue(dialogText().contains("换机申请已提交"));
        assertEquals("更换中", StateForTests.row("terminals", "sn", "LKL20260003").get("status").getAsString());
        // The change log created by this submission is looked up by id 3 in the server state, and
        // its reason must be the typed text rather than the picked row's.
        assertEquals("屏幕碎裂", StateForTests.row("change_logs", "id", 3).get("reason").getAsString());

        TerminalManageRecordActivity records = records(screen);
        // `tv3` narrows the list to change records; the newest is expected at row 0, showing the
        // old SN and the in-change status.
        filter(records, "tv3");
        String newest = texts(row(rows(records), 0));
        assertTrue(newest, newest.startsWith("更换前：SN码：LKL20260003|"));
        assertTrue(newest, newest.contains("|更换中|"));
    }

    @Test
    public void recordsFilterCopyShowTheirReasonsUnbindAndLoseTheNewMark() {
        TerminalManageActivity screen = open();
        // The red mark on the records entry is visible before the records screen has been opened
        // in this test, and it is expected to be gone after returning.
        View mark = screen.findViewById(R.id.activity_terminal_manage_record_red_tv);
        assertEquals(View.VISIBLE, mark.getVisibility());
        TerminalManageRecordActivity records = records(screen);
        assertEquals(4, count(rows(records)));
        // The copy button on the first record puts that record's SN on the system clipboard, read
        // back through `ClipboardManager`.
        click(row(rows(records), 0).findViewById(R.id.item_terminal_manage_record_copy_tv));
        ClipboardManager clip = (ClipboardManager) records.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("LS20260003", clip.getText().toString());

        filter(records, "tv3");
        assertEquals(2, count(rows(records)));
        click(row(rows(records), 0).findViewById(R.id.item_terminal_manage_record2_see_tv));
        assertTrue(dialogText().startsWith("新机型号不符|"));
        // Each reason dialog is closed before the next row is tapped, because `dialogText` reads
        // the last dialog shown.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_merchant_cancel_tv));
        click(row(rows(records), 1).findViewById(R.id.item_terminal_manage_record2_see_tv));
        assertTrue(dialogText().startsWith("旧机未寄回|"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_merchant_cancel_tv));

        filter(records, "tv4");
        assertEquals(1, count(rows(records)));
        click(row(rows(records), 0).findViewById(R.id.item_terminal_manage_record_see_tv));
        assertTrue(dialogText().startsWith("身份证照片不清晰|"));
        // `iv1` of the net-in dialog asks for the pay pin and then unbinds. `idle(2000)` lets
        // delayed work run before the row is expected to show the unbound status.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_net_in_iv1));
        typePin(records, "fragment_pay_currency", "123456");
        idle(2000);
        assertTrue(texts(row(rows(records), 0)).contains("|已解绑|"));

        // The return layout finishes the records screen; `back` hands its result to the terminal
        // screen and pauses and resumes it, which is when the mark is expected to hide.
        click(records.findViewById(R.id.activity_terminal_manage_record_return_layout));
        back(records, screen);
        assertEquals(View.GONE, mark.getVisibility());
    }

    @Test
    public void aFailedNetInIsSubmittedAgainAndGoesOnToTheApplicantScreen() {
        TerminalManageRecordActivity records = records(open());
        // In the unfiltered list, row 0 is the net-in record whose SN the copy test reads; here
        // its dialog's `iv2` opens the re-submission screen instead of unbinding.
        click(row(rows(records), 0).findViewById(R.id.item_terminal_manage_record_see_tv));
        RecordExpandActivity expand = tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_net_in_iv2), RecordExpandActivity.class);
        assertEquals("LS20260003", ((TextView) expand.findViewById(R.id.activity_record_expand_terminal_tv)).getText().toString());
        // The segment tab layout's first child holds the tab views, so child 0 of it is the first
        // tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) expand.findViewById(R.id.activity_record_expand_segmentTabLayout)).getChildAt(0);
        click(tabs.getChildAt(0));
        ((EditText) expand.findViewById(R.id.activity_record_expand_mName_et)).setText("周七烟酒");
        ((EditText) expand.findViewById(R.id.activity_record_expand_phone_et)).setText("13000000700");
        click(expand.findViewById(R.id.activity_record_expand_submit_tv));
        // The applicant screen is only checked through its intent; it is not built, so nothing on
        // it runs.
        Intent next = shadowOf(expand).getNextStartedActivity();
        assertEquals(ApplicantInfoActivity.class.getName(), next.getComponent().getClassName());
        // The terminal id travels to the next screen as the `terminal_id` extra, and the server's
        // net-in row for that terminal already holds the typed merchant name, so the submission
        // reaches the server before the next screen starts.
        assertEquals(203, next.getIntExtra("terminal_id", 0));
        assertEquals("周七烟酒", StateForTests.row("netins", "terminal_id", 203).get("merchant_username").getAsString());
    }

    @Test
    public void aTransferRecordListsItsTerminals() {
        TerminalManageRecordActivity records = records(open());
        // `tv2` shows transfer records; the first row begins with the transfer-out label and the
        // counterpart.
        filter(records, "tv2");
        assertTrue(texts(row(rows(records), 0)).startsWith("划出：盟友小李:  13900139000|"));
        // Tapping the row itself, not a button in it, opens the detail screen with the transferred
        // SNs in order.
        TerminalManageRecordDetailActivity detail = tap(row(rows(records), 0), TerminalManageRecordDetailActivity.class);
        RecyclerView sns = detail.findViewById(R.id.activity_terminal_manage_record_detail_rv);
        assertTrue(texts(row(sns, 0)).contains("LKL20260006"));
        assertTrue(texts(row(sns, 1)).contains("LKL20260007"));
    }
}
