/*
 * Covers the 商户 tab of the team screen: the merchant list with its header and search, month totals
 * with the drawer, a merchant's detail and its month and day transactions, the info edit with an
 * uploaded avatar, the terminal list with its action sheet, unbinding behind the pay password, and
 * adding a terminal. merchants opens the tab, and detailOfWang opens one seeded merchant from the
 * list. Two tests leave a screen while a list is loading to check that the late answer does no
 * harm. terminal reads rows of the server's state so tests can set up or check terminal ownership.
 * sheet and pay drive the dialogs the terminal screen opens.
 */
package com.daldanix.zhongtuoleague.tribe;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.StartApp;
import com.daldanix.zhongtuoleague.TestServer;
import com.daldanix.zhongtuoleague.home.merchant_expand.select_terminal.SelectTerminalActivity;
import com.daldanix.zhongtuoleague.home.terminal_manage.change.TerminalChangeActivity;
import com.daldanix.zhongtuoleague.home.terminal_manage.record.RecordExpandActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import leagueserver.LeagueServer;
import leagueserver.StateForTests;

import static com.daldanix.zhongtuoleague.Ui.controller;
import static com.daldanix.zhongtuoleague.Ui.find;
import static com.daldanix.zhongtuoleague.Ui.next;
import static com.daldanix.zhongtuoleague.Ui.tap;
import static com.daldanix.zhongtuoleague.Ui.text;
import static com.daldanix.zhongtuoleague.Ui.texts;
import static com.daldanix.zhongtuoleague.tribe.AllyTest.search;
import static com.daldanix.zhongtuoleague.tribe.Screens.filter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 团队 → 商户: the list, month totals, a merchant's detail, info, terminals and transactions. */
@RunWith(RobolectricTestRunner.class)
public class MerchantTest {

    /**
     * Index i holds the id of the keypad key for digit i, so pay can turn a character into a key
     * with digit - '0'.
     */
    private static final int[] KEYS = {R.id.fragment_pay_currency_keyboard_zero, R.id.fragment_pay_currency_keyboard_one,
            R.id.fragment_pay_currency_keyboard_two, R.id.fragment_pay_currency_keyboard_three,
            R.id.fragment_pay_currency_keyboard_four, R.id.fragment_pay_currency_keyboard_five,
            R.id.fragment_pay_currency_keyboard_sex, R.id.fragment_pay_currency_keyboard_seven,
            R.id.fragment_pay_currency_keyboard_eight, R.id.fragment_pay_currency_keyboard_nine};

    /**
     * Opens the team screen and switches its sliding tabs to 商户.
     */
    private static Activity merchants() {
        Activity main = Screens.team();
        tap(main.findViewById(R.id.fragment_tribe_slidingTabLayout), "商户");
        return main;
    }

    /**
     * Finds the merchant's row by its name in the list and returns the detail screen that the tap
     * starts.
     */
    private static Activity detailOfWang(Activity main) {
        tap(main.findViewById(R.id.fragment_user_rv), "王五便利店");
        return next(main);
    }

    @Test
    public void merchantsHeaderListAndSearch() {
        Activity main = merchants();
        List<String> shown = texts(main.findViewById(R.id.fragment_user_rv));
        // The header shows the team's 6800.00, and the first merchant's row sums up its two
        // terminals and 5600.00 for the month.
        assertTrue(shown.toString(), shown.contains("6800.00") && shown.contains("终端总数2个，当月总额5600.00元"));
        assertTrue(shown.toString(), shown.contains("陈记面馆"));
        // A search for 面馆 keeps only the matching merchant.
        search(main, R.id.fragment_user_et, "面馆");
        shown = texts(main.findViewById(R.id.fragment_user_rv));
        assertTrue(shown.contains("陈记面馆"));
        assertFalse(shown.contains("王五便利店"));
    }

