package app.util.core;

import android.app.Application;
import android.content.Context;

/**
 * The application context for the static helpers (UnitUtils, IntentUtils, ...). AppApplication
 * sets it in onCreate through init.
 */
public class AppContext {

    public static Context context;

    public static void init(Application application) {
        context = application.getApplicationContext();
    }
}
