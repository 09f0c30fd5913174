/*
 * Covers the 盟友 tab of the team screen: the ally list with its month header and search, the month
 * totals page with its drawer, one ally's detail with the dial and SMS hand-offs, setting a
 * remark, the ally's recommended allies and the turnover by month and day. allies opens the team
 * screen on that tab, and detailOfLi opens the detail of one seeded ally from the list. search is
 * package-visible and MerchantTest uses it too; it sets a field's text, fires the send action on
 * it and settles. Drawer choices go through tribe.Screens.filter, and each test reads the screen
 * it came from after the drawer closes.
 */
package com.daldanix.zhongtuoleague.tribe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.YearMonth;
import java.util.List;

import static com.daldanix.zhongtuoleague.Ui.next;
import static com.daldanix.zhongtuoleague.Ui.tap;
import static com.daldanix.zhongtuoleague.Ui.text;
import static com.daldanix.zhongtuoleague.Ui.texts;
import static com.daldanix.zhongtuoleague.tribe.Screens.filter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 团队 → 盟友: the list, month totals, an ally's detail, remark, recommended allies and turnover. */
@RunWith(RobolectricTestRunner.class)
public class AllyTest {

    private static Activity allies() {
        Activity main = Screens.team();
        // Selects the tab by its label within the sliding tab layout.
        tap(main.findViewById(R.id.fragment_tribe_slidingTabLayout), "盟友");
        return main;
    }

    /**
     * Taps the list row that shows the ally's name and returns the detail screen it starts.
     */
    private static Activity detailOfLi(Activity main) {
        tap(main.findViewById(R.id.fragment_ally_rv), "盟友小李");
        return next(main);
    }

    static void search(Activity screen, int field, String text) {
        EditText et = screen.findViewById(field);
        et.setText(text);
        // The search runs through onEditorAction with IME_ACTION_SEND, the same path the
        // keyboard's send key takes, and not through a text change.
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Settling lets the server answer and the reloaded list show before the caller reads it.
        StartApp.settle();
    }

    @Test
    public void alliesHeaderListAndSearch() {
        Activity main = allies();
        List<String> shown = texts(main.findViewById(R.id.fragment_ally_rv));
        // the team this month: 盟友小李's 2000 and one activation
        assertTrue(shown.toString(), shown.contains("2000.00") && shown.contains("1"));
        assertTrue(shown.contains("盟友小李") && shown.contains("盟友小王"));
        // With 小王 searched, only the matching ally is left in the list.
        search(main, R.id.fragment_ally_et, "小王");
        shown = texts(main.findViewById(R.id.fragment_ally_rv));
        assertTrue(shown.contains("盟友小王"));
        assertFalse(shown.contains("盟友小李"));
    }

    @Test
    public void allyMonthTotalsPerAllyNarrowedByTheDrawer() {
        Activity main = allies();
        // The first header block opens the month totals page.
        tap(main, R.id.item_ally_head_layout1);
        Activity totals = next(main);
        // The page's total matches the team's monthly 2000.00 shown in the list header.
        assertEquals("2000.00", text(totals, R.id.activity_month_total_ally_price_tv));
        assertTrue(texts(totals.findViewById(R.id.activity_month_total_ally_rv)).contains("交易额2000.00元，交易笔数1笔"));
        tap(totals, R.id.activity_month_total_ally_screen_layout);
        // After 扫码 is chosen, the total and the ally's row both fall to zero, since the ally's
        // 2000.00 came through another method.
        filter(next(totals), "扫码");
        assertEquals("0.00", text(totals, R.id.activity_month_total_ally_price_tv));
        assertTrue(texts(totals.findViewById(R.id.activity_month_total_ally_rv)).contains("交易额0.00元，交易笔数0笔"));
    }

