package leagueserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import leagueserver.LeagueServer.ApiError;

/** Paths that two areas call (written once, with the fields both read), and the helpers every route uses. */
class Shared {

    static void register(final LeagueServer server) {
        server.route("agreement", call -> {
            JsonObject agreement = byId(server, "agreements", "class_id", call.get("class_id"));
            if (agreement == null) {
                throw new ApiError(130001, "协议不存在");
            }
            return agreement;
        });

        server.route("goodsclass/lists", call -> {
            JsonArray classes = new JsonArray();
            for (JsonElement c : server.state.getAsJsonArray("goods_classes")) {
                String type = c.getAsJsonObject().get("goods_type").getAsString();
                if (call.get("goods_type").equals("0") || call.get("goods_type").equals(type)) {
                    classes.add(c);
                }
            }
            return classes;
        });

        server.route("region/linkage", call -> {
            JsonObject reply = new JsonObject();
            reply.add("group", server.state.get("regions"));
            return reply;
        });

        server.route("helpclass/index", call -> server.state.get("help_classes"));

        server.route("terminal/mylists", call -> {
            JsonArray rows = new JsonArray();
            int stock = 0;
            int active = 0;
            for (JsonElement t : mine(server, "terminals", call.user)) {
                JsonObject terminal = t.getAsJsonObject();
                String sn = terminal.get("sn").getAsString();
                if (!terminal.get("goodsclass_id").getAsString().equals(call.get("goodsclass_id"))) {
                    continue;
                }
                stock += terminal.get("merchant_id").getAsInt() == 0 ? 1 : 0;
                active += terminal.get("status").getAsString().equals("已激活") ? 1 : 0;
                if (sn.contains(call.get("sn")) && (call.get("startsn").isEmpty() || sn.compareTo(call.get("startsn")) >= 0)
                        && (call.get("endsn").isEmpty() || sn.compareTo(call.get("endsn")) <= 0)) {
                    rows.add(terminalRow(server, terminal));
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("group", page(rows, call.get("page"), 10));
            reply.addProperty("page", (call.get("page").isEmpty() ? 1 : Integer.parseInt(call.get("page"))) + 1);
            reply.addProperty("stock_num", stock);
            reply.addProperty("act_num", active);
            return reply;
        });

        server.route("tribe/merchant_lists", call -> {
            String month = thisMonth();
            JsonArray rows = new JsonArray();
            double monthMoney = 0;
            int monthMerchants = 0;
            for (JsonElement m : mine(server, "merchants", call.user)) {
                JsonObject merchant = m.getAsJsonObject();
                double money = sum(server, "merchant_id", merchant.get("id").getAsInt(), month);
                monthMoney += money;
                monthMerchants += merchant.get("create_time").getAsString().startsWith(month) ? 1 : 0;
                String name = merchant.get("merchant_username").getAsString();
                String phone = merchant.get("merchant_phone").getAsString();
                if (!name.contains(call.get("condition")) && !phone.contains(call.get("condition"))) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", merchant.get("id").getAsInt());
                row.addProperty("merchant_username", name);
                row.addProperty("merchant_phone", phone);
                row.add("head_url", merchant.get("head_url"));
                row.addProperty("terminal_num", String.valueOf(terminalsOf(server, merchant.get("id").getAsInt()).size()));
                row.addProperty("transaction", money(money));
                row.add("is_looked", merchant.get("is_looked"));
                rows.add(row);
            }
            int activated = 0;
            for (JsonElement t : mine(server, "terminals", call.user)) {
                activated += t.getAsJsonObject().get("act_time").getAsString().startsWith(month) ? 1 : 0;
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("month_active_terminal", String.valueOf(activated));
            reply.addProperty("month_money", money(monthMoney));
            reply.addProperty("month_merchant", String.valueOf(monthMerchants));
            reply.add("detail", rows);
            return reply;
        });

        server.route("merchant/expand", call -> {
            JsonObject terminal = ownTerminal(server, call);
            if (terminal.get("merchant_id").getAsInt() != 0) {
                throw new ApiError(140002, "该终端已绑定商户");
            }
            terminal.addProperty("merchant_id", merchant(server, call).get("id").getAsInt());
            call.message = "拓展成功";
            return "";
        });

        server.route("merchant/netexpand_choice", call -> {
            JsonObject terminal = ownTerminal(server, call);
            JsonObject netin = byId(server, "netins", "terminal_id", terminal.get("id").getAsString());
            if (netin == null) {
                JsonArray netins = server.state.getAsJsonArray("netins");
                netin = new JsonObject();
                netin.addProperty("id", nextId(netins, "id"));
                netin.add("terminal_id", terminal.get("id"));
                netin.add("user_id", call.user.get("user_id"));
                netin.addProperty("failnet_reason", "");
                netin.add("proposer", new JsonObject());
                netin.add("shop", new JsonObject());
                netin.add("clearing", new JsonObject());
                netins.add(netin);
            }
            JsonObject merchant = call.get("merchant_main_id").isEmpty() ? null
                    : own(server, "merchants", "id", call.get("merchant_main_id"), call.user);
            netin.addProperty("merchant_main_id", merchant == null ? 0 : merchant.get("id").getAsInt());
            netin.addProperty("merchant_username", merchant == null ? call.get("merchant_username")
                    : merchant.get("merchant_username").getAsString());
            netin.addProperty("merchant_phone", merchant == null ? call.get("merchant_phone")
                    : merchant.get("merchant_phone").getAsString());
            netin.addProperty("status", "待提交");
            netin.addProperty("create_time", now());
            return "";
        });

        server.route("merchant/info", call -> {
            JsonObject merchant = own(server, "merchants", "id", call.get("id"), call.user);
            JsonObject reply = new JsonObject();
            reply.add("merchant_username", merchant.get("merchant_username"));
            reply.add("merchant_phone", merchant.get("merchant_phone"));
            return reply;
        });

        server.route("ally_list_v2", call -> {
            String month = thisMonth();
            JsonArray rows = new JsonArray();
            for (JsonObject ally : call.get("is_all").equals("1") ? team(server, call.user) : allies(server, call.user)) {
                String condition = call.get("condition");
                if (!condition.isEmpty() && !(ally.get("mobile").getAsString().contains(condition)
                        || ally.get("alliance_code").getAsString().equalsIgnoreCase(condition)
                        || ally.get("nickname").getAsString().contains(condition)
                        || ally.get("remark").getAsString().contains(condition))) {
                    continue;
                }
                String remark = ally.get("remark").getAsString();
                JsonObject row = new JsonObject();
                row.add("id", ally.get("user_id"));
                row.addProperty("other_nickname", remark.isEmpty() ? ally.get("nickname").getAsString() : remark);
                row.addProperty("remarkname", remark.isEmpty() ? ally.get("nickname").getAsString() : remark);
                row.add("nickname", ally.get("nickname"));
                row.add("phone", ally.get("mobile"));
                row.add("avatar", ally.get("avatar"));
                row.add("alliance_code", ally.get("alliance_code"));
                row.addProperty("ally_num", team(server, ally).size());
                row.addProperty("merchant_num", mine(server, "merchants", ally).size());
                double money = sum(server, "user_id", ally.get("user_id").getAsInt(), month);
                for (JsonObject member : team(server, ally)) {
                    money += sum(server, "user_id", member.get("user_id").getAsInt(), month);
                }
                row.addProperty("month_transaction", money(money));
                row.addProperty("is_new", ally.get("create_time").getAsString().startsWith(month) ? 1 : 0);
                rows.add(row);
            }
            return rows;
        });

        server.route("terminal/unwrap", call -> {
            Accounts.checkPayPwd(call.user, call.get("pay_pwd"));
            JsonObject terminal = ownTerminal(server, call);
            terminal.addProperty("merchant_id", 0);
            terminal.addProperty("status", "未激活");
            JsonObject netin = byId(server, "netins", "terminal_id", terminal.get("id").getAsString());
            if (netin != null) {
                netin.addProperty("status", "已解绑");
            }
            call.message = "解绑成功";
            return "";
        });

        server.route("useraddress/lists", call -> {
            JsonArray rows = new JsonArray();
            for (int isDefault = 1; isDefault >= 0; isDefault--) {
                for (JsonElement a : mine(server, "addresses", call.user)) {
                    JsonObject address = a.getAsJsonObject().deepCopy();
                    if (address.get("is_default").getAsInt() == isDefault) {
                        for (String level : new String[]{"province", "city", "district"}) {
                            address.addProperty(level + "_name", regionName(server, address.get(level).getAsString()));
                        }
                        rows.add(address);
                    }
                }
            }
            return rows;
        });
        LeagueServer.Route saveAddress = call -> {
            for (String field : new String[]{"name", "phone", "address"}) {
                if (call.get(field).trim().isEmpty()) {
                    throw new ApiError(150001, "请填写完整的收货信息");
                }
            }
            if (regionName(server, call.get("district")).isEmpty()) {
                throw new ApiError(150002, "请选择所在地区");
            }
            JsonArray addresses = server.state.getAsJsonArray("addresses");
            JsonObject address = call.get("id").isEmpty() ? new JsonObject()
                    : own(server, "addresses", "id", call.get("id"), call.user);
            boolean isDefault = call.get("is_default").equals("1") || mine(server, "addresses", call.user).size() == 0;
            if (isDefault) {
                for (JsonElement a : mine(server, "addresses", call.user)) {
                    a.getAsJsonObject().addProperty("is_default", 0);
                }
            }
            if (call.get("id").isEmpty()) {
                address.addProperty("id", nextId(addresses, "id"));
                address.add("user_id", call.user.get("user_id"));
                addresses.add(address);
            }
            address.addProperty("name", call.get("name"));
            address.addProperty("phone", call.get("phone"));
            address.addProperty("province", Integer.parseInt(call.get("province")));
            address.addProperty("city", Integer.parseInt(call.get("city")));
            address.addProperty("district", Integer.parseInt(call.get("district")));
            address.addProperty("address", call.get("address"));
            address.addProperty("is_default", isDefault ? 1 : 0);
            call.message = "保存成功";
            return "";
        };
        server.route("useraddress/insert", saveAddress);
        server.route("useraddress/update", saveAddress);
        server.route("useraddress/delete", call -> {
            server.state.getAsJsonArray("addresses").remove(own(server, "addresses", "id", call.get("id"), call.user));
            call.message = "删除成功";
            return "";
        });

        server.route("user/userbank_list", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement c : mine(server, "bank_cards", call.user)) {
                JsonObject card = c.getAsJsonObject();
                JsonObject bank = byId(server, "banks", "id", card.get("bank_id").getAsString());
                JsonObject row = new JsonObject();
                row.add("id", card.get("id"));
                row.add("bank_id", card.get("bank_id"));
                row.add("bank_name", bank.get("bank_name"));
                row.add("card_type", bank.get("card_type"));
                row.add("bank_code", card.get("bank_code"));
                row.add("icon", bank.get("icon"));
                rows.add(row);
            }
            return rows;
        });
    }

    /** A terminal as the terminal lists show it. */
    static JsonObject terminalRow(LeagueServer server, JsonObject terminal) {
        JsonObject goodsClass = byId(server, "goods_classes", "id", terminal.get("goodsclass_id").getAsString());
        int merchant = terminal.get("merchant_id").getAsInt();
        JsonObject row = new JsonObject();
        row.add("id", terminal.get("id"));
        row.add("sn", terminal.get("sn"));
        row.add("goods_name", goodsClass.get("class_name"));
        row.add("class_name", goodsClass.get("class_name"));
        row.addProperty("merchant_number", merchant == 0 ? "" : String.format(Locale.ROOT, "M%08d", merchant));
        row.add("status", terminal.get("status"));
        row.add("is_enjoy", terminal.get("is_enjoy"));
        row.add("body", terminal.get("body"));
        row.addProperty("is_mcnet", goodsClass.get("is_mcnet").getAsString());
        row.add("title", goodsClass.get("class_name"));
        row.add("content", terminal.get("body"));
        return row;
    }

    /** The caller's terminal named by the form's terminal_id; an error if it is unknown or not the caller's. */
    private static JsonObject ownTerminal(LeagueServer server, LeagueServer.Call call) throws ApiError {
        JsonObject terminal = byId(server, "terminals", "id", call.get("terminal_id"));
        if (terminal == null || terminal.get("user_id").getAsInt() != call.user.get("user_id").getAsInt()) {
            throw new ApiError(140001, "终端不存在");
        }
        return terminal;
    }

    /** The row of key with idField id that belongs to the user; an error otherwise. */
    static JsonObject own(LeagueServer server, String key, String idField, String id, JsonObject user) throws ApiError {
        JsonObject row = byId(server, key, idField, id);
        if (row == null || row.get("user_id").getAsInt() != user.get("user_id").getAsInt()) {
            throw new ApiError(140003, "记录不存在");
        }
        return row;
    }

    /** The merchant the form names (merchant_main_id), or a new one of the caller from its name and phone. */
    private static JsonObject merchant(LeagueServer server, LeagueServer.Call call) throws ApiError {
        if (!call.get("merchant_main_id").isEmpty() && !call.get("merchant_main_id").equals("0")) {
            return own(server, "merchants", "id", call.get("merchant_main_id"), call.user);
        }
        if (call.get("merchant_username").trim().isEmpty() || call.get("merchant_phone").trim().isEmpty()) {
            throw new ApiError(140004, "请填写商户姓名和手机号");
        }
        JsonArray merchants = server.state.getAsJsonArray("merchants");
        JsonObject merchant = new JsonObject();
        merchant.addProperty("id", nextId(merchants, "id"));
        merchant.add("user_id", call.user.get("user_id"));
        merchant.addProperty("merchant_username", call.get("merchant_username"));
        merchant.addProperty("merchant_phone", call.get("merchant_phone"));
        merchant.addProperty("head_url", "img/avatar.png");
        merchant.addProperty("is_looked", 0);
        merchant.addProperty("create_time", now());
        merchants.add(merchant);
        return merchant;
    }

    /** The terminals bound to a merchant. */
    static JsonArray terminalsOf(LeagueServer server, int merchantId) {
        JsonArray rows = new JsonArray();
        for (JsonElement t : server.state.getAsJsonArray("terminals")) {
            if (t.getAsJsonObject().get("merchant_id").getAsInt() == merchantId) {
                rows.add(t);
            }
        }
        return rows;
    }

    /** The sum of the transactions whose field (user_id or merchant_id) is id and whose time starts with prefix. */
    static double sum(LeagueServer server, String field, int id, String prefix) {
        double total = 0;
        for (JsonElement x : server.state.getAsJsonArray("transactions")) {
            JsonObject transaction = x.getAsJsonObject();
            if (transaction.get(field).getAsInt() == id && transaction.get("time").getAsString().startsWith(prefix)) {
                total += transaction.get("money").getAsDouble();
            }
        }
        return total;
    }

    /** The users the user brought in. */
    static List<JsonObject> allies(LeagueServer server, JsonObject user) {
        List<JsonObject> allies = new ArrayList<>();
        for (JsonElement u : server.state.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("pid").getAsInt() == user.get("user_id").getAsInt()) {
                allies.add(u.getAsJsonObject());
            }
        }
        return allies;
    }

