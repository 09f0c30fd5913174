/*
 * Robolectric tests of terminal allocation, which gives selected terminals from the terminal list
 * to an ally. allocate() selects rows on the first tab of the list that TerminalListTest.open
 * opens, then taps the allocation button. Each test picks an ally, confirms on the pay password
 * pad and checks the terminals and transfer_logs rows. The tests cover an ally from the list, an
 * ally found by phone with a wrong and then a right password, and leaving the screen while the
 * transfer is in flight.
 */
package com.daldanix.zhongtuoleague.home.terminal_manage;

import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.StartApp;
import com.daldanix.zhongtuoleague.TestServer;
import com.daldanix.zhongtuoleague.Ui;
import com.daldanix.zhongtuoleague.home.terminal_manage.allocation.SelectAllyActivity;
import com.daldanix.zhongtuoleague.home.terminal_manage.allocation.SelectAllyDetailActivity;
import com.daldanix.zhongtuoleague.home.terminal_manage.allocation.TerminalAllocationActivity;
import com.daldanix.zhongtuoleague.home.terminal_manage.record.TerminalManageRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import androidx.recyclerview.widget.RecyclerView;
import leagueserver.StateForTests;

import static com.daldanix.zhongtuoleague.Ui.row;
import static com.daldanix.zhongtuoleague.home.terminal_manage.Screens.*;
import static com.daldanix.zhongtuoleague.home.terminal_manage.TerminalListTest.list;
import static com.daldanix.zhongtuoleague.home.terminal_manage.TerminalListTest.open;
import static com.daldanix.zhongtuoleague.home.terminal_manage.TerminalListTest.sns;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 终端划拨: chosen terminals to an ally picked from the list or found by phone, with the pay password. */
@RunWith(RobolectricTestRunner.class)
public class AllocationTest {

    /** Selects the rows of the first tab and taps 终端划拨. */
    static TerminalAllocationActivity allocate(TerminalManageActivity screen, int... rows) {
        RecyclerView terminals = list(screen, 0);
        for (int position : rows) {
            // Tapping a row selects that terminal; positions are tapped in the order given.
            click(row(terminals, position));
        }
        return tap(TerminalListTest.tab(screen, 0).findViewById(R.id.fragment_terminal_manage_terminal_allocation_tv),
                TerminalAllocationActivity.class);
    }

    @Test
    public void terminalsGivenToAnAllyOfTheListLeaveTheListAndATransferRecordShows() {
        TerminalManageActivity screen = open();
        // Rows 2 and 3 hold LKL20260003 and LKL20260004, the two terminals expected to move below.
        TerminalAllocationActivity allocation = allocate(screen, 2, 3);
        assertEquals("已选择2个终端", ((TextView) allocation.findViewById(R.id.activity_terminal_allocation_num_tv)).getText().toString());
        SelectAllyActivity allies = tap(allocation.findViewById(R.id.activity_terminal_allocation_layout3), SelectAllyActivity.class);
        RecyclerView rows = allies.findViewById(R.id.activity_select_ally_rv);
        // Texts are joined with |, so the first ally row starts with the name and then the phone
        // in brackets.
        assertTrue(texts(row(rows, 0)).startsWith("盟友小李|(13900139000)|"));
        click(row(rows, 0));
        back(allies, allocation);
        assertEquals("盟友小李", ((TextView) allocation.findViewById(R.id.activity_terminal_allocation_ally_name_tv)).getText().toString());

        click(allocation.findViewById(R.id.activity_terminal_allocation_sure_tv));
        // typePin enters the password on the pad whose ids start with fragment_pay_currency;
        // 123456 is the right one, so both terminals move to user 2.
        typePin(allocation, "fragment_pay_currency", "123456");
        assertTrue(dialogText().contains("划拨成功"));
        assertEquals(2, StateForTests.row("terminals", "sn", "LKL20260003").get("user_id").getAsInt());
        assertEquals(2, StateForTests.row("terminals", "sn", "LKL20260004").get("user_id").getAsInt());

        // Reopening from home shows the first tab without the two terminals given away: 0001, 0002
        // and 0005 remain.
        TerminalManageActivity again = again(R.id.home_item1_layout3, TerminalManageActivity.class);
        assertEquals("SN：LKL20260001 SN：LKL20260002 SN：LKL20260005", sns(list(again, 0)));
        TerminalManageRecordActivity records = tap(again.findViewById(R.id.activity_terminal_manage_record_layout),
                TerminalManageRecordActivity.class);
        // The newest transfer record is row 0 and names the ally, the terminal kind and the count
        // of 2.
        String newest = texts(row(records.findViewById(R.id.activity_terminal_manage_record_rv), 0));
        assertTrue(newest, newest.startsWith("划出：盟友小李:  13900139000|"));
        assertTrue(newest, newest.contains("拉卡拉电签|2个终端|"));
    }

