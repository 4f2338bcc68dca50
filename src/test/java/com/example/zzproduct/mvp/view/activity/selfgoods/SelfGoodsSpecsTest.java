/*
 * Robolectric tests that drive the store's self-run goods screens against the fake server in
 * AppRule. Each test signs in and calls edit() to open an on-shelf product in the add screen. It
 * then works one sub-screen (spec rows, parameters or the picture grid), saves the product, and
 * reads the JSON the server stored in app.server.db. The view lookups by text come from
 * SelfGoodsJobsTest. The dialog helpers here always act on the dialog shown last, so dialog steps
 * must run one after another, in the order the screens open them.
 */
package com.example.zzproduct.mvp.view.activity.selfgoods;

import static com.example.zzproduct.AppRule.follow;
import static com.example.zzproduct.AppRule.openFromMe;
import static com.example.zzproduct.AppRule.waitFor;
import static com.example.zzproduct.mvp.view.activity.selfgoods.SelfGoodsJobsTest.clickText;
import static com.example.zzproduct.mvp.view.activity.selfgoods.SelfGoodsJobsTest.find;
import static com.example.zzproduct.mvp.view.activity.selfgoods.SelfGoodsJobsTest.fragment;
import static com.example.zzproduct.mvp.view.activity.selfgoods.SelfGoodsJobsTest.row;
import static com.example.zzproduct.mvp.view.activity.selfgoods.SelfGoodsJobsTest.tab;
import static com.example.zzproduct.mvp.view.activity.selfgoods.SelfGoodsJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import com.example.zzproduct.AppRule;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.view.fragment.SelfMorePropertyFragment;
import com.example.zzproduct.mvp.view.fragment.SelfSizePropertyFragment;

