// Stand-in for RxHttp's RxHttpPlugins (not served by any registry) under its obfuscated name q.i_2:
// the global set-up every request reads. The program's own network set-up calls, once at start:
//   i_2.init(okHttpClient)              the OkHttpClient requests go through (default: a plain one)
//   i_2.setDomain("http://host:port")   base address that relative paths ("/zwx-...") resolve against
//   i_2.setConverter(converter)         turns answers into beans (default: Gson from q.j.j.b)
//   i_2.setOnParamAssembly(p -> ...)    runs on every request just before it is sent, e.g. to add
//                                       default headers (p.addHeader(..)); skipped for a request
//                                       built with setAssemblyEnabled(false) / a(false)
//   i_2.setResultDecoder(s -> ...)      optional: rewrites each answer text before it is parsed
// a(String) applies the result decoder (what converters call when told to decode).
package q;

import java.io.IOException;
import java.lang.reflect.Type;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import q.j.b.c_2;
import q.j.f.c0;

public class i_2 {

    private static volatile OkHttpClient client;
    private static volatile String domain = "";
    private static volatile c_2 converter = new GsonBodyConverter();
    private static volatile Consumer<? super c0> onParamAssembly;
    private static volatile Function<? super String, String> resultDecoder;

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static OkHttpClient getOkHttpClient() {
        OkHttpClient c = client;
        if (c == null) {
            synchronized (i_2.class) {
                if (client == null) {
                    client = new OkHttpClient();
                }
                c = client;
            }
        }
        return c;
    }

    public static void setDomain(String baseUrl) {
        domain = baseUrl == null ? "" : baseUrl;
    }

    public static String getDomain() {
        return domain;
    }

    public static void setConverter(c_2 c) {
        converter = c == null ? new GsonBodyConverter() : c;
    }

    public static c_2 getConverter() {
        return converter;
    }

    public static void setOnParamAssembly(Consumer<? super c0> hook) {
        onParamAssembly = hook;
    }

    public static void setResultDecoder(Function<? super String, String> decoder) {
        resultDecoder = decoder;
    }

    public static boolean hasResultDecoder() {
        return resultDecoder != null;
    }

    /** Runs the assembly hook on a request about to be sent. */
    public static void onParamAssembly(c0 param) throws Exception {
        Consumer<? super c0> hook = onParamAssembly;
        if (hook != null) {
            hook.accept(param);
        }
    }

    /** onResultDecoder(result) */
    public static String a(String result) {
        Function<? super String, String> decoder = resultDecoder;
        if (decoder == null) {
            return result;
        }
        try {
            return decoder.apply(result);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Default converter until the program sets its own: Gson reads the body text. */
    static final class GsonBodyConverter implements c_2 {
        @Override
        public <T> T a(ResponseBody body, Type type, boolean onResultDecoder) throws IOException {
            try {
                String text = body.string();
                if (onResultDecoder) {
                    text = i_2.a(text);
                }
                return q.j.j.b.a().fromJson(text, type);
            } finally {
                body.close();
            }
        }

        @Override
        public <T> RequestBody convert(T value) throws IOException {
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    q.j.j.b.a().toJson(value));
        }
    }
}
