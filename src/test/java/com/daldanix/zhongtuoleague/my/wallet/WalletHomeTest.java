/*
 * Robolectric tests of the wallet home screen using three server accounts: one with a balance, one
 * without real-name certification and one without a pay password. The two gate tests tap
 * withdrawal, confirm the dialog that appears, and read the next started intent without running
 * the screen it names.
 */
package com.daldanix.zhongtuoleague.my.wallet;

import android.app.Activity;
import android.content.Intent;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.Ui;
import com.daldanix.zhongtuoleague.my.myInfo.CertificationActivity;
import com.daldanix.zhongtuoleague.my.set.initial.SetPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 我的 → 钱包: the balance, and the gates before withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class WalletHomeTest {

    @Test
    public void theWalletShowsTheBalance() {
        Activity wallet = Steps.wallet("13800138000");
        assertEquals(WalletActivity.class, wallet.getClass());
        assertEquals("8650.00", Ui.text(wallet, R.id.activity_wallet_price_tv));
    }

    @Test
    public void withoutRealNameWithdrawalLeadsToTheRealNameScreen() {
        // This account has no real name on file, so the withdrawal tap shows a confirm dialog
        // instead of opening the withdrawal screen.
        Activity wallet = Steps.wallet("13700137000");
        wallet.findViewById(R.id.activity_wallet_layout2).performClick();
        Ui.tap(Steps.dialog().getWindow().getDecorView(), "确定");
        assertEquals(CertificationActivity.class.getName(),
                shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutPayPasswordWithdrawalLeadsToSettingIt() {
        Activity wallet = Steps.wallet("13900139000");
        wallet.findViewById(R.id.activity_wallet_layout2).performClick();
        Ui.tap(Steps.dialog().getWindow().getDecorView(), "确定");
        // getNextStartedActivity only reads the intent that the confirm started; the password
        // screen itself is never run.
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(SetPayActivity.class.getName(), next.getComponent().getClassName());
        // For an account with no pay password yet, the "pass" extra arrives as an empty string.
        assertEquals("", next.getExtras().getString("pass"));
    }
}
