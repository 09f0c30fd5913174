package com.daldanix.zhongtuoleague;

import android.os.Looper;

import com.daldanix.zhongtuoleague.request.GlobalCache;

import java.util.function.BooleanSupplier;

import leagueserver.LeagueServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server once per class loader, points the app at it, and waits for answers. */
public class TestServer {

    private static LeagueServer server;

    public static synchronized LeagueServer get() {
        if (server == null) {
            try {
                server = new LeagueServer();
                System.setProperty("league.server.url", server.start());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** The server with its seed state again (tests that write start from it), the user signed in; returns the token. */
    public static String signedIn(String mobile) {
        get().reset();
        String token = server.signIn(mobile);
        GlobalCache.writeToken(token);
        return token;
    }

    /** Runs the main looper until done holds (the server's answer has been handled), or fails after 10 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
