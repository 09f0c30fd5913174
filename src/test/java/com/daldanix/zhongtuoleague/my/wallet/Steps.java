package com.daldanix.zhongtuoleague.my.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.StartApp;
import com.daldanix.zhongtuoleague.TestServer;
import com.daldanix.zhongtuoleague.main.bottom.BottomBar;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** What a user does on the wallet screens: open them, read them, type and tap. */
final class Steps {

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

    private Steps() {
    }

    /** Signed in as mobile: start → main → 我的 → 钱包. */
    static Activity wallet(String mobile) {
        TestServer.signedIn(mobile);
        Activity main = StartApp.launch();
        ((BottomBar) main.findViewById(R.id.bottomBar)).getItem(3).performClick();
        StartApp.settle();
        return tap(main, R.id.fragment_my_wallet_layout);
    }

    /** Taps the view and opens the screen it starts. */
    static Activity tap(Activity on, int id) {
        on.findViewById(id).performClick();
        StartApp.settle();
        return next(on);
    }

    /** The screen that from started last, opened with its intent. */
    @SuppressWarnings("unchecked")
    static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            CONTROLLERS.put(controller.get(), controller);
            StartApp.settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Back on screen (after the one above it closed): it resumes. */
    static void resume(Activity screen) {
        CONTROLLERS.get(screen).pause().resume();
        StartApp.settle();
    }

    static void type(Activity on, int id, String text) {
        ((EditText) on.findViewById(id)).setText(text);
        StartApp.settle();
    }

    /** Lets the screen's timers (toasts, delayed closing) run out. */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        StartApp.settle();
    }

    /** Taps the view showing text under root (or the row around it that takes the tap). */
    static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        StartApp.settle();
    }

    static String text(Activity on, int id) {
        return ((TextView) on.findViewById(id)).getText().toString();
    }

    /** The texts shown on the screen (visible views). */
    static List<String> shown(Activity on) {
        return texts(on.getWindow().getDecorView());
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the screen's error dialog. */
    static String error() {
        return ((TextView) dialog().findViewById(R.id.dialog_toast_message)).getText().toString();
    }

    /** Taps the keys of a six-box keypad in the dialog. */
    static void keys(Dialog pad, String digits, int... keyIds) {
        for (char c : digits.toCharArray()) {
            pad.findViewById(keyIds[c - '0']).performClick();
        }
        StartApp.settle();
    }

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

    private static View find(View view, String text) {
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
}
