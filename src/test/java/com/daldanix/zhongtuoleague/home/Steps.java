package com.daldanix.zhongtuoleague.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.daldanix.zhongtuoleague.StartApp;
import com.daldanix.zhongtuoleague.TestServer;
import com.daldanix.zhongtuoleague.Ui;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import leagueserver.LeagueServer;

import static com.daldanix.zhongtuoleague.Ui.dialogTexts;
import static com.daldanix.zhongtuoleague.Ui.open;
import static com.daldanix.zhongtuoleague.Ui.started;
import static com.daldanix.zhongtuoleague.Ui.tap;
import static com.daldanix.zhongtuoleague.Ui.texts;
import static org.robolectric.Shadows.shadowOf;

/** Steps the home-area tests share: the start, pickers and photos, a list's rows, what a screen shows. */
final class Steps {

    private Steps() {
    }

    /** Signs the user in and runs the start; returns the main screen with the home tab shown. */
    static Activity main(String mobile) {
        TestServer.signedIn(mobile);
        return StartApp.launch();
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

    static String photoFile() {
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

    /** Row i of a list, laid out. */
    static View row(View root, int listId, int i) {
        return Ui.row(root.findViewById(listId), i);
    }

    /** The texts of the rows of a list, one string per row. */
    static List<String> rows(View root, int listId) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < Ui.count(root.findViewById(listId)); i++) {
            rows.add(String.join(" ", texts(row(root, listId, i))));
        }
        return rows;
    }

    /** The texts of the dialog shown last, joined with " " ("" if none is showing). */
    static String dialog() {
        return String.join(" ", dialogTexts());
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

    /** The address the screen's web view loaded last. */
    static String url(Activity screen) {
        return shadowOf(find(screen.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }
}