    @Test
    public void anAllyFoundByPhoneGetsTheTerminalOnlyWithTheRightPayPassword() {
        TerminalAllocationActivity allocation = allocate(open(), 2);
        SelectAllyActivity allies = tap(allocation.findViewById(R.id.activity_terminal_allocation_layout3), SelectAllyActivity.class);
        click(allies.findViewById(R.id.activity_select_ally_search_layout));
        EditText search = allies.findViewById(R.id.factivity_select_ally_title_search_et);
        search.setText("13600136000");
        // The search runs on the keyboard's search action, and a found phone opens the ally detail
        // screen that follow() returns.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SelectAllyDetailActivity found = follow(SelectAllyDetailActivity.class);
        assertTrue(texts(found.getWindow().getDecorView()).contains("小李的伙伴|"));
        // Selecting on the detail screen carries the ally back to the allocation screen.
        click(found.findViewById(R.id.activity_select_ally_detail_select_tv));
        assertEquals("小李的伙伴", ((TextView) allocation.findViewById(R.id.activity_terminal_allocation_ally_name_tv)).getText().toString());

        click(allocation.findViewById(R.id.activity_terminal_allocation_sure_tv));
        typePin(allocation, "fragment_pay_currency", "111111");
        // A wrong password leaves LKL20260003 with user 1 and writes no transfer_logs row with id
        // 2.
        assertTrue(dialogText().contains("支付密码错误"));
        assertEquals(1, StateForTests.row("terminals", "sn", "LKL20260003").get("user_id").getAsInt());
        assertEquals(null, StateForTests.row("transfer_logs", "id", 2));

        click(allocation.findViewById(R.id.activity_terminal_allocation_sure_tv));
        typePin(allocation, "fragment_pay_currency", "123456");
        // The right password sends the found ally's id 4 as tranuser_id, and the terminal moves to
        // user 4.
        assertEquals("4", TestServer.get().lastForm("terminal/transfer").get("tranuser_id"));
        assertEquals(4, StateForTests.row("terminals", "sn", "LKL20260003").get("user_id").getAsInt());
    }

    @Test
    public void leavingWhileTheTransferIsSentShowsNoDialogOnTheLeftScreenAndTheTerminalStillGoes() {
        TerminalAllocationActivity allocation = allocate(open(), 2);
        SelectAllyActivity allies = tap(allocation.findViewById(R.id.activity_terminal_allocation_layout3), SelectAllyActivity.class);
        click(row(allies.findViewById(R.id.activity_select_ally_rv), 0));
        back(allies, allocation);
        click(allocation.findViewById(R.id.activity_terminal_allocation_sure_tv));
        // Five digits are typed here; the sixth is pressed by hand below, so the screen can be
        // left before the reply.
        typePin(allocation, "fragment_pay_currency", "12345");
        Dialog pad = ShadowDialog.getLatestDialog();
        // the last digit sends the transfer; the pad closed and 返回 tapped before it answers
        pad.findViewById(R.id.fragment_pay_currency_keyboard_sex).performClick();
        pad.findViewById(R.id.fragment_pay_currency_close_layout).performClick();
        allocation.findViewById(R.id.activity_terminal_allocation_return_layout).performClick();
        // The activity is then destroyed, and settle lets the reply arrive afterwards.
        Ui.controller(allocation).pause().stop().destroy();
        StartApp.settle();
        // No success dialog may show for the screen that is gone, yet the server still moves the
        // terminal to user 2.
        assertFalse(dialogText().contains("划拨成功"));
        assertEquals(2, StateForTests.row("terminals", "sn", "LKL20260003").get("user_id").getAsInt());
    }
}
