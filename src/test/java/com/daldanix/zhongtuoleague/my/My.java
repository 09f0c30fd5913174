package com.daldanix.zhongtuoleague.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.StartApp;
import com.daldanix.zhongtuoleague.Ui;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Steps of the my-tab tests: open screens as their callers do (laid out on a tall screen), read what is shown. */
final class My {
    static final String PHONE = "13800138000";

    /** The real start signed in as the demo user, then a tap on the 我的 tab. */
    static Activity mainOnMyTab() {
        return Ui.mainOnTab(PHONE, 3);
    }

    static <T extends Activity> T open(Class<T> type, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return open(type, intent);
    }

    /** The screen the previous one started, opened with the intent it was started with. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = Ui.started(from);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T screen = Ui.open(type, intent);
        shown(screen.getWindow().getDecorView());
        return screen;
    }

    /** The user comes back to the screen (it resumes). */
    static void back(Activity screen) {
        ActivityController<? extends Activity> controller = Ui.controller(screen);
        if (controller != null) {
            controller.pause().stop().restart().start().resume();
        } else {
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        }
        StartApp.settle();
    }

    /** Taps the row (the nearest clickable view) showing text. */
    static void tapText(View root, String text) {
        shown(root);
        Ui.tap(root, text);
    }

    static void tapText(Activity screen, String text) {
        tapText(screen.getWindow().getDecorView(), text);
    }

    /** The row of a list (a child of the list view) that shows text. */
    static View row(View list, String text) {
        shown(list);
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Ui.texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + ": " + Ui.texts(list));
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

    /** The texts of the dialog in front, even if it has closed (a refusal, a toast). */
    static List<String> dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return Ui.texts(dialog.getWindow().getDecorView());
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
        return Ui.texts(root);
    }
}
