package com.example.zzproduct;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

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
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        AppRule.screenshot(login, "02-login");
        login.findViewById(R.id.tv_login).performClick();
        AppRule.waitFor(login::isFinishing);
        MainActivity main = (MainActivity) AppRule.follow(login);
        AppRule.screenshot(main, "03-main");
    }
}
