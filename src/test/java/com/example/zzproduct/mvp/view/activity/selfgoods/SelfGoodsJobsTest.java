/*
 * Robolectric tests for the store's own goods. They start from the goods list opened under Me, go
 * through the category path picker into the add screen, and drive its picture, spec and detail
 * screens. Each sub-screen is started for a result, and the test hands that result back with
 * receiveResult. The tests check toasts, list rows and the fake server's productInfos and products
 * tables. The tall screen qualifier matters because many checks count the laid-out children of a
 * RecyclerView, which are only the rows that fit on screen. Gallery stands in for MediaStore so
 * the image picker lists files the test writes.
 */
package com.example.zzproduct.mvp.view.activity.selfgoods;

import static com.example.zzproduct.AppRule.openFromMe;
import static com.example.zzproduct.AppRule.follow;
import static com.example.zzproduct.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.example.zzproduct.mvp.view.activity.selfgoods.SelfGoodsSpecsTest.inDialog;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.example.zzproduct.AppRule;
import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.view.activity.ShareMiniShopActivity;
import com.example.zzproduct.mvp.view.fragment.SelfGoodsFragment;
import com.example.zzproduct.mvp.view.fragment.SelfSinglePropertyFragment;

/** The store's own goods: list tabs, shelve/unshelve, edit, share, add through the category path. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class SelfGoodsJobsTest {

    /**
     * Each test instance gets its own rule with a freshly seeded fake server. The tests read its
     * rows through app.server.find and app.server.db.
     */
    @Rule
    public AppRule app = new AppRule();

    /**
     * Library statics outlive a test: screens of an earlier test stay subscribed to the default
     * bus, and Butter Knife's click gate may wait for a runnable of a looper that was reset.
     */

    static List<String> texts(RecyclerView list, int id) {
        // Reads the text of view id in every child the list has laid out, in child order. Rows
        // scrolled off screen are not included, and a child without that TextView throws.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    static View row(RecyclerView list, String name) {
        // Matches on the exact text of item_goods_tv_name and returns the first child that
        // matches. If none matches, it fails the test with an AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (name.equals(((TextView) v.findViewById(R.id.item_goods_tv_name)).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no row " + name);
    }

    static SelfGoodsFragment tab(FragmentActivity a, int type) {
        // Finds the tab by its mGoodsType. In these tests type 1 is the on-shelf list and type 2
        // the off-shelf list. It searches only the activity's top-level fragments.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelfGoodsFragment && ((SelfGoodsFragment) f).mGoodsType == type) {
                return (SelfGoodsFragment) f;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    static void confirmDialog() throws Exception {
        // Waits until a dialog is actually showing, then clicks the view that shows "确定" in its
        // decor view through find.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    /** Taps the row of list that shows text. */
    static void tapRow(RecyclerView list, String text) throws Exception {
        // The text may appear only after a load, so it is awaited first. It is then looked up
        // again, because the lambda's result is not kept.
        waitFor(() -> find(list, text) != null);
        View row = find(list, text);
        // The climb stops at the list's direct child, so the click lands on the row view, which
        // holds the listener, rather than on the inner TextView.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        waitFor(() -> true);
    }

    @Test
    public void categoryPathThenAddAndEditSave() throws Exception {
        SelfGoodsActivity goods = (SelfGoodsActivity) openFromMe(AppRule.signIn(), "自营商品");
        goods.mAddGoodsTv.performClick();
        SelfGoodsTagActivity tag = (SelfGoodsTagActivity) follow(goods);
        // The path is built by tapping one level at a time in the bottom list. "地砖" has no third
        // level, so the finish item stays disabled there.
        tapRow(tag.mBottomRv, "瓷砖");
        tapRow(tag.mBottomRv, "地砖");
        // 地砖 has no third level: the path cannot be finished yet
        assertTrue(!tag.mFinishItem.isEnabled());
        // Tapping "瓷砖" in the top path list brings back a bottom list that again offers "瓷砖". The
        // path is then rebuilt to a full three levels.
        tapRow(tag.mTopRv, "瓷砖");
        tapRow(tag.mBottomRv, "瓷砖");
        tapRow(tag.mBottomRv, "墙砖");
        tapRow(tag.mBottomRv, "釉面墙砖");
        assertTrue(tag.mFinishItem.isEnabled());
        shadowOf(tag).clickMenuItem(R.id.menu_finish);
        SelfGoodsAddActivity add = (SelfGoodsAddActivity) follow(tag);
        // The add screen shows the chosen path joined with "/".
        assertEquals("瓷砖/墙砖/釉面墙砖", add.mSelectTagTv.getText().toString());
        add.mGoodsNameEdt.setText("新品");
        add.mGoodsSaveTv.performClick();
        waitFor(() -> true);
        // A product with a name but no picture is refused with a toast.
        assertEquals("请添加商品图片", ShadowToast.getTextOfLatestToast());

        // editing an existing product loads it from the server and saves the change
        RecyclerView on = tab(goods, 1).mDataRv;
        waitFor(() -> on.getChildCount() == 2);
        row(on, "门店自营美缝剂").findViewById(R.id.item_goods_tv_edt).performClick();
        SelfGoodsAddActivity edit = (SelfGoodsAddActivity) follow(goods);
        // The edit screen fills in from a server load, so the test waits for both the name and the
        // brand before using it.
        waitFor(() -> "门店自营美缝剂".equals(edit.mGoodsNameEdt.getText().toString())
                && "华联".equals(edit.mGoodsBrandGly.getValue()));
        // This seeded product's path has only two levels.
        assertEquals("瓷砖/墙砖", edit.mSelectTagTv.getText().toString());
        edit.mGoodsNameEdt.setText("");
        edit.mGoodsSaveTv.performClick();
        waitFor(() -> true);
        assertEquals("请填写商品名称", ShadowToast.getTextOfLatestToast());
        // Waits just over a second before tapping the same save button a second time.
        Thread.sleep(1100);
        edit.mGoodsNameEdt.setText("门店自营美缝剂 金色");
        edit.mGoodsSaveTv.performClick();
        waitFor(edit::isFinishing);
        assertEquals("保存商品成功", ShadowToast.getTextOfLatestToast());
        assertEquals("门店自营美缝剂 金色", app.server.find("productInfos", "id", "5101").get("name").getAsString());
        // Saving a name change leaves the spec row 6101 at its price of "39.00".
        assertEquals("39.00", app.server.find("products", "id", "6101").get("retailPrice").getAsString());
    }

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) throws Exception {
        // Waits for the fragment to exist with a view, then looks it up again to return it.
        waitFor(() -> find(a.getSupportFragmentManager().getFragments(), type) != null);
        return find(a.getSupportFragmentManager().getFragments(), type);
    }

    static <T extends Fragment> T find(List<Fragment> list, Class<T> type) {
        for (Fragment f : list) {
            // A fragment of the wanted type counts only once its view exists, so callers can use
            // its views at once.
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
            // The search goes depth-first into child fragment managers, but only for fragments
            // that are added. Asking a fragment that is not attached for its child manager throws
            // IllegalStateException.
            T inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Clicks the nearest clickable view around the text shown under root. */
    static void clickText(View root, String text) {
        // Climbs from the text view to the nearest ancestor that has a click listener. A text with
        // no clickable ancestor ends in a NullPointerException.
        View v = find(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The phone's gallery as the picker reads it from MediaStore: the picture files the test writes. */
    public static class Gallery extends ContentProvider {
        /**
         * This list is static, so it outlives a test. The test that uses it clears and refills it
         * first.
         */
        static final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Every query returns one row per file, in list order, whatever the uri, selection,
            // args or sort order are.
            MatrixCursor c = new MatrixCursor(columns);
            for (File f : files) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    // Columns are filled by name: DATA gets the path, DISPLAY_NAME the file name,
                    // MIME_TYPE "image/jpeg" and SIZE the length. Any other requested column gets
                    // lastModified in seconds, for example 1700000000123 ms becomes 1700000000.
                    row[i] = columns[i].equals(MediaStore.Images.Media.DATA) ? f.getPath()
                            : columns[i].equals(MediaStore.Images.Media.DISPLAY_NAME) ? f.getName()
                            : columns[i].equals(MediaStore.Images.Media.MIME_TYPE) ? "image/jpeg"
                            : columns[i].equals(MediaStore.Images.Media.SIZE) ? f.length() : f.lastModified() / 1000;
                }
                c.addRow(row);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The write methods and getType do nothing. The picker only reads.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Chooses 相册 in the screen's picture dialog, ticks the gallery's picture at index, and hands the result back. */
    static void pickFromGallery(Activity screen, int index) throws Exception {
        // inDialog from SelfGoodsSpecsTest taps "相册" in the picture dialog that the screen opened.
        inDialog("相册");
        // peek leaves the started intent queued, so follow can still open the picker from it. The
        // intent is kept so the result can be matched to it later.
        Intent request = shadowOf(screen).peekNextStartedActivityForResult().intent;
        Activity picker = follow(screen);
        // The picker's grid is the second child of the content view's first child. This depends on
        // the picker's own layout.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(1);
        // The grid must show exactly the Gallery files, which shows that the picker read them from
        // the provider.
        assertEquals(Gallery.files.size(), grid.getAdapter().getCount());
        // Clicks by position with no view. The index is passed as both position and id.
        grid.performItemClick(null, index, index);
        clickText(root, "完成(1/1)");
        // The picker's result is handed back by hand, because Robolectric does not deliver it.
        shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> true);
    }

    @Test
    public void newProductPicturesUploadedAndSaved() throws Exception {
        Gallery.files.clear();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // Each photo is a JPEG at quality 80, 40 pixels wide and name.length() × 10 high.
                // Both names have 5 characters, so both photos are 40×50.
                Bitmap.createBitmap(40, name.length() * 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            Gallery.files.add(photo);
        }
        // Registering Gallery under the authority "media", which MediaStore uses, sends the
        // picker's queries to it.
        Robolectric.setupContentProvider(Gallery.class, "media");
        // Camera and storage permissions are granted so the picture dialog goes on to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        SelfGoodsActivity goods = (SelfGoodsActivity) openFromMe(AppRule.signIn(), "自营商品");
        goods.mAddGoodsTv.performClick();
        SelfGoodsTagActivity tag = (SelfGoodsTagActivity) follow(goods);
        tapRow(tag.mBottomRv, "地板");
        tapRow(tag.mBottomRv, "实木地板");
        tapRow(tag.mBottomRv, "橡木地板");
        shadowOf(tag).clickMenuItem(R.id.menu_finish);
        SelfGoodsAddActivity add = (SelfGoodsAddActivity) follow(tag);

        // one picture from the add screen, a second from the picture screen's add tile; both upload
        add.mAddGoodsIv.performClick();
        pickFromGallery(add, 0);
        SelfGoodsPictureActivity pictures = (SelfGoodsPictureActivity) follow(add);
        RecyclerView grid = pictures.mImageListRv;
        // Two children are expected: the first picture and the tile that adds another.
        waitFor(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).performClick();
        pickFromGallery(pictures, 1);
        // Tapping the add tile and picking index 1 leaves two picture URLs in the pictures screen.
        assertEquals(2, pictures.mImageUrls.size());
        shadowOf(pictures).clickMenuItem(R.id.menu_save);
        // The picture screen was started from add, so its own intent serves as the request when
        // the result is handed back.
        shadowOf(add).receiveResult(pictures.getIntent(), shadowOf(pictures).getResultCode(), shadowOf(pictures).getResultIntent());
        // The pictures count as uploaded once mStoreImageHashMap holds both of them.
        waitFor(() -> add.mStoreImageHashMap.size() == 2);

        add.mGoodsNameEdt.setText("门店自营橡木地板");
        add.mGoodsBrandGly.performClick();
        inDialog("华联");
        // The brand dialog takes a choice, "华联", then "确定".
        inDialog("确定");
        // specs need a charge unit first
        add.mGoodsSizePropertyGly.performClick();
        waitFor(() -> true);
        // Tapping specs before a charge unit is chosen gives a toast and opens nothing.
        assertEquals("请先选择计价单位后再选择规格属性", ShadowToast.getTextOfLatestToast());
        add.mGoodsChargeUnitGly.performClick();
        // The charge unit dialog is confirmed without choosing a row.
        inDialog("确定");
        Thread.sleep(1100);
        add.mGoodsSizePropertyGly.performClick();
        // The spec screen opens only after a short delay, so the test waits until its start is
        // queued before following it.
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        SelfSizePropertyActivity specs = (SelfSizePropertyActivity) follow(add);
        SelfSinglePropertyFragment single = fragment(specs, SelfSinglePropertyFragment.class);
        single.mNowPriceEdt.setText("128");
        single.propertyEdtStock.setText("30");
        single.mFinishTv.performClick();
        waitFor(specs::isFinishing);
        add.mGoodsDetailsGly.performClick();
        SelfGoodsDetailsActivity details = (SelfGoodsDetailsActivity) follow(add);
        details.mBottomAddTv.performClick();
        inDialog("文字");
        // Choosing "文字" adds one empty text block, which is then filled in.
        waitFor(() -> details.mListRv.getChildCount() == 1);
        ((TextView) details.mListRv.getChildAt(0).findViewById(R.id.item_detail_edt_txt)).setText("进口橡木");
        shadowOf(details).clickMenuItem(R.id.menu_save);
        waitFor(details::isFinishing);
        add.mGoodsSaveTv.performClick();
        waitFor(add::isFinishing);
        assertEquals("保存商品成功", ShadowToast.getTextOfLatestToast());

        JsonObject info = app.server.find("productInfos", "name", "门店自营橡木地板");
        // The new path and brand reach the server as category ids c3/c31/c311 and brand id b1.
        assertEquals("c3/c31/c311/b1", info.get("category1Id").getAsString() + "/" + info.get("category2Id").getAsString()
                + "/" + info.get("category3Id").getAsString() + "/" + info.get("brandId").getAsString());
        assertEquals(2, info.getAsJsonArray("images").size());
        for (int i = 0; i < 2; i++) {     // the uploaded files, in the order picked
            String url = info.getAsJsonArray("images").get(i).getAsString();
            // Each stored image URL is fetched over HTTP. Its bytes must equal the picked file's,
            // which also checks the order of the pictures.
            try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                assertTrue(Arrays.equals(Files.readAllBytes(Gallery.files.get(i).toPath()), r.body().bytes()));
            }
        }
        JsonObject sku = null;
        for (JsonElement e : app.server.db.getAsJsonArray("products")) {
            // If more than one spec row matched, the last one would win. If none matched, sku
            // stays null and the next assertion throws.
            if (e.getAsJsonObject().get("productInfoId").equals(info.get("id"))) {
                sku = e.getAsJsonObject();
            }
        }
        // The server stores the price with two decimals ("128.00"), while the list row shows
        // "￥128.0".
        assertEquals("128.00/30", sku.get("retailPrice").getAsString() + "/" + sku.get("stock").getAsString());
        RecyclerView on = tab(goods, 1).mDataRv;
        // The new product appears on the on-shelf tab, which grows from 2 rows to 3.
        waitFor(() -> on.getChildCount() == 3);
        assertEquals("￥128.0", ((TextView) row(on, "门店自营橡木地板").findViewById(R.id.item_goods_tv_price_value)).getText().toString());
    }

    @Test
    public void detailsBlocksPreviewAndSave() throws Exception {
        SelfGoodsActivity goods = (SelfGoodsActivity) openFromMe(AppRule.signIn(), "自营商品");
        RecyclerView on = tab(goods, 1).mDataRv;
        waitFor(() -> on.getChildCount() == 2);
        row(on, "门店自营美缝剂").findViewById(R.id.item_goods_tv_edt).performClick();
        SelfGoodsAddActivity edit = (SelfGoodsAddActivity) follow(goods);
        waitFor(() -> "门店自营美缝剂".equals(edit.mGoodsNameEdt.getText().toString())
                && "华联".equals(edit.mGoodsBrandGly.getValue()));
        edit.mGoodsDetailsGly.performClick();
        SelfGoodsDetailsActivity details = (SelfGoodsDetailsActivity) follow(edit);
        waitFor(() -> details.mListRv.getChildCount() == 1);
        // The seeded product's detail holds one text block.
        assertEquals("门店自有商品", ((TextView) details.mListRv.getChildAt(0).findViewById(R.id.item_detail_edt_txt)).getText().toString());

        // add a text block from the bottom grid and write it
        details.mBottomAddTv.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The text is clicked through its nearest clickable parent in the dialog, not on the
        // TextView itself.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "文字");
        waitFor(() -> details.mListRv.getChildCount() == 2);
        ((TextView) details.mListRv.getChildAt(1).findViewById(R.id.item_detail_edt_txt)).setText("包邮到家");

        // preview shows both blocks
        details.mLookPageTv.performClick();
        Activity preview = follow(details);
        RecyclerView shown = preview.findViewById(R.id.self_goods_rv_preview);
        waitFor(() -> shown.getChildCount() == 2);
        // The preview must list both blocks and include the new text.
        assertTrue(find(shown, "包邮到家") != null);

        shadowOf(details).clickMenuItem(R.id.menu_save);
        waitFor(details::isFinishing);
        edit.mGoodsSaveTv.performClick();
        waitFor(edit::isFinishing);
        // The saved introductions keep block order: the seeded text first, then the new one.
        assertEquals("[\"门店自有商品\",\"包邮到家\"]",
                app.server.find("productInfos", "id", "5101").get("introductions").toString());
    }

    @Test
    public void detailsNeedContent() throws Exception {
        SelfGoodsActivity goods = (SelfGoodsActivity) openFromMe(AppRule.signIn(), "自营商品");
        goods.mAddGoodsTv.performClick();
        SelfGoodsTagActivity tag = (SelfGoodsTagActivity) follow(goods);
        tapRow(tag.mBottomRv, "瓷砖");
        tapRow(tag.mBottomRv, "墙砖");
        tapRow(tag.mBottomRv, "仿古墙砖");
        shadowOf(tag).clickMenuItem(R.id.menu_finish);
        SelfGoodsAddActivity add = (SelfGoodsAddActivity) follow(tag);
        add.mGoodsDetailsGly.performClick();
        SelfGoodsDetailsActivity details = (SelfGoodsDetailsActivity) follow(add);
        shadowOf(details).clickMenuItem(R.id.menu_save);
        // Saving an empty detail is refused on the tap itself, and the screen stays open.
        assertEquals("商品详情不能为空，请添加内容", ShadowToast.getTextOfLatestToast());
        assertTrue(!details.isFinishing());
    }

    @Test
    public void picturesDeletedThenSaveRefused() throws Exception {
        SelfGoodsActivity goods = (SelfGoodsActivity) openFromMe(AppRule.signIn(), "自营商品");
        RecyclerView on = tab(goods, 1).mDataRv;
        waitFor(() -> on.getChildCount() == 2);
        row(on, "门店自营美缝剂").findViewById(R.id.item_goods_tv_edt).performClick();
        SelfGoodsAddActivity edit = (SelfGoodsAddActivity) follow(goods);
        waitFor(() -> "门店自营美缝剂".equals(edit.mGoodsNameEdt.getText().toString()));
        assertEquals(1, edit.mImageUrls.size());     // the product's picture from the server
        edit.mGoodsAddEdtIv.performClick();
        SelfGoodsPictureActivity pictures = (SelfGoodsPictureActivity) follow(edit);
        // The delete removes the product's single picture.
        pictures.mDeleteIv.performClick();
        waitFor(() -> true);
        assertTrue(pictures.mImageUrls.isEmpty());
        shadowOf(pictures).clickMenuItem(R.id.menu_save);
        // The picture screen finishes on save even with no pictures left. The add screen then gets
        // an empty list.
        assertTrue(pictures.isFinishing());
        shadowOf(edit).receiveResult(pictures.getIntent(), shadowOf(pictures).getResultCode(), shadowOf(pictures).getResultIntent());
        assertTrue(edit.mImageUrls.isEmpty());
        edit.mGoodsSaveTv.performClick();
        waitFor(() -> true);
        assertEquals("请添加商品图片", ShadowToast.getTextOfLatestToast());
        // The refused save leaves the server's name unchanged.
        assertEquals("门店自营美缝剂", app.server.find("productInfos", "id", "5101").get("name").getAsString());
    }

    @Test
    public void singleSpecPriceThenSave() throws Exception {
        SelfGoodsActivity goods = (SelfGoodsActivity) openFromMe(AppRule.signIn(), "自营商品");
        RecyclerView on = tab(goods, 1).mDataRv;
        waitFor(() -> on.getChildCount() == 2);
        row(on, "门店自营瓷砖胶").findViewById(R.id.item_goods_tv_edt).performClick();
        SelfGoodsAddActivity edit = (SelfGoodsAddActivity) follow(goods);
        // The save waits for the charge units to load, because specs need a charge unit first.
        waitFor(() -> "门店自营瓷砖胶".equals(edit.mGoodsNameEdt.getText().toString())
                && edit.mSelectPropertyEvent.getChargeUnits() != null);
        edit.mGoodsSizePropertyGly.performClick();
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        SelfSizePropertyActivity specs = (SelfSizePropertyActivity) follow(edit);
        SelfSinglePropertyFragment single = fragment(specs, SelfSinglePropertyFragment.class);
        // The single-spec form is filled from the product's current spec: price "59.00", stock 80.
        assertEquals("59.00", single.mNowPriceEdt.getText().toString());
        assertEquals("80", single.propertyEdtStock.getText().toString());
        single.mNowPriceEdt.setText("");
        single.mFinishTv.performClick();
        waitFor(() -> true);
        assertEquals("当前价格不能为空", ShadowToast.getTextOfLatestToast());
        // Waits just over a second before the second tap on the finish button.
        Thread.sleep(1100);
        single.mNowPriceEdt.setText("66");
        single.mFinishTv.performClick();
        waitFor(specs::isFinishing);
        edit.mGoodsSaveTv.performClick();
        waitFor(edit::isFinishing);
        // the saved product has one spec at the new price (the app sends its specs anew)
        List<JsonObject> skus = new ArrayList<>();
        for (JsonElement e : app.server.db.getAsJsonArray("products")) {
            // Collects every spec row of product 5102, so a leftover old row would make the count
            // 2.
            if ("5102".equals(e.getAsJsonObject().get("productInfoId").getAsString())) {
                skus.add(e.getAsJsonObject());
            }
        }
        assertEquals(1, skus.size());
        assertEquals("66.00", skus.get(0).get("retailPrice").getAsString());
        assertEquals("80", skus.get(0).get("stock").getAsString());
    }

    @Test
    public void listShelveUnshelveEditShare() throws Exception {
        SelfGoodsActivity goods = (SelfGoodsActivity) openFromMe(AppRule.signIn(), "自营商品");
        RecyclerView on = tab(goods, 1).mDataRv;
        waitFor(() -> on.getChildCount() == 2);
        assertEquals("[门店自营美缝剂, 门店自营瓷砖胶]", texts(on, R.id.item_goods_tv_name).toString());
        // List prices show one decimal: "￥39.0" and "￥59.0".
        assertEquals("[￥39.0, ￥59.0]", texts(on, R.id.item_goods_tv_price_value).toString());
        // The off-shelf tab is page 1 of the pager. Its rows are read only after it is shown.
        goods.mViewPager.setCurrentItem(1);
        RecyclerView off = tab(goods, 2).mDataRv;
        waitFor(() -> off.getChildCount() == 2);
        assertEquals("[门店自营填缝剂, 门店自营样品砖]", texts(off, R.id.item_goods_tv_name).toString());

        // 下架 an on-shelf item after confirming
        goods.mViewPager.setCurrentItem(0);
        row(on, "门店自营瓷砖胶").findViewById(R.id.item_goods_tv_state).performClick();
        confirmDialog();
        // Unshelving sets miniProductState to "2" after the confirmation, and the on-shelf list
        // drops to one row.
        waitFor(() -> "2".equals(app.server.find("productInfos", "id", "5102").get("miniProductState").getAsString()));
        waitFor(() -> on.getChildCount() == 1);

        // 上架: a zero price is refused on the app side, a priced item goes up
        goods.mViewPager.setCurrentItem(1);
        row(off, "门店自营样品砖").findViewById(R.id.item_goods_tv_state).performClick();
        confirmDialog();
        waitFor(() -> true);
        // The item with a zero price is refused after the confirmation, before anything reaches
        // the server, so its state stays "2".
        assertEquals("商品价格不合法，请修改后再上传", ShadowToast.getTextOfLatestToast());
        assertEquals("2", app.server.find("productInfos", "id", "5104").get("miniProductState").getAsString());
        row(off, "门店自营填缝剂").findViewById(R.id.item_goods_tv_state).performClick();
        confirmDialog();
        // A priced item is shelved, and its state becomes "1".
        waitFor(() -> "1".equals(app.server.find("productInfos", "id", "5103").get("miniProductState").getAsString()));

        // edit opens the add screen on that product; share opens the share screen
        goods.mViewPager.setCurrentItem(0);
        row(on, "门店自营美缝剂").findViewById(R.id.item_goods_tv_edt).performClick();
        Activity edit = follow(goods);
        assertTrue(edit instanceof SelfGoodsAddActivity);
        row(on, "门店自营美缝剂").findViewById(R.id.item_goods_tv_share).performClick();
        Activity share = follow(goods);
        assertTrue(share instanceof ShareMiniShopActivity);
        // The share screen receives the product id as the string extra "id".
        assertEquals("5101", share.getIntent().getStringExtra("id"));
    }

    /** Beside the fragment-list find above, the text lookup of AppRule. */
    static View find(View root, String text) {
        // This overload takes a View and text. The other find takes a fragment list and a class,
        // so Java picks the right one by argument types.
        return AppRule.find(root, text);
    }
}
