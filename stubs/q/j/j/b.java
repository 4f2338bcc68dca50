// Stand-in for RxHttp's GsonUtil (not served by any registry) under its obfuscated name: builds the
// Gson used to read answers and write JSON request bodies.
package q.j.j;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class b {

    /** buildGson() */
    public static Gson a() {
        return new GsonBuilder()
                .disableHtmlEscaping()
                .create();
    }
}
