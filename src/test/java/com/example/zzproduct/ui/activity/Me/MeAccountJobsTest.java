/*
 * Robolectric tests for the settings reached from the Me page: login and pay passwords, VIP,
 * notification switches, account cancellation, commission rate and the about screen. open, settle,
 * toast and pause come from MeJobsTest through the static import, and open here takes an activity
 * and a view id. Each test starts with me(), acts through the screens, and checks both the toasts
 * and the JSON in app.server.db. Several tests change that JSON between steps, call pause(), and
 * then open or click again so the screen reads the new values.
 */
package com.example.zzproduct.ui.activity.Me;

import static com.example.zzproduct.ui.activity.Me.MeJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.example.zzproduct.AppRule;
import com.example.zzproduct.BuildConfig;
import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.view.activity.MeSetting.CancelLationActivity;
import com.example.zzproduct.mvp.view.activity.SubSetting.SubSettingActivity;
import com.example.zzproduct.ui.activity.Me.Password.ActivityGetCode;
import com.example.zzproduct.ui.activity.Me.Password.ActivityGetCodeNewPassword;
import com.example.zzproduct.ui.activity.Me.Password.ActivityGetCodeNewPasswordPay;
import com.example.zzproduct.ui.activity.Me.Password.ActivityGetCodePay;
import com.example.zzproduct.ui.activity.Me.Password.ActivityOldPassword;
import com.example.zzproduct.ui.activity.Me.Password.ActivityOldPasswordPay;
import com.example.zzproduct.ui.activity.Order.PayOrdersActivity;
import com.example.zzproduct.ui.activity.WebViewActivity;

import app.util2.AppUtil;

/** Passwords, VIP, notifications, account cancellation, commission and about, as the Me tab opens them. */
@RunWith(RobolectricTestRunner.class)
public class MeAccountJobsTest {

    /**
     * The tests read and change backend state through app.server on this rule, for example the
     * store object, the account row and the SMS codes.
     */
    @Rule
    public AppRule app = new AppRule();

    /**
     * Account whose password row is checked and to which SMS codes are sent and looked up.
     */
    static final String PHONE = "13800000000";

    /**
     * The store object is shared: tests change hasVip, vipExpireTime and others on it, and screens
     * opened afterwards show the new values.
     */
    JsonObject store() {
        return app.server.db.getAsJsonObject("store");
    }

    String password() {
        return app.server.find("accounts", "account", PHONE).get("password").getAsString();
    }

    /**
     * Unlike the coupon tests' me(), this also waits until the nickname has text, then settles.
     */
    MainActivity me() throws Exception {
        MainActivity main = AppRule.signIn();
        main.findViewById(R.id.id_indicator_four).performClick();
        AppRule.waitFor(() -> ((TextView) main.findViewById(R.id.tv_nick_name)).getText().length() > 0);
        settle();
        return main;
    }

    /**
     * Passing null for old skips the old-password field, which the SMS-code screens do not fill.
     * The TextView cast also covers EditText fields.
     */
    static void fill(Activity a, String old, String now, String again) {
        if (old != null) {
            ((TextView) a.findViewById(R.id.et_old_password)).setText(old);
        }
        ((TextView) a.findViewById(R.id.et_new_password)).setText(now);
        ((TextView) a.findViewById(R.id.et_new_password_again)).setText(again);
    }

    /** Whether the view tree shows the text. */
    static boolean shows(View v, String text) {
        // Depth-first search that returns on the first TextView whose text matches exactly. An
        // empty group or a null-free tree without a match gives false.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static View tdialog(FragmentActivity a) {
        // Returns the decor view of the dialog fragment tagged TDialog only while it is showing,
        // and null otherwise, so assertNull proves that no such dialog is open.
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("TDialog");
        return d == null || d.getDialog() == null || !d.getDialog().isShowing() ? null : d.getDialog().getWindow().getDecorView();
    }

