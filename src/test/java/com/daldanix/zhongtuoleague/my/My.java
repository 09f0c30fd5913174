package com.daldanix.zhongtuoleague.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.StartApp;
import com.daldanix.zhongtuoleague.TestServer;
import com.daldanix.zhongtuoleague.main.bottom.BottomBar;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the my-tab tests: open screens as their callers do, tap, type, read what is shown. */
final class My {
    static final String PHONE = "13800138000";
    private static final Map<Activity, ActivityController<? extends Activity>> SCREENS = new HashMap<>();

    /** The real start signed in as the demo user, then a tap on the 我的 tab. */
    static Activity mainOnMyTab() {
        TestServer.signedIn(PHONE);
        Activity main = StartApp.launch();
        tab(main, 3);
        return main;
    }

    static void tab(Activity main, int index) {
        ((BottomBar) main.findViewById(R.id.bottomBar)).getItem(index).performClick();
        StartApp.settle();
    }

    static <T extends Activity> T open(Class<T> type, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return open(type, intent);
    }

    /** The screen the previous one started, opened with the intent it was started with. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller;
        controller = Robolectric.buildActivity(type, intent).setup();
        shown(controller.get().getWindow().getDecorView());
        SCREENS.put(controller.get(), controller);
        StartApp.settle();
        return controller.get();
    }

    /** The user comes back to the screen (it resumes). */
    static void back(Activity screen) {
        ActivityController<? extends Activity> controller = SCREENS.get(screen);
        if (controller != null) {
            controller.pause().stop().restart().start().resume();
        } else {
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        }
        StartApp.settle();
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        StartApp.settle();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lets the screens' timers (toasts of 2 s, delayed polls) run. */
    static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        StartApp.settle();
    }

    /** Taps the row (the nearest clickable view) showing text. */
    static void tapText(View root, String text) {
        shown(root);
        View view = find(root, text);
        assertNotNull("not shown: " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        StartApp.settle();
    }

    static void tapText(Activity screen, String text) {
        tapText(screen.getWindow().getDecorView(), text);
    }

    /** The row of a list (a child of the list view) that shows text. */
    static View row(View list, String text) {
        shown(list);
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    private static final String[] KEYS = {"zero", "one", "two", "three", "four", "five", "sex", "seven", "eight", "nine"};

    /** Types digits on a screen's own keypad (keys named prefix + "zero" … "nine"). */
    static void pin(Activity screen, String prefix, String digits) {
        for (char digit : digits.toCharArray()) {
            try {
                screen.findViewById(R.id.class.getField(prefix + KEYS[digit - '0']).getInt(null)).performClick();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        StartApp.settle();
    }

    /** Taps text in the dialog in front. */
    static void tapDialog(String text) {
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** The texts of the dialog in front (a refusal, a toast). */
    static List<String> dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return texts(dialog.getWindow().getDecorView());
    }

    static List<String> texts(Activity screen) {
        return shown(screen.getWindow().getDecorView());
    }

    /** What a tall screen shows under root (a layout pass binds the rows of its lists). */
    static List<String> shown(View root) {
        View top = root.getRootView();
        top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 1080, 8000);
        return texts(root);
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view == null || view.getVisibility() != View.VISIBLE) {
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

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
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
}
