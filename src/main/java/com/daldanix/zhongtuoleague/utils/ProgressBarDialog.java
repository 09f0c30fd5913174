package com.daldanix.zhongtuoleague.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.daldanix.zhongtuoleague.R;

/**
 * Download progress: a bar with the percentage and a cancel button reported to the listener.
 * setDMax and setDProgress may be called from a worker thread.
 */
public class ProgressBarDialog extends Dialog {

    private final ProgressBar progressBar;
    private final TextView percentTv;
    private ProgressBarListener progressBarListener;

    public interface ProgressBarListener {
        void OnProgressCancelClick(View view, int id);
    }

    public ProgressBarDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_progress_bar);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        progressBar = (ProgressBar) findViewById(R.id.dialog_progress_bar_pb);
        percentTv = (TextView) findViewById(R.id.dialog_progress_bar_tv);
        findViewById(R.id.dialog_progress_bar_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (progressBarListener != null) {
                    progressBarListener.OnProgressCancelClick(view, R.id.dialog_progress_bar_cancel_tv);
                }
            }
        });
    }

    public void setProgressBarListener(ProgressBarListener progressBarListener) {
        this.progressBarListener = progressBarListener;
    }

    /** The total size; ProgressBar itself may be updated off the main thread. */
    public void setDMax(int max) {
        progressBar.setMax(max);
    }

    public void setDProgress(int progress) {
        progressBar.setProgress(progress);
        final int max = progressBar.getMax();
        final int percent = max > 0 ? (int) (progress * 100L / max) : 0;
        // the text view belongs to the main thread
        percentTv.post(new Runnable() {
            @Override
            public void run() {
                percentTv.setText(percent + "%");
            }
        });
    }
}
