package leagueserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

/** Paths that two areas call (written once, with the fields both read), and the helpers every route uses. */
class Shared {

    static void register(final LeagueServer server) {
    }

    /** The rows of the state array key that belong to the user (field user_id). */
    static JsonArray mine(LeagueServer server, String key, JsonObject user) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : server.state.getAsJsonArray(key)) {
            if (row.getAsJsonObject().get("user_id").getAsInt() == user.get("user_id").getAsInt()) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The row of the state array key whose field idField is id, or null. */
    static JsonObject byId(LeagueServer server, String key, String idField, String id) {
        for (JsonElement row : server.state.getAsJsonArray(key)) {
            if (row.getAsJsonObject().get(idField).getAsString().equals(id)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** One more than the largest idField of rows. */
    static int nextId(JsonArray rows, String idField) {
        int id = 0;
        for (JsonElement row : rows) {
            id = Math.max(id, row.getAsJsonObject().get(idField).getAsInt());
        }
        return id + 1;
    }

    /** Page page (from 1; "" is 1) of rows, size rows a page; empty past the end. */
    static JsonArray page(JsonArray rows, String page, int size) {
        int from = ((page.isEmpty() ? 1 : Integer.parseInt(page)) - 1) * size;
        JsonArray slice = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(rows.size(), from + size); i++) {
            slice.add(rows.get(i));
        }
        return slice;
    }

    /** An amount as the app shows it: "1234.50". */
    static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }
}
