/*
 * Robolectric tests of the terminal-management screen: one tab per terminal class, the bottom
 * search sheet with an SN range typed or scanned, and a pull-to-refresh that drops the range.
 * `open`, `tab`, `list` and `sns` are also used by `RecordsTest`. `sns` turns a list into its SN
 * texts separated by single spaces, so whole lists can be compared as one string.
 */
package com.daldanix.zhongtuoleague.home.terminal_manage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.StartApp;
import com.daldanix.zhongtuoleague.Ui;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import leagueserver.StateForTests;

import static com.daldanix.zhongtuoleague.Ui.count;
import static com.daldanix.zhongtuoleague.Ui.row;
import static com.daldanix.zhongtuoleague.home.terminal_manage.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 终端管理: the terminals by class, the SN range search. */
@RunWith(RobolectricTestRunner.class)
public class TerminalListTest {

    /**
     * Signs in, grants the camera and storage permissions, launches the app and taps grid cell
     * `layout3`.
     */
    static TerminalManageActivity open() {
        return fromHome(R.id.home_item1_layout3, TerminalManageActivity.class);
    }

    /** The tab's page (position) of the terminal screen. */
    static View tab(TerminalManageActivity screen, int position) {
        ViewPager pager = screen.findViewById(R.id.activity_terminal_manage_vp);
        // Reaches the page through the adapter's fragment at that position; its `getView()` only
        // has a view once the pager has created that page, which is why the second tab is shown
        // and settled first.
        return ((TerminalManageAdapper) pager.getAdapter()).getItem(position).getView();
    }

    static RecyclerView list(TerminalManageActivity screen, int position) {
        return tab(screen, position).findViewById(R.id.fragment_terminal_manage_rv);
    }

    static String sns(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < count(list); i++) {
            // One SN text per row, each followed by a space; `trim` removes the last space, and an
            // empty list gives "".
            out.append(((TextView) row(list, i).findViewById(R.id.item_terminal_manage_fragment_sn_tv)).getText()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void eachClassIsATabOfTheUsersTerminalsAndTheSearchSheetCountsStockAndActivated() {
        TerminalManageActivity screen = open();
        SlidingTabLayout tabs = screen.findViewById(R.id.activity_terminal_manage_commonTabLayout);
        // Two classes give two tabs; the second tab's title names the second class.
        assertEquals(2, tabs.getTabCount());
        assertEquals("立刷MPOS", tabs.getTitleView(1).getText().toString());
        assertEquals("SN：LKL20260001 SN：LKL20260002 SN：LKL20260003 SN：LKL20260004 SN：LKL20260005",
                sns(list(screen, 0)));
        click(screen.findViewById(R.id.activity_terminal_manage_search_layout));
        // The search sheet's header gives the stock and activated counts the server sends.
        assertEquals("当前库存2台，已激活3台",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.fragment_terminal_manage_bottom_dialog_num_tv)).getText().toString());
        // The sheet is cancelled so that the following checks do not read it as the latest dialog.
        ShadowDialog.getLatestDialog().cancel();

        ((ViewPager) screen.findViewById(R.id.activity_terminal_manage_vp)).setCurrentItem(1);
        // Settling after the page change lets the second tab load its list before it is read.
        StartApp.settle();
        assertEquals("SN：LS20260001 SN：LS20260002 SN：LS20260003", sns(list(screen, 1)));
    }

    @Test
    public void aRangeTypedAndScannedShowsOnlyTheTerminalsInIt() {
        TerminalManageActivity screen = open();
        click(screen.findViewById(R.id.activity_terminal_manage_search_layout));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.fragment_terminal_manage_bottom_dialog_start_et)).setText("LKL20260002");
        // The scan icon of the end field starts an activity for result; the test answers it with
        // `RESULT_OK` and a `SCAN_RESULT` extra, as a scanner would, and the SN must land in the
        // end field.
        click(sheet.findViewById(R.id.fragment_terminal_manage_bottom_dialog_end_iv1));
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "LKL20260004"));
        assertEquals("LKL20260004", ((EditText) sheet.findViewById(R.id.fragment_terminal_manage_bottom_dialog_end_et)).getText().toString());
        click(sheet.findViewById(R.id.fragment_terminal_manage_bottom_dialog_seach_tv));

        // The range is inclusive at both ends: start LKL20260002 and end LKL20260004 keep the
        // three terminals from 2 to 4.
        assertEquals("SN：LKL20260002 SN：LKL20260003 SN：LKL20260004", sns(list(screen, 0)));
        // With a range set, the page shows its bounds and a clear mark above the list.
        assertEquals("起始SN码：LKL20260002|终止SN码：LKL20260004|×|",
                texts(tab(screen, 0).findViewById(R.id.fragment_terminal_manage_layout)));
    }

    @Test
    public void aPullToRefreshDropsTheRangeAlsoForTheNextPage() {
        TerminalManageActivity screen = open();
        // seven more terminals of the class come in: twelve, two pages of ten
        for (int i = 1; i <= 7; i++) {
            JsonObject terminal = StateForTests.row("terminals", "sn", "LKL20260003").deepCopy();
            terminal.addProperty("id", 900 + i);
            terminal.addProperty("sn", "LKL2026010" + i);
            StateForTests.rows("terminals").add(terminal);
        }
        click(screen.findViewById(R.id.activity_terminal_manage_search_layout));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.fragment_terminal_manage_bottom_dialog_start_et)).setText("LKL20260002");
        ((EditText) sheet.findViewById(R.id.fragment_terminal_manage_bottom_dialog_end_et)).setText("LKL20260004");
        click(sheet.findViewById(R.id.fragment_terminal_manage_bottom_dialog_seach_tv));
        // Before the refresh, the range gives three rows.
        assertEquals(3, count(list(screen, 0)));

        SmartRefreshLayout refresh = tab(screen, 0).findViewById(R.id.fragment_terminal_manage_refreshLayout);
        // After `autoRefresh`, `settle` and `idle(1000)` let the refresh finish. A full first page
        // of ten shows that the range was dropped, since only three terminals fall inside it.
        refresh.autoRefresh();
        StartApp.settle();
        Ui.idle(1000);
        assertEquals(10, count(list(screen, 0)));
        // `autoLoadMore` must report that it started. The next page brings the remaining two, so
        // 12 rows ending in LKL20260106 and LKL20260107 show that the second page was also asked
        // for without the range.
        assertTrue(refresh.autoLoadMore());
        StartApp.settle();
        assertEquals(12, count(list(screen, 0)));
        assertTrue(sns(list(screen, 0)).endsWith("SN：LKL20260106 SN：LKL20260107"));
    }
}
