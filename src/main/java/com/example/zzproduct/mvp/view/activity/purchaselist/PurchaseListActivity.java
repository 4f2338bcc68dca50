/*
 * Shows the user's frequent-purchase list in two parts: valid items in the main RecyclerView, and
 * invalid items in a second RecyclerView placed inside a footer view. Both parts are backed by
 * AdapterPurchaseList. User actions become presenter calls: loading the list, deleting checked ids
 * as one comma-joined string, fetching a product's attributes, and adding a chosen SKU to the
 * cart. The presenter answers through the PurchaseListView callbacks overridden here. The fields
 * status and isAllCheck keep the header labels, the bottom delete bar and both adapters' edit and
 * check state in step. SuccessAttrs builds a bottom popup where a SKU is picked by sale-property
 * tags, a quantity and charge-unit attribute values, then submitted through addShopCard.
 */
package com.example.zzproduct.mvp.view.activity.purchaselist;

import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dl7.tag.TagView;
import com.example.zzproduct.Adapter.purchaseList.AdapterPurchaseList;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.OwnerSettingBean;
import com.example.zzproduct.data.bean.ShopDetailBean;
import com.example.zzproduct.data.module.ChargeBean;
import com.example.zzproduct.data.sent.EventMainCurrent;
import com.example.zzproduct.data.sent.RefreshShopcar;
import com.example.zzproduct.mvp.model.bean.PurchaseListBean;
import com.example.zzproduct.mvp.presenter.PurchaseListPresenter;
import com.example.zzproduct.mvp.presenter.PurchaseListView;
import com.example.zzproduct.views.ETextView;

import app.base.AdapterItem;
import app.base.BaseActivity;
import app.image.GlideApp;
import app.util2.AppUtil;
import app.util2.DecimalInputFilter;
import app.util2.MaxLengthInputFilter;
import app.util2.PopupUtils;
import app.util2.RangeInputFilter;
import app.util2.RxBus;
import app.util2.SpUtils;
import app.util2.ToastUtils;
import app.ui.popup.OverlayPopupWindow;
import app.ui.popup.SpaceItemDecoration;
import app.inject.BindPresenter;
import h.f.a.t.q.c.w;
import h.f.a.x.g_2;
import h.p.a.f.o_2;
import h.p.a.g.x0;
import android.text.TextUtils;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The presenter reports back through the overridden callbacks: getPurchaseListData, failData,
 * SuccessDelete, SuccessAttrs, SuccessAddShopCard and getOwnSetting.
 */
public class PurchaseListActivity extends BaseActivity implements PurchaseListView {

