package leagueserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import static leagueserver.Shared.allies;
import static leagueserver.Shared.team;

/**
 * The team (tribe) tab: statistics, allies, merchants. "Team" = every user below the caller by pid;
 * an ally = a user whose pid is the caller; an ally's "branch" = the ally and the ally's team.
 * The drawer's filter ({"key":["id"…]}, "" = none) narrows with the keys of state.filters:
 * type (1 刷卡 / 2 扫码), brand (brands.id), product (goods_classes.id), date (1 six months, 2 twelve,
 * 3 this month, none = since the first join) and auth (1 实名 / 2 未实名).
 */
class Tribe {

    static void register(final LeagueServer server) {
        server.route("screen", call -> {
            JsonElement groups = server.state.getAsJsonObject("filters").get(call.get("describe"));
            if (groups != null && groups.isJsonPrimitive()) {
                groups = server.state.getAsJsonObject("filters").get(groups.getAsString());
            }
            return groups == null ? new JsonArray() : groups.deepCopy();
        });

        // ---- statistics: transactions
        server.route("statistics/transaction_top", call -> {
            JsonObject f = filter(call);
            Set<Integer> team = ids(team(server, call.user));
            int me = id(call.user);
            JsonArray bars = new JsonArray();
            for (String month : months(6)) {
                double total = 0, teamSum = 0, self = 0, card = 0, scan = 0;
                int number = 0;
                for (JsonObject tx : txs(server, f)) {
                    int owner = tx.get("user_id").getAsInt();
                    if (!tx.get("time").getAsString().startsWith(month) || (owner != me && !team.contains(owner))) {
                        continue;
                    }
                    double money = tx.get("money").getAsDouble();
                    total += money;
                    number++;
                    if (owner == me) {
                        self += money;
                    } else {
                        teamSum += money;
                    }
                    if ("刷卡".equals(tx.get("type").getAsString())) {
                        card += money;
                    } else {
                        scan += money;
                    }
                }
                JsonObject bar = new JsonObject();
                bar.addProperty("date", month);
                bar.addProperty("index", Integer.parseInt(month.substring(5)) + "月");
                bar.addProperty("turnover_total", Shared.money(total));
                bar.addProperty("number_total", String.valueOf(number));
                bar.addProperty("turnover_team", Shared.money(teamSum));
                bar.addProperty("turnover_self", Shared.money(self));
                bar.addProperty("doughnut_name", "交易类型");
                JsonArray doughnut = new JsonArray();
                if (card > 0) {
                    doughnut.add(slice("刷卡", card));
                }
                if (scan > 0) {
                    doughnut.add(slice("扫码", scan));
                }
                bar.add("doughnut", doughnut);
                bars.add(bar);
            }
            return bars;
        });
        server.route("statistics/transaction_bottom", call -> {
            JsonObject f = filter(call);
            String month = call.get("date");
            List<JsonObject> txs = new ArrayList<>();
            for (JsonObject tx : txs(server, f)) {
                if (tx.get("time").getAsString().startsWith(month)) {
                    txs.add(tx);
                }
            }
            List<Object[]> rows = new ArrayList<>();
            if ("2".equals(call.get("type"))) {
                for (JsonElement m : Shared.mine(server, "merchants", call.user)) {
                    int merchant = m.getAsJsonObject().get("id").getAsInt();
                    rows.add(sum(txs, tx -> tx.get("merchant_id").getAsInt() == merchant
                            && tx.get("user_id").getAsInt() == id(call.user), shownName(m.getAsJsonObject())));
                }
            } else {
                for (JsonObject ally : allies(server, call.user)) {
                    Set<Integer> branch = ids(branch(server, ally));
                    rows.add(sum(txs, tx -> branch.contains(tx.get("user_id").getAsInt()), otherNickname(ally)));
                }
            }
            double whole = 0;
            for (Object[] row : rows) {
                whole += (Double) row[1];
            }
            rows.sort((a, b) -> Double.compare((Double) b[1], (Double) a[1]));
            JsonArray out = new JsonArray();
            for (Object[] row : rows) {
                JsonObject o = new JsonObject();
                o.addProperty("name", (String) row[0]);
                o.addProperty("turnover", Shared.money((Double) row[1]));
                o.addProperty("number", String.valueOf(row[2]));
                o.addProperty("percentage", percent((Double) row[1], whole));
                out.add(o);
            }
            return Shared.page(out, call.get("page"), 10);
        });

        // ---- statistics: team growth
        server.route("my_team_count", call -> {
            JsonObject f = filter(call);
            List<JsonObject> team = authFiltered(team(server, call.user), f);
            Set<Integer> allies = ids(allies(server, call.user));
            JsonArray list = new JsonArray();
            for (String month : teamMonths(f, team)) {
                int mine = 0, below = 0;
                for (JsonObject u : team) {
                    if (u.get("create_time").getAsString().startsWith(month)) {
                        if (allies.contains(id(u))) {
                            mine++;
                        } else {
                            below++;
                        }
                    }
                }
                JsonObject bar = new JsonObject();
                bar.addProperty("date", month);
                bar.addProperty("index", Integer.parseInt(month.substring(5)) + "月");
                bar.addProperty("add_count", String.valueOf(mine + below));
                bar.addProperty("add_team", String.valueOf(below));
                bar.addProperty("add_my", String.valueOf(mine));
                list.add(bar);
            }
            JsonObject out = new JsonObject();
            out.addProperty("team_num", String.valueOf(team.size()));
            out.add("list", list);
            return out;
        });
        server.route("get_user_source", call -> {
            JsonObject f = filter(call);
            String month = call.get("date");
            JsonArray out = new JsonArray();
            for (JsonObject ally : allies(server, call.user)) {
                if ("2".equals(call.get("type"))) {
                    if (authFiltered(Collections.singletonList(ally), f).size() == 1
                            && ally.get("create_time").getAsString().startsWith(month)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("nickname", otherNickname(ally));
                        o.addProperty("create_time", ally.get("create_time").getAsString());
                        o.addProperty("avatar", ally.get("avatar").getAsString());
                        o.addProperty("add_num", "1");
                        o.addProperty("percentage", "100");
                        out.add(o);
                    }
                    continue;
                }
                int added = 0;
                for (JsonObject u : authFiltered(team(server, ally), f)) {
                    added += u.get("create_time").getAsString().startsWith(month) ? 1 : 0;
                }
                JsonObject o = new JsonObject();
                o.addProperty("nickname", otherNickname(ally));
                o.addProperty("add_num", String.valueOf(added));
                o.addProperty("percentage", percent(added, number(call.get("value"))));
                o.addProperty("create_time", ally.get("create_time").getAsString());
                o.addProperty("avatar", ally.get("avatar").getAsString());
                out.add(o);
            }
            return Shared.page(out, call.get("page"), 10);
        });

        // ---- statistics: terminal activations
        server.route("statistics/terminal_top", call -> {
            JsonObject f = filter(call);
            Set<Integer> team = ids(team(server, call.user));
            int me = id(call.user);
            List<JsonObject> terminals = new ArrayList<>();
            int active = 0;
            for (JsonObject t : terminals(server, f)) {
                int owner = t.get("user_id").getAsInt();
                if (owner == me || team.contains(owner)) {
                    terminals.add(t);
                    active += "已激活".equals(t.get("status").getAsString()) ? 1 : 0;
                }
            }
            JsonArray list = new JsonArray();
            for (String month : months(6)) {
                int mine = 0, theirs = 0;
                for (JsonObject t : terminals) {
                    if (t.get("act_time").getAsString().startsWith(month)) {
                        if (t.get("user_id").getAsInt() == me) {
                            mine++;
                        } else {
                            theirs++;
                        }
                    }
                }
                JsonObject bar = new JsonObject();
                bar.addProperty("date", month);
                bar.addProperty("index", Integer.parseInt(month.substring(5)) + "月");
                bar.addProperty("sum_active_num", String.valueOf(mine + theirs));
                bar.addProperty("team_active_num", String.valueOf(theirs));
                bar.addProperty("my_active_num", String.valueOf(mine));
                list.add(bar);
            }
            JsonObject out = new JsonObject();
            out.addProperty("terminal_num", String.valueOf(terminals.size()));
            out.addProperty("terminal_active_num", String.valueOf(active));
            out.add("list", list);
            return out;
        });
        server.route("statistics/terminal_bottom", call -> {
            JsonObject f = filter(call);
            String month = call.get("date");
            JsonArray out = new JsonArray();
            if ("2".equals(call.get("type"))) {
                for (JsonElement c : server.state.getAsJsonArray("goods_classes")) {
                    int count = 0;
                    for (JsonObject t : terminals(server, f)) {
                        count += t.get("user_id").getAsInt() == id(call.user)
                                && t.get("goodsclass_id").getAsInt() == id(c.getAsJsonObject(), "id")
                                && t.get("act_time").getAsString().startsWith(month) ? 1 : 0;
                    }
                    if ("1".equals(c.getAsJsonObject().get("goods_type").getAsString())) {
                        out.add(activeRow(c.getAsJsonObject().get("class_name").getAsString(), count,
                                number(call.get("my_active_num"))));
                    }
                }
            } else {
                for (JsonObject ally : allies(server, call.user)) {
                    Set<Integer> branch = ids(branch(server, ally));
                    int count = 0;
                    for (JsonObject t : terminals(server, f)) {
                        count += branch.contains(t.get("user_id").getAsInt())
                                && t.get("act_time").getAsString().startsWith(month) ? 1 : 0;
                    }
                    out.add(activeRow(otherNickname(ally), count, number(call.get("team_active_num"))));
                }
            }
            return Shared.page(out, call.get("page"), 10);
        });

        // ---- allies
        server.route("tribe/ally_month_total", call -> {
            Set<Integer> team = ids(team(server, call.user));
            String month = YearMonth.now().toString();
            int activated = 0;
            for (JsonObject t : terminals(server, new JsonObject())) {
                activated += team.contains(t.get("user_id").getAsInt())
                        && t.get("act_time").getAsString().startsWith(month) ? 1 : 0;
            }
            JsonObject out = new JsonObject();
            out.addProperty("month_transaction", Shared.money(turnover(server, team, month, new JsonObject())));
            out.addProperty("month_activation", String.valueOf(activated));
            return out;
        });
        server.route("tribe/ally_detail", call -> {
            JsonObject ally = user(server, call.get("user_id"));
            int stock = 0, activated = 0, all = 0;
            for (JsonObject t : terminals(server, new JsonObject())) {
                if (t.get("user_id").getAsInt() == id(ally)) {
                    all++;
                    activated += "已激活".equals(t.get("status").getAsString()) ? 1 : 0;
                    stock += "未激活".equals(t.get("status").getAsString()) ? 1 : 0;
                }
            }
            String mobile = ally.get("mobile").getAsString();
            JsonObject out = new JsonObject();
            out.addProperty("avatar", ally.get("avatar").getAsString());
            out.addProperty("nickname", ally.get("nickname").getAsString());
            out.addProperty("phone", mobile.substring(0, 3) + "****" + mobile.substring(7));
            out.addProperty("mobile", mobile);
            out.addProperty("month_money", Shared.money(turnover(server, ids(branch(server, ally)),
                    YearMonth.now().toString(), new JsonObject())));
            out.addProperty("ally_num", team(server, ally).size());
            out.addProperty("merchant_num", Shared.mine(server, "merchants", ally).size());
            out.addProperty("terminal_stock", String.valueOf(stock));
            out.addProperty("terminal_activated", String.valueOf(activated));
            out.addProperty("terminal_sold", String.valueOf(all));
            out.addProperty("auth", ally.get("auth").getAsInt());
            out.addProperty("create_time", ally.get("create_time").getAsString());
            out.addProperty("other_nickname", ally.get("remark").getAsString());
            return out;
        });
        server.route("user/setRemark", call -> {
            user(server, call.get("children_id")).addProperty("remark", call.get("remark"));
            call.message = "备注已保存";
            return new JsonObject();
        });
        server.route("tribe/recommend_ally", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject u : allies(server, user(server, call.get("user_id")))) {
                if (!otherNickname(u).contains(call.get("name")) && !u.get("nickname").getAsString().contains(call.get("name"))) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("user_id", id(u));
                o.addProperty("avatar", u.get("avatar").getAsString());
                o.addProperty("other_nickname", otherNickname(u));
                o.addProperty("T_num", team(server, u).size());
                o.addProperty("merchant_nums", Shared.mine(server, "merchants", u).size());
                o.addProperty("month_money", Shared.money(turnover(server, ids(branch(server, u)),
                        YearMonth.now().toString(), new JsonObject())));
                out.add(o);
            }
            return out;
        });
        server.route("ally_twelve_month", call ->
                monthly(server, ids(team(server, call.user)), null, filter(call)));
        server.route("twelve_ally_list", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject ally : allies(server, call.user)) {
                Set<Integer> branch = ids(branch(server, ally));
                Object[] sum = sum(txs(server, filter(call)), tx -> branch.contains(tx.get("user_id").getAsInt())
                        && tx.get("time").getAsString().startsWith(call.get("date")), "");
                JsonObject o = new JsonObject();
                o.addProperty("user_id", id(ally));
                o.addProperty("other_nickname", otherNickname(ally));
                o.addProperty("avatar", ally.get("avatar").getAsString());
                o.addProperty("month_transaction", Shared.money((Double) sum[1]));
                o.addProperty("transaction_count", String.valueOf(sum[2]));
                out.add(o);
            }
            return Shared.page(out, call.get("page"), 10);
        });
        server.route("ally_twelve_month_detail", call ->
                monthly(server, ids(branch(server, user(server, call.get("user_id")))), null, filter(call)));
        server.route("ally_record_list", call ->
                daily(server, ids(branch(server, user(server, call.get("user_id")))), null, call.get("date"), filter(call)));

        // ---- merchants
        server.route("tribe/month_transaction_merchant", call ->
                monthly(server, Collections.singleton(id(call.user)), null, filter(call)));
        server.route("tribe/month_transaction_merchant_list", call -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : Shared.mine(server, "merchants", call.user)) {
                JsonObject m = e.getAsJsonObject();
                Object[] sum = sum(txs(server, filter(call)), tx -> tx.get("merchant_id").getAsInt() == id(m, "id")
                        && tx.get("time").getAsString().startsWith(call.get("date")), "");
                JsonObject o = new JsonObject();
                o.addProperty("merchant_username", m.get("merchant_username").getAsString());
                o.addProperty("head_url", m.get("head_url").getAsString());
                o.addProperty("transaction", Shared.money((Double) sum[1]));
                o.addProperty("transaction_count", String.valueOf(sum[2]));
                out.add(o);
            }
            return Shared.page(out, call.get("page"), 10);
        });
        server.route("tribe/merchant_infos", call -> {
            JsonObject m = merchant(server, call.get("merchant_id"));
            int terminals = 0;
            for (JsonElement t : server.state.getAsJsonArray("terminals")) {
                terminals += id(t.getAsJsonObject(), "merchant_id") == id(m, "id") ? 1 : 0;
            }
            JsonObject out = new JsonObject();
            out.addProperty("name", m.get("merchant_username").getAsString());
            out.addProperty("phone", m.get("merchant_phone").getAsString());
            out.addProperty("month_money", Shared.money(merchantTurnover(server, m, YearMonth.now().toString())));
            out.addProperty("head_url", m.get("head_url").getAsString());
            out.addProperty("head_file", m.get("head_url").getAsString());
            out.addProperty("terminal_num", terminals);
            return out;
        });
        server.route("merchant/set_avatar", call -> {
            byte[] bytes = call.files.get("avatar");
            if (bytes == null || bytes.length == 0) {
                throw new LeagueServer.ApiError(1, "请选择图片");
            }
            String path = server.keepUpload(bytes);
            JsonObject out = new JsonObject();
            out.addProperty("avatar_url", path);
            out.addProperty("avatar_path", path);
            return out;
        });
        server.route("merchant/npupdate", call -> {
            JsonObject m = merchant(server, call.get("id"));
            m.addProperty("merchant_username", call.get("merchant_username"));
            m.addProperty("merchant_phone", call.get("merchant_phone"));
            String avatar = call.get("avatar");
            if (avatar.contains("img/")) {
                m.addProperty("head_url", avatar.substring(avatar.indexOf("img/")));
            }
            call.message = "保存成功";
            return new JsonObject();
        });
        server.route("merchant/merterminal", call -> {
            JsonObject m = merchant(server, call.get("id"));
            JsonArray group = new JsonArray();
            for (JsonObject t : terminals(server, new JsonObject())) {
                if (id(t, "merchant_id") != id(m, "id")) {
                    continue;
                }
                JsonObject c = Shared.byId(server, "goods_classes", "id", t.get("goodsclass_id").getAsString());
                JsonObject o = new JsonObject();
                o.addProperty("id", id(t, "id"));
                o.addProperty("sn", t.get("sn").getAsString());
                o.addProperty("user_id", t.get("user_id").getAsString());
                o.addProperty("merchant_number", String.format("M%08d", id(m, "id")));
                o.addProperty("goodsclass_id", t.get("goodsclass_id").getAsString());
                o.addProperty("status", t.get("status").getAsString());
                o.addProperty("is_mcnet", c.get("is_mcnet").getAsString());
                o.addProperty("class_name", c.get("class_name").getAsString());
                o.addProperty("goods_name", c.get("class_name").getAsString());
                o.addProperty("is_enjoy", t.get("is_enjoy").getAsString());
                o.addProperty("body", t.get("body").getAsString());
                group.add(o);
            }
            String page = call.get("page").isEmpty() ? "1" : call.get("page");
            JsonObject out = new JsonObject();
            out.addProperty("page", Integer.parseInt(page) + 1);
            out.addProperty("ter_num", group.size());
            out.add("group", Shared.page(group, page, 10));
            return out;
        });
        server.route("tribe/merchant_detail_month_transaction", call ->
                monthly(server, null, call.get("merchant_id"), filter(call)));
        server.route("tribe/merchant_detail_day_transaction", call ->
                daily(server, null, call.get("merchant_id"), call.get("date"), filter(call)));
    }

    // ---- users and the pid tree

    static int id(JsonObject row) {
        return row.get("user_id").getAsInt();
    }

    static int id(JsonObject row, String field) {
        return row.get(field).getAsInt();
    }

    static JsonObject user(LeagueServer server, String id) throws LeagueServer.ApiError {
        JsonObject user = Shared.byId(server, "users", "user_id", id);
        if (user == null) {
            throw new LeagueServer.ApiError(1, "用户不存在");
        }
        return user;
    }

    static JsonObject merchant(LeagueServer server, String id) throws LeagueServer.ApiError {
        JsonObject m = Shared.byId(server, "merchants", "id", id);
        if (m == null) {
            throw new LeagueServer.ApiError(1, "商户不存在");
        }
        return m;
    }

    static List<JsonObject> branch(LeagueServer server, JsonObject ally) {
        List<JsonObject> branch = team(server, ally);
        branch.add(ally);
        return branch;
    }

    static Set<Integer> ids(List<JsonObject> users) {
        Set<Integer> ids = new HashSet<>();
        for (JsonObject u : users) {
            ids.add(id(u));
        }
        return ids;
    }

    /** The referrer's remark on the user, else the nickname. */
    static String otherNickname(JsonObject user) {
        String remark = user.get("remark").getAsString();
        return remark.isEmpty() ? user.get("nickname").getAsString() : remark;
    }

    static String shownName(JsonObject merchant) {
        return merchant.get("merchant_username").getAsString();
    }

    // ---- the drawer's filter

    static JsonObject filter(LeagueServer.Call call) {
        String f = call.get("filter");
        return f.trim().startsWith("{") ? JsonParser.parseString(f).getAsJsonObject() : new JsonObject();
    }

    /** The ids chosen for key, or null when the filter does not narrow by it. */
    static Set<String> chosen(JsonObject filter, String key) {
        if (!filter.has(key) || filter.getAsJsonArray(key).size() == 0) {
            return null;
        }
        Set<String> ids = new HashSet<>();
        for (JsonElement e : filter.getAsJsonArray(key)) {
            ids.add(e.getAsString());
        }
        return ids;
    }

    /** The terminals whose brand and product the filter lets through. */
    static List<JsonObject> terminals(LeagueServer server, JsonObject filter) {
        Set<String> brands = chosen(filter, "brand"), products = chosen(filter, "product");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.state.getAsJsonArray("terminals")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject c = Shared.byId(server, "goods_classes", "id", t.get("goodsclass_id").getAsString());
            if ((brands == null || brands.contains(c.get("brand_id").getAsString()))
                    && (products == null || products.contains(c.get("id").getAsString()))) {
                out.add(t);
            }
        }
        return out;
    }

    /** The transactions whose kind (type) and terminal (brand, product) the filter lets through. */
    static List<JsonObject> txs(LeagueServer server, JsonObject filter) {
        Set<String> types = chosen(filter, "type");
        Set<Integer> terminals = new HashSet<>();
        for (JsonObject t : terminals(server, filter)) {
            terminals.add(id(t, "id"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.state.getAsJsonArray("transactions")) {
            JsonObject tx = e.getAsJsonObject();
            String type = "刷卡".equals(tx.get("type").getAsString()) ? "1" : "2";
            if (terminals.contains(id(tx, "terminal_id")) && (types == null || types.contains(type))) {
                out.add(tx);
            }
        }
        return out;
    }

    static List<JsonObject> authFiltered(List<JsonObject> users, JsonObject filter) {
        Set<String> auth = chosen(filter, "auth");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : users) {
            if (auth == null || auth.contains(u.get("auth").getAsInt() == 0 ? "2" : "1")) {
                out.add(u);
            }
        }
        return out;
    }

    /** The months of the team bars: the filter's date (1 six, 2 twelve, 3 this month), else since the first join. */
    static List<String> teamMonths(JsonObject filter, List<JsonObject> team) {
        Set<String> date = chosen(filter, "date");
        if (date != null) {
            return months(date.contains("2") ? 12 : date.contains("1") ? 6 : 1);
        }
        YearMonth first = YearMonth.now();
        for (JsonObject u : team) {
            YearMonth joined = YearMonth.parse(u.get("create_time").getAsString().substring(0, 7));
            first = joined.isBefore(first) ? joined : first;
        }
        return months((int) (first.until(YearMonth.now(), java.time.temporal.ChronoUnit.MONTHS) + 1));
    }

    // ---- sums

    /** The last n months, ascending, "yyyy-MM"; the last is this month. */
    static List<String> months(int n) {
        List<String> months = new ArrayList<>();
        for (int i = n - 1; i >= 0; i--) {
            months.add(YearMonth.now().minusMonths(i).toString());
        }
        return months;
    }

    interface Match {
        boolean test(JsonObject tx);
    }

    /** {name, sum of money, count} of the transactions that match. */
    static Object[] sum(List<JsonObject> txs, Match match, String name) {
        double money = 0;
        int count = 0;
        for (JsonObject tx : txs) {
            if (match.test(tx)) {
                money += tx.get("money").getAsDouble();
                count++;
            }
        }
        return new Object[]{name, money, count};
    }

    static double turnover(LeagueServer server, Set<Integer> owners, String month, JsonObject filter) {
        return (Double) sum(txs(server, filter), tx -> owners.contains(tx.get("user_id").getAsInt())
                && tx.get("time").getAsString().startsWith(month), "")[1];
    }

    static double merchantTurnover(LeagueServer server, JsonObject merchant, String month) {
        return (Double) sum(txs(server, new JsonObject()), tx -> id(tx, "merchant_id") == id(merchant, "id")
                && tx.get("time").getAsString().startsWith(month), "")[1];
    }

    /** Twelve month bars [{date, transaction}] of the owners' (or the merchant's) transactions. */
    static JsonArray monthly(LeagueServer server, Set<Integer> owners, String merchant, JsonObject filter) {
        List<JsonObject> txs = txs(server, filter);
        JsonArray out = new JsonArray();
        for (String month : months(12)) {
            JsonObject o = new JsonObject();
            o.addProperty("date", month);
            o.addProperty("transaction", Shared.money((Double) sum(txs, tx -> of(tx, owners, merchant)
                    && tx.get("time").getAsString().startsWith(month), "")[1]));
            out.add(o);
        }
        return out;
    }

    /** The days of month with transactions of the owners (or the merchant), latest first: [{date, transaction}]. */
    static JsonArray daily(LeagueServer server, Set<Integer> owners, String merchant, String month, JsonObject filter) {
        TreeMap<String, Double> days = new TreeMap<>(Collections.reverseOrder());
        for (JsonObject tx : txs(server, filter)) {
            String day = tx.get("time").getAsString().substring(0, 10);
            if (of(tx, owners, merchant) && day.startsWith(month) && !month.isEmpty()) {
                days.merge(day, tx.get("money").getAsDouble(), Double::sum);
            }
        }
        JsonArray out = new JsonArray();
        for (String day : days.keySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("date", LocalDate.parse(day).toString());
            o.addProperty("transaction", Shared.money(days.get(day)));
            out.add(o);
        }
        return out;
    }

    static boolean of(JsonObject tx, Set<Integer> owners, String merchant) {
        return owners != null ? owners.contains(tx.get("user_id").getAsInt())
                : tx.get("merchant_id").getAsString().equals(merchant);
    }

    static String percent(double part, double whole) {
        return String.valueOf(whole <= 0 ? 0 : (int) Math.round(part * 100 / whole));
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject slice(String name, double turnover) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("turnover", Shared.money(turnover));
        return o;
    }

    static JsonObject activeRow(String name, int count, double whole) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("active_num", String.valueOf(count));
        o.addProperty("percentage", percent(count, whole));
        return o;
    }
}
