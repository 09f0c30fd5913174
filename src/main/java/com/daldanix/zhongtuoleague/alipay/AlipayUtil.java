/*
 * Wraps the Alipay SDK's blocking PayTask in a worker thread and hands the outcome back to the
 * main thread through OnPayListener. Each payV2 call starts its own new thread. When a call
 * finishes, the listener gets exactly one of onPaySuccess or onPayFail.
 */
package com.daldanix.zhongtuoleague.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Runs an Alipay order (orderInfo signed by the server) off the main thread and reports the
 * outcome on the main thread; only resultStatus "9000" counts as paid.
 */
public class AlipayUtil {

    private final Activity activity;
    private final OnPayListener onPayListener;
    /**
     * Bound to the main looper, so the posted callback runs on the UI thread even though the
     * worker thread posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface OnPayListener {
        void onPaySuccess();

        void onPayFail();
    }

    public AlipayUtil(Activity activity, OnPayListener onPayListener) {
        this.activity = activity;
        this.onPayListener = onPayListener;
    }

    public void payV2(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                // Blocks the worker thread until the Alipay flow ends; the second argument is the
                // SDK's show-loading flag.
                Map<String, String> result = payTask.payV2(orderInfo, true);
                // A null result map is treated like any status other than "9000", so it ends in
                // onPayFail instead of throwing.
                final boolean paid = result != null && "9000".equals(result.get("resultStatus"));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no listener the outcome is dropped silently.
                        if (onPayListener == null) {
                            return;
                        }
                        if (paid) {
                            onPayListener.onPaySuccess();
                        } else {
                            onPayListener.onPayFail();
                        }
                    }
                });
            }
        }).start();
    }
}
