package com.daldanix.zhongtuoleague;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.main.bottom.BottomBar;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the user does on a screen: open it, follow to the next one, type, tap, read texts and dialogs. */
public class Ui {

    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    /** Signed in as mobile, the real start, then a tap on the main screen's bottom tab; returns the main screen. */
    public static Activity mainOnTab(String mobile, int index) {
        TestServer.signedIn(mobile);
        Activity main = StartApp.launch();
        tab(main, index);
        return main;
    }

    /** Taps the bottom tab of the main screen. */
    public static void tab(Activity main, int index) {
        ((BottomBar) main.findViewById(R.id.bottomBar)).getItem(index).performClick();
        StartApp.settle();
    }

    /** Starts a screen as the system does and waits for the answers of its requests. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        StartApp.settle();
        return controller.get();
    }

    /** Starts the screen of intent as the system does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The intent of the screen from started last (a real start, not yet followed). */
    public static Intent started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen", next);
        return next;
    }

    /** Opens the screen that from started last, with the intent the code built; from stays as it is. */
    public static <T extends Activity> T next(Activity from) {
        return open(started(from));
    }

    /** Opens the screen that from started last; from goes to the background (or away, if it finished). */
    public static Activity follow(Activity from) {
        Intent next = started(from);
        ActivityController<? extends Activity> controller = controllers.remove(from);
        if (controller != null && from.isFinishing()) {
            controller.pause().stop().destroy();
        } else if (controller != null) {
            controllers.put(from, controller.pause());
        }
        return open(next);
    }

    /** The controller of a screen opened here (to pause and resume it as the user leaves and comes back). */
    public static ActivityController<? extends Activity> controller(Activity activity) {
        return controllers.get(activity);
    }

    /** Lets the screens' timers (toasts of 2 s, delayed polls) run, then waits for the answers. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        StartApp.settle();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    public static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        StartApp.settle();
    }

    /** Taps the first shown view with this text under root (or the nearest parent that takes taps). */
    public static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no " + text + " in " + texts(root), view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** Taps the view showing text in the latest dialog. */
    public static void tapInDialog(String text) {
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** The texts of the latest dialog, if it is showing (none if none). */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? new ArrayList<>() : texts(dialog.getWindow().getDecorView());
    }

    /** The texts of the latest dialog, if it is showing, joined with "|" ("" if none). */
    public static String dialog() {
        return String.join("|", dialogTexts());
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static List<String> texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    /** The texts shown (visible views) under view, in order. */
    public static List<String> texts(View view) {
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

    /** The first shown TextView under view whose text is text, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Row position of a list, laid out on a tall screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The stand-in's raw answer to a call of path with this token (what any screen would get). */
    public static String post(String path, String token) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(String.format(
                System.getProperty("league.server.url"), path)).openConnection();
        http.setRequestMethod("POST");
        http.setRequestProperty("Token", token);
        try (InputStream in = http.getInputStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return all.hasNext() ? all.next() : "";
        }
    }
}
