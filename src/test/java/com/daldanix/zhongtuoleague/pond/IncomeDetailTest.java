/*
 * Robolectric test of the monthly income detail screen, opened through Screens.incomeDetail(). It
 * covers twelve month bars scaled to the largest month, the selected month's income rows by type
 * with unread dots, and the rules page. Tapping a row clears its dot, reports the read to the
 * server and opens that type's screen. A fresh activity built from the same intent then confirms
 * that the server keeps the read mark. bar() scrolls a bar into place before its progress drawable
 * is read.
 */
package com.daldanix.zhongtuoleague.pond;

import android.graphics.drawable.ClipDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.StartApp;
import com.daldanix.zhongtuoleague.TestServer;
import com.daldanix.zhongtuoleague.pond.inside.StrategyRuleActivity;
import com.daldanix.zhongtuoleague.pond.inside.incom_detail.IncomDetailActivity;
import com.daldanix.zhongtuoleague.pond.inside.incom_detail.activation_bonus.ActivationBonusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.YearMonth;
import java.util.Arrays;

import static com.daldanix.zhongtuoleague.Ui.next;
import static com.daldanix.zhongtuoleague.Ui.tap;
import static com.daldanix.zhongtuoleague.Ui.texts;
import static com.daldanix.zhongtuoleague.pond.Screens.item;
import static com.daldanix.zhongtuoleague.pond.Screens.money;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 收益明细: month bars, the month's income rows by type, their read dots, the rules page. */
@RunWith(RobolectricTestRunner.class)
public class IncomeDetailTest {

    @Test
    public void monthBarsPickTheMonthAndATappedRowLosesItsDotAndOpensItsScreen() {
        IncomDetailActivity screen = Screens.incomeDetail();
        TextView price = screen.findViewById(R.id.activity_incom_detail_price_tv);
        assertEquals(money(Screens.MONTH), price.getText().toString());
        RecyclerView bars = screen.findViewById(R.id.activity_incom_detail_rv);
        // There are twelve bars; position 11 is this month and position 10 the month before.
        assertEquals(12, bars.getAdapter().getItemCount());
        // this month (the largest, checked) fills its bar, last month shows its share: 52.70 of 322
        ProgressBar now = bar(bars, 11);
        assertTrue(now.getProgressDrawable() instanceof ClipDrawable);
        // 10000 is a ClipDrawable's full level, so the largest month fills its bar. 1600 is 16% of
        // full: 52.70 of 322 is about 16.4%, so the share is expected in whole percent.
        assertEquals(10000, now.getProgressDrawable().getLevel());
        assertEquals(1600, bar(bars, 10).getProgressDrawable().getLevel());

        RecyclerView rows = screen.findViewById(R.id.activity_incom_detail_intcom_rv);
        // The income rows alternate between name and signed amount, and the first three pairs are
        // checked in order.
        assertEquals(Arrays.asList("交易收益", "+4.08", "激活奖励", "+50.00", "领导津贴", "+2.00"), texts(rows).subList(0, 6));
        assertEquals(13, rows.getAdapter().getItemCount());
        View bonus = item(rows, "激活奖励");
        assertEquals(View.VISIBLE, bonus.findViewById(R.id.item_incom_detail1_dot_tv).getVisibility());
        assertEquals(View.GONE, item(rows, "领导津贴").findViewById(R.id.item_incom_detail1_dot_tv).getVisibility());

        // Tapping the row hides its dot at once and starts the screen for that type.
        tap(item(rows, "激活奖励"));
        assertEquals(View.GONE, item(rows, "激活奖励").findViewById(R.id.item_incom_detail1_dot_tv).getVisibility());
        ActivationBonusActivity list = next(screen);
        assertEquals("激活奖励", ((TextView) list.findViewById(R.id.activity_activation_bonus_title_tv)).getText().toString());
        // the server keeps the read mark: the detail opened again shows no dot
        IncomDetailActivity again = Robolectric.buildActivity(IncomDetailActivity.class, screen.getIntent()).setup().get();
        StartApp.settle();
        RecyclerView rowsAgain = again.findViewById(R.id.activity_incom_detail_intcom_rv);
        assertEquals(View.GONE, item(rowsAgain, "激活奖励").findViewById(R.id.item_incom_detail1_dot_tv).getVisibility());
        // Type "1" is the activation-bonus row type; RewardListsTest adds incomes rows of the same
        // type for this reward.
        assertEquals("1", TestServer.get().lastForm("pond/click_read_profit").get("type"));

        // last month: its bar, its sum and rows (its 交易收益 was read before)
        tap(bars.findViewHolderForAdapterPosition(10).itemView);
        // Tapping bar 10 switches the month. The price and rows now show last month's 52.70, and
        // its trading row has no dot because it was already read.
        assertEquals("52.70", price.getText().toString());
        assertEquals(Arrays.asList("交易收益", "+2.70", "激活奖励", "+50.00"), texts(rows));
        assertEquals(View.GONE, item(rows, "交易收益").findViewById(R.id.item_incom_detail1_dot_tv).getVisibility());
        // The bar label is the year-month with its first two year digits dropped, giving yy-MM.
        assertEquals(YearMonth.now().minusMonths(1).toString().substring(2),
                ((TextView) bars.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.item_incom_detail_tv)).getText().toString());

        tap(screen.findViewById(R.id.activity_incom_detail_rule_layout));
        StrategyRuleActivity rules = next(screen);
        assertEquals("规则", ((TextView) rules.findViewById(R.id.activity_strategy_rule_title_tv)).getText().toString());
        WebView web = rules.findViewById(R.id.activity_strategy_rule_webview);
        // The rules page loads its HTML through loadDataWithBaseURL, and the shadow hands back the
        // data string it was given.
        assertEquals("<p>交易池收益按月结算，次月5日到账</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    private static ProgressBar bar(RecyclerView bars, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the bar is scrolled to and settled first.
        bars.scrollToPosition(position);
        StartApp.settle();
        return bars.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_incom_detail_progress);
    }
}
