/*
 * DialogFragment that shows a platform AlertDialog with a title and one positive button.
 * newInstance puts both strings into the arguments Bundle, and onCreateDialog reads them back, so
 * the dialog must be built through newInstance: a plain constructor leaves getArguments null.
 * Pressing the button calls the OnConfirmListener if one is set. The listener is held only in a
 * field and is not stored in the arguments.
 */
package com.fenrizo.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public class AlertDialog extends DialogFragment {
    private OnConfirmListener onConfirmListener;

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defers to the base class; the visible content is the dialog built in onCreateDialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String yes = args.getString("yes");
        String title = args.getString("title");

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity()).setTitle(title);


        builder.setPositiveButton(yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The guard lets the dialog work without a listener; the platform button still
                // dismisses the dialog on a click.
                if (onConfirmListener != null) {
                    onConfirmListener.onYes();
                }
            }
        });
        return builder.create();

    }

    public static AlertDialog newInstance(String title, String yes) {
        Bundle bundle = new Bundle();
        bundle.putString("yes", yes);
        bundle.putString("title", title);

        AlertDialog alertDialog = new AlertDialog();
        alertDialog.setArguments(bundle);
        return alertDialog;
    }

    public interface OnConfirmListener {
        void onYes();
    }
}
