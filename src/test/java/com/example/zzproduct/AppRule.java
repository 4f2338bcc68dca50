package com.example.zzproduct;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.net.api.ApiConfig;
import com.example.zzproduct.ui.activity.LoginRegister.ActivityLogin;
import server.ShopServer;

/**
 * Runs the back-end stand-in on a free loopback port, points the app at it, and drives the app
 * the way a person would: start an activity, wait for the network, follow the activities it
 * opens.
 */
public class AppRule extends ExternalResource {

    public ShopServer server;

    @Override
    protected void before() throws Throwable {
        server = new ShopServer().start(0);
        System.setProperty(ApiConfig.API_PROPERTY, server.baseUrl());
        ApiConfig.init(RuntimeEnvironment.getApplication());
        // outside web services the served SDKs call by plain HTTP (AMap's restapi.amap.com) reach the
        // stand-in through the JVM's proxy setting; loopback (the app's own back end) stays direct
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // a fresh event bus: screens left from an earlier test must not answer this test's events
        app.util2.RxBus.instance = new app.util2.RxBus();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Butter Knife's one-click-at-a-time gate is static; a click left pending must not block
        Field gate = DebouncingOnClickListener.class.getDeclaredField("enabled");
        gate.setAccessible(true);
        gate.set(null, true);
    }

    @Override
    protected void after() {
        // the screens close as the system closes them, so what work still under way posts to them
        // later lays out no window in the next test's set-up, when there is no application
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that cannot close is left as it is
            }
        }
        started.clear();
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Idles the main looper until the condition holds (network answers arrive on it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                settle();
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Lets the requests still under way answer, and their answers reach the screens. */
    static void settle() throws Exception {
        long end = System.currentTimeMillis() + 5000;
        do {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        } while (q.i_2.getOkHttpClient().dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end);
        Thread.sleep(30);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final List<ActivityController<?>> started = new ArrayList<>();

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        started.add(c);
        return c.setup().get();
    }

    /** Starts the activity the given one opened last, as the system would. */
    public static Activity follow(Activity from) throws Exception {
        Intent next;
        do { // implicit intents (permission requests, shares) go to other apps
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " opened nothing");
        }
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return start(type, next);
    }

    /** Starts the activity of the type that {@code from} opens (skipping others it opened). */
    public static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            while (found[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return start(type, found[0]);
    }

    /** Logs in with the seeded account through the login screen; returns the main screen it opens. */
    public static MainActivity signIn() throws Exception {
        Activity login = start(ActivityLogin.class, new Intent());
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        waitFor(login::isFinishing);
        return (MainActivity) follow(login);
    }

    /** Opens the Me tab and taps the shop-menu entry with the given title; returns the screen it opens. */
    public static Activity openFromMe(MainActivity main, String title) throws Exception {
        main.findViewById(R.id.id_indicator_four).performClick();
        RecyclerView menu = main.findViewById(R.id.rv_my_shop);
        waitFor(() -> find(menu, title) != null);
        View row = find(menu, title);
        while (row.getParent() != menu) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.rl_my_shop).performClick();
        return follow(main);
    }

    /** The first view under root that is a TextView showing exactly text. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Saves what the activity shows as target/screens/NAME.png. */
    public static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
