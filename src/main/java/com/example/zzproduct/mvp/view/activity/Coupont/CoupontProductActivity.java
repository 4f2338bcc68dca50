/*
 * Lets the user pick up to 20 products for a coupon from a paged, searchable product list.
 * initVariables seeds the current selection (list_id with the parallel list_info) and a baseline
 * (old_id) from intent extras. presenter fetches pages, and getDataSuccess turns each page into
 * adapter items through processData, which ticks items already selected. Check box taps and
 * deletions in the bottom selection dialog edit list_id and list_info together, at the same index.
 * Finishing posts a CoupontProductEvent on RxBus; leaving by back asks to save when list_id no
 * longer matches old_id.
 */
package com.example.zzproduct.mvp.view.activity.Coupont;

import android.support.v7.app.AlertDialog;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.coupon.AdapterCoupontProduct;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.CoupontModel;
import com.example.zzproduct.mvp.model.bean.SelfGoodsBaseBean;
import com.example.zzproduct.mvp.model.bean.SelfGoodsListBean;
import com.example.zzproduct.mvp.model.event.CoupontProductEvent;
import com.example.zzproduct.mvp.presenter.Coupont.CoupontProductPresenter;
import com.example.zzproduct.mvp.presenter.Coupont.CoupontProductView;
import com.example.zzproduct.mvp.view.activity.selfgoods.SelfGoodsActivity;
import com.example.zzproduct.views.NestRecycleview;

import android.support.annotation.Nullable;

import app.ui.popup.SpaceItemDecoration;
import app.base.AdapterItem;
import app.base.BaseActivity;
import app.util2.RxBus;
import app.util2.AppUtil;
import app.util2.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import h.p.a.f.o_2;
import h.p.a.g.x0;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.text.TextUtils;

import app.inject.BindPresenter;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

