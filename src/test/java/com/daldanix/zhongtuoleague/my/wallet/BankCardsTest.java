/*
 * Robolectric tests drive the wallet's bank-card screens for the signed-in phone 13800138000
 * through the Steps and Ui helpers. They cover the card list, unbinding a card behind the
 * pay-password keypad, adding a card in two steps with an SMS code, and searching and paging the
 * branch lookup. Each tap that opens a screen returns the started activity. The branch picker's
 * result is handed back by hand with receiveResult. SMS codes come from TestServer.lastSms, and
 * the card list is checked again after Steps.resume once a detail or bind screen has finished.
 */
package com.daldanix.zhongtuoleague.my.wallet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.StartApp;
import com.daldanix.zhongtuoleague.TestServer;
import com.daldanix.zhongtuoleague.Ui;
import com.daldanix.zhongtuoleague.my.wallet.bank.BankActivity;
import com.daldanix.zhongtuoleague.my.wallet.bank.BankDetailActivity;
import com.daldanix.zhongtuoleague.my.wallet.bank.info.BindBankInfoActivity;
import com.daldanix.zhongtuoleague.my.wallet.bank.info.open_bubbranch.OpenSubbranchActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 钱包 → 银行卡: the list, a card's detail and unbinding, adding a card, the branch lookup. */
@RunWith(RobolectricTestRunner.class)
public class BankCardsTest {

    /**
     * Keypad view IDs indexed by digit, so KEYS[d] is the key for digit d and the password 123456
     * is typed as KEYS[1] through KEYS[6].
     */
    static final int[] KEYS = {R.id.fragment_pay_currency_keyboard_zero, R.id.fragment_pay_currency_keyboard_one,
            R.id.fragment_pay_currency_keyboard_two, R.id.fragment_pay_currency_keyboard_three,
            R.id.fragment_pay_currency_keyboard_four, R.id.fragment_pay_currency_keyboard_five,
            R.id.fragment_pay_currency_keyboard_sex, R.id.fragment_pay_currency_keyboard_seven,
            R.id.fragment_pay_currency_keyboard_eight, R.id.fragment_pay_currency_keyboard_nine};

    /**
     * Every card test starts here: the wallet for 13800138000, then its cards row.
     */
    private static Activity cards() {
        return Steps.tap(Steps.wallet("13800138000"), R.id.activity_wallet_layout3);
    }

