// Stand-in for AMap's web service (restapi.amap.com, not reachable here), served by ShopServer:
// the district query /v3/config/district that the served AMap search SDK (DistrictSearch) sends,
// and the place search /v3/place/text (PoiSearch), reverse geocode /v3/geocode/regeo and geocode
// /v3/geocode/geo (GeocodeSearch) answered from the seed's "places".
// The SDK is pointed here by the JVM's proxy setting; each answer is AMap's own format
// {status, info, infocode, count, ...}, computed from the region tree "regions" in seed.json
// (country > province > city > district > street) and its list of "places" (AMap's POI fields).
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

        // 关键字搜索 (PoiSearch): the places of the seed's "places" whose name or address holds the
        // keywords; those in the city asked for (name, citycode or adcode) first, and only those
        // when citylimit is true; one page of offset.
        s.openRoute("/v3/place/text", req -> {
            String keywords = req.param("keywords", "").trim();
            String city = req.param("city", "").trim();
            boolean cityOnly = "true".equals(req.param("citylimit"));
            List<JsonObject> found = new ArrayList<>();
            for (boolean first : new boolean[]{true, false}) {
                for (JsonElement e : s.db.getAsJsonArray("places")) {
                    JsonObject p = e.getAsJsonObject();
                    if (!keywords.isEmpty() && (str(p, "name").contains(keywords) || str(p, "address").contains(keywords))
                            && inCity(p, city) == first && (first || !cityOnly)) {
                        found.add(p);
                    }
                }
            }
            int size = Math.max(1, req.intParam("offset", 20));
            int page = Math.max(1, req.intParam("page", 1));
            JsonArray pois = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                pois.add(found.get(i).deepCopy());
            }
            JsonObject suggestion = new JsonObject();
            suggestion.add("keywords", new JsonArray());
            suggestion.add("cities", new JsonArray());
            JsonObject answer = ok(found.size());
            answer.add("suggestion", suggestion);
            answer.add("pois", pois);
            return new ShopServer.Raw(answer);
        });

        // 逆地理编码 (GeocodeSearch): the district whose centre in "regions" is nearest the location,
        // its nearest street as township, and the places within radius metres, nearest first.
        s.openRoute("/v3/geocode/regeo", req -> {
            double[] at = lngLat(req.param("location", "0,0"));
            double radius = req.intParam("radius", 1000);
            JsonObject[] path = new JsonObject[4];
            nearest(s.db.getAsJsonObject("regions"), at, "district", new JsonObject[4], path);
            JsonObject[] street = new JsonObject[2];
            if (path[3] != null) {
                nearest(path[3], at, "street", new JsonObject[2], street);
            }
            List<JsonObject> near = new ArrayList<>();
            for (JsonElement e : s.db.getAsJsonArray("places")) {
                if (metres(at, lngLat(str(e.getAsJsonObject(), "location"))) <= radius) {
                    near.add(e.getAsJsonObject());
                }
            }
            near.sort((a, b) -> Double.compare(metres(at, lngLat(str(a, "location"))), metres(at, lngLat(str(b, "location")))));
            JsonArray pois = new JsonArray();
            for (JsonObject p : near) {
                JsonObject poi = new JsonObject();
                poi.addProperty("id", str(p, "id"));
                poi.addProperty("name", str(p, "name"));
                poi.addProperty("type", str(p, "type"));
                poi.addProperty("distance", String.valueOf(Math.round(metres(at, lngLat(str(p, "location"))))));
                poi.addProperty("location", str(p, "location"));
                poi.addProperty("address", str(p, "address"));
                poi.addProperty("businessarea", str(p, "business_area"));
                pois.add(poi);
            }
            JsonObject component = new JsonObject();
            component.addProperty("country", path[0] == null ? "" : "中国");
            component.addProperty("province", path[1] == null ? "" : str(path[1], "name"));
            component.addProperty("city", path[2] == null || str(path[2], "name").endsWith("城区") ? "" : str(path[2], "name"));
            component.addProperty("citycode", path[3] == null ? "" : str(path[3], "citycode"));
            component.addProperty("district", path[3] == null ? "" : str(path[3], "name"));
            component.addProperty("adcode", path[3] == null ? "" : str(path[3], "adcode"));
            component.addProperty("township", street[1] == null ? "" : str(street[1], "name"));
            JsonObject regeocode = new JsonObject();
            regeocode.addProperty("formatted_address", str(component, "province") + str(component, "city")
                    + str(component, "district") + str(component, "township") + (near.isEmpty() ? "" : str(near.get(0), "name")));
            regeocode.add("addressComponent", component);
            regeocode.add("pois", pois);
            regeocode.add("roads", new JsonArray());
            regeocode.add("roadinters", new JsonArray());
            regeocode.add("aois", new JsonArray());
            JsonObject answer = ok(1);
            answer.add("regeocode", regeocode);
            return new ShopServer.Raw(answer);
        });

        // 地理编码 (GeocodeSearch): the places in the city whose address or name is the address
        // asked for (or a part of it), each as AMap's geocode with its location.
        s.openRoute("/v3/geocode/geo", req -> {
            String address = req.param("address", "").trim();
            String city = req.param("city", "").trim();
            JsonArray geocodes = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("places")) {
                JsonObject p = e.getAsJsonObject();
                if (!address.isEmpty() && inCity(p, city) && (address.contains(str(p, "address")) || address.contains(str(p, "name")))) {
                    JsonObject g = new JsonObject();
                    g.addProperty("formatted_address", str(p, "pname") + (str(p, "pname").equals(str(p, "cityname")) ? "" : str(p, "cityname"))
                            + str(p, "adname") + str(p, "address"));
                    g.addProperty("country", "中国");
                    g.addProperty("province", str(p, "pname"));
                    g.addProperty("citycode", str(p, "citycode"));
                    g.addProperty("city", str(p, "cityname"));
                    g.addProperty("district", str(p, "adname"));
                    g.addProperty("adcode", str(p, "adcode"));
                    g.addProperty("location", str(p, "location"));
                    g.addProperty("level", "门牌号");
                    geocodes.add(g);
                }
            }
            JsonObject answer = ok(geocodes.size());
            answer.add("geocodes", geocodes);
            return new ShopServer.Raw(answer);
        });
    }

    private static JsonObject ok(int count) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.addProperty("info", "OK");
        answer.addProperty("infocode", "10000");
        answer.addProperty("count", String.valueOf(count));
        return answer;
    }

    /** Whether the place lies in city (any name or code of its province, city or district; empty is everywhere). */
    private static boolean inCity(JsonObject p, String city) {
        String adcode = str(p, "adcode");
        return city.isEmpty() || city.equals(str(p, "pname")) || city.equals(str(p, "cityname")) || city.equals(str(p, "adname"))
                || city.equals(str(p, "citycode")) || city.equals(adcode) || city.equals(str(p, "pcode"))
                || adcode.length() == 6 && city.equals(adcode.substring(0, 4) + "00");
    }

    /** "lng,lat" as {lng, lat}. */
    private static double[] lngLat(String location) {
        String[] parts = location.split(",");
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (RuntimeException e) {
            return new double[]{0, 0};
        }
    }

    /** Great-circle distance in metres. */
    private static double metres(double[] a, double[] b) {
        double la1 = Math.toRadians(a[1]), la2 = Math.toRadians(b[1]);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
                + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(b[0] - a[0]) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Into best: the path (by depth) down to the region of that level whose centre is nearest at. */
    private static void nearest(JsonObject node, double[] at, String level, JsonObject[] path, JsonObject[] best) {
        int depth = 0;
        while (depth < path.length && path[depth] != null) {
            depth++;
        }
        if (depth >= path.length) {
            return;
        }
        path[depth] = node;
        if (level.equals(str(node, "level"))) {
            if (best[depth] == null || metres(at, lngLat(str(node, "center"))) < metres(at, lngLat(str(best[depth], "center")))) {
                System.arraycopy(path, 0, best, 0, path.length);
            }
        } else if (node.has("districts")) {
            for (JsonElement e : node.getAsJsonArray("districts")) {
                nearest(e.getAsJsonObject(), at, level, path, best);
            }
        }
        path[depth] = null;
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
