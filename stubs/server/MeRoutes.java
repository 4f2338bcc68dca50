// Stand-in back end (see ShopServer): the "me" tab: store profile and settings, counts, system
// messages, notice switches, carousel images, receipt printers and the distributor commission.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.ShopServer.str;

final class MeRoutes {

    private MeRoutes() {
    }

    static final String[] STORE_FIELDS = {"storeName", "storeImgs", "linkName", "linkPhone", "storeInfo", "categoryId",
            "provinceId", "cityId", "areaId", "provinceName", "cityName", "areaName", "detailedAddress", "lng", "lat",
            "storePhoto1", "storePhoto2", "storePhoto3", "storePhoto4", "remark"};

    static void register(final ShopServer s) {
        s.route("/zwx-user/store/storeDetail", req -> storeView(s));
        s.route("/zwx-user/store/updateStoreInfo", req -> {
            JsonObject st = Routes.store(s);
            if (req.param("id") != null && !req.param("id").equals(str(st, "userId")) && !req.param("id").equals(str(st, "id"))) {
                throw new ShopServer.Fail(400, "门店不存在");
            }
            if (req.param("storeName") != null && req.param("storeName").trim().isEmpty()) {
                throw new ShopServer.Fail(400, "门店名称不能为空");
            }
            for (String k : STORE_FIELDS) {
                if (req.param(k) != null) {
                    st.addProperty(k, req.param(k));
                }
            }
            return "修改成功";
        });
        // 我的：门店、钱包、可用券数、进货订单各状态数、推广员/分销开关
        s.route("/zwx-user/info/my", req -> {
            JsonObject out = new JsonObject();
            JsonObject st = storeView(s);
            st.add("account", req.account.get("account"));
            st.addProperty("password", "");
            st.addProperty("payPassword", "");
            out.add("store", st);
            JsonObject w = OrderRoutes.wallet(s).deepCopy();
            w.addProperty("orderWallet", true);
            w.addProperty("orderPeas", true);
            out.add("wallet", w);
            int coupons = 0;
            for (JsonObject r : s.rows("couponRecords")) {
                coupons += ShopRoutes.usable(r) ? 1 : 0;
            }
            out.addProperty("couponCount", String.valueOf(coupons));
            int[] counts = new int[7];
            for (JsonObject o : s.rows("orders")) {
                counts[o.get("orderStatus").getAsInt()]++;
            }
            JsonObject od = new JsonObject();
            od.addProperty("waitPayOrderCount", counts[1]);
            od.addProperty("waitDeliveryOrderCount", counts[3]);
            od.addProperty("waitReceiveOrderCount", counts[4] + counts[5]);
            od.addProperty("completeOrderCount", counts[6]);
            out.add("orderData", od);
            JsonObject set = s.db.getAsJsonObject("salesmanSetting");
            out.add("salesmanMenuName", set.get("salesmanMenuName"));
            out.add("isOpenSalesman", set.get("isOpenSalesman"));
            out.add("isRecruit", set.get("isRecruit"));
            JsonObject dist = s.db.getAsJsonObject("distributorSetting");
            out.add("distributorMenuName", dist.get("distributorMenuName"));
            out.add("distributorOpenStatus", dist.get("distributorOpenStatus"));
            out.addProperty("isOpenKjl", true);
            return out;
        });
        // 销售订单角标：待发货的小店订单数
        s.route("/zwx-order/bizminiorder/app/appPageCount", req -> {
            int n = 0;
            for (JsonObject o : s.rows("miniOrders")) {
                n += o.get("orderStatus").getAsInt() == 3 ? 1 : 0;
            }
            return n;
        });

        // 系统消息
        s.route("/zwx-message/message/page", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : OrderRoutes.newestFirst(s.rows("messages"))) {
                JsonObject v = m.deepCopy();
                v.add("userId", req.account.get("user_id"));
                v.addProperty("userType", 1);
                v.addProperty("status", 1);
                out.add(v);
            }
            return ShopServer.page(req, out);
        });
        s.route("/zwx-message/message/read", req -> {
            s.get("messages", req.need("messageId")).addProperty("isRead", 1);
            return null;
        });
        s.route("/zwx-message/message/countUnRead", req -> {
            int n = 0;
            for (JsonObject m : s.rows("messages")) {
                n += m.get("isRead").getAsInt() == 0 ? 1 : 0;
            }
            return n;
        });
        s.route("/zwx-message/news/detail", req -> s.get("messages", req.need("id")));

        // 消息通知开关
        s.route("/zwx-user/store/getStoreNotice", req -> notice(s, req));
        s.route("/zwx-user/store/updateStoreNotice", req -> {
            JsonObject n = noticeOf(s);
            for (String k : new String[]{"isOpenTrading", "isOpenActivityOffers", "isOpenAccountNotification"}) {
                if (req.param(k) != null) {
                    n.addProperty(k, req.intParam(k, 1));
                }
            }
            return notice(s, req);
        });

        // 门店轮播图
        s.route("/zwx-user/info/getStoredCarouselImages", req -> s.table("carousel"));
        s.route("/zwx-user/info/setStoredCarouselImages", req -> {
            JsonArray out = new JsonArray();
            for (String path : req.list("storeCarouselPath")) {
                if (!"fiest".equals(path)) {
                    JsonObject c = new JsonObject();
                    c.addProperty("id", s.newId());
                    c.addProperty("storeCarouselPath", path);
                    c.addProperty("serial", out.size() + 1);
                    out.add(c);
                }
            }
            if (out.size() == 0 || out.size() > 9) {
                throw new ShopServer.Fail(400, "轮播图为1到9张");
            }
            s.db.add("carousel", out);
            return "保存成功";
        });

        // 小票打印机
        s.route("/zwx-system/printferManagement/getPrintferList", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : s.rows("printers")) {
                JsonObject v = p.deepCopy();
                v.add("userId", req.account.get("user_id"));
                v.addProperty("userType", 2);
                v.addProperty("tenantCode", str(Routes.store(s), "tenantCode"));
                out.add(v);
            }
            return out;
        });
        s.route("/zwx-system/printferManagement/saveOrUpdate", req -> {
            JsonObject p = req.param("id") == null ? null : s.find("printers", "id", req.param("id"));
            if (p == null) {
                for (JsonObject o : s.rows("printers")) {
                    if (str(o, "machineCode").equals(req.param("machineCode"))) {
                        throw new ShopServer.Fail(400, "该打印机已绑定");
                    }
                }
                p = new JsonObject();
                p.addProperty("id", s.newId());
                p.addProperty("status", 1);
                p.addProperty("createTime", ShopServer.now());
                s.table("printers").add(p);
            }
            p.addProperty("name", req.need("name"));
            p.addProperty("machineCode", req.need("machineCode"));
            p.addProperty("privateKey", req.need("privateKey"));
            p.addProperty("platform", req.intParam("platform", 1));
            p.addProperty("brand", req.intParam("brand", 1));
            p.addProperty("brandName", req.intParam("brand", 1) == 1 ? "易联云" : "飞鹅");
            p.addProperty("model", req.param("model", ""));
            return null;
        });
        s.route("/zwx-system/printferManagement/deletePrintfer", req -> {
            if (!s.remove("printers", req.need("id"))) {
                throw new ShopServer.Fail(400, "打印机不存在");
            }
            return null;
        });
        s.route("/zwx-system/printferManagement/printfTest", req -> {
            JsonObject p = s.find("printers", "machineCode", req.need("machineCode"));
            if (p == null) {
                throw new ShopServer.Fail(400, "打印机未绑定");
            }
            job(s, p, "测试页");
            return null;
        });
        s.route("/zwx-system/printferManagement/printfOrder", req -> {
            JsonObject result = new JsonObject();
            String table = "3".equals(req.param("orderType")) ? "miniOrders" : "orders";
            JsonObject o = s.get(table, req.need("orderId"));
            List<JsonObject> printers = s.rows("printers");
            // 未绑定打印机：errorCode 10001（应用据此提示去添加）；打印成功时没有错误数据
            if (printers.isEmpty()) {
                result.addProperty("errorCode", 10001);
                result.addProperty("errorMsg", "未添加打印机");
                return result;
            }
            for (JsonObject p : printers) {
                job(s, p, "订单 " + str(o, "sn"));
            }
            return null;
        });

        // 扫码绑定打印机：码里是 machineCode 与密钥（k=v&k=v、"码,密钥" 或只有码）
        s.route("/zwx-system/printferManagement/qrCodeBind", req -> {
            String qr = req.need("qrCode").trim();
            Map<String, String> f = new HashMap<>();
            if (qr.contains("=")) {
                for (String kv : qr.substring(qr.indexOf('?') + 1).split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) {
                        f.put(kv.substring(0, i), kv.substring(i + 1));
                    }
                }
            } else {
                String[] p = qr.split(",");
                f.put("machineCode", p[0]);
                f.put("privateKey", p.length > 1 ? p[1] : "");
            }
            String code = f.getOrDefault("machineCode", f.getOrDefault("mc", ""));
            if (!code.matches("[0-9A-Za-z]{4,}")) {
                throw new ShopServer.Fail(400, "无法识别的打印机二维码");
            }
            if (s.find("printers", "machineCode", code) != null) {
                throw new ShopServer.Fail(400, "该打印机已绑定");
            }
            JsonObject p = new JsonObject();
            p.addProperty("id", s.newId());
            p.addProperty("name", "打印机" + code.substring(Math.max(0, code.length() - 4)));
            p.addProperty("machineCode", code);
            p.addProperty("privateKey", f.getOrDefault("privateKey", f.getOrDefault("msign", "")));
            p.addProperty("platform", 1);
            p.addProperty("brand", 1);
            p.addProperty("brandName", "易联云");
            p.addProperty("model", "");
            p.addProperty("status", 1);
            p.addProperty("createTime", ShopServer.now());
            s.table("printers").add(p);
            return null;
        });

        // 图片上传（代替对象存储）：取上传凭证，multipart 上传 token/key/file，按 domain+key 取回
        s.route("/zwx-resource/oss/grantToken", req -> {
            String token = java.util.UUID.randomUUID().toString().replace("-", "");
            s.table("uploadTokens").add(token);
            JsonObject o = new JsonObject();
            o.addProperty("token", token);
            o.addProperty("uploadUrl", "http://" + req.host + "/zwx-resource/oss/upload");
            o.addProperty("domain", "http://" + req.host + "/zwx-resource/oss/file/");
            return o;
        });
        s.openRoute("/zwx-resource/oss/upload", req -> {
            Map<String, byte[]> parts = multipart(req);
            String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
            if (!ShopRoutes.strings(s.table("uploadTokens")).contains(token)) {
                throw new ShopServer.Fail(403, "上传凭证无效");
            }
            byte[] file = parts.get("file");
            if (file == null || file.length == 0) {
                throw new ShopServer.Fail(400, "没有文件");
            }
            String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : s.newId();
            s.files.put(key, file);
            JsonObject o = new JsonObject();
            o.addProperty("key", key);
            return Routes.raw(o);
        });
        s.openPrefix("/zwx-resource/oss/file/", req -> {
            byte[] file = s.files.get(req.rest);
            if (file == null) {
                throw new ShopServer.Fail(404, "文件不存在");
            }
            return file;
        });

        // 分销佣金比例
        s.route("/zwx-user/sysDistributorStoreCommission/getStoreCommissionApp", req -> {
            JsonObject c = new JsonObject();
            c.addProperty("id", "1");
            c.add("storeId", Routes.store(s).get("id"));
            c.add("commission", s.db.getAsJsonObject("storeCommission").get("firstRate"));
            return c;
        });
        s.route("/zwx-user/sysDistributorStoreCommission/saveOrUpdateStoreCommissionApp", req -> {
            double c;
            try {
                c = Double.parseDouble(req.need("commission"));
            } catch (NumberFormatException e) {
                c = -1;
            }
            if (c < 0 || c > 100) {
                throw new ShopServer.Fail(400, "佣金比例为0到100");
            }
            s.db.getAsJsonObject("storeCommission").addProperty("firstRate", req.param("commission"));
            return null;
        });
    }

    static JsonObject storeView(ShopServer s) {
        JsonObject st = Routes.store(s).deepCopy();
        st.remove("payPassword");
        st.remove("notice");
        JsonArray names = new JsonArray();
        for (String id : st.get("categoryId").getAsString().split(",")) {
            if (!id.isEmpty()) {
                names.add(ShopRoutes.categoryName(s, id));
            }
        }
        st.add("categoryNames", names);
        st.addProperty("status", 1);
        return st;
    }

    /** The category tree with only the branches whose name (or a descendant's) holds the text. */
    static JsonArray matching(JsonArray tree, String text) {
        JsonArray out = new JsonArray();
        for (com.google.gson.JsonElement e : tree) {
            JsonObject n = e.getAsJsonObject();
            if (!str(n, "name").contains(text) && n.has("children")) {
                JsonArray kids = matching(n.getAsJsonArray("children"), text);
                if (kids.size() > 0) {
                    n.add("children", kids);
                    out.add(n);
                }
            } else if (str(n, "name").contains(text)) {
                out.add(n);
            }
        }
        return out;
    }

    /** The notice switches of the logged-in store (a new store has its own). */
    static JsonObject noticeOf(ShopServer s) {
        JsonObject st = Routes.store(s);
        return st.has("notice") ? st.getAsJsonObject("notice") : s.db.getAsJsonObject("notice");
    }

    static JsonObject notice(ShopServer s, ShopServer.Request req) {
        JsonObject n = noticeOf(s).deepCopy();
        n.add("tenantCode", Routes.store(s).get("tenantCode"));
        n.addProperty("type", req.intParam("type", 1));
        return n;
    }

    /** The fields of a multipart/form-data body: name -> bytes. */
    static Map<String, byte[]> multipart(ShopServer.Request req) throws ShopServer.Fail {
        Map<String, byte[]> out = new HashMap<>();
        int b = req.contentType.indexOf("boundary=");
        if (b < 0) {
            throw new ShopServer.Fail(400, "不是 multipart 请求");
        }
        String boundary = "--" + req.contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String body = new String(req.raw, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String field = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            out.put(field, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return out;
    }

    /** A print job sent to a printer (there is no cloud printer here: it is kept as a record). */
    static void job(ShopServer s, JsonObject printer, String what) {
        JsonObject j = new JsonObject();
        j.addProperty("id", s.newId());
        j.add("machineCode", printer.get("machineCode"));
        j.addProperty("content", what);
        j.addProperty("createTime", ShopServer.now());
        s.table("printJobs").add(j);
    }
}
