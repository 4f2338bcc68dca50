package app.util;

/**
 * The activity stack under its short (obfuscated) name: {@code d()} is the instance and
 * {@code c()} finishes every open activity, as {@link AppManager#finishAll()}.
 */
public class d_2 extends AppManager {

    private static final d_2 INSTANCE = new d_2();

    public static d_2 d() {
        return INSTANCE;
    }

    public void c() {
        finishAll();
    }
}
