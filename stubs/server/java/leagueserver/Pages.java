package leagueserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The start and the main screen: app settings, tab names, the message dot, push switches. */
class Pages {

    static void register(final LeagueServer server) {
        server.route("init", call -> server.state.get("init"));
        server.route("getdynamicname", call -> server.state.get("dynamicname"));

        server.route("message", call -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("type", unread(server, call.user) ? "1" : "2");
            return reply;
        });

        server.route("circuit/list", call -> {
            JsonObject reply = new JsonObject();
            reply.add("record", call.user.get("record"));
            reply.add("income", call.user.get("income"));
            return reply;
        });
        server.route("circuit/offon", call -> {
            call.user.addProperty("record", call.get("record"));
            call.user.addProperty("income", call.get("income"));
            return "";
        });
    }

    /** Whether a message of the user's is still unread. */
    static boolean unread(LeagueServer server, JsonObject user) {
        for (JsonElement m : server.state.getAsJsonArray("messages")) {
            JsonObject message = m.getAsJsonObject();
            if (message.get("user_id").getAsInt() == user.get("user_id").getAsInt()
                    && message.get("is_read").getAsInt() == 0) {
                return true;
            }
        }
        return false;
    }
}
