/*
 * Walks the add-address screen's region picker from province down to street, using the region tree
 * the test server answers with, then saves and checks the stored row. regions waits until the
 * picker's adapter starts with an expected name, which is how each step knows the next level has
 * arrived. pick then taps a listed row by its name. The test also steps back to the city level
 * through the chosen-path bar, reopens the picker to see the kept choice, and finally checks that
 * the address list shows the new entry.
 */
package com.example.zzproduct.ui.activity.Me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.example.zzproduct.AppRule.open;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.zzproduct.AppRule;
import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.ui.activity.Order.CheckoutJobsTest;
import com.example.zzproduct.data.module.LinkageInfo;
import com.google.gson.JsonObject;

import app.base.AdapterItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A new delivery address through the region picker (AMap district search, answered by the stand-in). */
@RunWith(RobolectricTestRunner.class)
public class AddAddressRegionTest {

    @Rule
    public AppRule app = new AppRule();

    /** The view with the id in the list row at pos (lays the list out first, all of it). */
    static View row(RecyclerView rv, int pos, int id) {
        // A horizontal list is measured with unbounded width and a vertical one at 1080 exact;
        // height is unbounded either way, so every row is laid out and each position has a holder.
        boolean across = rv.getLayoutManager().canScrollHorizontally();
        rv.measure(View.MeasureSpec.makeMeasureSpec(across ? 0 : 1080, across ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        // There is no null check, so a position with no holder throws a NullPointerException here.
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    /** The region names the picker lists once the district search has answered with them. */
    static List<String> regions(ActivityAddAddress add, String first) throws Exception {
        // Checking the first name, not just that data exists, keeps the previous level's rows from
        // being read while the adapter still holds them.
        AppRule.waitFor(() -> add.adapterLocation != null && !add.adapterLocation.getData().isEmpty()
                && first.equals(((LinkageInfo) add.adapterLocation.getData().get(0).getData()).getName()));
        List<String> names = new ArrayList<>();
        for (AdapterItem item : add.adapterLocation.getData()) {
            names.add(((LinkageInfo) item.getData()).getName());
        }
        return names;
    }

    /** Taps the listed region with that name. */
    static void pick(ActivityAddAddress add, String name) throws Exception {
        RecyclerView rv = add.popupView.findViewById(R.id.rv_location);
        // A linear scan by name: the first match is tapped, and an unlisted name fails the test.
        for (int i = 0; i < add.adapterLocation.getData().size(); i++) {
            if (name.equals(((LinkageInfo) add.adapterLocation.getData().get(i).getData()).getName())) {
                row(rv, i, R.id.ll_item_location).performClick();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /**
     * Picks a region, goes back a level to change it, reopens the picker, then saves and checks
     * the stored row and the list.
     */
    @Test
    public void addAddressThroughRegionPicker() throws Exception {
        MainActivity main = AppRule.signIn();
        ActivityAddress list = CheckoutJobsTest.addresses(main);
        list.tv_add_address.performClick();
        ActivityAddAddress add = open(list, ActivityAddAddress.class);
        // Location permissions are granted after the screen opens but before the picker is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        // the provinces come from the stand-in's region tree, then the cities of the one picked
        add.rl_location.performClick();
        assertEquals(Arrays.asList("上海市", "山东省", "浙江省"), regions(add, "上海市"));
        pick(add, "山东省");
        assertEquals(Arrays.asList("济南市", "青岛市"), regions(add, "济南市"));
        // confirming before the street level is refused
        add.popupView.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入位置信息", ShadowToast.getTextOfLatestToast());
        pick(add, "济南市");
        // The district is picked by position, the first listed, because only the street names
        // under it are asserted.
        pick(add, regions(add, "历下区").get(0));
        assertEquals(Arrays.asList("舜华路街道", "泉城路街道"), regions(add, "舜华路街道"));
        pick(add, "泉城路街道");

        // back to the city step through the chosen path, and another city's district and street
        row(add.popupView.findViewById(R.id.rv_p_c_a_s), 1, R.id.ll_choose_location_item).performClick();
        pick(add, regions(add, "济南市").get(1));
        pick(add, regions(add, "市南区").get(0));
        pick(add, regions(add, "八大湖街道").get(0));
        add.popupView.findViewById(R.id.tv_commit).performClick();
        assertEquals("山东省青岛市市南区八大湖街道", add.tv_address.getText().toString());
        // opened again, the picker lists the streets with the chosen one marked
        add.rl_location.performClick();
        // Reopening lists the street level first, with the street chosen earlier marked as
        // selected.
        regions(add, "八大湖街道");
        assertTrue(((LinkageInfo) add.adapterLocation.getData().get(0).getData()).isSelected());
        add.popupView.findViewById(R.id.tv_commit).performClick();
        assertEquals("山东省青岛市市南区八大湖街道", add.tv_address.getText().toString());

        add.et_address_name.setText("赵六");
        add.et_address_phone.setText("13700000000");
        add.et_address_detail.setText("香港中路10号");
        add.tv_address_save.performClick();
        AppRule.waitFor(() -> app.server.rows("addresses").size() == 3);
        JsonObject saved = app.server.rows("addresses").get(2);
        assertEquals("赵六", saved.get("name").getAsString());
        // Each level's name and id, plus the street and the detail line, are joined with slashes
        // so one assertion checks all eight fields in order.
        assertEquals("山东省/370000/青岛市/370200/市南区/370202/八大湖街道/香港中路10号",
                String.join("/", saved.get("province").getAsString(), saved.get("provinceId").getAsString(),
                        saved.get("city").getAsString(), saved.get("cityId").getAsString(),
                        saved.get("area").getAsString(), saved.get("areaId").getAsString(),
                        saved.get("street").getAsString(), saved.get("address").getAsString()));
        // The screen closes once the save succeeds, and the address list then refreshes to three
        // rows.
        AppRule.waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        AppRule.waitFor(() -> list.adapter.getData().size() == 3);
        assertTrue(((TextView) row(list.rv_address, 2, R.id.tv_address_name)).getText().toString().contains("赵六"));
    }
}
