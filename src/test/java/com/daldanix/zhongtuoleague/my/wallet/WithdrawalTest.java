/*
 * Robolectric tests of the withdrawal flow from the wallet: quoting an amount, the pay panel with
 * its tax switch and six-digit password keypad, the completion screen, and choosing the card to
 * withdraw to. quote() types an amount, taps withdraw and returns the dialog of the "payDetail"
 * fragment. KEYS maps digits to keypad buttons for Steps.keys. The successful test then checks the
 * balance, the log and the quota, while the refusal tests check that nothing changed or reached
 * the server.
 */
package com.daldanix.zhongtuoleague.my.wallet;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.StartApp;
import com.daldanix.zhongtuoleague.TestServer;
import com.daldanix.zhongtuoleague.Ui;
import com.daldanix.zhongtuoleague.my.wallet.cash_withdrawal.CashWithdrawalActivity;
import com.daldanix.zhongtuoleague.my.wallet.cash_withdrawal.CompleteCashWithdrawalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 钱包 → 提现: the quote, the tax dialog, the pay password, the completion; choosing a card. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalTest {

    /**
     * Steps.keys looks each key up as KEYS[digit], so the IDs must stay in digit order from zero
     * to nine; for example, "123456" taps positions 1 to 6.
     */
    private static final int[] KEYS = {R.id.fragment_cash_withdrawal_pay_layout2_pay_keyboard_zero,
            R.id.fragment_cash_withdrawal_pay_layout2_pay_keyboard_one, R.id.fragment_cash_withdrawal_pay_layout2_pay_keyboard_two,
            R.id.fragment_cash_withdrawal_pay_layout2_pay_keyboard_three, R.id.fragment_cash_withdrawal_pay_layout2_pay_keyboard_four,
            R.id.fragment_cash_withdrawal_pay_layout2_pay_keyboard_five, R.id.fragment_cash_withdrawal_pay_layout2_pay_keyboard_sex,
            R.id.fragment_cash_withdrawal_pay_layout2_pay_keyboard_seven, R.id.fragment_cash_withdrawal_pay_layout2_pay_keyboard_eight,
            R.id.fragment_cash_withdrawal_pay_layout2_pay_keyboard_nine};

    /** Types the amount and taps 提现; returns the pay panel's dialog. */
    private static Dialog quote(Activity withdrawal, String amount) {
        Steps.type(withdrawal, R.id.activity_cash_withdrawal_price_et, amount);
        withdrawal.findViewById(R.id.activity_cash_withdrawal_iv).performClick();
        StartApp.settle();
        // The fragment is looked up only after settle, because the pay panel appears as a result
        // of the tap's work and would not exist yet.
        DialogFragment pay = (DialogFragment) ((FragmentActivity) withdrawal).getSupportFragmentManager()
                .findFragmentByTag("payDetail");
        return pay.getDialog();
    }

    @Test
    public void aWithdrawalIsQuotedPaidAndLogged() {
        Activity wallet = Steps.wallet("13800138000");
        Activity withdrawal = Steps.tap(wallet, R.id.activity_wallet_layout2);
        assertEquals(CashWithdrawalActivity.class, withdrawal.getClass());
        List<String> shown = Ui.texts(withdrawal);
        // The available amount equals the wallet balance, 8650.00, and 3000.00 is the receipt
        // quota that remains.
        assertTrue(shown.toString(), shown.contains("可提现金额8650.00元,"));
        assertTrue(shown.contains("尾号3445  储蓄卡"));
        assertTrue(shown.contains("3000.00"));
        // An amount of 1200 is quoted with deductions of 2.00 and 72.00, leaving 1200 − 2.00 −
        // 72.00 = 1126.00.
        Dialog pay = quote(withdrawal, "1200");
        shown = Ui.texts(pay.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("2.00元"));
        assertTrue(shown.contains("72.00元"));
        assertTrue(shown.contains("1126.00元"));
        assertTrue(shown.contains("当前税票额度剩余3000.00元"));
        // the "?" explains the receipt deduction
        pay.findViewById(R.id.fragment_cash_withdrawal_pay_deduction_question_iv).performClick();
        // The "?" opens a separate dialog over the pay panel; cancelling it must close that dialog
        // while leaving the panel usable for the next steps.
        Dialog tax = Steps.dialog();
        assertTrue(tax.isShowing());
        Ui.tap(tax.getWindow().getDecorView(), "取消");
        assertFalse(tax.isShowing());
        // deduct from the receipt quota: no tax
        pay.findViewById(R.id.fragment_cash_withdrawal_pay_switchButton).performClick();
        shown = Ui.texts(pay.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("1198.00元"));
        pay.findViewById(R.id.fragment_cash_withdrawal_pay_layout1_pay_tv).performClick();
        // The pay button opens the keypad, and the right password, 123456, submits the withdrawal
        // and starts the completion screen.
        Steps.keys(pay, "123456", KEYS);
        Activity done = Ui.next(withdrawal);
        assertEquals(CompleteCashWithdrawalActivity.class, done.getClass());
        shown = Ui.texts(done);
        assertTrue(shown.toString(), shown.contains("Ұ1198.00"));
        assertTrue(shown.contains("Ұ0.00"));
        assertTrue(shown.contains("储蓄卡(3445)"));
        // The whole 1200.00 is taken from the 3000.00 quota, not just the net amount.
        assertTrue(shown.contains("消耗1200.00额度"));
        Ui.tap(done.getWindow().getDecorView(), "完成");
        assertTrue(withdrawal.isFinishing());
        // The wallet is paused and resumed so that it reloads: 8650.00 − 1200.00 = 7450.00.
        Steps.resume(wallet);
        assertEquals("7450.00", Ui.text(wallet, R.id.activity_wallet_price_tv));
        assertTrue(Ui.texts(Steps.tap(wallet, R.id.activity_wallet_layout4)).contains("-1200.00"));
        // The reopened withdrawal screen shows the quota that is left: 3000.00 − 1200.00 =
        // 1800.00.
        assertTrue(Ui.texts(Steps.tap(wallet, R.id.activity_wallet_layout2)).contains("1800.00"));
    }

    @Test
    public void aWrongPayPasswordWithdrawsNothing() {
        Activity wallet = Steps.wallet("13800138000");
        Activity withdrawal = Steps.tap(wallet, R.id.activity_wallet_layout2);
        Dialog pay = quote(withdrawal, "1200");
        pay.findViewById(R.id.fragment_cash_withdrawal_pay_layout1_pay_tv).performClick();
        Steps.keys(pay, "111111", KEYS);
        // A wrong password shows the error dialog and keeps the withdrawal screen open; after
        // resuming, the balance is still 8650.00.
        assertEquals("支付密码错误", Steps.error());
        assertFalse(withdrawal.isFinishing());
        Steps.resume(wallet);
        assertEquals("8650.00", Ui.text(wallet, R.id.activity_wallet_price_tv));
    }

    @Test
    public void anAmountOverTheBalanceIsRefused() {
        Activity withdrawal = Steps.tap(Steps.wallet("13800138000"), R.id.activity_wallet_layout2);
        // quote() is not used here: 9000 is over the 8650.00 balance, so an error dialog is
        // expected in place of the pay panel.
        Steps.type(withdrawal, R.id.activity_cash_withdrawal_price_et, "9000");
        withdrawal.findViewById(R.id.activity_cash_withdrawal_iv).performClick();
        StartApp.settle();
        assertEquals("提现金额不能大于可用余额", Steps.error());
        // Null means the commit form never reached the test server.
        assertNull(TestServer.get().lastForm("user/withdraw_apply_commit"));
    }

    @Test
    public void theChosenCardIsTheOneWithdrawnTo() {
        Activity withdrawal = Steps.tap(Steps.wallet("13800138000"), R.id.activity_wallet_layout2);
        Activity choice = Steps.tap(withdrawal, R.id.activity_cash_withdrawal_layout1);
        assertTrue(Ui.texts(choice).contains("****  ****  ****  3445"));
        Ui.tap(choice.getWindow().getDecorView(), "中国工商银行");
        ShadowActivity shadow = shadowOf(choice);
        assertTrue(choice.isFinishing());
        // The card screen's result is delivered by hand; peekNextStartedActivityForResult reads
        // the request intent without taking it off the queue, unlike getNext.
        shadowOf(withdrawal).receiveResult(shadowOf(withdrawal).peekNextStartedActivityForResult().intent,
                shadow.getResultCode(), shadow.getResultIntent());
        assertTrue(Ui.texts(withdrawal).contains("尾号3445  储蓄卡"));
        quote(withdrawal, "100");
        // The quote request that follows carries the chosen card's bank_id.
        assertEquals("1", TestServer.get().lastForm("user/withdraw_apply").get("bank_id"));
    }
}
