/*
 * Robolectric tests of the wallet log screen. Records are grouped under month headers, loaded a
 * page at a time and filtered by a month picker, and each kind of record opens its own detail
 * screen. records() opens the log for the account that has a balance, and rows() counts adapter
 * items with the headers included.
 */
package com.daldanix.zhongtuoleague.my.wallet;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.StartApp;
import com.daldanix.zhongtuoleague.Ui;
import com.daldanix.zhongtuoleague.my.wallet.record.wrd_four.WalletRecordDetail4Activity;
import com.daldanix.zhongtuoleague.my.wallet.record.wrd_three.WalletRecordDetail3Activity;
import com.daldanix.zhongtuoleague.my.wallet.record.wrd_two.WalletRecordDetail2Activity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 钱包 → 账单: the wallet log by month, paged, the month picker, and each record's detail. */
@RunWith(RobolectricTestRunner.class)
public class WalletRecordsTest {

    /**
     * The pattern matches the log's month header text, so the value can both be found among the
     * texts and be tapped to open the month picker.
     */
    private static final String THIS_MONTH = YearMonth.now().format(DateTimeFormatter.ofPattern("yyyy年MM月"));

    private static Activity records() {
        return Steps.tap(Steps.wallet("13800138000"), R.id.activity_wallet_layout4);
    }

    /**
     * This counts every adapter item, so month header rows are counted along with the records.
     */
    private static int rows(Activity records) {
        return ((RecyclerView) records.findViewById(R.id.activity_wallet_record_rv)).getAdapter().getItemCount();
    }

    @Test
    public void recordsComeByMonthPageByPageAndTheMonthPickerShowsOneMonth() {
        Activity records = records();
        List<String> shown = Ui.texts(records);
        assertTrue(shown.toString(), shown.contains(THIS_MONTH));
        assertTrue(shown.contains("支出 Ұ 1000.00  收入 Ұ 370.00"));
        // 3 + 8 means three month header rows plus the first page of eight records.
        assertEquals(3 + 8, rows(records)); // three months, the first 8 records
        ((SmartRefreshLayout) records.findViewById(R.id.activity_wallet_record_refreshLayout)).autoLoadMore();
        StartApp.settle();
        // 3 + 10: the two extra records fall in the oldest month already shown, so no new header
        // appears.
        assertEquals(3 + 10, rows(records)); // the second page joins the oldest month
        // Tapping the current month's header opens the picker; confirming the month it preselects
        // leaves one header and that month's three records, 1 + 3.
        Ui.tap(records.getWindow().getDecorView(), THIS_MONTH);
        Ui.tap(Steps.dialog().getWindow().getDecorView(), "确定");
        assertEquals(1 + 3, rows(records));
    }

    @Test
    public void aWithdrawalRecordOpensItsDetail() {
        Activity records = records();
        // Tapping the 提现 text opens a withdrawal record, whose detail is the second detail screen
        // type and shows the card by its tail number.
        Ui.tap(records.getWindow().getDecorView(), "提现");
        Activity detail = Ui.next(records);
        assertEquals(WalletRecordDetail2Activity.class, detail.getClass());
        List<String> shown = Ui.texts(detail);
        assertTrue(shown.toString(), shown.contains("提现成功"));
        assertTrue(shown.contains("Ұ938.00"));
        assertTrue(shown.contains("中国工商银行 尾号3445"));
    }

    @Test
    public void aProfitRecordOpensItsBreakdown() {
        Activity records = records();
        // A profit record is found by its signed amount; its breakdown rows appear only after 查看详情
        // is tapped on the detail.
        Ui.tap(records.getWindow().getDecorView(), "+320.00");
        Activity detail = Ui.next(records);
        assertEquals(WalletRecordDetail3Activity.class, detail.getClass());
        assertTrue(Ui.texts(detail).contains("Ұ320.00"));
        Ui.tap(detail.getWindow().getDecorView(), "查看详情");
        List<String> shown = Ui.texts(detail);
        assertTrue(shown.toString(), shown.contains("刷卡分润"));
        assertTrue(shown.contains("120.00"));
    }

    @Test
    public void aCreditRecordOpensItsDetail() {
        Activity records = records();
        // A credit-exchange record opens the fourth detail screen type.
        Ui.tap(records.getWindow().getDecorView(), "积分兑现");
        Activity detail = Ui.next(records);
        assertEquals(WalletRecordDetail4Activity.class, detail.getClass());
        List<String> shown = Ui.texts(detail);
        assertTrue(shown.toString(), shown.contains("+50.00"));
        assertTrue(shown.contains("兑换券积分"));
    }
}
