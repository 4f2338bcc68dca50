/*
 * Walks the app from its launcher intent through the privacy dialog, login and each of the four
 * main tabs, saving a PNG of every step under target/screens. AppRule supplies the server, the
 * starting of activities and the waits. The dialog picture is put together here because the dialog
 * draws in a window of its own, apart from the activity's decor view.
 */
package com.example.zzproduct;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.example.zzproduct.ui.activity.ActivityGuide;

/** The README's start command: from the launcher through login to the four tabs, with pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    /**
     * The rule starts the ShopServer before the test and closes the started screens and the server
     * after it.
     */
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void run() throws Exception {
        // The intent the launcher itself would send, so ActivityGuide starts as it would from a
        // home-screen tap.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityGuide guide = AppRule.start(ActivityGuide.class, launch);
        AppRule.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        screenshotWithDialog(guide, ShadowDialog.getLatestDialog(), "01-guide");
        // Agreeing finishes the guide screen; follow then starts the activity it opened last,
        // which is pictured as the login screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        AppRule.waitFor(() -> guide.isFinishing());
        Activity login = AppRule.follow(guide);
        AppRule.screenshot(login, "02-login");
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        AppRule.waitFor(login::isFinishing);
        MainActivity main = (MainActivity) AppRule.follow(login);
        String[] tabs = {"03-home", "04-sort", "05-cart", "06-me"};
        int[] indicators = {R.id.id_indicator_one, R.id.id_indicator_two, R.id.id_indicator_three, R.id.id_indicator_four};
        // For each tab: click its indicator, let requests answer, sleep 1.5 s for work that
        // arrives off the looper, then settle again before the shot; waitFor(() -> true) returns
        // after one idle plus a settle.
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(indicators[i]).performClick();
            AppRule.waitFor(() -> true);
            Thread.sleep(1500);
            AppRule.waitFor(() -> true);
            AppRule.screenshot(main, tabs[i]);
        }
    }

    /** The screen with the dialog it shows on top, dimmed behind, as target/screens/NAME.png. */
    private static void screenshotWithDialog(Activity activity, Dialog dialog, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Sized from the decor view as laid out; unlike AppRule.screenshot there is no 1080x1920
        // fallback, so the screen must already have a size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // Black at alpha 77 of 255, about 30%, laid over the whole screen gives the dim behind the
        // dialog.
        canvas.drawColor(Color.argb(77, 0, 0, 0));
        View box = dialog.getWindow().getDecorView();
        // A dialog window not yet laid out has width 0; it is measured at most as large as the
        // screen and laid out at the origin so it has a size to draw and center.
        if (box.getWidth() == 0) {
            box.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.AT_MOST));
            box.layout(0, 0, box.getMeasuredWidth(), box.getMeasuredHeight());
        }
        // Centering: a 720-wide screen and a 600-wide dialog shift the canvas by (720 - 600) / 2 =
        // 60 px before the dialog is drawn.
        canvas.translate((root.getWidth() - box.getWidth()) / 2f, (root.getHeight() - box.getHeight()) / 2f);
        box.draw(canvas);
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
