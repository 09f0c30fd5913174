/*
 * Turns responses from the OkHttp-utils callback into calls to two abstract methods, onSuccess and
 * onError. parseNetworkResponse runs off the main thread: it reads the body, checks the HTTP
 * status and then the JSON "code", and posts the matching callback to the main-thread handler.
 * Network failures arrive through onError(Call, ...) and become negative codes with a toast.
 * parseNetworkResponse returns null on every path, so onResponse is left empty. An optional
 * progress dialog is shown in onBefore and dismissed in onAfter.
 */
package com.daldanix.zhongtuoleague.request;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenrizo.bus.TokenInvalidateEvent;
import com.fenrizo.ui.MToast;
import com.fenrizo.ui.dialog.MDialogMaker;
import com.daldanix.zhongtuoleague.request.util.LogUtil;
import com.zhy.http.okhttp.callback.Callback;
import com.daldanix.zhongtuoleague.main.MyApplication;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base string callback. It unwraps the JSON envelope on the network thread and hands results to
 * onSuccess or onError through the main-thread handler.
 */
public abstract class MStringCallback extends Callback<String> {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private static String TAG = "framework";

    /**
     * result and errorMsg are written during parsing and read again by the catch block, so a
     * failure reports whatever was stored before it; on a fresh instance that is 0 and null.
     */
    private int result;
    private String errorMsg;
    /**
     * Taken from MyApplication when the instance is built, and used to send the cancel broadcast.
     */
    private Context context = MyApplication.getContext();

    private boolean isNeedLoading = false;
    private Context loadingContext;

    /**
     * The loading dialog needs a window, which the application context does not have, so it is
     * shown on the given activity.
     */
    public MStringCallback(Context activity, boolean isNeedLoading) {
        this.loadingContext = activity;
        this.isNeedLoading = isNeedLoading;
    }

    public MStringCallback() {

    }

    /**
     * Accepting every status lets non-2xx responses reach parseNetworkResponse, where the status
     * is checked.
     */
    @Override
    public boolean validateReponse(Response response, int id) {
        return true;
    }

    @Override
    public void onBefore(okhttp3.Request request, int id) {
        super.onBefore(request, id);
        if (isNeedLoading)
            MDialogMaker.showProgressDialog(loadingContext, "");
    }

    @Override
    public void onAfter(int id) {
        // dismissProgressDialog is called even when isNeedLoading is false and nothing was shown.
        MDialogMaker.dismissProgressDialog();
    }


    @Override
    public String parseNetworkResponse(Response response, final int id) {
        String resultBody = null;
        try {
            resultBody = response.body().string();

            LogUtil.d(TAG, "\n\nRESPONSE_BODY:\n\n");
            LogUtil.d(TAG, resultBody);
            LogUtil.d(TAG, response.code() + "");
            LogUtil.d(TAG, "==============\n\n");

            final int code = response.code();
            // Any status other than exactly 200 is an error whose message is the status number as
            // text; for example, 500 leads to onError(500, "500"). A 401 also posts
            // TokenInvalidateEvent on EventBus first.
            if (code != 200) {
                if (code==401) {
                    EventBus.getDefault().post(new TokenInvalidateEvent(TokenInvalidateEvent.MessageType.INVALIDATE, "framework"));
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onError(code, "" + code);
                    }
                });

                return null;
            }
            // A body that is not JSON throws here and goes to the catch block below.
            final JSONObject jb = new JSONObject(resultBody);
            if (jb.has("code")) {
                result = jb.getInt("code");
                if (result == 0) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // page stays 0 when "p" is absent and message stays null when
                            // "message" is absent. A missing "data" field makes the call fail with
                            // onError(1234, "json exception").
                            int page = 0;
                            try {
                                if (jb.has("p")) {
                                    page = jb.getInt("p");
                                }
                                String message = null;
                                if (jb.has("message")) {
                                    message = jb.getString("message");
                                }
                                onSuccess(jb.getString("data"), page, id, message);
                            } catch (JSONException e) {
                                onError(1234, "json exception");
                                e.printStackTrace();
                            }
                        }
                    });
                } else if (result == 100007 || result == 110051|| result==100011) {
                    // 这些错误码不回调onError，而是广播给界面统一处理
                    errorMsg = jb.getString("message");
                    String message = errorMsg;
                    Intent loginOrLogout = new Intent();
                    loginOrLogout.setAction("com.daldanix.zhongtuoleague.CANCEL");
                    loginOrLogout.putExtra("message", message);
                    // The broadcast carries only the server message, not the numeric code, and
                    // neither onSuccess nor onError runs for these codes.
                    context.sendBroadcast(loginOrLogout);

                } else {
                    // Stored before posting, so if "message" is missing the catch block reports
                    // result with the errorMsg left from earlier.
                    errorMsg = jb.getString("message");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                onError(result, jb.getString("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            } else {
                // Valid JSON with no "code" field becomes onError(5678, "server error").
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onError(5678, "server error");
                    }
                });
            }
        } catch (final Exception e) {
            e.printStackTrace();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Reports the stored fields, not the exception. For example, a non-JSON body
                    // on a fresh instance gives onError(0, null).
                    onError(result, errorMsg);
                }
            });
            return null;
        }
        return null;
    }


    @Override
    public void onResponse(String response, int id) {
    }

    @Override
    public void onError(Call call, final Exception e, int id) {
        try {
            Log.w(TAG, "ERROR:" + e.toString() + "\n\n");
            Log.w(TAG, "\n\n==============\n\n");
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // Timeouts map to -998, while connection failures and unknown hosts map to -999. Any other
        // exception maps to -1000 with its own message. Each case shows a toast through the global
        // context before calling onError.
        if (e instanceof SocketTimeoutException) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MToast.showToast(GlobalCache.getContext(), "网络连接不佳", 2000);
                    onError(-998, "网络连接不佳。");
                }
            });
        } else if (e instanceof ConnectException) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MToast.showToast(GlobalCache.getContext(), "网络连接不佳", 2000);
                    onError(-999, "网络连接不佳");
                }
            });
        }else if (e instanceof UnknownHostException) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MToast.showToast(GlobalCache.getContext(), "网络连接不佳", 2000);
                    onError(-999, "网络连接不佳");
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MToast.showToast(GlobalCache.getContext(), e.getMessage(), 2000);
                    onError(-1000, e.getMessage());
                }
            });
        }


    }

    /**
     * totalPages receives the response's "p" field, or 0 when it is absent; msg is its "message",
     * or null.
     */
    public abstract void onSuccess(String response, int totalPages, int id, String msg);

    /**
     * errorCode is the HTTP status, the server's JSON code, or one of the local values 1234, 5678,
     * -998, -999 or -1000.
     */
    public abstract void onError(int errorCode, String errorMessage);

}
