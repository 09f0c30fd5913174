package com.daldanix.zhongtuoleague.tribe;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.StartApp;
import com.daldanix.zhongtuoleague.TestServer;
import com.daldanix.zhongtuoleague.main.bottom.BottomBar;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the tribe tests share: the way in (signed in → main → 团队), taps on texts, the screen a tap starts. */
class Screens {

    /** Signed in as the demo user, the main screen on its 团队 tab. */
    static Activity team() {
        TestServer.signedIn("13800138000");
        Activity main = StartApp.launch();
        ((BottomBar) main.findViewById(R.id.bottomBar)).getItem(1).performClick();
        StartApp.settle();
        return main;
    }

    /** Follows the screen that from started last (with the intent the code built). */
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

    /** Taps the first shown view with this text (or the nearest parent that takes taps), then lets answers come. */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no " + text + " shown", view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        StartApp.settle();
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        StartApp.settle();
    }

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

    /** The texts shown (visible views) under view, in order. */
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

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** In the open filter drawer: taps the options in turn, then 确定; the drawer closes as the user sees it. */
    static void filter(Activity drawer, String... options) {
        for (String option : options) {
            tap(drawer.findViewById(R.id.activity_multiple_selection_rv), option);
        }
        tap(drawer, R.id.activity_multiple_selection_sure_tv);
        drawer.finish();
        StartApp.settle();
    }
}
