/*
 * Drives the merchant-expansion screen through its UI under Robolectric. Most tests reach
 * MerchantExpandActivity from the 商户拓展 cell in the home tab's row 1, and one opens it directly
 * with intent extras. A test picks a terminal, and sometimes a merchant, on picker screens that a
 * lambda passed to Steps.pick works on. It then submits and checks the dialog text, whether the
 * screen finishes, and what the server's lists or the next started intent show. Ui.next and
 * Ui.open build each screen the app started, so every check reads a screen whose requests have
 * been answered.
 */
package com.daldanix.zhongtuoleague.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.StartApp;
import com.daldanix.zhongtuoleague.Ui;
import com.daldanix.zhongtuoleague.home.merchant_expand.MerchantExpandActivity;
import com.daldanix.zhongtuoleague.home.merchant_expand.select_merchant.SelectMerchantActivity;
import com.daldanix.zhongtuoleague.home.merchant_expand.select_terminal.SelectTerminalActivity;
import com.daldanix.zhongtuoleague.home.merchant_netIn.ApplicantInfoActivity;
import com.google.zxing.client.android.Intents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static com.daldanix.zhongtuoleague.Ui.started;
import static com.daldanix.zhongtuoleague.Ui.tap;
import static com.daldanix.zhongtuoleague.Ui.text;
import static com.daldanix.zhongtuoleague.Ui.type;
import static com.daldanix.zhongtuoleague.home.Steps.pick;
import static com.daldanix.zhongtuoleague.home.Steps.row;
import static com.daldanix.zhongtuoleague.home.Steps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Merchant expansion: the terminal by class, SN or scan; a new or an existing merchant; plain or net-in. */
@RunWith(RobolectricTestRunner.class)
public class ExpandTest {

    /**
     * Runs before each test. The grant is made on the Robolectric application, so any camera
     * permission check the screens make sees it granted, including the scan started in
     * scannedSnIsSearchedAndPicked.
     */
    @Before
    public void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The home tab's 商户拓展 cell. */
    static Activity expandScreen() {
        Activity main = Steps.main("13800138000");
        // Row 1 of the home list holds the module cells, and layout1 is the 商户拓展 cell.
        tap(row(main.getWindow().getDecorView(), R.id.fragment_home_recyclerView, 1).findViewById(R.id.home_item1_layout1));
        // Ui.next asserts that main started a screen and builds it from the intent the app made. A
        // wrong cell shows up as a failed class check on the next line.
        Activity expand = Ui.next(main);
        assertEquals(MerchantExpandActivity.class, expand.getClass());
        return expand;
    }

