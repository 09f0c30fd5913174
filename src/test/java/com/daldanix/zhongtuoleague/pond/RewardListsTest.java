/*
 * Robolectric tests of the reward screens opened from this month's income rows on the income
 * detail screen. open() taps a row by name and returns the screen it starts, and dialogTexts()
 * reads the latest dialog after checking that it is shown. Some tests first add rows to the
 * server's incomes or terminals through StateForTests to test paging: a full page under a
 * pull-to-refresh, a load-more fired twice, and empty next pages. Others check the brand rewards'
 * terminal lists and the trading-volume screen's tabs, copy button and explanations.
 */
package com.daldanix.zhongtuoleague.pond;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.StartApp;
import com.daldanix.zhongtuoleague.Ui;
import com.daldanix.zhongtuoleague.pond.inside.incom_detail.IncomDetailActivity;
import com.daldanix.zhongtuoleague.pond.inside.incom_detail.trading_volume_reward.TradingVolumeRewardAdapter;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.YearMonth;
import java.util.Arrays;
import java.util.List;

import leagueserver.StateForTests;

import static com.daldanix.zhongtuoleague.Ui.next;
import static com.daldanix.zhongtuoleague.Ui.tap;
import static com.daldanix.zhongtuoleague.Ui.texts;
import static com.daldanix.zhongtuoleague.pond.Screens.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The reward screens that this month's income rows open. */
@RunWith(RobolectricTestRunner.class)
public class RewardListsTest {

    @Test
    public void theFlatRewardListsShowTheMonthsRecordsOfTheirTypes() {
        IncomDetailActivity detail = Screens.incomeDetail();
        // The first entry of each array is the income row name that opens the screen; every entry,
        // the name included, must appear on that screen, in any order.
        String[][] lists = {
                {"激活奖励", "SN: LKL20260005", "+50.00", "激活返现", "来源：拉卡拉"},
                {"领导津贴", "盟友小李", "2000.00", "+2.00", "来源：拉卡拉"},
                {"推广奖", "盟友小王", "+20.00", "来源：拉卡拉"},
                {"培训奖", "盟友小李", "+10.00", "来源：立刷"},
                {"门店补贴池", "盟友小李", "+8.00", "来源：拉卡拉(拉卡拉电签POS)"},
                {"激励直推奖", "SN: LKL20260006", "盟友小李", "+15.00", "盟友激活"},
                {"VIP红包", "3个月", "SN：LKL20260005", "+6.00", "来源：拉卡拉", "（盟友小李）"}};
        for (String[] list : lists) {
            // Each list opens from the same detail screen, which stays underneath the screens it
            // starts.
            Activity screen = open(detail, list[0]);
            assertTrue(list[0] + ": " + texts(screen), texts(screen).containsAll(Arrays.asList(list)));
        }
    }

    @Test
    public void theBrandRewardListsOpenTheBrandsActivatedTerminals() {
        IncomDetailActivity detail = Screens.incomeDetail();
        String lastMonth = YearMonth.now().minusMonths(1).toString();
        Activity encourage = open(detail, "消灭负债");
        // The debt reward's statistics period is last month, and its terminal was activated on the
        // 3rd of that month.
        assertTrue(texts(encourage).containsAll(Arrays.asList("激活数量1/2", "统计周期：" + lastMonth, "来源：立刷", "+40.00")));
        // Tapping the reward's activation row opens the brand's activated terminals.
        tap(item(encourage.findViewById(R.id.activity_encourage_money_rv), "激活数量1/2"));
        Activity terminals = next(encourage);
        assertTrue(texts(terminals).containsAll(Arrays.asList("立刷", "激活1/2,奖励40.00元", "SN：LS20260001",
                "激活时间：" + lastMonth + "-03 14:00:00")));

        Activity reward = open(detail, "激励社区奖");
        // This reward counts 1 of 1 activations, and its terminal was activated on the 1st of this
        // month.
        assertTrue(texts(reward).containsAll(Arrays.asList("激活数量:1/1", "+30.00", "来源：拉卡拉")));
        tap(item(reward.findViewById(R.id.activity_activation_reward_rv), "激活数量:1/1"));
        terminals = next(reward);
        assertTrue(texts(terminals).containsAll(Arrays.asList("拉卡拉", "激活1/1,奖励30.00元", "SN：LKL20260005",
                "激活时间：" + YearMonth.now() + "-01 09:30:00")));
    }

