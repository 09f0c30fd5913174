/*
 * Robolectric tests for the tax-receipt recharge flow reached from the withdrawal screen.
 * recharge() grants permissions and walks from the wallet to the recharge screen. answer() feeds a
 * result back to whichever screen the recharge screen last started for a result, and the tests
 * build on both together with the shared Steps and Ui helpers. The first test uploads and submits
 * a receipt and then finds it among the records. The second reads the records list as the test
 * server first serves it, five rows, and opens a rejected record's detail.
 */
package com.daldanix.zhongtuoleague.my.wallet;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.StartApp;
import com.daldanix.zhongtuoleague.TestServer;
import com.daldanix.zhongtuoleague.Ui;
import com.daldanix.zhongtuoleague.my.wallet.cash_withdrawal.tax_recharge.TaxRechargeActivity;
import com.daldanix.zhongtuoleague.my.wallet.cash_withdrawal.tax_recharge.detail.TaxRecordDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.YearMonth;
import java.util.List;

import leagueserver.LeagueServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 提现 → 充值开票费: uploading a tax receipt; its records, under review first, and their detail. */
@RunWith(RobolectricTestRunner.class)
public class TaxReceiptTest {

    private static Activity recharge() {
        Application app = RuntimeEnvironment.getApplication();
        // Camera and storage permissions are granted on the application before the screen opens,
        // so permission checks made during the photo upload report them as granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The path goes from the wallet's withdrawal entry to the withdrawal screen's recharge
        // link; the class check below fails at once if either tap led somewhere else.
        Activity withdrawal = Steps.tap(Steps.wallet("13800138000"), R.id.activity_wallet_layout2);
        Activity recharge = Steps.tap(withdrawal, R.id.activity_cash_withdrawal_recharge_tv);
        assertEquals(TaxRechargeActivity.class, recharge.getClass());
        return recharge;
    }

    /** The result the screen started for last comes back as given. */
    private static void answer(Activity screen, Intent data) {
        ShadowActivity shadow = shadowOf(screen);
        // getNextStartedActivityForResult takes the oldest pending started-for-result intent off
        // the queue, so consecutive calls answer the screens in the order they were started: the
        // album pick first, then the crop.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        StartApp.settle();
    }

    @Test
    public void aReceiptPhotoIsUploadedAndSubmitted() throws IOException {
        Activity recharge = recharge();
        assertTrue(Ui.texts(recharge).contains("开票名称：众拓联盟科技有限公司"));
        // The sample image is copied into the cache directory so that both the album pick and the
        // crop result can point at a real file URI.
        File photo = new File(recharge.getCacheDir(), "cropped.png");
        try (InputStream in = LeagueServer.class.getResourceAsStream("img/receipt_sample.png")) {
            Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        recharge.findViewById(R.id.activity_tax_recharge_upload_image).performClick();
        // The upload tap shows a popup, and its album choice is what starts the pick that is
        // answered below.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.albumTv).performClick();
        answer(recharge, new Intent().setData(Uri.fromFile(photo)));   // the album's pick
        answer(recharge, new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", Uri.fromFile(photo))); // the crop
        // The upload runs off the test thread, so the test waits until the test server has
        // recorded the user/upload_tax form; settle then lets the screen apply the answer before
        // the price is typed.
        TestServer.await(() -> TestServer.get().lastForm("user/upload_tax") != null);
        StartApp.settle();
        Steps.type(recharge, R.id.activity_tax_recharge_price_et, "600");
        Ui.tap(recharge.getWindow().getDecorView(), "提交");
        assertTrue(Ui.texts(Steps.dialog().getWindow().getDecorView()).contains("提交成功，等待审核"));
        // Ui.idle(3000) lets enough time pass for the screen to finish itself after the success
        // dialog.
        Ui.idle(3000);
        assertTrue(recharge.isFinishing());
        // the records now hold two receipts under review, the new one with its uploaded image
        Activity records = Steps.tap(recharge, R.id.activity_tax_recharge_record_tv);
        RecyclerView list = records.findViewById(R.id.activity_tax_record_rv);
        // The five rows served before the submit (see the second test) plus the new receipt under
        // review make six.
        assertEquals(6, list.getAdapter().getItemCount());
        // Position 0 is the newest pending record, so its detail shows the 600 typed above.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = Ui.next(records);
        assertTrue(Ui.texts(detail).contains("Ұ600.00"));
    }

    @Test
    public void theRecordsListPendingFirstAndOpenTheirDetail() {
        Activity records = Steps.tap(recharge(), R.id.activity_tax_recharge_record_tv);
        RecyclerView list = records.findViewById(R.id.activity_tax_record_rv);
        List<String> shown = Ui.texts(list.findViewHolderForAdapterPosition(0).itemView);
        // The first row is this month's pending record, which the served data dates to the 1st at
        // midnight.
        assertTrue(shown.toString(), shown.contains("获得时间：" + YearMonth.now() + "-01 00:00:00"));
        // under review, the notice, the rejected one, the approved one, the end row
        assertEquals(5, list.getAdapter().getItemCount());
        // The rows run under review, notice, rejected, approved, end row, so position 2 is the
        // rejected record.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Activity detail = Ui.next(records);
        assertEquals(TaxRecordDetailActivity.class, detail.getClass());
        shown = Ui.texts(detail);
        assertTrue(shown.toString(), shown.contains("审核拒绝"));
        assertTrue(shown.contains("发票抬头有误"));
        assertTrue(shown.contains("Ұ1000.00"));
    }
}
