// Stand-in for okhttputils 2.6 (com.zhy.http.okhttp), not served by the registry: the callback that
// RequestCall.execute drives. validateReponse and parseNetworkResponse run on okhttp's thread;
// onBefore runs on the caller's thread; onResponse, onError and onAfter run on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /** Whether the response counts as a success; by default only 2xx does. */
    public boolean validateReponse(Response response, int id) {
        return response.isSuccessful();
    }

    /** Reads the response on okhttp's thread; its result goes to onResponse. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
