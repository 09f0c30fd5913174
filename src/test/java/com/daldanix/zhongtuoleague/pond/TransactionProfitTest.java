/*
 * Drives the income tab down to last month's 交易收益 screen and checks its day tabs, its day and
 * month sums and the shown day's rows, before and after a choice in the filter drawer. Each test
 * starts with lastMonthsTransactionProfit, which walks income detail, the bar at adapter position
 * 10 and the 交易收益 row, taking each started screen with next. filter opens the drawer from that
 * screen, checks how it was started and what it offers, taps the options, confirms and closes it,
 * then settles so the screen's reload is in place. sums and shownPage then read the two sum labels
 * and the current day page.
 */
package com.daldanix.zhongtuoleague.pond;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.StartApp;
import com.daldanix.zhongtuoleague.TestServer;
import com.daldanix.zhongtuoleague.Ui;
import com.daldanix.zhongtuoleague.pond.inside.incom_detail.IncomDetailActivity;
import com.daldanix.zhongtuoleague.pond.inside.incom_detail.transaction_profit.TransactionProfitActivity;
import com.daldanix.zhongtuoleague.pond.inside.incom_detail.transaction_profit.TransactionProfitAdapter;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static com.daldanix.zhongtuoleague.Ui.next;
import static com.daldanix.zhongtuoleague.Ui.tap;
import static com.daldanix.zhongtuoleague.Ui.texts;
import static com.daldanix.zhongtuoleague.pond.Screens.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 交易收益 of last month: day tabs, day and month sums, the day's rows, the filter drawer. */
@RunWith(RobolectricTestRunner.class)
public class TransactionProfitTest {

    @Test
    public void theLastDayShowsItsRowsAndTheDrawersChoiceNarrowsTheSums() {
        // Every assertion below reads from the screen returned here, so the whole path to it must
        // succeed first.
        TransactionProfitActivity screen = lastMonthsTransactionProfit();
        // The tab texts are the last month's days that have records, in ascending order.
        assertEquals(Arrays.asList("05日", "16日", "20日"), texts(screen.findViewById(R.id.activity_transaction_profit_slidingTabLayout)));
        // sums gives the shown day's sum first and the month's sum second, so 0.48 is the day and
        // 2.70 the whole month.
        assertEquals(Arrays.asList("0.48", "2.70"), sums(screen));
        // The shown page's rows carry the merchant, the brand, the signed profit and the
        // transaction amount.
        assertTrue(texts(shownPage(screen)).containsAll(Arrays.asList("王五便利店", "立刷", "+0.48", "800.00")));

        // With only 扫码 chosen, the day sum stays at 0.48 while the month drops from 2.70 to 1.38,
        // so the shown day's record is a 扫码 one and other records fall away.
        filter(screen, "扫码");
        assertEquals(Arrays.asList("0.48", "1.38"), sums(screen));
        // The choice travels as a JSON string in the "type" field of the last pond/month_profit
        // form. Comparing parsed trees ignores key order and spacing. brand_id is empty because no
        // brand was tapped.
        assertEquals(JsonParser.parseString("{\"brand_id\":[],\"pay_type\":[\"2\"]}"),
                JsonParser.parseString(TestServer.get().lastForm("pond/month_profit").get("type")));
        assertTrue(texts(shownPage(screen)).contains("+0.48"));
    }

    @Test
    public void aDrawerChoiceMatchingNoRecordGivesZeroSumsAndNoRows() {
        TransactionProfitActivity screen = lastMonthsTransactionProfit();
        // A brand and a payment method are chosen together, and no seeded record has both, so
        // every sum and list must come back empty.
        filter(screen, "立刷", "刷卡");
        assertEquals(Arrays.asList("0.00", "0.00"), sums(screen));
        View page = shownPage(screen);
        // An empty page has to show both signs: an adapter with zero items and the visible empty
        // view.
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.fragment_transaction_profit_rv)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.fragment_transaction_profit_emptyView).getVisibility());
    }

    /** Income detail → last month's bar → its 交易收益 row. */
    private static TransactionProfitActivity lastMonthsTransactionProfit() {
        IncomDetailActivity detail = Screens.incomeDetail();
        RecyclerView bars = detail.findViewById(R.id.activity_incom_detail_rv);
        // Taps the bar view holder at adapter position 10. findViewHolderForAdapterPosition gives
        // null for a position that is not laid out, so this needs that bar bound.
        tap(bars.findViewHolderForAdapterPosition(10).itemView);
        // tapItem scrolls the income list one position at a time until it finds a row that shows
        // 交易收益.
        tapItem(detail.findViewById(R.id.activity_incom_detail_intcom_rv), "交易收益");
        // next returns the screen started by the tap on the detail.
        return next(detail);
    }

    /** 筛选 → the drawer (selectItem 1) → the options → 确定. */
    private static void filter(TransactionProfitActivity screen, String... options) {
        // The drawer is its own activity, started from this screen.
        tap(screen.findViewById(R.id.activity_transaction_profit_select_layout));
        Activity drawer = next(screen);
        // The selectItem extra picks which option set the drawer builds; 1 is the one this screen
        // sends.
        assertEquals(1, Screens.extras(drawer).getInt("selectItem"));
        // Only the first eight texts are compared: two group headers, each followed by 不限 and its
        // two options.
        assertEquals(Arrays.asList("品牌", "不限", "拉卡拉", "立刷", "交易方式", "不限", "刷卡", "扫码"), texts(drawer).subList(0, 8));
        for (String option : options) {
            View text = Ui.find(drawer.getWindow().getDecorView(), option);
            // find returns the label, and the tap goes to its parent, which is the clickable
            // option.
            tap((View) text.getParent());
        }
        // The tap on 确定 sends the choice; the screen's reload follows from that.
        tap(drawer.findViewById(R.id.activity_multiple_selection_sure_tv));
        // the drawer's close animation draws no frame here, so its onDrawerClosed (finish) is done by hand
        drawer.finish();
        StartApp.settle();
    }

    /**
     * The order is fixed: day sum, then month sum, which the assertions rely on.
     */
    private static List<String> sums(TransactionProfitActivity screen) {
        return Arrays.asList(((TextView) screen.findViewById(R.id.activity_transaction_profit_day_profit_tv)).getText().toString(),
                ((TextView) screen.findViewById(R.id.activity_transaction_profit_month_profit_tv)).getText().toString());
    }

    private static View shownPage(TransactionProfitActivity screen) {
        ViewPager pager = screen.findViewById(R.id.activity_transaction_profit_vp);
        // The pager's adapter keeps one fragment per day tab, and the current item's fragment view
        // is the page that is shown. Fragment.getView is null until that fragment has created its
        // view.
        return ((TransactionProfitAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }
}
