// Stand-in back end (see ShopServer): addresses, purchase orders (create from cart or buy-now,
// list, detail, cancel, confirm, logistics), payment from the wallet / stored value (咋豆) with
// the pay password, the outside pay channels (they end unpaid), wallet records, bank cards,
// withdrawal, stored-value recharge and VIP orders.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static server.ShopServer.money;
import static server.ShopServer.num;
import static server.ShopServer.str;

final class OrderRoutes {

    private OrderRoutes() {
    }

    static final String[] ADDRESS_KEYS = {"name", "phone", "province", "provinceId", "city", "cityId", "area", "areaId",
            "street", "streetId", "address"};

    static void register(final ShopServer s) {
        // 收货地址
        s.route("/zwx-order/bizuseraddress/list", req -> {
            List<JsonObject> out = s.rows("addresses");
            out.sort((a, b) -> Boolean.compare(b.get("isDefault").getAsBoolean(), a.get("isDefault").getAsBoolean()));
            return ShopServer.page(req, out);
        });
        s.route("/zwx-order/bizuseraddress/detail", req -> s.get("addresses", req.need("id")));
        s.route("/zwx-order/bizuseraddress/save", req -> {
            JsonObject a = new JsonObject();
            a.addProperty("id", s.newId());
            a.addProperty("userId", req.account.get("user_id").getAsString());
            a.addProperty("createTime", ShopServer.now());
            a.addProperty("isDefault", false);
            saveAddress(s, req, a);
            s.table("addresses").add(a);
            return null;
        });
        s.route("/zwx-order/bizuseraddress/update", req -> {
            saveAddress(s, req, s.get("addresses", req.need("id")));
            return null;
        });
        s.prefix("/zwx-order/bizuseraddress/remove/", req -> {
            JsonObject a = s.get("addresses", req.rest);
            s.remove("addresses", req.rest);
            List<JsonObject> left = s.rows("addresses");
            if (a.get("isDefault").getAsBoolean() && !left.isEmpty()) {
                left.get(0).addProperty("isDefault", true);
            }
            return null;
        });

        // 进货订单
        s.route("/zwx-order/bizsalesorder/create", req -> create(s, req));
        s.route("/zwx-order/bizsalesorder/app/page", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.rows("orders")) {
                if (req.param("orderStatus", str(o, "orderStatus")).equals(str(o, "orderStatus"))) {
                    out.add(view(s, o));
                }
            }
            out.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
            return ShopServer.page(req, out);
        });
        s.prefix("/zwx-order/bizsalesorder/detail/", req -> view(s, s.get("orders", req.rest)));
        s.route("/zwx-order/bizsalesorder/cancel", req -> {
            JsonObject o = s.get("orders", req.need("id"));
            if (o.get("orderStatus").getAsInt() != 1) {
                throw new ShopServer.Fail(400, "只有待支付的订单可以取消");
            }
            o.addProperty("orderStatus", 2);
            o.addProperty("reason", req.param("reason", "用户取消"));
            for (JsonElement e : o.getAsJsonArray("lines")) {
                JsonObject sku = s.find("products", "id", str(e.getAsJsonObject(), "productId"));
                if (sku != null) {
                    sku.addProperty("stock", String.valueOf((long) (num(sku, "stock") + num(e.getAsJsonObject(), "productNum"))));
                }
            }
            JsonObject rec = s.find("couponRecords", "id", str(o, "couponId"));
            if (rec != null) {
                rec.addProperty("status", 1);
                rec.addProperty("useTime", "");
            }
            log(o, "订单已取消");
            return null;
        });
        s.prefix("/zwx-order/bizsalesorder/confirm/", req -> {
            JsonObject o = s.get("orders", req.rest);
            if (o.get("orderStatus").getAsInt() != 5) {
                throw new ShopServer.Fail(400, "订单商品尚未全部发货");
            }
            o.addProperty("orderStatus", 6);
            o.addProperty("confirmTime", ShopServer.now());
            log(o, "已确认收货，订单完成");
            return null;
        });
        // 物流：每个包裹一条（快递 messageType 1，单号在 information / infos；同城配送为电话）
        s.prefix("/zwx-order/bizsalesorderexpress/new/detail/", req -> packets(s, s.get("orders", req.rest)));

        // 钱包（金额单位：分）
        s.route("/zwx-payment/bizuserwallet/app/detail", req -> {
            JsonObject w = wallet(s).deepCopy();
            JsonObject st = Routes.store(s);
            w.add("storeName", st.get("storeName"));
            w.add("linkName", st.get("linkName"));
            w.add("linkPhone", st.get("linkPhone"));
            w.addProperty("status", 1);
            w.addProperty("createTime", str(st, "createTime"));
            return w;
        });
        s.route("/zwx-payment/bizuserwalletdrawcash/list", req -> ShopServer.page(req, newestFirst(s.rows("walletRecords"))));
        s.route("/zwx-payment/bizstoredvaluerecord/list", req -> ShopServer.page(req, newestFirst(s.rows("peasRecords"))));
        // 余额(payWay 2) / 咋豆(payWay 1) 支付：要先通过支付密码校验
        s.route("/zwx-payment/bizuserwallet/pay", req -> {
            if (!req.account.has("payChecked") || !req.account.get("payChecked").getAsBoolean()) {
                throw new ShopServer.Fail(400, "请先输入支付密码");
            }
            req.account.addProperty("payChecked", false);
            boolean peas = "1".equals(req.param("payWay"));
            String type = req.param("tradeType", "PurchaseOrder");
            JsonObject target = payable(s, type, req.need("orderId"));
            long cents = Math.round(num(target, "amountCents"));
            if (peas && "PeasRecharge".equals(type)) {
                throw new ShopServer.Fail(400, "咋豆充值不能用咋豆支付");
            }
            String key = peas ? "peas" : "amount";
            if (wallet(s).get(key).getAsLong() < cents) {
                throw new ShopServer.Fail(400, peas ? "咋豆余额不足" : "钱包余额不足");
            }
            record(s, peas ? "peasRecords" : "walletRecords", key, -cents, 2, "订单支付");
            paid(s, type, req.param("orderId"), peas ? 1 : 2);
            return null;
        });
        // 微信/支付宝：这里没有支付通道，只生成支付参数，订单保持待支付
        s.route("/zwx-payment/unifiedpay/pay", req -> {
            String type = req.param("tradeType", "PurchaseOrder");
            JsonObject target = payable(s, type, req.need("merchantOrderNum"));
            double yuan = num(target, "amountCents") / 100.0;
            if (Math.abs(Double.parseDouble(req.param("paymentAmount", "0").replace(",", "")) - yuan) > 0.005) {
                throw new ShopServer.Fail(400, "支付金额与订单金额不符");
            }
            String nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
            if ("alipay".equals(req.param("channelCode"))) {
                // This stub returns the Alipay order string without a sign or sign_type field and
                // builds it locally. Alipay's app payment expects an order string that carries an
                // RSA signature over its parameters, so the Alipay app would not start a payment
                // from this string.
                return "app_id=" + req.param("configCode", "") + "&method=alipay.trade.app.pay&charset=utf-8"
                        + "&biz_content={\"out_trade_no\":\"" + req.param("merchantOrderNum") + "\",\"total_amount\":\""
                        + money(yuan) + "\",\"subject\":\"" + req.param("paymentSubject", "") + "\"}&nonce=" + nonce;
            }
            JsonObject w = new JsonObject();
            w.addProperty("appid", req.param("configCode", ""));
            w.addProperty("partnerid", ShopServer.str(Routes.store(s), "tenantCode"));
            w.addProperty("prepayid", "wx" + s.newId() + req.param("merchantOrderNum"));
            w.addProperty("noncestr", nonce);
            w.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            w.addProperty("package", "Sign=WXPay");
            // In this stub the sign is only a Java string hash of prepayid and nonce, and the
            // prepayid is made up locally. WeChat Pay's app payment signs the appid, partnerid,
            // prepayid, package, noncestr and timestamp with the merchant key, so the WeChat app
            // would reject these parameters.
            w.addProperty("sign", Integer.toHexString((w.get("prepayid").getAsString() + nonce).hashCode()).toUpperCase(Locale.ROOT));
            return w;
        });

        // 银行卡与提现
        s.route("/zwx-payment/bizuserbankcard/list", req -> ShopServer.page(req, s.rows("bankCards")));
        s.route("/zwx-payment/bizuserbankcard/save", req -> {
            String no = req.need("cardNumber").replace(" ", "");
            if (!no.matches("\\d{12,19}")) {
                throw new ShopServer.Fail(400, "银行卡号不正确");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", s.newId());
            c.addProperty("cardNumber", no);
            c.addProperty("pirUrl", req.param("pirUrl", ""));
            c.addProperty("bankName", req.need("bankName"));
            c.addProperty("cardHolder", req.need("cardHolder"));
            c.addProperty("userId", req.account.get("user_id").getAsString());
            c.addProperty("status", 1);
            c.addProperty("createTime", ShopServer.now());
            s.table("bankCards").add(c);
            return null;
        });
        s.route("/zwx-payment/bizuserbankcard/remove", req -> {
            for (String id : req.list("ids")) {
                s.remove("bankCards", id);
            }
            return null;
        });
        s.route("/zwx-system/syspropertys/detail/rule_cash_store", req -> s.db.get("cashRule"));
        s.route("/zwx-payment/bizwithdrawalrecord/save", req -> {
            if (!req.account.has("payChecked") || !req.account.get("payChecked").getAsBoolean()) {
                throw new ShopServer.Fail(400, "请先输入支付密码");
            }
            req.account.addProperty("payChecked", false);
            JsonObject rule = s.db.getAsJsonObject("cashRule");
            long cents = Math.round(Double.parseDouble(req.need("applyAmount")));
            long fee = Math.round(num(rule, "commission") * 100);
            JsonObject card = s.get("bankCards", req.need("bankCardId"));
            if (cents < num(rule, "overAmount") * 100) {
                throw new ShopServer.Fail(400, "最低提现" + str(rule, "overAmount") + "元");
            }
            if (cents <= fee) {
                throw new ShopServer.Fail(400, "提现金额需大于手续费");
            }
            if (wallet(s).get("amount").getAsLong() < cents) {
                throw new ShopServer.Fail(400, "钱包余额不足");
            }
            // 手续费从提现金额中扣除：实际到账 = 提现金额 - 手续费
            record(s, "walletRecords", "amount", -cents, 3, "提现");
            JsonObject w = new JsonObject();
            w.addProperty("id", s.newId());
            w.addProperty("applyAmount", cents);
            w.addProperty("fee", fee);
            w.addProperty("arrivalAmount", cents - fee);
            w.add("bankCardId", card.get("id"));
            w.addProperty("status", 0);
            w.addProperty("createTime", ShopServer.now());
            s.table("withdrawals").add(w);
            return null;
        });

        // 咋豆储值
        s.route("/zwx-payment/stored/value/rule/detail", req -> s.db.get("storedValueRule"));
        // 储值规则说明：content 为规则正文
        s.route("/zwx-payment/bizstoredvaluerecord/rule", req -> {
            JsonObject r = s.db.getAsJsonObject("storedValueRule").deepCopy();
            r.add("content", r.get("rule"));
            return r;
        });
        s.route("/zwx-payment/bizstoredvaluemanagement/app/active", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : s.rows("storedValuePlans")) {
                JsonObject o = p.deepCopy();
                o.addProperty("status", 1);
                o.addProperty("couponNum", String.valueOf(o.getAsJsonArray("couponLists").size()));
                out.add(o);
            }
            return out;
        });
        s.route("/zwx-payment/bizstoredvalueorder/save", req -> {
            long cents = Math.round(Double.parseDouble(req.need("amount")));
            if (cents <= 0) {
                throw new ShopServer.Fail(400, "充值金额不正确");
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", s.newId());
            o.addProperty("sn", "R" + o.get("id").getAsString());
            o.addProperty("amount", String.valueOf(cents));
            o.addProperty("managementId", req.param("managementId", ""));
            o.addProperty("userId", req.account.get("user_id").getAsString());
            o.addProperty("orderStatus", 1);
            o.addProperty("status", 1);
            o.addProperty("createTime", ShopServer.now());
            s.table("storedValueOrders").add(o);
            return o;
        });

        // VIP
        s.route("/zwx-user/charge-vip/chargeVipDetail", req -> {
            JsonObject v = s.db.getAsJsonObject("vip").deepCopy();
            v.addProperty("storePay", v.get("currentPrice").getAsString());
            v.addProperty("status", 1);
            JsonElement first = v.getAsJsonArray("privilegeList").get(0);
            v.add("privilegeName", first.getAsJsonObject().get("privilegeName"));
            v.add("privilegeDescribe", first.getAsJsonObject().get("privilegeDescribe"));
            v.addProperty("privilegeIcon", "");
            return v;
        });
        s.route("/zwx-user//charge-vip-order/save", req -> {
            JsonObject v = s.db.getAsJsonObject("vip");
            JsonObject o = new JsonObject();
            o.addProperty("id", s.newId());
            o.addProperty("storeId", str(Routes.store(s), "id"));
            o.add("storeVipId", v.get("id"));
            o.add("totalMoney", v.get("currentPrice"));
            o.add("originalPrice", v.get("originalPrice"));
            o.add("discount", v.get("discount"));
            o.addProperty("orderStatus", 1);
            o.addProperty("payWay", 0);
            o.addProperty("status", 1);
            o.addProperty("createTime", ShopServer.now());
            s.table("vipOrders").add(o);
            return o;
        });
    }

    static void saveAddress(ShopServer s, ShopServer.Request req, JsonObject a) throws ShopServer.Fail {
        for (String k : ADDRESS_KEYS) {
            if (req.param(k) != null) {
                a.addProperty(k, req.param(k));
            }
        }
        if (str(a, "name").isEmpty() || !str(a, "phone").matches("1\\d{10}") || str(a, "address").isEmpty()) {
            throw new ShopServer.Fail(400, "请填写正确的收货人、手机号和详细地址");
        }
        if ("true".equals(req.param("isDefault")) || "1".equals(req.param("isDefault")) || s.rows("addresses").isEmpty()) {
            for (JsonObject o : s.rows("addresses")) {
                o.addProperty("isDefault", false);
            }
            a.addProperty("isDefault", true);
        } else if (req.param("isDefault") != null) {
            a.addProperty("isDefault", false);
        }
    }

    static JsonObject wallet(ShopServer s) {
        return s.db.getAsJsonObject("wallet");
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        return out;
    }

    /** Moves cents in or out of the wallet's key and writes a record of it. */
    static void record(ShopServer s, String table, String key, long cents, int cashType, String what) {
        JsonObject w = wallet(s);
        w.addProperty(key, w.get(key).getAsLong() + cents);
        JsonObject r = new JsonObject();
        r.addProperty("id", s.newId());
        r.addProperty("amount", Math.abs(cents));
        r.addProperty("amountLeft", w.get(key).getAsLong());
        r.addProperty("inoutType", cents >= 0 ? 1 : 2);
        r.addProperty("cashType", cashType);
        r.addProperty("cashTypeValue", what);
        r.addProperty("createTime", ShopServer.now());
        s.table(table).add(r);
    }

    /** What is to be paid for an order of a trade type: {amountCents}; 400 when it is not payable. */
    static JsonObject payable(ShopServer s, String type, String id) throws ShopServer.Fail {
        JsonObject out = new JsonObject();
        JsonObject o;
        if ("VipOrder".equals(type)) {
            o = s.get("vipOrders", id);
            out.addProperty("amountCents", Math.round(num(o, "totalMoney") * 100));
        } else if ("PeasRecharge".equals(type)) {
            o = s.get("storedValueOrders", id);
            out.addProperty("amountCents", num(o, "amount"));
        } else {
            o = s.get("orders", id);
            out.addProperty("amountCents", Math.round(num(view(s, o), "totalMoney") * 100));
        }
        if (o.get("orderStatus").getAsInt() != 1) {
            throw new ShopServer.Fail(400, "订单不是待支付状态");
        }
        return out;
    }

    static void paid(ShopServer s, String type, String id, int payWay) throws ShopServer.Fail {
        if ("VipOrder".equals(type)) {
            JsonObject o = s.get("vipOrders", id);
            o.addProperty("orderStatus", 2);
            o.addProperty("payWay", payWay);
            JsonObject st = Routes.store(s);
            st.addProperty("hasVip", 0);
            st.addProperty("vipExpireTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(
                    new Date(System.currentTimeMillis() + s.db.getAsJsonObject("vip").get("days").getAsLong() * 86400000L)));
        } else if ("PeasRecharge".equals(type)) {
            JsonObject o = s.get("storedValueOrders", id);
            o.addProperty("orderStatus", 2);
            long cents = Math.round(num(o, "amount"));
            long credit = cents;
            // 满 overAmount 元赠 amount 元（及券）：取所达到的最高一档
            JsonObject plan = null;
            for (JsonObject p : s.rows("storedValuePlans")) {
                if (str(p, "storedValueManagementId").equals(str(o, "managementId")) && cents >= num(p, "overAmount") * 100
                        && (plan == null || num(p, "overAmount") > num(plan, "overAmount"))) {
                    plan = p;
                }
            }
            if (plan != null) {
                credit = cents + Math.round(num(plan, "amount") * 100);
                for (JsonElement e : plan.getAsJsonArray("couponLists")) {
                    for (int i = 0; i < e.getAsJsonObject().get("num").getAsInt(); i++) {
                        ShopRoutes.claimFree(s, str(e.getAsJsonObject(), "couponId"));
                    }
                }
            }
            record(s, "peasRecords", "peas", credit, 1, "储值充值");
        } else {
            JsonObject o = s.get("orders", id);
            o.addProperty("orderStatus", 3);
            o.addProperty("isPay", true);
            o.addProperty("payWay", payWay);
            o.addProperty("payTime", ShopServer.now());
            log(o, "订单已支付，等待发货");
        }
    }

    /** The order's parcels as the logistics screens read them (products of each parcel included). */
    static JsonArray packets(ShopServer s, JsonObject o) {
        JsonArray out = new JsonArray();
        if (!o.has("express")) {
            return out;
        }
        int i = 0;
        for (JsonElement e : o.getAsJsonArray("express")) {
            JsonObject x = e.getAsJsonObject();
            JsonObject p = new JsonObject();
            p.addProperty("id", str(o, "id") + "-x" + (++i));
            p.addProperty("packetId", p.get("id").getAsString());
            p.add("createTime", x.get("deliveryTime"));
            p.addProperty("status", 1);
            p.add("logisticsName", x.get("logisticsName"));
            p.add("messageType", x.get("messageType"));
            p.add("infos", x.get("informations"));
            p.addProperty("information", String.join(",", ShopRoutes.strings(x.getAsJsonArray("informations"))));
            p.add("salsesOrderId", o.get("id"));
            List<String> ids = x.has("lineIds") ? ShopRoutes.strings(x.getAsJsonArray("lineIds")) : null;
            JsonArray list = new JsonArray();
            JsonArray productIds = new JsonArray();
            for (JsonElement pe : lineViews(s, o)) {
                JsonObject pv = pe.getAsJsonObject();
                if (ids == null || ids.contains(str(pv, "id"))) {
                    pv.add("salsesOrderId", o.get("id"));
                    list.add(pv);
                    productIds.add(pv.get("id"));
                }
            }
            p.add("productIds", productIds);
            p.add("productList", list);
            out.add(p);
        }
        return out;
    }

    static void log(JsonObject o, String content) {
        if (!o.has("logs")) {
            o.add("logs", new JsonArray());
        }
        JsonObject l = new JsonObject();
        l.addProperty("content", content);
        l.addProperty("createTime", ShopServer.now());
        o.getAsJsonArray("logs").add(l);
    }

    /** Creates a purchase order from productList (and removes the settled cart lines). */
    static JsonObject create(ShopServer s, ShopServer.Request req) throws ShopServer.Fail {
        JsonObject address = s.find("addresses", "id", req.param("addressId"));
        if (address == null) {
            throw new ShopServer.Fail(400, "请选择收货地址");
        }
        JsonElement list = req.element("productList");
        if (!list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            throw new ShopServer.Fail(400, "请选择要购买的商品");
        }
        JsonObject group = req.param("groupPurchaseActiveId") == null ? null
                : s.get("groupBuys", req.param("groupPurchaseActiveId"));
        JsonArray lines = new JsonArray();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject sku = s.get("products", str(item, "productId"));
            JsonObject info = s.get("productInfos", str(sku, "productInfoId"));
            int n = (int) num(item, "productNum");
            if (info.get("productState").getAsInt() != 1) {
                throw new ShopServer.Fail(400, info.get("name").getAsString() + " 已下架");
            }
            if (n < 1 || n > num(sku, "stock")) {
                throw new ShopServer.Fail(400, info.get("name").getAsString() + " 库存不足");
            }
            JsonObject line = new JsonObject();
            line.addProperty("id", s.newId());
            line.add("productId", sku.get("id"));
            line.addProperty("productNum", n);
            line.addProperty("productPrice", money(group != null
                    ? num(SellerRoutes.groupView(s, group), "price") : ShopRoutes.price(s, sku)));
            line.addProperty("remark", str(item, "remark"));
            line.add("attrs", item.has("attrs") && item.get("attrs").isJsonArray() ? item.get("attrs") : new JsonArray());
            lines.add(line);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", s.newId());
        o.addProperty("sn", "P" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + o.get("id").getAsString());
        o.addProperty("orderStatus", 1);
        o.addProperty("isPay", false);
        o.addProperty("payWay", 0);
        o.add("addressId", address.get("id"));
        JsonObject snap = new JsonObject();
        for (String k : ADDRESS_KEYS) {
            snap.add(k, address.get(k));
        }
        o.add("address", snap);
        o.addProperty("remark", req.param("remark", ""));
        o.addProperty("fromDesign", req.param("fromDesign", "false"));
        o.addProperty("fromTerminal", req.param("fromTerminal", "1"));
        o.addProperty("createTime", ShopServer.now());
        o.add("lines", lines);
        if (group != null) {
            o.addProperty("groupPurchaseActiveId", str(group, "id"));
            if (SellerRoutes.groupView(s, group).get("showStatus").getAsInt() != 1) {
                throw new ShopServer.Fail(400, "团购活动未开始或已结束");
            }
            group.addProperty("orderNum", group.get("orderNum").getAsInt() + 1);
            group.addProperty("salesNum", group.get("salesNum").getAsInt() + lines.get(0).getAsJsonObject().get("productNum").getAsInt());
        }
        o.addProperty("couponId", "");
        o.addProperty("couponMoney", "0.00");
        double original = num(view(s, o), "originalMoney");
        JsonObject rec = s.find("couponRecords", "id", req.param("couponId", ""));
        if (rec != null) {
            JsonObject c = s.get("coupons", str(rec, "couponId"));
            double fit = 0;
            for (JsonElement e : view(s, o).getAsJsonArray("productList")) {
                JsonObject p = e.getAsJsonObject();
                if (ShopRoutes.couponFits(c, s.get("productInfos", str(p, "productInfoId")))) {
                    fit += num(p, "productMoney");
                }
            }
            if (!ShopRoutes.usable(rec) || fit == 0 || fit < num(c, "withAmount")) {
                throw new ShopServer.Fail(400, "优惠券不可用");
            }
            o.addProperty("couponId", str(rec, "id"));
            o.addProperty("couponMoney", money(Math.min(ShopRoutes.discount(c, fit), original - 0.01)));
            rec.addProperty("status", 2);
            rec.addProperty("useTime", ShopServer.now());
        }
        for (JsonElement e : lines) {
            JsonObject sku = s.get("products", str(e.getAsJsonObject(), "productId"));
            sku.addProperty("stock", String.valueOf((long) (num(sku, "stock") - num(e.getAsJsonObject(), "productNum"))));
        }
        for (String id : req.list("shoppingCartId")) {
            s.remove("cart", id);
        }
        log(o, "订单已提交，等待支付");
        s.table("orders").add(o);
        return view(s, o);
    }

    /** The order's lines as the app reads them (price, money, charge attributes ...). */
    static JsonArray lineViews(ShopServer s, JsonObject o) {
        JsonArray products = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("lines")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject sku = s.find("products", "id", str(line, "productId"));
            JsonObject info = s.find("productInfos", "id", str(sku, "productInfoId"));
            double price = line.has("productPrice") ? num(line, "productPrice") : ShopRoutes.price(s, sku);
            List<String> vals = new ArrayList<>();
            JsonArray attrs = line.has("attrs") ? line.getAsJsonArray("attrs") : new JsonArray();
            for (JsonElement at : attrs) {
                vals.add(money(num(at.getAsJsonObject(), "attrVal")));
            }
            double lineMoney = price * num(line, "productNum") * ShopRoutes.factor(s, info, vals);
            JsonObject p = new JsonObject();
            p.addProperty("id", line.has("id") ? str(line, "id") : str(o, "id") + "-" + products.size());
            p.add("purchaseOrderId", o.get("id"));
            p.add("productId", sku.get("id"));
            p.add("productInfoId", info.get("id"));
            p.add("categoryId", info.get("category2Id"));
            p.addProperty("supplierId", "1");
            p.add("productName", info.get("name"));
            p.addProperty("productPropVal", String.join(" ", ShopRoutes.strings(sku.getAsJsonArray("salePropValNames"))));
            p.addProperty("productSkuVal", p.get("productPropVal").getAsString());
            p.add("productImg", info.get("image"));
            p.addProperty("productPrice", money(price));
            p.addProperty("productNum", (int) num(line, "productNum"));
            p.addProperty("productMoney", money(lineMoney));
            p.addProperty("productCouponMoney", "0.00");
            p.addProperty("productTotalMoney", money(lineMoney));
            JsonObject charge = new JsonObject();
            charge.add("attrs", attrs);
            JsonObject cu = ShopRoutes.chargeUnit(s, info, charge);
            p.add("chargeVO", cu);
            p.add("attrs", cu.get("attrs"));
            p.add("attrVals", cu.get("attrResult"));
            p.add("productSpecification", cu.get("attrResult"));
            p.addProperty("productChargeUnitId", str(cu, "chargeUnitId"));
            p.add("productChargeUnitName", cu.get("chargeUnitName"));
            p.addProperty("isDelivery", line.has("delivered") || o.get("orderStatus").getAsInt() >= 5 ? 1 : 0);
            p.add("remark", line.has("remark") ? line.get("remark") : new com.google.gson.JsonPrimitive(""));
            p.addProperty("status", 1);
            products.add(p);
        }
        return products;
    }

    /** An order as the app reads it (list record and detail). */
    static JsonObject view(ShopServer s, JsonObject o) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "sn", "orderStatus", "isPay", "payWay", "remark", "reason", "couponId",
                "couponMoney", "createTime", "confirmTime", "groupPurchaseActiveId"}) {
            if (o.has(k)) {
                v.add(k, o.get(k));
            }
        }
        v.addProperty("status", 1);
        // 最后修改时间（待付款订单按它计算支付剩余时间）
        v.add("updateTime", o.has("updateTime") ? o.get("updateTime") : o.get("createTime"));
        v.addProperty("orderType", 1);
        v.addProperty("groupType", o.has("groupPurchaseActiveId") ? 2 : 1);
        v.addProperty("tenantCode", str(Routes.store(s), "tenantCode"));
        v.addProperty("storeId", str(Routes.store(s), "id"));
        v.addProperty("userId", str(Routes.store(s), "userId"));
        v.addProperty("supplierId", "1");
        v.addProperty("isParentOrder", false);
        v.addProperty("deliveryWay", 1);
        v.addProperty("estimatedShip", false);
        JsonObject a = o.has("address") ? o.getAsJsonObject("address") : s.find("addresses", "id", str(o, "addressId"));
        if (a != null) {
            for (String k : ADDRESS_KEYS) {
                v.add(k, a.get(k));
            }
            v.add("customerName", a.get("name"));
            v.add("customerPhone", a.get("phone"));
        }
        JsonArray products = lineViews(s, o);
        double original = 0;
        for (JsonElement e : products) {
            original += num(e.getAsJsonObject(), "productMoney");
        }
        v.add("productList", products);
        if (str(o, "couponId").isEmpty()) {
            v.add("couponId", com.google.gson.JsonNull.INSTANCE);          // a number where there is one
        }
        v.add("childList", new JsonArray());
        v.addProperty("originalMoney", money(original));
        v.addProperty("totalMoney", money(Math.max(0.01, original - num(o, "couponMoney"))));
        JsonArray logs = new JsonArray();
        if (o.has("logs")) {
            for (JsonElement e : o.getAsJsonArray("logs")) {
                JsonObject l = e.getAsJsonObject().deepCopy();
                l.addProperty("id", str(o, "id") + "-l" + logs.size());
                l.add("purchaseOrderId", o.get("id"));
                l.addProperty("logType", 1);
                l.addProperty("orderType", 1);
                l.addProperty("status", 1);
                logs.add(l);
            }
        }
        v.add("logList", logs);
        JsonArray express = new JsonArray();
        for (JsonElement e : packets(s, o)) {
            JsonArray packet = new JsonArray();
            for (JsonElement pe : e.getAsJsonObject().getAsJsonArray("productList")) {
                JsonObject p = pe.getAsJsonObject();
                JsonObject x = new JsonObject();
                x.add("purchaseOrderId", o.get("id"));
                x.add("purchaseOrderProductId", p.get("id"));
                for (String k : new String[]{"logisticsName", "information", "messageType", "createTime"}) {
                    x.add(k, e.getAsJsonObject().get(k));
                }
                x.add("productName", p.get("productName"));
                x.add("picUrl", p.get("productImg"));
                x.add("productPropVal", p.get("productPropVal"));
                x.addProperty("productNum", (int) num(p, "productNum"));
                packet.add(x);
            }
            express.add(packet);
        }
        v.add("orderExpressMap", express);
        if (o.has("groupPurchaseActiveId")) {
            JsonObject g = s.find("groupBuys", "id", str(o, "groupPurchaseActiveId"));
            if (g != null) {
                v.add("purchaseActivityVO", SellerRoutes.groupView(s, g));
                v.add("groupActiveEndTime", g.get("endTime"));
            }
        }
        return v;
    }
}
