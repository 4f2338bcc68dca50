/*
 * Robolectric tests that walk the app's printer settings, store 3D designs, design appointments
 * and the home plan list. They tap real views, check toasts and adapter rows, and read or change
 * the fake server's tables through app.server. Each step that starts a screen is followed with
 * AppRule.follow before the new activity is used. Results that arrive later are awaited with
 * AppRule.waitFor. The helpers at the top unwrap adapter items into bean names and find views
 * inside the dialog fragment tagged "TDialog". The tests depend on the rule's seeded data, such as
 * one printer at the start and one own design.
 */
package com.example.zzproduct.mvp.view.activity.print;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.example.zzproduct.AppRule;
import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.AppDesignListBean;
import com.example.zzproduct.mvp.model.bean.MyPrinterBean;
import com.example.zzproduct.mvp.model.bean.ExtensionPlanListBean;
import com.example.zzproduct.mvp.view.activity.extensionPlan.ExtensionDetailActivity;
import com.example.zzproduct.mvp.view.activity.extensionPlan.ExtensionPlanListActivity;
import com.example.zzproduct.mvp.view.activity.threeDdesign.Commit3dOrderListActivity;
import com.example.zzproduct.mvp.view.activity.threeDdesign.ThreeDDesignActivity;
import com.example.zzproduct.mvp.view.activity.threeDdesign.ThreeDDesignShopActivity;
import com.example.zzproduct.ui.activity.Me.DesignActivity;
import com.example.zzproduct.ui.activity.Order.PayOrdersActivity;
import com.example.zzproduct.ui.activity.WebViewActivity;
import com.example.zzproduct.mvp.view.activity.SalesOrders.SalesOrderJobsTest;
import com.example.zzproduct.mvp.view.activity.groupbuy.DistributionJobsTest;

import app.base.AdapterItem;

