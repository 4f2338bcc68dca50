// Stand-in back end (see ShopServer): the store as a seller: mini-shop sales orders and their
// delivery, self goods, platform goods distributed to the mini-shop, the store's coupons, group buys.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import static server.ShopServer.money;
import static server.ShopServer.num;
import static server.ShopServer.str;

final class SellerRoutes {

    private SellerRoutes() {
    }

    static void register(final ShopServer s) {
        miniOrders(s);
        selfGoods(s);
        sellerCoupons(s);
    }

    static void miniOrders(final ShopServer s) {
        s.route("/zwx-order/bizminiorder/app/page", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : OrderRoutes.newestFirst(s.rows("miniOrders"))) {
                if (req.param("orderStatus", str(o, "orderStatus")).equals(str(o, "orderStatus"))) {
                    out.add(miniView(s, o));
                }
            }
            return ShopServer.page(req, out);
        });
        s.prefix("/zwx-order/bizminiorder/detail/", req -> miniView(s, s.get("miniOrders", req.rest)));
        s.route("/zwx-order/bizminiorder/cancel", req -> {
            JsonObject o = s.get("miniOrders", req.need("id"));
            int st = o.get("orderStatus").getAsInt();
            if (st != 1 && st != 3) {
                throw new ShopServer.Fail(400, "该订单不能取消");
            }
            o.addProperty("orderStatus", 2);
            o.addProperty("reason", req.param("reason", ""));
            OrderRoutes.log(o, "商家取消订单");
            return null;
        });
        s.prefix("/zwx-order/bizminiorder/express/", req -> OrderRoutes.packets(s, s.get("miniOrders", req.rest)));
        // 发货：一个包裹（所选商品、物流/同城、单号或电话）；全部发出后待收货，否则部分发货
        s.route("/zwx-order/bizminiorderexpress/save", req -> {
            List<String> lineIds = req.list("salseOrderProductIds");
            List<String> infos = req.list("informations");
            if (lineIds.isEmpty() || infos.isEmpty() || req.param("logisticsName", "").isEmpty()) {
                throw new ShopServer.Fail(400, "请填写完整的发货信息");
            }
            JsonObject o = null;
            for (JsonObject m : s.rows("miniOrders")) {
                for (JsonElement l : m.getAsJsonArray("lines")) {
                    if (lineIds.contains(str(l.getAsJsonObject(), "id"))) {
                        o = m;
                    }
                }
            }
            if (o == null || o.get("orderStatus").getAsInt() != 3 && o.get("orderStatus").getAsInt() != 4) {
                throw new ShopServer.Fail(400, "订单不是待发货状态");
            }
            boolean all = true;
            for (JsonElement l : o.getAsJsonArray("lines")) {
                JsonObject line = l.getAsJsonObject();
                if (lineIds.contains(str(line, "id"))) {
                    line.addProperty("delivered", true);
                }
                all &= line.has("delivered");
            }
            JsonObject x = new JsonObject();
            x.addProperty("logisticsName", req.param("logisticsName"));
            x.addProperty("messageType", req.param("messageType", "1"));
            x.add("informations", ShopServer.GSON.toJsonTree(infos));
            x.add("lineIds", ShopServer.GSON.toJsonTree(lineIds));
            x.addProperty("deliveryTime", ShopServer.now());
            if (!o.has("express")) {
                o.add("express", new JsonArray());
            }
            o.getAsJsonArray("express").add(x);
            o.addProperty("orderStatus", all ? 5 : 4);
            OrderRoutes.log(o, all ? "商品已全部发出" : "部分商品已发出");
            return null;
        });
    }

    static JsonObject miniView(ShopServer s, JsonObject o) {
        JsonObject coupon = o.has("couponMoney") ? null : s.find("coupons", "id", str(o, "couponId"));
        if (coupon != null) {                                   // 门店券抵扣：按券算一次，记在订单上
            o.addProperty("couponMoney", money(ShopRoutes.discount(coupon, num(OrderRoutes.view(s, o), "originalMoney"))));
        }
        JsonObject v = OrderRoutes.view(s, o);
        v.addProperty("couponMoney", money(num(o, "couponMoney")));
        // 可退（已收）金额与分销佣金（分销员带来的订单按门店的佣金比例），预计收入是两者之差
        double paid = o.has("isPay") && o.get("isPay").getAsBoolean() ? num(v, "totalMoney") : 0;
        v.addProperty("canRefundMoney", money(paid));
        v.addProperty("orderCommission", money(str(o, "distributorId").isEmpty() ? 0
                : paid * num(s.db.getAsJsonObject("storeCommission"), "firstRate") / 100));
        v.addProperty("orderType", 3);
        v.addProperty("updateTime", str(o, "createTime"));
        if (o.has("isPay") && o.get("isPay").getAsBoolean()) {
            JsonObject bill = new JsonObject();                 // 支付流水：支付时间
            bill.addProperty("createTime", str(o, o.has("payTime") ? "payTime" : "createTime"));
            v.add("orderBill", bill);
        }
        JsonArray lines = v.getAsJsonArray("productList");
        for (int i = 0; i < lines.size(); i++) {
            JsonObject line = o.getAsJsonArray("lines").get(i).getAsJsonObject();
            lines.get(i).getAsJsonObject().addProperty("isDelivery", line.has("delivered") || o.get("orderStatus").getAsInt() >= 5 ? 1 : 0);
        }
        return v;
    }

    // ---- 自营商品、小店铺货 ----

    static void selfGoods(final ShopServer s) {
        s.route("/zwx-product/productinfo/self/page", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject info : s.rows("productInfos")) {
                if (info.get("self").getAsInt() == 1
                        && req.param("miniProductState", str(info, "miniProductState")).equals(str(info, "miniProductState"))) {
                    out.add(miniGoods(s, info));
                }
            }
            return ShopServer.page(req, out);
        });
        // 优惠券指定商品：小店在售的商品（自营 + 铺货）
        s.route("/zwx-product/productinfo/self/specifyAppPage", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject info : OrderRoutes.newestFirst(s.rows("productInfos"))) {
                if (info.get("mini").getAsInt() == 1 && info.get("miniProductState").getAsInt() == 1
                        && info.get("name").getAsString().contains(req.param("name", ""))) {
                    out.add(miniGoods(s, info));
                }
            }
            return ShopServer.page(req, out);
        });
        s.route("/zwx-product/productinfo/self/updateState", req -> {
            JsonObject info = s.get("productInfos", req.need("id"));
            int state = req.intParam("miniProductState", 1);
            if (state != 1 && state != 2) {
                throw new ShopServer.Fail(400, "商品状态不正确");
            }
            info.addProperty("miniProductState", state);
            return new JsonObject();
        });
        s.prefix("/zwx-product/productinfo/self/detail/", req -> {
            JsonObject info = s.get("productInfos", req.rest);
            JsonObject d = new JsonObject();
            JsonObject pi = ShopRoutes.summary(s, info);
            pi.addProperty("category1Name", ShopRoutes.categoryName(s, str(info, "category1Id")));
            pi.addProperty("category2Name", ShopRoutes.categoryName(s, str(info, "category2Id")));
            JsonObject brand = s.find("brands", "id", str(info, "brandId"));
            pi.addProperty("brandName", brand == null ? "" : str(brand, "name"));
            pi.add("storeId", Routes.store(s).get("id"));
            pi.addProperty("productType", str(info, "productType"));
            // 三级分类：保存过的三级分类，否则商品所在的最末一级（属性、参数、品牌按它查）
            pi.addProperty("category3Id", str(info, info.has("category3Id") ? "category3Id" : "category2Id"));
            pi.addProperty("category3Name", ShopRoutes.categoryName(s, str(info, "category3Id")));
            d.add("productInfo", pi);
            for (String k : new String[]{"salePropKeyNames", "salePropKeyIds", "paramPropKeyNames", "paramPropKeyIds", "paramVals", "paramValIds"}) {
                if (info.has(k) && info.getAsJsonArray(k).size() > 0) {     // 没有的不给（单规格、未填参数）
                    d.add(k, info.get(k));
                }
            }
            JsonObject detail = ShopRoutes.detail(s, info);
            JsonArray images = detail.getAsJsonArray("images");
            if (info.has("images")) {       // 多张主图，按保存的先后
                images = new JsonArray();
                for (String url : ShopRoutes.strings(info.getAsJsonArray("images"))) {
                    JsonObject img = new JsonObject();
                    img.addProperty("id", str(info, "id") + "-" + (images.size() + 1));
                    img.add("productInfoId", info.get("id"));
                    img.addProperty("url", url);
                    img.addProperty("serial", images.size() + 1);
                    images.add(img);
                }
            }
            d.add("images", images);
            d.add("introductions", detail.get("introductions"));
            JsonArray products = new JsonArray();
            for (JsonObject p : ShopRoutes.skus(s, str(info, "id"))) {
                JsonObject o = new JsonObject();
                o.add("id", p.get("id"));
                o.add("image", p.get("image"));
                o.add("salePrice", p.get("retailPrice"));
                o.addProperty("orignPrice", str(p, p.has("orignPrice") ? "orignPrice" : "retailPrice"));
                o.add("miniMinimumSale", p.get("minimumSale"));
                o.add("stock", p.get("stock"));
                o.add("salePropValNames", p.get("salePropValNames"));
                o.add("salePropValIds", p.get("salePropValIds"));
                products.add(o);
            }
            d.add("products", products);
            return d;
        });
        // 保存自营商品：新建或修改商品信息、规格、图片、详情
        s.route("/zwx-product/productinfo/self/save", req -> {
            JsonObject body = req.body();
            JsonObject pi = body.has("productInfo") ? body.getAsJsonObject("productInfo") : new JsonObject();
            JsonArray products = body.has("products") ? body.getAsJsonArray("products") : new JsonArray();
            if (str(pi, "name").trim().isEmpty() || products.size() == 0) {
                throw new ShopServer.Fail(400, "请填写商品名称和规格");
            }
            JsonObject info = s.find("productInfos", "id", str(pi, "id"));
            if (info == null) {
                info = new JsonObject();
                info.addProperty("id", s.newId());
                info.addProperty("self", 1);
                info.addProperty("mini", 1);
                info.addProperty("productState", 1);
                info.addProperty("productType", 1);
                info.addProperty("sales", 0);
                info.add("propValIds", new JsonArray());
                info.add("paramPropKeyNames", new JsonArray());
                info.add("paramVals", new JsonArray());
                info.add("salePropKeyNames", ShopServer.GSON.toJsonTree(new String[]{"规格"}));
                info.addProperty("createTime", ShopServer.now());
                s.table("productInfos").add(info);
            } else if (info.get("self").getAsInt() != 1) {
                throw new ShopServer.Fail(400, "只能修改自营商品");
            }
            info.addProperty("name", str(pi, "name").trim());
            for (String k : new String[]{"category1Id", "category2Id", "brandId"}) {
                if (!str(pi, k).isEmpty()) {
                    info.addProperty(k, str(pi, k));
                }
            }
            JsonObject c3 = s.find("categories", "id", str(pi, "category3Id"));
            if (c3 != null && c3.get("grade").getAsInt() == 3) {
                info.addProperty("category3Id", str(c3, "id"));
            }
            // 规格属性名与参数（名、值及其 id），未传的保持原样
            for (String k : new String[]{"salePropKeyNames", "salePropKeyIds", "paramPropKeyNames", "paramPropKeyIds", "paramVals", "paramValIds"}) {
                if (body.has(k) && body.get(k).isJsonArray()) {
                    info.add(k, body.get(k));
                }
            }
            info.addProperty("miniProductState", pi.has("miniProductState") ? pi.get("miniProductState").getAsInt() : 1);
            info.addProperty("serial", pi.has("serial") ? pi.get("serial").getAsInt() : 0);
            JsonObject cu = pi.has("chargeUnit") && pi.get("chargeUnit").isJsonObject() ? pi.getAsJsonObject("chargeUnit") : null;
            info.addProperty("chargeUnitId", cu != null && !str(cu, "chargeUnitId").isEmpty() ? str(cu, "chargeUnitId") : "1");
            JsonArray images = body.has("images") ? body.getAsJsonArray("images") : new JsonArray();
            info.addProperty("image", images.size() > 0 ? str(images.get(0).getAsJsonObject(), "url") : str(info, "image"));
            if (images.size() > 0) {
                JsonArray urls = new JsonArray();
                for (JsonElement e : images) {
                    urls.add(str(e.getAsJsonObject(), "url"));
                }
                info.add("images", urls);
            }
            JsonArray intro = new JsonArray();
            if (body.has("introductions")) {
                for (JsonElement e : body.getAsJsonArray("introductions")) {
                    intro.add(str(e.getAsJsonObject(), "content"));
                }
            }
            info.add("introductions", intro);
            List<String> keep = new ArrayList<>();
            for (JsonElement e : products) {
                JsonObject p = e.getAsJsonObject();
                if (num(p, "salePrice") <= 0) {
                    throw new ShopServer.Fail(400, "请填写正确的销售价");
                }
                JsonObject sku = s.find("products", "id", str(p, "id"));
                if (sku == null || !str(sku, "productInfoId").equals(str(info, "id"))) {
                    sku = new JsonObject();
                    sku.addProperty("id", s.newId());
                    sku.add("productInfoId", info.get("id"));
                    sku.addProperty("sku", "SELF-" + sku.get("id").getAsString());
                    sku.add("salePropValIds", new JsonArray());
                    sku.add("salePropValNames", ShopServer.GSON.toJsonTree(new String[]{"默认"}));
                    s.table("products").add(sku);
                }
                sku.addProperty("image", str(p, "image"));
                if (p.has("salePropValNames") && p.has("salePropValIds")) {
                    sku.add("salePropValNames", p.get("salePropValNames"));
                    sku.add("salePropValIds", p.get("salePropValIds"));
                }
                sku.addProperty("retailPrice", money(num(p, "salePrice")));
                sku.addProperty("orignPrice", money(num(p, "orignPrice")));
                sku.addProperty("purchasePrice", money(num(p, "salePrice")));
                sku.addProperty("vipPurchasePrice", money(num(p, "salePrice")));
                sku.addProperty("factoryPrice", money(num(p, "salePrice")));
                sku.addProperty("stock", String.valueOf((long) num(p, "stock")));
                sku.addProperty("minimumSale", str(p, "miniMinimumSale").isEmpty() ? "1" : str(p, "miniMinimumSale"));
                keep.add(str(sku, "id"));
            }
            for (JsonObject old : ShopRoutes.skus(s, str(info, "id"))) {
                if (!keep.contains(str(old, "id"))) {
                    s.remove("products", str(old, "id"));
                }
            }
            // 商品选中的属性值与参数值（筛选、模板自动匹配用）
            List<String> chosen = new ArrayList<>();
            for (JsonObject sku : ShopRoutes.skus(s, str(info, "id"))) {
                chosen.addAll(ShopRoutes.strings(sku.getAsJsonArray("salePropValIds")));
            }
            for (String ids : ShopRoutes.strings(info.getAsJsonArray("paramValIds"))) {
                chosen.addAll(Arrays.asList(ids.split(",")));
            }
            chosen.removeIf(String::isEmpty);
            info.add("propValIds", ShopServer.GSON.toJsonTree(new ArrayList<>(new LinkedHashSet<>(chosen))));
            return null;
        });
        s.route("/zwx-product/charge/tree", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject w : s.rows("chargeTree")) {
                JsonObject n = w.deepCopy();
                n.addProperty("parentId", "0");
                JsonArray children = new JsonArray();
                for (JsonObject u : s.rows("chargeUnits")) {
                    if (str(u, "chargeWayName").equals(str(w, "name"))) {
                        JsonObject c = new JsonObject();
                        c.addProperty("id", str(u, "chargeUnitId"));
                        c.add("name", u.get("chargeUnitName"));
                        c.add("parentId", w.get("id"));
                        c.add("children", new JsonArray());
                        children.add(c);
                    }
                }
                n.add("children", children);
                out.add(n);
            }
            return out;
        });
        s.route("/zwx-product/productbrand/list", req -> {
            JsonArray out = new JsonArray();
            List<String> path = ShopRoutes.categoryPath(s, req.param("searchCategoryId", ""));
            for (JsonObject b : s.rows("brands")) {
                List<String> cats = ShopRoutes.strings(b.getAsJsonArray("categoryIds"));
                boolean fits = path.isEmpty();
                for (String c : path) {
                    fits |= cats.contains(c);
                }
                if (fits) {
                    JsonObject o = new JsonObject();
                    o.add("id", b.get("id"));
                    o.add("cnName", b.get("name"));
                    o.addProperty("image", "");
                    o.addProperty("status", 1);
                    out.add(o);
                }
            }
            return out;
        });
        s.route("/zwx-product/productpropkeytemplate/selectValidKeyValByCategoryId", req -> propKeys(s, req, null));
        s.route("/zwx-product/productpropkeytemplate/autoSelect",
                req -> propKeys(s, req, s.find("productInfos", "id", req.param("productInfoId"))));

        // 小店铺货：铺货模式、已选/未选的平台商品、加入/移出
        s.route("/zwx-product/productSlave/getMode", req -> mode(s));
        s.route("/zwx-product/productSlave/setMode", req -> {
            String m = req.need("slaveMode");
            if (!"ALL".equals(m) && !"SELECT".equals(m)) {
                throw new ShopServer.Fail(400, "铺货模式不正确");
            }
            s.db.addProperty("slaveMode", m);
            if ("ALL".equals(m)) {
                for (JsonObject info : s.rows("productInfos")) {
                    if (info.get("self").getAsInt() == 0 && info.get("productState").getAsInt() == 1) {
                        info.addProperty("mini", 1);
                        info.addProperty("miniProductState", 1);
                    }
                }
            }
            return mode(s);
        });
        s.route("/zwx-product/productSlave/productPage/select", req -> slavePage(s, req, true));
        s.route("/zwx-product/productSlave/productPage/noSelect", req -> slavePage(s, req, false));
        s.route("/zwx-product/productSlave/addSlave", req -> slave(s, req, true));
        s.route("/zwx-product/productSlave/removeSlave", req -> slave(s, req, false));
        s.prefix("/zwx-product/productinfo/mini/appDetail/", req -> {
            JsonObject info = s.get("productInfos", req.rest);
            JsonObject d = ShopRoutes.detail(s, info);
            JsonObject pi = d.getAsJsonObject("productInfo");
            JsonObject g = miniGoods(s, info);
            pi.add("minSalePrice", g.get("minSalePrice"));
            pi.add("maxSalePrice", g.get("maxSalePrice"));
            pi.add("storeId", Routes.store(s).get("id"));
            pi.add("storeName", Routes.store(s).get("storeName"));
            pi.add("tenantCode", Routes.store(s).get("tenantCode"));
            d.addProperty("couponCount", Integer.parseInt(d.get("couponCount").getAsString()));
            return d;
        });
    }

    static JsonObject mode(ShopServer s) {
        JsonObject m = new JsonObject();
        m.addProperty("id", "1");
        m.add("tenantCode", Routes.store(s).get("tenantCode"));
        m.add("storeId", Routes.store(s).get("id"));
        m.add("slaveMode", s.db.get("slaveMode"));
        m.addProperty("status", 1);
        return m;
    }

    static JsonObject slavePage(ShopServer s, ShopServer.Request req, boolean selected) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject info : s.rows("productInfos")) {
            if (info.get("self").getAsInt() == 0 && info.get("productState").getAsInt() == 1
                    && (info.get("mini").getAsInt() == 1) == selected
                    && info.get("name").getAsString().contains(req.param("name", ""))) {
                out.add(miniGoods(s, info));
            }
        }
        return ShopServer.page(req, out);
    }

    static Object slave(ShopServer s, ShopServer.Request req, boolean add) throws ShopServer.Fail {
        List<String> ids = new ArrayList<>();
        if (req.json.isJsonArray()) {
            for (JsonElement e : req.json.getAsJsonArray()) {
                ids.add(e.isJsonPrimitive() ? e.getAsString() : str(e.getAsJsonObject(), "id"));
            }
        }
        if (ids.isEmpty()) {
            throw new ShopServer.Fail(400, "请选择商品");
        }
        for (String id : ids) {
            JsonObject info = s.get("productInfos", id);
            info.addProperty("mini", add ? 1 : 0);
            info.addProperty("miniProductState", add ? 1 : 2);
        }
        return ids.size();
    }

    /** A product as the mini-shop lists it (sale price = the store's retail price). */
    static JsonObject miniGoods(ShopServer s, JsonObject info) {
        JsonObject o = ShopRoutes.summary(s, info);
        double min = Double.MAX_VALUE;
        double max = 0;
        double omin = Double.MAX_VALUE;
        double omax = 0;
        for (JsonObject p : ShopRoutes.skus(s, str(info, "id"))) {
            min = Math.min(min, num(p, "retailPrice"));
            max = Math.max(max, num(p, "retailPrice"));
            double orign = p.has("orignPrice") ? num(p, "orignPrice") : num(p, "retailPrice");
            omin = Math.min(omin, orign);
            omax = Math.max(omax, orign);
        }
        o.addProperty("minSalePrice", money(min == Double.MAX_VALUE ? 0 : min));
        o.addProperty("maxSalePrice", money(max));
        o.addProperty("minOrignPrice", money(omin == Double.MAX_VALUE ? 0 : omin));
        o.addProperty("maxOrignPrice", money(omax));
        o.add("storeId", Routes.store(s).get("id"));
        o.addProperty("updateTime", str(info, "createTime"));
        return o;
    }

    static JsonArray propKeys(ShopServer s, ShopServer.Request req, JsonObject info) {
        JsonArray out = new JsonArray();
        List<String> path = ShopRoutes.categoryPath(s, req.param("categoryId", ""));
        List<String> chosen = info == null ? new ArrayList<>() : ShopRoutes.strings(info.getAsJsonArray("propValIds"));
        for (JsonObject k : s.rows("propKeys")) {
            if (path.contains(str(k, "categoryId")) && req.param("propType", str(k, "propType")).equals(str(k, "propType"))) {
                JsonObject o = ShopRoutes.propKey(s, k);
                List<String> ids = new ArrayList<>();
                List<String> names = new ArrayList<>();
                for (JsonElement v : o.getAsJsonArray("propVals")) {
                    if (chosen.contains(str(v.getAsJsonObject(), "id"))) {
                        ids.add(str(v.getAsJsonObject(), "id"));
                        names.add(str(v.getAsJsonObject(), "name"));
                    }
                }
                o.addProperty("selectValueId", String.join(",", ids));
                o.addProperty("selectValue", String.join(",", names));
                out.add(o);
            }
        }
        return out;
    }

    // ---- 门店优惠券（小店发给顾客） ----

    static void sellerCoupons(final ShopServer s) {
        // status 1 未开始（领取期未到），2 进行中，3 已失效（停发、作废或领取期已过）
        s.route("/zwx-marketing/coupon/pageApp", req -> {
            List<JsonObject> out = new ArrayList<>();
            int status = req.intParam("status", 1);
            for (JsonObject c : OrderRoutes.newestFirst(s.rows("coupons"))) {
                int now = !ongoing(c) ? 3 : ShopServer.now().compareTo(str(c, "takeStartTime")) < 0 ? 1 : 2;
                if (c.get("platform").getAsInt() == 2 && status == now) {
                    out.add(sellerView(s, c));
                }
            }
            return ShopServer.page(req, out);
        });
        s.route("/zwx-marketing/coupon/detailApp", req -> sellerView(s, s.get("coupons", req.need("id"))));
        s.route("/zwx-marketing/coupon/stop", req -> {
            JsonObject c = s.get("coupons", req.need("id"));
            c.addProperty("status", 2);
            return null;
        });
        s.route("/zwx-marketing/coupon/remove", req -> {
            JsonObject c = s.get("coupons", req.need("id"));
            if (ongoing(c)) {
                throw new ShopServer.Fail(400, "进行中的优惠券请先停止发放");
            }
            s.remove("coupons", str(c, "id"));
            return null;
        });
        s.route("/zwx-marketing/coupon/saveApp", req -> {
            JsonObject b = req.body();
            JsonObject c = s.find("coupons", "id", str(b, "id"));
            if (c == null) {
                c = new JsonObject();
                c.addProperty("id", s.newId());
                c.addProperty("platform", 2);
                c.addProperty("status", 1);
                c.addProperty("takeCount", 0);
                c.addProperty("publishType", 1);
                c.addProperty("isOpen", true);
                c.addProperty("createTime", ShopServer.now());
                s.table("coupons").add(c);
            }
            if (str(b, "name").trim().isEmpty() || num(b, "quota") < 1) {
                throw new ShopServer.Fail(400, "请填写优惠券名称和发放数量");
            }
            int type = b.has("type") ? b.get("type").getAsInt() : 1;
            if (type == 1 && (num(b, "usedAmount") <= 0 || num(b, "withAmount") > 0 && num(b, "usedAmount") >= num(b, "withAmount"))) {
                throw new ShopServer.Fail(400, "优惠金额须大于0且小于使用门槛");
            }
            if (type == 2 && (num(b, "usedDiscount") <= 0 || num(b, "usedDiscount") >= 1)) {       // 8.5 折存 0.85
                throw new ShopServer.Fail(400, "折扣须在0到10之间");
            }
            for (String k : new String[]{"name", "takeStartTime", "takeEndTime", "withAmount", "usedAmount", "usedDiscount",
                    "validStartTime", "validEndTime", "remark", "categoryId"}) {
                c.addProperty(k, str(b, k));
            }
            for (String k : new String[]{"quota", "type", "used", "validDays"}) {
                c.addProperty(k, (int) num(b, k));
            }
            // 没给（0）的：每人限领 1 张（改券时保持原值）；有用券起止时间即固定时段（validType 1）
            c.addProperty("takeLimit", num(b, "takeLimit") >= 1 ? (int) num(b, "takeLimit") : c.has("takeLimit") ? c.get("takeLimit").getAsInt() : 1);
            c.addProperty("validType", num(b, "validType") >= 1 ? (int) num(b, "validType") : str(b, "validStartTime").isEmpty() ? 2 : 1);
            c.add("productInfoIds", b.has("productInfoIds") && b.get("productInfoIds").isJsonArray()
                    ? b.get("productInfoIds") : new JsonArray());
            c.addProperty("categoryName", ShopRoutes.categoryName(s, str(b, "categoryId")));
            c.addProperty("categoryGrade", 0);
            return sellerView(s, c);
        });
    }

    static boolean ongoing(JsonObject c) {
        String end = str(c, c.has("takeEndTime") && !str(c, "takeEndTime").isEmpty() ? "takeEndTime" : "validEndTime");
        return c.get("status").getAsInt() == 1 && (end.isEmpty() || ShopServer.now().compareTo(end) <= 0);
    }

    static JsonObject sellerView(ShopServer s, JsonObject c) {
        JsonObject v = ShopRoutes.couponView(s, c);
        if (c.has("takeStartTime")) {
            v.add("takeStartTime", c.get("takeStartTime"));
            v.add("takeEndTime", c.get("takeEndTime"));
        }
        v.addProperty("usedCount", 0);
        v.addProperty("showStatus", ongoing(c) ? 1 : 2);
        v.addProperty("takeStatus", ongoing(c) ? 1 : 0);
        v.addProperty("userType", 2);
        v.add("storeId", Routes.store(s).get("id"));
        v.addProperty("treeNamePath", str(c, "categoryName"));
        JsonArray goods = new JsonArray();
        for (String id : ShopRoutes.strings(c.getAsJsonArray("productInfoIds"))) {
            JsonObject info = s.find("productInfos", "id", id);
            if (info != null) {
                goods.add(miniGoods(s, info));
            }
        }
        v.add("miniProductInfos", goods);
        return v;
    }

    // ---- 团购 ----

    static JsonObject groupView(ShopServer s, JsonObject g) {
        JsonObject v = g.deepCopy();
        JsonArray conds = new JsonArray();
        String price = str(g, "price");
        for (JsonElement e : g.getAsJsonArray("conditions")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.add("gpaId", g.get("id"));
            c.addProperty("id", str(g, "id") + "-" + conds.size());
            c.addProperty("status", 1);
            c.addProperty("unit", str(g, "unit"));
            c.addProperty("isReach", g.get("salesNum").getAsInt() >= c.get("num").getAsInt());
            if (c.get("isReach").getAsBoolean()) {
                price = str(c, "price");
            }
            conds.add(c);
        }
        v.remove("conditions");
        v.add("bizGroupPurchaseConditions", conds);
        v.addProperty("price", price);
        v.addProperty("sales", str(g, "salesNum"));
        String now = ShopServer.now();
        v.addProperty("showStatus", now.compareTo(str(g, "startTime")) < 0 ? 0 : now.compareTo(str(g, "endTime")) > 0 ? 2 : 1);
        return v;
    }
}