    /** Everyone below the user: the allies, their allies, and so on. */
    static List<JsonObject> team(LeagueServer server, JsonObject user) {
        List<JsonObject> team = new ArrayList<>();
        for (JsonObject ally : allies(server, user)) {
            team.add(ally);
            team.addAll(team(server, ally));
        }
        return team;
    }

    /** The name of a province, city or county of the region tree, or "". */
    static String regionName(LeagueServer server, String areaId) {
        for (JsonElement p : server.state.getAsJsonArray("regions")) {
            String name = regionName(p.getAsJsonObject(), areaId);
            if (name != null) {
                return name;
            }
        }
        return "";
    }

    private static String regionName(JsonObject area, String areaId) {
        if (area.get("areaId").getAsString().equals(areaId)) {
            return area.get("areaName").getAsString();
        }
        JsonArray children = area.has("cities") ? area.getAsJsonArray("cities") : area.getAsJsonArray("counties");
        for (JsonElement child : children == null ? new JsonArray() : children) {
            String name = regionName(child.getAsJsonObject(), areaId);
            if (name != null) {
                return name;
            }
        }
        return null;
    }

    /** This month as the state's dates start: "yyyy-MM". */
    static String thisMonth() {
        return YearMonth.now().toString();
    }

    /** Now as the state's times read: "yyyy-MM-dd HH:mm:ss". */
    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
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
