// Stand-in for RxHttp's IConverter (rxhttp.wrapper.callback.IConverter, not served by any registry)
// under its obfuscated name: turns a response body into the wanted type (a) and a value into a
// request body (convert). The app's app.net.api.GsonConverter implements it; set it with
// q.i_2.setConverter(..).
package q.j.b;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface c_2 {

    /** convert(body, type, onResultDecoder): reads body as type; decode runs the result decoder first. */
    <T> T a(ResponseBody body, Type type, boolean onResultDecoder) throws IOException;

    <T> RequestBody convert(T value) throws IOException;
}
