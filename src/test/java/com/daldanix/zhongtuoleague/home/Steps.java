package com.daldanix.zhongtuoleague.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.StartApp;
import com.daldanix.zhongtuoleague.TestServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.ArrayList;
import java.util.List;

import leagueserver.LeagueServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps the home-area tests share: the start, following a screen the app starts, what a screen shows. */
final class Steps {

    private Steps() {
    }

    /** Signs the user in and runs the start; returns the main screen with the home tab shown. */
    static Activity main(String mobile) {
        TestServer.signedIn(mobile);
        return StartApp.launch();
    }

    /** The intent the screen started last (a real start, not yet followed). */
    static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    /** Opens the screen that from started last, with the intent it passed, and lets it load. */
    static Activity next(Activity from) {
        return open(started(from));
    }

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            StartApp.settle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens a picker the caller started for a result, lets pick run on it, and hands its result back. */
    static void pick(Activity caller, java.util.function.Consumer<Activity> pick) {
        Intent request = started(caller);
        Activity picker = open(request);
        pick.accept(picker);
        StartApp.settle();
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        StartApp.settle();
    }

    /** Taps a photo slot, hands back a photo as the picker returns it, and waits for its upload. */
    static void photo(Activity screen, int slot) {
        // the picker ignores a second open within 800 ms (as a double tap)
        try {
            Thread.sleep(Math.max(0, lastPhoto + 900 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        lastPhoto = System.currentTimeMillis();
        tap(screen.findViewById(slot));
        Intent picker = started(screen);
        LocalMedia media = new LocalMedia();
        media.setPath(photoFile());
        media.setCompressPath(photoFile());
        Map<String, String> before = TestServer.get().lastForm("merchant/imgupload");
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        TestServer.await(() -> TestServer.get().lastForm("merchant/imgupload") != before);
        StartApp.settle();
    }

    private static long lastPhoto;

    private static String photoFile() {
        try {
            File file = new File(System.getProperty("java.io.tmpdir"), "home-photo.jpg");
            if (!file.isFile()) {
                Files.copy(LeagueServer.class.getResourceAsStream("img/avatar.png"), file.toPath());
            }
            return file.getPath();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        StartApp.settle();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Row i of a list, laid out. */
    static View row(View root, int listId, int i) {
        RecyclerView list = root.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        assertNotNull("no row " + i, holder);
        return holder.itemView;
    }

    /** The texts of the rows of a list, one string per row. */
    static List<String> rows(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(String.join(" ", texts(row(root, listId, i))));
        }
        return rows;
    }

    /** The texts a view shows, in order. */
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

    /** The texts of the dialog shown last ("" if none is showing). */
    static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : String.join(" ", texts(dialog.getWindow().getDecorView()));
    }

    /** The first view of type under view, or null. */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view under view showing text, or null. */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The address the screen's web view loaded last. */
    static String url(Activity screen) {
        return shadowOf(find(screen.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    /** The rows of a state array of the server (for writes no screen shows). */
    static JsonArray state(String key) {
        try {
            Field state = LeagueServer.class.getDeclaredField("state");
            state.setAccessible(true);
            return ((JsonObject) state.get(TestServer.get())).getAsJsonArray(key);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
