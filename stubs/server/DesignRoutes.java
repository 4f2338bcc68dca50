// Stand-in back end (see ShopServer): 3D design plans (Kujiale), store renovation, customer-
// acquisition pages and their entries, group-buy detail and QR code images.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static server.ShopServer.num;
import static server.ShopServer.str;

final class DesignRoutes {

    private DesignRoutes() {
    }

    static void register(final ShopServer s) {
        designs(s);
        // 方案封面：平台上传的图，存放在文件存储里
        for (JsonObject d : s.rows("designs")) {
            if (str(d, "coverPic").startsWith("oss://")) {
                s.files.put(str(d, "coverPic").substring(6), WorkerRoutes.poster(400, 300));
            }
        }
        pages(s);
    }

    static void designs(final ShopServer s) {
        s.route("/zwx-kujiale/design/storeSelf", req -> designPage(s, req, "self"));
        s.route("/zwx-kujiale/design/platformRecommend", req -> designPage(s, req, "recommend"));
        s.route("/zwx-kujiale/design/recommendList", req -> designPage(s, req, "recommend"));
        s.route("/zwx-kujiale/design/tagList", req -> s.table("designTags"));
        s.route("/zwx-kujiale/design/copyDesign", req -> {
            JsonObject d = s.get("designs", req.need("designId")).deepCopy();
            d.addProperty("id", s.newId());
            d.addProperty("planId", "p" + d.get("id").getAsString());
            d.addProperty("name", str(d, "name") + "(副本)");
            d.addProperty("self", true);
            d.addProperty("recommend", false);
            d.addProperty("favouriteCount", 0);
            d.addProperty("myFavourite", false);
            d.addProperty("created", ShopServer.now());
            s.table("designs").add(d);
            return d.get("id");
        });
        s.route("/zwx-kujiale/design/updateDesignName", req -> {
            JsonObject d = own(s, s.get("designs", req.need("designId")));
            if (req.need("name").trim().isEmpty()) {
                throw new ShopServer.Fail(400, "方案名称不能为空");
            }
            d.addProperty("name", req.param("name").trim());
            return d.get("id");
        });
        s.route("/zwx-kujiale/design/deleteDesign", req -> {
            JsonObject d = own(s, s.find("designs", "planId", req.need("planId")) != null
                    ? s.find("designs", "planId", req.param("planId")) : s.get("designs", req.param("planId")));
            s.remove("designs", str(d, "id"));
            return true;
        });
        s.route("/zwx-kujiale/designFavourite/save", req -> favourite(s, req, true));
        s.route("/zwx-kujiale/designFavourite/remove", req -> favourite(s, req, false));
        s.route("/zwx-kujiale/kjlAppointmentDesign/save", req -> {
            JsonObject d = s.get("designs", req.need("kjlDesignId"));
            JsonObject a = new JsonObject();
            a.addProperty("id", s.newId());
            a.add("designId", d.get("id"));
            a.add("designName", d.get("name"));
            a.add("userName", req.account.get("account"));
            a.add("realName", req.account.get("real_name"));
            a.add("linkPhone", req.account.get("account"));
            a.addProperty("dataType", 1);
            a.addProperty("createTime", ShopServer.now());
            s.table("appointments").add(a);
            return true;
        });
        s.route("/zwx-kujiale/kjlAppointmentDesign/getAppointmentDesignPage", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : OrderRoutes.newestFirst(s.rows("appointments"))) {
                if (req.param("dataType", str(a, "dataType")).equals(str(a, "dataType"))) {
                    out.add(a);
                }
            }
            return ShopServer.page(req, out);
        });
        // 方案详情：基本信息、标签、方案里用到的商品
        s.route("/zwx-product/designTransfer/purchaseDesignDetail", req -> {
            JsonObject d = s.get("designs", req.need("designId"));
            JsonObject out = new JsonObject();
            JsonObject basic = new JsonObject();
            basic.add("designId", d.get("id"));
            for (String k : new String[]{"planId", "name", "coverPic", "designPanoUrl", "commName", "city", "area", "specName",
                    "created", "descrption"}) {
                basic.add(k, d.get(k));
            }
            basic.add("planPic", d.get("coverPic"));
            basic.addProperty("srcArea", str(d, "area"));
            basic.add("modifiedTime", d.get("created"));
            basic.addProperty("status", 1);
            basic.addProperty("tagId", String.join(",", ShopRoutes.strings(d.getAsJsonArray("tagIds"))));
            out.add("basicInfo", basic);
            out.add("tags", designTags(s, d));
            JsonArray products = new JsonArray();
            for (String id : ShopRoutes.strings(d.getAsJsonArray("productInfoIds"))) {
                JsonObject info = s.find("productInfos", "id", id);
                if (info != null) {
                    products.add(ShopRoutes.summary(s, info));
                }
            }
            out.add("products", products);
            out.add("myFavourite", d.get("myFavourite"));
            return out;
        });
        // 方案转进货清单：按空间列出方案里的商品（每个商品第一个规格）
        s.route("/zwx-product/designTransfer/transferPurchaseNew", req -> {
            JsonObject d = s.get("designs", req.need("designId"));
            JsonObject room = new JsonObject();
            room.addProperty("roomId", str(d, "id") + "-r1");
            room.add("roomName", d.get("specName"));
            JsonArray list = new JsonArray();
            for (String id : ShopRoutes.strings(d.getAsJsonArray("productInfoIds"))) {
                JsonObject info = s.find("productInfos", "id", id);
                List<JsonObject> skus = info == null ? new ArrayList<>() : ShopRoutes.skus(s, id);
                if (skus.isEmpty()) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", id + "-" + str(skus.get(0), "id"));
                item.add("product", ShopRoutes.sku(s, skus.get(0)));
                JsonObject pi = ShopRoutes.summary(s, info);
                pi.addProperty("category1Name", ShopRoutes.categoryName(s, str(info, "category1Id")));
                pi.addProperty("category2Name", ShopRoutes.categoryName(s, str(info, "category2Id")));
                pi.addProperty("productState", str(info, "productState"));
                pi.addProperty("productType", str(info, "productType"));
                item.add("productInfo", pi);
                item.addProperty("buyNum", "1");
                item.addProperty("MinBuyNum", (int) num(skus.get(0), "minimumSale"));
                list.add(item);
            }
            room.add("list", list);
            JsonArray out = new JsonArray();
            out.add(room);
            return out;
        });
    }

    static JsonObject designPage(ShopServer s, ShopServer.Request req, String flag) {
        List<JsonObject> out = new ArrayList<>();
        List<String> tags = req.list("tagIdList");
        String name = req.param("name", req.param("keyword", ""));
        for (JsonObject d : OrderRoutes.newestFirst(s.rows("designs"))) {
            if (d.get(flag).getAsBoolean() && str(d, "name").contains(name)
                    && ShopRoutes.strings(d.getAsJsonArray("tagIds")).containsAll(tags)) {
                JsonObject v = new JsonObject();
                v.add("designId", d.get("id"));
                for (String k : new String[]{"planId", "name", "coverPic", "designPanoUrl", "favouriteCount", "myFavourite"}) {
                    v.add(k, d.get(k));
                }
                v.addProperty("sourceType", "API");
                v.addProperty("appuid", d.get("self").getAsBoolean() ? str(Routes.store(s), "userId") : "");     // 门店店主的用户 id
                JsonArray t = new JsonArray();
                for (JsonElement c : designTags(s, d)) {
                    t.addAll(c.getAsJsonObject().getAsJsonArray("tags"));
                }
                v.add("tags", t);
                out.add(v);
            }
        }
        return ShopServer.page(req, out);
    }

    static JsonArray designTags(ShopServer s, JsonObject d) {
        List<String> ids = ShopRoutes.strings(d.getAsJsonArray("tagIds"));
        JsonArray out = new JsonArray();
        for (JsonObject c : s.rows("designTags")) {
            JsonObject v = c.deepCopy();
            JsonArray tags = new JsonArray();
            for (JsonElement t : c.getAsJsonArray("tags")) {
                if (ids.contains(str(t.getAsJsonObject(), "id"))) {
                    tags.add(t);
                }
            }
            v.add("tags", tags);
            v.addProperty("isDisabled", false);
            if (tags.size() > 0) {
                out.add(v);
            }
        }
        return out;
    }

    static JsonObject own(ShopServer s, JsonObject d) throws ShopServer.Fail {
        if (!d.get("self").getAsBoolean()) {
            throw new ShopServer.Fail(400, "只能修改本店的方案");
        }
        return d;
    }

    static JsonObject favourite(ShopServer s, ShopServer.Request req, boolean on) throws ShopServer.Fail {
        JsonObject d = s.get("designs", req.need("designId"));
        if (d.get("myFavourite").getAsBoolean() != on) {
            d.addProperty("myFavourite", on);
            d.addProperty("favouriteCount", d.get("favouriteCount").getAsInt() + (on ? 1 : -1));
        }
        JsonObject out = new JsonObject();
        out.add("myFavourite", d.get("myFavourite"));
        out.add("favouriteCount", d.get("favouriteCount"));
        return out;
    }

    // ---- 店铺装修、集客活动页、团购详情、二维码 ----

    static void pages(final ShopServer s) {
        s.route("/zwx-marketing/storePageItem/getStoreList", req -> {
            JsonArray out = new JsonArray();
            List<JsonObject> items = s.rows("storePageItems");
            items.sort((a, b) -> Double.compare(num(a, "serial"), num(b, "serial")));
            for (JsonObject it : items) {
                JsonObject v = new JsonObject();
                for (String k : new String[]{"id", "name", "componentType", "dataSourceType", "componentStyle", "serial"}) {
                    v.add(k, it.get(k));
                }
                v.addProperty("componentDataInfo", componentData(s, it).toString());
                out.add(v);
            }
            return out;
        });
        s.route("/zwx-marketing/storePageItem/saveExt", req -> {
            JsonElement items = req.element("storePageItems");
            if (!items.isJsonArray()) {
                throw new ShopServer.Fail(400, "缺少必要的请求参数: storePageItems");
            }
            JsonArray saved = new JsonArray();
            List<JsonElement> sent = new ArrayList<>();     // 按应用给出的 serial 排序（上移/下移只交换 serial）
            items.getAsJsonArray().forEach(sent::add);
            sent.sort((a, b) -> Double.compare(num(a.getAsJsonObject(), "serial"), num(b.getAsJsonObject(), "serial")));
            for (JsonElement e : sent) {
                JsonObject it = e.getAsJsonObject();
                if (str(it, "componentType").isEmpty()) {
                    continue;
                }
                JsonObject n = new JsonObject();
                n.addProperty("id", str(it, "id").isEmpty() ? s.newId() : str(it, "id"));
                for (String k : new String[]{"name", "componentType", "componentStyle", "dataSourceType"}) {
                    n.addProperty(k, str(it, k));
                }
                n.addProperty("serial", saved.size() + 1);
                n.add("componentData", it.has("componentData") && it.get("componentData").isJsonArray()
                        ? it.get("componentData") : new JsonArray());
                saved.add(n);
            }
            s.db.add("storePageItems", saved);
            return saved.size();
        });
        s.route("/zwx-custom/publishDesignSitePage/getByBusinessCode", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : s.rows("designSitePages")) {
                if (str(p, "businessCode").equals(req.param("businessCode"))) {
                    JsonObject v = p.deepCopy();
                    int n = 0;
                    for (JsonObject vi : s.rows("valInfos")) {
                        n += str(vi, "pageId").equals(str(p, "id")) ? 1 : 0;
                    }
                    v.addProperty("bookNum", n);
                    v.addProperty("status", 1);
                    out.add(v);
                }
            }
            return out;
        });
        s.route("/zwx-custom/publishDesignSitePageComponent/getByPageId", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : s.rows("designSiteComponents")) {
                if (str(c, "pageId").equals(req.param("pageId"))) {
                    out.add(c);
                }
            }
            return out;
        });
        s.route("/zwx-custom/valInfoSequence/page", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : OrderRoutes.newestFirst(s.rows("valInfos"))) {
                if (str(v, "pageId").equals(req.param("pageId"))) {
                    JsonObject o = v.deepCopy();
                    o.addProperty("storeId", (long) num(Routes.store(s), "id"));
                    o.addProperty("distributorId", (long) num(Routes.store(s), "distributorId"));
                    o.addProperty("pageId", (long) num(v, "pageId"));
                    o.addProperty("siteId", (long) num(v, "siteId"));
                    o.addProperty("status", 1);
                    out.add(o);
                }
            }
            return ShopServer.page(req, out);
        });
        s.route("/zwx-marketing/groupPurchase/app/selectActivityDetail", req -> {
            JsonObject g = s.get("groupBuys", req.need("id"));
            JsonObject v = SellerRoutes.groupView(s, g);
            JsonObject info = s.find("productInfos", "id", str(g, "productId"));
            if (info != null) {
                v.add("purchaseProductInfoDetailVO", ShopRoutes.detail(s, info));
            }
            JsonObject ret = new JsonObject();
            boolean ended = v.get("showStatus").getAsInt() == 2;
            ret.addProperty("success", !ended);
            ret.addProperty("errorCode", ended ? "416" : "");
            ret.addProperty("errorMsg", ended ? "活动已结束" : "");
            v.add("serviceReturnDataDTO", ret);
            return v;
        });
        // 小程序码：没有微信接口，按 path 生成一张确定的码图（PNG）
        s.route("/zwx-product/wxQrScene/getQr", req -> qr(req.param("path", ""), req.intParam("width", 430),
                "true".equals(req.param("is_hyaline"))));
    }

    /** componentDataInfo of a store page item, computed from the state. */
    static JsonElement componentData(ShopServer s, JsonObject it) {
        List<String> data = ShopRoutes.strings(it.getAsJsonArray("componentData"));
        switch (str(it, "componentType")) {
            case "CAROUSEL":
                return ShopServer.GSON.toJsonTree(data);
            case "STORE_INFO":
                return MeRoutes.storeView(s);
            case "COUPON": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject c : s.rows("coupons")) {
                    if (c.get("platform").getAsInt() == 2 && SellerRoutes.ongoing(c)) {
                        out.add(SellerRoutes.sellerView(s, c));
                    }
                }
                return ShopServer.GSON.toJsonTree(out);
            }
            case "PRODUCT": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject info : s.rows("productInfos")) {
                    boolean chosen = "SELECT".equals(str(it, "dataSourceType")) ? data.contains(str(info, "id"))
                            : info.get("mini").getAsInt() == 1;
                    if (chosen && info.get("miniProductState").getAsInt() == 1) {
                        out.add(SellerRoutes.miniGoods(s, info));
                    }
                }
                return pageOf(out);
            }
            case "KUJIALE_DESIGN": {
                List<JsonObject> out = new ArrayList<>();
                int serial = 0;
                for (JsonObject d : s.rows("designs")) {
                    if ("SELECT".equals(str(it, "dataSourceType")) ? data.contains(str(d, "id")) : d.get("self").getAsBoolean()) {
                        JsonObject v = new JsonObject();
                        v.add("designId", d.get("id"));
                        v.add("planId", d.get("planId"));
                        v.add("name", d.get("name"));
                        v.add("coverPic", d.get("coverPic"));
                        v.add("designPanoUrl", d.get("designPanoUrl"));
                        v.addProperty("serial", ++serial);
                        JsonArray t = new JsonArray();
                        for (JsonElement c : designTags(s, d)) {
                            t.addAll(c.getAsJsonObject().getAsJsonArray("tags"));
                        }
                        v.add("tags", t);
                        out.add(v);
                    }
                }
                return pageOf(out);
            }
            default:
                return new JsonPrimitive("");
        }
    }

    static JsonObject pageOf(List<JsonObject> rows) {
        JsonObject p = new JsonObject();
        p.add("records", ShopServer.GSON.toJsonTree(rows));
        p.addProperty("total", rows.size());
        p.addProperty("size", Math.max(rows.size(), 1));
        p.addProperty("current", 1);
        p.addProperty("pages", 1);
        return p;
    }

    /** A square code image for text: finder squares in three corners, modules from its SHA-256. */
    static byte[] qr(String text, int width, boolean transparent) throws ShopServer.Fail {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            int n = 25;
            int size = Math.max(n, Math.min(width, 1280));
            int cell = size / n;
            BufferedImage img = new BufferedImage(size, size, transparent ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(transparent ? new Color(0, 0, 0, 0) : Color.WHITE);
            g.fillRect(0, 0, size, size);
            g.setColor(Color.BLACK);
            // Each row's modules are bits of the SHA-256 of the row number and the text, so the
            // same path always gives the same picture but the picture encodes no data; a scanner
            // cannot read the path back from it, unlike a mini program code from the WeChat
            // interface.
            for (int y = 0; y < n; y++) {
                byte[] hash = md.digest((y + ":" + text).getBytes(StandardCharsets.UTF_8));
                for (int x = 0; x < n; x++) {
                    boolean finder = (x < 7 || x >= n - 7) && y < 7 || x < 7 && y >= n - 7;
                    boolean on;
                    if (finder) {
                        int fx = x < 7 ? x : x - (n - 7);
                        int fy = y < 7 ? y : y - (n - 7);
                        on = fx == 0 || fy == 0 || fx == 6 || fy == 6 || fx >= 2 && fx <= 4 && fy >= 2 && fy <= 4;
                    } else {
                        int bit = x;
                        on = (hash[bit / 8] >> (bit % 8) & 1) == 1;
                    }
                    if (on) {
                        g.fillRect(x * cell, y * cell, cell, cell);
                    }
                }
            }
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new ShopServer.Fail(500, String.valueOf(e));
        }
    }
}
