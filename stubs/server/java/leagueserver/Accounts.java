package leagueserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import leagueserver.LeagueServer.ApiError;

/** Sign-in: SMS codes, password and code logins, registration, the signed-in user's profile. */
class Accounts {

    static void register(final LeagueServer server) {
        LeagueServer.Route sendCode = call -> {
            server.sendSms(call.get("phone"), call.get("type"));
            call.message = "验证码已发送";
            return "";
        };
        server.route("login_sendcode", sendCode);
        server.route("login/send_code", sendCode);

        LeagueServer.Route codeLogin = call -> {
            JsonObject user = userByMobile(server, call.get("phone"));
            if (user == null) {
                throw new ApiError(110002, "该手机号未注册");
            }
            server.useSms(call.get("phone"), "2", call.get("code"));
            user.getAsJsonArray("devices").add(call.device);
            return signIn(server, user);
        };
        server.route("login_by_phone", codeLogin);
        server.route("login_by_code", codeLogin);

        server.route("login", call -> {
            JsonObject user = userByMobile(server, call.get("phone"));
            if (user == null || !user.get("password").getAsString().equals(call.get("password"))) {
                throw new ApiError(110001, "账号或密码错误");
            }
            // a device the account has not signed in on asks for the SMS check first
            if (!user.getAsJsonArray("devices").contains(new JsonPrimitive(call.device))) {
                throw new ApiError(110050, "新设备登录，请验证手机号");
            }
            return signIn(server, user);
        });

        server.route("login/check_alliance_code", call -> {
            if (userByAllianceCode(server, call.get("alliance_code")) == null) {
                throw new ApiError(110003, "邀请码不存在");
            }
            return "";
        });

        server.route("login/check_sms_code", call -> {
            server.useSms(call.get("phone"), call.get("type"), call.get("code"));
            return "";
        });

        server.route("register", call -> {
            JsonObject referrer = userByAllianceCode(server, call.get("alliance_code"));
            if (referrer == null) {
                throw new ApiError(110003, "邀请码不存在");
            }
            if (userByMobile(server, call.get("phone")) != null) {
                throw new ApiError(110004, "该手机号已注册");
            }
            if (call.get("password").isEmpty() || !call.get("password").equals(call.get("rep_password"))) {
                throw new ApiError(110005, "两次输入的密码不一致");
            }
            JsonArray users = server.state.getAsJsonArray("users");
            int id = 0;
            for (JsonElement u : users) {
                id = Math.max(id, u.getAsJsonObject().get("user_id").getAsInt());
            }
            JsonObject user = new JsonObject();
            user.addProperty("user_id", id + 1);
            user.addProperty("mobile", call.get("phone"));
            user.addProperty("password", call.get("password"));
            user.addProperty("paypwd", "");
            user.addProperty("nickname", call.get("nickname"));
            user.addProperty("realname", "");
            user.addProperty("id_card", "");
            user.addProperty("alliance_code", "ZT" + (100000 + id + 1));
            user.addProperty("pid", referrer.get("user_id").getAsInt());
            user.addProperty("avatar", "img/avatar.png");
            user.addProperty("auth", 0);
            user.addProperty("certificate_type", "0");
            user.addProperty("balance", "0.00");
            user.addProperty("create_time", Shared.now());
            user.addProperty("record", "1");
            user.addProperty("income", "1");
            JsonArray devices = new JsonArray();
            devices.add(call.device);
            user.add("devices", devices);
            users.add(user);
            return signIn(server, user);
        });

        server.route("user/personal_details", call -> profile(server, call.user, null));

        server.route("logout", call -> {
            server.endToken(call.token);
            return "";
        });
    }

    static JsonObject userByMobile(LeagueServer server, String mobile) {
        return find(server, "mobile", mobile);
    }

    private static JsonObject userByAllianceCode(LeagueServer server, String code) {
        return code.isEmpty() ? null : find(server, "alliance_code", code);
    }

    /** The pay password check of every payment and pay-password screen (field paypwd of the user). */
    static void checkPayPwd(JsonObject user, String given) throws ApiError {
        String paypwd = user.get("paypwd").getAsString();
        if (paypwd.isEmpty()) {
            throw new ApiError(120002, "请先设置支付密码");
        }
        if (!paypwd.equals(given)) {
            throw new ApiError(120001, "支付密码错误");
        }
    }

    static JsonObject find(LeagueServer server, String key, String value) {
        for (JsonElement u : server.state.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get(key).getAsString().equals(value)) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject signIn(LeagueServer server, JsonObject user) {
        return profile(server, user, server.issueToken(user));
    }

    /** The user as login.MyUserBean reads it. */
    static JsonObject profile(LeagueServer server, JsonObject user, String token) {
        JsonObject bean = new JsonObject();
        if (token != null) {
            bean.addProperty("token", token);
        }
        String mobile = user.get("mobile").getAsString();
        bean.addProperty("user_id", user.get("user_id").getAsString());
        bean.addProperty("avatar", user.get("avatar").getAsString());
        bean.addProperty("mobile", mobile);
        bean.addProperty("phone", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
        bean.addProperty("nickname", user.get("nickname").getAsString());
        bean.addProperty("realname", user.get("realname").getAsString());
        bean.addProperty("alliance_code", user.get("alliance_code").getAsString());
        JsonObject referrer = find(server, "user_id", user.get("pid").getAsString());
        bean.addProperty("pid_nickname", referrer == null ? "" : referrer.get("nickname").getAsString());
        bean.addProperty("pid_phone", referrer == null ? "" : referrer.get("mobile").getAsString());
        bean.addProperty("auth", user.get("auth").getAsInt());
        bean.addProperty("has_bank", Shared.mine(server, "bank_cards", user).size() > 0 ? 1 : 0);
        bean.addProperty("paypwd_status", user.get("paypwd").getAsString().isEmpty() ? 0 : 1);
        bean.addProperty("certificate_type", user.get("certificate_type").getAsString());
        return bean;
    }
}