//选择商品
public class CoupontProductActivity extends BaseActivity implements CoupontProductView {
    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.rv_coupont_product)
    public RecyclerView rv_coupont_product;
    @Bind(R.id.srl_coupont)
    public SwipeRefreshLayout srl_coupont;
    @Bind(R.id.tv_title)
    public TextView title;
    @Bind(R.id.rl_empty_coupont)
    public RelativeLayout rl_empty_coupont;
    @Bind(R.id.tv_empty_coupont)
    public TextView tv_empty_coupont;
    @Bind(R.id.et_homepage_search)
    public EditText et_homepage_search;
    @Bind(R.id.tv_goto_update_goods)
    public TextView tv_goto_update_goods;
    /**
     * Coupon passed in under the "data" extra; when it carries product ids, its own id list
     * becomes list_id rather than a copy.
     */
    public CoupontModel coupontModel = null;
    @Bind(R.id.ll_select_product)
    public LinearLayout ll_select_product;
    @Bind(R.id.tv_finish)
    public TextView tv_finish;
    @Bind(R.id.tv_check_num)
    public TextView tv_check_num;
    //分页
    public int current = 1;
    /**
     * Total page count reported by the last successful response; together with current it decides
     * whether load-more fetches another page.
     */
    public int page = 1;
    public AdapterCoupontProduct adapterCoupontProduct = null;
    /**
     * Ids of the selected products, capped at 20 by the check box handler; index j here always
     * refers to the same product as index j in list_info.
     */
    public List<String>list_id = new ArrayList<>();
    /**
     * Selection as it stood on entry, from the "ids" extra; it stays empty when the coupon had no
     * product ids, and back navigation compares list_id against it.
     */
    public List<String>old_id = new ArrayList<>();
    /**
     * Beans of the selected products, kept in the same order as list_id and sent with it in
     * CoupontProductEvent.
     */
    public List<SelfGoodsListBean>list_info = new ArrayList<>();
    /**
     * Presenter that answers getData(keyword, page) by calling getDataSuccess or msg on this view.
     */
    @BindPresenter
    public CoupontProductPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupont_product;
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        // The "data" extra must hold a CoupontModel, since its product ids are read immediately
        // below.
        coupontModel = (CoupontModel) getIntent().getSerializableExtra("data");
        if (coupontModel.getProductInfoIds() != null && coupontModel.getProductInfoIds().size() != 0) {
            list_id = coupontModel.getProductInfoIds();
            // Only read when the coupon already has products, so the counter shows how many were
            // chosen before.
            old_id = (List<String>) getIntent().getSerializableExtra("ids");
            tv_check_num.setText(String.valueOf(old_id.size()));
        }
        // Replaces the empty default with the beans passed in, so that list_info lines up with
        // list_id.
        list_info = (List<SelfGoodsListBean>) getIntent().getSerializableExtra("info");
    }

    @Override
    public void initListener() {
        super.initListener();
        addDisposable(o_2.e(iv_back).k(1, TimeUnit.SECONDS)
                .i(o -> {

                    // checkDiffrent returns true when both lists hold the same ids, so the save
                    // prompt appears only after the selection has changed.
                    if (!checkDiffrent(list_id,old_id)) {
                        new AlertDialog.Builder(this).setTitle("提示")
                                .setMessage("是否保存选中的商品？")
                                .setNegativeButton("不保存", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                })
                                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Publishing the event is what saves the selection;
                                        // finishing without it leaves the caller's data as it was.
                                        RxBus.getInstance().post(new CoupontProductEvent(list_id,list_info));
                                        finish();
                                    }
                                })
                                .show();
                    }else {
                        finish();
                    }
                }),
        //搜索
        x0.l(et_homepage_search)
                .a(AndroidSchedulers.mainThread())
                .v(CharSequence::toString)
                .i(s -> {
                    // A new keyword restarts paging, so the result is treated as page 1 and
                    // replaces the list instead of being appended.
                    current = 1;
                    presenter.getData(s,current);
                }),
        o_2.e(ll_select_product).k(1, TimeUnit.SECONDS)
                .i(o -> showProduct()),
        o_2.e(tv_goto_update_goods).k(1, TimeUnit.SECONDS)
                .i(o -> SelfGoodsActivity.start(this)),
        o_2.e(tv_finish).k(1, TimeUnit.SECONDS)
                .i(o -> {
                    // Saves without comparing against old_id, even when nothing changed.
                    RxBus.getInstance().post(new CoupontProductEvent(list_id,list_info));
                    finish();
                })
        );
    }

    @Override
    public void initView() {
        super.initView();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .keyboardMode(16)
                .init();
        title.setText("选择商品");
        initRecycleView();
    }

    @Override
    public void getDataSuccess(SelfGoodsBaseBean selfGoodsBaseBean_) {
        adapterCoupontProduct.loadMoreComplete();
        // Stores the total page count before any branch, so load-more knows the limit whichever
        // case applies.
        page = selfGoodsBaseBean_.getData().getPages();
        // An empty keyword with no records means the user has no products at all, so the prompt to
        // upload goods is shown; this check comes before the page check.
        if (TextUtils.isEmpty(et_homepage_search.getText().toString()) && selfGoodsBaseBean_.getData().getRecords().size() == 0) {
            rl_empty_coupont.setVisibility(View.VISIBLE);
            rv_coupont_product.setVisibility(View.GONE);
            tv_empty_coupont.setText("暂无商品，建议先上传商品");
            tv_goto_update_goods.setVisibility(View.VISIBLE);
        }else {
            // On page 1 the list is replaced or the "no related products" message is shown; later
            // pages are appended.
            if (current == 1) {
                if (selfGoodsBaseBean_.getData().getRecords().size() == 0) {
                    rl_empty_coupont.setVisibility(View.VISIBLE);
                    rv_coupont_product.setVisibility(View.GONE);
                    tv_empty_coupont.setText("暂无相关商品");
                    tv_goto_update_goods.setVisibility(View.GONE);
                } else {
                    rl_empty_coupont.setVisibility(View.GONE);
                    rv_coupont_product.setVisibility(View.VISIBLE);
                    // processData with fromType 0 marks items whose id is already in list_id, so
                    // ticks survive paging and new searches.
                    adapterCoupontProduct.setNewData(processData(selfGoodsBaseBean_.getData().getRecords(),0));
                }
            } else {
                rl_empty_coupont.setVisibility(View.GONE);
                rv_coupont_product.setVisibility(View.VISIBLE);
                adapterCoupontProduct.addData(processData(selfGoodsBaseBean_.getData().getRecords(),0));
            }
        }
    }

    @Override
    public void msg(String message) {
        // Load-more has to be released on errors too, or the adapter stays in its loading state.
        adapterCoupontProduct.loadMoreComplete();
        ToastUtils.showShortToast(message);
    }

    private void initRecycleView() {
        rv_coupont_product.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_coupont_product.addItemDecoration(new SpaceItemDecoration(0, AppUtil.dpToPx2(this, 12.0f)));
        adapterCoupontProduct = new AdapterCoupontProduct(new ArrayList<>());
        rv_coupont_product.setAdapter(adapterCoupontProduct);
        srl_coupont.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is turned off at once; the reload runs with the current
                // keyword from page 1.
                srl_coupont.setRefreshing(false);  //关闭下拉刷新
                current = 1;
                presenter.getData(et_homepage_search.getText().toString(),current);
            }
        });
        adapterCoupontProduct.setOnLoadMoreListener(() -> {
            // For example, with page = 3: current 1 loads page 2, current 2 loads page 3, and at
            // current 3 loadMoreEnd is called instead.
            if (current < page) {
                current++;
                presenter.getData(et_homepage_search.getText().toString(),current);
            } else {
                adapterCoupontProduct.loadMoreEnd();  //代表没有更多
            }
        }, rv_coupont_product);  //设置加载监听

        adapterCoupontProduct.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<AdapterItem> items  = adapterCoupontProduct.getData();
                if (view.getId() == R.id.cb_coupont) {
                    // Items on the main list are built with type 1 from SelfGoodsListBean, so this
                    // cast holds for them.
                    SelfGoodsListBean selfGoodsListBean  = (SelfGoodsListBean) items.get(position).getItem();
                    if (items.get(position).isSelected()) {
                        items.get(position).setSelected(false);
                        if (list_id.size() != 0) {
                            for (int j = 0; j < list_id.size(); j++) {
                                if (list_id.get(j).equals(selfGoodsListBean.getId())) {
                                    // Removing at the same index from both lists keeps list_id and
                                    // list_info aligned.
                                    list_id.remove(j);
                                    list_info.remove(j);
                                }
                            }
                        }
                    }else {
                        // The limit is checked only when selecting; a 21st tap shows a toast and
                        // leaves the item unticked.
                        if (list_id.size() == 20) {
                            ToastUtils.showShortToast("最多选择20个");
                        } else {
                            items.get(position).setSelected(true);
                            list_id.add(selfGoodsListBean.getId());
                            list_info.add(selfGoodsListBean);
                        }
                    }
                    // A full refresh is used because the selected flag sits on the AdapterItem,
                    // not on a single view.
                    adapterCoupontProduct.notifyDataSetChanged();
                    tv_check_num.setText(""+list_id.size());
                }
            }
        });
    }

    /**
     * fromType 0 builds type-1 rows for the paged list with the selected flag set from list_id;
     * fromType 1 builds type-2 rows for the selection dialog; any other value gives an empty list.
     */
    public List<AdapterItem> processData(Object object,int fromType) {
        List<AdapterItem> list = new ArrayList<>();
        if (fromType == 0) {  //来自分页数据源
            List<SelfGoodsListBean> selfGoodsListBeans = (List<SelfGoodsListBean>) object;
            for (int i = 0; i < selfGoodsListBeans.size(); i++) {
                AdapterItem adapterItem = new AdapterItem(1,selfGoodsListBeans.get(i));
                // Each record is compared against every id in list_id, so the cost is records ×
                // selected, with at most 20 selected.
                if (list_id.size() != 0) {
                    for (int j = 0; j < list_id.size(); j++) {
                        if (list_id.get(j).equals(selfGoodsListBeans.get(i).getId())) {
                            adapterItem.setSelected(true);
                        }
                    }
                }
                list.add(adapterItem);
            }
        }else if (fromType == 1) { //来自本地数据源
            List<SelfGoodsListBean> selfGoodsListBeans = (List<SelfGoodsListBean>) object;
            if (selfGoodsListBeans.size() == 0) {
                // For the local source an empty input returns null, not an empty list; showProduct
                // handles it by showing the empty view when list_id is empty.
                return null;
            }
            // Runs backwards, so the most recently added product comes first: list_info [A, B, C]
            // becomes rows C, B, A.
            for (int i = selfGoodsListBeans.size() - 1; i >= 0; i--) {
                AdapterItem adapterItem = new AdapterItem(2,selfGoodsListBeans.get(i));
                list.add(adapterItem);
            }
        }
        return list;
    }

    /**
     * Checks for the same ids, not for a difference: both null or empty gives true; otherwise the
     * sizes must match and every id of list must occur in list2, in any order. For example, [a, b]
     * against [b, a] is true, and [a, b] against [a, c] is false.
     */
    private boolean checkDiffrent(List<String> list,List<String> list2) {

        if ((list == null||list.size()==0) && (list2 == null||list2.size()==0)){
            return true;
        } else {
            // An empty or null second list against a non-empty first one is a change.
            if ((list2 == null||list2.size()==0)&&list.size()!=0) {
               return false;
            }

            if (list.size() != list2.size()) {
                return false;
            } else {
                for (String lis: list){
                    // Only membership is tested, so [a, a] against [a, b] also passes with equal
                    // sizes.
                    if (!list2.contains(lis)) {
                        return false;
                    }
                }
                return true;
            }
        }


    }

    /**
     * Opens a bottom dialog listing the current selection, where items can be deleted; deletions
     * change list_id and list_info at once, so both dialog buttons only need to dismiss.
     */
    private void showProduct() {
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_select_product)
                //设置dialog布局资源id
                .setScreenWidthAspect(this, 1.0f)
                .setDimAmount(.3f)
                .setCancelableOutside(false)
                .setGravity(Gravity.BOTTOM)
                //设置dialog的对齐方式
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(final BindViewHolder viewHolder) {
                        RelativeLayout rl_empty_select = viewHolder.getView(R.id.rl_empty_select);
                        NestRecycleview rv_select = viewHolder.getView(R.id.rv_select);
                        // This local adapter hides the field of the same name; changes to it
                        // affect only the dialog's list.
                        AdapterCoupontProduct adapterCoupontProduct = new AdapterCoupontProduct(processData(list_info,1));
                        // The empty view is chosen from list_id, which stays the same size as
                        // list_info, so the null that processData returns for an empty list does
                        // no harm here.
                        if (list_id.size() == 0) {
                            rl_empty_select.setVisibility(View.VISIBLE);
                            rv_select.setVisibility(View.GONE);
                        }else {
                            rl_empty_select.setVisibility(View.GONE);
                            rv_select.setVisibility(View.VISIBLE);
                            rv_select.setLayoutManager(new LinearLayoutManager(CoupontProductActivity.this, LinearLayoutManager.VERTICAL, false));
                            rv_select.setAdapter(adapterCoupontProduct);
                            adapterCoupontProduct.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    List<AdapterItem> items  = adapterCoupontProduct.getData();
                                    if (view.getId() == R.id.fl_delete) {
                                        SelfGoodsListBean selfGoodsListBean  = (SelfGoodsListBean) items.get(position).getItem();
                                        if (list_id.size() != 0) {
                                            for (int j = 0; j < list_id.size(); j++) {
                                                if (list_id.get(j).equals(selfGoodsListBean.getId())) {
                                                    list_id.remove(j);
                                                    // Same paired removal as on the main list, so the
                                                    // two lists keep matching indexes.
                                                    list_info.remove(j);
                                                }
                                            }
                                        }
                                        // The dialog list is rebuilt from list_info, and
                                        // updateProduct then clears the tick of the deleted
                                        // product on the main list.
                                        adapterCoupontProduct.setNewData(processData(list_info,1));
                                        updateProduct();
                                        // Both the dialog counter and the page counter are
                                        // updated, since they show the same count.
                                        viewHolder.setText(R.id.tv_check_num,String.valueOf(list_id.size()));
                                        tv_check_num.setText(String.valueOf(list_id.size()));
                                    }
                                }
                            });
                        }
                        // Sets the dialog counter when it opens, including when nothing is
                        // selected.
                        viewHolder.setText(R.id.tv_check_num,String.valueOf(list_id.size()));

                    }
                })
                .addOnClickListener(new int[]{R.id.tv_dimiss, R.id.tv_finish})
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog fragment) {
                        // Both buttons only dismiss, because the selection has already been
                        // changed while the dialog was open.
                        switch (view.getId()) {
                            case R.id.tv_dimiss:
                                fragment.dismiss();
                                break;
                            case R.id.tv_finish:
                                fragment.dismiss();
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Resets every row on the main list to unselected, then ticks those whose id is still in
     * list_id; this resyncs after deletions made in the dialog.
     */
    private void updateProduct() {
        List<AdapterItem> items = adapterCoupontProduct.getData();
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(false);
            if (list_id.size() != 0) {
                for (int j = 0; j < list_id.size(); j++) {
                    SelfGoodsListBean selfGoodsListBean  = (SelfGoodsListBean) items.get(i).getItem();
                    if (list_id.get(j).equals(selfGoodsListBean.getId())) {
                        items.get(i).setSelected(true);
                    }
                }
            }
        }
        // Passes the same list back so the adapter redraws with the new flags.
        adapterCoupontProduct.setNewData(items);
    }

    @Override
    public void onBackPressed() {
        // Same check as the back icon: an unchanged selection closes at once, and a changed one
        // asks whether to publish it before closing.
        if (!checkDiffrent(list_id,old_id)) {
            new AlertDialog.Builder(this).setTitle("提示")
                    .setMessage("是否保存选中的商品？")
                    .setNegativeButton("不保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Unlike the back-icon dialog, this handler does not dismiss the
                            // dialog before finishing.
                            RxBus.getInstance().post(new CoupontProductEvent(list_id,list_info));
                            finish();
                        }
                    })
                    .show();
        }else {
            finish();
        }
    }
}