    @Test
    public void merchantMonthTotalsNarrowedByTheDrawer() {
        Activity main = merchants();
        // The first header block opens the month totals.
        tap(main, R.id.item_user_head_layout1);
        Activity totals = next(main);
        assertEquals("6800.00", text(totals, R.id.activity_user_month_total_price_tv));
        assertTrue(texts(totals.findViewById(R.id.activity_user_month_total_rv)).contains("交易额5600.00元，交易笔数2笔"));
        tap(totals, R.id.activity_user_month_total_screen_layout);
        // With only 扫码 chosen, the total goes from 6800.00 to 1200.00.
        filter(next(totals), "扫码");
        assertEquals("1200.00", text(totals, R.id.activity_user_month_total_price_tv));
    }

    @Test
    public void leavingTheMonthTotalsWhileAMonthsMerchantsAreLoadingDoesNotCrash() {
        Activity main = merchants();
        tap(main, R.id.item_user_head_layout1);
        Activity totals = next(main);
        // The test passes if leaving and destroying the screen while the month's list loads throws
        // nothing.
        leaveWhileLoading(totals, R.id.activity_user_month_total_chart_rv, R.id.activity_user_month_total_return_layout);
        // Shows the list request did go out, and for last month, so the answer came in after the
        // screen was gone.
        assertEquals(LAST_MONTH, TestServer.get().lastForm("tribe/month_transaction_merchant_list").get("date"));
    }

    @Test
    public void leavingAMerchantsMonthsWhileADaysListIsLoadingDoesNotCrash() {
        Activity detail = detailOfWang(merchants());
        tap(detail, R.id.activity_user_detail_price_layout);
        Activity month = next(detail);
        // The same check on a merchant's month screen, where the bar loads a day list.
        leaveWhileLoading(month, R.id.activity_user_month_transaction_detail_chart_rv,
                R.id.activity_user_month_transaction_detail_return_layout);
        assertEquals(LAST_MONTH, TestServer.get().lastForm("tribe/merchant_detail_day_transaction").get("date"));
    }

    /**
     * YearMonth.toString gives a four-digit year, a dash and a two-digit month; substring(2) drops
     * the first two year digits to get the text searched for among the bars.
     */
    private static final String LAST_MONTH = YearMonth.now().minusMonths(1).toString();

    /** Taps last month's bar, then 返回 before its list answers; the answer then comes in. */
    private static void leaveWhileLoading(Activity screen, int bars, int back) {
        // find gives the label, which need not be the clickable view itself.
        android.view.View bar = find(screen.findViewById(bars), LAST_MONTH.substring(2));
        // Climbs to the nearest ancestor with a click listener, which is the bar; if none has one,
        // getParent ends at a non-view and the cast fails.
        while (!bar.hasOnClickListeners()) {
            bar = (android.view.View) bar.getParent();
        }
        // The click starts the list request, and the back click comes right after, before any
        // answer.
        bar.performClick();
        screen.findViewById(back).performClick();
        // The controller takes the screen through pause, stop and destroy, so the answer meets a
        // destroyed screen.
        controller(screen).pause().stop().destroy();
        // Settling here lets the delayed answer reach the destroyed screen.
        StartApp.settle();
    }

    @Test
    public void merchantDetailAndItsTransactionsByMonthAndDay() {
        Activity detail = detailOfWang(merchants());
        assertEquals("137****7000", text(detail, R.id.activity_user_detail_phone_tv));
        assertEquals("5600.00", text(detail, R.id.activity_user_detail_month_money_tv));
        // The detail shows the merchant's own month money and terminal count, matching the list
        // row.
        assertEquals("2个终端", text(detail, R.id.activity_user_detail_terminal_num_tv));
        tap(detail, R.id.activity_user_detail_price_layout);
        Activity month = next(detail);
        assertEquals("5600.00", text(month, R.id.activity_user_month_transaction_detail_price_tv));
        List<String> days = texts(month.findViewById(R.id.activity_user_month_transaction_detail_rv));
        // The month's day list has a row for the first of this month, with the whole 5600.00.
        assertTrue(days.toString(), days.contains(YearMonth.now().atDay(1).toString()) && days.contains("5600.00"));
        tap(month, R.id.activity_user_month_transaction_detail_screen_layout);
        // Choosing one brand cuts the month total from 5600.00 to 600.00.
        filter(next(month), "立刷");
        assertEquals("600.00", text(month, R.id.activity_user_month_transaction_detail_price_tv));
    }

