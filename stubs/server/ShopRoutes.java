// Stand-in back end (see ShopServer): catalogue, product detail, search, cart, favourites, home
// columns and the buyer's coupons, computed from the tables of seed.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import static server.ShopServer.GSON;
import static server.ShopServer.money;
import static server.ShopServer.num;
import static server.ShopServer.str;

final class ShopRoutes {

    private ShopRoutes() {
    }

    static void register(final ShopServer s) {
        // 分类页：营销类目树（每个节点指向商品类目 categoryType 0）+ 展示风格
        s.route("/zwx-marketing/marketingcategory/newTreeAndStyle", req -> {
            JsonObject out = new JsonObject();
            JsonArray datas = categoryTree(s, "0", true);
            JsonObject topic = new JsonObject();                  // 专题：商品分组（categoryType 1）
            topic.addProperty("id", "groups");
            topic.addProperty("name", "专题");
            topic.addProperty("parentId", "0");
            topic.addProperty("categoryType", 1);
            JsonArray groups = new JsonArray();
            for (JsonObject g : s.rows("groups")) {
                JsonObject n = new JsonObject();
                n.add("id", g.get("id"));
                n.add("name", g.get("name"));
                n.addProperty("parentId", "groups");
                n.addProperty("parentName", "专题");
                n.addProperty("categoryType", 1);
                n.add("groupId", g.get("id"));
                n.add("groupName", g.get("name"));
                n.add("children", new JsonArray());
                groups.add(n);
            }
            topic.add("children", groups);
            topic.addProperty("hasChildren", groups.size() > 0);
            if (groups.size() > 0) {
                datas.add(topic);
            }
            out.add("datas", datas);
            JsonObject style = new JsonObject();
            style.addProperty("style", "ENTIRE");
            out.add("style", style);
            return out;
        });
        s.route("/zwx-marketing/marketingcategory/tree", req -> categoryTree(s, "0", true));
        s.route("/zwx-product/productcategory/tree", req -> MeRoutes.matching(categoryTree(s, "0", false), req.param("selectField", "")));

        // 进货商品分页：名称、类目、分组、属性值、优惠券适用范围、随机推荐（排除已给出的）
        s.route("/zwx-product/productinfo/purchase/page", req -> {
            List<JsonObject> out = new ArrayList<>();
            String name = req.param("name", "");
            String cat = req.param("categoryId", "");
            List<String> group = req.param("groupId") == null ? null
                    : strings(s.get("groups", req.param("groupId")).getAsJsonArray("productInfoIds"));
            String[] props = req.param("propValIds", "").split("\\|");     // "a,b|c": (a 或 b) 且 c
            List<String> exclude = req.list("exculdeIds");
            JsonObject rec = s.find("couponRecords", "id", req.param("couponId"));
            JsonObject coupon = req.param("couponId") == null ? null
                    : s.find("coupons", "id", rec != null ? str(rec, "couponId") : req.param("couponId"));
            for (JsonObject info : s.rows("productInfos")) {
                if (info.get("self").getAsInt() == 1
                        || !req.param("productState", str(info, "productState")).equals(str(info, "productState"))
                        || !info.get("name").getAsString().contains(name)
                        || !cat.isEmpty() && !cat.equals(str(info, "category1Id")) && !cat.equals(str(info, "category2Id"))
                        || group != null && !group.contains(str(info, "id"))
                        || !hasProps(strings(info.getAsJsonArray("propValIds")), props)
                        || exclude.contains(str(info, "id"))
                        || coupon != null && !couponFits(coupon, info)) {
                    continue;
                }
                out.add(summary(s, info));
            }
            if ("1".equals(req.param("rand"))) {
                Collections.shuffle(out, new Random());
            } else {
                out.sort(Comparator.comparingDouble(o -> num(o, "serial")));
            }
            return ShopServer.page(req, out);
        });
        // 商品已删除时后台答“商品不存在”，详情页据此关闭
        s.prefix("/zwx-product/productinfo/purchase/appDetail/", req -> {
            JsonObject info = s.find("productInfos", "id", req.rest);
            if (info == null) {
                throw new ShopServer.Fail(400, "商品不存在");
            }
            return detail(s, info);
        });
        s.prefix("/zwx-product/productinfo/purchase/detail/", req -> detail(s, s.get("productInfos", req.rest)));
        // 筛选：类目（及其上级）下可搜索的属性及属性值
        s.route("/zwx-product/productpropkeytemplate/selectSearchKeyValByCategoryId", req -> {
            JsonArray out = new JsonArray();
            List<String> cats = categoryPath(s, req.param("categoryId", ""));
            for (JsonObject k : s.rows("propKeys")) {
                if (cats.contains(str(k, "categoryId")) && k.get("search").getAsInt() == 1) {
                    out.add(propKey(s, k));
                }
            }
            return out;
        });

        // 购物车
        s.route("/zwx-product/shoppingcart/count", req -> s.table("cart").size());      // 商品（行）数
        s.route("/zwx-product/shoppingcart/mylist", req -> {
            JsonArray valid = new JsonArray();
            JsonArray invalid = new JsonArray();
            for (JsonObject line : s.rows("cart")) {
                JsonObject sku = s.find("products", "id", str(line, "productId"));
                JsonObject info = sku == null ? null : s.find("productInfos", "id", str(sku, "productInfoId"));
                if (info == null) {
                    continue;
                }
                boolean ok = info.get("productState").getAsInt() == 1 && num(sku, "stock") > 0;
                JsonObject v = new JsonObject();
                v.addProperty("id", str(line, "id"));
                v.addProperty("buyNum", str(line, "buyNum"));
                v.addProperty("minSale", str(sku, "minimumSale"));
                v.addProperty("MinBuyNum", num(sku, "minimumSale"));
                v.addProperty("status", ok ? 1 : 0);
                JsonObject pi = new JsonObject();
                for (String k : new String[]{"id", "name", "image", "productState", "category1Id", "category2Id"}) {
                    pi.add(k, info.get(k));
                }
                pi.addProperty("category1Name", categoryName(s, str(info, "category1Id")));
                pi.addProperty("category2Name", categoryName(s, str(info, "category2Id")));
                pi.addProperty("supplierId", "1");
                pi.add("chargeUnit", chargeUnit(s, info, line.getAsJsonObject("charge")));
                v.add("productInfo", pi);
                v.add("product", sku(s, sku));
                // 购物车行的规格：销售属性值名，逗号分隔（卡片显示它，换规格弹窗按它找回所选的值）
                v.getAsJsonObject("product").addProperty("sku", String.join(",", strings(sku.getAsJsonArray("salePropValNames"))));
                (ok ? valid : invalid).add(v);
            }
            JsonObject out = new JsonObject();
            out.add("validDatas", valid);
            out.add("invalidDatas", invalid);
            return out;
        });
        // 加入购物车：同一规格、同一计费参数的合并数量
        s.route("/zwx-product/shoppingcart/submit", req -> {
            JsonObject sku = s.get("products", req.need("productId"));
            JsonObject info = s.get("productInfos", str(sku, "productInfoId"));
            int buyNum = buyNum(req, sku, info);
            JsonObject charge = charge(req);
            for (JsonObject line : s.rows("cart")) {
                if (str(line, "productId").equals(str(sku, "id")) && attrVals(line.getAsJsonObject("charge")).equals(attrVals(charge))) {
                    int n = line.get("buyNum").getAsInt() + buyNum;
                    checkStock(sku, n);
                    line.addProperty("buyNum", n);
                    return null;
                }
            }
            JsonObject line = new JsonObject();
            line.addProperty("id", s.newId());
            line.addProperty("productId", str(sku, "id"));
            line.addProperty("productInfoId", str(info, "id"));
            line.addProperty("buyNum", buyNum);
            line.add("charge", charge);
            s.table("cart").add(line);
            return null;
        });
        // 改数量 / 换规格 / 改计费参数
        s.route("/zwx-product/shoppingcart/settle", req -> {
            JsonObject line = s.get("cart", req.need("id"));
            JsonObject sku = s.get("products", req.param("productId", str(line, "productId")));
            JsonObject info = s.get("productInfos", str(sku, "productInfoId"));
            line.addProperty("buyNum", buyNum(req, sku, info));
            line.addProperty("productId", str(sku, "id"));
            line.addProperty("productInfoId", str(info, "id"));
            if (req.element("charge").isJsonObject()) {
                line.add("charge", charge(req));
            }
            return null;
        });
        s.route("/zwx-product/shoppingcart/remove", req -> {
            for (String id : req.list("ids")) {
                s.remove("cart", id);
            }
            return null;
        });
        // 清空失效商品（下架或无货的行）
        s.route("/zwx-product/shoppingcart/clear", req -> {
            for (JsonObject line : s.rows("cart")) {
                JsonObject sku = s.find("products", "id", str(line, "productId"));
                JsonObject info = sku == null ? null : s.find("productInfos", "id", str(sku, "productInfoId"));
                if (info == null || info.get("productState").getAsInt() != 1 || num(sku, "stock") <= 0) {
                    s.remove("cart", str(line, "id"));
                }
            }
            return null;
        });

        // 常购清单（收藏）
        s.route("/zwx-product/productfavourite/save", req -> {
            JsonArray fav = s.table("favourites");
            for (String id : req.list("productInfoIds")) {
                s.get("productInfos", id);
                if (!strings(fav).contains(id)) {
                    fav.add(id);
                }
            }
            return null;
        });
        s.route("/zwx-product/productfavourite/remove", req -> {
            List<String> ids = req.list("productInfoIds");
            JsonArray keep = new JsonArray();
            for (String id : strings(s.table("favourites"))) {
                if (!ids.contains(id)) {
                    keep.add(id);
                }
            }
            s.db.add("favourites", keep);
            return null;
        });
        s.route("/zwx-product/productfavourite/list", req -> {
            JsonArray valid = new JsonArray();
            JsonArray invalid = new JsonArray();
            for (String id : strings(s.table("favourites"))) {
                JsonObject info = s.find("productInfos", "id", id);
                if (info != null && info.get("name").getAsString().contains(req.param("name", ""))) {
                    JsonObject v = summary(s, info);
                    (info.get("productState").getAsInt() == 1 ? valid : invalid).add(v);
                }
            }
            JsonObject out = new JsonObject();
            out.add("validDatas", valid);
            out.add("invalidDatas", invalid);
            return out;
        });

        // 首页：栏目（轮播广告、导航、类目、商品栏目），及栏目商品分页
        s.route("/zwx-marketing/column/app/advert", req -> {
            JsonArray content = new JsonArray();
            JsonObject banner = column("1", "轮播广告", "ADVERT", "ADVERT_TEMPLATE_FOUR", 0);
            JsonArray ads = new JsonArray();
            for (JsonObject a : s.rows("advertising")) {
                if ("APP_HOME_BANNER".equals(str(a, "location"))) {
                    JsonObject ad = new JsonObject();
                    ad.add("picUrl", a.get("picUrl"));
                    ad.addProperty("actionType", str(a, "skipLocation"));
                    ad.addProperty("actionValue", str(a, "skipValue"));
                    ad.addProperty("actionSort", (int) num(a, "sort"));
                    ads.add(ad);
                }
            }
            banner.add("advertInfos", ads);
            content.add(banner);
            JsonObject nav = column("2", "导航", "NAVIGATION", "NAVIGATION_TEMPLATE_ONE", 1);
            JsonArray navs = new JsonArray();
            JsonArray cats = new JsonArray();
            int i = 0;
            for (JsonObject c : s.rows("categories")) {
                if ("0".equals(str(c, "parentId"))) {
                    JsonObject n = new JsonObject();
                    n.addProperty("picUrl", "");
                    n.addProperty("actionSort", ++i);
                    n.add("label", c.get("name"));
                    n.add("title", c.get("name"));
                    n.addProperty("actionType", "CATEGORY_PAGE");
                    n.add("actionValue", c.get("id"));
                    navs.add(n);
                }
                // 分类推荐：每个三级类目一栏（栏名是三级类目名），列出其下的平台商品
                if (str(c, "grade").equals("3")) {
                    JsonObject second = s.find("categories", "id", str(c, "parentId"));
                    JsonObject first = s.find("categories", "id", str(second, "parentId"));
                    JsonObject ci = new JsonObject();
                    ci.addProperty("actionSort", cats.size() + 1);
                    ci.addProperty("firstCategory", (int) num(first, "serial"));
                    ci.add("firstCategoryName", first.get("name"));
                    ci.add("secondCategory", second.get("id"));
                    ci.add("secondCategoryName", second.get("name"));
                    ci.add("thirdCategoryName", c.get("name"));
                    JsonArray ps = new JsonArray();
                    for (JsonObject info : s.rows("productInfos")) {
                        if (str(info, "category3Id").equals(str(c, "id")) && info.get("self").getAsInt() == 0
                                && info.get("productState").getAsInt() == 1) {
                            JsonObject p = columnProduct(s, info);
                            ps.add(p);
                        }
                    }
                    ci.addProperty("productNum", ps.size());
                    ci.add("productInfos", ps);
                    ci.addProperty("isSelected", cats.size() == 0);
                    cats.add(ci);
                }
            }
            for (JsonObject n : s.rows("navigations")) {               // 导航里配的其他入口（方案、团购）
                JsonObject v = n.deepCopy();
                v.addProperty("picUrl", "");
                v.addProperty("actionSort", ++i);
                navs.add(v);
            }
            nav.add("navigationInfos", navs);
            content.add(nav);
            JsonObject sort = column("3", "分类推荐", "CATEGORY", "CATEGORY_TEMPLATE_ONE", 2);
            sort.add("categoryInfos", cats);
            content.add(sort);
            for (JsonObject col : s.rows("columns")) {
                JsonObject c = column(str(col, "id"), str(col, "name"), str(col, "type"), str(col, "templateCode"),
                        4 + (int) num(col, "sort"));
                JsonArray ps = new JsonArray();
                for (String id : strings(col.getAsJsonArray("productInfoIds"))) {
                    JsonObject info = s.find("productInfos", "id", id);
                    if (info != null && info.get("productState").getAsInt() == 1 && ps.size() < 4) {
                        ps.add(columnProduct(s, info));
                    }
                }
                c.add("productInfos", ps);
                c.addProperty("hasMore", col.getAsJsonArray("productInfoIds").size() > ps.size());
                content.add(c);
            }
            // 促销：进行中的团购，连同其商品
            JsonArray promos = new JsonArray();
            for (JsonObject g : s.rows("groupBuys")) {
                JsonObject gv = SellerRoutes.groupView(s, g);
                JsonObject info = s.find("productInfos", "id", str(g, "productId"));
                if (gv.get("showStatus").getAsInt() != 1 || info == null) {
                    continue;
                }
                JsonObject p = new JsonObject();
                p.add("picUrl", g.get("activityProductImg"));
                p.addProperty("actionType", "GROUP_PURCHASE_PAGE");
                p.add("actionValue", g.get("id"));
                JsonObject act = new JsonObject();
                act.add("id", g.get("id"));
                act.add("name", g.get("activityName"));
                act.add("activeTime", g.get("startTime"));
                act.add("effectiveTime", g.get("endTime"));
                act.addProperty("enable", true);
                act.addProperty("status", 1);
                act.addProperty("show", 1);
                act.addProperty("productCount", 1);
                act.add("remark", g.get("shareDescribe"));
                act.add("actPic", g.get("activityProductImg"));
                act.add("sharePic", g.get("imagePath"));
                act.addProperty("type", 1);
                act.add("rules", new JsonArray());
                p.add("activity", act);
                JsonObject rec = new JsonObject();
                String unit = str(summary(s, info), "chargeUnitName");
                rec.add("id", info.get("id"));
                rec.add("productId", info.get("id"));
                rec.add("name", info.get("name"));
                rec.add("picUrl", info.get("image"));
                rec.add("productPic", info.get("image"));
                rec.add("categoryId", info.get("category2Id"));
                rec.addProperty("categoryName", categoryName(s, str(info, "category2Id")));
                rec.add("brandId", info.get("brandId"));
                rec.add("minStorePrice", gv.get("price"));
                rec.add("maxStorePrice", gv.get("price"));
                rec.add("storePrice", gv.get("price"));
                rec.addProperty("chargeUnit", unit);
                rec.addProperty("chargeUnitName", unit);
                rec.addProperty("productState", str(info, "productState"));
                rec.add("storeId", Routes.store(s).get("id"));
                List<JsonObject> one = new ArrayList<>();
                one.add(rec);
                p.add("page", DesignRoutes.pageOf(one));
                promos.add(p);
            }
            if (promos.size() > 0) {
                JsonObject promo = column("4", "团购", "PROMOTION", "PROMOTION_TEMPLATE_ONE", 3);
                promo.add("promotionInfos", promos);
                content.add(promo);
            }
            JsonObject out = new JsonObject();
            out.add("content", content);
            return out;
        });
        s.route("/zwx-marketing/column/product/page", req -> {
            JsonObject col = s.get("columns", req.need("id"));
            List<JsonObject> out = new ArrayList<>();
            for (String id : strings(col.getAsJsonArray("productInfoIds"))) {
                JsonObject info = s.find("productInfos", "id", id);
                if (info != null && info.get("productState").getAsInt() == 1) {
                    JsonObject p = columnProduct(s, info);
                    p.addProperty("actionSort", out.size() + 1);
                    p.addProperty("isFirst", out.isEmpty() ? 1 : 0);
                    p.addProperty("productState", 1);
                    out.add(p);
                }
            }
            return ShopServer.page(req, out);
        });

        // 买家优惠券：领券中心、领取、商品可领券、我的券、下单可用券
        s.route("/zwx-marketing/coupon/getCouponCentre", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : s.rows("coupons")) {
                if (c.get("platform").getAsInt() == 1 && c.get("status").getAsInt() == 1) {
                    out.add(couponView(s, c));
                }
            }
            return ShopServer.page(req, out);
        });
        s.route("/zwx-marketing/coupon/getCentreExt", req -> {
            JsonObject r = claim(s, req.need("couponId"));
            JsonObject out = new JsonObject();
            out.addProperty("success", r.has("record"));
            out.add("errorCode", r.get("errorCode"));
            out.add("errorMsg", r.get("errorMsg"));
            if (r.has("record")) {
                out.add("couponRecord", recordView(s, r.getAsJsonObject("record")));
            }
            return out;
        });
        s.route("/zwx-marketing/coupon/getExt", req -> {
            JsonObject r = claim(s, req.need("couponId"));
            JsonObject out = new JsonObject();
            out.addProperty("success", r.has("record"));
            out.add("errorCode", r.get("errorCode"));
            out.add("errorMsg", r.get("errorMsg"));
            out.add("coupon", couponView(s, s.get("coupons", req.param("couponId"))));
            return out;
        });
        s.route("/zwx-marketing/coupon/getCouponsByProductInfoId", req -> {
            JsonObject info = s.get("productInfos", req.need("productInfoId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : s.rows("coupons")) {
                if (c.get("platform").getAsInt() == 1 && c.get("status").getAsInt() == 1 && couponFits(c, info)) {
                    out.add(couponView(s, c));
                }
            }
            return ShopServer.page(req, out);
        });
        // 我的优惠券：status 1 可用，0 已使用或已过期
        s.route("/zwx-marketing/couponrecord/my", req -> {
            List<JsonObject> out = new ArrayList<>();
            boolean usable = "1".equals(req.param("status", "1"));
            for (JsonObject r : s.rows("couponRecords")) {
                if (usable(r) == usable) {
                    out.add(recordView(s, r));
                }
            }
            return ShopServer.page(req, out);
        });
        // 下单页：按要买的商品算每张可用券能否用、能减多少
        s.route("/zwx-marketing/couponrecord/apprisePurchase", req -> {
            JsonArray valid = new JsonArray();
            JsonArray invalid = new JsonArray();
            JsonArray items = req.json.isJsonArray() ? req.json.getAsJsonArray() : new JsonArray();
            for (JsonObject r : s.rows("couponRecords")) {
                if (!usable(r)) {
                    continue;
                }
                JsonObject c = s.get("coupons", str(r, "couponId"));
                double amount = 0;
                for (JsonElement e : items) {
                    JsonObject item = e.getAsJsonObject();
                    JsonObject sku = s.find("products", "id", str(item, "productId"));
                    if (sku != null && couponFits(c, s.get("productInfos", str(sku, "productInfoId")))) {
                        amount += price(s, sku) * num(item, "buyNum");
                    }
                }
                double discount = discount(c, amount);
                JsonObject v = new JsonObject();
                v.addProperty("result", amount > 0 && amount >= num(c, "withAmount"));
                v.addProperty("discountAmount", v.get("result").getAsBoolean() ? discount : 0);
                v.addProperty("failReason", v.get("result").getAsBoolean() ? "" : amount == 0 ? "没有适用的商品" : "未达到使用门槛");
                JsonObject rec = recordView(s, r);
                rec.addProperty("status", r.get("status").getAsInt());
                v.add("couponRecord", rec);
                (v.get("result").getAsBoolean() ? valid : invalid).add(v);
            }
            JsonObject out = new JsonObject();
            out.add("validDatas", valid);
            out.add("invalidDatas", invalid);
            return out;
        });
    }

    // ---- catalogue helpers ----

    static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        if (a != null) {
            for (JsonElement e : a) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    /** Whether a product's property values meet every group of the filter (one value of each). */
    static boolean hasProps(List<String> values, String[] groups) {
        for (String group : groups) {
            boolean any = group.trim().isEmpty();
            for (String v : group.split(",")) {
                any |= values.contains(v.trim());
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    static String categoryName(ShopServer s, String id) {
        JsonObject c = s.find("categories", "id", id);
        return c == null ? "" : str(c, "name");
    }

    /** The category and its parents, leaf first. */
    static List<String> categoryPath(ShopServer s, String id) {
        List<String> out = new ArrayList<>();
        for (JsonObject c = s.find("categories", "id", id); c != null; c = s.find("categories", "id", str(c, "parentId"))) {
            out.add(str(c, "id"));
        }
        return out;
    }

    static JsonArray categoryTree(ShopServer s, String parent, boolean marketing) {
        JsonArray out = new JsonArray();
        JsonObject p = s.find("categories", "id", parent);
        for (JsonObject c : s.rows("categories")) {
            if (!parent.equals(str(c, "parentId"))) {
                continue;
            }
            JsonObject n = new JsonObject();
            n.add("id", c.get("id"));
            n.add("name", c.get("name"));
            n.addProperty("parentId", parent);
            n.addProperty("parentName", p == null ? "" : str(p, "name"));
            n.addProperty("treeNamePath", (p == null ? "" : str(p, "name") + "/") + str(c, "name"));
            n.add("serial", c.get("serial"));
            n.addProperty("categoryGrade", str(c, "grade"));
            n.addProperty("icon", "");
            n.addProperty("status", 1);
            if (marketing) {
                n.add("categoryId", c.get("id"));
                n.addProperty("categoryType", 0);
                n.addProperty("productType", 1);
            }
            JsonArray children = categoryTree(s, str(c, "id"), marketing);
            if (children.size() > 0) {      // 叶子类目没有 children（应用按 null 判断叶子）
                n.add("children", children);
            }
            n.addProperty("hasChildren", children.size() > 0);
            out.add(n);
        }
        return out;
    }

    static JsonObject propKey(ShopServer s, JsonObject k) {
        JsonObject o = k.deepCopy();
        o.addProperty("categoryName", categoryName(s, str(k, "categoryId")));
        o.addProperty("custom", k.has("custom") ? k.get("custom").getAsInt() : 0);
        o.addProperty("status", 1);
        int i = 0;
        for (JsonElement e : o.getAsJsonArray("propVals")) {
            JsonObject v = e.getAsJsonObject();
            v.add("productPropKeyTemplateId", k.get("id"));
            v.addProperty("serial", ++i);
            v.addProperty("status", 1);
            v.addProperty("image", "");
        }
        return o;
    }

    static List<JsonObject> skus(ShopServer s, String infoId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : s.rows("products")) {
            if (infoId.equals(str(p, "productInfoId"))) {
                out.add(p);
            }
        }
        return out;
    }

    static boolean vip(ShopServer s) {
        return Routes.store(s).get("hasVip").getAsInt() == 0;      // 0: 是会员
    }

    /** The store's purchase price of one unit of the SKU (VIP price for a VIP store). */
    static double price(ShopServer s, JsonObject sku) {
        return num(sku, vip(s) ? "vipPurchasePrice" : "purchasePrice");
    }

    static JsonObject chargeUnit(ShopServer s, JsonObject info, JsonObject charge) {
        JsonObject cu = s.find("chargeUnits", "chargeUnitId", str(info, "chargeUnitId")).deepCopy();
        List<String> vals = attrVals(charge);
        JsonArray attrs = cu.getAsJsonArray("attrs");
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < attrs.size(); i++) {
            JsonObject a = attrs.get(i).getAsJsonObject();
            if (i < vals.size()) {
                a.addProperty("attrVal", vals.get(i));
                result.append(result.length() == 0 ? "" : "*").append(vals.get(i)).append(str(a, "attrUnitName"));
            }
        }
        cu.addProperty("attrResult", result.toString());
        return cu;
    }

    static List<String> attrVals(JsonObject charge) {
        List<String> out = new ArrayList<>();
        if (charge != null && charge.has("attrs") && charge.get("attrs").isJsonArray()) {
            for (JsonElement e : charge.getAsJsonArray("attrs")) {
                out.add(money(num(e.getAsJsonObject(), "attrVal")));
            }
        }
        return out;
    }

    /** How many charge units one piece is (area for per-area goods, 1 for per-piece goods). */
    static double factor(ShopServer s, JsonObject info, List<String> attrVals) {
        JsonObject cu = s.find("chargeUnits", "chargeUnitId", str(info, "chargeUnitId"));
        double f = 1;
        if (cu.get("chargeWay").getAsInt() != 1) {
            for (String v : attrVals) {
                f *= Double.parseDouble(v);
            }
        }
        return f;
    }

    static JsonObject sku(ShopServer s, JsonObject sku) {
        JsonObject p = sku.deepCopy();
        p.addProperty("productId", str(sku, "id"));
        return p;
    }

    static JsonObject summary(ShopServer s, JsonObject info) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "image", "productState", "productType", "mini", "miniProductState",
                "serial", "createTime", "sales", "category1Id", "category2Id", "brandId"}) {
            o.add(k, info.get(k));
        }
        prices(s, info, o);
        o.addProperty("sample", "0");
        o.addProperty("shareProfit", 0);
        o.addProperty("categoryNamePath", categoryName(s, str(info, "category1Id")) + "/" + categoryName(s, str(info, "category2Id")));
        o.add("chargeUnit", chargeUnit(s, info, null));
        o.addProperty("chargeUnitName", str(o.getAsJsonObject("chargeUnit"), "chargeUnitName"));
        return o;
    }

    static void prices(ShopServer s, JsonObject info, JsonObject into) {
        for (String k : new String[]{"FactoryPrice", "PurchasePrice", "VipPurchasePrice", "RetailPrice"}) {
            double min = Double.MAX_VALUE;
            double max = 0;
            for (JsonObject p : skus(s, str(info, "id"))) {
                String key = Character.toLowerCase(k.charAt(0)) + k.substring(1);
                min = Math.min(min, num(p, key));
                max = Math.max(max, num(p, key));
            }
            into.addProperty("min" + k, money(min == Double.MAX_VALUE ? 0 : min));
            into.addProperty("max" + k, money(max));
        }
    }

    static JsonObject columnProduct(ShopServer s, JsonObject info) {
        JsonObject p = new JsonObject();
        JsonObject sum = summary(s, info);
        p.add("productInfoId", info.get("id"));
        p.add("productId", info.get("id"));
        p.add("productName", info.get("name"));
        p.add("picUrl", info.get("image"));
        p.add("minPrice", sum.get(vip(s) ? "minVipPurchasePrice" : "minPurchasePrice"));
        p.add("maxPrice", sum.get(vip(s) ? "maxVipPurchasePrice" : "maxPurchasePrice"));
        p.addProperty("productState", str(info, "productState"));
        p.add("chargeUnitName", sum.get("chargeUnitName"));
        p.add("unitName", sum.get("chargeUnitName"));
        p.add("storeId", Routes.store(s).get("id"));
        p.add("storeName", Routes.store(s).get("storeName"));
        return p;
    }

    static JsonObject column(String id, String name, String type, String templateCode, int sort) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("name", name);
        c.addProperty("type", type);
        c.addProperty("templateCode", templateCode);
        c.addProperty("sort", sort);
        c.addProperty("status", "1");
        c.addProperty("hasMore", false);
        return c;
    }

    static JsonObject detail(ShopServer s, JsonObject info) {
        JsonObject d = new JsonObject();
        JsonObject pi = summary(s, info);
        pi.add("category1Name", new com.google.gson.JsonPrimitive(categoryName(s, str(info, "category1Id"))));
        pi.addProperty("category2Name", categoryName(s, str(info, "category2Id")));
        pi.addProperty("category3Id", "");
        pi.addProperty("category3Name", "");
        pi.addProperty("virtualUrl", info.has("virtualUrl") ? str(info, "virtualUrl") : "");
        pi.addProperty("videoUrl", info.has("videoUrl") ? str(info, "videoUrl") : "");
        pi.addProperty("sample", 0);
        d.add("productInfo", pi);
        JsonArray images = new JsonArray();
        JsonObject img = new JsonObject();
        img.addProperty("id", str(info, "id") + "-1");
        img.add("productInfoId", info.get("id"));
        img.add("url", info.get("image"));
        img.addProperty("serial", 1);
        images.add(img);
        d.add("images", images);
        JsonArray intro = new JsonArray();
        int i = 0;
        for (String text : strings(info.getAsJsonArray("introductions"))) {
            JsonObject in = new JsonObject();
            in.addProperty("id", str(info, "id") + "-i" + (++i));
            in.add("productInfoId", info.get("id"));
            in.addProperty("contentType", 1);
            in.addProperty("content", text);
            in.addProperty("contentAttribute", "");
            in.addProperty("serial", i);
            intro.add(in);
        }
        d.add("introductions", intro);
        d.add("paramPropKeyNames", info.get("paramPropKeyNames"));
        d.add("paramVals", info.get("paramVals"));
        d.add("paramPropKeyIds", GSON.toJsonTree(new ArrayList<>()));
        d.add("paramValIds", GSON.toJsonTree(new ArrayList<>()));
        d.add("salePropKeyNames", info.get("salePropKeyNames"));
        d.add("salePropKeyIds", GSON.toJsonTree(Collections.singletonList(str(info, "id") + "-k")));
        JsonArray products = new JsonArray();
        for (JsonObject p : skus(s, str(info, "id"))) {
            products.add(sku(s, p));
        }
        d.add("products", products);
        int coupons = 0;
        for (JsonObject c : s.rows("coupons")) {
            if (c.get("platform").getAsInt() == 1 && c.get("status").getAsInt() == 1 && couponFits(c, info)) {
                coupons++;
            }
        }
        d.addProperty("couponCount", String.valueOf(coupons));
        d.addProperty("myFavourite", strings(s.table("favourites")).contains(str(info, "id")));
        return d;
    }

    static JsonObject charge(ShopServer.Request req) {
        JsonElement c = req.element("charge");
        return c.isJsonObject() ? c.getAsJsonObject() : new JsonObject();
    }

    static int buyNum(ShopServer.Request req, JsonObject sku, JsonObject info) throws ShopServer.Fail {
        int n;
        try {
            n = (int) Double.parseDouble(req.need("buyNum"));
        } catch (NumberFormatException e) {
            throw new ShopServer.Fail(400, "购买数量不正确");
        }
        if (n < 1 || n > 99999) {
            throw new ShopServer.Fail(400, "购买数量不正确");
        }
        if (info.get("productState").getAsInt() != 1) {
            throw new ShopServer.Fail(400, "商品已下架");
        }
        checkStock(sku, n);
        return n;
    }

    static void checkStock(JsonObject sku, int n) throws ShopServer.Fail {
        if (n > num(sku, "stock")) {
            throw new ShopServer.Fail(400, "库存不足");
        }
    }

    // ---- coupon helpers ----

    static boolean couponFits(JsonObject c, JsonObject info) {
        List<String> ids = strings(c.getAsJsonArray("productInfoIds"));
        String cat = str(c, "categoryId");
        return (ids.isEmpty() || ids.contains(str(info, "id")))
                && (cat.isEmpty() || cat.equals(str(info, "category1Id")) || cat.equals(str(info, "category2Id")));
    }

    /** 折扣券 usedDiscount：平台券按百分比（90 即 9 折），门店券按小数（0.9 即 9 折），各照其页面读写。 */
    static double discount(JsonObject c, double amount) {
        if (c.get("type").getAsInt() == 1) {
            return Math.min(amount, num(c, "usedAmount"));
        }
        double rate = num(c, "usedDiscount") / (c.get("platform").getAsInt() == 1 ? 100 : 1);
        return Math.round(amount * (1 - rate) * 100) / 100.0;
    }

    static boolean usable(JsonObject record) {
        return record.get("status").getAsInt() == 1 && ShopServer.now().compareTo(str(record, "validEndTime")) <= 0;
    }

    static int myTakeCount(ShopServer s, String couponId) {
        int n = 0;
        for (JsonObject r : s.rows("couponRecords")) {
            if (couponId.equals(str(r, "couponId"))) {
                n++;
            }
        }
        return n;
    }

    static JsonObject couponView(ShopServer s, JsonObject c) {
        JsonObject o = c.deepCopy();
        o.addProperty("myTakeCount", myTakeCount(s, str(c, "id")));
        // 适用范围 used：10 全部商品，20 指定商品，30 指定类目，40 店铺（门店券自带）
        o.addProperty("used", c.has("used") ? c.get("used").getAsInt()
                : c.getAsJsonArray("productInfoIds").size() > 0 ? 20 : str(c, "categoryId").isEmpty() ? 10 : 30);
        o.addProperty("takeStartTime", str(c, "validStartTime"));
        o.addProperty("takeEndTime", str(c, "validEndTime"));
        return o;
    }

    static JsonObject recordView(ShopServer s, JsonObject r) throws ShopServer.Fail {
        JsonObject o = r.deepCopy();
        o.add("coupon", couponView(s, s.get("coupons", str(r, "couponId"))));
        o.addProperty("showStatus", usable(r) ? 1 : 2);
        return o;
    }

    /** Claims one coupon: {record} on success, else {errorCode, errorMsg}. */
    static JsonObject claim(ShopServer s, String couponId) throws ShopServer.Fail {
        JsonObject c = s.get("coupons", couponId);
        JsonObject out = new JsonObject();
        String err = c.get("status").getAsInt() != 1 ? "优惠券已停止发放"
                : c.get("takeCount").getAsInt() >= c.get("quota").getAsInt() ? "优惠券已领完"
                : myTakeCount(s, couponId) >= c.get("takeLimit").getAsInt() ? "已达到领取上限" : null;
        if (err != null) {
            out.addProperty("errorCode", err.equals("优惠券已领完") ? "COUPON_QUOTA_LIMIT"
                    : err.equals("已达到领取上限") ? "COUPON_TAKE_LIMIT" : "COUPON_TAKE_FAIL");
            out.addProperty("errorMsg", err);
            return out;
        }
        JsonObject r = claimFree(s, couponId);
        out.add("record", r);
        out.addProperty("errorCode", "");
        out.addProperty("errorMsg", "");
        return out;
    }

    /** Gives the store one coupon of couponId (no limits: a gift, e.g. with a recharge). */
    static JsonObject claimFree(ShopServer s, String couponId) throws ShopServer.Fail {
        JsonObject c = s.get("coupons", couponId);
        JsonObject r = new JsonObject();
        r.addProperty("id", s.newId());
        r.addProperty("couponId", couponId);
        r.addProperty("status", 1);
        String start = ShopServer.now();
        if (c.get("validType").getAsInt() == 2) {
            r.addProperty("validStartTime", start);
            r.addProperty("validEndTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT)
                    .format(new java.util.Date(System.currentTimeMillis() + c.get("validDays").getAsLong() * 86400000L)));
        } else {
            r.add("validStartTime", c.get("validStartTime"));
            r.add("validEndTime", c.get("validEndTime"));
        }
        r.addProperty("useTime", "");
        s.table("couponRecords").add(r);
        c.addProperty("takeCount", c.get("takeCount").getAsInt() + 1);
        return r;
    }
}
