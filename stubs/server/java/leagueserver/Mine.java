package leagueserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import leagueserver.LeagueServer.ApiError;

/** The my tab: profile, messages, vouchers, orders, service centre, share, settings, account security. */
class Mine {

    /**
     * Steps a user has passed on the way to a change (checked current password, SMS codes, the bank-card
     * check) and the ID photos the user uploaded, per user row of the state (a reset makes new rows).
     */
    private static final Map<JsonObject, Set<String>> PASSED = new IdentityHashMap<>();

    private static final String[] TABS = {"全部", "待发货", "已发货", "已完成"};
    private static final String[] PAY_TYPES = {"", "支付宝", "余额", "兑换券"};

    static void register(final LeagueServer server) {
        // profile
        server.route("user/updateNickname", call -> {
            if (call.get("nickname").trim().isEmpty()) {
                throw new ApiError(130001, "昵称不能为空");
            }
            call.user.addProperty("nickname", call.get("nickname").trim());
            call.message = "昵称修改成功";
            return "";
        });
        server.route("user/setAvatar", call -> {
            String path = upload(server, call, "avatar");
            call.user.addProperty("avatar", path);
            call.message = "头像上传成功";
            JsonObject reply = new JsonObject();
            reply.addProperty("avatar_url", path);
            return reply;
        });
        server.route("user/idcard_positive", call -> {
            String path = upload(server, call, call.files.containsKey("idcard_positive") ? "idcard_positive" : "idcard_negative");
            passed(call.user).add(server.url(path));
            JsonObject reply = new JsonObject();
            reply.addProperty("path", path);
            reply.addProperty("show_path", path);
            return reply;
        });
        server.route("user/realnameAuth", call -> {
            Set<String> uploads = passed(call.user);
            if (!uploads.contains(server.url(call.get("idcard_positive")))
                    || !uploads.contains(server.url(call.get("idcard_negative")))
                    || call.get("idcard_positive").equals(call.get("idcard_negative"))) {
                throw new ApiError(130003, "请上传身份证正反面照片");
            }
            if (call.get("realname").trim().isEmpty() || call.get("id_card").trim().length() != 18) {
                throw new ApiError(130004, "请填写真实姓名和18位身份证号");
            }
            call.user.addProperty("realname", call.get("realname").trim());
            call.user.addProperty("id_card", call.get("id_card").trim());
            call.user.addProperty("idcard_positive", call.get("idcard_positive"));
            call.user.addProperty("idcard_negative", call.get("idcard_negative"));
            call.user.addProperty("auth", 1);
            call.message = "实名认证成功";
            return "";
        });
        server.route("empowercertificate", call -> {
            if ("0".equals(call.user.get("certificate_type").getAsString())) {
                throw new ApiError(130002, "您暂未获得授权证书");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("image", "img/certificate.png");
            return reply;
        });

        // messages
        server.route("message/lists", call -> {
            List<JsonObject> rows = sorted(Shared.mine(server, "messages", call.user), "create_time");
            JsonArray group = new JsonArray();
            for (JsonElement m : Shared.page(array(rows), call.get("page"), 10)) {
                group.add(pick(m.getAsJsonObject(), "id", "img_url", "title", "create_time"));
            }
            return paged(call.get("page"), group);
        });
        server.route("message/info", call -> {
            JsonObject message = own(server, call, "messages", "id", call.get("id"), "消息不存在");
            message.addProperty("is_read", 1);
            return pick(message, "title", "create_time", "content");
        });

        // vouchers
        server.route("coin_certificate/list", call -> {
            JsonArray reply = new JsonArray();
            for (int status : new int[]{0, 2}) {
                for (JsonElement v : Shared.mine(server, "vouchers", call.user)) {
                    JsonObject voucher = v.getAsJsonObject();
                    if (voucher.get("goods_class_id").getAsString().equals(call.get("goods_class_id"))
                            && voucher.get("status").getAsInt() == status) {
                        JsonObject row = voucher.deepCopy();
                        row.addProperty("goods_class_name", className(server, voucher.get("goods_class_id").getAsString()));
                        row.addProperty("img_url", "img/voucher.png");
                        reply.add(row);
                    }
                }
            }
            return reply;
        });
        server.route("coin_certificate/Exchange_log", call -> {
            List<JsonObject> used = new ArrayList<>();
            for (JsonElement o : Shared.mine(server, "orders", call.user)) {
                JsonObject order = o.getAsJsonObject();
                if (order.get("paytype_id").getAsInt() == 3 && order.get("paid").getAsInt() == 1) {
                    used.add(order);
                }
            }
            JsonArray group = new JsonArray();
            for (JsonElement o : Shared.page(array(sorted(array(used), "pay_time")), call.get("page"), 10)) {
                JsonObject order = o.getAsJsonObject();
                JsonObject goods = Shared.byId(server, "goods", "goods_id", order.get("goods_id").getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("goods_class_name", className(server, goods.get("goods_class_id").getAsString()));
                row.add("create_time", order.get("pay_time"));
                row.add("order_num", order.get("order_num"));
                row.addProperty("use_coupon", String.valueOf(order.get("buy_num").getAsInt() * goods.get("goods_coupon").getAsInt()));
                group.add(row);
            }
            return paged(call.get("page"), group);
        });

        // orders
        server.route("goodsorder/search_lists", call -> {
            JsonArray reply = new JsonArray();
            for (int i = 0; i < TABS.length; i++) {
                JsonObject tab = new JsonObject();
                tab.addProperty("name", TABS[i]);
                tab.addProperty("search_id", i + 1);
                reply.add(tab);
            }
            return reply;
        });
        server.route("goodsorder/orderlists", call -> {
            int tab = call.get("search_id").isEmpty() ? 1 : Integer.parseInt(call.get("search_id"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement o : Shared.mine(server, "orders", call.user)) {
                JsonObject order = o.getAsJsonObject();
                if (order.get("paid").getAsInt() == 1 && (tab == 1 || order.get("send_out").getAsInt() == tab - 2)
                        && order.get("order_num").getAsString().contains(call.get("order_num").trim())) {
                    rows.add(order);
                }
            }
            JsonArray group = new JsonArray();
            for (JsonElement o : Shared.page(array(sorted(array(rows), "create_time")), call.get("page"), 10)) {
                JsonObject order = o.getAsJsonObject();
                JsonObject row = pick(goods(server, order), "goods_id", "goods_name", "goods_brief", "small_img", "cover_img");
                row.add("order_id", order.get("order_id"));
                row.add("send_out", order.get("send_out"));
                row.addProperty("buy_num", order.get("buy_num").getAsString());
                row.add("price", order.get("price"));
                group.add(row);
            }
            return paged(call.get("page"), group);
        });
        server.route("goodsorder/order_info", call -> {
            JsonObject order = order(server, call);
            JsonObject goods = goods(server, order);
            JsonObject reply = pick(goods, "goods_name", "goods_brief", "small_img", "goods_money", "express_fee", "courier_type");
            JsonObject address = Shared.byId(server, "addresses", "id", order.get("address_id").getAsString());
            reply.addProperty("receiving_name", address == null ? "" : address.get("name").getAsString());
            reply.addProperty("receiving_phone", address == null ? "" : address.get("phone").getAsString());
            reply.addProperty("receiving_province_name", address == null ? "" : Shared.regionName(server, address.get("province").getAsString()));
            reply.addProperty("receiving_city_name", address == null ? "" : Shared.regionName(server, address.get("city").getAsString()));
            reply.addProperty("receiving_district_name", address == null ? "" : Shared.regionName(server, address.get("district").getAsString()));
            reply.addProperty("receiving_address", address == null ? "" : address.get("address").getAsString());
            reply.addProperty("buy_num", order.get("buy_num").getAsString());
            for (String key : new String[]{"price", "order_num", "courier_name", "courier_number", "create_time",
                    "pay_time", "send_time", "remarks", "send_out"}) {
                reply.add(key, order.get(key));
            }
            reply.addProperty("pay_type", PAY_TYPES[order.get("paytype_id").getAsInt()]);
            int sns = order.getAsJsonArray("terminal_sns").size();
            reply.addProperty("terminal_num", String.valueOf(sns));
            reply.addProperty("terminal_show", sns > 0 ? 1 : 0);
            return reply;
        });
        server.route("goodsorder/receipt", call -> {
            JsonObject order = order(server, call);
            if (order.get("send_out").getAsInt() != 1) {
                throw new ApiError(140002, order.get("send_out").getAsInt() == 0 ? "订单尚未发货" : "订单已确认收货");
            }
            order.addProperty("send_out", 2);
            call.message = "确认收货成功";
            return "";
        });
        server.route("goodsorder/show_terminal", call -> {
            JsonObject order = order(server, call);
            JsonArray group = new JsonArray();
            for (JsonElement sn : order.getAsJsonArray("terminal_sns")) {
                JsonObject terminal = Shared.byId(server, "terminals", "sn", sn.getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("goodsclass_name", className(server, terminal != null
                        ? terminal.get("goodsclass_id").getAsString() : goods(server, order).get("goods_class_id").getAsString()));
                row.add("sn", sn);
                group.add(row);
            }
            JsonObject reply = new JsonObject();
            reply.add("group", group);
            return reply;
        });
        server.route("goodsorder/buyAgain", call -> {
            JsonObject goods = Shared.byId(server, "goods", "goods_id", call.get("goods_id"));
            if (goods == null) {
                throw new ApiError(140003, "商品已下架");
            }
            if (goods.get("stock").getAsInt() <= 0) {
                throw new ApiError(140004, "商品库存不足");
            }
            return "";
        });

        // service centre, share
        server.route("ideafeedback/add", call -> {
            if (call.get("content").trim().isEmpty()) {
                throw new ApiError(150001, "请填写反馈内容");
            }
            JsonArray feedbacks = server.state.getAsJsonArray("feedbacks");
            JsonObject feedback = new JsonObject();
            feedback.addProperty("id", Shared.nextId(feedbacks, "id"));
            feedback.add("user_id", call.user.get("user_id"));
            feedback.addProperty("content", call.get("content"));
            feedback.addProperty("telephone", call.get("telephone"));
            feedback.addProperty("create_time", Shared.now());
            feedbacks.add(feedback);
            call.message = "感谢您的反馈";
            return "";
        });
        server.route("user/user_qrcode", call -> {
            String invite = "zhongtuoleague://register?alliance_code=" + call.user.get("alliance_code").getAsString();
            JsonObject reply = new JsonObject();
            reply.addProperty("url", server.keepUpload(qr(invite)));
            return reply;
        });

        // login password
        server.route("login/check_login_pwd", call -> {
            if (!call.user.get("password").getAsString().equals(call.get("password"))) {
                throw new ApiError(110006, "原密码错误");
            }
            passed(call.user).add("login_pwd");
            return "";
        });
        server.route("login/forget_sendSmsCode", call -> {
            registered(server, call.get("phone"));
            server.sendSms(call.get("phone"), "forget");
            call.message = "验证码已发送";
            return "";
        });
        server.route("login/forget_checkSmsCode", call -> {
            JsonObject user = registered(server, call.get("phone"));
            server.useSms(call.get("phone"), "forget", call.get("code"));
            passed(user).add("login_pwd");
            return "";
        });
        server.route("login/setNewPwd", call -> {
            JsonObject user = registered(server, call.get("phone"));
            if (!passed(user).contains("login_pwd")) {
                throw new ApiError(110007, "请先验证身份");
            }
            newPassword(call.get("password"), call.get("rep_password"), "密码");
            user.addProperty("password", call.get("password"));
            passed(user).remove("login_pwd");
            call.message = "密码修改成功，请重新登录";
            return "";
        });

        // pay password
        server.route("user/checkPaypwd", call -> {
            Accounts.checkPayPwd(call.user, call.get("paypwd"));
            return "";
        });
        server.route("user/setPaypwd", call -> {
            Set<String> passed = passed(call.user);
            if (call.form.containsKey("paypwd")) {
                Accounts.checkPayPwd(call.user, call.get("paypwd"));
            } else if (!call.user.get("paypwd").getAsString().isEmpty() && !passed.contains("safety")) {
                throw new ApiError(120003, "请先验证身份");
            }
            newPassword(call.get("new_paypwd"), call.get("confirm_paypwd"), "支付密码");
            call.user.addProperty("paypwd", call.get("new_paypwd"));
            passed.remove("safety");
            call.message = "支付密码设置成功";
            return "";
        });
        server.route("user/sendSmsCode_paypwd", call -> {
            own(call, call.get("phone"));
            server.sendSms(call.get("phone"), "paypwd");
            call.message = "验证码已发送";
            return "";
        });
        server.route("user/checkSmsCode_paypwd", call -> {
            own(call, call.get("phone"));
            server.useSms(call.get("phone"), "paypwd", call.get("code"));
            passed(call.user).add("paypwd_sms");
            return "";
        });
        server.route("user/safety", call -> {
            if (!passed(call.user).contains("paypwd_sms")) {
                throw new ApiError(120004, "请先完成短信验证");
            }
            identity(server, call);
            passed(call.user).remove("paypwd_sms");
            passed(call.user).add("safety");
            return "";
        });

        // login phone
        server.route("user/sendSmsCode", call -> {
            if ("new".equals(call.get("status"))) {
                if (Accounts.userByMobile(server, call.get("phone")) != null) {
                    throw new ApiError(110004, "该手机号已注册");
                }
                server.sendSms(call.get("phone"), "change_new");
            } else {
                own(call, call.get("phone"));
                server.sendSms(call.get("phone"), "change_old");
            }
            call.message = "验证码已发送";
            return "";
        });
        server.route("user/checkSmsCode", call -> {
            boolean old = call.user.get("mobile").getAsString().equals(call.get("phone"));
            server.useSms(call.get("phone"), old ? "change_old" : "change_new", call.get("code"));
            passed(call.user).add(old ? "old_phone" : "new_phone:" + call.get("phone"));
            return "";
        });
        server.route("user/check_change", call -> {
            if (!passed(call.user).contains("old_phone")) {
                throw new ApiError(110008, "请先验证原手机号");
            }
            server.useSms(call.get("phone"), "change_new", call.get("code"));
            changePhone(server, call, call.get("phone"));
            call.message = "手机号更换成功，请重新登录";
            return "";
        });
        server.route("user/safety_change", call -> {
            if (!passed(call.user).contains("new_phone:" + call.get("tel"))) {
                throw new ApiError(110008, "请先验证新手机号");
            }
            identity(server, call);
            changePhone(server, call, call.get("tel"));
            call.message = "手机号更换成功，请重新登录";
            return "";
        });
    }

    private static synchronized Set<String> passed(JsonObject user) {
        return PASSED.computeIfAbsent(user, u -> new HashSet<>());
    }

    private static String upload(LeagueServer server, LeagueServer.Call call, String part) throws ApiError {
        byte[] bytes = call.files.get(part);
        if (bytes == null || bytes.length == 0) {
            throw new ApiError(130005, "请选择图片");
        }
        return server.keepUpload(bytes);
    }

    /** The phone must be the signed-in user's. */
    private static void own(LeagueServer.Call call, String phone) throws ApiError {
        if (!call.user.get("mobile").getAsString().equals(phone)) {
            throw new ApiError(110009, "手机号与当前账号不一致");
        }
    }

    private static JsonObject registered(LeagueServer server, String phone) throws ApiError {
        JsonObject user = Accounts.userByMobile(server, phone);
        if (user == null) {
            throw new ApiError(110002, "该手机号未注册");
        }
        return user;
    }

    private static void newPassword(String password, String repeat, String what) throws ApiError {
        if (password.isEmpty()) {
            throw new ApiError(110010, "请输入新" + what);
        }
        if (!password.equals(repeat)) {
            throw new ApiError(110005, "两次输入的" + what + "不一致");
        }
    }

    /** The bank card (row id bank_id, number bank_code, reserved phone) is the user's, in the user's name. */
    private static void identity(LeagueServer server, LeagueServer.Call call) throws ApiError {
        JsonObject card = Shared.byId(server, "bank_cards", "id", call.get("bank_id"));
        if (card == null || card.get("user_id").getAsInt() != call.user.get("user_id").getAsInt()
                || !card.get("bank_code").getAsString().equals(call.get("bank_code"))) {
            throw new ApiError(120005, "银行卡信息有误");
        }
        if (!call.user.get("realname").getAsString().equals(call.get("realname").trim())
                || !call.user.get("id_card").getAsString().equalsIgnoreCase(call.get("id_card").trim())) {
            throw new ApiError(120006, "姓名或身份证号与实名信息不一致");
        }
        if (!card.get("phone").getAsString().equals(call.get("phone").trim())) {
            throw new ApiError(120007, "银行预留手机号不一致");
        }
    }

    private static void changePhone(LeagueServer server, LeagueServer.Call call, String phone) throws ApiError {
        if (Accounts.userByMobile(server, phone) != null) {
            throw new ApiError(110004, "该手机号已注册");
        }
        call.user.addProperty("mobile", phone);
        PASSED.remove(call.user);
    }

    /** The row of state key with idField = id that belongs to the signed-in user. */
    private static JsonObject own(LeagueServer server, LeagueServer.Call call, String key, String idField, String id,
                                  String missing) throws ApiError {
        JsonObject row = Shared.byId(server, key, idField, id);
        if (row == null || row.get("user_id").getAsInt() != call.user.get("user_id").getAsInt()) {
            throw new ApiError(140001, missing);
        }
        return row;
    }

    private static JsonObject order(LeagueServer server, LeagueServer.Call call) throws ApiError {
        return own(server, call, "orders", "order_id", call.get("order_id"), "订单不存在");
    }

    private static JsonObject goods(LeagueServer server, JsonObject order) {
        return Shared.byId(server, "goods", "goods_id", order.get("goods_id").getAsString());
    }

    private static String className(LeagueServer server, String id) {
        JsonObject goodsClass = Shared.byId(server, "goods_classes", "id", id);
        return goodsClass == null ? "" : goodsClass.get("class_name").getAsString();
    }

    /** Newest first by the field. */
    private static List<JsonObject> sorted(JsonArray rows, String field) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement row : rows) {
            list.add(row.getAsJsonObject());
        }
        list.sort(Comparator.comparing((JsonObject row) -> row.get(field).getAsString()).reversed());
        return list;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    private static JsonObject pick(JsonObject row, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            copy.add(key, row.get(key));
        }
        return copy;
    }

    /** A page of a list: the rows and the number of the next page. */
    private static JsonObject paged(String page, JsonArray group) {
        JsonObject reply = new JsonObject();
        reply.addProperty("page", (page.isEmpty() ? 1 : Integer.parseInt(page)) + 1);
        reply.add("group", group);
        return reply;
    }

    /** A PNG of the QR code of text. */
    private static byte[] qr(String text) throws ApiError {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 240; x++) {
                for (int y = 0; y < 240; y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new ApiError(150002, "二维码生成失败");
        }
    }
}
