/*
 * Robolectric tests of the promoter centre opened from the Me tab. Each test seeds or edits the
 * JSON db of the fake server in AppRule, opens the centre through centre(), and checks the
 * figures, lists, dialogs and started intents of the screens it opens. Extra promotion orders come
 * from extendOrder and are added before centre() is called. list() waits until a BaseQuickAdapter
 * holds data, then forces a measure and a layout so getChildAt reaches bound rows. rows() counts
 * the adapter's data, not its item count.
 */
package com.example.zzproduct.mvp.view.activity.workercenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.example.zzproduct.AppRule;
import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import app.util2.SpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;

/** The worker (salesman) centre and the screens it opens, from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class WorkerJobsTest {

    /**
     * AppRule is created anew for each test instance; app.server.db is the JSON the tests seed,
     * change and read back.
     */
    @Rule
    public AppRule app = new AppRule();

    /** Signs in, opens the Me tab and the worker centre from it. */
    private WorkerCenterActivity centre() throws Exception {
        MainActivity main = AppRule.signIn();
        // The fourth indicator opens the Me tab; the first wait settles that switch, and the
        // second polls until the worker-centre label reads 推广员中心.
        main.findViewById(R.id.id_indicator_four).performClick();
        AppRule.waitFor(() -> true);
        AppRule.waitFor(() -> text(main, R.id.tv_worker_center).equals("推广员中心"));
        // The entry row must be visible before it is tapped; follow then returns the centre that
        // the tap started.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_worker_center).getVisibility());
        main.findViewById(R.id.rl_worker_center).performClick();
        WorkerCenterActivity c = (WorkerCenterActivity) AppRule.follow(main);
        AppRule.waitFor(() -> true);
        return c;
    }

    /**
     * Two overloads, because Activity and View each have findViewById but share no type that
     * declares it.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The shown dialog holding the view (with the text, if given), once it is up. */
    private static Dialog dialog(int id, String text) throws Exception {
        // A one-element array carries the match out of the lambda, since a local that a lambda
        // captures must be effectively final.
        Dialog[] found = new Dialog[1];
        AppRule.waitFor(() -> {
            // Scans every shown dialog and skips those no longer showing; when several match, the
            // last one in the list is kept.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                View v = d.isShowing() ? d.findViewById(id) : null;
                // A null text matches any dialog that holds the view; otherwise the view is cast
                // to TextView and its text must contain the given text.
                if (v != null && (text == null || ((TextView) v).getText().toString().contains(text))) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static RecyclerView list(View root, int id) throws Exception {
        RecyclerView rv = root.findViewById(id);
        // Waits until the adapter is set and holds at least one data item; an empty list does not
        // pass this check.
        AppRule.waitFor(() -> rv.getAdapter() != null && ((BaseQuickAdapter) rv.getAdapter()).getData().size() > 0);
        // An exact 1080x1920 measure and layout makes the rows laid-out children, so getChildAt
        // can reach them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** The rows the list's adapter holds (its item count also counts the load-more footer). */
    private static int rows(RecyclerView rv) {
        return ((BaseQuickAdapter) rv.getAdapter()).getData().size();
    }

    /**
     * Builds one promotion order for store 2101 with a total of 100.00 and rate 5.0, with the
     * given salesman, status, reward price and create time, then appends it to the db's
     * extendOrders and returns it.
     */
    private JsonObject extendOrder(String id, String salesman, int status, String price, String time) {
        JsonObject e = new JsonObject();
        e.addProperty("id", id);
        e.addProperty("salesmanId", salesman);
        e.addProperty("storeId", "2101");
        e.addProperty("storeName", "小刘建材店");
        e.addProperty("purchaseOrderSn", "P" + id);
        e.addProperty("totalMoney", "100.00");
        e.addProperty("extendTypeNum", 1);
        e.addProperty("extendRate", 5.0);
        e.addProperty("extendPrice", price);
        e.addProperty("recordedAmountOfStatus", status);
        e.addProperty("incomeTime", "");
        e.addProperty("createTime", time);
        app.server.db.getAsJsonArray("extendOrders").add(e);
        return e;
    }

    /**
     * The current time in yyyy-MM-dd HH:mm:ss form, so any order seeded with it falls on today.
     */
    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    @Test
    public void centreShowsPeriodsAndOpensIncomeEntriesAndRules() throws Exception {
        // Two orders for today: status 1 worth 10.00 and status 2 worth 4.50, shown as entering
        // and entered, with a total of 10.00 + 4.50 = 14.50.
        extendOrder("eo-t1", "sm-1", 1, "10.00", now());
        extendOrder("eo-t2", "sm-2", 2, "4.50", now());
        WorkerCenterActivity c = centre();
        // The count reaching 2 shows that today's two orders have been loaded before the amounts
        // are read.
        AppRule.waitFor(() -> text(c, R.id.tv_pay_num).equals("2"));
        assertEquals(View.VISIBLE, c.findViewById(R.id.sv_worker).getVisibility());
        assertEquals("￥10.00", text(c, R.id.tv_worker_entry_ing));
        assertEquals("￥4.50", text(c, R.id.tv_worker_entry_finish));
        assertEquals("￥14.50", text(c, R.id.tv_worker_income));
        // 昨日: nothing; 近30日: today's two again
        c.findViewById(R.id.tv_worker_yesterday).performClick();
        // The period switch reloads; with no orders yesterday the count and the amounts drop to
        // zero.
        AppRule.waitFor(() -> text(c, R.id.tv_pay_num).equals("0"));
        assertEquals("￥0.00", text(c, R.id.tv_worker_entry_ing));
        c.findViewById(R.id.tv_worker_thirtyday).performClick();
        AppRule.waitFor(() -> text(c, R.id.tv_pay_num).equals("2"));

        // 累计收益: personal (direct) and team orders, cancelled ones left out
        c.findViewById(R.id.tv_worker_income).performClick();
        Activity income = AppRule.follow(c);
        AppRule.waitFor(() -> text(income, R.id.tv_pay_num).length() > 0);
        assertEquals("3", text(income, R.id.tv_pay_num));
        assertEquals("￥37.00", text(income, R.id.tv_future_income));
        assertEquals("￥4.50", text(income, R.id.tv_finish_income));
        assertEquals("1", text(income, R.id.tv_pay_num_team));
        assertEquals("￥15.60", text(income, R.id.tv_finish_income_team));

        // 入账中 / 已入账 records
        c.findViewById(R.id.tv_worker_entry_ing).performClick();
        // follow returns the activity the centre started last, here the entering-records screen.
        Activity ing = AppRule.follow(c);
        assertEquals("入账中", text(ing, R.id.tv_title));
        RecyclerView rv = list(ing.getWindow().getDecorView(), R.id.rv_entry);
        assertEquals(2, rows(rv));
        assertEquals("入账中", text(rv.getChildAt(0), R.id.tv_entyr_status));
        assertEquals("奖励金额：10.00", text(rv.getChildAt(0), R.id.tv_reward_money));
        // label_worker opens the entered list, as does tv_worker_entry_finish below; each start
        // yields a screen titled 已入账.
        c.findViewById(R.id.label_worker).performClick();
        Activity done = AppRule.follow(c);
        assertEquals("已入账", text(done, R.id.tv_title));
        RecyclerView rv2 = list(done.getWindow().getDecorView(), R.id.rv_entry);
        assertEquals(2, rows(rv2));
        assertEquals("已入账", text(rv2.getChildAt(1), R.id.tv_entyr_status));
        c.findViewById(R.id.tv_worker_entry_finish).performClick();
        assertEquals("已入账", text(AppRule.follow(c), R.id.tv_title));

        // 提现: offline through customer service, whose phone comes from the server
        String phone = app.server.db.getAsJsonObject("customerService").get("phone").getAsString();
        c.findViewById(R.id.rl_worker_cash_out).performClick();
        // Waits for the shown dialog whose content contains 客服电话： and the phone, then taps its
        // continue button, which starts an ACTION_DIAL intent.
        dialog(R.id.tv_popu_content, "客服电话：" + phone).findViewById(R.id.tv_contine).performClick();
        Intent dial = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
        c.findViewById(R.id.tv_worker_service).performClick();
        // The service row dials the number stored under SERVICE_PHONE in SpUtils, not the one in
        // the cash-out dialog.
        assertEquals("tel:" + SpUtils.getString("SERVICE_PHONE"), shadowOf(c).getNextStartedActivity().getDataString());

        // rule text from the server
        c.findViewById(R.id.iv_right_1).performClick();
        Activity rule = AppRule.follow(c);
        AppRule.waitFor(() -> text(rule, R.id.tv_title).equals("推广员招募规则"));
        assertEquals(1, rows(list(rule.getWindow().getDecorView(), R.id.rv_worker_rule)));
    }

    @Test
    public void applyAndApplyAgainAfterRejection() throws Exception {
        // With no salesman record in the db, the centre shows the row for applying.
        app.server.db.remove("salesman");
        WorkerCenterActivity c = centre();
        AppRule.waitFor(() -> c.findViewById(R.id.rl_worker_applying).getVisibility() == View.VISIBLE);
        assertEquals("申请成为推广员", text(c, R.id.tv_worker_applying));
        c.findViewById(R.id.tv_worker_applying).performClick();
        AppRule.waitFor(() -> c.findViewById(R.id.rl_worker_apply).getVisibility() == View.VISIBLE);
        // Applying creates a salesman record with audit status 0 and the signed-in store's id,
        // 2001.
        JsonObject me = app.server.db.getAsJsonObject("salesman");
        assertEquals(0, me.get("auditStatus").getAsInt());
        assertEquals("2001", me.get("storeId").getAsString());

        // the platform rejects it: the centre shows why, and the store applies again
        me.addProperty("auditStatus", 2);
        me.addProperty("auditMsg", "资料不全");
        // A new centre reloads the record, which now has status 2 and a rejection message.
        WorkerCenterActivity again = centre();
        AppRule.waitFor(() -> again.findViewById(R.id.rl_worker_err).getVisibility() == View.VISIBLE);
        assertTrue(text(again, R.id.tv_worker_err).endsWith("资料不全"));
        again.findViewById(R.id.tv_worker_apply_again).performClick();
        AppRule.waitFor(() -> again.findViewById(R.id.rl_worker_apply).getVisibility() == View.VISIBLE);
        // Applying again sets status 0 on the same db object held in me, so the change can be read
        // from it.
        assertEquals(0, me.get("auditStatus").getAsInt());
    }

    @Test
    public void teamAndInvitationsOpenTheirDetails() throws Exception {
        // One status-1 order worth 3.00 for sm-2, the team member.
        extendOrder("eo-t3", "sm-2", 1, "3.00", now());
        WorkerCenterActivity c = centre();
        // 我的团队: valid and pending tabs, the valid member's figures
        c.findViewById(R.id.rl_worker_myteam).performClick();
        MyTeamWorkerActivity team = (MyTeamWorkerActivity) AppRule.follow(c);
        SlidingTabLayout tabs = team.findViewById(R.id.slidingtablayout);
        // Tab titles carry counts: one valid member and one pending; the invalid tab shows no
        // count.
        AppRule.waitFor(() -> tabs.getTitleView(0).getText().toString().equals("有效(1)") && tabs.getTitleView(1).getText().toString().equals("审核中(1)"));
        assertEquals("无效", tabs.getTitleView(2).getText().toString());
        // fragmentList index 0 is the valid tab; its view holds the member list.
        RecyclerView members = list(team.fragmentList.get(0).getView(), R.id.rv_orders);
        assertEquals("小刘", text(members.getChildAt(0), R.id.tv_worker_name));
        // The member's phone is shown masked in the middle.
        assertEquals("136****0001", text(members.getChildAt(0), R.id.tv_worker_phone));
        members.getChildAt(0).findViewById(R.id.rl_worker_item).performClick();
        Activity worker = AppRule.follow(team);
        AppRule.waitFor(() -> text(worker, R.id.tv_total_pay_num).length() > 0);
        assertEquals("小刘", text(worker, R.id.tv_worker_detail_name));
        assertEquals("3", text(worker, R.id.tv_total_pay_num));
        assertEquals("1", text(worker, R.id.tv_pay_num));

        // 我的邀请: the invited store, its detail, and the invitation share sheet
        c.findViewById(R.id.rl_saler).performClick();
        SalerWorkerActivity saler = (SalerWorkerActivity) AppRule.follow(c);
        SlidingTabLayout stabs = saler.findViewById(R.id.slidingtablayout);
        AppRule.waitFor(() -> stabs.getTitleView(0).getText().toString().equals("有效(1)"));
        assertEquals("继续邀请", text(saler, R.id.tv_saler_apply));
        RecyclerView stores = list(saler.fragmentList.get(0).getView(), R.id.rv_orders);
        assertEquals("小刘建材店", text(stores.getChildAt(0), R.id.tv_worker_name));
        stores.getChildAt(0).findViewById(R.id.rl_worker_item).performClick();
        Activity store = AppRule.follow(saler);
        AppRule.waitFor(() -> text(store, R.id.tv_total_saler_num).length() > 0);
        assertEquals("3", text(store, R.id.tv_total_saler_num));
        assertEquals("100.00", text(store, R.id.tv_total_money));

        saler.findViewById(R.id.tv_saler_apply).performClick();
        // A null text matches whichever shown dialog holds iv_worker_face, which is the share
        // sheet opened by tv_saler_apply.
        Dialog share = dialog(R.id.iv_worker_face, null);
        // sharing the invitation to WeChat needs WeChat on the phone
        share.findViewById(R.id.iv_worker_webchat).performClick();
        // The toast comes after the share tap, so it is awaited by polling.
        AppRule.waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        share.findViewById(R.id.iv_worker_face).performClick();
        SpreadWorkerActivity spread = (SpreadWorkerActivity) AppRule.follow(saler);
        RecyclerView posters = list(spread.getWindow().getDecorView(), R.id.rv_worker_spread);
        // Waits until the poster adapter's sharePic list holds one picture before the rows are
        // counted.
        AppRule.waitFor(() -> spread.adater.sharePic.size() == 1);
        assertEquals(1, rows(posters));
        spread.findViewById(R.id.iv_worker_copy).performClick();
        AppRule.waitFor(() -> true);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) spread.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link carries the current salesman's id, sm-1.
        assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().contains("salesmanId=sm-1"));
        // Storage permissions are granted before the save tap, which writes the poster.
        shadowOf(spread.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        spread.findViewById(R.id.iv_worker_save).performClick();
        AppRule.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        spread.findViewById(R.id.iv_right_1).performClick();
        // The rule button only starts an intent here; it is launched with AppRule.start so the
        // title can be checked.
        Intent rule = shadowOf(spread).getNextStartedActivity();
        assertEquals("INVITATION_SALESMAN_RULE", rule.getStringExtra("data"));
        Activity invitation = AppRule.start(WorkerRuleActivity.class, rule);
        AppRule.waitFor(() -> text(invitation, R.id.tv_title).equals("邀请规则"));
    }

    @Test
    public void extendOrdersTabsAndFilter() throws Exception {
        WorkerCenterActivity c = centre();
        c.findViewById(R.id.rl_extend_orders).performClick();
        ExtendOrdersActivity orders = (ExtendOrdersActivity) AppRule.follow(c);
        // 全部 / 入账中 / 已入账 / 已取消
        int[] counts = {3, 1, 1, 1};
        // Tabs in order: all, entering, entered and cancelled; each fragment's list is awaited and
        // its data counted.
        for (int i = 0; i < 4; i++) {
            RecyclerView rv = list(orders.fragmentList.get(i).getView(), R.id.rv_orders);
            assertEquals(counts[i], rows(rv));
        }
        // filter: 邀请 (team) orders only, on the 全部 tab
        orders.findViewById(R.id.ll_worker_choose).performClick();
        orders.findViewById(R.id.tv_worker_apply).performClick();
        orders.findViewById(R.id.tv_worker_commit).performClick();
        RecyclerView all = orders.fragmentList.get(0).getView().findViewById(R.id.rv_orders);
        AppRule.waitFor(() -> rows(all) == 2);
        // a period with no orders shows the empty view
        orders.tv_start_time.setText("2026-01-01");
        orders.tv_end_time.setText("2026-01-31");
        Thread.sleep(1100);
        orders.findViewById(R.id.tv_worker_commit).performClick();
        View empty = orders.fragmentList.get(0).getView().findViewById(R.id.rl_orders_empty);
        AppRule.waitFor(() -> empty.getVisibility() == View.VISIBLE);

        // a message about one promoted order opens just that record
        Intent one = new Intent(orders, EntryWorkerActivity.class).putExtra("id", "eo-1").putExtra("status", 4);
        EntryWorkerActivity record = AppRule.start(EntryWorkerActivity.class, one);
        assertEquals("推广订单", text(record, R.id.tv_title));
        RecyclerView rv = list(record.getWindow().getDecorView(), R.id.rv_entry);
        assertEquals(1, rows(rv));
        assertEquals("订单编号：P20260305001", text(rv.getChildAt(0), R.id.tv_order_num));
    }

    @Test
    public void statisticsByMonth() throws Exception {
        // Adds an entered order for sm-1 today, so the default period shows one statistics row.
        extendOrder("eo-t4", "sm-1", 2, "8.00", now());
        WorkerCenterActivity c = centre();
        c.findViewById(R.id.tv_worker_more).performClick();
        StatisticalWorkerActivity st = (StatisticalWorkerActivity) AppRule.follow(c);
        RecyclerView rv = list(st.getWindow().getDecorView(), R.id.rv_statistical);
        assertEquals(1, rows(rv));
        // March 2026: two days with orders and the day a team member joined
        st.startTime = "2026-3-01";
        st.endTime = "2026-03-31";
        st.getData();
        AppRule.waitFor(() -> rows(rv) == 3);
        // a month with nothing shows the empty view
        st.startTime = "2026-06-01";
        st.endTime = "2026-06-30";
        st.getData();
        // For a period with no data the list is replaced by the empty view.
        AppRule.waitFor(() -> st.findViewById(R.id.rl_empty_statistical).getVisibility() == View.VISIBLE);
    }
}
