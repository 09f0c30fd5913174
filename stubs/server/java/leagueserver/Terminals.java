package leagueserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import leagueserver.LeagueServer.ApiError;

/**
 * Terminal management and material purchase: allocation, change, records, goods, orders and payment.
 * State of its own: transfer_logs {id, user_id (from), to_user_id, goodsclass_id, sns[], create_time},
 * change_reasons {id, reason} (the last one is typed by the user), change_logs {id, user_id, terminal_id,
 * before_sn, after_sn, reason_id, reason, status, fail_reason, create_time}, record_looks {user_id, seen[]}
 * (the operation records the user has seen, as "type-id").
 */
class Terminals {

    private static final int PAGE_SIZE = 10;

    static void register(final LeagueServer server) {
        server.route("recordhaslooked/checknew", call -> {
            JsonArray seen = looks(server, call.user).getAsJsonArray("seen");
            int fresh = 0;
            for (JsonObject record : records(server, call.user, "")) {
                if (!seen.contains(new JsonPrimitive(key(record)))) {
                    fresh = 1;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("is_looked", fresh);
            return data;
        });

        server.route("operationLog/lists", call -> {
            List<JsonObject> rows = records(server, call.user, call.get("type"));
            JsonArray seen = looks(server, call.user).getAsJsonArray("seen");
            JsonArray all = new JsonArray();
            for (JsonObject row : rows) {
                all.add(row);
                if (!seen.contains(new JsonPrimitive(key(row)))) {
                    seen.add(key(row));
                }
            }
            return paged(Shared.page(all, call.get("page"), PAGE_SIZE), "group", call.get("page"));
        });

        server.route("transferlog/terminallists", call -> {
            JsonObject log = Shared.byId(server, "transfer_logs", "id", call.get("translog_id"));
            if (log == null || (uid(log, "user_id") != uid(call.user, "user_id")
                    && uid(log, "to_user_id") != uid(call.user, "user_id"))) {
                throw new ApiError(130001, "划拨记录不存在");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement sn : log.getAsJsonArray("sns")) {
                JsonObject row = new JsonObject();
                row.add("sn", sn);
                rows.add(row);
            }
            return paged(Shared.page(rows, call.get("page"), PAGE_SIZE), "group", call.get("page"));
        });

        server.route("terminal/transfer", call -> {
            Accounts.checkPayPwd(call.user, call.get("pay_word"));
            JsonObject ally = Accounts.find(server, "user_id", call.get("tranuser_id"));
            if (ally == null || !Shared.team(server, call.user).contains(ally)) {
                throw new ApiError(130002, "请选择要划拨的盟友");
            }
            List<JsonObject> terminals = new ArrayList<>();
            for (String id : call.get("terminal_id").split(",")) {
                JsonObject terminal = Shared.byId(server, "terminals", "id", id.trim());
                if (terminal == null || uid(terminal, "user_id") != uid(call.user, "user_id")) {
                    throw new ApiError(130003, "终端不存在或不属于您");
                }
                if ("更换中".equals(terminal.get("status").getAsString())) {
                    throw new ApiError(130004, "终端" + terminal.get("sn").getAsString() + "更换中，不能划拨");
                }
                terminals.add(terminal);
            }
            JsonArray logs = server.state.getAsJsonArray("transfer_logs");
            JsonObject log = new JsonObject();
            log.addProperty("id", Shared.nextId(logs, "id"));
            log.addProperty("user_id", uid(call.user, "user_id"));
            log.addProperty("to_user_id", uid(ally, "user_id"));
            log.addProperty("goodsclass_id", uid(terminals.get(0), "goodsclass_id"));
            JsonArray sns = new JsonArray();
            for (JsonObject terminal : terminals) {
                terminal.addProperty("user_id", uid(ally, "user_id"));
                sns.add(terminal.get("sn"));
            }
            log.add("sns", sns);
            log.addProperty("create_time", Shared.now());
            logs.add(log);
            call.message = "划拨成功";
            return "";
        });

        server.route("changereason/lists", call -> server.state.getAsJsonArray("change_reasons"));

        server.route("replacelog/insert", call -> {
            Accounts.checkPayPwd(call.user, call.get("pay_pwd"));
            JsonObject terminal = Shared.byId(server, "terminals", "id", call.get("terminal_id"));
            if (terminal == null || uid(terminal, "user_id") != uid(call.user, "user_id")) {
                throw new ApiError(130003, "终端不存在或不属于您");
            }
            if ("更换中".equals(terminal.get("status").getAsString())) {
                throw new ApiError(130005, "当前终端处于更换中状态，暂不能进行终端换机操作");
            }
            JsonObject reason = Shared.byId(server, "change_reasons", "id", call.get("reason_id"));
            if (reason == null) {
                throw new ApiError(130006, "请选择终端更换原因");
            }
            JsonArray reasons = server.state.getAsJsonArray("change_reasons");
            boolean typed = reason == reasons.get(reasons.size() - 1).getAsJsonObject();
            if (typed && call.get("detail_reason").trim().isEmpty()) {
                throw new ApiError(130007, "请填写终端更换原因");
            }
            JsonArray logs = server.state.getAsJsonArray("change_logs");
            JsonObject log = new JsonObject();
            log.addProperty("id", Shared.nextId(logs, "id"));
            log.addProperty("user_id", uid(call.user, "user_id"));
            log.addProperty("terminal_id", uid(terminal, "id"));
            log.addProperty("before_sn", terminal.get("sn").getAsString());
            log.addProperty("after_sn", "");
            log.addProperty("reason_id", uid(reason, "id"));
            log.addProperty("reason", typed ? call.get("detail_reason") : reason.get("reason").getAsString());
            log.addProperty("status", "更换中");
            log.addProperty("fail_reason", "");
            log.addProperty("create_time", Shared.now());
            logs.add(log);
            terminal.addProperty("status", "更换中");
            call.message = "换机申请已提交";
            return "";
        });

        server.route("goods/lists", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement g : server.state.getAsJsonArray("goods")) {
                JsonObject goods = g.getAsJsonObject();
                if (goods.get("goods_class_id").getAsString().equals(call.get("goods_class_id"))) {
                    JsonObject row = new JsonObject();
                    row.add("goods_id", goods.get("goods_id"));
                    row.add("cover_img", goods.get("cover_img"));
                    rows.add(row);
                }
            }
            return paged(Shared.page(rows, call.get("page"), PAGE_SIZE), "data", call.get("page"));
        });

        server.route("goods/info", call -> goods(server, call.get("goods_id")));

        server.route("goodsorder/create_order", call -> {
            JsonObject goods = goods(server, call.get("goods_id"));
            JsonObject address = Shared.byId(server, "addresses", "id", call.get("user_address_id"));
            if (address == null || uid(address, "user_id") != uid(call.user, "user_id")) {
                throw new ApiError(130010, "请添加收货地址!");
            }
            int num = count(call.get("buy_num"));
            if (num < 1) {
                throw new ApiError(130011, "购买数量不能为0");
            }
            if (num > goods.get("stock").getAsInt()) {
                throw new ApiError(130012, "当前商品库存不足!");
            }
            JsonArray orders = server.state.getAsJsonArray("orders");
            int id = Shared.nextId(orders, "order_id");
            JsonObject order = new JsonObject();
            order.addProperty("order_id", id);
            order.addProperty("order_num", "ZT" + LocalDate.now().getYear() + String.format("%08d", id));
            order.addProperty("user_id", uid(call.user, "user_id"));
            order.addProperty("goods_id", uid(goods, "goods_id"));
            order.addProperty("buy_num", num);
            order.addProperty("price", Shared.money(total(goods, num)));
            order.addProperty("paytype_id", 0);
            order.addProperty("paid", 0);
            order.addProperty("send_out", 0);
            order.addProperty("address_id", uid(address, "id"));
            order.addProperty("remarks", call.get("remarks"));
            order.addProperty("create_time", Shared.now());
            order.addProperty("pay_time", "");
            order.addProperty("send_time", "");
            order.addProperty("courier_name", "");
            order.addProperty("courier_number", "");
            order.add("terminal_sns", new JsonArray());
            orders.add(order);
            JsonObject data = new JsonObject();
            data.add("order_id", order.get("order_id"));
            data.add("order_num", order.get("order_num"));
            data.add("price", order.get("price"));
            return data;
        });

        server.route("goodsorder/pay_list", call -> {
            JsonObject goods = goods(server, call.get("goods_id"));
            int num = count(call.get("buy_num"));
            double price = total(goods, num);
            double balance = call.user.get("balance").getAsDouble();
            int coupons = vouchers(server, call.user, goods).size();
            int needed = goods.get("goods_coupon").getAsInt() * num;
            boolean exchange = goods.get("is_exchange").getAsInt() == 1 && needed > 0;
            List<JsonObject> methods = new ArrayList<>();
            methods.add(method(1, "支付宝", "img/pay_alipay.png", true, "", "", ""));
            methods.add(method(2, "余额支付", "img/pay_balance.png", balance >= price,
                    call.user.get("balance").getAsString(), "", ""));
            methods.add(method(3, "兑换券", "img/pay_coupon.png", exchange && coupons >= needed,
                    "", String.valueOf(coupons), String.valueOf(needed)));
            // usable methods first: the app picks a method by its place in this list
            methods.sort(Comparator.comparingInt(m -> m.get("status").getAsInt()));
            JsonArray data = new JsonArray();
            methods.forEach(data::add);
            return data;
        });

        server.route("goodsorder/confirm_order", call -> {
            JsonObject order = Shared.byId(server, "orders", "order_id", call.get("order_id"));
            if (order == null || uid(order, "user_id") != uid(call.user, "user_id")) {
                throw new ApiError(130020, "订单不存在");
            }
            if (order.get("paid").getAsInt() == 1) {
                throw new ApiError(130021, "订单已支付");
            }
            JsonObject goods = goods(server, order.get("goods_id").getAsString());
            int num = order.get("buy_num").getAsInt();
            String type = call.get("paytype_id");
            if ("1".equals(type)) {
                // the order stays unpaid until Alipay would report it paid
                order.addProperty("paytype_id", 1);
                JsonObject data = new JsonObject();
                // This stub returns a bare, unsigned query string with the order number, amount
                // and subject as top-level fields; it does not call Alipay. A real Alipay app-pay
                // order string carries these fields inside biz_content and also needs fields such
                // as charset, timestamp and version, plus a sign, so the Alipay SDK would not
                // accept this key as a payable order.
                data.addProperty("key", "app_id=league&method=alipay.trade.app.pay&out_trade_no="
                        + order.get("order_num").getAsString() + "&total_amount=" + order.get("price").getAsString()
                        + "&subject=" + goods.get("goods_name").getAsString());
                return data;
            }
            if (!"2".equals(type) && !"3".equals(type)) {
                throw new ApiError(130022, "请选择支付方式");
            }
            Accounts.checkPayPwd(call.user, call.get("pay_pwd"));
            if (num > goods.get("stock").getAsInt()) {
                throw new ApiError(130012, "当前商品库存不足!");
            }
            if ("2".equals(type)) {
                double balance = call.user.get("balance").getAsDouble();
                double price = order.get("price").getAsDouble();
                if (balance < price) {
                    throw new ApiError(130023, "余额不足");
                }
                call.user.addProperty("balance", Shared.money(balance - price));
            } else {
                List<JsonObject> coupons = vouchers(server, call.user, goods);
                int needed = goods.get("goods_coupon").getAsInt() * num;
                if (goods.get("is_exchange").getAsInt() != 1 || needed < 1 || coupons.size() < needed) {
                    throw new ApiError(130024, "兑换券不足");
                }
                for (JsonObject coupon : coupons.subList(0, needed)) {
                    coupon.addProperty("status", 2);
                    coupon.addProperty("update_time", Shared.now());
                }
            }
            goods.addProperty("stock", goods.get("stock").getAsInt() - num);
            order.addProperty("paytype_id", Integer.parseInt(type));
            order.addProperty("paid", 1);
            order.addProperty("pay_time", Shared.now());
            call.message = "支付成功!";
            return "";
        });
    }