    /**
     * Login password changed twice: first with the old password (wrong old password, then a
     * mismatch, then success), then through an SMS code (empty code, wrong code, a code made stale
     * by a newer one, then the current code).
     */
    @Test
    public void loginPasswordByOldPasswordAndBySmsCode() throws Exception {
        Activity set = open(me(), R.id.iv_me_setting);
        Activity menu = open(set, R.id.rl_update_password);
        ActivityOldPassword old = (ActivityOldPassword) open(menu, R.id.ll_old_password);
        fill(old, "000000", "abc123", "abc123");
        old.tv_old_password_commit.performClick();
        settle();
        assertEquals("原密码错误", toast());
        pause();
        fill(old, "123456", "abc123", "abc124");
        old.tv_old_password_commit.performClick();
        assertEquals("密码不一致", toast());
        // The mismatched attempt leaves the stored password at 123456.
        assertEquals("123456", password());
        pause();
        fill(old, "123456", "abc123", "abc123");
        old.tv_old_password_commit.performClick();
        AppRule.waitFor(old::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("abc123", password());

        ActivityGetCode code = (ActivityGetCode) open(menu, R.id.ll_getcode);
        assertEquals(PHONE, code.tv_account.getText().toString());
        code.tv_next.performClick();
        assertEquals("验证码不能为空", toast());
        code.tv_get_code.performClick();
        settle();
        assertEquals("发送成功", toast());
        // After a code is sent, the send button stays disabled.
        assertFalse(code.tv_get_code.isEnabled());
        String sms = app.server.smsCode(PHONE, "RESET_PASSWORD");
        code.et_code.setText("0000");
        pause();
        code.tv_next.performClick();
        settle();
        assertEquals("验证码错误", toast());
        code.et_code.setText(sms);
        pause();
        ActivityGetCodeNewPassword next = (ActivityGetCodeNewPassword) open(code, code.tv_next);
        fill(next, null, "xyz789", "xyz789");
        // a newer code sent meanwhile makes the checked one stale: refused, dialog closed, screen stays
        String newer = app.server.sendSms(PHONE, "RESET_PASSWORD");
        next.tv_commit.performClick();
        settle();
        assertEquals("验证码错误", toast());
        assertFalse(AppUtil.loadingDialog.isShowing());
        assertFalse(next.isFinishing());
        next.finish();
        code.et_code.setText(newer);
        pause();
        next = (ActivityGetCodeNewPassword) open(code, code.tv_next);
        fill(next, null, "xyz789", "xyz789");
        next.tv_commit.performClick();
        AppRule.waitFor(next::isFinishing);
        assertEquals("xyz789", password());
        // Success also closes the code screen behind it, not only the new-password screen.
        assertTrue(code.isFinishing());
    }

    /**
     * Pay password changed with the old pay password, then through an SMS code with the
     * pay-password purpose, including mismatch and length checks.
     */
    @Test
    public void payPasswordByOldPasswordAndBySmsCode() throws Exception {
        Activity set = open(me(), R.id.iv_me_setting);
        Activity menu = open(set, R.id.rl_update_pay_password);
        ActivityOldPasswordPay old = (ActivityOldPasswordPay) open(menu, R.id.ll_old_password);
        fill(old, "111111", "654321", "654321");
        old.tv_old_password_commit.performClick();
        settle();
        assertEquals("原支付密码错误", toast());
        pause();
        fill(old, "123456", "654321", "654321");
        old.tv_old_password_commit.performClick();
        AppRule.waitFor(old::isFinishing);
        assertEquals("654321", store().get("payPassword").getAsString());

        ActivityGetCodePay code = (ActivityGetCodePay) open(menu, R.id.ll_getcode);
        code.tv_get_code.performClick();
        settle();
        // a code sent for the login password does not reset the pay password
        assertNull(app.server.smsCode(PHONE, "RESET_PASSWORD"));
        code.et_code.setText(app.server.smsCode(PHONE, "RESET_PAY_PASSWORD"));
        ActivityGetCodeNewPasswordPay next = (ActivityGetCodeNewPasswordPay) open(code, code.tv_next);
        fill(next, null, "112233", "112234");
        next.tv_commit.performClick();
        assertEquals("密码不一致", toast());
        pause();
        fill(next, null, "11223344", "112233");
        // Typing eight digits raises the six-digit toast and leaves 112233 in the field, so the
        // commit that follows matches the confirmation field.
        assertEquals("请输入6位数字密码", toast());
        assertEquals("112233", next.et_new_password.getText().toString());
        next.tv_commit.performClick();
        AppRule.waitFor(next::isFinishing);
        assertEquals("112233", store().get("payPassword").getAsString());
        // After a successful reset, the settings screen's static hasPayPassword flag is set.
        assertTrue(ActivityMeSetting.hasPayPassword);
    }

    /**
     * VIP page: shop, plan, price and detail rows for a non-member, then buying creates one
     * vipOrders row and opens the pay screen with that order's id.
     */
    @Test
    public void vipShowsStatusAndPlanAndBuysThroughThePayScreen() throws Exception {
        MainActivity main = me();
        ActivityVip vip = (ActivityVip) open(main, R.id.tv_open_vip);
        AppRule.waitFor(() -> vip.tv_mdt.getText().length() > 0);
        assertEquals("华联建材旗舰店", vip.tv_shop_name.getText().toString());
        assertEquals("立即开通", vip.tv_open_vip.getText().toString());
        assertEquals("年度VIP", vip.tv_mdt.getText().toString());
        assertEquals("999.00", vip.tv_current_price.getText().toString());
        assertEquals("限时7.7折", vip.tv_discount.getText().toString());
        assertEquals(2, vip.vipDetailAdapter.getData().size());
        Intent pay = open(vip, vip.tv_open_vip).getIntent();
        assertEquals(1, app.server.table("vipOrders").size());
        assertEquals(PayOrdersActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("VipOrder", pay.getStringExtra("type"));
        assertEquals(app.server.rows("vipOrders").get(0).get("id").getAsString(), pay.getStringExtra("orderId"));

        // a member sees the expiry and renews; an expired one is told so
        store().addProperty("hasVip", 0);
        // With hasVip set to 0 and an expiry in the future, the page shows only the date part,
        // 2099-06-30, and offers renewal. An expiry in the past shows the expired message instead.
        store().addProperty("vipExpireTime", "2099-06-30 10:00:00");
        pause();
        ActivityVip member = (ActivityVip) open(main, R.id.tv_open_vip);
        AppRule.waitFor(() -> member.tv_vip_overtime.getText().toString().equals("会员将于2099-06-30到期"));
        assertEquals("立即续费", member.tv_open_vip.getText().toString());
        store().addProperty("vipExpireTime", "2020-01-01 10:00:00");
        pause();
        ActivityVip expired = (ActivityVip) open(main, R.id.tv_open_vip);
        AppRule.waitFor(() -> expired.tv_vip_overtime.getText().toString().equals("会员已到期，请及时续费"));
    }

    /**
     * Notification switches: with the server flags set to 1, 0, 1, the trading and account
     * switches show unchecked and the activity switch checked, so a switch is checked when its
     * flag is 0. Clicking trading turns its flag from 1 to 0, clicking activity turns its flag
     * from 0 to 1, and the account flag is left unchanged.
     */
    @Test
    public void notificationSwitchesFollowAndChangeTheServerFlags() throws Exception {
        JsonObject notice = app.server.db.getAsJsonObject("notice");
        notice.addProperty("isOpenTrading", 1);
        notice.addProperty("isOpenActivityOffers", 0);
        notice.addProperty("isOpenAccountNotification", 1);
        Activity set = open(me(), R.id.iv_me_setting);
        NotificationActivity n = (NotificationActivity) open(set, R.id.notification_layout);
        AppRule.waitFor(() -> n.activityDefault.isChecked());
        assertFalse(n.trackDefault.isChecked());
        assertFalse(n.accountDefault.isChecked());
        assertTrue(n.zhaungtai.getText().length() > 0);
        n.trackDefault.performClick();
        AppRule.waitFor(() -> notice.get("isOpenTrading").getAsInt() == 0);
        n.activityDefault.performClick();
        AppRule.waitFor(() -> notice.get("isOpenActivityOffers").getAsInt() == 1);
        assertEquals(1, notice.get("isOpenAccountNotification").getAsInt());
    }

    /**
     * The apply button is disabled until the warning box is checked. The first apply sets
     * cancellationApplyTime and shows the success title; a second apply shows the
     * duplicate-request title.
     */
    @Test
    public void cancellationIsAppliedForOnceAfterTheWarningIsAccepted() throws Exception {
        Activity set = open(me(), R.id.iv_me_setting);
        CancelLationActivity c = (CancelLationActivity) open(set, R.id.rl_cancellation);
        assertFalse(c.tv_apply_warning.isEnabled());
        c.cb_warning.performClick();
        assertTrue(c.tv_apply_warning.isEnabled());
        c.tv_apply_warning.performClick();
        AppRule.waitFor(() -> title().equals("申请成功，请耐心等待平台审核"));
        assertTrue(store().has("cancellationApplyTime"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        pause();
        c.tv_apply_warning.performClick();
        AppRule.waitFor(() -> title().equals("你的申请已提交，请不要重复申请"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /**
     * Returns an empty string when no alert dialog has been shown, so the waits above can compare
     * titles without a null check.
     */
    static String title() {
        return ShadowAlertDialog.getLatestAlertDialog() == null ? ""
                : String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    /**
     * Commission entry at grid position 7: it starts at 5%, refuses 120, saves 20 and hides the
     * edit row. It asks before saving 45, which is only stored after continue is clicked in the
     * TDialog.
     */
    @Test
    public void commissionIsShownAndSavedWithinItsLimits() throws Exception {
        MainActivity main = me();
        RecyclerView grid = main.findViewById(R.id.rv_my_shop);
        View item = grid.findViewHolderForAdapterPosition(7).itemView;
        assertEquals("佣金设置", ((TextView) item.findViewById(R.id.tv_my_shop_title)).getText().toString());
        SubSettingActivity sub = (SubSettingActivity) open(main, item.findViewById(R.id.rl_my_shop));
        AppRule.waitFor(() -> "5%".equals(sub.tv_sub_persent.getText().toString()));
        sub.iv_sub_edit.performClick();
        assertEquals(View.VISIBLE, sub.rl_sub_edit.getVisibility());
        sub.et_sub_persent.setText("120");
        sub.tv_sub_save.performClick();
        assertEquals("佣金比例不能大于100", toast());
        pause();
        sub.et_sub_persent.setText("20");
        sub.tv_sub_save.performClick();
        AppRule.waitFor(() -> "20%".equals(sub.tv_sub_persent.getText().toString()));
        assertEquals("20", app.server.db.getAsJsonObject("storeCommission").get("firstRate").getAsString());
        assertEquals(View.GONE, sub.rl_sub_edit.getVisibility());
        // above 30 asks first
        pause();
        sub.iv_sub_edit.performClick();
        sub.et_sub_persent.setText("45");
        sub.tv_sub_save.performClick();
        settle();
        // Until continue is clicked, the stored rate stays at the earlier 20.
        assertEquals("20", app.server.db.getAsJsonObject("storeCommission").get("firstRate").getAsString());
        tdialog(sub).findViewById(R.id.tv_contine).performClick();
        AppRule.waitFor(() -> "45%".equals(sub.tv_sub_persent.getText().toString()));
        assertEquals("45", app.server.db.getAsJsonObject("storeCommission").get("firstRate").getAsString());
    }

    /**
     * About screen: the version line uses BuildConfig.VERSION_NAME. An editionCode equal to it
     * gives the up-to-date toast and no dialog; the same code with .1 appended shows the update
     * dialog with its content, which tv_no_update closes.
     */
    @Test
    public void aboutShowsTheVersionChecksForUpdatesAndOpensTheAgreements() throws Exception {
        MainActivity main = me();
        AboutActivity about = (AboutActivity) open(main, R.id.rl_about_me);
        String version = BuildConfig.VERSION_NAME;
        assertEquals("版本号：" + version, about.tv_version.getText().toString());
        app.server.db.getAsJsonObject("edition").addProperty("editionCode", version);
        about.ll_update.performClick();
        settle();
        assertEquals("版本已经最新", toast());
        assertNull(tdialog(about));
        app.server.db.getAsJsonObject("edition").addProperty("editionCode", version + ".1");
        app.server.db.getAsJsonObject("edition").addProperty("updateContent", "新增门店名片");
        pause();
        about.ll_update.performClick();
        settle();
        View dialog = tdialog(about);
        assertTrue(shows(dialog, "新增门店名片"));
        dialog.findViewById(R.id.tv_no_update).performClick();
        settle();
        assertNull(tdialog(about));

        // Both agreement entries open WebViewActivity, and the user agreement URL contains
        // user-services-protocol.
        Activity web = open(about, R.id.ll_user_agreement);
        assertEquals(WebViewActivity.class, web.getClass());
        assertTrue(web.getIntent().getStringExtra(WebViewActivity.INTENT_URL).contains("user-services-protocol"));
        assertEquals(WebViewActivity.class, open(about, R.id.ll_user_policy).getClass());
    }
}
