package com.daldanix.zhongtuoleague.home.terminal_manage;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.StartApp;
import com.daldanix.zhongtuoleague.TestServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.WeakHashMap;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import leagueserver.LeagueServer;

import static org.robolectric.Shadows.shadowOf;

/** What the terminal and material tests share: the way in from 首页, taps, rows, texts, the pay pads, the state. */
public class Screens {

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();

    private static final String[] KEYS = {"zero", "one", "two", "three", "four", "five", "sex", "seven", "eight", "nine"};

    /** The demo user signed in, the app started, the 首页 grid cell tapped (layout2 = 物料采购, layout3 = 终端管理). */
    public static <T extends Activity> T fromHome(int cell, Class<T> screen) {
        TestServer.signedIn("13800138000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return again(cell, screen);
    }

    /** The app started again (the server keeps its state) and the grid cell tapped. */
    public static <T extends Activity> T again(int cell, Class<T> screen) {
        Activity main = StartApp.launch();
        return tap(main.findViewById(cell), screen);
    }

    /** Taps the view and follows to the screen it starts. */
    public static <T extends Activity> T tap(View view, Class<T> screen) {
        click(view);
        return follow(screen);
    }

    /** The last started screen of that class, built as Android would, with its answers shown. */
    public static <T extends Activity> T follow(Class<T> screen) {
        StartApp.settle();
        Intent intent = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                intent = next;
            }
        }
        if (intent == null) {
            throw new AssertionError(screen.getSimpleName() + " was not started");
        }
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        StartApp.settle();
        return controller.get();
    }

    /** The user back on the caller after the screen it started finished: its result handed over, the caller resumed. */
    public static void back(Activity finished, Activity caller) {
        shadowOf(caller).receiveResult(new Intent(caller, finished.getClass()),
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        CONTROLLERS.get(caller).pause().resume();
        StartApp.settle();
    }

    /** Lets time pass (the 2 s toasts), then waits for the answers. */
    public static void later(int seconds) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(seconds));
        StartApp.settle();
    }

    public static void click(View view) {
        if (!view.performClick()) {
            throw new AssertionError("nothing answers a tap on " + view);
        }
        StartApp.settle();
    }

    /** The rows a recycler view shows (laid out on a tall screen). */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The texts a view shows, joined with "|". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The texts of the dialog shown last (toasts, message dialogs). */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** Types the pin on the pay pad the screen shows (prefix: the pad's id prefix before "_keyboard_"). */
    public static void typePin(FragmentActivity screen, String prefix, String pin) {
        Dialog pad = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                pad = ((DialogFragment) f).getDialog();
            }
        }
        if (pad == null) {
            throw new AssertionError("no pay pad shown");
        }
        for (char digit : pin.toCharArray()) {
            click(pad.findViewById(id(prefix + "_keyboard_" + KEYS[digit - '0'])));
        }
    }

    public static int id(String name) {
        try {
            return R.id.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The row of the server's state array key whose field is value. */
    public static JsonObject state(String key, String field, Object value) {
        try {
            Field f = LeagueServer.class.getDeclaredField("state");
            f.setAccessible(true);
            for (JsonElement row : ((JsonObject) f.get(TestServer.get())).getAsJsonArray(key)) {
                if (row.getAsJsonObject().get(field).getAsString().equals(String.valueOf(value))) {
                    return row.getAsJsonObject();
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