    @Test
    public void infoEditWithAnUploadedAvatarRenamesTheRow() throws Exception {
        Activity main = merchants();
        Activity detail = detailOfWang(main);
        // The avatar picker is reached only with camera and storage permissions, which are granted
        // on the application's shadow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(detail, R.id.activity_user_detail_info_layout);
        Activity info = next(detail);
        // A real image file is needed, so the server's avatar resource is copied into a temp file.
        File photo = File.createTempFile("photo", ".png");
        try (InputStream png = LeagueServer.class.getResourceAsStream("img/avatar.png")) {
            Files.copy(png, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The picked media points its path and compress path at the same file and is marked as
        // compressed.
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressPath(photo.getPath());
        media.setCompressed(true);
        tap(info, R.id.activity_essential_information_head_layout);
        // The dialog offers sources for the photo, and 相册 starts the picker activity.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        // Hands the picker's result back to the info screen as if the user had picked the file.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // Waits until the upload has reached the server before saving.
        TestServer.await(() -> TestServer.get().lastForm("merchant/set_avatar") != null);
        StartApp.settle();
        ((EditText) info.findViewById(R.id.activity_essential_information_name_et)).setText("王五超市");
        tap(info, R.id.activity_essential_information_save_tv);
        // The save sends the avatar path returned from the upload, not the local file.
        assertTrue(TestServer.get().lastForm("merchant/npupdate").get("avatar").endsWith("img/up-1.jpg"));
        // The new name shows in the main list without reopening it.
        assertTrue(texts(main.findViewById(R.id.fragment_user_rv)).contains("王五超市"));
        assertEquals("王五超市", text(detailOfWang2(main), R.id.activity_user_detail_name_tv));
    }

    /**
     * Same as detailOfWang, but the row is found by the new name after the rename.
     */
    private static Activity detailOfWang2(Activity main) {
        tap(main.findViewById(R.id.fragment_user_rv), "王五超市");
        return next(main);
    }

    @Test
    public void terminalSheetLeadsToChangeAndToTheNetInResubmission() throws Exception {
        // Row 203 belongs to another merchant in the seed; moving it here brings this merchant to
        // three devices for the test.
        Activity main = merchants();
        // the net-in of LS20260003 for 王五便利店 was refused
        terminal(203).addProperty("merchant_id", 1);
        Activity detail = detailOfWang(main);
        tap(detail, R.id.activity_user_detail_sn_layout);
        Activity sn = next(detail);
        // The count includes terminal 203 moved over above.
        assertEquals("当前已绑定3个设备", text(sn, R.id.activity_user_sn_ter_num_tv));
        // Each row opens the action sheet; its options depend on the terminal's state.
        tap(sn.findViewById(R.id.activity_user_sn_rv), "SN：LKL20260001");
        tap(sheet(), "设备更换");
        Intent change = shadowOf(sn).getNextStartedActivity();
        assertEquals(TerminalChangeActivity.class.getName(), change.getComponent().getClassName());
        // The change screen gets the terminal's serial number as the sn extra.
        assertEquals("LKL20260001", change.getStringExtra("sn"));
        tap(sn.findViewById(R.id.activity_user_sn_rv), "SN：LS20260003");
        // The refused terminal's sheet offers 重新提交 instead.
        tap(sheet(), "重新提交");
        Intent resubmit = shadowOf(sn).getNextStartedActivity();
        assertEquals(RecordExpandActivity.class.getName(), resubmit.getComponent().getClassName());
        // The terminal id goes along as a String extra.
        assertEquals("203", resubmit.getStringExtra("terminal_id"));
    }

    @Test
    public void unbindWithTheWrongPayPasswordShowsTheMessageAndKeepsTheTerminalThenUnbinds() throws Exception {
        Activity detail = detailOfWang(merchants());
        tap(detail, R.id.activity_user_detail_sn_layout);
        Activity sn = next(detail);
        // Here terminal 203 is not moved over, so this merchant starts with two devices.
        tap(sn.findViewById(R.id.activity_user_sn_rv), "SN：LS20260001");
        tap(sheet(), "解除绑定");
        // pay taps the digits on the keypad dialog and settles, which sends the unbind request.
        pay(sn, "111111");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付密码错误"));
        // With the wrong password, the count and the server's row both stay as they were.
        assertEquals("当前已绑定2个设备", text(sn, R.id.activity_user_sn_ter_num_tv));
        assertEquals(1, terminal(201).get("merchant_id").getAsInt());
        // Closing the error dialog makes the action sheet the latest dialog again for the next
        // sheet().
        ShadowDialog.getLatestDialog().dismiss();
        tap(sn.findViewById(R.id.activity_user_sn_rv), "SN：LS20260001");
        tap(sheet(), "解除绑定");
        pay(sn, "123456");
        // The right password unbinds: the count drops to 1 and the server's row loses its
        // merchant.
        assertEquals("当前已绑定1个设备", text(sn, R.id.activity_user_sn_ter_num_tv));
        assertEquals(0, terminal(201).get("merchant_id").getAsInt());
    }

    @Test
    public void addingATerminalGoesOnToMerchantExpansion() {
        Activity main = merchants();
        Activity detail = detailOfWang(main);
        tap(detail, R.id.activity_user_detail_sn_layout);
        Activity sn = next(detail);
        // Adding a terminal opens merchant expansion, with the merchant already set.
        tap(sn, R.id.activity_user_sn_add_layout);
        Activity expand = next(sn);
        tap(expand, R.id.activity_user_expand_layout1);
        Intent select = shadowOf(expand).getNextStartedActivity();
        assertEquals(SelectTerminalActivity.class.getName(), select.getComponent().getClassName());
        // Builds the result the terminal picker would return: serial, id and the is_mcnet flag.
        Intent picked = new Intent().putExtra("sn", "LKL20260003").putExtra("terminal_id", 103).putExtra("is_mcnet", 2);
        shadowOf(expand).receiveResult(select, Activity.RESULT_OK, picked);
        // The picked serial is shown before submit.
        assertEquals("LKL20260003", text(expand, R.id.activity_user_expand_terminal_tv));
        tap(expand, R.id.activity_user_expand_submit_tv);
        // After submit, the reopened detail counts three terminals.
        assertEquals("3个终端", text(detailOfWang(main), R.id.activity_user_detail_terminal_num_tv));
    }

    private static android.view.View sheet() {
        // Gives the latest dialog's view tree, so the test must open the sheet first.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void pay(Activity screen, String password) {
        // The keypad is a DialogFragment, found in the screen's support fragment manager by its
        // "userSnActivity" tag.
        DialogFragment keypad = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("userSnActivity");
        for (char digit : password.toCharArray()) {
            // Each character has to be a digit; anything else would index outside KEYS.
            keypad.getDialog().findViewById(KEYS[digit - '0']).performClick();
        }
        StartApp.settle();
    }

    /** A terminal row of the server's state (the net-in review is not an app job). */
    private static JsonObject terminal(int id) {
        // The test edits this row to set up ownership and reads it afterwards to check the
        // server's side of an unbind.
        return StateForTests.row("terminals", "id", id);
    }
}
