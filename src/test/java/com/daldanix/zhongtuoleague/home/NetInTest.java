/*
 * Robolectric tests of the merchant net-in flow, run against the test server and checked against
 * the rows it stores. Each test signs in through Steps.main, then either opens the expansion
 * screen or jumps straight to a later screen with terminal_id 203. The main test reaches each
 * screen with next() on the one before, so the screens must start one another in order: expansion,
 * applicant, shop, settlement card, confirm. Photos go through Steps.photo, which waits for each
 * upload to reach the server, and the results are read back through StateForTests.
 */
package com.daldanix.zhongtuoleague.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.StartApp;
import com.daldanix.zhongtuoleague.TestServer;
import com.daldanix.zhongtuoleague.Ui;
import com.daldanix.zhongtuoleague.home.merchant_expand.MerchantExpandActivity;
import com.daldanix.zhongtuoleague.home.merchant_expand.select_merchant.SelectMerchantActivity;
import com.daldanix.zhongtuoleague.home.merchant_netIn.ApplicantInfoActivity;
import com.daldanix.zhongtuoleague.home.merchant_netIn.SettlementInfoActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import leagueserver.StateForTests;

import static com.daldanix.zhongtuoleague.Ui.next;
import static com.daldanix.zhongtuoleague.Ui.tap;
import static com.daldanix.zhongtuoleague.Ui.text;
import static com.daldanix.zhongtuoleague.Ui.type;
import static com.daldanix.zhongtuoleague.home.Steps.photo;
import static com.daldanix.zhongtuoleague.home.Steps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Merchant net-in: applicant with SMS code and photos, shop, settlement card, confirm. */
@RunWith(RobolectricTestRunner.class)
public class NetInTest {

    /**
     * Typed on both the expansion and applicant screens and used to fetch the SMS code; the
     * merchant list at the end is expected to show it masked as 139****8888.
     */
    private static final String PHONE = "13900008888";

    @Before
    public void grantCameraAndStorage() {
        // Runs before every test, so screens that check camera or storage permission find them
        // granted when a photo slot is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void fourStepsOpenTheMerchantAndTheChainCloses() {
        // Signs in and starts the app; the main screen it returns is not needed, as the flow is
        // entered through the intent below.
        Steps.main("13800138000");
        // as the terminal list hands a net-in terminal to the expansion screen
        Activity expand = Ui.open(new Intent(RuntimeEnvironment.getApplication(), MerchantExpandActivity.class)
                .putExtra("sn", "LS20260002").putExtra("terminal_id", 202).putExtra("is_mcnet", 1));
        type(expand, R.id.activity_merchant_expand_mName_et, "孙八超市");
        type(expand, R.id.activity_merchant_expand_phone_et, PHONE);
        // Submitting starts the applicant screen, which next(expand) then takes as the following
        // screen.
        tap(expand.findViewById(R.id.activity_merchant_expand_submit_tv));

        Activity applicant = next(expand);
        type(applicant, R.id.activity_applicant_info_name_et, "孙八");
        type(applicant, R.id.activity_applicant_info_idCard_et, "110101199202021234");
        type(applicant, R.id.activity_applicant_info_phone_et, PHONE);
        tap(applicant.findViewById(R.id.activity_applicant_info_get_code_tv));
        // Requesting the code must show a dialog confirming it was sent before the code can be
        // read back.
        assertTrue(Steps.dialog().contains("验证码已发送"));
        // The code is taken from the test server's record of the last SMS to PHONE, so the test
        // never needs a fixed value.
        type(applicant, R.id.activity_applicant_info_code_et, TestServer.get().lastSms(PHONE, "6"));
        // Each photo call is a separate upload, and the assertions below expect them numbered in
        // order: these three are up-1 to up-3, the shop photo is up-4 and the two card photos are
        // up-5 and up-6.
        photo(applicant, R.id.activity_applicant_info_iv1);
        photo(applicant, R.id.activity_applicant_info_iv2);
        photo(applicant, R.id.activity_applicant_info_iv3);
        tap(applicant.findViewById(R.id.activity_applicant_info_next_tv));

        Activity shop = next(applicant);
        type(shop, R.id.activity_merchant_info_name_et, "孙八超市");
        tap(shop.findViewById(R.id.activity_merchant_info_address_layout));
        // The area picker opens as a dialog; confirming it untouched takes its default, which the
        // next line expects to be 北京-北京市-海淀区.
        tap(Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("北京-北京市-海淀区", text(shop, R.id.activity_merchant_info_address_tv));
        type(shop, R.id.activity_merchant_info_address_et, "中关村大街1号");
        // The business range is chosen on two further screens, scope row 1 and then sub-type row
        // 0. The choice comes back to the shop screen as 便利店, and the server stores it as
        // operate_small 21.
        tap(shop.findViewById(R.id.activity_merchant_info_range_layout));
        Activity scope = next(shop);
        tap(row(scope.getWindow().getDecorView(), R.id.activity_business_scope_rv, 1));
        Activity subType = next(scope);
        tap(row(subType.getWindow().getDecorView(), R.id.activity_select_merchant_type_rv, 0));
        assertEquals("便利店", text(shop, R.id.activity_merchant_info_range_tv));
        photo(shop, R.id.activity_merchant_info_iv1);
        tap(shop.findViewById(R.id.activity_merchant_info_next_tv));

        Activity card = next(shop);
        type(card, R.id.activity_settlement_info_name_et, "孙八");
        type(card, R.id.activity_settlement_info_bank_et, "6222020000001234");
        type(card, R.id.activity_settlement_info_opening_bank_et, "工商银行海淀支行");
        photo(card, R.id.activity_settlement_info_iv1);
        photo(card, R.id.activity_settlement_info_iv2);
        tap(card.findViewById(R.id.activity_settlement_info_next_tv));

        Activity confirm = next(card);
        // Every value typed earlier must reappear among the confirm screen's texts; the whole list
        // is the failure message, so a missing value can be spotted.
        List<String> shown = Ui.texts(confirm.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("孙八", "110101199202021234", PHONE,
                "孙八超市", "6222020000001234", "工商银行海淀支行")));
        tap(confirm.findViewById(R.id.activity_confirm_open_sure_tv));
        assertTrue(Steps.dialog().contains("提交成功，请等待审核"));
        // Advances the main looper by two seconds, so work the app posts with a delay after the
        // success dialog has run before the finishing checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // All five screens must be finishing, so the flow closes as a chain; a failure names the
        // screen still open.
        for (Activity step : new Activity[]{expand, applicant, shop, card, confirm}) {
            assertTrue(step.getClass().getSimpleName(), step.isFinishing());
        }

        // The net-in just submitted is the last row of netins.
        JsonObject netin = last(StateForTests.rows("netins"));
        assertEquals("审核中", netin.get("status").getAsString());
        assertEquals("110101199202021234", netin.getAsJsonObject("proposer").get("idcard").getAsString());
        assertTrue(netin.getAsJsonObject("proposer").get("img_handidcard").getAsString().endsWith("img/up-3.jpg"));
        assertEquals("21", netin.getAsJsonObject("shop").get("operate_small").getAsString());
        assertTrue(netin.getAsJsonObject("clearing").get("img_reversebankcard").getAsString().endsWith("img/up-6.jpg"));
        // Reopening the merchant list checks that the new merchant appears as row 3, with a masked
        // phone and one terminal.
        Activity merchants = Ui.open(new Intent(confirm, SelectMerchantActivity.class));
        assertTrue(Steps.rows(merchants.getWindow().getDecorView(), R.id.activity_select_merchant_rv).get(3)
                .contains("孙八超市 (139****8888) 终端总数1个"));
    }

