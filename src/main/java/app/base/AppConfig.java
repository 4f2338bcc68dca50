/*
 * Holds fixed build constants for the app: package name, debug flag, build type and code, version
 * code and name. It also holds two extra string fields whose value is the text "null" rather than
 * a null reference.
 */
package app.base;

public final class AppConfig {
    public static final String PACKAGE_NAME = "com.zwx.hualian";

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String BUILD_CODE = "975260";

    public static final int VERSION_CODE = 6;

    public static final String VERSION_NAME = "1.0.5";

    public static final String EXTRA_A = "null";

    public static final String EXTRA_B = "null";
}