/** The store's own goods: several specs with price and stock each, product parameters, picture order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class SelfGoodsSpecsTest {

    /**
     * AppRule is created anew for each test instance; its server field is the fake back end whose
     * db the assertions read after saving.
     */
    @Rule
    public AppRule app = new AppRule();

    /** Opens the add screen on the on-shelf product of that name, loaded from the server. */
    SelfGoodsAddActivity edit(String name) throws Exception {
        // openFromMe starts from the signed-in main screen and opens the entry labelled 自营商品; the
        // cast holds only if that entry starts SelfGoodsActivity.
        SelfGoodsActivity goods = (SelfGoodsActivity) openFromMe(AppRule.signIn(), "自营商品");
        RecyclerView on = tab(goods, 1).mDataRv;
        // Polls until the list holds two laid-out children; row() below searches the laid-out
        // children for the name, so it needs them bound first.
        waitFor(() -> on.getChildCount() == 2);
        // The edit button sits inside the matched row; follow then returns the activity that click
        // started.
        row(on, name).findViewById(R.id.item_goods_tv_edt).performClick();
        SelfGoodsAddActivity edit = (SelfGoodsAddActivity) follow(goods);
        // The form counts as loaded only when four things hold: the name field shows the product
        // name, the spec event holds both its charge units and its property beans, and the
        // parameter event holds its beans; the tests open the spec and parameter screens right
        // after, which read this state.
        waitFor(() -> name.equals(edit.mGoodsNameEdt.getText().toString())
                && edit.mSelectPropertyEvent.getChargeUnits() != null
                && edit.mSelectPropertyEvent.getPropertyBeans() != null
                && edit.mSelectParameterEvent.getParameterAllBeans() != null);
        return edit;
    }

    /** Taps the text in the dialog shown last. */
    static void inDialog(String text) throws Exception {
        // Both parts must hold: a dialog has been shown, and its view tree holds a view with the
        // text; find returns null until then.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && find(dialog(), text) != null);
        clickText(dialog(), text);
        // A condition that is always true makes waitFor a plain settle step, used after taps
        // before the next lookup.
        waitFor(() -> true);
    }

    /**
     * Decor view of the latest dialog; getLatestDialog returns null before any dialog is shown, so
     * callers wait for one first, as inDialog does.
     */
    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The soft keyboard opens over the screen and closes again: the visible frame shrinks, then grows back. */
    static void keyboardUpAndDown(Activity a) throws Exception {
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        View root = a.getWindow().getDecorView();
        Rect frame = new Rect();
        // Reads the current visible frame, whose height sets both the shrunken and the restored
        // display height.
        root.getWindowVisibleDisplayFrame(frame);
        // Shrinks the display 800 px below the frame, e.g. a 2000-px frame becomes 1200, then
        // dispatches a global layout so listeners see the smaller screen.
        display.setHeight(frame.height() - 800);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        // Restores the full height and dispatches again, so listeners see the frame grow back.
        display.setHeight(frame.height());
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        waitFor(() -> true);
    }

    /**
     * The row is a child position among laid-out views, not an adapter position, so the row must
     * be on screen.
     */
    static void type(RecyclerView list, int row, int id, String text) {
        ((EditText) list.getChildAt(row).findViewById(id)).setText(text);
    }

    static String shown(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void severalSpecsWithPriceAndStockSaved() throws Exception {
        SelfGoodsAddActivity edit = edit("门店自营美缝剂");
        edit.mGoodsSizePropertyGly.performClick();
        SelfSizePropertyActivity specs = (SelfSizePropertyActivity) follow(edit);
        // the product has a spec (颜色: 金色), so the 多规格 tab opens with it
        assertEquals(1, fragment(specs, SelfSizePropertyFragment.class).mViewPager.getCurrentItem());
        SelfMorePropertyFragment more = fragment(specs, SelfMorePropertyFragment.class);
        RecyclerView groups = more.mParentListRv;
        waitFor(() -> find(groups, "颜色") != null && find(groups, "金色") != null);

        // 银色 from the template's values, 玫瑰金 written by hand
        clickText(groups, "添加");
        inDialog("银色");
        inDialog("确定");
        clickText(groups, "自定义");
        inDialog("+  添加属性值");
        ((EditText) dialog().findViewById(R.id.item_bottom_edt_custom)).setText("玫瑰金");
        inDialog("确定");
        waitFor(() -> find(groups, "银色") != null && find(groups, "玫瑰金") != null);
        more.mNextTv.performClick();
        SelfMorePropertySetActivity set = (SelfMorePropertySetActivity) follow(specs);
        RecyclerView rows = set.mListRv;
        // Three rows: the existing 金色 first, then the two added values, in the order they were
        // added.
        waitFor(() -> rows.getChildCount() == 3);
        assertEquals("[金色, 银色, 玫瑰金]", texts(rows, R.id.item_more_set_tv_name).toString());
        // 金色 keeps its price and stock from the server
        assertEquals("39.00", shown(rows, 0, R.id.property_edt_now_price));
        assertEquals("200", shown(rows, 0, R.id.property_edt_stock));

        // a spec without a price is refused
        set.mFinishTv.performClick();
        waitFor(() -> true);
        // Rows 1 and 2 have no price yet, so finishing shows this toast and the screen stays open.
        assertEquals("每项当前价格都不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(!set.isFinishing());

        // Only child rows 1 and 2 get input; row 0 keeps the price and stock loaded from the
        // server.
        type(rows, 1, R.id.property_edt_now_price, "42");
        type(rows, 1, R.id.property_edt_stock, "10");
        type(rows, 2, R.id.property_edt_now_price, "45.5");
        type(rows, 2, R.id.property_edt_stock, "6");
        // Raises and lowers the soft keyboard after the edits and before finishing.
        keyboardUpAndDown(set);
        Thread.sleep(1100);
        set.mFinishTv.performClick();
        // Finishing the set screen also closes the spec picker, so both are awaited before the
        // edit form is used again.
        waitFor(() -> set.isFinishing() && specs.isFinishing());
        assertEquals("查看规格属性", edit.mGoodsSizePropertyGly.getValue());
        edit.mGoodsSaveTv.performClick();
        waitFor(edit::isFinishing);

        // Builds one line per saved SKU of product info 5101 as names=ids price/stock, in the
        // order the server stored them.
        List<String> saved = new ArrayList<>();
        for (JsonElement e : app.server.db.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if ("5101".equals(p.get("productInfoId").getAsString())) {
                saved.add(p.get("salePropValNames") + "=" + p.get("salePropValIds") + " "
                        + p.get("retailPrice").getAsString() + "/" + p.get("stock").getAsString());
            }
        }
        // Typed prices come back with two decimals, 42 as 42.00 and 45.5 as 45.50; the
        // hand-written 玫瑰金 is saved with an empty value id, while template values keep s11 and
        // s12.
        assertEquals("[[\"金色\"]=[\"s11\"] 39.00/200, [\"银色\"]=[\"s12\"] 42.00/10, [\"玫瑰金\"]=[\"\"] 45.50/6]", saved.toString());
        JsonObject info = app.server.find("productInfos", "id", "5101");
        assertEquals("[\"颜色\"]", info.get("salePropKeyNames").toString());
        // Only the template value ids s11 and s12 appear; the custom value adds no id here.
        assertEquals("[\"s11\",\"s12\"]", info.get("propValIds").toString());
    }

    @Test
    public void parametersFilledAndSavedWithProduct() throws Exception {
        SelfGoodsAddActivity edit = edit("门店自营瓷砖胶");
        // the category has a required parameter (产地)
        assertEquals(View.VISIBLE, edit.mGoodsParameterGly.getVisibility());
        // The parameter group is opened only after checking that it is visible, since the required
        // 产地 makes the category show it.
        edit.mGoodsParameterGly.performClick();
        SelfGoodsParameterActivity params = (SelfGoodsParameterActivity) follow(edit);
        RecyclerView rows = params.mParameterListRv;
        waitFor(() -> find(rows, "请选择产地") != null);
        assertEquals(1, rows.getAdapter().getItemCount() - 1);     // the required one, then the footer

        // finishing without the required 产地 is refused
        params.mFinishTv.performClick();
        waitFor(() -> true);
        // The required 产地 is still empty, so finishing shows this toast and the screen stays open.
        assertEquals("必选项一定要选择或填写", ShadowToast.getTextOfLatestToast());
        assertTrue(!params.isFinishing());

        clickText(rows, "请选择产地");
        inDialog("福建");
        inDialog("确定");
        // the optional ones are added from the footer: one to pick, one to write
        clickText(rows, "+  选择参数");
        // Both optional keys are ticked in one dialog before it is confirmed: 包装 then takes a
        // picked value, and 净含量 takes typed text.
        inDialog("包装");
        inDialog("净含量");
        inDialog("确定");
        waitFor(() -> find(rows, "请选择包装") != null);
        clickText(rows, "请选择包装");
        inDialog("桶装");
        inDialog("确定");
        ((EditText) rows.findViewById(R.id.general_edt)).setText("5kg");
        // The picked 福建 is shown as the row's text.
        assertEquals("福建", ((TextView) find(rows, "福建")).getText().toString());
        Thread.sleep(1100);
        params.mFinishTv.performClick();
        waitFor(params::isFinishing);
        assertEquals("查看商品参数", edit.mGoodsParameterGly.getValue());
        edit.mGoodsSaveTv.performClick();
        waitFor(edit::isFinishing);

        JsonObject info = app.server.find("productInfos", "id", "5102");
        // Keys and values keep row order: the required 产地 first, then the two added keys, giving
        // three names and three values.
        assertEquals("[\"产地\",\"包装\",\"净含量\"]", info.get("paramPropKeyNames").toString());
        assertEquals("[\"福建\",\"桶装\",\"5kg\"]", info.get("paramVals").toString());
        assertEquals("[\"k4\",\"k5\",\"k6\"]", info.get("paramPropKeyIds").toString());
        // Only the two picked values have ids, p2 and p3; the written 5kg has none, so three
        // values yield two ids.
        assertEquals("[\"p2\",\"p3\"]", info.get("propValIds").toString());

        // opened again, the product shows the parameters it was saved with
        SelfGoodsAddActivity again = edit("门店自营瓷砖胶");
        again.mGoodsParameterGly.performClick();
        RecyclerView shown = ((SelfGoodsParameterActivity) follow(again)).mParameterListRv;
        // The parameter screen is opened again from a fresh edit screen and shows the picked
        // values loaded back from the saved product.
        waitFor(() -> find(shown, "福建") != null && find(shown, "桶装") != null);
        assertEquals("5kg", ((EditText) shown.findViewById(R.id.general_edt)).getText().toString());
    }

    /** Long-presses tile from of the grid and drags it a little past tile to, then lets go. */
    static void drag(RecyclerView grid, int from, int to) throws Exception {
        // Coordinates are in the grid's own space; the drag starts at the centre of tile a.
        View a = grid.getChildAt(from);
        View b = grid.getChildAt(to);
        float x = a.getLeft() + a.getWidth() / 2f;
        float y = a.getTop() + a.getHeight() / 2f;
        // dx is the gap from a's left edge to b's left edge plus a third of a tile; e.g. with
        // 200-px tiles side by side, dx = 200 + 66.7 = 266.7, so the drop lands a third of the way
        // into b.
        float dx = b.getLeft() - a.getLeft() + a.getWidth() / 3f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idles the main looper past the long-press timeout plus 100 ms, so the long press fires
        // before the first move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Four moves, each a quarter of dx further, with 50 ms idled after each, so the grid gets
        // gradual steps and not one jump.
        for (int i = 1; i <= 4; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 4, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y, 0));
        waitFor(() -> true);
    }

    @Test
    public void picturesReorderedByDragThenSaved() throws Exception {
        SelfGoodsAddActivity edit = edit("门店自营瓷砖胶");
        // The product loads two images in this order; the drags below are checked against it.
        assertEquals("[czj-1.jpg, czj-2.jpg]", edit.mImageUrls.toString());
        edit.mGoodsAddEdtIv.performClick();
        SelfGoodsPictureActivity pictures = (SelfGoodsPictureActivity) follow(edit);
        RecyclerView grid = pictures.mImageListRv;
        waitFor(() -> grid.getChildCount() == 3);      // two pictures and the add tile
        drag(grid, 0, 1);
        // Dropping tile 0 past the left third of tile 1 swaps the two pictures.
        assertEquals("[czj-2.jpg, czj-1.jpg]", pictures.mImageUrls.toString());
        // the add tile stays last: a picture dropped on it does not move
        drag(grid, 1, 2);
        assertEquals("[czj-2.jpg, czj-1.jpg]", pictures.mImageUrls.toString());

        // Saving through the options menu finishes the picture screen; its result code and intent
        // are then handed to the edit screen with receiveResult.
        shadowOf(pictures).clickMenuItem(R.id.menu_save);
        assertTrue(pictures.isFinishing());
        shadowOf(edit).receiveResult(pictures.getIntent(), shadowOf(pictures).getResultCode(), shadowOf(pictures).getResultIntent());
        edit.mGoodsSaveTv.performClick();
        waitFor(edit::isFinishing);
        JsonObject info = app.server.find("productInfos", "id", "5102");
        assertEquals("[\"czj-2.jpg\",\"czj-1.jpg\"]", info.get("images").toString());
        // After the reorder, the first image in the list is also saved as the single image field.
        assertEquals("czj-2.jpg", info.get("image").getAsString());
    }
}
