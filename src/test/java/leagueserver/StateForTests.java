package leagueserver;

import com.google.gson.JsonObject;

/** The stand-in's state (package-private in LeagueServer), for tests that set it up or check a write. */
public class StateForTests {

    public static JsonObject of(LeagueServer server) {
        return server.state;
    }
}
