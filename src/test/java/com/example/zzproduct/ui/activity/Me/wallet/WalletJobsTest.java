/*
 * Covers the wallet screens reached from the Me tab: balance and history, bank cards, withdrawal
 * and the stored-value balance with its recharge. Each test signs in with `fromMe`, walks the
 * screens with `open`, and checks the result both on screen and in the server's `wallet` object
 * and tables. Money in the server is kept in hundredths: 500000 shows as "￥5,000.00". Popups and
 * dialogs are driven by searching their view trees with `clickText` and `find`, and the
 * pay-password keypad is typed by `payPassword`.
 */
package com.example.zzproduct.ui.activity.Me.wallet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.AppRule;
import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.ui.activity.Me.ActivityMyZaDou;
import com.example.zzproduct.ui.activity.Me.ActivityZaDouDetail;
import com.example.zzproduct.ui.activity.Me.ActivityZaDouRechage;
import com.example.zzproduct.views.PasswordView;
import com.google.gson.JsonObject;

/**
 * Wallet, bank cards, withdrawal and stored value (咋豆), from the Me tab. The scanner loads the
 * OCR kernel's native library, which this host has not: Robolectric ignores that load in the
 * classes it instruments.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /**
     * A new rule per test keeps the wallet and card tables at their seeded values, which the
     * balance arithmetic in each test relies on.
     */
    @Rule
    public AppRule app = new AppRule();

    /** Signs in, opens the Me tab and the screen behind the entry view. */
    static Activity fromMe(int entry) throws Exception {
        // Unlike the Me tab tests, this does not wait for the tab's data to load, so callers wait
        // on the field they need.
        MainActivity main = AppRule.signIn();
        main.findViewById(R.id.id_indicator_four).performClick();
        AppRule.waitFor(() -> true);
        main.findViewById(entry).performClick();
        return AppRule.follow(main);
    }

    /**
     * Clicks the entry and returns the started activity without settling; callers wait on the data
     * they read.
     */
    static Activity open(Activity from, int entry) throws Exception {
        from.findViewById(entry).performClick();
        return AppRule.follow(from);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int rows(Activity a, int id) {
        RecyclerView.Adapter<?> ad = ((RecyclerView) a.findViewById(id)).getAdapter();
        // Returns -1 while the list has no adapter, so wait conditions can poll before the screen
        // has set one up; the adapter must be a `BaseQuickAdapter`, or the cast fails.
        return ad == null ? -1 : ((BaseQuickAdapter<?, ?>) ad).getData().size();
    }

    /** The child view of a list row, laid out as the screen shows it. */
    static View rowChild(RecyclerView rv, int position, int id) throws Exception {
        // Measures and lays out the list at a fixed 1080 by 1920, so the view holder for
        // `position` exists even when the list was never drawn.
        AppRule.waitFor(() -> true);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * A depth-first search that clicks the first text view whose whole text matches and stops
     * there, returning false if none matches.
     */
    static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            v.performClick();
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A depth-first search that returns the first view of the given type, the root included, or
     * null when there is none.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Types digits on the pay-password keypad of the popup shown last and confirms. */
    static void payPassword(String digits) throws Exception {
        // Waits until the newest popup is showing and holds a password view, since the keypad
        // popup appears only after the app has handled the earlier click.
        AppRule.waitFor(() -> latestPopup() != null && latestPopup().isShowing()
                && find(latestPopup().getContentView(), PasswordView.class) != null);
        PopupWindow popup = latestPopup();
        PasswordView pv = find(popup.getContentView(), PasswordView.class);
        for (char c : digits.toCharArray()) {
            // Digits map to keypad key indexes: '1' gives 0, '9' gives 8, and '0' gives 10.
            pv.onKey(c == '0' ? 10 : c - '1');
        }
        pv.getTvYes().performClick();
    }

    static void type(EditText et, String s) throws Exception {
        et.setText(s);
        Thread.sleep(700);   // the screens re-check the amount 500 ms after typing stops
        AppRule.waitFor(() -> true);
    }

    /**
     * Reads a whole number from the server's wallet object; both the balance and the stored value
     * are in hundredths.
     */
    long wallet(String key) {
        return app.server.db.getAsJsonObject("wallet").get(key).getAsLong();
    }

    @Test
    public void balanceAndRecords() throws Exception {
        Activity w = fromMe(R.id.rl_wallet);
        AppRule.waitFor(() -> text(w, R.id.tv_amount).length() > 0);
        // The seeded balance of 500000 hundredths shows as 5,000.00 with a thousands separator.
        assertEquals("￥5,000.00", text(w, R.id.tv_amount));

        Activity detail = open(w, R.id.tv_wallet_detail);
        assertTrue(detail instanceof ActivityWalletDetail);
        AppRule.waitFor(() -> rows(detail, R.id.rv_wallet_detail) == 2);
        // With two records loaded, the empty-state view is gone.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_wallet_detail).getVisibility());
    }

    @Test
    public void unbindAndAddCard() throws Exception {
        Activity w = fromMe(R.id.rl_wallet);
        ActivityWalletBanCard cards = (ActivityWalletBanCard) open(w, R.id.rl_wallet_bancard);
        AppRule.waitFor(() -> rows(cards, R.id.rv_bankcard) == 2);

        // 解绑第二张卡
        rowChild(cards.rv_bankcard, 1, R.id.rl_bankcard_list).performClick();
        // Clicking a card row opens a dialog; its unbind item then shows a confirm popup, and the
        // card is only removed after the confirm.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "解绑银行卡"));
        assertTrue(cards.popupWindow.isShowing());
        cards.confirmView.performClick();
        // The second card is the one removed, so card bc-1 is all that is left in the server.
        AppRule.waitFor(() -> rows(cards, R.id.rv_bankcard) == 1);
        assertEquals(1, app.server.table("bankCards").size());
        assertEquals("bc-1", app.server.table("bankCards").get(0).getAsJsonObject().get("id").getAsString());

        // 添加：没有照片先被拒
        ActivityAddBanCard add = (ActivityAddBanCard) open(cards, R.id.tv_add_bancard2);
        // Committing with no card photo is refused first.
        add.tv_commit.performClick();
        assertEquals("银行卡照片不能为空", ShadowToast.getTextOfLatestToast());

        // 拍照识别：扫描页打开，识别器认不出卡，返回时什么也没填
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Camera and storage permissions are granted before the photo dialog, because the capture
        // flow checks them first.
        add.rl_add_bankcard.performClick();
        AppRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ActivityAddBanCard.TAKE_PHOTO_LABEL));
        Intent scanIntent = shadowOf(add).peekNextStartedActivityForResult().intent;
        ScanBankCardActivity scan = (ScanBankCardActivity) AppRule.follow(add);
        // Gives the scanner time to start before backing out; the result it returns leaves the
        // card number empty.
        Thread.sleep(700);
        AppRule.waitFor(() -> true);
        scan.onBackPressed();
        assertTrue(scan.isFinishing());
        shadowOf(add).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals("", add.et_bankcard.getText().toString());

        // 从相册选一张卡照：上传后得到地址
        add.rl_add_bankcard.performClick();
        AppRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ActivityAddBanCard.PICK_ALBUM_LABEL));
        // `getNext…` consumes the picker request, so `receiveResult` below answers that one.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        // A small JPEG is written to the cache so the upload has a real file to send.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
        // The upload sets the card image URL; it is checked later against what the new card
        // stores.
        AppRule.waitFor(() -> add.cardImageUrl != null);
        Thread.sleep(500);
        AppRule.waitFor(() -> true);

        add.et_bankcard.setText("6228480000123456789");
        add.et_bankcard_username.setText("张");
        add.tv_bancard.performClick();
        AppRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Position 2 of the bank picker is the agricultural bank, as the assertion below shows.
        find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(2);
        assertTrue(clickText(picker.getWindow().getDecorView(), "确定"));
        assertEquals("中国农业银行", add.tv_bancard.getText().toString());
        add.tv_commit.performClick();
        // A one-character name is refused; names must have 2 to 6 characters.
        assertEquals("姓名只能2-6个字符", ShadowToast.getTextOfLatestToast());

        add.et_bankcard_username.setText("张店长");
        add.tv_commit.performClick();
        AppRule.waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The new card is appended at index 1 of the table, after the one left by the unbind.
        JsonObject card = app.server.table("bankCards").get(1).getAsJsonObject();
        assertEquals("6228480000123456789", card.get("cardNumber").getAsString());
        assertEquals("中国农业银行", card.get("bankName").getAsString());
        assertEquals(add.cardImageUrl, card.get("pirUrl").getAsString());
        AppRule.waitFor(() -> rows(cards, R.id.rv_bankcard) == 2);
    }

    @Test
    public void cardsOfTheSecondPageLoadAndTheTappedOneIsUnbound() throws Exception {
        // Ten copies of the first card, with ids bc-3 to bc-12, bring the table to 12 cards; the
        // list's first page shows 10 of them.
        for (int i = 3; i <= 12; i++) {
            JsonObject c = app.server.table("bankCards").get(0).getAsJsonObject().deepCopy();
            c.addProperty("id", "bc-" + i);
            app.server.table("bankCards").add(c);
        }
        Activity w = fromMe(R.id.rl_wallet);
        ActivityWalletBanCard cards = (ActivityWalletBanCard) open(w, R.id.rl_wallet_bancard);
        AppRule.waitFor(() -> rows(cards, R.id.rv_bankcard) == 10);
        // scrolled to the end, the list asks for the next page and appends it
        cards.rv_bankcard.scrollToPosition(10);
        // Laying out near the end makes the list request the next page, which adds the remaining 2
        // rows.
        rowChild(cards.rv_bankcard, 9, R.id.rl_bankcard_list);
        AppRule.waitFor(() -> rows(cards, R.id.rv_bankcard) == 12);

        cards.rv_bankcard.scrollToPosition(11);
        // Row 11 is the last row, which the assertion below expects to be card bc-12.
        rowChild(cards.rv_bankcard, 11, R.id.rl_bankcard_list).performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "解绑银行卡"));
        cards.confirmView.performClick();
        AppRule.waitFor(() -> app.server.table("bankCards").size() == 11);
        assertNull(app.server.find("bankCards", "id", "bc-12"));
    }

    @Test
    public void withdraw() throws Exception {
        Activity w = fromMe(R.id.rl_wallet);
        ActivityWalletCrashOut out = (ActivityWalletCrashOut) open(w, R.id.rl_crash_out);
        // The screen must have its default card, its fee setting and the balance before the
        // amounts can be checked.
        AppRule.waitFor(() -> out.bankCardId != null && out.commission != null && out.balance > 0);
        assertEquals("尾号3445", text(out, R.id.tv_bancard_num));
        assertEquals("当前余额5000.0元", text(out, R.id.tv_exceed));

        // 另选第二张卡
        out.rl_bankcard_list_parent.performClick();
        // Ticking the second card in the picker list and confirming moves the shown card to that
        // one.
        rowChild(out.bankcardRecycler, 1, R.id.cb_bankcard).performClick();
        out.commitButton.performClick();
        assertEquals("尾号9876", text(out, R.id.tv_bancard_num));

        // 超过余额、不过手续费：不能提交
        type(out.et_price, "5000.01");
        // 5000.01 exceeds the 5000.00 balance by one hundredth, so the warning replaces the
        // balance text and submit is disabled.
        assertEquals("金额已超过可提现余额", text(out, R.id.tv_exceed));
        assertFalse(out.tv_check_out.isEnabled());
        // An amount of 2 does not get past the 2.00 fee, so submit stays disabled; 100 is allowed.
        type(out.et_price, "2");
        assertFalse(out.tv_check_out.isEnabled());
        type(out.et_price, "100");
        assertTrue(out.tv_check_out.isEnabled());

        // 支付密码错：余额不动
        out.tv_check_out.performClick();
        PopupWindow popup = latestPopup();
        // The popup shows 100 minus the 2.00 fee, that is 98.00.
        assertEquals("￥98.00", ((TextView) popup.getContentView().findViewById(R.id.tv_price)).getText().toString());
        payPassword("111111");
        AppRule.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves the balance at 500000.
        assertEquals(500000, wallet("amount"));

        out.tv_check_out.performClick();
        payPassword("123456");
        AppRule.waitFor(out::isFinishing);
        assertEquals("付款成功,提现正在审核", ShadowToast.getTextOfLatestToast());
        // A withdrawal of 100 takes 10000 hundredths: 500000 becomes 490000, and the record keeps
        // the chosen card and a fee of 200.
        assertEquals(490000, wallet("amount"));
        JsonObject rec = app.server.table("withdrawals").get(0).getAsJsonObject();
        assertEquals("bc-2", rec.get("bankCardId").getAsString());
        assertEquals(200, rec.get("fee").getAsLong());
    }

    /**
     * Checks that a large amount in the field can be replaced in one edit by a single typed digit.
     */
    @Test
    public void fullWithdrawAmountIsReplacedByTyping() throws Exception {
        Activity w = fromMe(R.id.rl_wallet);
        ActivityWalletCrashOut out = (ActivityWalletCrashOut) open(w, R.id.rl_crash_out);
        AppRule.waitFor(() -> out.balance > 0);
        type(out.et_price, "123456.78");
        // "123456.78" is nine characters long, so replacing 0 to 9 covers the whole text.
        out.et_price.getText().replace(0, 9, "5");   // all selected, then "5" typed over it
        assertEquals("5", out.et_price.getText().toString());
    }

    /**
     * The stored value is 20000 hundredths, shown as 200.00.
     */
    @Test
    public void storedValue() throws Exception {
        Activity zd = fromMe(R.id.rl_zadou);
        assertTrue(zd instanceof ActivityMyZaDou);
        AppRule.waitFor(() -> text(zd, R.id.tv_amount).length() > 0 && text(zd, R.id.tv_rule).length() > 0);
        assertEquals("￥200.00", text(zd, R.id.tv_amount));
        assertEquals("1咋豆=1元，储值享赠送", text(zd, R.id.tv_rule));

        Activity detail = open(zd, R.id.tv_zadou_detail);
        assertTrue(detail instanceof ActivityZaDouDetail);
        AppRule.waitFor(() -> rows(detail, R.id.rv_wallet_detail) == 2);
        assertEquals("咋豆明细", text(detail, R.id.tv_title));

        ActivityZaDouRechage r = (ActivityZaDouRechage) open(zd, R.id.rl_zadou_recharge);
        AppRule.waitFor(() -> r.wallet != null && rows(r, R.id.rv_rechage) == 3);
        // The recharge screen starts on the first tier, with 1000 in the amount field.
        assertEquals("1000", r.et_rechage_amount.getText().toString());
        // 钱包付款，超过余额不能提交
        r.cb_pay_order_wallet.performClick();
        rowChild(r.rv_rechage, 2, R.id.ll_rechage_parent).performClick();   // 自定义金额
        assertTrue(r.et_rechage_amount.isShown());
        // 6000 paid from the wallet exceeds its 5000.00 balance, so submit is disabled.
        type(r.et_rechage_amount, "6000");
        assertFalse(r.tv_commit_register.isEnabled());
        // 选 满5000 档
        rowChild(r.rv_rechage, 1, R.id.ll_rechage_parent).performClick();
        // Waits past the re-check delay, so the tier amount of 5000 has been checked before submit
        // is read.
        Thread.sleep(700);
        AppRule.waitFor(() -> true);
        assertEquals("5000", r.et_rechage_amount.getText().toString());
        // The 5000 tier credits 5600.0 in total.
        assertEquals("实际到账:5600.0元", text(r, R.id.tv_charge_detail));
        assertTrue(r.tv_commit_register.isEnabled());
        r.tv_commit_register.performClick();
        AppRule.waitFor(() -> app.server.table("storedValueOrders").size() == 1);
        payPassword("123456");
        AppRule.waitFor(() -> wallet("peas") != 20000);
        assertEquals(0, wallet("amount"));
        // Paying 5000 from the wallet takes 500000 down to 0, and the stored value gains 560000,
        // that is 5600.00.
        assertEquals(20000 + 560000, wallet("peas"));
    }

    @Test
    public void rechargeByWeChatStaysUnpaid() throws Exception {
        Activity zd = fromMe(R.id.rl_zadou);
        AppRule.waitFor(() -> text(zd, R.id.tv_amount).length() > 0); // the balance it hands on
        ActivityZaDouRechage r = (ActivityZaDouRechage) open(zd, R.id.rl_zadou_recharge);
        // Waits for the tier list and the management id sv-1, because the order must carry that
        // id.
        AppRule.waitFor(() -> r.wallet != null && rows(r, R.id.rv_rechage) == 3 && "sv-1".equals(r.managementId));
        // 满1000档送一张券；微信付款只生成支付参数
        r.cb_pay_order_webchat.performClick();
        r.tv_commit_register.performClick();
        AppRule.waitFor(() -> app.server.table("storedValueOrders").size() == 1);
        // Lets the payment step finish, so the checks below see the wallet after that step and not
        // before it.
        Thread.sleep(300);
        AppRule.waitFor(() -> true);
        JsonObject order = app.server.table("storedValueOrders").get(0).getAsJsonObject();
        // The order amount is in hundredths: 100000 is the 1000 tier.
        assertEquals("100000", order.get("amount").getAsString());
        assertEquals(order.toString(), "sv-1", order.get("managementId").getAsString());
        // The order stays at status 1 and neither balance changes, because no payment was
        // completed.
        assertEquals(1, order.get("orderStatus").getAsInt());
        assertEquals(20000, wallet("peas"));
        assertEquals(500000, wallet("amount"));
    }
}