    /** The operation records of the user, newest first: type 1 net-ins, 2 transfers (out and in), 3 changes. */
    private static List<JsonObject> records(LeagueServer server, JsonObject user, String type) {
        List<JsonObject> rows = new ArrayList<>();
        int me = uid(user, "user_id");
        if (type.isEmpty() || type.equals("1")) {
            for (JsonElement e : Shared.mine(server, "netins", user)) {
                JsonObject netin = e.getAsJsonObject();
                JsonObject terminal = Shared.byId(server, "terminals", "id", netin.get("terminal_id").getAsString());
                JsonObject row = record(1, netin);
                row.addProperty("sn", terminal == null ? "" : terminal.get("sn").getAsString());
                row.add("status", netin.get("status"));
                row.add("merchant_username", netin.get("merchant_username"));
                row.add("merchant_phone", netin.get("merchant_phone"));
                row.add("failnet_reason", netin.get("failnet_reason"));
                row.addProperty("merchant_main_id", netin.get("merchant_main_id").getAsString());
                row.addProperty("terminal_id", netin.get("terminal_id").getAsString());
                rows.add(row);
            }
        }
        if (type.isEmpty() || type.equals("2")) {
            for (JsonElement e : server.state.getAsJsonArray("transfer_logs")) {
                JsonObject log = e.getAsJsonObject();
                boolean out = uid(log, "user_id") == me;
                if (!out && uid(log, "to_user_id") != me) {
                    continue;
                }
                JsonObject other = Accounts.find(server, "user_id", log.get(out ? "to_user_id" : "user_id").getAsString());
                JsonObject goodsClass = Shared.byId(server, "goods_classes", "id", log.get("goodsclass_id").getAsString());
                JsonObject row = record(2, log);
                row.addProperty("transfer_type", out ? "划出" : "划入");
                row.add("othername", other.get("nickname"));
                row.add("phone", other.get("mobile"));
                row.addProperty("goodsclass_name", goodsClass == null ? "" : goodsClass.get("class_name").getAsString());
                row.addProperty("terminal_num", log.getAsJsonArray("sns").size());
                rows.add(row);
            }
        }
        if (type.isEmpty() || type.equals("3")) {
            for (JsonElement e : Shared.mine(server, "change_logs", user)) {
                JsonObject log = e.getAsJsonObject();
                JsonObject row = record(3, log);
                row.add("before_sn", log.get("before_sn"));
                row.add("after_sn", log.get("after_sn"));
                row.add("status", log.get("status"));
                row.add("fail_reason", log.get("fail_reason"));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject r) -> r.get("create_time").getAsString()).reversed());
        return rows;
    }

    private static JsonObject record(int type, JsonObject source) {
        JsonObject row = new JsonObject();
        row.addProperty("type", type);
        row.add("id", source.get("id"));
        row.add("create_time", source.get("create_time"));
        return row;
    }

    private static String key(JsonObject record) {
        return record.get("type").getAsInt() + "-" + record.get("id").getAsString();
    }

    /** The user's row of record_looks, made on first use. */
    private static JsonObject looks(LeagueServer server, JsonObject user) {
        JsonArray looks = server.state.getAsJsonArray("record_looks");
        for (JsonElement e : looks) {
            if (uid(e.getAsJsonObject(), "user_id") == uid(user, "user_id")) {
                return e.getAsJsonObject();
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", uid(user, "user_id"));
        row.add("seen", new JsonArray());
        looks.add(row);
        return row;
    }

    /** {key: rows, page: the page a load-more asks for next}. */
    private static JsonObject paged(JsonArray rows, String key, String page) {
        JsonObject data = new JsonObject();
        data.add(key, rows);
        data.addProperty("page", (page.isEmpty() ? 1 : Integer.parseInt(page)) + 1);
        return data;
    }

    private static JsonObject goods(LeagueServer server, String id) throws ApiError {
        JsonObject goods = Shared.byId(server, "goods", "goods_id", id);
        if (goods == null) {
            throw new ApiError(130009, "商品不存在");
        }
        return goods;
    }

    private static double total(JsonObject goods, int num) {
        return goods.get("goods_money").getAsDouble() * num + goods.get("express_fee").getAsDouble();
    }

    /** The user's unused vouchers of the goods' class, soonest to expire first. */
    private static List<JsonObject> vouchers(LeagueServer server, JsonObject user, JsonObject goods) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : Shared.mine(server, "vouchers", user)) {
            JsonObject voucher = e.getAsJsonObject();
            if (voucher.get("status").getAsInt() == 0
                    && uid(voucher, "goods_class_id") == uid(goods, "goods_class_id")) {
                rows.add(voucher);
            }
        }
        rows.sort(Comparator.comparing((JsonObject v) -> v.get("end_time").getAsString()));
        return rows;
    }

    private static JsonObject method(int id, String name, String icon, boolean usable, String balance,
                                     String userCoupon, String goodsCoupon) {
        JsonObject m = new JsonObject();
        m.addProperty("paytype_id", id);
        m.addProperty("name", name);
        m.addProperty("icon", icon);
        m.addProperty("status", usable ? 0 : 1);
        m.addProperty("balance", balance);
        m.addProperty("user_coupon", userCoupon);
        m.addProperty("goods_coupon", goodsCoupon);
        return m;
    }

    private static int count(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int uid(JsonObject row, String field) {
        return row.get(field).getAsInt();
    }
}