    @Test
    public void terminalOfAClassWithANewMerchantIsExpandedAndListedAfter() {
        Activity expand = expandScreen();
        // Opens the terminal picker. In it, the first tab's list shows five terminals, and index
        // 2, the third row, is LKL20260003, which is tapped to hand it back.
        tap(expand.findViewById(R.id.activity_merchant_expand_layout1));
        pick(expand, picker -> {
            List<String> terminals = rows(picker.getWindow().getDecorView(), R.id.fragment_select_terminal_rv);
            assertEquals(5, terminals.size());
            assertTrue(terminals.get(2).contains("SN：LKL20260003"));
            tap(row(picker.getWindow().getDecorView(), R.id.fragment_select_terminal_rv, 2));
        });
        assertEquals("LKL20260003", text(expand, R.id.activity_merchant_expand_terminal_tv));
        // With this terminal the button reads 提交 and submit expands at once, unlike the 下一步 case
        // in the net-in test.
        assertEquals("提交", text(expand, R.id.activity_merchant_expand_submit_tv));
        type(expand, R.id.activity_merchant_expand_mName_et, "孙八超市");
        type(expand, R.id.activity_merchant_expand_phone_et, "13900008888");
        tap(expand.findViewById(R.id.activity_merchant_expand_submit_tv));
        // Success shows 拓展成功 in a dialog. Idling the main looper for 2 s lets the screen's timers
        // within that span run, and after that the screen is finishing.
        assertTrue(Steps.dialog().contains("拓展成功"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(expand.isFinishing());

        // Both lists are opened as new screens on expand's context, so they show what the server
        // now holds. The new merchant is at index 3 with its masked phone and one terminal, and
        // LKL20260003 carries merchant number M00000006.
        Activity merchants = Ui.open(new Intent(expand, SelectMerchantActivity.class));
        assertTrue(rows(merchants.getWindow().getDecorView(), R.id.activity_select_merchant_rv).get(3)
                .contains("孙八超市 (139****8888) 终端总数1个"));
        Activity terminals = Ui.open(new Intent(expand, SelectTerminalActivity.class));
        assertTrue(rows(terminals.getWindow().getDecorView(), R.id.fragment_select_terminal_rv).get(2)
                .contains("SN：LKL20260003 商户编号：M00000006"));
    }

    @Test
    public void terminalFoundBySnWithAnExistingMerchantFoundByNameGoesOnToNetIn() {
        Activity expand = expandScreen();
        tap(expand.findViewById(R.id.activity_merchant_expand_layout1));
        pick(expand, picker -> {
            // The label 立刷MPOS is found in the sliding tab layout and its parent is tapped to
            // select that tab.
            tap((View) Ui.find(picker.findViewById(R.id.activity_select_terminal_slidingTabLayout), "立刷MPOS").getParent());
            // The SN field and the list are looked up inside the shown page rather than on the
            // whole screen, where other pages may carry the same ids.
            View list = shownPage(picker);
            TextView sn = list.findViewById(R.id.fragment_select_terminal_scan_et);
            sn.setText("0002");
            // Sending 0002 from the keyboard runs the SN search, which leaves one row.
            sn.onEditorAction(EditorInfo.IME_ACTION_SEND);
            StartApp.settle();
            assertEquals(1, rows(list, R.id.fragment_select_terminal_rv).size());
            tap(row(list, R.id.fragment_select_terminal_rv, 0));
        });
        assertEquals("LS20260002", text(expand, R.id.activity_merchant_expand_terminal_tv));
        // This terminal makes the button read 下一步, so submit goes on to the net-in screen instead
        // of expanding.
        assertEquals("下一步", text(expand, R.id.activity_merchant_expand_submit_tv));

        // 现有 switches to an existing merchant, and layout5 then opens the merchant picker, which
        // is searched for 陈记 with the keyboard's search action.
        tap((View) Ui.find(expand.findViewById(R.id.activity_merchant_expand_terminal_segmentTabLayout), "现有").getParent());
        tap(expand.findViewById(R.id.activity_merchant_expand_layout5));
        pick(expand, picker -> {
            TextView search = picker.findViewById(R.id.activity_select_merchant_et);
            search.setText("陈记");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            StartApp.settle();
            assertEquals(1, rows(picker.getWindow().getDecorView(), R.id.activity_select_merchant_rv).size());
            tap(row(picker.getWindow().getDecorView(), R.id.activity_select_merchant_rv, 0));
        });
        assertEquals("陈记面馆(135****5000)", text(expand, R.id.activity_merchant_expand_select_tv));
        tap(expand.findViewById(R.id.activity_merchant_expand_submit_tv));
        // Submitting starts ApplicantInfoActivity instead of expanding. Its terminal_id extra must
        // be 202, and since 0 is the default, a missing extra fails the check.
        Intent applicant = started(expand);
        assertEquals(ApplicantInfoActivity.class.getName(), applicant.getComponent().getClassName());
        assertEquals(202, applicant.getIntExtra("terminal_id", 0));
    }

    @Test
    public void scannedSnIsSearchedAndPicked() {
        Activity expand = expandScreen();
        tap(expand.findViewById(R.id.activity_merchant_expand_layout1));
        pick(expand, picker -> {
            tap(picker.findViewById(R.id.activity_select_terminal_scan_layout));
            // The scanner the tap started is never run. The picker gets an OK result whose
            // Intents.Scan.RESULT is LKL20260004, as a finished scan would give, and settle lets
            // the search it triggers be answered.
            Intent scan = started(picker);
            shadowOf(picker).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "LKL20260004"));
            StartApp.settle();
            View list = shownPage(picker);
            assertEquals(1, rows(list, R.id.fragment_select_terminal_rv).size());
            tap(row(list, R.id.fragment_select_terminal_rv, 0));
        });
        assertEquals("LKL20260004", text(expand, R.id.activity_merchant_expand_terminal_tv));
    }

    @Test
    public void unknownTerminalIsRefusedAndTheScreenStays() {
        Steps.main("13800138000");
        // The screen is opened directly with extras naming a terminal the server refuses, which
        // skips the pickers.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantExpandActivity.class)
                .putExtra("sn", "LKL29999999").putExtra("terminal_id", 999).putExtra("is_mcnet", 2);
        Activity expand = Ui.open(intent);
        type(expand, R.id.activity_merchant_expand_mName_et, "孙八超市");
        type(expand, R.id.activity_merchant_expand_phone_et, "13900008888");
        tap(expand.findViewById(R.id.activity_merchant_expand_submit_tv));
        assertTrue(Steps.dialog().contains("终端不存在"));
        // Unlike the success case, the refused submit leaves the screen open.
        assertFalse(expand.isFinishing());
    }

    /** The terminal list of the tab shown. */
    private static View shownPage(Activity picker) {
        ViewPager pager = picker.findViewById(R.id.activity_select_terminal_manage_vp);
        // Takes the root view of the fragment the adapter gives for the pager's current page.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }
}
