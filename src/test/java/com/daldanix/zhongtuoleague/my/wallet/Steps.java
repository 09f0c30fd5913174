package com.daldanix.zhongtuoleague.my.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.StartApp;
import com.daldanix.zhongtuoleague.Ui;

import org.robolectric.shadows.ShadowDialog;

/** What a user does on the wallet screens: the way in, taps that open a screen, the keypads and error dialogs. */
final class Steps {

    private Steps() {
    }

    /** Signed in as mobile: start → main → 我的 → 钱包. */
    static Activity wallet(String mobile) {
        return tap(Ui.mainOnTab(mobile, 3), R.id.fragment_my_wallet_layout);
    }

    /** Taps the view and opens the screen it starts. */
    static Activity tap(Activity on, int id) {
        Ui.tap(on, id);
        return Ui.next(on);
    }

    /** Back on screen (after the one above it closed): it resumes. */
    static void resume(Activity screen) {
        Ui.controller(screen).pause().resume();
        StartApp.settle();
    }

    /** Types text and lets the answers to it come. */
    static void type(Activity on, int id, String text) {
        Ui.type(on, id, text);
        StartApp.settle();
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
}
