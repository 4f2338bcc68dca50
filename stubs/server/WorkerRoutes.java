// Stand-in back end (see ShopServer): the salesman (worker) programme: application, team,
// invitations, extension orders, income and performance statistics, rules and share poster.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.ShopServer.money;
import static server.ShopServer.num;
import static server.ShopServer.str;

final class WorkerRoutes {

    private WorkerRoutes() {
    }

    static void register(final ShopServer s) {
        workers(s);
    }

    static void workers(final ShopServer s) {
        s.route("/zwx-user/sysSalesmanManage/getSalesmanByIdApp", req -> {
            JsonObject me = s.db.getAsJsonObject("salesman");
            JsonObject v = me == null ? new JsonObject() : me.deepCopy();
            if (me == null) {
                v.addProperty("auditStatus", -1);
            } else {
                v.addProperty("totalSalesman", team(s, str(me, "id")).size());
                v.addProperty("totalStoreNum", team(s, str(me, "id")).size());
                double amount = 0;
                double profit = 0;
                int n = 0;
                for (JsonObject e : s.rows("extendOrders")) {
                    n++;
                    amount += num(e, "totalMoney");
                    profit += num(e, "extendPrice");
                }
                v.addProperty("totalOrderNum", n);
                v.addProperty("totalOrderAmount", money(amount));
                v.addProperty("totalProfit", money(profit));
                v.add("sysSalesmanRegionalAgentInfos", new JsonArray());
            }
            v.add("sysSalesmanRulesVO", rules(s, "SALESMAN_RULE"));
            return v;
        });
        s.route("/zwx-user/sysSalesmanManage/registeredStoreCreateSalesmanApp", req -> {
            if (s.db.has("salesman") && s.db.get("salesman").isJsonObject()) {
                throw new ShopServer.Fail(400, "已提交过申请");
            }
            JsonObject st = Routes.store(s);
            JsonObject me = new JsonObject();
            me.addProperty("id", s.newId());
            me.add("storeId", st.get("id"));
            me.add("storeName", st.get("storeName"));
            me.add("salesmanName", st.get("linkName"));
            me.add("registerPhone", req.account.get("account"));
            me.add("linkPhone", st.get("linkPhone"));
            me.addProperty("auditStatus", 0);
            me.addProperty("auditMsg", "");
            me.addProperty("applyTime", ShopServer.now());
            s.db.add("salesman", me);
            return null;
        });
        s.route("/zwx-user/sysSalesmanManage/reRegisteredStoreCreateSalesmanApp", req -> {
            JsonObject me = s.db.has("salesman") && s.db.get("salesman").isJsonObject() ? s.db.getAsJsonObject("salesman") : null;
            if (me == null || me.get("auditStatus").getAsInt() != 2) {
                throw new ShopServer.Fail(400, "当前状态不能重新申请");
            }
            me.addProperty("auditStatus", 0);
            me.addProperty("auditMsg", "");
            me.addProperty("applyTime", ShopServer.now());
            return null;
        });
        s.route("/zwx-user/sysSalesmanManage/getBelongSalesmanApp", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject w : team(s, myId(s))) {
                if (req.param("auditStatus", str(w, "auditStatus")).equals(str(w, "auditStatus"))) {
                    JsonObject v = w.deepCopy();
                    int n = 0;
                    double amount = 0;
                    double profit = 0;
                    for (JsonObject e : s.rows("extendOrders")) {
                        if (str(e, "salesmanId").equals(str(w, "id"))) {
                            n++;
                            amount += num(e, "totalMoney");
                            profit += num(e, "extendPrice");
                        }
                    }
                    v.addProperty("totalOrderNum", String.valueOf(n));
                    v.addProperty("totalOrderAmount", money(amount));
                    v.addProperty("totalProfit", money(profit));
                    v.addProperty("totalSalesman", String.valueOf(team(s, str(w, "id")).size()));
                    v.addProperty("totalStoreNum", "1");
                    out.add(v);
                }
            }
            return ShopServer.page(req, out);
        });
        s.route("/zwx-user/sysSalesmanManage/getMyInvitationApp", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject w : team(s, myId(s))) {
                if (req.param("auditStatus", str(w, "auditStatus")).equals(str(w, "auditStatus"))) {
                    JsonObject v = new JsonObject();
                    for (String k : new String[]{"storeId", "storeName", "registerPhone", "avatar", "createTime"}) {
                        v.add(k, w.get(k));
                    }
                    v.addProperty("isSalesman", w.get("auditStatus").getAsInt() == 1 ? "1" : "0");
                    out.add(v);
                }
            }
            return ShopServer.page(req, out);
        });
        // 推广订单：收益状态、推广类型、时间段
        s.route("/zwx-order/bizextendorderrecord/app/page", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : OrderRoutes.newestFirst(s.rows("extendOrders"))) {
                if (req.param("recordedAmountOfStatus", str(e, "recordedAmountOfStatus")).equals(str(e, "recordedAmountOfStatus"))
                        && req.param("extendTypeNum", str(e, "extendTypeNum")).equals(str(e, "extendTypeNum"))
                        && req.param("id", str(e, "id")).equals(str(e, "id"))
                        && str(e, "createTime").compareTo(req.param("startTime", "")) >= 0
                        && str(e, "createTime").compareTo(req.param("endTime", "9999")) <= 0) {
                    JsonObject v = e.deepCopy();
                    v.addProperty("extendType", e.get("extendTypeNum").getAsInt() == 1 ? "DIRECT" : "TEAM");
                    v.addProperty("extendTypeName", e.get("extendTypeNum").getAsInt() == 1 ? "直接推广" : "团队推广");
                    v.addProperty("totalRate", num(e, "extendRate"));
                    v.add("picList", new JsonArray());
                    v.addProperty("status", 1);
                    out.add(v);
                }
            }
            return ShopServer.page(req, out);
        });
        s.route("/zwx-order/bizextendorderrecord/earnPage", req -> {
            double[] personal = earn(s, 1);
            double[] term = earn(s, 2);
            JsonObject o = new JsonObject();
            o.addProperty("personOrderNum", String.valueOf((int) personal[0]));
            o.addProperty("personEstimateIncome", money(personal[1]));
            o.addProperty("personHadIncomeAmount", money(personal[2]));
            o.addProperty("termOrderNum", String.valueOf((int) term[0]));
            o.addProperty("termEstimateIncome", money(term[1]));
            o.addProperty("termHadIncomeAmount", money(term[2]));
            return o;
        });
        // 业绩：按天汇总新增推广员、订单、销售额、已到账收益
        s.route("/zwx-order/bizextendorderrecord/performancePage", req -> {
            Map<String, double[]> days = new LinkedHashMap<>();
            String from = day(req.param("startTime", ""));
            String to = day(req.param("endTime", "9999"));
            for (JsonObject w : team(s, myId(s))) {
                String d = str(w, "createTime").substring(0, 10);
                if (d.compareTo(from.substring(0, Math.min(10, from.length()))) >= 0 && d.compareTo(to) <= 0) {
                    days.computeIfAbsent(d, k -> new double[4])[0]++;
                }
            }
            for (JsonObject e : s.rows("extendOrders")) {
                String d = str(e, "createTime").substring(0, 10);
                if (d.compareTo(from.substring(0, Math.min(10, from.length()))) >= 0 && d.compareTo(to) <= 0) {
                    double[] v = days.computeIfAbsent(d, k -> new double[4]);
                    v[1]++;
                    v[2] += num(e, "totalMoney");
                    v[3] += e.get("recordedAmountOfStatus").getAsInt() == 2 ? num(e, "extendPrice") : 0;
                }
            }
            JsonArray out = new JsonArray();
            days.entrySet().stream().sorted((a, b) -> b.getKey().compareTo(a.getKey())).forEach(en -> {
                JsonObject o = new JsonObject();
                o.addProperty("createTime", en.getKey());
                o.addProperty("salesmanNum", String.valueOf((int) en.getValue()[0]));
                o.addProperty("orderNum", String.valueOf((int) en.getValue()[1]));
                o.addProperty("estimatedAmount", money(en.getValue()[2]));
                o.addProperty("incomeAmount", money(en.getValue()[3]));
                out.add(o);
            });
            return out;
        });
        // 总览：今日(0) / 昨日(1) / 近7日(7) / 近30日(30)
        s.prefix("/zwx-order/bizextendorderrecord/statistics/", req -> {
            String since = daysAgo(req.rest);
            String until = "1".equals(req.rest) ? daysAgo("0") : "9999";
            double total = 0;
            double incoming = 0;
            double income = 0;
            int orders = 0;
            for (JsonObject e : s.rows("extendOrders")) {
                if (str(e, "createTime").compareTo(since) >= 0 && str(e, "createTime").compareTo(until) < 0) {
                    orders++;
                    total += num(e, "extendPrice");
                    if (e.get("recordedAmountOfStatus").getAsInt() == 2) {
                        income += num(e, "extendPrice");
                    } else if (e.get("recordedAmountOfStatus").getAsInt() == 1) {
                        incoming += num(e, "extendPrice");
                    }
                }
            }
            int workers = 0;
            for (JsonObject w : team(s, myId(s))) {
                workers += str(w, "createTime").compareTo(since) >= 0 && str(w, "createTime").compareTo(until) < 0 ? 1 : 0;
            }
            JsonObject o = new JsonObject();
            o.addProperty("totalAmount", money(total));
            o.addProperty("incomingAmount", money(incoming));
            o.addProperty("incomeAmount", money(income));
            o.addProperty("estimateIncome", money(incoming));
            o.addProperty("hadIncomeAmount", money(income));
            o.addProperty("salesmanNum", String.valueOf(workers));
            o.addProperty("orderNum", String.valueOf(orders));
            o.addProperty("totalOrderNum", orders);
            return o;
        });
        s.prefix("/zwx-order/bizextendorderrecord/salesman/data/", req -> {
            // 列表按门店 id 打开详情：换成该门店的推广员 id
            String id = req.rest;
            for (JsonObject w : s.rows("workers")) {
                id = str(w, "storeId").equals(req.rest) ? str(w, "id") : id;
            }
            JsonObject o = new JsonObject();
            for (String[] p : new String[][]{{"day", "0"}, {"month", "1"}, {"total", "2"}}) {
                String since = since(p[1]);
                int workers = 0;
                for (JsonObject w : team(s, id)) {
                    workers += str(w, "createTime").compareTo(since) >= 0 ? 1 : 0;
                }
                int n = 0;
                double amount = 0;
                for (JsonObject e : s.rows("extendOrders")) {
                    if (str(e, "salesmanId").equals(id) && str(e, "createTime").compareTo(since) >= 0) {
                        n++;
                        amount += num(e, "totalMoney");
                    }
                }
                o.addProperty(p[0] + "SalesmanNum", String.valueOf(workers));
                o.addProperty(p[0] + "OrderNum", String.valueOf(n));
                o.addProperty(p[0] + "EstimatedAmount", money(amount));
            }
            return o;
        });
        s.prefix("/zwx-order/bizextendorderrecord/store/data/", req -> {
            JsonObject o = new JsonObject();
            for (String[] p : new String[][]{{"day", "0"}, {"month", "1"}, {"total", "2"}}) {
                int n = 0;
                double amount = 0;
                for (JsonObject e : s.rows("extendOrders")) {
                    if (str(e, "storeId").equals(req.rest) && str(e, "createTime").compareTo(since(p[1])) >= 0) {
                        n++;
                        amount += num(e, "totalMoney");
                    }
                }
                o.addProperty(p[0] + "OrderNum", String.valueOf(n));
                o.addProperty(p[0] + "OrderAmount", money(amount));
            }
            return o;
        });
        // 规则：按 type 给招募（SALESMAN_RULE）、邀请、推广订单规则
        s.route("/zwx-system/sysSalesmanSetting/getRecruitSalesmanRuleApp", req -> rules(s, req.need("type")));
        s.route("/zwx-system/sysSalesmanSetting/getSalesmanExtension", req -> {
            JsonObject set = s.db.getAsJsonObject("salesmanSetting");
            JsonObject o = new JsonObject();
            JsonObject style = new JsonObject();
            // 海报底图：平台上传的一张图，存放在文件存储里
            if (!s.files.containsKey(POSTER)) {
                s.files.put(POSTER, poster(750, 1334));
            }
            style.addProperty("backgroundImg", "http://" + req.host + "/zwx-resource/oss/file/" + POSTER);
            style.addProperty("backgroundImageWidth", 750);
            style.addProperty("backgroundImageHeight", 1334);
            style.addProperty("qrCodeWidth", 200);
            style.addProperty("qrCodeHeight", 200);
            style.addProperty("qrCodeLeft", 275);
            style.addProperty("qrCodeTop", 1000);
            style.addProperty("style", "DEFAULT");
            JsonArray styles = new JsonArray();
            styles.add(style);
            o.add("styleJson", styles);
            o.addProperty("shareTitle", str(Routes.store(s), "storeName") + "邀请您成为" + str(set, "salesmanMenuName"));
            o.add("shareContent", s.get("salesmanRules", "SALESMAN_RULE").get("content"));
            o.addProperty("icon", "");
            return o;
        });
    }

    /** A date as yyyy-MM-dd, also when the app sends it without zero padding (2026-3-01). */
    static String day(String d) {
        String[] p = d.split("[- ]");
        return p.length < 3 ? d : String.format(java.util.Locale.ROOT, "%s-%02d-%02d", p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    static final String POSTER = "salesman-poster.png";

    /** A plain poster background (PNG) of the given size. */
    static byte[] poster(int w, int h) {
        try {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(new java.awt.Color(0xE6, 0x3B, 0x3B));
            g.fillRect(0, 0, w, h);
            g.setColor(java.awt.Color.WHITE);
            g.fillRect(w / 10, h * 2 / 3, w * 8 / 10, h / 4);
            g.dispose();
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String myId(ShopServer s) {
        return s.db.has("salesman") && s.db.get("salesman").isJsonObject() ? str(s.db.getAsJsonObject("salesman"), "id") : "";
    }

    static List<JsonObject> team(ShopServer s, String salesmanId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : s.rows("workers")) {
            if (str(w, "invitationSalesmanId").equals(salesmanId)) {
                out.add(w);
            }
        }
        return out;
    }

    /** {orders, estimated income, income received} of one extension type. */
    static double[] earn(ShopServer s, int type) {
        double[] r = new double[3];
        for (JsonObject e : s.rows("extendOrders")) {
            if (e.get("extendTypeNum").getAsInt() == type && e.get("recordedAmountOfStatus").getAsInt() != 3) {
                r[0]++;
                r[1] += num(e, "extendPrice");
                r[2] += e.get("recordedAmountOfStatus").getAsInt() == 2 ? num(e, "extendPrice") : 0;
            }
        }
        return r;
    }

    /** The first day of the last N days (0 today, 1 yesterday, 7 the last seven days with today). */
    static String daysAgo(String n) {
        int days = Integer.parseInt(n);
        return java.time.LocalDate.now().minusDays(days > 1 ? days - 1 : days).toString();
    }

    /** The start of the period: 0 today, 1 this month, anything else all time. */
    static String since(String type) {
        String now = ShopServer.now();
        return "0".equals(type) ? now.substring(0, 10) : "1".equals(type) ? now.substring(0, 7) : "";
    }

    static JsonObject rules(ShopServer s, String type) throws ShopServer.Fail {
        JsonObject rule = s.get("salesmanRules", type);
        JsonObject r = new JsonObject();
        r.addProperty("id", type);
        r.addProperty("type", type);
        r.add("title", rule.get("title"));
        r.add("tenantCode", Routes.store(s).get("tenantCode"));
        r.addProperty("status", 1);
        JsonArray content = new JsonArray();
        JsonObject c = new JsonObject();
        c.addProperty("contentType", 1);
        c.add("content", rule.get("content"));
        c.addProperty("contentAttribute", "");
        c.addProperty("serial", 1);
        content.add(c);
        r.add("content", content);
        return r;
    }
}
