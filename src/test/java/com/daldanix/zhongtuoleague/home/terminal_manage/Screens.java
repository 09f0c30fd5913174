package com.daldanix.zhongtuoleague.home.terminal_manage;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.StartApp;
import com.daldanix.zhongtuoleague.TestServer;
import com.daldanix.zhongtuoleague.Ui;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import static org.robolectric.Shadows.shadowOf;

/** What the terminal and material tests share: the way in from 首页, strict taps, texts joined with "|", the pay pads. */
public class Screens {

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
        return Ui.open(screen, intent);
    }

    /** The user back on the caller after the screen it started finished: its result handed over, the caller resumed. */
    public static void back(Activity finished, Activity caller) {
        shadowOf(caller).receiveResult(new Intent(caller, finished.getClass()),
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        Ui.controller(caller).pause().resume();
        StartApp.settle();
    }

    public static void click(View view) {
        if (!view.performClick()) {
            throw new AssertionError("nothing answers a tap on " + view);
        }
        StartApp.settle();
    }

    /** The texts a view shows, joined with "|". */
    public static String texts(View view) {
        return joined(Ui.texts(view));
    }

    /** The texts of the dialog shown last (toasts, message dialogs). */
    public static String dialogText() {
        return joined(Ui.dialogTexts());
    }

    private static String joined(List<String> texts) {
        return texts.stream().map(text -> text + "|").collect(Collectors.joining());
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
}
