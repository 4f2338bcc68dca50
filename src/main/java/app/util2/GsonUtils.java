/*
 * Exposes one shared Gson, held in the nested GsonHolder, through static helpers that each pass
 * straight to it for serializing and deserializing. formatJson and toPrettyJson parse JSON text
 * into a JsonElement tree and serialize that tree again with the object returned by c_2.a().
 */
package app.util2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import h.w.a.d.b.c_2;

import java.io.Reader;
import java.lang.reflect.Type;

public class GsonUtils {
    public static class GsonHolder {
        /**
         * Created when GsonHolder is first initialized, on the first getGson call. The field is
         * public and non-final, so reassigning it changes what every helper uses.
         */
        public static Gson gson = new Gson();

        public static Gson getGson() {
            return gson;
        }
    }

    public static Gson getGson() {

        return GsonHolder.getGson();
    }

    public static String toJson2(Object src) {
        return getGson().toJson(src);
    }

    public static String toJson3(Object src, Type typeOfSrc) {
        return getGson().toJson(src, typeOfSrc);
    }

    public static <T> T fromJson2(String json, Type tType) {
        return getGson().fromJson(json, tType);
    }

    public static <T> T fromJson3(String json, Class<T> classOfT)
            throws JsonIOException, JsonSyntaxException {
        return getGson().fromJson(json, classOfT);
    }

    public static <T> T fromJson4(Reader json, Type typeOfT)
            throws com.google.gson.JsonIOException, com.google.gson.JsonSyntaxException {
        return getGson().fromJson(json, typeOfT);
    }

    public static <T> T fromJson5(Reader json, Class<T> classOfT)
            throws com.google.gson.JsonSyntaxException, com.google.gson.JsonIOException {
        return getGson().fromJson(json, classOfT);
    }

    public static <T> T fromJson6(JsonReader reader, Type typeOfT)
            throws com.google.gson.JsonIOException, com.google.gson.JsonSyntaxException {
        return getGson().fromJson(reader, typeOfT);
    }


    /**
     * 格式化字符串 json
     *
     * @param s
     * @return
     */
    public static String formatJson(String s) {
        try {
            // Any failure, including malformed JSON, is swallowed, and the input string comes back
            // unchanged.
            JsonElement jsonElement = new JsonParser().parse(s);

            s = c_2.a().toJson(jsonElement);
        } catch (Exception ex) {
        }

        return s;
    }

    /**
     * 将对象转为格式化的 json，失败时返回异常信息
     *
     * @return
     */
    public static String toPrettyJson(Object o) {
        try {
            // The object is serialized with the shared Gson first, then reparsed so the tree can
            // pass through c_2.a(). On failure the exception message, which may be null, is
            // returned in place of JSON.
            JsonElement jsonElement = new JsonParser().parse(GsonUtils.toJson2(o));

            return c_2.a().toJson(jsonElement);
        } catch (Exception all) {
            return all.getMessage();
        }
    }


}