    @Test
    public void wrongSmsCodeShowsTheServersMessageAndStays() {
        Steps.main("13800138000");
        Activity applicant = Ui.open(new Intent(RuntimeEnvironment.getApplication(), ApplicantInfoActivity.class)
                .putExtra("terminal_id", 203));
        type(applicant, R.id.activity_applicant_info_name_et, "周七");
        type(applicant, R.id.activity_applicant_info_phone_et, "13000000700");
        tap(applicant.findViewById(R.id.activity_applicant_info_get_code_tv));
        String sent = TestServer.get().lastSms("13000000700", "6");
        // Types a code sure to differ from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        type(applicant, R.id.activity_applicant_info_code_et, sent.equals("000000") ? "111111" : "000000");
        tap(applicant.findViewById(R.id.activity_applicant_info_next_tv));
        assertTrue(Steps.dialog().contains("验证码错误"));
        // No next screen may have been started, so the applicant stays on the wrong code.
        assertNull(shadowOf(applicant).getNextStartedActivity());
    }

    @Test
    public void theFrontCardPhotoStaysTheFrontWhenTheBackIsTappedWhileItUploads() {
        Steps.main("13800138000");
        Activity card = Ui.open(new Intent(RuntimeEnvironment.getApplication(), SettlementInfoActivity.class)
                .putExtra("terminal_id", 203));
        type(card, R.id.activity_settlement_info_name_et, "周七");
        type(card, R.id.activity_settlement_info_bank_et, "6222020000001234");
        type(card, R.id.activity_settlement_info_opening_bank_et, "工商银行海淀支行");
        tap(card.findViewById(R.id.activity_settlement_info_iv1));
        // Ui.started returns the picker intent the front slot started, so its result is handed
        // back by hand rather than through Steps.photo.
        Intent picker = Ui.started(card);
        LocalMedia media = new LocalMedia();
        media.setPath(Steps.photoFile());
        media.setCompressPath(Steps.photoFile());
        // Snapshot of the last upload form; the wait below compares by reference, so any newer
        // form ends it.
        Map<String, String> before = TestServer.get().lastForm("merchant/imgupload");
        shadowOf(card).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // the back side tapped at once, while the front photo is still on its way
        tap(card.findViewById(R.id.activity_settlement_info_iv2));
        // Waits until the front photo's upload has reached the server, then settles pending UI
        // work.
        TestServer.await(() -> TestServer.get().lastForm("merchant/imgupload") != before);
        StartApp.settle();
        // Going next stores the settlement fields on the net-in row for terminal 203, which is
        // read back below.
        tap(card.findViewById(R.id.activity_settlement_info_next_tv));

        JsonObject clearing = StateForTests.row("netins", "terminal_id", 203).getAsJsonObject("clearing");
        // The only upload here is up-1, and it must land on the front card while the back slot
        // stays empty.
        assertTrue(clearing.get("img_frontbankcard").getAsString().endsWith("img/up-1.jpg"));
        assertEquals("", clearing.get("img_reversebankcard").getAsString());
    }

    /**
     * Takes the final element; an empty array has no last row, and get(-1) throws.
     */
    private static JsonObject last(JsonArray rows) {
        return rows.get(rows.size() - 1).getAsJsonObject();
    }
}
