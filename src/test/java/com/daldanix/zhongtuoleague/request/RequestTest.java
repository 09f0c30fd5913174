/*
 * Tests the request layer from the caller's side. Each test issues one Request call with a Result
 * callback, waits with TestServer.await until an answer or a broadcast shows up, then checks what
 * arrived. Result keeps the success data or the error code and message, and answered turns true
 * after either. The cases cover the data handed over on success, a server error code, an unknown
 * token that brings a logout broadcast instead of a callback, and the sign field of the form.
 */
package com.daldanix.zhongtuoleague.request;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;

import com.daldanix.zhongtuoleague.TestServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The request layer against the stand-in server: envelope, error codes, forced logout, sign. */
@RunWith(RobolectricTestRunner.class)
public class RequestTest {

    /** What reached the callback. */
    static class Result extends MStringCallback {
        /**
         * Stays null until onSuccess runs, which is half of what answered checks.
         */
        String data;
        /**
         * Boxed so that null can mean that onError never ran.
         */
        Integer errorCode;
        String errorMessage;

        @Override
        public void onSuccess(String response, int totalPages, int id, String msg) {
            // Only the response string is kept; the page count, id and message are ignored.
            data = response;
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        /**
         * This is the condition the tests pass to TestServer.await.
         */
        boolean answered() {
            return data != null || errorCode != null;
        }
    }

    @Before
    public void setUp() {
        // Makes the server available before any request goes out.
        TestServer.get();
    }

    @Test
    public void initHandsTheServersDataToOnSuccess() throws Exception {
        Result result = new Result();
        Request.init(result);
        TestServer.await(result::answered);
        JSONObject data = new JSONObject(result.data);
        // Shows the data field of the envelope is handed over as is, with the server's app name
        // inside.
        assertEquals(TestServer.get().appName(), data.getString("app_name"));
        assertNull(result.errorCode);
    }

    @Test
    public void aNonZeroCodeReachesOnErrorWithTheServersMessage() {
        Result result = new Result();
        Request.login("13800138000", "wrong", result);
        TestServer.await(result::answered);
        // The wrong password makes the server answer with code 110001, and the code and the
        // server's message both arrive in onError.
        assertEquals(Integer.valueOf(110001), result.errorCode);
        assertEquals("账号或密码错误", result.errorMessage);
    }

    @Test
    public void anUnknownTokenSendsTheCancelBroadcastInsteadOfACallback() {
        // A token the server never issued makes the next request fail as a lost login.
        GlobalCache.writeToken("not-issued");
        final List<String> messages = new ArrayList<>();
        Context context = RuntimeEnvironment.getApplication();
        // The receiver listens for the CANCEL action. RECEIVER_NOT_EXPORTED keeps it to broadcasts
        // from inside the app.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                messages.add(intent.getStringExtra("message"));
            }
        }, new IntentFilter("com.daldanix.zhongtuoleague.CANCEL"), Context.RECEIVER_NOT_EXPORTED);
        Result result = new Result();
        Request.user_personal_details(result);
        // The test waits for the broadcast, not for the callback, since no callback comes here.
        TestServer.await(() -> !messages.isEmpty());
        assertEquals("登录已失效，请重新登录", messages.get(0));
        // The broadcast replaces the callback: neither onSuccess nor onError ran.
        assertEquals(false, result.answered());
    }

    @Test
    public void theSignIsTheDigestOfTheParamsInReverseKeyOrderAndTheKey() {
        Result login = new Result();
        // A correct login, so the form recorded under "login" holds the sign the test checks.
        Request.login("13800138000", "123456", login);
        TestServer.await(login::answered);
        // md5("phone=13800138000&password=123456&key=YOUR_ORGANIZATION_KEY"), worked out by hand
        assertEquals("75a54eb9170cee8d6e7c373ba4350cca", TestServer.get().lastForm("login").get("sign"));

        Result init = new Result();
        // init sends no params, so its sign covers only the key.
        Request.init(init);
        TestServer.await(init::answered);
        // md5("key=YOUR_ORGANIZATION_KEY"): no params
        assertEquals("6af6dc9d42de5d79ba768a0eaffef278", TestServer.get().lastForm("init").get("sign"));
    }
}
