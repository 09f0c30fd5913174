/*
 * Builds a two-button confirmation dialog whose title and button labels travel in the fragment's
 * argument Bundle: newInstance stores them under the keys "title", "yes" and "no", and
 * onCreateDialog reads them back into an AlertDialog. Button clicks are passed to an optional
 * OnConfirmListener given through setOnConfirmListener. With no listener set, a click triggers no
 * callback.
 */
package com.fenrizo.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * dialog
 */
@SuppressWarnings("SpellCheckingInspection")
public class ConfirmDialog extends DialogFragment {

    /**
     * Kept only in this field and not in the arguments, so a fragment that the system recreates
     * starts with no listener.
     */
    private OnConfirmListener onConfirmListener;


    public interface OnConfirmListener {
        void onYes();

        void onNo();
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @SuppressWarnings("Convert2Lambda")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments must return a non-null Bundle, so the dialog has to come from newInstance;
        // a missing key gives a null title or label.
        Bundle bundle = getArguments();
        String yes = bundle.getString("yes");
        String no = bundle.getString("no");
        String title = bundle.getString("title");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(title);
        // The negative button maps to onNo and the positive button to onYes. The listener is read
        // at click time, so a listener set after the dialog is shown is still used.
        builder.setNegativeButton(no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onConfirmListener != null) {
                    onConfirmListener.onNo();
                }
            }
        }).setPositiveButton(yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onConfirmListener != null) {
                    onConfirmListener.onYes();
                }
            }
        });
        return builder.create();
    }

    public static ConfirmDialog newInstance(String title, String yes, String no) {
        Bundle args = new Bundle();
        args.putString("yes", yes);
        args.putString("no", no);
        args.putString("title", title);
        ConfirmDialog fragment = new ConfirmDialog();
        fragment.setArguments(args);
        return fragment;
    }
}
