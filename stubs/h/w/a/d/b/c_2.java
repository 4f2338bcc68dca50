// Stand-in for a Gson holder under the short (obfuscated) name h.w.a.d.b.c_2 (library not
// identifiable, not served): a() gives a Gson that prints JSON indented (pretty printing).
package h.w.a.d.b;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class c_2 {

    private static final Gson PRETTY = new GsonBuilder().setPrettyPrinting().create();

    private c_2() {
    }

    /** The pretty-printing Gson. */
    public static Gson a() {
        return PRETTY;
    }
}
