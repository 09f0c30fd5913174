/*
 * Robolectric tests of the income tab, whose sliding tabs hold one page per rule. head() reads a
 * page's five header values as a list: level, progress, this month, yesterday and total. The tests
 * compare that list with sums that depend on today's day of the month, because the served records
 * are dated the 1st and yesterday. Further tests open the total-profit screen, the strategy page
 * and a regular's rewards from the first page. One test adds an income row to the server state and
 * pulls to refresh.
 */
package com.daldanix.zhongtuoleague.pond;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.StartApp;
import com.daldanix.zhongtuoleague.Ui;
import com.daldanix.zhongtuoleague.pond.inside.PondInsideListActivity;
import com.daldanix.zhongtuoleague.pond.inside.StrategyRuleActivity;
import com.daldanix.zhongtuoleague.pond.inside.accumulative_profit.AccumulativeProfitActivity;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.YearMonth;
import java.util.Arrays;
import java.util.List;

import leagueserver.StateForTests;

import static com.daldanix.zhongtuoleague.Ui.next;
import static com.daldanix.zhongtuoleague.Ui.texts;
import static com.daldanix.zhongtuoleague.pond.Screens.money;
import static com.daldanix.zhongtuoleague.pond.Screens.page;
import static com.daldanix.zhongtuoleague.pond.Screens.pondTab;
import static com.daldanix.zhongtuoleague.pond.Screens.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The income tab: one page per rule, and the screens its page opens. */
@RunWith(RobolectricTestRunner.class)
public class PondTabTest {

    @Test
    public void eachRuleHasAPageWithLevelProgressProfitsAndRegularsReloadedOnTabChangeAndPull() {
        Activity main = pondTab();
        assertTrue(texts(main.findViewById(R.id.fragment_pond_slidingTabLayout)).containsAll(Arrays.asList("交易池", "推广池")));
        // rule 1: 4 activated terminals of thresholds 3/10; this month's records are on the 1st
        View page = page(main);
        // Rule 1's records are on the 1st, so yesterday's profit equals the month's only when
        // today is the 2nd, and is 0 otherwise.
        assertEquals(Arrays.asList("V.1", "4/10台", money(Screens.MONTH), money(today() == 2 ? Screens.MONTH : 0),
                "426.58"), head(page));
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.fragment_pond_inside_rv)).getAdapter().getItemCount());

        ((View) Ui.find(main.findViewById(R.id.fragment_pond_slidingTabLayout), "推广池").getParent()).performClick();
        StartApp.settle();
        // rule 2: 2 allies of thresholds 1/5; 20.00 on the 1st, 5.00 yesterday, 30.00 last month
        page = page(main);
        // The month shows 20.00 plus yesterday's 5.00, except on the 1st, when yesterday falls in
        // last month. Yesterday shows 5.00, plus the 1st's 20.00 when today is the 2nd. The total
        // is 20 + 5 + 30 = 55.00.
        assertEquals(Arrays.asList("L.1", "2/5人", money(20 + (today() == 1 ? 0 : 5)), money(5 + (today() == 2 ? 20 : 0)),
                "55.00"), head(page));

        // A rule-2 row of 10.00 is added straight to the server's incomes; only the
        // pull-to-refresh brings it onto the page, raising the total from 55.00 to 65.00.
        StateForTests.rows("incomes").add(JsonParser.parseString("{\"id\":99,\"user_id\":1,\"rule_id\":2,"
                + "\"type\":14,\"time\":\"" + YearMonth.now() + "-01 08:00:00\",\"money\":\"10.00\",\"source_user_id\":3,\"brand_id\":1}"));
        ((SmartRefreshLayout) page.findViewById(R.id.fragment_pond_inside_smartRefreshLayout)).autoRefresh();
        StartApp.settle();
        // The page is fetched again after the refresh, and index 4 of the head list is the total.
        assertEquals("65.00", head(page(main)).get(4));
    }

    @Test
    public void theTotalProfitOpensTheProfitOfEachMonthFromLastMonth() {
        Activity main = pondTab();
        page(main).findViewById(R.id.item_pond_nside_head_layout1).performClick();
        AccumulativeProfitActivity screen = next(main);
        List<String> texts = texts(screen.findViewById(R.id.activity_accumulative_profit_rv));
        // The first text is the total; month and amount pairs follow, newest first from last
        // month: 52.70, then 51.80.
        assertEquals("426.58元", texts.get(0));
        assertEquals(Arrays.asList(YearMonth.now().minusMonths(1).toString(), "52.70",
                YearMonth.now().minusMonths(2).toString(), "51.80"), texts.subList(1, 5));
    }

    @Test
    public void theStrategyIconShowsTheRulesUpgradeText() {
        Activity main = pondTab();
        page(main).findViewById(R.id.item_pond_nside_head_strategy_iv).performClick();
        StrategyRuleActivity screen = next(main);
        assertEquals("升级攻略", ((TextView) screen.findViewById(R.id.activity_strategy_rule_title_tv)).getText().toString());
        WebView web = screen.findViewById(R.id.activity_strategy_rule_webview);
        assertEquals("<p>激活满10台升级V.2，满20台升级V.3</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aRegularImageOpensItsRewards() {
        Activity main = pondTab();
        RecyclerView rows = page(main).findViewById(R.id.fragment_pond_inside_rv);
        // getChildAt(1) is the second laid-out row, and its image opens that regular's rewards
        // list.
        rows.getChildAt(1).findViewById(R.id.item_pond_nside_iv).performClick();
        PondInsideListActivity screen = next(main);
        // Only the texts from 电签机具奖励 to the end of the screen are compared, and in order.
        assertEquals(Arrays.asList("电签机具奖励", "激活奖励", "每激活1台奖励50元", "达标奖励", "月交易满1万元奖励20元"),
                texts(screen).subList(texts(screen).indexOf("电签机具奖励"), texts(screen).size()));
    }

    /** Level, progress, month, yesterday and total profit of a rule page. */
    private static List<String> head(View page) {
        // The order of the IDs sets the order of the returned list: level, progress, month,
        // yesterday, total.
        int[] ids = {R.id.item_pond_nside_head_gread_tv, R.id.item_pond_nside_head_price_tv,
                R.id.item_pond_nside_head_month_money_tv, R.id.item_pond_nside_head_yestoday_money_tv,
                R.id.item_pond_nside_head_total_profit_tv};
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = ((TextView) page.findViewById(ids[i])).getText().toString();
        }
        return Arrays.asList(texts);
    }
}
