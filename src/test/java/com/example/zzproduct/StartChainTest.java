/*
 * Drives the app's start chain under Robolectric against the ShopServer that AppRule runs: the
 * guide screen's privacy, version and splash-advert branches, password, SMS and registration
 * logins, password reset, the main screen's tabs, cart badge, adverts and deep links, push
 * broadcasts and logout. Tests change the server's data through app.server before acting, then
 * read results from SpUtils preferences, toasts, dialogs and the queue of started activities. That
 * queue belongs to the application and lastOpened empties it, so tests call it to drop earlier
 * openings before the step they check.
 */
package com.example.zzproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zzproduct.data.sent.RefreshShopcar;
import com.example.zzproduct.ui.activity.ActivityGuide;
import com.example.zzproduct.ui.activity.LoginRegister.ActivityForgetPassword;
import com.example.zzproduct.ui.activity.LoginRegister.ActivityLogin;
import com.example.zzproduct.ui.activity.LoginRegister.ActivityNewPassword;
import com.example.zzproduct.ui.activity.LoginRegister.ActivityPhoneLogin;
import com.example.zzproduct.ui.activity.LoginRegister.ActivityRegister;
import com.example.zzproduct.ui.activity.Me.ActivityVip;
import com.example.zzproduct.ui.activity.Me.Coupon.CoupontCenterActivity;
import com.example.zzproduct.ui.activity.Me.wallet.ActivityMyWallet;
import com.example.zzproduct.ui.activity.ShopDetail.PurchaseDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.base.AdapterItem;
import app.update.ApkInstaller;
import app.util2.AppUtil;
import app.util2.RxBus;
import app.util2.SpUtils;