/** Receipt printers and 3D design plans, opened from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class PrinterAndDesignJobsTest {

    /**
     * Each test instance gets its own rule, which supplies the app and the fake server. The tests
     * edit that server's rows directly, for example the "self" and "recommend" flags, to steer how
     * it answers.
     */
    @Rule
    public AppRule app = new AppRule();

    /** A view of the dialog (TDialog) the activity shows last. */
    static View dialogView(Activity a, int id) throws Exception {
        // The condition is true at once, so this call only passes through AppRule's wait before
        // the fragment manager is read.
        AppRule.waitFor(() -> true);
        // The cast assumes an AppCompatActivity. If no fragment carries the tag "TDialog", d is
        // null and the next line throws a NullPointerException instead of a clear assertion
        // failure.
        DialogFragment d = (DialogFragment) ((AppCompatActivity) a).getSupportFragmentManager().findFragmentByTag("TDialog");
        return d.getView().findViewById(id);
    }

    static String printerName(MyPrinterActivity a, int pos) {
        // The row is an AdapterItem whose getContent() must be a MyPrinterBean.DataBean, otherwise
        // the cast throws. A pos past the list end throws IndexOutOfBoundsException.
        return ((MyPrinterBean.DataBean) ((AdapterItem) a.adapterPrinter.getData().get(pos)).getContent()).getName();
    }

    static String designName(AdapterItem item) {
        // Design rows keep their bean in getData(), not in getContent() as printer rows do.
        return ((AppDesignListBean.DataBean.RecordsBean) item.getData()).getName();
    }

    @Test
    public void printersTestDeleteAddByScanAndByHand() throws Exception {
        // The seeded account has exactly one printer when the print settings entry opens, which is
        // why the first wait expects size 1.
        MyPrinterActivity printers = (MyPrinterActivity) SalesOrderJobsTest.openMeEntry("打印设置");
        AppRule.waitFor(() -> printers.adapterPrinter.getData().size() == 1);
        assertEquals("前台小票机", printerName(printers, 0));

        // 测试打印
        SalesOrderJobsTest.click(printers.rv_my_printer, 0, R.id.rl_printer_test);
        // The test print is sent to the server: its first printJobs row must hold the content
        // "测试页".
        AppRule.waitFor(() -> "打印成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("测试页", app.server.table("printJobs").get(0).getAsJsonObject().get("content").getAsString());

        // 扫码添加：码为空、认不出的码、好的码
        printers.tv_add_printer.performClick();
        // Tapping add shows a choice dialog under the TDialog tag; the scan choice opens
        // ScannerActivity.
        dialogView(printers, R.id.rl_scrand_add).performClick();
        ScannerActivity scan = (ScannerActivity) AppRule.follow(printers);
        // The empty-code check is asserted without waiting, so it is decided on the tap itself,
        // before any request.
        scan.tv_commit.performClick();
        assertEquals("请输入二维码内容", ShadowToast.getTextOfLatestToast());
        scan.et_qr_code.setText("??");
        // Repeated taps on the same button go through SalesOrderJobsTest.tapAgain rather than a
        // plain performClick.
        SalesOrderJobsTest.tapAgain(scan.tv_commit);
        AppRule.waitFor(() -> "无法识别的打印机二维码".equals(ShadowToast.getTextOfLatestToast()));
        // A code carrying machineCode and msign is accepted. Success shows up in two ways: the
        // scan screen finishes, and the printer list grows from 1 to 2 rows.
        scan.et_qr_code.setText("machineCode=4004599999&msign=k9");
        SalesOrderJobsTest.tapAgain(scan.tv_commit);
        AppRule.waitFor(() -> scan.isFinishing() && printers.adapterPrinter.getData().size() == 2);
        assertEquals("打印机9999", printerName(printers, 1));

        // 手动添加：名称为空；填好后经授权页拿到密钥再保存
        SalesOrderJobsTest.tapAgain(printers.tv_add_printer);
        // The second choice in the same dialog opens HandPrinterActivity in add mode.
        dialogView(printers, R.id.tv_hand_add).performClick();
        HandPrinterActivity hand = (HandPrinterActivity) AppRule.follow(printers);
        assertEquals("添加打印机", hand.tv_title.getText().toString());
        hand.tv_commit_add.performClick();
        // With no name typed, the save is refused on the tap itself.
        assertEquals("设备名称不能为空", ShadowToast.getTextOfLatestToast());
        hand.et_printer_name.setText("后厨打印机");
        hand.et_printer_code.setText("4004588888");
        SalesOrderJobsTest.tapAgain(hand.tv_commit_add);
        // A filled form does not save yet. It starts a WebViewActivity for a result, and the test
        // takes that intent from the queue.
        Intent asked = shadowOf(hand).getNextStartedActivityForResult().intent;
        // The web screen is built from the same intent. Its calling activity is set to hand so
        // that its setResult reaches hand through the shadow.
        org.robolectric.android.controller.ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, asked);
        shadowOf(page.get()).setCallingActivity(hand.getComponentName());
        WebViewActivity web = page.setup().get();
        // Loading the redirect URL makes the page pick up its code parameter and finish.
        web.handleUrl(null, "https://printer.example/system/receiptPrinter?code=key88&state=1");
        assertTrue(web.isFinishing());
        // Robolectric does not route results between activities by itself, so the web screen's
        // result is handed to hand explicitly.
        shadowOf(hand).receiveResult(asked, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        AppRule.waitFor(() -> hand.isFinishing());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The saved printer takes its privateKey from the code parameter of the redirect ("key88")
        // and its name from the form.
        JsonObject added = app.server.find("printers", "machineCode", "4004588888");
        assertEquals("key88", added.get("privateKey").getAsString());
        assertEquals("后厨打印机", added.get("name").getAsString());

        // 点一台打开编辑，表单带着它的数据
        SalesOrderJobsTest.click(printers.rv_my_printer, 0, R.id.rl_printer_item);
        // Opening row 0 shows the seeded printer in edit mode. It is finished here so that the
        // next AppRule.follow does not pick it up.
        HandPrinterActivity edit = (HandPrinterActivity) AppRule.follow(printers);
        assertEquals("编辑打印机", edit.tv_title.getText().toString());
        assertEquals("4004512345", edit.et_printer_code.getText().toString());
        edit.finish();

        // 删除第一台
        SalesOrderJobsTest.click(printers.rv_my_printer, 0, R.id.rl_printer_delete);
        // The delete needs a confirmation in the dialog. Count: 1 seeded printer plus 2 added
        // minus the deleted pt-1 leaves 2 rows on the server.
        dialogView(printers, R.id.tv_contine).performClick();
        AppRule.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(app.server.find("printers", "id", "pt-1"));
        assertEquals(2, app.server.table("printers").size());
    }

    @Test
    public void ownDesignsRenameCopyDeleteAndRecommendations() throws Exception {
        MainActivity main = AppRule.signIn();
        // The fourth bottom indicator opens the Me tab. The wait lets the tab's fragment view be
        // created before meFragment is read.
        main.findViewById(R.id.id_indicator_four).performClick();
        AppRule.waitFor(() -> true);
        main.meFragment.getView().findViewById(R.id.rl_3d_design).performClick();
        ThreeDDesignActivity three = (ThreeDDesignActivity) AppRule.follow(main);
        AppRule.waitFor(() -> three.adapterThreeD.getData().size() == 1);
        assertEquals("现代简约三居室", designName(three.adapterThreeD.getData().get(0)));
        // The own-design row's content text begins with "原创".
        assertTrue(((android.widget.TextView) SalesOrderJobsTest.row(three.rv_3d, 0).findViewById(R.id.mtv_3d_content)).getText().toString().startsWith("原创"));

        // 改名：空名不改，再改成新名
        SalesOrderJobsTest.click(three.rv_3d, 0, R.id.morel);
        // The row's more menu (morel) opens takePhotoPopWin. Its editname item puts the current
        // name into ed_lable.
        three.takePhotoPopWin.getContentView().findViewById(R.id.editname).performClick();
        assertEquals("现代简约三居室", three.ed_lable.getText().toString());
        three.ed_lable.setText("  ");
        three.tv_save.performClick();
        AppRule.waitFor(() -> true);
        // A name made only of spaces is not saved: the server row keeps its old name.
        assertEquals("现代简约三居室", app.server.find("designs", "id", "d-1").get("name").getAsString());
        SalesOrderJobsTest.click(three.rv_3d, 0, R.id.morel);
        three.takePhotoPopWin.getContentView().findViewById(R.id.editname).performClick();
        three.ed_lable.setText("简约三居");
        three.tv_save.performClick();
        AppRule.waitFor(() -> "简约三居".equals(designName(three.adapterThreeD.getData().get(0))));
        assertEquals("简约三居", app.server.find("designs", "id", "d-1").get("name").getAsString());

        // 复制，再删掉副本
        SalesOrderJobsTest.click(three.rv_3d, 0, R.id.morel);
        // The copy goes through the same popup and save button. The server's design table goes
        // from 3 rows to 4, and the list from 1 row to 2.
        three.takePhotoPopWin.getContentView().findViewById(R.id.copyfa).performClick();
        three.tv_save.performClick();
        AppRule.waitFor(() -> three.adapterThreeD.getData().size() == 2);
        assertEquals(4, app.server.table("designs").size());
        // The test does not rely on where the copy lands in the list, so it finds it by the "(副本)"
        // suffix on its name.
        int copy = designName(three.adapterThreeD.getData().get(0)).endsWith("(副本)") ? 0 : 1;
        // 不是本店的方案：服务端拒绝，提示原因，列表不动
        JsonObject row = app.server.find("designs", "name", designName(three.adapterThreeD.getData().get(copy)));
        // Clearing "self" on the copy's server row makes the server refuse the delete. The list
        // must stay at 2, and the flag is restored before the real delete.
        row.addProperty("self", false);
        SalesOrderJobsTest.click(three.rv_3d, copy, R.id.morel);
        three.takePhotoPopWin.getContentView().findViewById(R.id.deletefa).performClick();
        three.tv_save.performClick();
        AppRule.waitFor(() -> "只能修改本店的方案".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, three.adapterThreeD.getData().size());
        row.addProperty("self", true);
        SalesOrderJobsTest.click(three.rv_3d, copy, R.id.morel);
        three.takePhotoPopWin.getContentView().findViewById(R.id.deletefa).performClick();
        three.tv_save.performClick();
        AppRule.waitFor(() -> three.adapterThreeD.getData().size() == 1);
        // Deleting the copy brings the server table back to 3 rows.
        assertEquals(3, app.server.table("designs").size());

        // 分享：保存海报（有存储权限时）
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The storage permissions must be granted first for the poster save path to run.
        SalesOrderJobsTest.click(three.rv_3d, 0, R.id.tv_3d_share);
        dialogView(three, R.id.ll_share_hb).performClick();
        AppRule.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // 海报（封面、二维码）画好后存进相册
        AppRule.waitFor(() -> !shadowOf(three.getContentResolver()).getInsertStatements().isEmpty());

        // 平台推荐：两个方案，点开详情
        three.ptRelativeLayout.performClick();
        AppRule.waitFor(() -> three.adapterThreeDpt.getData().size() == 2);
        SalesOrderJobsTest.click(three.ptRecyclerView, 0, R.id.fl_three_d_parent);
        ExtensionDetailActivity detail = (ExtensionDetailActivity) AppRule.follow(three);
        AppRule.waitFor(() -> detail.detailBean != null);
        // The detail screen's title must equal the name of the first recommended plan it was
        // opened from.
        assertEquals(designName(three.adapterThreeDpt.getData().get(0)), detail.tv_title_name.getText().toString());
    }

    @Test
    public void ownDesignDeletedFromRecommendations() throws Exception {
        // 本店方案也在平台推荐里：从推荐的菜单删掉的是这一个
        app.server.find("designs", "id", "d-1").addProperty("recommend", true);
        MainActivity main = AppRule.signIn();
        main.findViewById(R.id.id_indicator_four).performClick();
        AppRule.waitFor(() -> true);
        main.meFragment.getView().findViewById(R.id.rl_3d_design).performClick();
        ThreeDDesignActivity three = (ThreeDDesignActivity) AppRule.follow(main);
        three.ptRelativeLayout.performClick();
        AppRule.waitFor(() -> three.adapterThreeDpt.getData().size() == 3);
        int own = 0;
        // The loop finds the own design's position in the recommendations. If the name is missing,
        // get throws IndexOutOfBoundsException.
        while (!"现代简约三居室".equals(designName(three.adapterThreeDpt.getData().get(own)))) {
            own++;
        }
        // In the recommendation list the menu button is moremore, not morel. It opens the same
        // popup and delete item.
        SalesOrderJobsTest.click(three.ptRecyclerView, own, R.id.moremore);
        three.takePhotoPopWin.getContentView().findViewById(R.id.deletefa).performClick();
        three.tv_save.performClick();
        AppRule.waitFor(() -> three.adapterThreeDpt.getData().size() == 2);
        // The delete removes the server row itself, and the recommendation list drops from 3 to 2.
        assertNull(app.server.find("designs", "id", "d-1"));
        assertEquals(1, three.adapterThreeD.getData().size());
    }

    @Test
    public void appointmentsPlanDetailFavouriteAppointAndBuy() throws Exception {
        MainActivity main = AppRule.signIn();
        main.findViewById(R.id.id_indicator_four).performClick();
        AppRule.waitFor(() -> true);
        main.meFragment.getView().findViewById(R.id.rl_design).performClick();
        DesignActivity design = (DesignActivity) AppRule.follow(main);
        // The adapter may still be null until the first load, so it is checked before its size.
        AppRule.waitFor(() -> design.adapter != null && design.adapter.getData().size() == 1);

        SalesOrderJobsTest.click(design.recyclerViewdesign, 0, R.id.content);
        ExtensionDetailActivity detail = (ExtensionDetailActivity) AppRule.follow(design);
        AppRule.waitFor(() -> detail.detailBean != null);
        assertEquals("欧式卫浴空间", detail.tv_title_name.getText().toString());
        // The seeded plan d-2 has two related products.
        assertEquals("相关商品(2)", detail.tv_produt_num.getText().toString());

        // 收藏：已收藏 → 取消 → 再收藏
        detail.rl_collection.performClick();
        // The seeded plan starts as a favourite, so the first tap cancels it. The test then waits
        // for both the server flag and the screen's detailBean to turn false before tapping again.
        AppRule.waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(app.server.find("designs", "id", "d-2").get("myFavourite").getAsBoolean());
        AppRule.waitFor(() -> !detail.detailBean.getData().isMyFavourite());
        SalesOrderJobsTest.tapAgain(detail.rl_collection);
        AppRule.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(app.server.find("designs", "id", "d-2").get("myFavourite").getAsBoolean());

        // 预约设计
        detail.tv_apply.performClick();
        // One appointment is seeded, so the request for a design brings the table to 2.
        AppRule.waitFor(() -> app.server.table("appointments").size() == 2);

        // 购买：方案商品（另有一种按面积卖的地板）→ 确认订单 → 支付
        app.server.find("designs", "id", "d-2").getAsJsonArray("productInfoIds").add("5005");
        detail.tv_buy.performClick();
        ThreeDDesignShopActivity shop = (ThreeDDesignShopActivity) AppRule.follow(detail);
        AppRule.waitFor(() -> shop.adapterThreeDShopcard.getData().size() == 4);
        // 全选算出金额；全不选时不能提交
        shop.cb_3d_allcheck.performClick();
        assertTrue(shop.cb_3d_allcheck.isChecked());
        // With all rows checked, the total is "3,158.00", with a thousands separator. With none
        // checked it reads "0", not "0.00".
        assertEquals("3,158.00", shop.tv_total_money.getText().toString());
        shop.cb_3d_allcheck.performClick();
        assertEquals("0", shop.tv_total_money.getText().toString());
        shop.tv_3d_commit.performClick();
        AppRule.waitFor(() -> "请选择商品".equals(ShadowToast.getTextOfLatestToast()));
        // 勾上空间：有货的三样都进订单
        SalesOrderJobsTest.click(shop.rv_3d_shopcard, 0, R.id.cb_3d_head);
        SalesOrderJobsTest.tapAgain(shop.tv_3d_commit);
        Commit3dOrderListActivity commit = (Commit3dOrderListActivity) AppRule.follow(shop);
        assertEquals(3, commit.joinValidDatas.size());
        // The order is submitted only after the customer field is filled, so the commit screen has
        // loaded what it needs.
        AppRule.waitFor(() -> commit.tv_customer.getText().length() > 0);
        int before = app.server.table("orders").size();
        commit.tv_order_list_commit.performClick();
        // Success means the server gained exactly one order and the commit screen finished. The
        // next started activity must then be the payment screen.
        AppRule.waitFor(() -> app.server.table("orders").size() == before + 1 && commit.isFinishing());
        Activity pay = AppRule.follow(commit);
        assertTrue(pay instanceof PayOrdersActivity);
    }

    @Test
    public void planListFromHomeFiltersByTags() throws Exception {
        // 首页导航"推荐方案"进方案列表
        ExtensionPlanListActivity plans = DistributionJobsTest.openFromHomeNav(AppRule.signIn(), ExtensionPlanListActivity.class, "推荐方案");
        AppRule.waitFor(() -> plans.adapterExtensionPlan.getData().size() == 2);
        // The list starts with 2 plans, and the first tag filter is labelled "风格".
        assertEquals("风格", plans.tv_tags_one.getText().toString());

        // 风格选"现代"：只剩北欧原木客厅
        plans.rl_tags_one.performClick();
        // The tag popup is created on the first tap, so it is checked for null before isShowing.
        AppRule.waitFor(() -> plans.popup != null && plans.popup.isShowing());
        SalesOrderJobsTest.click(plans.recyclerView, 0, R.id.ll_extension_plan_tag);
        plans.tv_commit_selected.performClick();
        AppRule.waitFor(() -> plans.adapterExtensionPlan.getData().size() == 1);
        // Picking the first tag of the style filter and confirming leaves one plan.
        assertEquals("北欧原木客厅", planName(plans, 0));

        // 方案详情
        SalesOrderJobsTest.click(plans.rv_extension_plan, 0, R.id.rl_plan_item_parent);
        ExtensionDetailActivity detail = (ExtensionDetailActivity) AppRule.follow(plans);
        AppRule.waitFor(() -> detail.detailBean != null);
        assertEquals("北欧原木客厅", detail.tv_title_name.getText().toString());
        // 分享海报：带方案名和小程序码
        detail.rl_share.performClick();
        dialogView(detail, R.id.iv_haibao).performClick();
        // The lookup is repeated on each check because the poster may not yet be attached or have
        // a view. Both cases count as not ready rather than failing.
        AppRule.waitFor(() -> {
            DialogFragment poster = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("TDialog");
            View title = poster == null || poster.getView() == null ? null : poster.getView().findViewById(R.id.tv_haibao_title);
            return title != null && "北欧原木客厅".equals(((android.widget.TextView) title).getText().toString());
        });
        // 购买：两件按面积计价的地板，未填尺寸按 1 计
        detail.tv_buy.performClick();
        ThreeDDesignShopActivity shop = (ThreeDDesignShopActivity) AppRule.follow(detail);
        // The plan's shop lists 3 rows. With all of them checked the total is "399.00".
        AppRule.waitFor(() -> shop.adapterThreeDShopcard.getData().size() == 3);
        shop.cb_3d_allcheck.performClick();
        assertEquals("399.00", shop.tv_total_money.getText().toString());
        // Only the detail screen is closed. The plan list is still open for the second filter.
        detail.finish();

        // 再加空间"卫生间"：没有方案，显示空页
        plans.rl_tags_two.performClick();
        AppRule.waitFor(() -> plans.popup.isShowing());
        // Tag 1 of the second filter is added to the style already chosen, and together they match
        // no plan.
        SalesOrderJobsTest.click(plans.recyclerView, 1, R.id.ll_extension_plan_tag);
        plans.tv_commit_selected.performClick();
        AppRule.waitFor(() -> plans.rl_empty_extension_plan.getVisibility() == View.VISIBLE);
        // The empty text includes the chosen style "现代".
        assertTrue(plans.tv_empty_coupont.getText().toString().contains("现代"));
    }

    static String planName(ExtensionPlanListActivity a, int pos) {
        // Plan rows keep their bean in getData(), like design rows, cast to
        // ExtensionPlanListBean.DataBean.RecordsBean.
        return ((ExtensionPlanListBean.DataBean.RecordsBean) ((AdapterItem) a.adapterExtensionPlan.getData().get(pos)).getData()).getName();
    }
}
