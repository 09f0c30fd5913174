package leagueserver;

import com.daldanix.zhongtuoleague.TestServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The stand-in's state (package-private in LeagueServer), for tests that set it up or check a write. */
public class StateForTests {

    public static JsonObject of(LeagueServer server) {
        return server.state;
    }

    /** The rows of the state array key (for writes no screen shows). */
    public static JsonArray rows(String key) {
        return of(TestServer.get()).getAsJsonArray(key);
    }

    /** The row of the state array key whose field is value, or null. */
    public static JsonObject row(String key, String field, Object value) {
        for (JsonElement row : rows(key)) {
            if (row.getAsJsonObject().get(field).getAsString().equals(String.valueOf(value))) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }
}
