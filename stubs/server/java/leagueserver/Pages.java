package leagueserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The start and the main screen: app settings, tab names, the message dot, push switches. */
class Pages {

    static void register(final LeagueServer server) {
        server.route("init", call -> server.state.get("init"));
        server.route("getdynamicname", call -> server.state.get("dynamicname"));

        server.route("index", call -> {
            JsonArray modules = server.state.getAsJsonArray("index").deepCopy();
            for (JsonElement m : modules) {
                JsonObject value = m.getAsJsonObject().getAsJsonObject("value");
                if (value != null) {
                    value.addProperty("team_num", String.valueOf(team(server, call.user)));
                    value.addProperty("month_money", Shared.money(Shared.sum(server, "user_id",
                            call.user.get("user_id").getAsInt(), Shared.thisMonth())));
                    value.addProperty("month_activation_num", String.valueOf(monthActivations(server, call.user)));
                }
            }
            return modules;
        });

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

    /** How many users the user brought in. */
    static int team(LeagueServer server, JsonObject user) {
        int count = 0;
        for (JsonElement u : server.state.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("pid").getAsInt() == user.get("user_id").getAsInt()) {
                count++;
            }
        }
        return count;
    }

    /** How many of the user's terminals were activated this month. */
    static int monthActivations(LeagueServer server, JsonObject user) {
        int count = 0;
        for (JsonElement t : Shared.mine(server, "terminals", user)) {
            if (t.getAsJsonObject().get("act_time").getAsString().startsWith(Shared.thisMonth())) {
                count++;
            }
        }
        return count;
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
