/*
 * Lets the user pick a product category up to three levels deep and posts the chosen ids and names
 * on RxBus as a CoupontSortEvent before closing. The presenter's getDataSuccess supplies the
 * top-level list, and processData turns any level's list into adapter items, checking those whose
 * id is in sort_id. When an id arrives in the intent, processData also preselects its path and
 * opens its deepest level. index_select names the shown level, while the three level lists and the
 * two stored positions let the breadcrumb and sort_id/sort_name be rebuilt at any level. On
 * leaving, sort_id is compared with old_id, the preselected path, and a save prompt appears only
 * if they differ.
 */
package com.example.zzproduct.mvp.view.activity.Coupont;

import android.support.v7.app.AlertDialog;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.coupon.AdapterCoupontProduct;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.event.CoupontSortEvent;
import com.example.zzproduct.mvp.presenter.Coupont.CoupontSortBean;
import com.example.zzproduct.mvp.presenter.Coupont.CoupontSortModel;
import com.example.zzproduct.mvp.presenter.Coupont.CoupontSortPresenter;
import com.example.zzproduct.mvp.presenter.Coupont.CoupontSortView;

import android.support.annotation.Nullable;

import app.base.AdapterItem;
import app.base.BaseActivity;
import app.util2.RxBus;
import app.util2.ToastUtils;
import app.inject.BindPresenter;
import com.gyf.barlibrary.ImmersionBar;
import h.p.a.f.o_2;
import h.p.a.g.x0;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.text.TextUtils;

public class CoupontSortActivity extends BaseActivity implements CoupontSortView {

