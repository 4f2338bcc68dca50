// Stand-in back end (see ShopServer): the endpoints the app calls, each computed from the state.
// This file: start, login, SMS codes, passwords and system settings; it registers the other areas.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Routes {

    private Routes() {
    }

    static void register(final ShopServer s) {
        // 登录：账号密码或短信验证码，错误时与认证服务一样回 400 {code, error_description}
        s.openRoute("/zwx-auth/oauth/token", req -> {
            String phone = req.param("username", req.param("phone", ""));
            JsonObject acc = s.find("accounts", "account", phone);
            String code = req.param("code", req.param("smsCode", ""));
            boolean ok;
            if (req.param("password") == null && !code.isEmpty()) {
                ok = acc != null && code.equals(s.smsCode(phone, req.param("scope", "LOGIN")));
                if (ok) {
                    s.useSms(phone, req.param("scope", "LOGIN"));
                }
            } else {
                ok = acc != null && acc.get("password").getAsString().equals(req.param("password"));
            }
            if (!ok) {
                String msg = req.param("password") == null ? "验证码错误" : "用户名或密码错误";
                ShopServer.Fail f = new ShopServer.Fail(400, msg);
                f.body.addProperty("error_description", msg);
                throw f;
            }
            JsonObject token = new JsonObject();
            token.addProperty("access_token", s.login(acc));
            token.addProperty("token_type", "bearer");
            token.addProperty("expires_in", 7200L);
            for (String k : new String[]{"user_id", "account", "real_name", "nick_name", "tenant_code", "avatar", "role_name"}) {
                if (acc.has(k)) {
                    token.add(k, acc.get(k));
                }
            }
            token.addProperty("store_id", ShopServer.str(store(s, acc), "id"));
            token.addProperty("has_vip", store(s, acc).get("hasVip").getAsInt());
            return raw(token);
        });

        // 短信验证码：没有短信网关，验证码记在服务里（ShopServer.smsCode 可读）
        s.openRoute("/zwx-message/sms/sendValidationCode", req -> {
            String scope = req.param("scope", "LOGIN");
            String phone = req.need("phone");
            boolean known = s.find("accounts", "account", phone) != null;
            if ("REGISTER".equals(scope) == known) {
                throw new ShopServer.Fail(400, known ? "该手机号已注册" : "该手机号未注册");
            }
            s.sendSms(phone, scope);
            return null;
        });
        s.openRoute("/zwx-user/store/registerSendValidation", req -> {
            String phone = req.need("phone");
            if (s.find("accounts", "account", phone) != null) {
                throw new ShopServer.Fail(400, "该手机号已注册");
            }
            s.sendSms(phone, "REGISTER");
            return null;
        });
        s.openRoute("/zwx-user/store/storeSendValidation", req -> {
            String phone = req.need("phone");
            if (s.find("accounts", "account", phone) == null) {
                throw new ShopServer.Fail(400, "该手机号未注册");
            }
            s.sendSms(phone, req.param("scope", "RESET_PASSWORD"));
            return null;
        });
        s.openRoute("/zwx-message/sms/checkValidationCode", req -> {
            checkCode(s, req.need("phone"), req.param("scope", "RESET_PASSWORD"), req.param("code"));
            return "验证成功";
        });

        // 注册门店：验证码 + 密码，建账号和它的门店
        s.openRoute("/zwx-user/store/createStore", req -> {
            String phone = req.need("phone");
            if (s.find("accounts", "account", phone) != null) {
                throw new ShopServer.Fail(400, "该手机号已注册");
            }
            checkCode(s, phone, "REGISTER", req.param("code", req.param("checkCode")));
            String password = req.need("password");
            if (req.param("confirmPassword") != null && !password.equals(req.param("confirmPassword"))) {
                throw new ShopServer.Fail(400, "两次输入的密码不一致");
            }
            JsonObject acc = new JsonObject();
            acc.addProperty("account", phone);
            acc.addProperty("password", password);
            acc.addProperty("user_id", s.newId());
            acc.addProperty("real_name", req.param("linkName", phone));
            acc.addProperty("nick_name", req.param("storeName", phone));
            acc.addProperty("tenant_code", ShopServer.str(store(s), "tenantCode"));
            acc.addProperty("role_name", "store");
            acc.addProperty("avatar", "");
            JsonObject st = new JsonObject();
            for (String k : MeRoutes.STORE_FIELDS) {
                st.addProperty(k, "");
            }
            st.addProperty("id", s.newId());
            st.add("userId", acc.get("user_id"));
            st.add("tenantCode", acc.get("tenant_code"));
            st.addProperty("storeName", req.param("storeName", phone));
            st.addProperty("linkName", req.param("linkName", phone));
            st.addProperty("linkPhone", phone);
            st.addProperty("account", phone);
            st.addProperty("distributorId", "");
            st.addProperty("hasVip", 1);
            st.addProperty("vipExpireTime", "");
            st.addProperty("payPassword", "");
            st.addProperty("cancellationStatus", 0);
            st.addProperty("createTime", ShopServer.now());
            JsonObject notice = new JsonObject();                 // 消息通知：新门店全开
            notice.addProperty("storePhone", phone);
            for (String k : new String[]{"isOpenTrading", "isOpenActivityOffers", "isOpenAccountNotification"}) {
                notice.addProperty(k, 1);
            }
            st.add("notice", notice);
            s.table("stores").add(st);
            acc.add("storeId", st.get("id"));
            s.table("accounts").add(acc);
            s.useSms(phone, "REGISTER");
            return acc.get("user_id").getAsString();
        });
        s.openRoute("/zwx-user/store/forgetPassword", req -> {
            String phone = req.need("phone");
            JsonObject acc = s.find("accounts", "account", phone);
            if (acc == null) {
                throw new ShopServer.Fail(400, "该手机号未注册");
            }
            checkCode(s, phone, "RESET_PASSWORD", req.param("code", req.param("checkCode")));
            acc.addProperty("password", newPassword(req));
            s.useSms(phone, "RESET_PASSWORD");
            return "修改成功";
        });

        // 修改登录密码(passwordType 1)或支付密码(2)：凭旧密码(updateType 1)或短信验证码(2)
        s.route("/zwx-user/store/updatePasswordOrPayPassword", req -> {
            boolean pay = "2".equals(req.param("passwordType"));
            JsonObject target = pay ? store(s) : req.account;
            String key = pay ? "payPassword" : "password";
            String scope = pay ? "RESET_PAY_PASSWORD" : "RESET_PASSWORD";
            if ("2".equals(req.param("updateType"))) {
                checkCode(s, req.param("phone", req.account.get("account").getAsString()), scope,
                        req.param("checkCode"));
            } else if (!ShopServer.str(target, key).equals(req.param("oldPassword"))) {
                throw new ShopServer.Fail(400, pay ? "原支付密码错误" : "原密码错误");
            }
            String pw = newPassword(req);
            if (pay && !pw.matches("\\d{6}")) {
                throw new ShopServer.Fail(400, "支付密码为6位数字");
            }
            target.addProperty(key, pw);
            if ("2".equals(req.param("updateType"))) {
                s.useSms(req.param("phone", req.account.get("account").getAsString()), scope);
            }
            return "修改成功";
        });
        s.route("/zwx-user/store/payPasswordExit", req -> !ShopServer.str(store(s), "payPassword").isEmpty());
        // 支付密码校验：对了记在会话上，余额/咋豆支付要凭它
        s.route("/zwx-user/store/checkPayPassword", req -> {
            boolean ok = !ShopServer.str(store(s), "payPassword").isEmpty()
                    && ShopServer.str(store(s), "payPassword").equals(req.param("payPassword"));
            req.account.addProperty("payChecked", ok);
            return ok;
        });
        // 注销申请：新提交的回 true，已有待审核的申请回 false
        s.route("/zwx-user/store/updateCancellationStatus", req -> {
            boolean pending = store(s).has("cancellationApplyTime");
            if (!pending) {
                store(s).addProperty("cancellationStatus", req.intParam("cancellationStatus", 0));
                store(s).addProperty("cancellationApplyTime", ShopServer.now());
            }
            return !pending;
        });

        // 启动：版本、广告、分销商、店主设置、推送设备
        // 新版安装包在文件存储里（一个空的 zip），版本的下载地址没填时指向它
        s.files.put("app-release.apk", new byte[]{'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        s.openRoute("/zwx-system/edition/newest", req -> {
            JsonObject e = s.db.getAsJsonObject("edition").deepCopy();
            if (ShopServer.str(e, "androidDownloadAddress").isEmpty()) {
                e.addProperty("androidDownloadAddress", "http://" + req.host + "/zwx-resource/oss/file/app-release.apk");
            }
            return e;
        });
        s.openRoute("/zwx-marketing/advertising/app/get", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : s.rows("advertising")) {
                if (a.get("location").getAsString().equals(req.param("location"))
                        && (req.param("terminal") == null || req.param("terminal").equals(ShopServer.str(a, "terminal")))
                        && (req.param("flag") == null || req.param("flag").equals(ShopServer.str(a, "flag")))) {
                    out.add(a);
                }
            }
            out.sort(Comparator.comparingDouble(a -> ShopServer.num(a, "sort")));
            return ShopServer.GSON.toJsonTree(out);
        });
        s.route("/zwx-user/sysDistributorAccount/getDistributorIdByStore",
                req -> store(s).get("distributorId"));
        s.route("/zwx-user/info/getOwnerSetting", req -> s.db.get("ownerSetting"));
        s.route("/zwx-message/pushdevice/register", req -> {
            String imei = req.param("imei", "");
            s.remove("pushDevices", imei);
            JsonObject d = new JsonObject();
            d.addProperty("id", imei);
            for (String k : new String[]{"deviceId", "appVersion", "deviceType", "tag"}) {
                d.addProperty(k, req.param(k, ""));
            }
            d.addProperty("userId", req.account.get("user_id").getAsString());
            s.table("pushDevices").add(d);
            return null;
        });
        // 退出登录（也在令牌失效时）解绑设备：凭设备号，不要登录
        s.openRoute("/zwx-message/pushdevice/remove", req -> {
            s.remove("pushDevices", req.param("imei", ""));
            return null;
        });
        s.route("/zwx-system/config/customer-service/detail", req -> {
            JsonObject cs = s.db.getAsJsonObject("customerService");
            JsonObject o = new JsonObject();
            o.addProperty("id", "1");
            o.addProperty("tenantCode", req.param("tenantCode", ShopServer.str(store(s), "tenantCode")));
            o.add("customerServiceCall", cs.get("phone"));
            o.add("customerServiceWechat", cs.get("wechat"));
            o.addProperty("platformFlag", "1");
            return o;
        });
        s.route("/zwx-system/dict/dictionary", req -> {
            JsonArray out = new JsonArray();
            JsonElement list = s.db.getAsJsonObject("dictionary").get(req.param("code", ""));
            if (list != null) {
                int sort = 0;
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject d = e.getAsJsonObject().deepCopy();
                    d.addProperty("id", req.param("code") + "-" + (++sort));
                    d.addProperty("code", req.param("code"));
                    d.addProperty("parentId", "0");
                    d.addProperty("sort", sort);
                    d.addProperty("isSealed", 0);
                    out.add(d);
                }
            }
            return out;
        });

        ShopRoutes.register(s);
        OrderRoutes.register(s);
        MeRoutes.register(s);
        SellerRoutes.register(s);
        WorkerRoutes.register(s);
        DesignRoutes.register(s);
        AmapRoutes.register(s);
    }

    /** The store of the logged-in account (the seeded one for the seeded account). */
    static JsonObject store(ShopServer s) {
        return store(s, s.caller);
    }

    static JsonObject store(ShopServer s, JsonObject account) {
        JsonObject st = s.find("stores", "id", ShopServer.str(account, "storeId"));
        return st != null ? st : s.db.getAsJsonObject("store");
    }

    static void checkCode(ShopServer s, String phone, String scope, String code) throws ShopServer.Fail {
        if (code == null || code.isEmpty() || !code.equals(s.smsCode(phone, scope))) {
            throw new ShopServer.Fail(400, "验证码错误");
        }
    }

    static String newPassword(ShopServer.Request req) throws ShopServer.Fail {
        String pw = req.param("newPassword", req.param("password", ""));
        if (pw.length() < 6) {
            throw new ShopServer.Fail(400, "密码不能少于6位");
        }
        if (req.param("confirmPassword") != null && !pw.equals(req.param("confirmPassword"))) {
            throw new ShopServer.Fail(400, "两次输入的密码不一致");
        }
        return pw;
    }

    /** An answer that is the whole body, as the token endpoint gives it (no envelope). */
    static JsonObject raw(JsonObject o) {
        o.addProperty("code", 200);
        o.addProperty("success", true);
        return o;
    }
}
