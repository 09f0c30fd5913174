package com.daldanix.zhongtuoleague.pond;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.StartApp;
import com.daldanix.zhongtuoleague.TestServer;
import com.daldanix.zhongtuoleague.main.bottom.BottomBar;
import com.daldanix.zhongtuoleague.pond.inside.incom_detail.IncomDetailActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The ways into the income tab and what a test reads off its screens. */
final class Screens {

    /** Rule 1's income of this month in the seed (all of it on the 1st). */
    static final double MONTH = 322.08;

    private Screens() {
    }

    /** Signed in, from the start: main screen → 收益. Returns the main screen. */
    static Activity pondTab() {
        TestServer.signedIn("13800138000");
        Activity main = StartApp.launch();
        ((BottomBar) main.findViewById(R.id.bottomBar)).getItem(2).performClick();
        StartApp.settle();
        return main;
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

    /** Opens the screen that from started last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T screen = Robolectric.buildActivity(type, intent).setup().get();
            StartApp.settle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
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

    static void tap(View view) {
        view.performClick();
        StartApp.settle();
    }

    /** The shown TextView whose text is text, or null. */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown texts under view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static List<String> texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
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
