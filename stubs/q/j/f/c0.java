// Stand-in for RxHttp (rxhttp.wrapper.param.RxHttp, not served by any registry) under its
// obfuscated name q.j.f.c0: builds one HTTP request and runs it over OkHttp 3 when the returned
// Observable (j.a.b0) is subscribed; the answer is read by the converter set in q.i_2 (Gson).
// Relative paths are resolved against q.i_2.getDomain(); q.i_2's assembly hook adds the default
// headers. Static entries: e = get (query), j = postForm, k = postJson (a0), l = postJsonArray,
// a = deleteForm; readable get/post/postForm/postJson/postJsonArray/put/delete(Form) too.
// Requests run on Schedulers.io() unless a(Scheduler)/v() says otherwise. String parameter values
// go through a(String,Object) like any other value; headers are set with addHeader(..).
package q.j.f;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import q.i_2;

/**
 * Static entry points create a request from a path (optionally run through String.format), an HTTP
 * method and a body type, and chained calls gather parameters into an ordered map (or a list for
 * JSON arrays), headers, a tag and the scheduler it runs on. Nothing is sent until an Observable
 * returned by asClass, asString, asBitmap or asDownload is subscribed. At that point asParser
 * builds the OkHttp request through buildRequest, which runs q.i_2's assembly hook at most once
 * per request object. It then executes the call and raises q.j.e.b with the status, URL and body
 * text for a non-2xx answer. Otherwise the chosen parser turns the response into a bean, text, a
 * Bitmap or a saved file with progress reports.
 */
public class c0 {

    static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /** How the parameters travel. */
    public enum BodyType { QUERY, FORM, JSON, JSON_ARRAY }

    private final String path;
    private final String method;
    private BodyType bodyType;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final List<Object> jsonArray = new ArrayList<>();
    private final Headers.Builder headers = new Headers.Builder();
    private Object tag;
    private boolean assemblyEnabled = true;
    private boolean assembled;
    private boolean decoderEnabled = true;
    private Scheduler scheduler = Schedulers.io();

    protected c0(String path, String method, BodyType bodyType) {
        this.path = path;
        this.method = method;
        this.bodyType = bodyType;
    }

    private static String format(String url, Object... formatArgs) {
        return formatArgs == null || formatArgs.length == 0 ? url : String.format(url, formatArgs);
    }

    // ---- entries ----

    /** get(url, formatArgs): parameters go in the query string. */
    public static b0 e(String url, Object... formatArgs) {
        return get(url, formatArgs);
    }

    public static b0 get(String url, Object... formatArgs) {
        return new b0(format(url, formatArgs), "GET", BodyType.QUERY);
    }

    /** postForm(url, formatArgs) */
    public static c0 j(String url, Object... formatArgs) {
        return postForm(url, formatArgs);
    }

    public static c0 postForm(String url, Object... formatArgs) {
        return new c0(format(url, formatArgs), "POST", BodyType.FORM);
    }

    /** postJson(url, formatArgs): parameters go as one JSON object. */
    public static a0 k(String url, Object... formatArgs) {
        return postJson(url, formatArgs);
    }

    public static a0 postJson(String url, Object... formatArgs) {
        return new a0(format(url, formatArgs), "POST", BodyType.JSON);
    }

    /** postJsonArray(url, formatArgs): parameters go as one JSON array. */
    public static c0 l(String url, Object... formatArgs) {
        return postJsonArray(url, formatArgs);
    }

    public static c0 postJsonArray(String url, Object... formatArgs) {
        return new c0(format(url, formatArgs), "POST", BodyType.JSON_ARRAY);
    }

    /** post(url): a form post; upJson(..) turns it into a JSON post. */
    public static c0 post(String url, Object... formatArgs) {
        return postForm(url, formatArgs);
    }

    public static c0 put(String url, Object... formatArgs) {
        return new c0(format(url, formatArgs), "PUT", BodyType.FORM);
    }

    public static c0 delete(String url, Object... formatArgs) {
        return deleteForm(url, formatArgs);
    }

    /** deleteForm(url) */
    public static c0 a(String url) {
        return deleteForm(url);
    }

    public static c0 deleteForm(String url, Object... formatArgs) {
        return new c0(format(url, formatArgs), "DELETE", BodyType.FORM);
    }

    // ---- parameters ----

    /** add(key, value); a String value is a parameter too (headers go through addHeader). */
    public c0 a(String key, Object value) {
        return add(key, value);
    }