    @Test
    public void allyDetailDialsAndTexts() {
        Activity detail = detailOfLi(allies());
        // The detail masks the middle four digits of the phone number.
        assertEquals("139****9000", text(detail, R.id.activity_ally_detail_phone_tv));
        assertEquals("2000.00", text(detail, R.id.activity_ally_detail_month_money_tv));
        assertEquals("1/1", text(detail, R.id.activity_ally_detail_inventory_activation_tv));
        assertEquals("未设置备注", text(detail, R.id.activity_ally_detail_other_nickname_tv));
        // The phone row first asks for confirmation, and the dial intent starts only after 确定.
        tap(detail, R.id.activity_ally_detail_phone_layout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.getWindow().getDecorView(), "确定");
        // getNextStartedActivity takes the started intent off the queue, so the SMS check below
        // reads a fresh one.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The intent carries the full number, not the masked one.
        assertEquals("tel:13900139000", dial.getDataString());
        tap(detail, R.id.activity_ally_detail_sms_layout);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The SMS row works the same way, with an smsto: URI.
        assertEquals("smsto:13900139000", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void remarkShowsInTheListAndTheDetail() {
        Activity main = allies();
        Activity detail = detailOfLi(main);
        // Opens the remark screen from the ally's detail.
        tap(detail, R.id.activity_ally_detail_remarks_layout);
        Activity remark = next(detail);
        ((EditText) remark.findViewById(R.id.activity_ally_remark_name_et)).setText("老李");
        // Saving has to update both the list row on the main screen and, after reopening, the
        // detail.
        tap(remark, R.id.activity_ally_remark_save_tv);
        // The list already shows the remark, without the test going back or reloading.
        assertTrue(texts(main.findViewById(R.id.fragment_ally_rv)).contains("老李"));
        // The row is found by the new remark, so the ally's name is no longer shown there.
        tap(main.findViewById(R.id.fragment_ally_rv), "老李");
        assertEquals("老李", text(next(main), R.id.activity_ally_detail_other_nickname_tv));
    }

    @Test
    public void recommendedAlliesOfTheAllyWithSearch() {
        Activity detail = detailOfLi(allies());
        // Opens the ally's recommended allies.
        tap(detail, R.id.activity_ally_detail_person_layout);
        Activity recommended = next(detail);
        List<String> rows = texts(recommended.findViewById(R.id.activity_recommend_ally_rv));
        // Recommended allies show a masked name and a team line with count and month total.
        assertTrue(rows.toString(), rows.contains("小****") && rows.contains("T队0人/当月总额0.00元"));
        // The search field is reached through the search layout, which is tapped first.
        tap(recommended, R.id.activity_recommend_ally_search_layout);
        search(recommended, R.id.activity_recommend_ally_et, "小王");
        // No recommended ally matches 小王, so the empty view is shown. isShown also needs every
        // ancestor to be visible.
        assertTrue(recommended.findViewById(R.id.activity_recommend_ally_emptyView).isShown());
    }

    @Test
    public void allyTurnoverByMonthAndDayAndADrawerChoiceMatchingNothingGivesAnEmptyList() {
        Activity detail = detailOfLi(allies());
        tap(detail, R.id.activity_ally_detail_price_layout);
        Activity turnover = next(detail);
        // The turnover total agrees with the detail's month money.
        assertEquals("2000.00", text(turnover, R.id.activity_month_turnover_ally_price_tv));
        List<String> days = texts(turnover.findViewById(R.id.activity_month_turnover_ally_rv));
        // The day rows are labelled in ISO form, so the first of this month appears as
        // YearMonth.atDay(1).toString() gives it.
        assertTrue(days.toString(), days.contains(YearMonth.now().atDay(1).toString()) && days.contains("2000.00"));
        // 盟友小李's branch took no 扫码 payment this month
        tap(turnover, R.id.activity_month_turnover_ally_screen_layout);
        filter(next(turnover), "扫码");
        assertEquals("0.00", text(turnover, R.id.activity_month_turnover_ally_price_tv));
        // A choice that matches nothing leaves the day list with no texts at all.
        assertTrue(texts(turnover.findViewById(R.id.activity_month_turnover_ally_rv)).isEmpty());
    }
}
