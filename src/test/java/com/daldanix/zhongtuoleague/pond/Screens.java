package com.daldanix.zhongtuoleague.pond;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.pond.inside.incom_detail.IncomDetailActivity;

import java.time.Duration;
import java.time.LocalDate;

import static com.daldanix.zhongtuoleague.Ui.find;
import static com.daldanix.zhongtuoleague.Ui.mainOnTab;
import static com.daldanix.zhongtuoleague.Ui.next;
import static com.daldanix.zhongtuoleague.Ui.tap;
import static org.robolectric.Shadows.shadowOf;

/** The ways into the income tab and what a test reads off its screens (its lists, sums, extras). */
final class Screens {

    /** Rule 1's income of this month in the seed (all of it on the 1st). */
    static final double MONTH = 322.08;

    private Screens() {
    }

    /** Signed in, from the start: main screen → 收益. Returns the main screen. */
    static Activity pondTab() {
        return mainOnTab("13800138000", 2);
    }

    /** The root view of the shown rule page of the income tab. */
    static View page(Activity main) {
        ViewPager pager = main.findViewById(R.id.fragment_pond_vp);
        return ((PondAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** Income detail of rule 1, opened from the income tab's 收益明细. */
    static IncomDetailActivity incomeDetail() {
        Activity main = pondTab();
        page(main).findViewById(R.id.item_pond_nside_head_detail_tv).performClick();
        return next(main);
    }

    /** The item view of list that shows text, scrolled into view. */
    static View item(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && find(holder.itemView, text) != null) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the item of list that shows text. */
    static void tapItem(RecyclerView list, String text) {
        tap(item(list, text));
    }

    /** The extras a screen was started with. */
    static Bundle extras(Activity screen) {
        return screen.getIntent().getExtras();
    }

    /** Today's day of month (the seed's sums that involve yesterday depend on it). */
    static int today() {
        return LocalDate.now().getDayOfMonth();
    }

    static String money(double amount) {
        return String.format(java.util.Locale.ROOT, "%.2f", amount);
    }
}
