package leagueserver;

import com.google.gson.JsonArray;

/** Test access to a row list of the stand-in's state, for a write that no screen of the app makes. */
public class PondState {

    public static JsonArray rows(LeagueServer server, String key) {
        return server.state.getAsJsonArray(key);
    }
}