/** The start chain: launcher, login screens, the main screen with its tabs, and the receivers. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    /**
     * Each test gets a fresh server and event bus, and the activities it started through AppRule
     * are closed after it.
     */
    @Rule
    public AppRule app = new AppRule();

    /**
     * The Robolectric application, whose shadow holds the started-activity queue and the granted
     * permissions.
     */
    private static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The last activity opened since the previous call, of any kind (the queue is emptied). */
    private static Intent lastOpened() {
        // Drains the queue: with A then B opened it returns B and leaves nothing, so a later call
        // sees only newer openings; null when nothing opened.
        Intent last = null;
        for (Intent i; (i = shadowOf(context()).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last;
    }

    /**
     * Class name of the last activity opened since the previous drain, or null when none was.
     */
    private static String openedClass() {
        Intent i = lastOpened();
        return i == null ? null : i.getComponent().getClassName();
    }

    private static String toast() {
        // Text of the most recent toast shown; it remains readable until ShadowToast.reset, so an
        // immediate check after a click may read a toast the click itself produced without
        // waiting.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with this text (network answers arrive on the main looper). */
    private static void waitToast(String text) throws Exception {
        // Polls for up to 15 s, idling the main looper each round because server answers are
        // posted there; fails with a timeout if the text never shows.
        AppRule.waitFor(() -> text.equals(toast()));
    }

    /**
     * Replaces the field's text, so an empty string clears it.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks a view that the screen throttles to one click a second. */
    private static void click(Activity a, int id) throws Exception {
        // The 1.1 s pause outlasts the one-second throttle so this click is not swallowed;
        // waitFor(() -> true) then idles and settles once.
        Thread.sleep(1100);
        a.findViewById(id).performClick();
        AppRule.waitFor(() -> true);
    }

    /** All texts a view tree shows, one string. */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // A view that is not VISIBLE contributes nothing, and neither do its children, so only
        // shown text is gathered.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            // Each text is followed by '|', which lets a test match a whole label by searching for
            // it between two bars.
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * The launcher's intent for this package, the same one a home-screen tap sends to
     * ActivityGuide.
     */
    private static Intent launcher() {
        return context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
    }

    private static void appVersion(String name) {
        // Sets the installed versionName the guide screen's version check compares with the
        // server's edition: "1.0.0" is older, "1.0.7" is not.
        shadowOf(context().getPackageManager()).getInternalMutablePackageInfo(context().getPackageName()).versionName = name;
    }

    /**
     * First run: refusing the privacy dialog shows a second one, refusing again finishes the guide
     * without storing IS_FIRST; a new start that is agreed to stores "1" and, with no login, opens
     * ActivityLogin.
     */
    @Test
    public void firstRunPrivacyDialogRefusedTwiceFinishesAgreedGoesToLogin() throws Exception {
        // the Application has kept the manifest's settings, quotes stripped where the code strips them
        assertEquals("T001", SpUtils.getString("Tenant-Code"));
        assertEquals("4000000000", SpUtils.getString("SERVICE_PHONE"));
        assertEquals("wx0000000000000000", SpUtils.getString("WECHAT_ID"));
        // "1.0.7" is not older than the server's edition, so no update dialog mixes with the
        // privacy dialogs.
        appVersion("1.0.7");
        ActivityGuide guide = AppRule.start(ActivityGuide.class, launcher());
        AppRule.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.tv_no_agree).performClick();
        // The second dialog is a new object, so waiting on identity rather than on null tells it
        // apart from the first.
        AppRule.waitFor(() -> ShadowDialog.getLatestDialog() != first);
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) second.findViewById(R.id.tv_context3)).getText().toString().contains("华联建材"));
        assertFalse(guide.isFinishing());
        second.findViewById(R.id.tv_no_agree).performClick();
        // The second refusal finishes the screen at once, with no network wait.
        assertTrue(guide.isFinishing());
        assertEquals("", SpUtils.getString("IS_FIRST"));

        // again, now agreeing: no login yet, so the distributor id is refused and login opens
        ActivityGuide again = AppRule.start(ActivityGuide.class, launcher());
        // ShadowDialog still reports the earlier dialog after the new start, so the wait compares
        // against it to catch the newly shown one.
        AppRule.waitFor(() -> ShadowDialog.getLatestDialog() != second);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        AppRule.waitFor(again::isFinishing);
        assertEquals("1", SpUtils.getString("IS_FIRST"));
        assertEquals(ActivityLogin.class.getName(), openedClass());
    }

    /**
     * Later run: an older installed version brings the update dialog, declining it opens the main
     * screen; an equal version skips the dialog; 立即更新 installs from both the launcher and a pushed
     * edition.
     */
    @Test
    public void laterRunChecksVersionShowsUpdateAndOpensMain() throws Exception {
        // Signing in first leaves a session, so the guide can route to MainActivity; main is kept
        // for the pushed-edition step at the end.
        MainActivity main = AppRule.signIn();
        AppRule.waitFor(() -> true); // the main screen's own distributor-id answer is in
        // Drops the sign-in's openings so openedClass below sees only the guide's.
        lastOpened();
        SpUtils.put("IS_FIRST", "1");
        // Removing SALERMAN_ID shows which path fetches it: after the declined update it is still
        // empty, the no-update path stores "3001".
        SpUtils.remove(context(), "SALERMAN_ID");
        appVersion("1.0.0");
        // The edition's update text is changed on the server so the dialog's text can be traced to
        // this answer.
        app.server.db.getAsJsonObject("edition").addProperty("updateContent", "新增拼团");
        ActivityGuide guide = AppRule.start(ActivityGuide.class, launcher());
        // Also requiring tv_context keeps an earlier dialog without that view from being taken for
        // the update dialog.
        AppRule.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_context) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("新增拼团", ((TextView) update.findViewById(R.id.tv_context)).getText().toString());
        update.findViewById(R.id.tv_no_update).performClick();
        AppRule.waitFor(guide::isFinishing);
        assertEquals(MainActivity.class.getName(), openedClass());
        assertEquals("", SpUtils.getString("SALERMAN_ID"));

        // the server's edition is not newer: no dialog, the distributor id, then the main screen
        appVersion("1.0.7");
        // The latest dialog before the start, so equality afterwards proves no new dialog was
        // shown.
        Dialog before = ShadowDialog.getLatestDialog();
        ActivityGuide same = AppRule.start(ActivityGuide.class, launcher());
        AppRule.waitFor(same::isFinishing);
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), openedClass());
        assertEquals("3001", SpUtils.getString("SALERMAN_ID"));

        // 立即更新, on the launcher and (a new edition pushed) on the main screen: the edition
        // downloads, its code is kept and the system's installer gets the file
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        // An activity that answers ACTION_VIEW for the APK MIME type, so the app's install intent
        // has a handler to resolve to.
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(installer);
        IntentFilter apk = new IntentFilter(Intent.ACTION_VIEW, ApkInstaller.MIME_APK);
        apk.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(installer, apk);
        appVersion("1.0.0");
        SpUtils.remove(context(), "UPDATE_AFTER");
        updateNow(AppRule.start(ActivityGuide.class, launcher()));
        // UPDATE_CODE from the launcher's install is removed so the second updateNow shows the
        // main screen storing it again.
        SpUtils.remove(context(), "UPDATE_CODE");
        // A JPush custom message with bizType AUTO_PUSH_APPVERSION, addressed to this package, is
        // how a new edition reaches the running main screen.
        context().sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(context().getPackageName())
                .addCategory(context().getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"bizType\":\"AUTO_PUSH_APPVERSION\",\"bizData\":\"\"}"));
        updateNow(main);
    }

    /**
     * Waits for a dialog newer than the one present on entry, taps tv_now_update, then checks that
     * the screen finishes, "1.0.7" is stored as UPDATE_CODE and the last intent views an APK
     * through the app's file provider.
     */
    private static void updateNow(Activity screen) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        AppRule.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        // Drops earlier openings so the install intent is the last one; toasts are reset so the
        // awaited toast must be new.
        lastOpened();
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_now_update).performClick();
        waitToast("正在安装程序");
        assertTrue(screen.isFinishing());
        assertEquals("1.0.7", SpUtils.getString("UPDATE_CODE"));
        Intent install = lastOpened();
        assertEquals(ApkInstaller.MIME_APK, install.getType());
        assertEquals("com.example.zzproduct.fileprovider", install.getData().getAuthority());
    }

    /**
     * The splash advert's target travels as extras to MainActivity, which opens the product detail
     * for it.
     */
    @Test
    public void splashAdvertOpensItsPageThroughMain() throws Exception {
        AppRule.signIn();
        SpUtils.put("IS_FIRST", "1");
        appVersion("1.0.7");
        // The splash advert row is pointed at a product page with id "5003".
        JsonObject splash = app.server.find("advertising", "location", "APP_SPLASH_SCREEN");
        splash.addProperty("skipLocation", "APP_PRODUCT_DETAIL");
        splash.addProperty("skipValue", "5003");
        ActivityGuide guide = AppRule.start(ActivityGuide.class, launcher());
        // A skip label starting with 跳过 shows the advert loaded and its countdown started.
        AppRule.waitFor(() -> guide.tvNext.getText().toString().startsWith("跳过"));
        assertEquals(View.VISIBLE, guide.rlNext2.getVisibility());
        lastOpened();
        // A tap finishes the guide at once; the queued main-screen intent carries skipLocation,
        // and starting MainActivity with it opens PurchaseDetailActivity with id "5003".
        guide.iv_splash_screen.performClick();
        assertTrue(guide.isFinishing());
        Intent main = lastOpened();
        assertEquals("APP_PRODUCT_DETAIL", main.getStringExtra("skipLocation"));
        AppRule.start(MainActivity.class, main);
        Intent detail = lastOpened();
        assertEquals(PurchaseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5003", detail.getStringExtra("id"));
    }

    @Test
    public void laterRunLoggedOutGoesToLogin() throws Exception {
        SpUtils.put("IS_FIRST", "1");
        appVersion("1.0.7");
        // With advert "1" removed there is no splash advert, so the skip area goes GONE and,
        // nobody being signed in, the guide opens login.
        app.server.remove("advertising", "1");      // no splash advert: no skip button
        ActivityGuide guide = AppRule.start(ActivityGuide.class, launcher());
        AppRule.waitFor(() -> guide.rlNext2.getVisibility() == View.GONE);
        AppRule.waitFor(guide::isFinishing);
        assertEquals(ActivityLogin.class.getName(), openedClass());
    }

    @Test
    public void loginRefusesEmptyFieldsShowsServerMessageThenOpensMain() throws Exception {
        Activity login = AppRule.start(ActivityLogin.class, new Intent());
        type(login, R.id.et_phone, "");
        // An empty account is refused before any request, so the toast is there without a wait;
        // later clicks pass the throttle through click.
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入账号", toast());
        type(login, R.id.et_phone, "13800000000");
        click(login, R.id.tv_login);
        assertEquals("密码不能为空", toast());
        type(login, R.id.et_password, "654321");
        click(login, R.id.tv_login);
        // A wrong password gets the server's message as a toast and the screen stays open.
        waitToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        type(login, R.id.et_password, "123456");
        click(login, R.id.tv_login);
        AppRule.waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), openedClass());
        // After a successful login the seeded account's id "1001" and a bearer token are kept in
        // preferences.
        assertEquals("1001", SpUtils.getString("USER_ID"));
        assertTrue(SpUtils.getString("Zafix-Auth").startsWith("bearer "));
    }

    @Test
    public void phoneLoginWithSmsCode() throws Exception {
        Activity login = AppRule.start(ActivityLogin.class, new Intent());
        login.findViewById(R.id.tv_phone_login).performClick();
        Activity phone = AppRule.follow(login);
        assertTrue(phone instanceof ActivityPhoneLogin);
        type(phone, R.id.et_phone, "13911112222");
        phone.findViewById(R.id.tv_get_code).performClick();
        // The server refuses a code for a number with no account.
        waitToast("该手机号未注册");
        type(phone, R.id.et_phone, "13800000000");
        click(phone, R.id.tv_get_code);
        waitToast("发送成功");
        // The code the server issued for LOGIN; the wrong code is chosen to differ from it
        // whichever it is.
        String code = app.server.smsCode("13800000000", "LOGIN");
        assertNotNull(code);
        type(phone, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        phone.findViewById(R.id.tv_login).performClick();
        waitToast("验证码错误");
        type(phone, R.id.et_code, code);
        click(phone, R.id.tv_login);
        AppRule.waitFor(phone::isFinishing);
        assertEquals(MainActivity.class.getName(), openedClass());
        assertEquals("1001", SpUtils.getString("USER_ID"));
    }

    @Test
    public void registerCreatesTheAccountAndLogsIn() throws Exception {
        Activity login = AppRule.start(ActivityLogin.class, new Intent());
        login.findViewById(R.id.tv_register).performClick();
        Activity reg = AppRule.follow(login);
        assertTrue(reg instanceof ActivityRegister);
        type(reg, R.id.et_phone, "13911112222");
        reg.findViewById(R.id.tv_get_code).performClick();
        waitToast("发送成功");
        type(reg, R.id.et_code, app.server.smsCode("13911112222", "REGISTER"));
        type(reg, R.id.et_store_name, "城西建材");
        type(reg, R.id.et_link_name, "王五");
        type(reg, R.id.et_password, "abc123");
        // Mismatched passwords are refused locally: the toast is there without a wait and the
        // server has no such account yet.
        type(reg, R.id.et_password_again, "abc124");
        reg.findViewById(R.id.tv_register).performClick();
        assertEquals("密码不一致", toast());
        assertNull(app.server.find("accounts", "account", "13911112222"));
        type(reg, R.id.et_password_again, "abc123");
        click(reg, R.id.tv_register);
        AppRule.waitFor(reg::isFinishing);
        JsonObject acc = app.server.find("accounts", "account", "13911112222");
        assertEquals("abc123", acc.get("password").getAsString());
        // Registration logs in at once: the stored USER_ID is the new account's user_id.
        assertEquals(acc.get("user_id").getAsString(), SpUtils.getString("USER_ID"));
        // the Me tab shows the new store
        MainActivity main = AppRule.open(reg, MainActivity.class);
        main.findViewById(R.id.id_indicator_four).performClick();
        AppRule.waitFor(() -> ((TextView) main.findViewById(R.id.tv_nick_name)).getText().toString().equals("城西建材"));
    }

    @Test
    public void forgetPasswordThenNewPassword() throws Exception {
        Activity login = AppRule.start(ActivityLogin.class, new Intent());
        login.findViewById(R.id.tv_forget_password).performClick();
        Activity forget = AppRule.follow(login);
        assertTrue(forget instanceof ActivityForgetPassword);
        type(forget, R.id.et_phone, "13800000000");
        forget.findViewById(R.id.tv_get_code).performClick();
        waitToast("发送成功");
        String code = app.server.smsCode("13800000000", "RESET_PASSWORD");
        // As in the SMS login, a wrong code is picked to differ from the issued one.
        type(forget, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        forget.findViewById(R.id.tv_next).performClick();
        waitToast("验证码错误");
        type(forget, R.id.et_code, code);
        click(forget, R.id.tv_next);
        // The code check answers over the network, so the test waits until the reset screen has
        // opened something before following it.
        AppRule.waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null);
        Activity fresh = AppRule.follow(forget);
        assertTrue(fresh instanceof ActivityNewPassword);
        type(fresh, R.id.et_new_password, "newpw1");
        type(fresh, R.id.et_new_password_again, "newpw2");
        fresh.findViewById(R.id.tv_commit).performClick();
        assertEquals("密码不一致", toast());
        type(fresh, R.id.et_new_password_again, "newpw1");
        click(fresh, R.id.tv_commit);
        AppRule.waitFor(fresh::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("newpw1", app.server.find("accounts", "account", "13800000000").get("password").getAsString());
        // Once the new password is saved, the reset screen behind it finishes too.
        AppRule.waitFor(forget::isFinishing);
    }

    @Test
    public void tabsShowTheServersData() throws Exception {
        // Server data is changed before sign-in so each tab must show the server's values: the
        // category name on the first two, a product on the third, the store name on the fourth.
        app.server.find("categories", "id", "c1").addProperty("name", "岩板");
        app.server.db.getAsJsonObject("store").addProperty("storeName", "城东旗舰店");
        MainActivity main = AppRule.signIn();
        int[] tabs = {R.id.id_indicator_one, R.id.id_indicator_two, R.id.id_indicator_three, R.id.id_indicator_four};
        String[] expect = {"岩板", "岩板", "智能马桶 Z1", "城东旗舰店"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // A copy of i, because the lambda below can capture only effectively final locals.
            int tab = i;
            AppRule.waitFor(() -> texts(main.fragments.get(tab).getView()).contains(expect[tab]));
            // Clicking an indicator also moves the pager to that tab's page.
            assertEquals(tab, main.mViewPage.getCurrentItem());
        }
        // the category strip: a tab per third-level category, the first one's goods
        String home = texts(main.fragments.get(0).getView());
        // The home tab shows a tab per third-level category and the first one's goods, the bars
        // marking a whole label.
        assertTrue(home.contains("|釉面墙砖|") && home.contains("釉面墙砖 300x600"));
        assertTrue(texts(main.fragments.get(2).getView()).contains("旧款挂墙马桶"));
    }

    @Test
    public void homeShowsEachKnownColumnInTheServersOrder() throws Exception {
        // A column of unknown type LIVE is added with sort 3; the expected item types have no
        // entry for it, so the home list drops columns it does not know and keeps the server's
        // order for the rest.
        JsonObject unknown = new JsonObject();
        unknown.addProperty("id", "799");
        unknown.addProperty("name", "直播");
        unknown.addProperty("type", "LIVE");
        unknown.addProperty("templateCode", "LIVE_TEMPLATE_ONE");
        unknown.addProperty("sort", 3);
        unknown.add("productInfoIds", new JsonArray());
        app.server.table("columns").add(unknown);
        MainActivity main = AppRule.signIn();
        // The adapter's item types in display order, space separated, compared as one string.
        AppRule.waitFor(() -> !main.homePageFragment.homePageAdapter.getData().isEmpty());
        StringBuilder types = new StringBuilder();
        for (Object item : main.homePageFragment.homePageAdapter.getData()) {
            types.append(((AdapterItem<?>) item).itemType).append(' ');
        }
        // banner, navigation, category browsing, the two product columns, the group-buy promotion
        assertEquals("4 9 13 11 12 14 ", types.toString());
    }

    /**
     * Parts are compared as numbers, not text: "1.0.9" against "1.0.10" gives -1 because 9 < 10;
     * equal strings give 0, an empty second string 1, and "2.0" against "1.9.9" -2.
     */
    @Test
    public void versionComparisonDecidesTheUpdate() {
        assertEquals(-1, AppUtil.compareVersion("1.0.6", "1.0.7"));
        assertEquals(-1, AppUtil.compareVersion("1.0.9", "1.0.10"));
        assertEquals(-2, AppUtil.compareVersion("2.0", "1.9.9"));
        assertEquals(0, AppUtil.compareVersion("1.0.7", "1.0.7"));
        assertEquals(1, AppUtil.compareVersion("1.0.7", ""));
    }

    /**
     * The badge counts the server's cart lines: 3 from the seeded cart, "99+" once past 99, hidden
     * when the cart is empty.
     */
    @Test
    public void cartBadgeFollowsTheServersCart() throws Exception {
        MainActivity main = AppRule.signIn();
        AppRule.waitFor(() -> main.tv_shopcard_num.getVisibility() == View.VISIBLE);
        assertEquals("3", main.tv_shopcard_num.getText().toString());
        assertEquals(View.VISIBLE, main.rl_shop_cart.getVisibility());
        JsonArray cart = app.server.table("cart");
        // 120 copies with new ids push the count past 99; posting RefreshShopcar on RxBus makes
        // the main screen fetch the cart again.
        for (int i = 0; i < 120; i++) {
            JsonObject line = cart.get(0).getAsJsonObject().deepCopy();
            line.addProperty("id", "x" + i);
            cart.add(line);
        }
        RxBus.getInstance().post(new RefreshShopcar());
        AppRule.waitFor(() -> "99+".equals(main.tv_shopcard_num.getText().toString()));
        app.server.db.add("cart", new JsonArray());
        RxBus.getInstance().post(new RefreshShopcar());
        AppRule.waitFor(() -> main.tv_shopcard_num.getVisibility() == View.GONE);
    }

    @Test
    public void cartTabHiddenByOwnerSetting() throws Exception {
        // With isShowNavigationShoppingCart set to 0 the cart tab's container goes GONE while the
        // Me indicator stays.
        app.server.db.getAsJsonObject("ownerSetting").addProperty("isShowNavigationShoppingCart", 0);
        MainActivity main = AppRule.signIn();
        AppRule.waitFor(() -> main.rl_shop_cart.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_indicator_four).getVisibility());
    }

    @Test
    public void firstScreenAdvertOpensItsPage() throws Exception {
        MainActivity main = AppRule.signIn();
        // After sign-in the main screen shows its first-screen advert popup; a tap on its image
        // closes it and opens the coupon centre.
        AppRule.waitFor(() -> main.advertPopup != null && main.advertPopup.isShowing());
        lastOpened();
        main.advertView.findViewById(R.id.iv_advert).performClick();
        assertFalse(main.advertPopup.isShowing());
        assertEquals(CoupontCenterActivity.class.getName(), openedClass());
        // only on the first start: a second main screen shows no advert
        MainActivity second = AppRule.start(MainActivity.class, new Intent(context(), MainActivity.class));
        AppRule.waitFor(() -> true);
        assertNull(second.advertPopup);
    }

    @Test
    public void deepLinksBySkipLocation() throws Exception {
        MainActivity main = AppRule.signIn();
        lastOpened();
        // startWithSkip queues a MainActivity intent with the target; starting that intent makes
        // the jump, here to product detail with its id, then the VIP screen, and for an unknown
        // location nothing.
        MainActivity.startWithSkip(main, 0, "APP_PRODUCT_DETAIL", "5003");
        Intent skip = lastOpened();
        AppRule.start(MainActivity.class, skip);
        Intent detail = lastOpened();
        assertEquals(PurchaseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5003", detail.getStringExtra("id"));
        MainActivity.startWithSkip(main, 0, "APP_STORE_VIP", "");
        AppRule.start(MainActivity.class, lastOpened());
        assertEquals(ActivityVip.class.getName(), openedClass());
        MainActivity.startWithSkip(main, 0, "NO_SUCH_PAGE", "");
        AppRule.start(MainActivity.class, lastOpened());
        assertNull(lastOpened());
    }

    /**
     * Sends JPush's notification-opened broadcast with bizType and bizData in its JSON extra, then
     * idles the main looper so the receiver has run before the caller checks what opened.
     */
    private static void pushOpened(String bizType, String bizData) {
        Intent i = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        i.setPackage(context().getPackageName());
        i.addCategory(context().getPackageName());
        i.putExtra("cn.jpush.android.EXTRA", "{\"bizType\":\"" + bizType + "\",\"bizData\":\"" + bizData + "\"}");
        context().sendBroadcast(i);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void pushOpenedGoesToItsScreenOrToLogin() throws Exception {
        // Signed out, an opened push goes to login with a toast instead of its page.
        pushOpened("PRODUCT_DETAIL", "5003");
        assertEquals(ActivityLogin.class.getName(), openedClass());
        assertEquals("请先登录", toast());

        AppRule.signIn();
        lastOpened();
        pushOpened("PRODUCT_DETAIL", "5003");
        Intent detail = lastOpened();
        assertEquals(PurchaseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5003", detail.getStringExtra("id"));
        pushOpened("WALLET_PAGE", "");
        assertEquals(ActivityMyWallet.class.getName(), openedClass());
        // An unknown bizType opens the main screen on tab 0.
        pushOpened("SOMETHING_NEW", "");
        Intent home = lastOpened();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("pos", -1));

        // a custom message received: a notification that opens the page its bizType names
        Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(context().getPackageName())
                .addCategory(context().getPackageName())
                .putExtra("cn.jpush.android.ALERT", "优惠券到账")
                .putExtra("cn.jpush.android.EXTRA", "{\"bizType\":\"COUPON_PAGE\",\"bizData\":\"\"}");
        context().sendBroadcast(message);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The received message becomes notification 1, titled with its alert and opening the page
        // its bizType names.
        android.app.Notification n = shadowOf(context().getSystemService(android.app.NotificationManager.class)).getNotification(1);
        assertEquals("优惠券到账", n.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals(CoupontCenterActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() throws Exception {
        // a later start on a phone whose id can be read: the main screen registers it for push
        shadowOf(context()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        shadowOf(context().getSystemService(android.telephony.TelephonyManager.class)).setDeviceId("A0000012345678");
        SpUtils.put("IS_FIRST_IN", false);
        MainActivity main = AppRule.signIn();
        AppRule.waitFor(() -> app.server.table("pushDevices").size() == 1);
        lastOpened();
        // what the system hands the screen's receiver when the logout broadcast is sent
        main.receiver.onReceive(main, new Intent("com.zzproduct.loginout"));
        assertEquals(ActivityLogin.class.getName(), openedClass());
        // USER_ID is cleared at once; the token clears once the logout request answers, and the
        // device row leaves pushDevices.
        assertEquals("", SpUtils.getString("USER_ID"));
        assertEquals(false, SpUtils.get("", true));
        AppRule.waitFor(() -> "".equals(SpUtils.getString("Zafix-Auth")));
        assertEquals(0, app.server.table("pushDevices").size());
    }
}
