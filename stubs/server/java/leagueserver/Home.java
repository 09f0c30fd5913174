package leagueserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import leagueserver.LeagueServer.ApiError;

/** The home tab, business school, help centre, invite posters, merchant expansion and net-in. */
class Home {

    /** Articles a page in the business school lists. */
    static final int COLLEGE_PAGE = 4;

    static void register(final LeagueServer server) {
        server.route("collegeclass/class_list", call -> server.state.get("college_classes"));

        server.route("college/college_list", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement c : server.state.getAsJsonArray("colleges")) {
                if (c.getAsJsonObject().get("college_class_id").getAsString().equals(call.get("college_class_id"))) {
                    rows.add(c);
                }
            }
            JsonObject reply = new JsonObject();
            int page = call.get("page").isEmpty() ? 1 : Integer.parseInt(call.get("page"));
            reply.add("group", Shared.page(rows, call.get("page"), COLLEGE_PAGE));
            reply.addProperty("page", page + 1);
            return reply;
        });

        server.route("college/college_info", call -> {
            JsonObject article = Shared.byId(server, "colleges", "id", call.get("id"));
            if (article == null) {
                throw new ApiError(10002, "文章不存在");
            }
            article.addProperty("views", article.get("views").getAsInt() + 1);
            return "";
        });

        server.route("help/index", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement h : server.state.getAsJsonArray("helps")) {
                if (h.getAsJsonObject().get("help_class_id").getAsString().equals(call.get("help_class_id"))) {
                    rows.add(entry(h.getAsJsonObject()));
                }
            }
            return rows;
        });

        server.route("help/info", call -> {
            JsonObject help = help(server, call.get("help_id"));
            JsonObject info = new JsonObject();
            info.add("title", help.get("title"));
            info.add("content", help.get("content"));
            JsonArray related = new JsonArray();
            for (JsonElement h : server.state.getAsJsonArray("helps")) {
                JsonObject other = h.getAsJsonObject();
                if (other.get("help_class_id").equals(help.get("help_class_id")) && other != help) {
                    related.add(entry(other));
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("info", info);
            reply.add("list", related);
            return reply;
        });

        server.route("help/solve", call -> {
            JsonObject help = help(server, call.get("help_id"));
            String key = "1".equals(call.get("status")) ? "useful" : "useless";
            help.addProperty(key, help.get(key).getAsInt() + 1);
            call.message = "感谢您的反馈";
            return "";
        });

        server.route("expand_url", call -> server.state.get("posters"));

        server.route("operate/linkage", call -> server.state.get("operates"));

        server.route("merchant/sendsmscode", call -> {
            server.sendSms(call.get("userphone"), call.get("type"));
            call.message = "验证码已发送";
            return "";
        });

        server.route("merchant/imgupload", call -> {
            if (call.files.isEmpty()) {
                throw new ApiError(10003, "请选择图片");
            }
            String path = null;
            for (Map.Entry<String, byte[]> file : call.files.entrySet()) {
                path = server.keepUpload(file.getValue());
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("path", path);
            reply.addProperty("show_path", path);
            return reply;
        });

        server.route("merchant/netexpand_proposer", call -> {
            JsonObject netin = netin(server, call);
            server.useSms(call.get("userphone"), "6", call.get("code"));
            JsonObject proposer = new JsonObject();
            for (String key : new String[]{"username", "idcard", "userphone", "img_frontidcard", "img_reverseidcard",
                    "img_handidcard"}) {
                proposer.addProperty(key, call.get(key));
            }
            netin.add("proposer", proposer);
            return "";
        });

        server.route("merchant/netexpand_merchant", call -> {
            JsonObject shop = new JsonObject();
            for (String key : new String[]{"merchant_name", "merchant_province", "merchant_city", "merchant_district",
                    "merchant_address", "operate_big", "operate_small", "img_license"}) {
                shop.addProperty(key, call.get(key));
            }
            netin(server, call).add("shop", shop);
            return "";
        });

        server.route("merchant/netexpand_clearing", call -> {
            JsonObject clearing = new JsonObject();
            for (String key : new String[]{"account_name", "bank_card", "bank_opening", "img_frontbankcard",
                    "img_reversebankcard"}) {
                clearing.addProperty(key, call.get(key));
            }
            netin(server, call).add("clearing", clearing);
            return "";
        });

        server.route("merchant/netexpand_confirm", call -> {
            JsonObject netin = netin(server, call);
            JsonObject merchant = Shared.byId(server, "merchants", "id", netin.get("merchant_main_id").getAsString());
            if (merchant == null) {
                JsonArray merchants = server.state.getAsJsonArray("merchants");
                JsonObject shop = netin.getAsJsonObject("shop");
                String name = netin.get("merchant_username").getAsString();
                if (name.isEmpty() && shop.has("merchant_name")) {
                    name = shop.get("merchant_name").getAsString();
                }
                merchant = new JsonObject();
                merchant.addProperty("id", Shared.nextId(merchants, "id"));
                merchant.add("user_id", call.user.get("user_id"));
                merchant.addProperty("merchant_username", name);
                merchant.add("merchant_phone", netin.get("merchant_phone"));
                merchant.addProperty("head_url", "");
                merchant.addProperty("is_looked", 0);
                merchant.addProperty("create_time", Shared.now());
                merchants.add(merchant);
                netin.add("merchant_main_id", merchant.get("id"));
            }
            JsonObject terminal = Shared.byId(server, "terminals", "id", call.get("terminal_id"));
            terminal.add("merchant_id", merchant.get("id"));
            terminal.addProperty("status", "审核中");
            netin.addProperty("status", "审核中");
            netin.addProperty("failnet_reason", "");
            call.message = "提交成功，请等待审核";
            return "";
        });
    }

    /** A help entry as the lists show it. */
    private static JsonObject entry(JsonObject help) {
        JsonObject row = new JsonObject();
        row.add("help_id", help.get("help_id"));
        row.add("title", help.get("title"));
        return row;
    }

    private static JsonObject help(LeagueServer server, String id) throws ApiError {
        JsonObject help = Shared.byId(server, "helps", "help_id", id);
        if (help == null) {
            throw new ApiError(10002, "帮助不存在");
        }
        return help;
    }

    /** The caller's latest net-in record of the form's terminal_id (merchant/netexpand_choice opens it). */
    private static JsonObject netin(LeagueServer server, LeagueServer.Call call) throws ApiError {
        JsonObject found = null;
        for (JsonElement n : Shared.mine(server, "netins", call.user)) {
            if (n.getAsJsonObject().get("terminal_id").getAsString().equals(call.get("terminal_id"))) {
                found = n.getAsJsonObject();
            }
        }
        if (found == null) {
            throw new ApiError(10004, "该终端没有入网申请");
        }
        return found;
    }
}
