/*
 * Runs one long session against the transaction filter drawer of the team screen. The drawer
 * builds its groups from the server's answer; choosing a brand adds a product group limited to
 * that brand, and 不限 or reset takes it away. 确定 sends the choice so the team screen reloads its
 * bars and stores it, and reopening restores the choice without a new "screen" request. groups and
 * group read the drawer's list by each child's header label.
 */
package com.daldanix.zhongtuoleague.tribe;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.StartApp;
import com.daldanix.zhongtuoleague.TestServer;
import com.daldanix.zhongtuoleague.utils.SPUtils;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.daldanix.zhongtuoleague.Ui.find;
import static com.daldanix.zhongtuoleague.Ui.next;
import static com.daldanix.zhongtuoleague.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The filter drawer of 汇总 → 交易 (selectItem 2): groups from the server, hiding, reset, 确定, reopening. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void chooseHideRestoreResetConfirmAndReopen() {
        Activity main = Screens.team();
        // The first select layout opens the drawer for transactions.
        tap(main, R.id.fragment_tribe_select_layout1);
        Activity drawer = next(main);
        // Only two groups come from the server; the product group is not there until a brand is
        // chosen.
        assertEquals("[交易方式, 品牌]", groups(drawer).toString());
        // a brand brings its products; 不限 hides them again; the brand once more restores them
        tap(group(drawer, "品牌"), "拉卡拉");
        assertEquals("[交易方式, 品牌, 产品]", groups(drawer).toString());
        assertNotNull(find(group(drawer, "产品"), "拉卡拉电签"));
        // The product group lists only the chosen brand's products.
        assertTrue(find(group(drawer, "产品"), "立刷MPOS") == null);
        tap(group(drawer, "品牌"), "不限");
        assertEquals("[交易方式, 品牌]", groups(drawer).toString());
        tap(group(drawer, "品牌"), "拉卡拉");
        tap(group(drawer, "产品"), "拉卡拉电签");
        assertEquals("[交易方式, 品牌, 产品]", groups(drawer).toString());
        // Reset takes the choice back to the start: the product group goes and the brand's 不限 is
        // selected again.
        tap(drawer, R.id.activity_multiple_selection_reset_tv);
        assertEquals("[交易方式, 品牌]", groups(drawer).toString());
        assertTrue(find(group(drawer, "品牌"), "不限").isSelected());

        tap(group(drawer, "交易方式"), "扫码");
        tap(drawer, R.id.activity_multiple_selection_sure_tv);
        // The drawer is finished by hand, as in the income tests, so the team screen resumes and
        // settles with the choice applied.
        drawer.finish();
        StartApp.settle();
        // the event reloaded the bars with the choice; the choice is stored
        assertEquals(JsonParser.parseString("{\"type\":[\"2\"],\"brand\":[]}"),
                JsonParser.parseString(TestServer.get().lastForm("statistics/transaction_top").get("filter")));
        // The choice is kept in SharedPreferences under transactionSelectStr, so it is no longer
        // the empty default.
        assertFalse("".equals(SPUtils.get(main, "transactionSelectStr", "")));

        // Keeps the form of the last "screen" request from before the drawer reopens.
        Map<String, String> screenCall = TestServer.get().lastForm("screen");
        tap(main, R.id.fragment_tribe_select_layout1);
        Activity again = next(main);
        // assertSame compares identity, so lastForm("screen") must hand back the very map captured
        // before reopening.
        assertSame(screenCall, TestServer.get().lastForm("screen"));
        // The reopened drawer shows the stored 扫码 choice and, with no brand chosen, no product
        // group.
        assertTrue(find(group(again, "交易方式"), "扫码").isSelected());
        assertEquals("[交易方式, 品牌]", groups(again).toString());
    }

    /**
     * Walks only the laid-out children of the list, not the adapter, so a group scrolled out of
     * view would be missing.
     */
    private static List<String> groups(Activity drawer) {
        List<String> names = new ArrayList<>();
        ViewGroup rv = drawer.findViewById(R.id.activity_multiple_selection_rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.item_ms2_tv)).getText().toString());
        }
        return names;
    }

    /**
     * Gives the whole group view, so a search for an option label stays within that group.
     */
    private static View group(Activity drawer, String name) {
        ViewGroup rv = drawer.findViewById(R.id.activity_multiple_selection_rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (name.equals(((TextView) rv.getChildAt(i).findViewById(R.id.item_ms2_tv)).getText().toString())) {
                return rv.getChildAt(i);
            }
        }
        // Fails the test with the group's name when no laid-out child carries that header.
        throw new AssertionError("no group " + name);
    }
}