    @Test
    public void aScrollDuringAPullToRefreshKeepsTheBonusList() {
        IncomDetailActivity detail = Screens.incomeDetail();
        // 9 more 激活奖励 this month: a full page of 10
        for (int i = 0; i < 9; i++) {
            // One 激活奖励 record is already served, so nine more make ten; ids from 900 and minutes
            // 40 to 48 keep the added rows distinct.
            StateForTests.rows("incomes").add(JsonParser.parseString("{\"id\":" + (900 + i) + ",\"user_id\":1,\"rule_id\":1,"
                    + "\"type\":1,\"time\":\"" + YearMonth.now() + "-01 09:4" + i + ":30\",\"money\":\"50.00\",\"terminal_id\":105,\"comment\":\"激活返现\"}"));
        }
        Activity bonus = open(detail, "激活奖励");
        RecyclerView rows = bonus.findViewById(R.id.activity_activation_bonus_rv);
        // Ten rows make one full page.
        assertEquals(10, Ui.count(rows));
        ((SmartRefreshLayout) bonus.findViewById(R.id.activity_activation_bonus_refreshLayout)).autoRefresh();
        // The scroll happens while the refresh is still pending, before settle; afterwards the
        // list must still hold ten rows, neither cleared nor doubled.
        rows.scrollBy(0, 3000);
        StartApp.settle();
        assertEquals(10, Ui.count(rows));
    }

    @Test
    public void theBrandsTerminalsLoadEachPageOnceAndStayShownAfterTheLastPage() {
        IncomDetailActivity detail = Screens.incomeDetail();
        // 10 more 拉卡拉 terminals activated this month: 11 in all, 10 a page
        for (int i = 0; i < 10; i++) {
            // With the terminal already served, the ten added ones make eleven; each has its own
            // id and SN and was activated on the 2nd of this month.
            StateForTests.rows("terminals").add(JsonParser.parseString("{\"id\":" + (900 + i) + ",\"sn\":\"LKL2026090" + i
                    + "\",\"user_id\":1,\"goodsclass_id\":1,\"merchant_id\":3,\"status\":\"已激活\",\"act_time\":\""
                    + YearMonth.now() + "-02 10:00:00\",\"is_enjoy\":\"1\",\"body\":\"\",\"create_time\":\"" + YearMonth.now() + "-01 09:00:00\"}"));
        }
        Activity reward = open(detail, "激励社区奖");
        // The row's count reads 11/1 because of the ten added terminals.
        tap(item(reward.findViewById(R.id.activity_activation_reward_rv), "激活数量:11/1"));
        Activity terminals = next(reward);
        RecyclerView rows = terminals.findViewById(R.id.activity_activation_reward_detail_rv);
        // The first page shows ten rows.
        assertEquals(10, Ui.count(rows));
        // the end of the list is reached twice before the next page answers
        SmartRefreshLayout refresh = terminals.findViewById(R.id.activity_activation_reward_detail_refreshLayout);
        refresh.autoLoadMore();
        // Two load-more calls before settle: eleven rows afterwards mean page 2 was fetched and
        // appended only once.
        refresh.autoLoadMore();
        StartApp.settle();
        assertEquals(11, Ui.count(rows));
        // the page after the last one is empty: the rows stay, no empty image over them
        refresh.autoLoadMore();
        StartApp.settle();
        // The third page is empty; the eleven rows remain and the empty view stays hidden.
        assertEquals(11, Ui.count(rows));
        assertEquals(View.GONE, terminals.findViewById(R.id.activity_activation_reward_detail_emptyView).getVisibility());
    }

