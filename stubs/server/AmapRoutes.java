// Stand-in for AMap's web service (restapi.amap.com, not reachable here), served by ShopServer:
// the district query /v3/config/district that the served AMap search SDK (DistrictSearch) sends.
// The SDK is pointed here by the JVM's proxy setting; the answer is AMap's own format
// {status, info, infocode, count, suggestion, districts}, computed from the region tree "regions"
// in seed.json (country > province > city > district > street).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.ShopServer.str;

final class AmapRoutes {

    private AmapRoutes() {
    }

    static void register(final ShopServer s) {
        // 行政区域查询: the districts whose name, adcode or citycode match keywords (the country
        // when there are none), each with its sub-districts to the depth asked for (subdistrict, or
        // one level when the SDK asks showChild).
        s.openRoute("/v3/config/district", req -> {
            String keywords = req.param("keywords", "").trim();
            int depth = req.intParam("subdistrict", "false".equals(req.param("showChild")) ? 0 : 1);
            List<JsonObject> found = new ArrayList<>();
            JsonObject root = s.db.getAsJsonObject("regions");
            if (keywords.isEmpty()) {
                found.add(root);
            } else {
                match(root, keywords, found);
            }
            int size = Math.max(1, req.intParam("offset", 20));
            int page = Math.max(1, req.intParam("page", 1));
            JsonArray districts = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                districts.add(copy(found.get(i), depth));
            }
            JsonObject suggestion = new JsonObject();
            suggestion.add("keywords", new JsonArray());
            suggestion.add("cities", new JsonArray());
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "1");
            answer.addProperty("info", "OK");
            answer.addProperty("infocode", "10000");
            answer.addProperty("count", String.valueOf(found.size()));
            answer.add("suggestion", suggestion);
            answer.add("districts", districts);
            return new ShopServer.Raw(answer);
        });
    }

    /** Adds, from the top level down, the districts named keywords (or a name it begins), or with that code. */
    private static void match(JsonObject node, String keywords, List<JsonObject> found) {
        List<JsonObject> level = new ArrayList<>();
        level.add(node);
        while (!level.isEmpty()) {
            List<JsonObject> next = new ArrayList<>();
            for (JsonObject d : level) {
                String name = str(d, "name");
                if (name.equals(keywords) || name.startsWith(keywords) || keywords.equals(str(d, "adcode"))
                        || keywords.equals(str(d, "citycode"))) {
                    found.add(d);
                }
                if (d.has("districts")) {
                    for (JsonElement e : d.getAsJsonArray("districts")) {
                        next.add(e.getAsJsonObject());
                    }
                }
            }
            level = next;
        }
    }

    /** The district as AMap sends it, with depth levels of sub-districts. */
    private static JsonObject copy(JsonObject d, int depth) {
        JsonObject o = new JsonObject();
        if (d.has("citycode")) {
            o.addProperty("citycode", str(d, "citycode"));
        } else {
            o.add("citycode", new JsonArray());
        }
        o.addProperty("adcode", str(d, "adcode"));
        o.addProperty("name", str(d, "name"));
        o.addProperty("center", str(d, "center"));
        o.addProperty("level", str(d, "level"));
        JsonArray subs = new JsonArray();
        if (depth > 0 && d.has("districts")) {
            for (JsonElement e : d.getAsJsonArray("districts")) {
                subs.add(copy(e.getAsJsonObject(), depth - 1));
            }
        }
        o.add("districts", subs);
        return o;
    }
}
