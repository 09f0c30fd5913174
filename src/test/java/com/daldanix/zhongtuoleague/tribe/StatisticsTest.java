/*
 * Drives the 团队 tab's summary screens against the test server and checks what they show for
 * transactions, team joins and terminal activations. Each test opens the main screen through
 * Screens.team(), then taps month bars and sub-tabs and reads back texts and list rows. The filter
 * drawer opened by fragment_tribe_select_layout1 is driven through Screens.filter(), after which
 * the same views are read again to see the narrowed totals. The last test swaps the server's
 * getdynamicname handler and puts the plain one back in a finally block, so the shared server
 * state holds for later requests.
 */
package com.daldanix.zhongtuoleague.tribe;

import android.app.Activity;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.TestServer;
import com.daldanix.zhongtuoleague.utils.select.MultipleSelectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.YearMonth;
import java.util.List;
import leagueserver.LeagueServer;
import leagueserver.StateForTests;

import static com.daldanix.zhongtuoleague.Ui.next;
import static com.daldanix.zhongtuoleague.Ui.tap;
import static com.daldanix.zhongtuoleague.Ui.text;
import static com.daldanix.zhongtuoleague.Ui.texts;
import static com.daldanix.zhongtuoleague.tribe.Screens.filter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 团队 → 汇总: transaction, team and terminal statistics, each narrowed by its filter drawer. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /**
     * Month labels come from today's date, so the assertions follow whatever month the tests run
     * in: in March these are "3月" and "2月", and in January LAST_MONTH is "12月" because minusMonths
     * rolls back into the previous year.
     */
    private static final String THIS_MONTH = YearMonth.now().getMonthValue() + "月";
    private static final String LAST_MONTH = YearMonth.now().minusMonths(1).getMonthValue() + "月";

    @Test
    public void transactionBarsPieAndRankingsFollowTheMonthTabAndDrawer() {
        Activity main = Screens.team();
        // this month: own 5000+1200+600, ally 盟友小李 2000
        assertEquals(THIS_MONTH + "交易总额，共交易4笔", text(main, R.id.fragment_transaction_number_tv));
        assertEquals("2000.00", text(main, R.id.fragment_transaction_team_tv));
        assertEquals("6800.00", text(main, R.id.fragment_transaction_my_tv));
        // The team ranking list opens on the ally view, where the only ally with sales this month
        // heads the rows with one transaction of 2000.
        List<String> rows = texts(main.findViewById(R.id.fragment_team_transaction_rv));
        assertEquals("盟友小李", rows.get(0));
        assertTrue(rows.contains("交易额2000.00(1笔)"));
        assertTrue(texts(main.findViewById(R.id.fragment_transaction_chart_rv)).contains("刷卡"));

        // Switching to 我的交易 re-ranks the same list by the user's own shops; the two-transaction
        // row totals 5600, which is 5000+600 of the own amounts above.
        tap(main.findViewById(R.id.fragment_transaction_commonTabLayout), "我的交易");
        rows = texts(main.findViewById(R.id.fragment_team_transaction_rv));
        assertEquals("王五便利店", rows.get(0));
        assertTrue(rows.contains("交易额5600.00(2笔)"));

        // Tapping a month's bar reloads the totals for that month: last month also has 4
        // transactions, but the own sum is 4500.
        tap(main.findViewById(R.id.fragment_transaction_bar_rv), LAST_MONTH);
        assertEquals(LAST_MONTH + "交易总额，共交易4笔", text(main, R.id.fragment_transaction_number_tv));
        assertEquals("4500.00", text(main, R.id.fragment_transaction_my_tv));

        // drawer 2: only 扫码 → this month 1200 own, nothing from the team
        tap(main, R.id.fragment_tribe_select_layout1);
        // With only 扫码 chosen, the count falls to 1 and the team total to 0.00, which shows the
        // drawer's choice narrows both the own and the team sums.
        filter(next(main), "扫码");
        assertEquals(THIS_MONTH + "交易总额，共交易1笔", text(main, R.id.fragment_transaction_number_tv));
        assertEquals("0.00", text(main, R.id.fragment_transaction_team_tv));
    }

    @Test
    public void teamJoinsPerMonthAndTheirSourcesNarrowedByAuth() {
        Activity main = Screens.team();
        tap(main.findViewById(R.id.fragment_tribe_all_slidingTabLayout), "团队");
        assertTrue(texts(main.findViewById(R.id.fragment_team_num_tv)).get(0).startsWith("3"));
        // this month 盟友小王 joined directly
        tap(main.findViewById(R.id.fragment_team_commonTabLayout), "我的新增");
        assertTrue(texts(main.findViewById(R.id.fragment_team_add_rv)).contains("盟友小王"));
        // last month 小李的伙伴 joined under 盟友小李
        tap(main.findViewById(R.id.fragment_team_bar_rv), LAST_MONTH);
        // The sub-tab is switched after the month is picked, so 团队新增 is read for last month.
        tap(main.findViewById(R.id.fragment_team_commonTabLayout), "团队新增");
        List<String> rows = texts(main.findViewById(R.id.fragment_team_add_rv));
        assertTrue(rows.toString(), rows.contains("盟友小李") && rows.contains("团队拓展1人"));

        tap(main, R.id.fragment_tribe_select_layout1);
        Activity drawer = next(main);
        // This checks that the select layout opens the multiple-selection drawer that
        // Screens.filter drives before the filter is applied.
        assertTrue(drawer instanceof MultipleSelectionActivity);
        filter(drawer, "未实名");
        assertTrue(texts(main.findViewById(R.id.fragment_team_num_tv)).get(0).startsWith("1"));
    }

    @Test
    public void terminalActivationsPerMonthAndRankingNarrowedByBrand() {
        Activity main = Screens.team();
        tap(main.findViewById(R.id.fragment_tribe_all_slidingTabLayout), "终端");
        assertEquals("终端总数(已激活终端6台)", text(main, R.id.fragment_terminal_all_num_tv));
        List<String> rows = texts(main.findViewById(R.id.fragment_terminal_from_rv));
        assertTrue(rows.toString(), rows.contains("盟友小李") && rows.contains("激活1台"));
        tap(main.findViewById(R.id.fragment_terminal_commonTabLayout), "我的激活");
        rows = texts(main.findViewById(R.id.fragment_terminal_from_rv));
        assertTrue(rows.toString(), rows.contains("拉卡拉电签") && rows.contains("激活1台"));

        tap(main, R.id.fragment_tribe_select_layout1);
        // Choosing the 立刷 brand cuts the activated count from 6 to 2 and drops the 拉卡拉电签 row from
        // the ranking.
        filter(next(main), "立刷");
        assertEquals("终端总数(已激活终端2台)", text(main, R.id.fragment_terminal_all_num_tv));
        assertFalse(texts(main.findViewById(R.id.fragment_terminal_from_rv)).contains("拉卡拉电签"));
    }

    @Test
    public void aFailedTitleRequestOnTheTeamTabShowsTheServersMessage() {
        // the main screen's tab names come; the team tab's titles, asked next, fail
        int[] calls = {0};
        TestServer.get().route("getdynamicname", call -> {
            // Only the first request, which loads the main screen's tab names, gets the normal
            // value from the server state; every later one throws a 500.
            if (calls[0]++ == 0) {
                return StateForTests.of(TestServer.get()).get("dynamicname");
            }
            throw new LeagueServer.ApiError(500, "服务器繁忙");
        });
        try {
            Screens.team();
            // Exactly two requests mean the team tab asked for its titles once after the main
            // screen's.
            assertEquals(2, calls[0]);
            assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restoring the plain handler in finally keeps it in place even when an assertion
            // above fails.
            TestServer.get().route("getdynamicname", call -> StateForTests.of(TestServer.get()).get("dynamicname"));
        }
    }
}