    /**
     * Never assigned in this class, yet it is dereferenced without a null check in loadData, the
     * refresh listener, the delete dialog and the popup listeners.
     */
    @BindPresenter
    public PurchaseListPresenter mPresenter;
    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.rv_purchase_list)
    public RecyclerView rv_purchase_list;
    @Bind(R.id.tv_purchase_list_num)
    public TextView tv_purchase_list_num;
    @Bind(R.id.tv_right_1)
    public TextView tv_search;
    @Bind(R.id.tv_right_2)
    public TextView tv_commit_delete;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.srl_purchase_list)
    public SwipeRefreshLayout srl_purchase_list;
    @Bind(R.id.cb_all_check)
    public CheckBox cb_all_check;
    @Bind(R.id.ll_purchase_list)
    public LinearLayout ll_purchase_list;
    @Bind(R.id.tv_goback_homepage)
    public TextView tv_goto_homepage;
    @Bind(R.id.tv_goback_shopcard)
    public TextView tv_goto_shopcard;
    @Bind(R.id.ll_purchase_boom)
    public LinearLayout ll_purchase_boom;

    @Bind(R.id.rl_empty_purchase_list)
    public RelativeLayout rl_empty_purchase_list;
    @Bind(R.id.tv_purchase_list_delete)
    public TextView tv_purchase_list_delete;
    /**
     * Flipped only by the tv_commit_delete consumer. It decides whether that tap enters edit mode
     * (delete bar shown, search hidden) or leaves it.
     */
    public int status = 0;//0编辑 1提交删除
    /**
     * Key passed to processData for valid items, which are then wrapped as AdapterItem type 1;
     * LOSE gives type 2.
     */
    public final String NOMAL = "NOMAL";
    public AdapterPurchaseList adapterPurchaseList;
    /**
     * Stays null until a load returns invalid items. getFootView then replaces it with a new
     * adapter on each such load, which is why most uses check it for null first.
     */
    public AdapterPurchaseList adapterPurchaseListLose;
    public OverlayPopupWindow mPopup;
    public final String LOSE = "LOSE";
    /**
     * Inflated once and reused as the footer; only the adapter of its inner RecyclerView is
     * rebuilt on later loads.
     */
    public View footView;
    /**
     * Mirrors cb_all_check. The checkbox consumer toggles it, and checkAll recomputes it after any
     * single item changes.
     */
    public boolean isAllCheck = false;
    /**
     * Holds one selected sale-property value id per property key, by key position. SuccessAttrs
     * seeds it from the first product, and each tag tap overwrites one slot.
     */
    public List<String> list_id = new ArrayList<>();
    /**
     * Holds the text of each charge-unit attribute field, indexed by attribute position. The field
     * listeners fill it, and it is not cleared when a new popup opens.
     */
    public List<String> list_param = new ArrayList<>();
    /**
     * One instance is reused for every add-to-cart submission; its attrs are set to the shared
     * attrsBean list.
     */
    public ChargeBean chargeBean = new ChargeBean();
    public List<ChargeBean.AttrsBean> attrsBean = new ArrayList<>();
    /**
     * Null until getOwnSetting delivers the owner settings. It is passed to the adapters on each
     * list load and read when the popup is built.
     */
    public OwnerSettingBean.DataBean own=null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_purchase_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        com.gyf.barlibrary.ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .keyboardMode(16)
                .init();
        tv_title.setText("常购清单");
        tv_search.setText("搜索");
        tv_commit_delete.setText("编辑");
        // initRecycleView creates adapterPurchaseList. initListener calls
        // setOnItemChildClickListener on that adapter, so it depends on this having run first.
        initRecycleView();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Each entry builds a subscription on one view and hands it to addDisposable; the lambda
        // consumers hold the actions each view triggers.
        addDisposable(
                o_2.e(iv_back)
                        .k(1L, TimeUnit.SECONDS)
                        .i((io.reactivex.functions.Consumer<Object>) o -> finish()),
                o_2.e(tv_search)
                        .k(1L, TimeUnit.SECONDS)
                        .i((io.reactivex.functions.Consumer<Object>) o -> startActivity(new Intent(PurchaseListActivity.this, SearchPurchaseListActivity.class))),
                o_2.e(tv_commit_delete)
                        .k(1L, TimeUnit.SECONDS)
                        .i((io.reactivex.functions.Consumer<Object>) o -> {
                            // Entering edit mode relabels the button "完成", hides search, shows the
                            // bottom delete bar and switches both adapters to edit mode. The
                            // invalid-item adapter is skipped when no invalid items were loaded.
                            if (status == 0) {
                                status = 1;
                                tv_commit_delete.setText("完成");
                                tv_search.setVisibility(View.GONE);
                                ll_purchase_boom.setVisibility(View.VISIBLE);
                                adapterPurchaseList.setEditMode(true);
                                if (adapterPurchaseListLose != null) {
                                    adapterPurchaseListLose.setEditMode(true);
                                }
                            } else {
                                // Leaving edit mode reverses each of those steps and restores the
                                // "编辑" label.
                                status = 0;
                                tv_commit_delete.setText("编辑");
                                tv_search.setVisibility(View.VISIBLE);
                                ll_purchase_boom.setVisibility(View.GONE);
                                adapterPurchaseList.setEditMode(false);
                                if (adapterPurchaseListLose != null) {
                                    adapterPurchaseListLose.setEditMode(false);
                                }
                            }
                        }),
                o_2.e(cb_all_check)
                        .i((io.reactivex.functions.Consumer<Object>) o -> {
                            // The checkbox is set from the flag rather than left to its own
                            // toggle, so the flag and the widget cannot drift apart.
                            isAllCheck = !isAllCheck;
                            cb_all_check.setChecked(isAllCheck);
                            if (adapterPurchaseList != null) {
                                adapterPurchaseList.setAllChecked(isAllCheck);
                            }
                            if (adapterPurchaseListLose != null) {
                                adapterPurchaseListLose.setAllChecked(isAllCheck);

                            }
                            if (isAllCheck) {
                                // When everything is checked, the count is the total size of both
                                // lists. For example, 3 valid and 2 invalid items show "5";
                                // unchecking all shows "0".
                                tv_purchase_list_num.setText(String.valueOf((adapterPurchaseList == null ? 0 : adapterPurchaseList.getData().size()) + (adapterPurchaseListLose == null ? 0 : adapterPurchaseListLose.getData().size())));
                            } else {
                                tv_purchase_list_num.setText("0");
                            }
                        }),
                o_2.e(tv_purchase_list_delete)
                        .k(1L, TimeUnit.SECONDS)
                        .i((io.reactivex.functions.Consumer<Object>) o -> {
                            // The count label doubles as the selection test: "0" means nothing is
                            // checked, so no dialog opens.
                            if (tv_purchase_list_num.getText().equals("0")) {
                                ToastUtils.showShortToast("请先选择商品");
                            } else {
                                new TDialog.Builder(getSupportFragmentManager())
                                        .setLayoutRes(R.layout.popup_pay_order)
                                        .setScreenWidthAspect(this, 0.70f)
                                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                                        .setDimAmount(0.3f)
                                        .setCancelableOutside(false)
                                        .setGravity(Gravity.CENTER)
                                        .setOnBindViewListener(new OnBindViewListener() {
                                            @Override
                                            public void bindView(BindViewHolder viewHolder) {
                                                viewHolder.setText(R.id.tv_popu_content, "是否删除已选商品");
                                                viewHolder.setText(R.id.tv_dimiss, "取消");
                                                viewHolder.setText(R.id.tv_contine, "删除");
                                            }
                                        })
                                        .addOnClickListener(new int[]{R.id.tv_dimiss, R.id.tv_contine})
                                        .setOnViewClickListener(new OnViewClickListener() {
                                            @Override
                                            public void onViewClick(BindViewHolder viewHolder, View view, TDialog basePopup) {
                                                switch (view.getId()) {
                                                    case R.id.tv_contine:
                                                        // Checked ids are gathered from the valid list
                                                        // first, then the invalid list, into one request.
                                                        StringBuffer stringBuffer = new StringBuffer();
                                                        List<String> list = new ArrayList<>();
                                                        if (adapterPurchaseList.getCheckedIds() != null) {
                                                            list.addAll(adapterPurchaseList.getCheckedIds());
                                                        }
                                                        if (adapterPurchaseListLose != null) {
                                                            if (adapterPurchaseListLose.getCheckedIds() != null) {
                                                                list.addAll(adapterPurchaseListLose.getCheckedIds());
                                                            }
                                                        }
                                                        // Every id except the last gets a trailing comma.
                                                        // For example, ids a, b and c give "a,b,c", and an
                                                        // empty selection gives "".
                                                        for (int i = 0; i < list.size(); i++) {
                                                            if (i == list.size() - 1) {
                                                                stringBuffer.append(list.get(i));
                                                            } else {
                                                                stringBuffer.append(list.get(i)).append(",");
                                                            }
                                                        }
                                                        // A single delete request covers every checked id;
                                                        // SuccessDelete then reloads the list.
                                                        mPresenter.DeletePurchaseListData(stringBuffer.toString());
                                                        basePopup.dismiss();
                                                        break;
                                                    case R.id.tv_dimiss:
                                                        basePopup.dismiss();
                                                        break;
                                                }
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                        }),
                o_2.e(tv_goto_homepage)
                        .k(1L, TimeUnit.SECONDS)
                        .i((io.reactivex.functions.Consumer<Object>) o -> {
                            // Posts EventMainCurrent(0) on EventBus before closing. The shop-cart
                            // button below does the same with 2.
                            EventBus.getDefault().post(new EventMainCurrent(0));
                            finish();
                        }),
                o_2.e(tv_goto_shopcard)
                        .k(1L, TimeUnit.SECONDS)
                        .i((io.reactivex.functions.Consumer<Object>) o -> {
                            EventBus.getDefault().post(new EventMainCurrent(2));
                            finish();
                        })
        );
        // Taps inside a valid-item row either toggle its checkbox through checkAll or request that
        // product's attributes; the answer arrives in SuccessAttrs.
        adapterPurchaseList.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                switch (id) {
                    case R.id.cb_purchase_list_nomal:
                        checkAll(adapter, position);
                        break;
                    case R.id.rl_add_shopcard:
                        // Row data is AdapterItem wrapping a DatasBean, as built by processData,
                        // so the casts follow that shape.
                        String productId = ((PurchaseListBean.DataBean.DatasBean) ((AdapterItem) adapter.getData().get(position)).getData()).getId();
                        mPresenter.getAttrs(productId);
                        break;
                }
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // The result arrives in getPurchaseListData, or in failData on error.
        mPresenter.getPurchaseListData();
    }

    private void initRecycleView() {
        rv_purchase_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapterPurchaseList = new AdapterPurchaseList(new ArrayList<>());
        // The decoration is added only when none exists, so calling this again does not stack
        // extra spacing.
        if (rv_purchase_list.getItemDecorationCount() == 0) {
            rv_purchase_list.addItemDecoration(new SpaceItemDecoration(1));
        }
        rv_purchase_list.setAdapter(adapterPurchaseList);
        srl_purchase_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once rather than when the response arrives; the reload
                // then runs in the background.
                srl_purchase_list.setRefreshing(false);
                mPresenter.getPurchaseListData();
            }
        });
    }

    //选择框选择
    public void checkAll(BaseQuickAdapter adapter, int position) {
        // Toggles the tapped item, then recomputes the master checkbox. It ends up checked only
        // when the valid list is fully checked and the invalid list is either fully checked or
        // absent. The count label is the sum of checked items, so 2 valid plus 1 invalid checked
        // shows "3".
        List<AdapterItem<PurchaseListBean.DataBean.DatasBean>> data = adapter.getData();
        data.get(position).setChecked(!data.get(position).isChecked());
        if (adapterPurchaseList.isAllChecked()) {
            try {
                if (adapterPurchaseListLose.isAllChecked()) {
                    isAllCheck = true;
                    cb_all_check.setChecked(true);
                } else {
                    isAllCheck = false;
                    cb_all_check.setChecked(false);
                }
            } catch (NullPointerException e) {
                //没有失效商品列表时按全选处理
                isAllCheck = true;
                cb_all_check.setChecked(true);
            }
        } else {
            isAllCheck = false;
            cb_all_check.setChecked(false);
        }

        tv_purchase_list_num
                .setText(String.valueOf((adapterPurchaseList == null ? 0 : adapterPurchaseList.getCheckedCount()) +
                        (adapterPurchaseListLose == null ? 0 : adapterPurchaseListLose.getCheckedCount())));

    }

    /**
     * Wraps each bean in an unchecked AdapterItem: type 1 for NOMAL, type 2 for LOSE. An empty
     * input list gives an empty result, and any other key returns null.
     */
    public List<AdapterItem> processData(String data_name, Object data) {
        if (data_name.equals(NOMAL)) {
            List<PurchaseListBean.DataBean.DatasBean> data_bean = (List<PurchaseListBean.DataBean.DatasBean>) data;
            List<AdapterItem> adapterItemList = new ArrayList<>();
            for (int i = 0; i < data_bean.size(); i++) {
                AdapterItem<PurchaseListBean.DataBean.DatasBean> adapterItem = new AdapterItem<>(1, data_bean.get(i));
                adapterItem.setChecked(false);
                adapterItemList.add(adapterItem);
            }
            return adapterItemList;
        } else if (data_name.equals(LOSE)) {
            List<PurchaseListBean.DataBean.DatasBean> data_bean = (List<PurchaseListBean.DataBean.DatasBean>) data;
            List<AdapterItem> adapterItemList = new ArrayList<>();
            for (int i = 0; i < data_bean.size(); i++) {
                AdapterItem<PurchaseListBean.DataBean.DatasBean> adapterItem = new AdapterItem<>(2, data_bean.get(i));
                adapterItem.setChecked(false);
                adapterItemList.add(adapterItem);
            }
            return adapterItemList;
        }

        return null;
    }

    @Override
    public void getPurchaseListData(PurchaseListBean.DataBean data_list) {
        // New items are created unchecked, so the master checkbox and the count label are reset to
        // match.
        cb_all_check.setChecked(false);
        tv_purchase_list_num.setText("0");
        adapterPurchaseList.setOwnerSetting(own);
        // An empty valid list still replaces the data with an empty list, so rows from an earlier
        // load disappear.
        if (data_list.getValidDatas().size() != 0) {
            adapterPurchaseList.setNewData(processData(NOMAL, data_list.getValidDatas()));
        }else {
            adapterPurchaseList.setNewData(new ArrayList<>());
        }
        // The footer is removed on every load and re-added only when invalid items exist. Each
        // re-add builds a fresh invalid-item adapter inside getFootView.
        if (data_list.getInvalidDatas().size() == 0) {
            adapterPurchaseList.removeAllFooterView();
        } else {
            adapterPurchaseList.removeAllFooterView();
            adapterPurchaseList.addFooterView(getFootView(data_list.getInvalidDatas()));
        }
        boolean b=data_list.getValidDatas().size() == 0;
        boolean b2=data_list.getInvalidDatas().size() == 0;
        // Only when both lists are empty does the empty-state layout replace the list, with search
        // and edit hidden.
        if (b&b2) {
            tv_search.setVisibility(View.GONE);
            tv_commit_delete.setVisibility(View.GONE);
            rl_empty_purchase_list.setVisibility(View.VISIBLE);
            ll_purchase_list.setVisibility(View.GONE);
        } else {
            tv_search.setVisibility(View.VISIBLE);
            tv_commit_delete.setVisibility(View.VISIBLE);
            rl_empty_purchase_list.setVisibility(View.GONE);
            ll_purchase_list.setVisibility(View.VISIBLE);
        }
        // Re-applies the valid adapter's edit mode to its new data, and copies the same mode to
        // the new invalid adapter. A reload during edit mode therefore keeps both lists editable.
        adapterPurchaseList.setEditMode(adapterPurchaseList.isEditMode());
        if (adapterPurchaseListLose!=null){
            adapterPurchaseListLose.setEditMode(adapterPurchaseList.isEditMode());
        }


    }

    /**
     * Reuses the cached footer view and attaches a new invalid-item adapter built from datas. The
     * owner setting and child-click handling are applied to it as for the main list.
     */
    private View getFootView(List<PurchaseListBean.DataBean.DatasBean> datas) {
        if (footView == null) {
            footView = getLayoutInflater().inflate(R.layout.item_purchase_list_lose, null);
        }
        RecyclerView rv_purchase_list_lose = footView.findViewById(R.id.rv_purchase_list_lose);
        rv_purchase_list_lose.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapterPurchaseListLose = new AdapterPurchaseList(processData(LOSE, datas));
        adapterPurchaseListLose.setOwnerSetting(own);
        rv_purchase_list_lose.setAdapter(adapterPurchaseListLose);
        // With nested scrolling off, the inner list moves with the outer one instead of scrolling
        // on its own.
        rv_purchase_list_lose.setNestedScrollingEnabled(false);
        // Uses the same handling as the main list. checkAll receives whichever adapter raised the
        // event, so toggling works on either list.
        adapterPurchaseListLose.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                switch (id) {
                    case R.id.cb_purchase_list_nomal:
                        checkAll(adapter, position);
                        break;
                    case R.id.rl_add_shopcard:
                        String productId = ((PurchaseListBean.DataBean.DatasBean) ((AdapterItem) adapter.getData().get(position)).getData()).getId();
                        mPresenter.getAttrs(productId);
                        break;
                }
            }
        });
        return footView;
    }

    @Override
    public void failData(int code_status, String message) {
        // Only the message is shown; code_status is not used.
        ToastUtils.showShortToast(message);
    }

    @Override
    public void SuccessDelete() {
        ToastUtils.showShortToast("删除成功");
        // Reloading also resets the checkbox and count through getPurchaseListData.
        mPresenter.getPurchaseListData();
    }

    /**
     * The popup view is inflated once and reused across SuccessAttrs calls; its dynamic rows are
     * cleared each time.
     */
    public View getView_purchase_selected;

    @Override
    public void SuccessAttrs(ShopDetailBean data) {
        if (getView_purchase_selected == null) {
            getView_purchase_selected = getLayoutInflater().inflate(R.layout.popup_purchase_selected, null);
        }
        // Seeds the selection with the first product's value ids, so the popup opens with the
        // first product's options preselected. This needs at least one product in the response.
        list_id.clear();
        for (int i = 0; i < data.getData().getProducts().get(0).getSalePropValIds().size(); i++) {
            list_id.add(data.getData().getProducts().get(0).getSalePropValIds().get(i));
        }
        TextView tv_label = getView_purchase_selected.findViewById(R.id.tv_label);
        ImageView iv = getView_purchase_selected.findViewById(R.id.iv_purchase_header);
        ImageView iv_close = getView_purchase_selected.findViewById(R.id.iv_purchase_close);
        iv_close.setOnClickListener(v -> {
            if (mPopup != null) {
                mPopup.dismiss();
            }
        });
        TextView tv_purchase_rule_change = getView_purchase_selected.findViewById(R.id.tv_purchase_rule);
        TextView tv_price = getView_purchase_selected.findViewById(R.id.tv_price);
        TextView tv_add_shopcard = getView_purchase_selected.findViewById(R.id.tv_add_shopcar);
        TextView tv_buy = getView_purchase_selected.findViewById(R.id.tv_buy);
        ImageView iv_vip = getView_purchase_selected.findViewById(R.id.iv_vip_label);
        FrameLayout rl_reduce = getView_purchase_selected.findViewById(R.id.rl_reduce);
        EditText et_buynum = getView_purchase_selected.findViewById(R.id.et_buyNum);
        FrameLayout rl_add = getView_purchase_selected.findViewById(R.id.rl_add);
        // The quantity starts at 1; checkData may replace it with the product's minimum sale
        // amount.
        et_buynum.setText("1");
        tv_add_shopcard.setVisibility(View.VISIBLE);
        tv_buy.setVisibility(View.GONE);
        tv_add_shopcard.setBackgroundColor(getResources().getColor(R.color.red_440));
        LinearLayout ll_purchase_selected_param = getView_purchase_selected.findViewById(R.id.ll_purchase_selected_param);
        ll_purchase_selected_param.removeAllViews();
        // A stored HAS_VIP of "0" shows the VIP label; checkData uses the same test to choose the
        // VIP price.
        if (SpUtils.getString("HAS_VIP").equals("0")) {
            iv_vip.setVisibility(View.VISIBLE);
        } else {
            iv_vip.setVisibility(View.GONE);
        }
        // The add-to-cart button is hidden when the owner setting's IsShowAddShoppingCart is 0.
        if (own != null) {
            if (own.getIsShowAddShoppingCart() == 0) {
                tv_add_shopcard.setVisibility(View.GONE);
            }
        }
        if (TextUtils.isEmpty(own.getPriceHideTitle())){
            tv_label.setVisibility(View.GONE);
        }else {
            tv_label.setVisibility(View.VISIBLE);
        }

        // The first run fills the image, price and rule text for the preselected product; later
        // tag taps call it again.
        checkData(list_id, iv, tv_price, tv_purchase_rule_change, data, et_buynum);

        // Builds one tag row per sale-property key. For key i, the tags are the distinct value
        // names at position i across all products, in first-seen order, with list_valIds kept
        // parallel. For example, products (Red,S), (Red,M) and (Blue,S) give key 0 the tags [Red,
        // Blue] and key 1 the tags [S, M].
        for (int i = 0; i < data.getData().getSalePropKeyNames().size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.popup_purchase_selected_param_item, ll_purchase_selected_param, false);
            TextView tv_title = view.findViewById(R.id.tv_purchase_param_title);
            tv_title.setText(data.getData().getSalePropKeyNames().get(i));
            com.dl7.tag.TagLayout tl_purchase_param = view.findViewById(R.id.tl_purchase_param);
            List<String> list_tag = new ArrayList<>();
            List<String> list_valIds = new ArrayList<>();
            list_tag.clear();
            list_valIds.clear();
            for (int j = 0; j < data.getData().getProducts().size(); j++) {
                if (j == 0) {
                    list_tag.add(data.getData().getProducts().get(j).getSalePropValNames().get(i));
                    list_valIds.add(data.getData().getProducts().get(j).getSalePropValIds().get(i));
                } else {
                    // Duplicates are dropped by name, so the id kept for a name is the one from
                    // the first product that had it.
                    if (!list_tag.contains(data.getData().getProducts().get(j).getSalePropValNames().get(i))) {
                        list_tag.add(data.getData().getProducts().get(j).getSalePropValNames().get(i));
                        list_valIds.add(data.getData().getProducts().get(j).getSalePropValIds().get(i));
                    }
                }
            }

            tl_purchase_param.setTags(list_tag);
            // Checks each tag whose id appears in the current selection, so preselected values
            // show as chosen.
            for (int j = 0; j < list_id.size(); j++) {
                for (int k = 0; k < list_valIds.size(); k++) {
                    if (list_id.get(j).equals(list_valIds.get(k))) {
                        tl_purchase_param.setCheckTag(k);
                    }
                }
            }
            // The listener below needs final copies of the loop index and views.
            int finalI = i;

            EditText finalEt_buynum = et_buynum;
            ImageView finalIv = iv;
            TextView finalTv_price = tv_price;
            TextView finalTv_purchase_rule_change = tv_purchase_rule_change;
            tl_purchase_param.setTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(int position, String text, int tagCount) {
                    tl_purchase_param.setCheckTag(position);
                    // A tap replaces the selected id for key i only, then checkData refreshes the
                    // image, price and rule for the product matching the new combination.
                    list_id.set(finalI, list_valIds.get(position));
                    checkData(list_id, finalIv, finalTv_price, finalTv_purchase_rule_change, data, finalEt_buynum);
                }
            });
            ll_purchase_selected_param.addView(view);
        }

        ShopDetailBean.ProductInfoBean.ChargeUnitBean chargeUnitBean = data.getData().getProductInfo().getChargeUnit();

        //计重类型
        View view_weight = LayoutInflater.from(this).inflate(R.layout.popup_purchase_selected_param_item3, ll_purchase_selected_param, false);
        ETextView etv_purchase_title = view_weight.findViewById(R.id.etv_purchase_title);
        ETextView etv_purchase_value = view_weight.findViewById(R.id.etv_purchase_value);
        ETextView etv_purchase_unit = view_weight.findViewById(R.id.etv_purchase_unit);

        // One input row per charge-unit attribute. Each field gets DecimalInputFilter(2) and
        // RangeInputFilter(99999.0) as its filters.
        for (int i = 0; i < chargeUnitBean.getAttrs().size(); i++) {
            View view1 = LayoutInflater.from(this).inflate(R.layout.popup_purchase_selected_param_item2, ll_purchase_selected_param, false);
            TextView et_title = view1.findViewById(R.id.tv_title);
            TextView et_unit = view1.findViewById(R.id.tv_unit);
            et_title.setText(chargeUnitBean.getAttrs().get(i).getAttrName());
            et_unit.setText(chargeUnitBean.getAttrs().get(i).getAttrUnitName());
            EditText et_value = view1.findViewById(R.id.et_value);
            et_value.setFilters(new InputFilter[]{new DecimalInputFilter(2), new RangeInputFilter(99999.0)});
            int finalI1 = i;
            // The subscription delivers the field's text as a String to the consumer below, which
            // stores it at this attribute's index.
            x0.l(et_value)
                    .b(500L, TimeUnit.MILLISECONDS)
                    .a(AndroidSchedulers.mainThread())
                    .v(CharSequence::toString)
                    .b((io.reactivex.functions.Consumer<String>) s -> {
                        // set throws while the index does not exist yet, and add then inserts the
                        // value. For example, the first text for index 0 on an empty list goes
                        // through add(0, s).
                        try {
                            list_param.set(finalI1, s);
                        } catch (IndexOutOfBoundsException e) {
                            list_param.add(finalI1, s);
                        }
                        // The computed value needs the first two entries. When both are non-empty,
                        // it is AppUtil.calculateValue of them; otherwise the field is cleared.
                        if (list_param.size() > 1) {
                            if (!TextUtils.isEmpty(list_param.get(0)) && !TextUtils.isEmpty(list_param.get(1))) {
                                etv_purchase_value.setText(AppUtil.calculateValue(list_param.get(0), list_param.get(1)));
                            }else {
                                etv_purchase_value.setText("");
                            }
                        }
                    }, (io.reactivex.functions.Consumer<Throwable>) throwable -> {
                        ToastUtils.showShortToast(throwable.getMessage());
                    });
            ll_purchase_selected_param.addView(view1);

        }
        if (chargeUnitBean.getAttrs().size() > 1) {
            if (!chargeUnitBean.getFormula().isEmpty()) {
                etv_purchase_title.setText(chargeUnitBean.getChargeWayName());
                etv_purchase_unit.setText(chargeUnitBean.getChargeUnitName());
                ll_purchase_selected_param.addView(view_weight);
            }
        }

        EditText finalEt_buynum1 = et_buynum;
        // Adds one to the parsed quantity, so "3" becomes "4".
        rl_add.setOnClickListener(v -> finalEt_buynum1.setText(String.valueOf(Integer.valueOf(finalEt_buynum1.getText().toString().trim()) + 1)));

        // Limits the typed quantity to five characters.
        et_buynum.setFilters(new InputFilter[]{new MaxLengthInputFilter(5)});
        et_buynum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A value below 1, such as "0", is replaced with "1" and the cursor moved to the
                // end. The nested change then sees "1" and stops.
                if (!TextUtils.isEmpty(s.toString())) {
                    if (Integer.valueOf(s.toString()) < 1) {
                        ToastUtils.showShortToast("数量不能少于1");
                        finalEt_buynum1.setText("1");
                        finalEt_buynum1.setSelection(finalEt_buynum1.getText().toString().trim().length());
                    }
                }
            }
        });

        rl_reduce.setOnClickListener(v -> {
            String buynum = finalEt_buynum1.getText().toString().trim();
            // The minus button stops at 1: "2" becomes "1", while "1" only shows the toast.
            if (Integer.valueOf(buynum) < 2) {
                ToastUtils.showShortToast("数量不能少于1");
            } else {
                finalEt_buynum1.setText(String.valueOf(Integer.valueOf(buynum) - 1));
            }
        });
        tv_add_shopcard.setOnClickListener(v -> {
            // The add-to-cart handler resolves the chosen tags to a product id; null means no
            // product matches the selection.
            String productId = checkId(data, list_id);
            if (productId == null) {
                ToastUtils.showShortToast("标签属性不能为空");
            } else {
                chargeBean.setChargeUnitId(data.getData().getProductInfo().getChargeUnit().getChargeUnitId());
                // Every attribute entry must be non-empty and between 0.01 and 99999 inclusive.
                // The first failure toasts that attribute's name and aborts. Valid entries are
                // copied in order into the shared attrsBean.
                if (!(data.getData().getProductInfo().getChargeUnit().getAttrs().size() == 0) && list_param != null) {
                    attrsBean.clear();
                    for (int i = 0; i < list_param.size(); i++) {
                        if (!TextUtils.isEmpty(list_param.get(i))) {
                            if (!(Double.valueOf(list_param.get(i)) < 0.01) && !(Double.valueOf(list_param.get(i)) > 99999)) {
                                ChargeBean.AttrsBean attrs = new ChargeBean.AttrsBean();
                                attrs.setAttrVal(list_param.get(i));
                                attrsBean.add(attrs);
                            } else {
                                ToastUtils.showShortToast(data.getData().getProductInfo().getChargeUnit().getAttrs().get(i).getAttrName() + "要大于0.01少于99999");
                                return;
                            }
                        } else {
                            ToastUtils.showShortToast("请输入正确的" + data.getData().getProductInfo().getChargeUnit().getAttrs().get(i).getAttrName());
                            return;
                        }
                    }
                    chargeBean.setAttrs(attrsBean);
                } else if (chargeBean.getAttrs() != null) {
                    chargeBean.getAttrs().clear();
                }
                if (finalEt_buynum1.length() == 0 || finalEt_buynum1.equals("0")) {
                    ToastUtils.showShortToast("数量不能为空或者0");
                } else {
                    // For charge way 1, the minimum is taken from the rule text by getNumString.
                    // For example, "10箱起售" gives "10", and a quantity of 8 is rejected with a
                    // toast.
                    String ruleAndMini = tv_purchase_rule_change.getText().toString();
                    String minNum = getNumString(ruleAndMini);
                    if (chargeUnitBean.getChargeWay() == 1) {
                        if (!TextUtils.isEmpty(ruleAndMini) && !TextUtils.isEmpty(minNum)) {
                            if (Integer.parseInt(finalEt_buynum1.getText().toString()) < Double.parseDouble(minNum)) {
                                ToastUtils.showShortToast("最小起售量是" + minNum + chargeUnitBean.getChargeUnitName());
                                return;
                            }
                        }
                    }

                    // Success is reported in SuccessAddShopCard, which dismisses this popup.
                    mPresenter.addShopCard(productId, finalEt_buynum1.getText().toString().trim(), chargeBean);
                }
            }

        });

        // Shown at the bottom of the window at full width. It is kept in mPopup so the close icon
        // and a successful add can dismiss it.
        mPopup = PopupUtils.showAtLocation(getView_purchase_selected, getWindow().getDecorView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    /**
     * Keeps only the characters '0' to '9' (codes 48 to 57) and '.', in order. Null or empty input
     * gives "".
     */
    private String getNumString(String str) {
        if (str == null || "".equals(str))
            return "";
        // Every matching character is kept wherever it appears, so "1.5 to 2" yields "1.52".
        String result = "";
        for (int i = 0; i < str.length(); i++) {
            if ((str.charAt(i) >= 48 && str.charAt(i) <= 57) || str.charAt(i) == '.') {
                result += str.charAt(i);
            }
        }
        return result;
    }

    /**
     * With no sale-property keys, the first product is returned. Otherwise it returns the first
     * product for which AppUtil.containsAllByHash(list, product value ids) holds, or null when
     * none does.
     */
    private String checkId(ShopDetailBean data, List<String> list) {

        if (data.getData().getSalePropKeyNames().size() == 0) {
            return data.getData().getProducts().get(0).getId();
        }

        for (int i = 0; i < data.getData().getProducts().size(); i++) {
            if (AppUtil.containsAllByHash(list, data.getData().getProducts().get(i).getSalePropValIds())) {
                return data.getData().getProducts().get(i).getId();
            }
        }

        return null;
    }

    /**
     * Checks every product against the selection without stopping, so when several match, the last
     * one's image, price and rule remain. The price reads "price/unit", for example "12.5/箱",
     * taken from the VIP or normal purchase price.
     */
    private void checkData(List<String> list, ImageView iv, TextView tv_price, TextView tv_purchase_rule_change, ShopDetailBean data, TextView et_buyNum) {
        for (int i = 0; i < data.getData().getProducts().size(); i++) {
            if (AppUtil.containsAllByHash(list, data.getData().getProducts().get(i).getSalePropValIds())) {
                // A product without its own image falls back to the image from the product info.
                if (TextUtils.isEmpty(data.getData().getProducts().get(i).getImage())) {
                    GlideApp.with(this)
                            .load(data.getData().getProductInfo().getImage())
                            .apply(new g_2().c(new w(8)))
                            .into(iv);
                } else {
                    GlideApp.with(this)
                            .load(data.getData().getProducts().get(i).getImage())
                            .apply(new g_2().c(new w(8)))
                            .into(iv);
                }
                if (SpUtils.getString("HAS_VIP").equals("0")) {

                    tv_price.setText(data.getData().getProducts().get(i).getVipPurchasePrice() + "/" + data.getData().getProductInfo().getChargeUnit().getChargeUnitName());
                } else {
                    tv_price.setText(data.getData().getProducts().get(i).getPurchasePrice() + "/" + data.getData().getProductInfo().getChargeUnit().getChargeUnitName());
                }

                ShopDetailBean.ProductInfoBean.ChargeUnitBean chargeUnit = data.getData().getProductInfo().getChargeUnit();

                // For charge way 1, a positive minimum sale shows "X unit起售" and sets the quantity
                // to X. Empty, "0" or non-positive values hide the rule.
                if (chargeUnit.getChargeWay() == 1) {
                    String minimumSale = data.getData().getProducts().get(i).getMinimumSale();
                    if (!TextUtils.isEmpty(minimumSale)) {
                        if (!minimumSale.equals("0")) {
                            if (Double.parseDouble(minimumSale) > 0) {
                                tv_purchase_rule_change.setText(minimumSale + chargeUnit.getChargeUnitName() + "起售");
                                tv_purchase_rule_change.setVisibility(View.VISIBLE);
                                // Sets the quantity field to the minimum, for example "10", which
                                // the add-to-cart check then compares against.
                                et_buyNum.setText(minimumSale);
                            } else {
                                tv_purchase_rule_change.setText("");
                                tv_purchase_rule_change.setVisibility(View.GONE);
                            }
                        } else {
                            tv_purchase_rule_change.setText("");
                            tv_purchase_rule_change.setVisibility(View.GONE);
                        }
                    } else {
                        tv_purchase_rule_change.setText("");
                        tv_purchase_rule_change.setVisibility(View.GONE);
                    }
                } else {
                    // Other charge ways show a "不足X unit,按X unit way" notice whenever the minimum
                    // is not "0".
                    if (!data.getData().getProducts().get(i).getMinimumSale().equals("0")) {
                        tv_purchase_rule_change.setText("不足" + data.getData().getProducts().get(i).getMinimumSale() + chargeUnit.getChargeUnitName() + (",按" + data.getData().getProducts().get(i).getMinimumSale() + chargeUnit.getChargeUnitName() + chargeUnit.getChargeWayName()));
                        tv_purchase_rule_change.setVisibility(View.VISIBLE);
                    } else {
                        tv_purchase_rule_change.setVisibility(View.GONE);
                    }
                }
            }
        }

        // Runs after the loop, so an owner setting with IsShowCommodityPrice of 0 replaces any
        // price with the price-hide title.
        if (own != null) {
            if (own.getIsShowCommodityPrice() == 0) {
                tv_price.setText(own.getPriceHideTitle());
            }
        }

    }

    @Override
    public void SuccessAddShopCard() {
        ToastUtils.showShortToast("加入成功");
        // Closes the popup and posts RefreshShopcar on RxBus.
        mPopup.dismiss();
        RxBus.getInstance().post(new RefreshShopcar());
    }

    @Override
    public void getOwnSetting(OwnerSettingBean.DataBean data) {
        // Stored for later use: it reaches the adapters on the next list load and is read when the
        // popup is built.
        own=data;
    }
}
