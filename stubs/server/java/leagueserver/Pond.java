package leagueserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * The income (pond) tab: rules, profits by month and day, the reward lists. The user's income records are
 * state.incomes {rule_id, type (income type code), time, money, fields of the type's rows}; their names by code
 * are state.income_types; the read marks of the income detail are state.income_reads.
 */
class Pond {

    private static final int SIZE = 10;

    static void register(final LeagueServer server) {
        server.route("rule/rulename", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : server.state.getAsJsonArray("rules")) {
                JsonObject row = new JsonObject();
                row.add("id", e.getAsJsonObject().get("id"));
                row.add("rule_name", e.getAsJsonObject().get("rule_name"));
                rows.add(row);
            }
            return rows;
        });

        server.route("pond/basic_show", call -> {
            JsonObject rule = rule(server, call);
            List<JsonObject> incomes = incomes(server, call.user, call.get("rule_id"));
            String month = YearMonth.now().toString();
            String yesterday = LocalDate.now().minusDays(1).toString();
            double total = 0, inMonth = 0, ofYesterday = 0;
            for (JsonObject row : incomes) {
                double money = row.get("money").getAsDouble();
                total += money;
                inMonth += time(row).startsWith(month) ? money : 0;
                ofYesterday += time(row).startsWith(yesterday) ? money : 0;
            }
            int progress = progress(server, call.user, rule.get("measure").getAsString());
            JsonArray thresholds = rule.getAsJsonArray("thresholds");
            int lv = 0;
            while (lv < thresholds.size() && progress >= thresholds.get(lv).getAsInt()) {
                lv++;
            }
            JsonObject data = new JsonObject();
            data.addProperty("total_profit", Shared.money(total));
            data.addProperty("month_money", Shared.money(inMonth));
            data.addProperty("yestoday_money", Shared.money(ofYesterday));
            data.addProperty("molecule", String.valueOf(progress));
            data.addProperty("denominator", thresholds.get(Math.min(lv, thresholds.size() - 1)).getAsString());
            data.add("prefix", rule.get("prefix"));
            data.addProperty("lv", String.valueOf(lv));
            data.add("unit", rule.get("unit"));
            JsonArray regular = new JsonArray();
            for (JsonElement e : rule.getAsJsonArray("regulars")) {
                JsonObject row = new JsonObject();
                row.add("id", e.getAsJsonObject().get("id"));
                row.add("image", e.getAsJsonObject().get("image"));
                regular.add(row);
            }
            data.add("regular", regular);
            return data;
        });

        server.route("pond/twelve_profit", call -> {
            rule(server, call);
            YearMonth month = YearMonth.now().minusMonths("1".equals(call.get("show_now_month")) ? 0 : 1);
            List<JsonObject> incomes = incomes(server, call.user, call.get("rule_id"));
            JsonArray rows = new JsonArray();
            for (int i = 0; i < 12; i++, month = month.minusMonths(1)) {
                JsonObject row = new JsonObject();
                row.addProperty("date", month.toString());
                row.addProperty("profit", Shared.money(sum(inMonth(incomes, month.toString()))));
                rows.add(row);
            }
            return rows;
        });

        server.route("pond/profit_detail", call -> {
            rule(server, call);
            String month = month(call);
            List<JsonObject> rows = inMonth(incomes(server, call.user, call.get("rule_id")), month);
            JsonArray detail = new JsonArray();
            for (JsonElement e : server.state.getAsJsonArray("income_types")) {
                int type = e.getAsJsonObject().get("type").getAsInt();
                List<JsonObject> ofType = ofTypes(rows, type);
                if (ofType.isEmpty()) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.add("name", e.getAsJsonObject().get("name"));
                row.addProperty("profit", Shared.money(sum(ofType)));
                row.addProperty("type", type);
                row.addProperty("status", 1);
                row.addProperty("is_read", readMark(server, call, month, type) == null ? "0" : "1");
                detail.add(row);
            }
            return detail;
        });

        server.route("pond/click_read_profit", call -> {
            rule(server, call);
            String month = month(call);
            if (!call.get("type").matches("\\d+")) {
                throw new LeagueServer.ApiError(1, "收益类型有误");
            }
            int type = Integer.parseInt(call.get("type"));
            if (readMark(server, call, month, type) == null) {
                JsonObject mark = new JsonObject();
                mark.add("user_id", call.user.get("user_id"));
                mark.addProperty("rule_id", Integer.parseInt(call.get("rule_id")));
                mark.addProperty("month", month);
                mark.addProperty("type", type);
                server.state.getAsJsonArray("income_reads").add(mark);
            }
            return "";
        });

        server.route("pond/rule_show", call -> {
            JsonElement content = rule(server, call).getAsJsonObject("texts").get(call.get("type"));
            if (content == null) {
                throw new LeagueServer.ApiError(1, "没有该规则说明");
            }
            JsonObject data = new JsonObject();
            data.add("content", content);
            return data;
        });

        server.route("Regular/regular_info", call -> {
            for (JsonElement rule : server.state.getAsJsonArray("rules")) {
                for (JsonElement e : rule.getAsJsonObject().getAsJsonArray("regulars")) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(call.get("id"))) {
                        JsonObject data = new JsonObject();
                        data.add("title", e.getAsJsonObject().get("title"));
                        data.add("list", e.getAsJsonObject().get("list"));
                        return data;
                    }
                }
            }
            throw new LeagueServer.ApiError(1, "奖励不存在");
        });

        server.route("pond/all_date", call -> {
            TreeSet<String> days = new TreeSet<>();
            for (JsonObject row : ofTypes(inMonth(incomes(server, call.user, null), month(call)), 0)) {
                days.add(time(row).substring(8, 10));
            }
            JsonArray rows = new JsonArray();
            for (String day : days) {
                JsonObject row = new JsonObject();
                row.addProperty("date", day);
                rows.add(row);
            }
            return rows;
        });

        server.route("pond/month_profit", call -> {
            rule(server, call);
            String month = month(call);
            if (!call.get("day").matches("\\d{1,2}")) {
                throw new LeagueServer.ApiError(1, "日期有误");
            }
            String day = month + "-" + String.format("%02d", Integer.parseInt(call.get("day")));
            JsonObject filter = call.get("type").isEmpty() ? new JsonObject()
                    : JsonParser.parseString(call.get("type")).getAsJsonObject();
            double monthSum = 0, daySum = 0;
            List<JsonObject> ofDay = new ArrayList<>();
            for (JsonObject row : ofTypes(inMonth(incomes(server, call.user, call.get("rule_id")), month), 0)) {
                if (!matches(server, row, filter)) {
                    continue;
                }
                monthSum += row.get("money").getAsDouble();
                if (time(row).startsWith(day)) {
                    daySum += row.get("money").getAsDouble();
                    ofDay.add(row);
                }
            }
            JsonArray detail = new JsonArray();
            for (JsonObject row : ofDay) {
                JsonObject terminal = terminal(server, row);
                JsonObject merchant = Shared.byId(server, "merchants", "id", row.get("merchant_id").getAsString());
                JsonObject out = new JsonObject();
                out.addProperty("name", merchant == null ? "" : merchant.get("merchant_username").getAsString());
                out.addProperty("img_url", goodsImage(server, terminal.get("goodsclass_id").getAsString()));
                out.addProperty("brand_name", brandName(server, brandOf(server, terminal)));
                out.add("profit", row.get("money"));
                out.add("turnover", row.get("turnover"));
                out.add("transaction_time", row.get("time"));
                detail.add(out);
            }
            JsonObject data = new JsonObject();
            data.addProperty("day_profit", Shared.money(daySum));
            data.addProperty("month_profit", Shared.money(monthSum));
            data.add("detail", Shared.page(detail, call.get("page"), SIZE));
            return data;
        });

        server.route("pond/get_transaction_type", call -> {
            JsonArray groups = new JsonArray();
            for (JsonElement e : server.state.getAsJsonArray("pond_filters")) {
                JsonObject group = e.getAsJsonObject();
                JsonArray options = new JsonArray();
                options.add(option("-1", "不限", "1"));
                JsonArray source = group.has("from") ? server.state.getAsJsonArray(group.get("from").getAsString())
                        : group.getAsJsonArray("value");
                for (JsonElement o : source) {
                    options.add(option(o.getAsJsonObject().get("id").getAsString(),
                            o.getAsJsonObject().get("name").getAsString(), "0"));
                }
                JsonObject out = new JsonObject();
                out.add("key", group.get("key"));
                out.add("name", group.get("name"));
                out.addProperty("parent_key", "");
                out.addProperty("is_single", "1");
                out.add("value", options);
                groups.add(out);
            }
            return groups;
        });

        server.route("pond/act_reward", call -> list(server, call, (row, out) -> {
            JsonObject terminal = terminal(server, row);
            out.add("sn", terminal.get("sn"));
            out.add("create_time", row.get("time"));
            out.add("money", row.get("money"));
            out.add("comment", row.get("comment"));
            out.addProperty("brand_name", brandName(server, brandOf(server, terminal)));
        }, 1));

        server.route("pond/manage_reward", call -> list(server, call, (row, out) -> {
            fromUser(server, row, out);
            out.add("transaction_money", row.get("transaction_money"));
        }, 12));
        server.route("pond/expand_reward", call -> list(server, call, (row, out) -> fromUser(server, row, out), 14));
        server.route("pond/culture_reward", call -> list(server, call, (row, out) -> fromUser(server, row, out), 15));
        server.route("pond/buy_reward", call -> list(server, call, (row, out) -> {
            fromUser(server, row, out);
            out.add("goods_name", Shared.byId(server, "goods", "goods_id", row.get("goods_id").getAsString()).get("goods_name"));
        }, 17));

        server.route("pond/act_recommend", call -> list(server, call, (row, out) -> {
            JsonObject terminal = terminal(server, row);
            out.add("sn", terminal.get("sn"));
            out.add("create_time", row.get("time"));
            out.add("money", row.get("money"));
            out.add("comment", row.get("comment"));
            out.addProperty("brand_name", brandName(server, brandOf(server, terminal)));
            out.add("goods_name", Shared.byId(server, "goods_classes", "id", terminal.get("goodsclass_id").getAsString()).get("class_name"));
            out.add("other_nickname", user(server, row).get("nickname"));
        }, 26, 27));

        server.route("pond/vip_money", call -> list(server, call, (row, out) -> {
            JsonObject terminal = terminal(server, row);
            out.add("month", row.get("vip_months"));
            out.add("terminal_sn", terminal.get("sn"));
            out.add("start_time", row.get("start_time"));
            out.addProperty("brand_name", brandName(server, brandOf(server, terminal)));
            out.add("money", row.get("money"));
            out.addProperty("type", typeName(server, row));
            out.add("source_user", user(server, row).get("nickname"));
        }, 34, 35));

        server.route("pond/transaction_money", call -> {
            rule(server, call);
            JsonArray rows = new JsonArray();
            for (JsonObject row : ofTypes(inMonth(incomes(server, call.user, call.get("rule_id")), month(call)), 36)) {
                if (!row.get("status").getAsString().equals(call.get("type"))) {
                    continue;
                }
                JsonObject terminal = terminal(server, row);
                JsonObject out = new JsonObject();
                out.add("terminal_sn", terminal.get("sn"));
                out.addProperty("name", typeName(server, row));
                out.add("reach_transaction", row.get("reach_transaction"));
                out.addProperty("now_transaction", Shared.money(turnover(server, terminal)));
                out.add("reach_award", row.get("money"));
                out.add("end_time", row.get("end_time"));
                out.add("reach_time", row.get("reach_time"));
                out.addProperty("brand_name", brandName(server, brandOf(server, terminal)));
                rows.add(out);
            }
            return Shared.page(rows, call.get("page"), SIZE);
        });

        server.route("pond/hearten_money", call -> {
            JsonArray rows = list(server, call, (row, out) -> {
                String brand = row.get("brand_id").getAsString();
                String actMonth = row.get("act_month").getAsString();
                out.addProperty("brand_id", Integer.parseInt(brand));
                out.addProperty("brand_name", brandName(server, brand));
                out.addProperty("act_time", actMonth);
                out.addProperty("act_num", String.valueOf(activated(server, call.user, brand, actMonth).size()));
                out.add("target_num", row.get("target_num"));
                out.addProperty("date", actMonth);
                out.add("reward_money", row.get("money"));
            }, 29, 30, 31);
            JsonObject data = new JsonObject();
            data.add("data", rows);
            return data;
        });

        server.route("pond/act_nums_award", call -> {
            String month = month(call);
            JsonArray rows = list(server, call, (row, out) -> {
                String brand = row.get("brand_id").getAsString();
                out.addProperty("brand_id", Integer.parseInt(brand));
                out.addProperty("brand_name", brandName(server, brand));
                out.addProperty("act_num", String.valueOf(activated(server, call.user, brand, month).size()));
                out.add("target_num", row.get("target_num"));
                out.addProperty("date", month);
                out.add("count_reward_money", row.get("money"));
            }, 28, 32, 33);
            JsonObject data = new JsonObject();
            data.add("group", rows);
            return data;
        });

        server.route("pond/transaction_month_money", call -> {
            JsonArray rows = list(server, call, (row, out) -> {
                JsonObject terminal = terminal(server, row);
                out.add("terminal_sn", terminal.get("sn"));
                out.add("target_money", row.get("target_money"));
                out.addProperty("type", typeName(server, row));
                out.add("target_time", row.get("target_time"));
                out.add("reward_money", row.get("money"));
                out.addProperty("brand_name", brandName(server, brandOf(server, terminal)));
            }, 37, 38, 39);
            JsonObject data = new JsonObject();
            data.add("prompt", rule(server, call).getAsJsonObject("prompts").get("transaction_month_money"));
            data.add("data", rows);
            return data;
        });

        server.route("pond/transaction_reach_money", call -> {
            JsonArray rows = list(server, call, (row, out) -> {
                JsonObject terminal = terminal(server, row);
                out.add("terminal_sn", terminal.get("sn"));
                out.addProperty("brand_name", brandName(server, brandOf(server, terminal)));
                out.add("create_time", row.get("time"));
                out.add("money", row.get("money"));
            }, 25);
            JsonObject data = new JsonObject();
            data.add("prompt", rule(server, call).getAsJsonObject("prompts").get("transaction_reach_money"));
            data.add("data", rows);
            return data;
        });

        server.route("pond/brand_terminal_list", call -> {
            JsonArray rows = new JsonArray();
            for (JsonObject terminal : activated(server, call.user, call.get("brand_id"), month(call))) {
                JsonObject row = new JsonObject();
                row.add("sn", terminal.get("sn"));
                row.add("act_time", terminal.get("act_time"));
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("group", Shared.page(rows, call.get("page"), SIZE));
            return data;
        });
    }

    /** Fills one list row from an income record. */
    interface Row {
        void fill(JsonObject record, JsonObject out);
    }

    /** The page of the month's records of the rule with these type codes, newest first, as rows. */
    private static JsonArray list(LeagueServer server, LeagueServer.Call call, Row row, Integer... types)
            throws LeagueServer.ApiError {
        rule(server, call);
        JsonArray rows = new JsonArray();
        for (JsonObject record : ofTypes(inMonth(incomes(server, call.user, call.get("rule_id")), month(call)), types)) {
            JsonObject out = new JsonObject();
            row.fill(record, out);
            rows.add(out);
        }
        return Shared.page(rows, call.get("page"), SIZE);
    }

    private static JsonObject rule(LeagueServer server, LeagueServer.Call call) throws LeagueServer.ApiError {
        JsonObject rule = call.get("rule_id").matches("\\d+")
                ? Shared.byId(server, "rules", "id", call.get("rule_id")) : null;
        if (rule == null) {
            throw new LeagueServer.ApiError(1, "规则不存在");
        }
        return rule;
    }

    /** "yyyy-MM" of the form's year and month ("1" or "01"). */
    private static String month(LeagueServer.Call call) throws LeagueServer.ApiError {
        try {
            return YearMonth.of(Integer.parseInt(call.get("year")), Integer.parseInt(call.get("month"))).toString();
        } catch (RuntimeException e) {
            throw new LeagueServer.ApiError(1, "日期有误");
        }
    }

    /** The user's income records (of the rule, when ruleId is not null), newest first. */
    private static List<JsonObject> incomes(LeagueServer server, JsonObject user, String ruleId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : Shared.mine(server, "incomes", user)) {
            if (ruleId == null || e.getAsJsonObject().get("rule_id").getAsString().equals(ruleId)) {
                rows.add(e.getAsJsonObject());
            }
        }
        rows.sort((a, b) -> time(b).compareTo(time(a)));
        return rows;
    }

    private static List<JsonObject> inMonth(List<JsonObject> rows, String month) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject row : rows) {
            if (time(row).startsWith(month)) {
                kept.add(row);
            }
        }
        return kept;
    }

    private static List<JsonObject> ofTypes(List<JsonObject> rows, Integer... types) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject row : rows) {
            if (Arrays.asList(types).contains(row.get("type").getAsInt())) {
                kept.add(row);
            }
        }
        return kept;
    }

    private static double sum(List<JsonObject> rows) {
        double sum = 0;
        for (JsonObject row : rows) {
            sum += row.get("money").getAsDouble();
        }
        return sum;
    }

    private static String time(JsonObject row) {
        return row.get("time").getAsString();
    }

    private static JsonObject readMark(LeagueServer server, LeagueServer.Call call, String month, int type) {
        for (JsonElement e : Shared.mine(server, "income_reads", call.user)) {
            JsonObject mark = e.getAsJsonObject();
            if (mark.get("rule_id").getAsString().equals(call.get("rule_id"))
                    && mark.get("month").getAsString().equals(month) && mark.get("type").getAsInt() == type) {
                return mark;
            }
        }
        return null;
    }

    /** A rule's progress: the user's activated terminals, or the allies the user brought in. */
    private static int progress(LeagueServer server, JsonObject user, String measure) {
        int count = 0;
        if ("terminals".equals(measure)) {
            for (JsonElement e : Shared.mine(server, "terminals", user)) {
                count += "已激活".equals(e.getAsJsonObject().get("status").getAsString()) ? 1 : 0;
            }
        } else {
            for (JsonElement e : server.state.getAsJsonArray("users")) {
                count += e.getAsJsonObject().get("pid").getAsInt() == user.get("user_id").getAsInt() ? 1 : 0;
            }
        }
        return count;
    }

    /** Does the record pass the drawer's filter {key: [ids]} (an empty list lets every value pass)? */
    private static boolean matches(LeagueServer server, JsonObject row, JsonObject filter) {
        for (Map.Entry<String, JsonElement> e : filter.entrySet()) {
            JsonArray ids = e.getValue().getAsJsonArray();
            if (ids.size() == 0) {
                continue;
            }
            String value = "brand_id".equals(e.getKey()) ? brandOf(server, terminal(server, row))
                    : row.has(e.getKey()) ? row.get(e.getKey()).getAsString() : "";
            boolean found = false;
            for (JsonElement id : ids) {
                found |= id.getAsString().equals(value);
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject option(String id, String name, String selected) {
        JsonObject option = new JsonObject();
        option.addProperty("name", name);
        option.addProperty("id", id);
        option.addProperty("parent_id", "");
        option.addProperty("is_selected", selected);
        option.add("hide_key", new JsonArray());
        return option;
    }

    private static JsonObject terminal(LeagueServer server, JsonObject row) {
        return Shared.byId(server, "terminals", "id", row.get("terminal_id").getAsString());
    }

    /** The brand id of a terminal, through its goods class. */
    private static String brandOf(LeagueServer server, JsonObject terminal) {
        return Shared.byId(server, "goods_classes", "id", terminal.get("goodsclass_id").getAsString())
                .get("brand_id").getAsString();
    }

    private static String brandName(LeagueServer server, String brandId) {
        JsonObject brand = Shared.byId(server, "brands", "id", brandId);
        return brand == null ? "" : brand.get("name").getAsString();
    }

    private static String goodsImage(LeagueServer server, String goodsClassId) {
        for (JsonElement e : server.state.getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("goods_class_id").getAsString().equals(goodsClassId)) {
                return e.getAsJsonObject().get("small_img").getAsString();
            }
        }
        return "img/goods1.png";
    }

    private static String typeName(LeagueServer server, JsonObject row) {
        return Shared.byId(server, "income_types", "type", row.get("type").getAsString()).get("name").getAsString();
    }

    private static JsonObject user(LeagueServer server, JsonObject row) {
        return Shared.byId(server, "users", "user_id", row.get("source_user_id").getAsString());
    }

    /** The fields of a reward that came through another user: avatar, nickname, time, money, brand. */
    private static void fromUser(LeagueServer server, JsonObject row, JsonObject out) {
        JsonObject source = user(server, row);
        out.add("avatar", source.get("avatar"));
        out.add("other_nickname", source.get("nickname"));
        out.add("create_time", row.get("time"));
        out.add("money", row.get("money"));
        out.addProperty("brand_name", brandName(server, row.get("brand_id").getAsString()));
    }

    /** The sum of the terminal's transactions. */
    private static double turnover(LeagueServer server, JsonObject terminal) {
        double sum = 0;
        for (JsonElement e : server.state.getAsJsonArray("transactions")) {
            if (e.getAsJsonObject().get("terminal_id").getAsInt() == terminal.get("id").getAsInt()) {
                sum += e.getAsJsonObject().get("money").getAsDouble();
            }
        }
        return sum;
    }

    /** The user's terminals of the brand activated in the month ("yyyy-MM"), in order of activation. */
    private static List<JsonObject> activated(LeagueServer server, JsonObject user, String brandId, String month) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : Shared.mine(server, "terminals", user)) {
            JsonObject terminal = e.getAsJsonObject();
            if (terminal.get("act_time").getAsString().startsWith(month) && brandOf(server, terminal).equals(brandId)) {
                rows.add(terminal);
            }
        }
        rows.sort((a, b) -> a.get("act_time").getAsString().compareTo(b.get("act_time").getAsString()));
        return rows;
    }
}
