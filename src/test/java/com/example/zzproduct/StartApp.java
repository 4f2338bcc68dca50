package com.example.zzproduct;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.example.zzproduct.ui.activity.ActivityGuide;
import com.example.zzproduct.ui.activity.LoginRegister.ActivityLogin;

/** The README's start command: from the launcher through login to the four tabs, with pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void run() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityGuide guide = AppRule.start(ActivityGuide.class, launch);
        AppRule.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AppRule.screenshot(guide, "01-guide");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        AppRule.waitFor(() -> guide.isFinishing());
        Activity login = AppRule.follow(guide);
        AppRule.screenshot(login, "02-login");
        MainActivity main = AppRule.signIn();
        String[] tabs = {"03-home", "04-sort", "05-cart", "06-me"};
        int[] indicators = {R.id.id_indicator_one, R.id.id_indicator_two, R.id.id_indicator_three, R.id.id_indicator_four};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(indicators[i]).performClick();
            AppRule.waitFor(() -> true);
            Thread.sleep(1500);
            AppRule.waitFor(() -> true);
            AppRule.screenshot(main, tabs[i]);
        }
    }
}
