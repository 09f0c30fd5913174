package leagueserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import leagueserver.LeagueServer.ApiError;

/** The wallet: balance, bank cards, withdrawal, tax receipts, wallet records. */
class Wallet {

    static void register(final LeagueServer server) {
        server.route("user/user_balance", call -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("balance", call.user.get("balance").getAsString());
            return reply;
        });

        // ---- bank cards ----
        server.route("user/selectBank", call -> {
            JsonObject bank = bankOfNumber(server, call.get("bank_code"));
            if (bank == null) {
                throw new ApiError(130001, "暂不支持该银行卡");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("id", bank.get("id").getAsString());
            reply.add("bank_name", bank.get("bank_name"));
            reply.add("card_type", bank.get("card_type"));
            reply.add("bank_symbol", bank.get("bank_symbol"));
            return reply;
        });

        server.route("user/sendSmsCode_bank", call -> {
            if (call.get("phone").length() != 11) {
                throw new ApiError(130002, "请输入正确的手机号");
            }
            server.sendSms(call.get("phone"), "bank");
            call.message = "验证码已发送";
            return "";
        });

        server.route("user/bankCardBinding", call -> {
            JsonObject bank = Shared.byId(server, "banks", "id", call.get("bank_id"));
            String number = call.get("bank_code");
            if (bank == null || !number.startsWith(bank.get("prefix").getAsString())) {
                throw new ApiError(130001, "暂不支持该银行卡");
            }
            for (JsonElement card : server.state.getAsJsonArray("bank_cards")) {
                if (card.getAsJsonObject().get("bank_code").getAsString().equals(number)) {
                    throw new ApiError(130003, "该银行卡已绑定");
                }
            }
            if (call.get("bank_prov").isEmpty() || call.get("bank_city").isEmpty()) {
                throw new ApiError(130004, "请选择开户地区");
            }
            if (call.get("branch_bank").isEmpty()) {
                throw new ApiError(130005, "请选择开户支行");
            }
            server.useSms(call.get("phone"), "bank", call.get("code"));
            JsonArray cards = server.state.getAsJsonArray("bank_cards");
            JsonObject card = new JsonObject();
            card.addProperty("id", Shared.nextId(cards, "id"));
            card.add("user_id", call.user.get("user_id"));
            card.addProperty("bank_id", bank.get("id").getAsInt());
            card.addProperty("bank_code", number);
            card.addProperty("phone", call.get("phone"));
            card.addProperty("bank_prov", call.get("bank_prov"));
            card.addProperty("bank_city", call.get("bank_city"));
            card.addProperty("branch_bank", call.get("branch_bank"));
            card.addProperty("branch_bank_id", call.get("branch_bank_id").isEmpty() ? 0 : Integer.parseInt(call.get("branch_bank_id")));
            card.addProperty("line_num", call.get("line_num"));
            cards.add(card);
            call.message = "绑定成功";
            return "";
        });

        server.route("user/branch_bank", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : server.state.getAsJsonArray("bank_branches")) {
                JsonObject branch = e.getAsJsonObject();
                JsonObject bank = Shared.byId(server, "banks", "id", branch.get("bank_id").getAsString());
                if (bank.get("bank_symbol").getAsString().equals(call.get("banksymbol"))
                        && (call.get("bankprov").isEmpty() || branch.get("prov").getAsString().equals(call.get("bankprov")))
                        && (call.get("bankcity").isEmpty() || branch.get("city").getAsString().equals(call.get("bankcity")))
                        && branch.get("bank_branch").getAsString().contains(call.get("condition"))) {
                    JsonObject row = new JsonObject();
                    row.add("id", branch.get("id"));
                    row.add("bank_branch", branch.get("bank_branch"));
                    row.add("line_num", branch.get("line_num"));
                    rows.add(row);
                }
            }
            return Shared.page(rows, call.get("page"), settings(server).get("branch_page_size").getAsInt());
        });

        server.route("user/bankCardUnbind", call -> {
            Accounts.checkPayPwd(call.user, call.get("paypwd"));
            JsonObject card = card(server, call.user, call.get("bank_id"));
            server.state.getAsJsonArray("bank_cards").remove(card);
            call.message = "解绑成功";
            return "";
        });

        // ---- withdrawal ----
        server.route("user/withdraw_status", call -> {
            JsonObject account = taxAccount(server, call.user);
            JsonObject reply = new JsonObject();
            reply.add("tax_status", account.get("tax_status"));
            reply.add("tax_deduction", account.get("tax_deduction"));
            return reply;
        });

        server.route("user/taxreceipt_limit", call -> {
            JsonObject reply = new JsonObject();
            reply.add("taxreceipt_limit", taxAccount(server, call.user).get("taxreceipt_limit"));
            return reply;
        });

        server.route("user/withdraw_apply", call -> {
            double money = amount(call.user, call.get("withdraw_money"));
            JsonObject card = card(server, call.user, call.get("bank_id"));
            JsonObject account = taxAccount(server, call.user);
            JsonObject settings = settings(server);
            JsonObject reply = new JsonObject();
            reply.addProperty("withdraw_money", Shared.money(money));
            reply.add("withdraw_fee", settings.get("withdraw_fee"));
            reply.addProperty("withdraw_tax", Shared.money(account.get("tax_status").getAsInt() == 0 ? 0 : money * rate(server) / 100));
            reply.add("user_bank_code", card.get("bank_code"));
            reply.add("withdraw_fee_status", settings.get("fee_status"));
            reply.add("withdraw_tax_status", account.get("tax_status"));
            reply.add("tax_limit", account.get("taxreceipt_limit"));
            reply.addProperty("tax_percentage", settings.get("tax_rate").getAsString() + "%");
            return reply;
        });

        server.route("user/withdraw_apply_commit", call -> {
            Accounts.checkPayPwd(call.user, call.get("paypwd"));
            JsonObject card = card(server, call.user, call.get("bank_id"));
            double money = amount(call.user, call.get("withdraw_money"));
            JsonObject account = taxAccount(server, call.user);
            JsonObject settings = settings(server);
            double quota = account.get("taxreceipt_limit").getAsDouble();
            double fee = settings.get("fee_status").getAsInt() == 0 ? 0 : settings.get("withdraw_fee").getAsDouble();
            boolean taxed = account.get("tax_status").getAsInt() != 0;
            double used = taxed && account.get("tax_deduction").getAsInt() != 0
                    && "1".equals(call.get("tax_receipt_status")) ? Math.min(money, quota) : 0;
            double tax = taxed ? (money - used) * rate(server) / 100 : 0;
            double payable = money - fee - tax;
            call.user.addProperty("balance", Shared.money(call.user.get("balance").getAsDouble() - money));
            if (account.has("user_id")) {
                account.addProperty("taxreceipt_limit", Shared.money(quota - used));
            }
            JsonArray log = server.state.getAsJsonArray("wallet_log");
            JsonObject bank = Shared.byId(server, "banks", "id", card.get("bank_id").getAsString());
            JsonObject row = new JsonObject();
            row.addProperty("id", Shared.nextId(log, "id"));
            row.add("user_id", call.user.get("user_id"));
            row.addProperty("type", 4);
            row.addProperty("name", "提现");
            row.addProperty("money", "-" + Shared.money(money));
            row.addProperty("create_time", Shared.now());
            row.addProperty("status", 0);
            row.addProperty("payable_money", Shared.money(payable));
            row.add("fee_status", settings.get("fee_status"));
            row.addProperty("fee_money", Shared.money(fee));
            row.add("tax_status", account.get("tax_status"));
            row.addProperty("tax_percentage", settings.get("tax_rate").getAsString() + "%");
            row.addProperty("tax_money", Shared.money(tax));
            row.addProperty("tax_receipt_money", Shared.money(used));
            row.add("bank_name", bank.get("bank_name"));
            row.add("card_type", bank.get("card_type"));
            row.add("bank_code", card.get("bank_code"));
            log.add(row);
            String number = card.get("bank_code").getAsString();
            JsonObject reply = new JsonObject();
            reply.addProperty("payable_money", Shared.money(payable));
            reply.addProperty("fee_money", Shared.money(fee));
            reply.addProperty("tax_money", Shared.money(tax));
            reply.addProperty("tax_receipt_money", Shared.money(used));
            reply.addProperty("bank", bank.get("card_type").getAsString() + "(" + number.substring(number.length() - 4) + ")");
            reply.add("accounting_time", row.get("create_time"));
            call.message = "提现申请已提交";
            return reply;
        });

        // ---- tax receipts ----
        server.route("user/tax_company", call -> settings(server).get("company"));

        server.route("user/upload_tax", call -> {
            byte[] image = call.files.get("image");
            if (image == null || image.length == 0) {
                throw new ApiError(130010, "请选择图片");
            }
            String path = server.keepUpload(image);
            JsonObject reply = new JsonObject();
            reply.addProperty("save_url", path);
            reply.addProperty("show_url", path);
            return reply;
        });

        server.route("user/tax_receipt", call -> {
            String image = call.get("image");
            String served = server.url("img/");
            if (image.startsWith(served)) {
                image = image.substring(served.length() - "img/".length());
            }
            if (image.isEmpty()) {
                throw new ApiError(130011, "请上传税票图片");
            }
            double money = call.get("money").isEmpty() ? 0 : Double.parseDouble(call.get("money"));
            if (money <= 0) {
                throw new ApiError(130012, "请输入开票金额");
            }
            JsonArray receipts = server.state.getAsJsonArray("tax_receipts");
            JsonObject row = new JsonObject();
            row.addProperty("id", Shared.nextId(receipts, "id"));
            row.add("user_id", call.user.get("user_id"));
            row.addProperty("path", image);
            row.addProperty("false_money", money);
            row.addProperty("true_money", 0);
            row.addProperty("error_data", "");
            row.addProperty("status", 1);
            row.addProperty("create_time", Shared.now());
            row.addProperty("update_time", Shared.now());
            receipts.add(row);
            call.message = "提交成功，等待审核";
            return "";
        });

        server.route("user/tax_receipt_log", call -> {
            List<JsonObject> rows = rows(Shared.mine(server, "tax_receipts", call.user));
            // under review first (the list maps taps by position on this order), then the newest
            rows.sort(Comparator.comparing((JsonObject r) -> r.get("status").getAsInt() != 1)
                    .thenComparing(r -> r.get("create_time").getAsString(), Comparator.reverseOrder()));
            JsonArray reply = new JsonArray();
            rows.forEach(reply::add);
            return reply;
        });

        server.route("user/tax_receipt_detail", call -> {
            JsonObject receipt = Shared.byId(server, "tax_receipts", "id", call.get("tax_receipt_id"));
            if (receipt == null || !receipt.get("user_id").equals(call.user.get("user_id"))) {
                throw new ApiError(130013, "记录不存在");
            }
            JsonObject reply = new JsonObject();
            reply.add("status", receipt.get("status"));
            reply.addProperty("true_money", Shared.money(receipt.get("true_money").getAsDouble()));
            reply.addProperty("false_money", Shared.money(receipt.get("false_money").getAsDouble()));
            reply.add("error_data", receipt.get("error_data"));
            reply.add("create_time", receipt.get("create_time"));
            reply.add("path", receipt.get("path"));
            return reply;
        });

        // ---- wallet records ----
        server.route("user/balance_list", call -> {
            List<JsonObject> log = log(server, call.user);
            JsonArray page = Shared.page(array(log), call.get("page"), settings(server).get("log_page_size").getAsInt());
            return months(rows(page), log);
        });

        server.route("user/balance_list_select", call -> {
            String month = call.get("year") + "-" + call.get("month");
            List<JsonObject> log = log(server, call.user);
            List<JsonObject> picked = new ArrayList<>();
            for (JsonObject row : log) {
                if (row.get("create_time").getAsString().startsWith(month)) {
                    picked.add(row);
                }
            }
            return months(picked, log);
        });

        server.route("user/withdraw_detail", call -> {
            JsonObject row = logRow(server, call.user, call.get("log_id"));
            JsonObject reply = new JsonObject();
            reply.add("account_date", row.get("create_time"));
            reply.add("user_id", row.get("user_id"));
            for (String key : new String[]{"status", "payable_money", "fee_status", "fee_money", "tax_money",
                    "tax_percentage", "tax_status", "tax_receipt_money", "bank_code", "card_type", "bank_name"}) {
                reply.add(key, row.get(key));
            }
            return reply;
        });

        server.route("user/profit_detail", call -> {
            for (JsonObject row : log(server, call.user)) {
                if (row.get("type").getAsInt() == 0 && row.get("money").getAsString().equals(call.get("money"))
                        && row.get("create_time").getAsString().equals(call.get("date"))) {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("money", row.get("money").getAsString().substring(1));
                    reply.add("create_time", row.get("create_time"));
                    reply.add("detail", row.get("detail"));
                    return reply;
                }
            }
            throw new ApiError(130013, "记录不存在");
        });

        server.route("user/integral_credit", call -> {
            JsonObject row = logRow(server, call.user, call.get("log_id"));
            JsonObject reply = new JsonObject();
            for (String key : new String[]{"name", "money", "profit_type", "source", "create_time"}) {
                reply.add(key, row.get(key));
            }
            return reply;
        });
    }

    private static JsonObject settings(LeagueServer server) {
        return server.state.getAsJsonObject("wallet_settings");
    }

    private static double rate(LeagueServer server) {
        return settings(server).get("tax_rate").getAsDouble();
    }

    /** The user's tax settings and receipt quota; a user without a row has tax off and no quota. */
    private static JsonObject taxAccount(LeagueServer server, JsonObject user) {
        JsonArray rows = Shared.mine(server, "tax_accounts", user);
        if (rows.size() > 0) {
            return rows.get(0).getAsJsonObject();
        }
        JsonObject none = new JsonObject();
        none.addProperty("tax_status", 0);
        none.addProperty("tax_deduction", 0);
        none.addProperty("taxreceipt_limit", "0.00");
        return none;
    }

    /** The bank whose card-number prefix starts the number, or null. */
    private static JsonObject bankOfNumber(LeagueServer server, String number) {
        for (JsonElement bank : server.state.getAsJsonArray("banks")) {
            if (!number.isEmpty() && number.startsWith(bank.getAsJsonObject().get("prefix").getAsString())) {
                return bank.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's card whose row id is id. */
    private static JsonObject card(LeagueServer server, JsonObject user, String id) throws ApiError {
        for (JsonElement card : Shared.mine(server, "bank_cards", user)) {
            if (card.getAsJsonObject().get("id").getAsString().equals(id)) {
                return card.getAsJsonObject();
            }
        }
        throw new ApiError(130006, "请选择提现银行卡");
    }

    /** A withdrawal amount: above 0 and within the balance. */
    private static double amount(JsonObject user, String given) throws ApiError {
        double money;
        try {
            money = given.isEmpty() ? 0 : Double.parseDouble(given);
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (money <= 0) {
            throw new ApiError(130007, "请输入提现金额");
        }
        if (money > user.get("balance").getAsDouble() + 1e-9) {
            throw new ApiError(130008, "提现金额不能大于可用余额");
        }
        return money;
    }

    /** The user's wallet log, newest first. */
    private static List<JsonObject> log(LeagueServer server, JsonObject user) {
        List<JsonObject> rows = rows(Shared.mine(server, "wallet_log", user));
        rows.sort(Comparator.comparing((JsonObject r) -> r.get("create_time").getAsString()).reversed());
        return rows;
    }

    private static JsonObject logRow(LeagueServer server, JsonObject user, String id) throws ApiError {
        for (JsonObject row : log(server, user)) {
            if (row.get("id").getAsString().equals(id)) {
                return row;
            }
        }
        throw new ApiError(130013, "记录不存在");
    }

    /** Rows grouped by month, with each month's spending and income over the whole log. */
    private static JsonArray months(List<JsonObject> rows, List<JsonObject> log) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject row : rows) {
            JsonObject item = new JsonObject();
            item.add("type", row.get("type"));
            item.add("name", row.get("name"));
            item.add("date", row.get("create_time"));
            item.add("money", row.get("money"));
            item.addProperty("goods_name", row.has("goods_name") ? row.get("goods_name").getAsString() : "");
            item.addProperty("order_num", row.has("order_num") ? row.get("order_num").getAsString() : "");
            item.addProperty("log_id", row.get("id").getAsString());
            groups.computeIfAbsent(row.get("create_time").getAsString().substring(0, 7), k -> new JsonArray()).add(item);
        }
        JsonArray reply = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            double expand = 0;
            double income = 0;
            for (JsonObject row : log) {
                if (row.get("create_time").getAsString().startsWith(group.getKey())) {
                    double money = Double.parseDouble(row.get("money").getAsString());
                    expand += Math.min(money, 0);
                    income += Math.max(money, 0);
                }
            }
            JsonObject month = new JsonObject();
            month.addProperty("date", group.getKey().substring(0, 4) + "年" + group.getKey().substring(5) + "月");
            month.addProperty("expand", Shared.money(-expand));
            month.addProperty("income", Shared.money(income));
            month.add("detail", group.getValue());
            reply.add(month);
        }
        return reply;
    }

    private static List<JsonObject> rows(JsonArray array) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : array) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }
}