    @BindPresenter
    public CoupontSortPresenter presenter;
    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.rv_coupont_sort)
    public RecyclerView rv_coupont_sort;
    @Bind(R.id.tv_finish)
    public TextView tv_finish;
    @Bind(R.id.tv_title)
    public TextView title;
    @Bind(R.id.tv_check_sort)
    public TextView tv_check_sort;
    @Bind(R.id.ll_coupon_select_parent)
    public LinearLayout ll_coupon_select_parent;
    @Bind(R.id.tv_label_one)
    public TextView tv_lable_one;
    @Bind(R.id.tv_title_one)
    public TextView tv_title_one;
    @Bind(R.id.tv_title_two)
    public TextView tv_title_two;
    @Bind(R.id.et_homepage_search)
    public EditText et_homepage_search;

    /**
     * Holds AdapterItem wrappers around CoupontSortModel; the checked flag on each wrapper drives
     * the checkbox state.
     */
    public AdapterCoupontProduct adapterCoupontProduct = null;

    /**
     * Selected id per level, index 0 for the top level, with "" meaning nothing chosen there; the
     * matching loops stop at the first empty slot, so slots must be filled from 0 upward.
     */
    public String[] sort_id = {"", "", ""};
    public String[] sort_name = {"", "", ""};
    /**
     * Path preselected from categoryId, written only by processData and compared with sort_id when
     * leaving to decide whether anything changed.
     */
    public String[] old_id = {"", "", ""};
    /**
     * Level currently shown: 0 for the top list, 1 for a top entry's children, 2 for a
     * second-level entry's children.
     */
    public int index_select = 0;
    /**
     * The top list comes from the presenter; the second and third lists are the children of the
     * entries chosen at the level above.
     */
    public List<CoupontSortModel> first_coupontSortModel = null;
    public List<CoupontSortModel> two_coupontSortModel = null;
    public List<CoupontSortModel> three_coupontSortModel = null;
    /**
     * Index of the chosen entry in first_coupontSortModel (and sec_position in
     * two_coupontSortModel), used to re-read parent ids and names for the breadcrumb and selection
     * path.
     */
    public int first_position;
    public int sec_position;

    /**
     * Id passed in as the "data" extra; processData clears it after its first pass so the
     * preselection runs only once.
     */
    public String categoryId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        categoryId = getIntent().getStringExtra("data");
    }

    @Override
    public void initView() {
        super.initView();
        ImmersionBar.with(this)
                .statusBarDarkFont(true).statusBarColor(R.color.white).keyboardMode(16).init();
        title.setText("选择商品类目");
        initRecycleView();
    }

    @Override
    public void loadData() {
        super.loadData();
        // Requests the top-level categories; the result comes back through getDataSuccess.
        presenter.getData("");
    }

    private void initRecycleView() {
        rv_coupont_sort.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapterCoupontProduct = new AdapterCoupontProduct(new ArrayList<>());
        rv_coupont_sort.setAdapter(adapterCoupontProduct);

        adapterCoupontProduct.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<AdapterItem> data = adapterCoupontProduct.getData();
                // Each adapter row wraps a CoupontSortModel, so the cast recovers the tapped
                // category for both the checkbox and the drill-down button.
                CoupontSortModel t = (CoupontSortModel) data.get(position).getData();
                switch (view.getId()) {
                    case R.id.cb_coupont:
                        // Unchecking clears only the current level's id and falls back to showing
                        // the parent's name, or nothing at the top level.
                        if (data.get(position).isChecked()) {
                            data.get(position).setChecked(false);
                            sort_id[index_select] = "";
                            if (index_select == 0) {
                                tv_check_sort.setText("");
                            } else if (index_select == 1) {
                                tv_check_sort.setText(first_coupontSortModel.get(first_position).getName());
                            } else if (index_select == 2) {
                                tv_check_sort.setText(two_coupontSortModel.get(sec_position).getName());
                            }

                        } else {
                            // Only one item per level may be checked, so every row is cleared
                            // before the tapped one is checked.
                            for (int i = 0; i < data.size(); i++) {
                                data.get(i).setChecked(false);
                            }
                            data.get(position).setChecked(true);

                            // The ids above the current level are re-read from the stored
                            // positions. Example: at level 2, tapping C under top entry A and
                            // second-level entry B gives sort_id = [A.id, B.id, C.id].
                            if (index_select == 0) {
                                sort_id[0] = ((CoupontSortModel) t).getId();
                                sort_name[0] = ((CoupontSortModel) t).getName();
                            } else if (index_select == 1) {
                                sort_id[0] = first_coupontSortModel.get(first_position).getId();
                                sort_id[1] = ((CoupontSortModel) t).getId();
                                sort_name[0] = first_coupontSortModel.get(first_position).getName();
                                sort_name[1] = ((CoupontSortModel) t).getName();
                            } else if (index_select == 2) {
                                sort_id[0] = first_coupontSortModel.get(first_position).getId();
                                sort_id[1] = two_coupontSortModel.get(sec_position).getId();
                                sort_id[2] = ((CoupontSortModel) t).getId();
                                sort_name[0] = first_coupontSortModel.get(first_position).getName();
                                sort_name[1] = two_coupontSortModel.get(sec_position).getName();
                                sort_name[2] = ((CoupontSortModel) t).getName();
                            }
                            tv_check_sort.setText(((CoupontSortModel) t).getName());
                        }
                        setSelectTitle();
                        // Handing back the same list refreshes the rows so the changed checked
                        // flags are redrawn.
                        adapterCoupontProduct.setNewData(data);
                        break;
                    case R.id.tv_next:
                        // Only entries that have children can be drilled into; leaf entries ignore
                        // the button.
                        if (((CoupontSortModel) t).getChildren() != null) {
                            if (index_select == 0) {
                                // The position is found with indexOf in the full level list, so it
                                // stays correct even when the shown rows were narrowed by a
                                // search, since those rows wrap the same objects.
                                first_position = first_coupontSortModel.indexOf(t);
                                two_coupontSortModel = ((CoupontSortModel) t).getChildren();
                            } else if (index_select == 1) {
                                sec_position = two_coupontSortModel.indexOf(t);
                                three_coupontSortModel = ((CoupontSortModel) t).getChildren();
                            }
                            // processData marks any child whose id is already in sort_id, so a
                            // path chosen earlier stays checked after drilling back in.
                            adapterCoupontProduct.setNewData(processData(((CoupontSortModel) t).getChildren()));
                            // The level is raised after the list and position are stored, because
                            // setSelectTitle reads them for the new level.
                            index_select += 1;
                            setSelectTitle();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Hides the breadcrumb at the top level; level 1 shows the chosen top entry, and level 2 shows
     * both ancestors plus the separator label.
     */
    private void setSelectTitle() {
        if (index_select == 0) {
            ll_coupon_select_parent.setVisibility(View.GONE);
        } else {
            ll_coupon_select_parent.setVisibility(View.VISIBLE);
        }
        if (index_select == 1) {
            tv_lable_one.setVisibility(View.GONE);
            tv_title_one.setText(first_coupontSortModel.get(first_position).getName());
            tv_title_two.setText("");
        }
        if (index_select == 2) {
            tv_lable_one.setVisibility(View.VISIBLE);
            tv_title_one.setText(first_coupontSortModel.get(first_position).getName());
            tv_title_two.setText(two_coupontSortModel.get(sec_position).getName());
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // The back icon repeats the onBackPressed flow: leave directly if nothing changed,
        // otherwise ask whether to save.
        addDisposable(o_2.e(iv_back).k(1, TimeUnit.SECONDS).i(o -> {
            if (!checkDiffrent(sort_id, old_id)) {
                new AlertDialog.Builder(this).setTitle("提示").setMessage("是否保存选中的商品？")
                        .setNegativeButton("不保存", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        }).setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saving needs at least a top-level id; otherwise a toast is shown and the
                        // screen stays open.
                        if (TextUtils.isEmpty(sort_id[0])) {
                            ToastUtils.showShortToast("请选择类目");
                        } else {
                            RxBus.getInstance().post(new CoupontSortEvent(sort_id, sort_name));
                            finish();
                        }
                    }
                }).show();
            } else {
                finish();
            }
        }), x0.l(et_homepage_search).a(AndroidSchedulers.mainThread()).v(s -> s.toString()).i(s -> {
            // Search text filters the list of the current level through CheckData, keeping the
            // checked marks of the selected path.
            if (index_select == 0) {
                adapterCoupontProduct.setNewData(CheckData(first_coupontSortModel, s));
            } else if (index_select == 1) {
                adapterCoupontProduct.setNewData(CheckData(two_coupontSortModel, s));
            } else if (index_select == 2) {
                adapterCoupontProduct.setNewData(CheckData(three_coupontSortModel, s));
            }
        }), o_2.e(tv_title_one).k(1, TimeUnit.SECONDS).i(o -> {
            // Jumping back to the top clears the deeper ids so that checks below the top level are
            // not carried over, while sort_id[0] stays selected.
            index_select = 0;
            sort_id[1] = "";
            sort_id[2] = "";
            setSelectTitle();
            adapterCoupontProduct.setNewData(processData(first_coupontSortModel));
        }), o_2.e(tv_title_two).k(1, TimeUnit.SECONDS).i(o -> {
            // Returning to level 1 keeps the top and second-level ids and clears only the third.
            index_select = 1;
            sort_id[2] = "";
            setSelectTitle();
            adapterCoupontProduct.setNewData(processData(two_coupontSortModel));
        }), o_2.e(tv_finish).k(1, TimeUnit.SECONDS).i(o -> {
            // The finish button posts the selection without a prompt, but only when a top-level id
            // is set.
            if (TextUtils.isEmpty(sort_id[0])) {
                ToastUtils.showShortToast("请选择类目");
            } else {
                RxBus.getInstance().post(new CoupontSortEvent(sort_id, sort_name));
                finish();
            }
        }));
    }

    @Override
    public void getDataSuccess(CoupontSortBean t) {
        // The top list is stored before processData runs, because the breadcrumb and the checkbox
        // handler read it later.
        first_coupontSortModel = t.getData();
        adapterCoupontProduct.setNewData(processData(first_coupontSortModel));
    }

    /**
     * 数据处理：有传入的 categoryId 时先定位并选中对应的各级类目
     */
    public List<AdapterItem> processData(Object t) {
        // Returns a new list of adapter items; when categoryId is set it first searches the top,
        // second and third levels for that id.
        List<AdapterItem> adapterItems = new ArrayList<>();
        List<CoupontSortModel> mData = (List<CoupontSortModel>) t;
        // A match fills sort_id, sort_name and old_id from the top down to the matching level and
        // records the level lists and positions needed to show it.
        if (!TextUtils.isEmpty(categoryId)) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getChildren() != null) {
                    if (mData.get(i).getId().equals(categoryId)) {
                        sort_id[0] = mData.get(i).getId();
                        old_id[0] = mData.get(i).getId();
                        sort_name[0] = mData.get(i).getName();
                        first_coupontSortModel = mData;
                    } else {
                        for (int q = 0; q < mData.get(i).getChildren().size(); q++) {
                            if (mData.get(i).getChildren().get(q).getChildren() != null) {
                                for (int w = 0; w < mData.get(i).getChildren().get(q).getChildren().size(); w++) {
                                    // Example: if categoryId equals the grandchild at i=2, q=1,
                                    // w=0, sort_id becomes [top[2].id, top[2].children[1].id, that
                                    // grandchild's id], first_position=2, sec_position=1, and the
                                    // screen opens at level 2.
                                    if (mData.get(i).getChildren().get(q).getChildren().get(w).getId().equals(categoryId)) {
                                        sort_id[0] = mData.get(i).getId();
                                        sort_name[0] = mData.get(i).getName();
                                        sort_id[1] = mData.get(i).getChildren().get(q).getId();
                                        sort_name[1] = mData.get(i).getChildren().get(q).getName();
                                        sort_id[2] = mData.get(i).getChildren().get(q).getChildren().get(w).getId();
                                        sort_name[2] = mData.get(i).getChildren().get(q).getChildren().get(w).getName();
                                        old_id[0] = mData.get(i).getId();
                                        old_id[1] = mData.get(i).getChildren().get(q).getId();
                                        old_id[2] = mData.get(i).getChildren().get(q).getChildren().get(w).getId();
                                        first_coupontSortModel = mData;
                                        two_coupontSortModel = mData.get(i).getChildren();
                                        three_coupontSortModel = mData.get(i).getChildren().get(q).getChildren();
                                        first_position = i;
                                        sec_position = q;
                                    } else if (mData.get(i).getChildren().get(q).getId().equals(categoryId)) {
                                        sort_id[0] = mData.get(i).getId();
                                        sort_name[0] = mData.get(i).getName();
                                        sort_id[1] = mData.get(i).getChildren().get(q).getId();
                                        sort_name[1] = mData.get(i).getChildren().get(q).getName();
                                        old_id[0] = mData.get(i).getId();
                                        old_id[1] = mData.get(i).getChildren().get(q).getId();
                                        first_coupontSortModel = mData;
                                        two_coupontSortModel = mData.get(i).getChildren();
                                        first_position = i;
                                    }
                                }
                            } else {
                                // A second-level entry without children is matched here directly,
                                // recording only the top and second-level path.
                                if (mData.get(i).getChildren().get(q).getId().equals(categoryId)) {
                                    sort_id[0] = mData.get(i).getId();
                                    sort_name[0] = mData.get(i).getName();
                                    sort_id[1] = mData.get(i).getChildren().get(q).getId();
                                    sort_name[1] = mData.get(i).getChildren().get(q).getName();
                                    old_id[0] = mData.get(i).getId();
                                    old_id[1] = mData.get(i).getChildren().get(q).getId();
                                    first_coupontSortModel = mData;
                                    two_coupontSortModel = mData.get(i).getChildren();
                                    first_position = i;
                                }
                            }
                        }
                    }
                } else {
                    // A top-level entry without children can only match at the top level itself.
                    if (mData.get(i).getId().equals(categoryId)) {
                        sort_id[0] = mData.get(i).getId();
                        sort_name[0] = mData.get(i).getName();
                        old_id[0] = mData.get(i).getId();
                        first_coupontSortModel = mData;
                    }
                }

            }
            // Cleared so that later calls from drilling down or the breadcrumb skip the
            // preselection and only mark items.
            categoryId = "";
            // Shows the deepest level reached by the match by swapping the list that will be
            // turned into items.
            if (three_coupontSortModel != null) {
                index_select = 2;
                t = (Object) three_coupontSortModel;
            } else if (two_coupontSortModel != null) {
                index_select = 1;
                t = (Object) two_coupontSortModel;
            } else if (first_coupontSortModel != null) {
                index_select = 0;
                t = (Object) first_coupontSortModel;
            }
            setSelectTitle();
        }
        List<CoupontSortModel> list = (List<CoupontSortModel>) t;
        // A null list gives null instead of an empty list.
        if (list == null) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            AdapterItem<CoupontSortModel> item = new AdapterItem<>(3, list.get(i));

            // An item is checked when its id equals any filled slot. Example: with sort_id = ["A",
            // "", ""] only the entry with id A is checked, and the loop stops at slot 1.
            if (sort_id.length != 0) {
                for (int q = 0; q < sort_id.length; q++) {
                    if (TextUtils.isEmpty(sort_id[q])) {
                        break;
                    } else if (sort_id[q].equals(list.get(i).getId())) {
                        item.setChecked(true);
                    }
                }
            }
            adapterItems.add(item);
        }
        return adapterItems;
    }

    /**
     * Marks checked items the same way as processData but without preselection, then keeps only
     * entries whose name contains str; an empty str keeps all entries and a null list gives null.
     */
    public List<AdapterItem> CheckData(Object t, String str) {
        List<AdapterItem> adapterItems = new ArrayList<>();
        List<CoupontSortModel> mData = (List<CoupontSortModel>) t;
        if (mData == null) {
            return null;
        }
        for (int i = 0; i < mData.size(); i++) {
            AdapterItem<CoupontSortModel> item = new AdapterItem<>(3, mData.get(i));

            if (sort_id.length != 0) {
                for (int q = 0; q < sort_id.length; q++) {
                    if (TextUtils.isEmpty(sort_id[q])) {
                        break;
                    } else if (sort_id[q].equals(mData.get(i).getId())) {
                        item.setChecked(true);
                    }
                }
            }
            if (TextUtils.isEmpty(str)) {
                adapterItems.add(item);
            } else if (mData.get(i).getName().contains(str)) {
                adapterItems.add(item);
            }
        }
        return adapterItems;
    }

    @Override
    public void msg(String msg) {
        // Presenter messages are shown as a short toast.
        ToastUtils.showShortToast(msg);
    }

    /**
     * Returns true when both arrays hold the same ids regardless of slot, for example ["a","",""]
     * and ["","a",""] count as unchanged.
     */
    private boolean checkDiffrent(String[] sort_id, String[] sort_id_origin) {
        // 对副本排序比较，不打乱按层级存放的选中 id
        String[] current = Arrays.copyOf(sort_id, sort_id.length);
        String[] origin = Arrays.copyOf(sort_id_origin, sort_id_origin.length);
        Arrays.sort(current);
        Arrays.sort(origin);
        if (Arrays.equals(current, origin)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // An unchanged selection leaves at once; otherwise a dialog offers to discard or to save,
        // and saving without a top-level id shows a toast and keeps the screen open.
        if (!checkDiffrent(sort_id, old_id)) {
            new AlertDialog.Builder(this).setTitle("提示").setMessage("是否保存选中的商品？")
                    .setNegativeButton("不保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).setPositiveButton("保存", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (TextUtils.isEmpty(sort_id[0])) {
                        ToastUtils.showShortToast("请选择类目");
                    } else {
                        RxBus.getInstance().post(new CoupontSortEvent(sort_id, sort_name));
                        finish();
                    }
                }
            }).show();
        } else {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        // Layout that holds the bound views: the list, title, breadcrumb, search field and
        // buttons.
        return R.layout.activity_coupont_sort;
    }
}