    @Test
    public void anEmptyNextPageKeepsTheDebtRewardsTerminalsShown() {
        Activity encourage = open(Screens.incomeDetail(), "消灭负债");
        tap(item(encourage.findViewById(R.id.activity_encourage_money_rv), "激活数量1/2"));
        Activity terminals = next(encourage);
        ((SmartRefreshLayout) terminals.findViewById(R.id.activity_encourage_money_detail_refreshLayout)).autoLoadMore();
        // The reward has a single terminal, so the next page is empty; the terminal must still be
        // listed and the empty view hidden.
        StartApp.settle();
        assertTrue(texts(terminals).contains("SN：LS20260001"));
        assertEquals(View.GONE, terminals.findViewById(R.id.activity_encourage_money_detail_emptyView).getVisibility());
    }

    @Test
    public void theTradingVolumeRewardHasStatusTabsCopiesTheSnAndExplainsItself() {
        Activity screen = open(Screens.incomeDetail(), "激励达标交易量奖");
        ViewPager pager = screen.findViewById(R.id.activity_trading_volume_reward_vp);
        // The pager's adapter is cast so that its fragments, one per status tab, can be reached
        // through getItem.
        TradingVolumeRewardAdapter tabs = (TradingVolumeRewardAdapter) pager.getAdapter();
        assertEquals(Arrays.asList("已达标", "进行中", "未达标"), texts(screen.findViewById(R.id.activity_trading_volume_reward_slidingTabLayout)));
        // Tab 0 is the reached-status tab, and its fragment's view is read directly.
        View reached = tabs.getItem(0).getView();
        // the terminal's transactions so far: 3000 + 1500 + 5000
        assertTrue(texts(reached).containsAll(Arrays.asList("拉卡拉", "SN：LKL20260001", "5000.00", "9500.00", "+100.00")));
        // The copy button puts only the SN on the system clipboard, without its "SN：" label.
        tap(reached.findViewById(R.id.item_trading_volume_reward_copy_tv));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("LKL20260001", clipboard.getText().toString());

        // The 进行中 tab is chosen by clicking the parent of its title, which moves the pager to item
        // 1.
        tap((View) Ui.find(screen.findViewById(R.id.activity_trading_volume_reward_slidingTabLayout), "进行中").getParent());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(texts(tabs.getItem(1).getView()).containsAll(Arrays.asList("SN：LKL20260002", "10000.00", "2200.00")));

        tap(screen.findViewById(R.id.activity_trading_volume_reward_question_layout));
        // The question layout opens a dialog holding the reward's rule text.
        assertTrue(dialogTexts().contains("终端自产生交易之日起，在活动截止时间内完成累计交易总额限定是为达标。"));
    }

    @Test
    public void theMonthlyAndReachedVolumeRewardsShowTheServersPrompt() {
        IncomDetailActivity detail = Screens.incomeDetail();
        Activity month = open(detail, "激励月交易量直推奖");
        assertTrue(texts(month).containsAll(Arrays.asList("拉卡拉", "SN:LKL20260001", "5000.00", "激励月交易量直推奖", "+25.00")));
        tap(month.findViewById(R.id.activity_trading_volume_month_question_layout));
        // Each reward's question layout shows the prompt that the server supplies for that reward.
        assertTrue(dialogTexts().contains("当月交易量达到目标即可获得奖励"));

        Activity reached = open(detail, "激励达标奖");
        assertTrue(texts(reached).containsAll(Arrays.asList("SN：LKL20260002", "来源：拉卡拉", "+12.00")));
        tap(reached.findViewById(R.id.activity_volume_chieve_reward_question_layout));
        assertTrue(dialogTexts().contains("终端交易累计达标后发放奖励"));
    }

    /** Taps the income row name of the detail and opens the screen it starts. */
    private static Activity open(IncomDetailActivity detail, String name) {
        RecyclerView rows = detail.findViewById(R.id.activity_incom_detail_intcom_rv);
        // item() finds the row that shows the given name, and tapping it starts the screen for
        // that income type.
        tap(item(rows, name));
        return next(detail);
    }

    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checking isShowing first makes a dismissed or unshown dialog fail here, before its texts
        // are compared.
        assertTrue(dialog.isShowing());
        return texts(dialog.getWindow().getDecorView());
    }
}