    public c0 add(String key, Object value) {
        if (bodyType == BodyType.JSON_ARRAY) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put(key, value);
            jsonArray.add(item);
        } else {
            params.put(key, value);
        }
        return this;
    }

    public c0 param(String key, Object value) {
        return add(key, value);
    }

    public c0 params(String key, Object value) {
        return add(key, value);
    }

    public c0 addParam(String key, Object value) {
        return add(key, value);
    }

    public c0 addHeader(String key, String value) {
        headers.add(key, value);
        return this;
    }

    public c0 setHeader(String key, String value) {
        headers.set(key, value);
        return this;
    }

    /** addAll(map) */
    public c0 a(Map<String, ?> map) {
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            add(entry.getKey(), entry.getValue());
        }
        return this;
    }

    /** addAll(list): each element becomes an element of the JSON array. */
    public c0 a(List<?> list) {
        for (Object item : list) {
            b(item);
        }
        return this;
    }

    /** add(element) to the JSON array. */
    public c0 b(Object element) {
        if (bodyType == BodyType.JSON_ARRAY) {
            jsonArray.add(element);
        } else {
            JsonElement tree = gson().toJsonTree(element);
            if (tree.isJsonObject()) {
                addJsonObject(tree.getAsJsonObject());
            }
        }
        return this;
    }

    /** addAll(jsonObject text): each member of the JSON object becomes a parameter. */
    public c0 f(String jsonObject) {
        JsonElement tree = new JsonParser().parse(jsonObject);
        if (tree.isJsonArray()) {
            for (JsonElement item : tree.getAsJsonArray()) {
                b(item);
            }
        } else if (tree.isJsonObject()) {
            addJsonObject(tree.getAsJsonObject());
        }
        return this;
    }

    private void addJsonObject(JsonObject object) {
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            add(entry.getKey(), entry.getValue());
        }
    }

    /** upJson(json): the body becomes this JSON object (or array). */
    public c0 upJson(String json) {
        bodyType = new JsonParser().parse(json).isJsonArray() ? BodyType.JSON_ARRAY : BodyType.JSON;
        return f(json);
    }

    /** tag(tag) */
    public c0 a(Object tag) {
        return tag(tag);
    }

    public c0 tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** setAssemblyEnabled(enabled): false skips q.i_2's assembly hook (no default headers). */
    public c0 a(boolean enabled) {
        return setAssemblyEnabled(enabled);
    }

    public c0 setAssemblyEnabled(boolean enabled) {
        this.assemblyEnabled = enabled;
        return this;
    }

    public c0 setDecoderEnabled(boolean enabled) {
        this.decoderEnabled = enabled;
        return this;
    }

    /** subscribeOn(scheduler): where the request runs. */
    public c0 a(Scheduler scheduler) {
        this.scheduler = scheduler;
        return this;
    }

    /** subscribeOnCurrent(): the request runs on the thread that subscribes. */
    public c0 v() {
        this.scheduler = null;
        return this;
    }

    public String getPath() {
        return path;
    }

    public String getMethod() {
        return method;
    }

    /** The full address: relative paths are resolved against q.i_2.getDomain(). */
    public String getUrl() {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String domain = i_2.getDomain();
        if (domain.endsWith("/")) {
            domain = domain.substring(0, domain.length() - 1);
        }
        return domain + (path.startsWith("/") ? path : "/" + path);
    }

    // ---- results ----

    /** asClass(type) */
    public <T> j.a.b0<T> c(Class<T> type) {
        return asClass(type);
    }

    public <T> j.a.b0<T> asClass(Class<T> type) {
        return asParser(response -> parse(response, type));
    }

    public <T> j.a.b0<T> asObject(Class<T> type) {
        return asClass(type);
    }

    /** asString(): the answer text as it came (after the result decoder, when one is set). */
    public j.a.b0<String> j() {
        return asString();
    }

    public j.a.b0<String> asString() {
        return asParser(response -> {
            try (ResponseBody body = response.body()) {
                String text = body == null ? "" : body.string();
                return decoderEnabled ? i_2.a(text) : text;
            }
        });
    }

    /** asBitmap() */
    public j.a.b0<Bitmap> a() {
        return asBitmap();
    }

    /** build(): the answer as a Bitmap, like asBitmap() (callers use it for QR-code images). */
    public j.a.b0<Bitmap> build() {
        return asBitmap();
    }

    public j.a.b0<Bitmap> asBitmap() {
        return asParser(response -> {
            try (ResponseBody body = response.body()) {
                Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
                if (bitmap == null) {
                    throw new q.j.e.c_2(String.valueOf(response.code()), "not an image", getUrl());
                }
                return bitmap;
            }
        });
    }

    /** asDownload(destPath): saves the body to destPath and emits destPath. */
    public j.a.b0<String> b(String destPath) {
        return asDownload(destPath, null, null);
    }

    /** asDownload(destPath, onProgress, progressScheduler) */
    public j.a.b0<String> a(String destPath, Consumer<Progress> onProgress, Scheduler progressScheduler) {
        return asDownload(destPath, onProgress, progressScheduler);
    }

    /** As in RxHttp, the scheduler given is the one the downstream (progress and the saved path) hears on. */
    public j.a.b0<String> asDownload(String destPath, Consumer<Progress> onProgress, Scheduler progressScheduler) {
        j.a.b0<String> download = asParser(response -> save(response, destPath, onProgress, progressScheduler));
        return progressScheduler == null ? download : download.a(progressScheduler);
    }

    // ---- running ----

    interface ResponseParser<T> {
        T parse(Response response) throws Exception;
    }

    private <T> j.a.b0<T> asParser(ResponseParser<T> parser) {
        Observable<T> observable = Observable.create(emitter -> {
            Call call = i_2.getOkHttpClient().newCall(buildRequest());
            emitter.setCancellable(call::cancel);
            T result;
            try {
                Response response = call.execute();
                if (!response.isSuccessful()) {
                    String text;
                    try (ResponseBody body = response.body()) {
                        text = body == null ? "" : body.string();
                    }
                    throw new q.j.e.b(response.code(), getUrl(), text);
                }
                result = parser.parse(response);
            } catch (Throwable e) {
                emitter.tryOnError(e);
                return;
            }
            emitter.onNext(result);
            emitter.onComplete();
        });
        if (scheduler != null) {
            observable = observable.subscribeOn(scheduler);
        }
        return j.a.b0.from(observable);
    }

    /** Builds the OkHttp request; runs q.i_2's assembly hook once unless disabled. */
    public Request buildRequest() throws Exception {
        synchronized (this) {
            if (assemblyEnabled && !assembled) {
                assembled = true;
                i_2.onParamAssembly(this);
            }
        }
        String url = getUrl();
        Request.Builder builder = new Request.Builder().headers(headers.build()).tag(tag);
        if (bodyType == BodyType.QUERY) {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    urlBuilder.addQueryParameter(entry.getKey(), text(entry.getValue()));
                }
            }
            builder.url(urlBuilder.build());
        } else {
            builder.url(url);
        }
        return builder.method(method, requestBody()).build();
    }

    private RequestBody requestBody() {
        switch (bodyType) {
            case FORM:
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (entry.getValue() != null) {
                        form.add(entry.getKey(), text(entry.getValue()));
                    }
                }
                return form.build();
            case JSON:
                return RequestBody.create(JSON_TYPE, gson().toJson(params));
            case JSON_ARRAY:
                return RequestBody.create(JSON_TYPE, gson().toJson(jsonArray));
            default:
                return null;
        }
    }

    private static String text(Object value) {
        if (value instanceof JsonElement) {
            JsonElement element = (JsonElement) value;
            return element.isJsonPrimitive() ? element.getAsString() : element.toString();
        }
        return String.valueOf(value);
    }

    private static Gson gson() {
        return q.j.j.b.a();
    }

    private <T> T parse(Response response, Type type) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            throw new q.j.e.c_2(String.valueOf(response.code()), "返回数据为空", getUrl());
        }
        T result = i_2.getConverter().a(body, type, decoderEnabled && i_2.hasResultDecoder());
        if (result == null) {
            throw new q.j.e.c_2(String.valueOf(response.code()), "返回数据为空", getUrl());
        }
        return result;
    }

    private String save(Response response, String destPath, Consumer<Progress> onProgress,
                        Scheduler progressScheduler) throws Exception {
        try (ResponseBody body = response.body()) {
            long total = body.contentLength();
            File file = new File(destPath);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            long done = 0;
            int lastPercent = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (onProgress != null && percent != lastPercent) {
                        lastPercent = percent;
                        report(onProgress, progressScheduler, new Progress(percent, done, total));
                    }
                }
            }
            if (onProgress != null && lastPercent != 100) {
                report(onProgress, progressScheduler, new Progress(100, done, total < 0 ? done : total));
            }
            return destPath;
        }
    }

    private static void report(Consumer<Progress> onProgress, Scheduler scheduler, Progress progress)
            throws Exception {
        if (scheduler == null) {
            onProgress.accept(progress);
            return;
        }
        scheduler.scheduleDirect(() -> {
            try {
                onProgress.accept(progress);
            } catch (Exception e) {
                io.reactivex.plugins.RxJavaPlugins.onError(e);
            }
        });
    }

    /** Download progress: b() = percent done (0..100). */
    public static final class Progress {
        private final int progress;
        private final long currentSize;
        private final long totalSize;

        public Progress(int progress, long currentSize, long totalSize) {
            this.progress = progress;
            this.currentSize = currentSize;
            this.totalSize = totalSize;
        }

        /** getProgress() */
        public int b() {
            return progress;
        }

        public int getProgress() {
            return progress;
        }

        public long getCurrentSize() {
            return currentSize;
        }

        public long getTotalSize() {
            return totalSize;
        }
    }
}