    @Test
    public void theCardsAreListedWithAnAddRow() {
        Activity cards = cards();
        assertEquals(BankActivity.class, cards.getClass());
        List<String> shown = Ui.texts(cards);
        assertTrue(shown.toString(), shown.contains("中国工商银行"));
        assertTrue(shown.contains("****  ****  ****  3445"));
        // The add row is found by its text; the screen it starts is checked only by class name.
        Ui.tap(cards.getWindow().getDecorView(), "+ 添加银行卡");
        assertEquals("com.daldanix.zhongtuoleague.my.wallet.bank.info.WirteBankInfoActivity",
                shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the card's detail, confirms the unbinding and types the pay password. */
    private static Activity unbind(Activity cards, String paypwd) {
        Ui.tap(cards.getWindow().getDecorView(), "中国工商银行");
        Activity detail = Ui.next(cards);
        assertEquals(BankDetailActivity.class, detail.getClass());
        assertTrue(Ui.texts(detail).contains("****  ****  ****  3445"));
        Ui.tap(detail.getWindow().getDecorView(), "解除绑定");
        ((AlertDialog) Steps.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        // The keypad is a DialogFragment tagged currencyPayFragment in the detail screen's support
        // fragment manager.
        DialogFragment pad = (DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager()
                .findFragmentByTag("currencyPayFragment");
        Steps.keys(pad.getDialog(), paypwd, KEYS);
        return detail;
    }

    @Test
    public void unbindingWithThePayPasswordTakesTheCardOffTheList() {
        Activity cards = cards();
        Activity detail = unbind(cards, "123456");
        // Idle time lets the successful unbind finish the detail screen.
        Ui.idle(3000);
        assertTrue(detail.isFinishing());
        // After the list resumes, the bank's name must be gone and the adapter must hold one item.
        Steps.resume(cards);
        assertFalse(Ui.texts(cards).contains("中国工商银行"));
        assertEquals(1, ((RecyclerView) cards.findViewById(R.id.activity_bank_rv)).getAdapter().getItemCount());
    }

    @Test
    public void aWrongPayPasswordKeepsTheCard() {
        Activity cards = cards();
        Activity detail = unbind(cards, "111111");
        // Steps.error gives the shown error text; the detail screen must stay open and the card
        // must stay listed.
        assertEquals("支付密码错误", Steps.error());
        assertFalse(detail.isFinishing());
        Steps.resume(cards);
        assertTrue(Ui.texts(cards).contains("****  ****  ****  3445"));
    }

    /** Step 1 of adding a card: number and phone, then 下一步. */
    private static Activity stepTwo(Activity cards) {
        Ui.tap(cards.getWindow().getDecorView(), "+ 添加银行卡");
        Activity write = Ui.next(cards);
        // Step one fills in a card number that the bind screen must show as the matching bank.
        Steps.type(write, R.id.activity_wirte_bank_info_number_et, "6222021234567890");
        Steps.type(write, R.id.activity_wirte_bank_info_phone_et, "13812345678");
        Activity bind = Steps.tap(write, R.id.activity_wirte_bank_info_next_tv);
        assertEquals(BindBankInfoActivity.class, bind.getClass());
        assertTrue(Ui.texts(bind).contains("中国工商银行"));
        // region: the picker's 北京 / 北京市
        bind.findViewById(R.id.activity_bind_bank_info_openBank_layout).performClick();
        Ui.tap(Steps.dialog().getWindow().getDecorView(), "确定");
        return bind;
    }

    @Test
    public void aCorrectedCardNumberDropsTheBankOfTheEarlierOne() {
        Activity cards = cards();
        Ui.tap(cards.getWindow().getDecorView(), "+ 添加银行卡");
        Activity write = Ui.next(cards);
        Steps.type(write, R.id.activity_wirte_bank_info_number_et, "6222021234567890");
        // The number is replaced before going on, and the bank found for the first number must not
        // carry over to the bind screen.
        Steps.type(write, R.id.activity_wirte_bank_info_number_et, "6228021234567890");
        Steps.type(write, R.id.activity_wirte_bank_info_phone_et, "13812345678");
        Activity bind = Steps.tap(write, R.id.activity_wirte_bank_info_next_tv);
        assertFalse(Ui.texts(bind).contains("中国工商银行"));
    }

    /** The branch lookup opened from step 2 and the row picked there handed back. */
    private static void pickBranch(Activity bind, Activity branches, int row) {
        ((RecyclerView) branches.findViewById(R.id.activity_open_subbranch_rv)).findViewHolderForAdapterPosition(row)
                .itemView.performClick();
        ShadowActivity shadow = shadowOf(branches);
        assertTrue(branches.isFinishing());
        shadowOf(bind).receiveResult(shadowOf(bind).peekNextStartedActivityForResult().intent,
                shadow.getResultCode(), shadow.getResultIntent());
        // Lets the bind screen apply the returned branch before its texts are checked.
        StartApp.settle();
    }

    @Test
    public void aCardIsAddedInTwoStepsWithTheSmsCode() {
        Activity wallet = Steps.wallet("13800138000");
        Activity cards = Steps.tap(wallet, R.id.activity_wallet_layout3);
        Activity bind = stepTwo(cards);
        assertTrue(Ui.texts(bind).contains("北京-北京市"));
        Activity branches = Steps.tap(bind, R.id.activity_bind_bank_info_openSubbranch_layout);
        // Row 1 is expected to be the branch whose name the next assertion checks.
        pickBranch(bind, branches, 1);
        assertTrue(Ui.texts(bind).contains("中国工商银行北京朝阳门支行"));
        Ui.tap(bind.getWindow().getDecorView(), "获取验证码");
        // The code typed is the last one the test server sent to the card's phone for the bank
        // purpose.
        Steps.type(bind, R.id.activity_bind_bank_info_code_et, TestServer.get().lastSms("13812345678", "bank"));
        Ui.tap(bind.getWindow().getDecorView(), "确认绑定");
        Ui.idle(3000);
        assertTrue(bind.isFinishing());
        Steps.resume(cards);
        // The new card is listed with only its last four digits, in the list's masked format.
        assertTrue(Ui.texts(cards).contains("****  ****  ****  7890"));
        // the withdrawal screen offers it
        Activity withdrawal = Steps.tap(wallet, R.id.activity_wallet_layout2);
        Activity choice = Steps.tap(withdrawal, R.id.activity_cash_withdrawal_layout1);
        assertTrue(Ui.texts(choice).contains("****  ****  ****  7890"));
    }

    @Test
    public void aWrongSmsCodeBindsNothing() {
        Activity cards = cards();
        Activity bind = stepTwo(cards);
        Activity branches = Steps.tap(bind, R.id.activity_bind_bank_info_openSubbranch_layout);
        pickBranch(bind, branches, 0);
        Ui.tap(bind.getWindow().getDecorView(), "获取验证码");
        // Types a code that cannot match: 000000, unless that is the code that was sent, in which
        // case 111111.
        Steps.type(bind, R.id.activity_bind_bank_info_code_et, "000000".equals(
                TestServer.get().lastSms("13812345678", "bank")) ? "111111" : "000000");
        Ui.tap(bind.getWindow().getDecorView(), "确认绑定");
        assertEquals("验证码错误", Steps.error());
        assertFalse(bind.isFinishing());
        Steps.resume(cards);
        assertFalse(Ui.texts(cards).contains("****  ****  ****  7890"));
    }

    @Test
    public void theBranchLookupSearchesPagesAndPicks() {
        Activity bind = stepTwo(cards());
        Activity branches = Steps.tap(bind, R.id.activity_bind_bank_info_openSubbranch_layout);
        assertEquals(OpenSubbranchActivity.class, branches.getClass());
        RecyclerView list = branches.findViewById(R.id.activity_open_subbranch_rv);
        // The first page holds five branches; loading more adds one, for six rows.
        assertEquals(5, list.getAdapter().getItemCount());
        ((SmartRefreshLayout) branches.findViewById(R.id.activity_open_subbranch_refreshLayout)).autoLoadMore();
        StartApp.settle();
        assertEquals(6, list.getAdapter().getItemCount());
        Steps.type(branches, R.id.activity_open_subbranch_et, "海淀");
        ((android.widget.EditText) branches.findViewById(R.id.activity_open_subbranch_et))
                .onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        StartApp.settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Ui.texts(branches).contains("联行号：102100000004"));
        // Picking that single row must fill in the searched branch on the bind screen.
        pickBranch(bind, branches, 0);
        assertTrue(Ui.texts(bind).contains("中国工商银行北京海淀支行"));
    }
}
