/*
 * Runs the shopping cart screen: valid cart entries with per-row quantity and spec controls, a
 * footer of invalid entries, a bottom bar with select-all, running total and a checkout/delete
 * button, and a paged two-column recommendation grid below. loadCart fetches the cart and then
 * starts loadRecommend. Every quantity or spec change goes through settleCart, and its success
 * reloads the cart; buildCartItems then carries each row's earlier selection over when stock still
 * allows. Refresh and deletion post RefreshShopcar, which the subscription made in initClick turns
 * into loadData. The two spec popups share purchaseView, selectedPropIds, attrValues and
 * chargeBean.
 */
package com.example.zzproduct.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dl7.tag.TagView;
import com.example.zzproduct.Adapter.shopcart.AdapterShopCartLose;
import com.example.zzproduct.Adapter.shopcart.AdapterShopCartMylist;
import com.example.zzproduct.Adapter.sortAdapterr.AdapterSortDetail;
import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.HomePageSearchBean;
import com.example.zzproduct.data.bean.OwnerSettingBean;
import com.example.zzproduct.data.bean.ShopCartMyListBean;
import com.example.zzproduct.data.bean.ShopDetailBean;
import com.example.zzproduct.data.module.ChargeBean;
import com.example.zzproduct.data.module.ChargeModule;
import com.example.zzproduct.data.sent.EventMainCurrent;
import com.example.zzproduct.data.sent.RefreshShopcar;
import com.example.zzproduct.ui.activity.Order.CommitOrderListActivity;
import com.example.zzproduct.views.MyTagLayout;
import com.example.zzproduct.views.NestRecycleview;

import app.base.AdapterItem;
import app.base.BaseFragment;
import app.base.BaseReceiverActivity;
import app.image.GlideApp;
import app.error.ApiException;
import app.fragment.callbacks.CartClearDialogListener;
import app.fragment.callbacks.CartDismissListener;
import app.fragment.callbacks.ShopCartErrorConsumer;
import app.fragment.callbacks.ShopCartDConsumer;
import app.fragment.callbacks.ShopCartLoadConsumer;
import app.fragment.callbacks.ShopCartUpdateConsumer;
import app.util2.AppUtil;
import app.util2.DecimalInputFilter;
import app.util2.MaxLengthInputFilter;
import app.util2.PopupUtils;
import app.util2.RangeInputFilter;
import app.util2.RxBus;
import app.util2.SerialListCopier;
import app.util2.SoftKeyboardWatcher;
import app.util2.SpUtils;
import app.util2.ToastUtils;
import app.ui.popup.OverlayPopupWindow;
import app.ui.popup.SpaceItemDecoration;

import h.p.a.f.o_2;
import h.p.a.g.x0;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import android.text.TextUtils;

import q.j.f.c0;

/**
 * Cart fragment whose fields hold the bound views, the adapters, the last cart response and the
 * spec-popup selection state shared by the methods below.
 */
public class FragmentShopCart extends BaseFragment {

    @Bind(R.id.rv_shopcart_mylist)
    public NestRecycleview rv_shopcart_mylist;
    @Bind(R.id.tv_shopcart_total)
    public TextView tv_shopcart_total;
    @Bind(R.id.tv_shopcart_commit)
    public TextView tv_shopcart_commit;
    @Bind(R.id.tv_right_2)
    public TextView tv_right_2;
    @Bind(R.id.ll_total_money)
    public LinearLayout ll_total_money;
    /**
     * Centered delete-confirmation popup built in initPopup. popupContentView shows the count, and
     * the confirm and cancel views get their handlers in initClick, so initPopup must run before
     * initClick.
     */
    public PopupWindow popupWindow;
    public TextView popupContentView, popupConfirmView, popupCancelView;
    @Bind(R.id.srl_shopcart)
    public SwipeRefreshLayout srl_shopcart;
    public TextView goHomeView;
    /**
     * One AdapterItem per valid cart entry. The item's flag, key (the entry id) and selected state
     * drive totals, deletion and checkout. The adapter also keeps the current total string through
     * setCheckStatus/getCheckStatus.
     */
    public AdapterShopCartMylist mylistAdapter;
    public AdapterShopCartLose loseAdapter;
    /**
     * Empty-cart header, inflated once by createHeadView and reused on later empty loads.
     */
    public View headView;
    /**
     * One chosen sale-property value id per property index for the spec shown in a popup. Both
     * popups clear it on opening, fillSkuInfo or the first product refills it, and tag clicks
     * overwrite single positions.
     */
    public List<String> selectedPropIds = new ArrayList<>();
    /**
     * Value names matching selectedPropIds by index; fillSkuInfo appends to it and tag clicks in
     * fillParamTags replace single positions.
     */
    public List<String> propNames = new ArrayList<>();
    /**
     * Text of each charge-unit attribute field in the param popup, indexed by attribute position.
     * The field handlers fill it and the 修改 button reads it.
     */
    public List<String> attrValues = new ArrayList<>();
    @Bind(R.id.nsv_shopcart)
    public NestedScrollView nsv_shopcart;
    @Bind(R.id.ll_purchase_into_top)
    public LinearLayout ll_purchase_into_top;
    @Bind(R.id.rv_shopcart_foot)
    public NestRecycleview rv_shopcart_foot;
    /**
     * Recommendation grid adapter, created the first time the owner-setting call in loadRecommend
     * succeeds.
     */
    public AdapterSortDetail footAdapter;
    @Bind(R.id.iv_left)
    public ImageView iv_left;
    /**
     * Reused across popup confirmations: each confirm sets its charge unit id and either replaces
     * its attribute list with chargeAttrs or clears it, then passes it to settleCart.
     */
    public ChargeBean chargeBean = new ChargeBean();
    public List<ChargeBean.AttrsBean> chargeAttrs = new ArrayList<>();
    public List<ShopDetailBean.ProductsBean> productList;
    /**
     * Bottom popup layout shared by both spec popups. It is inflated when null is passed in and
     * reused afterwards, so each show resets its labels, buttons and tag rows.
     */
    public View purchaseView;
    public OverlayPopupWindow purchasePopup;
    @Bind(R.id.rl_shopcart_boom)
    public RelativeLayout rl_shopcart_boom;
    @Bind(R.id.cb_all_check)
    public CheckBox cb_all_check;
    @Bind(R.id.iv_label)
    public ImageView iv_label;
    @Bind(R.id.tv_total_num)
    public TextView tv_total_num;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    /**
     * Invalid-entries footer, inflated once by createLoseFooter and reused.
     */
    public View loseHeadView;
    public AlertDialog.Builder clearDialog;
    /**
     * Last cart response that held at least one entry. Select-all totals and row handlers index
     * its valid list by adapter position. An empty response does not replace it.
     */
    public ShopCartMyListBean cartData = null;
    /**
     * Stock string of the spec last shown by fillSkuInfo or fillSkuInfoByList.
     */
    public String stockCount;
    /**
     * Snapshot of the adapter rows that settleCart takes before reloading; buildCartItems reads it
     * to restore selection.
     */
    public List<AdapterItem> cartItems;

    /**
     * Load and item types. loadCart shows the loading indicator for any type except typeFf.
     * buildCartItems only handles typeNormal and typeLose and returns null for the rest.
     */
    public final String typeSku = "SKU";
    public final String typeFf = "FF";
    public final String typeDd = "DD";
    public final String typeNormal = "NOMAL";
    public final String typeLose = "LOSE";
    /**
     * Mirrors cb_all_check. The select-all handler flips it and the selection listener resyncs it
     * from the adapter.
     */
    public boolean allChecked = false;
    /**
     * Recommendation page to request, 1-based. It is reset to 1 on refresh and raised by the
     * load-more listener while below totalPages.
     */
    public int pageNum = 1;
    public int totalPages = 1;
    /**
     * Ids of recommendations already shown. They are sent comma-joined so later pages skip them,
     * and only pull-to-refresh clears them.
     */
    public List<String> excludeIds = new ArrayList<>();

    /**
     * Stock and minimum sale of the spec last picked by a tag click in fillParamTags. While
     * minimumSaleValue is null, the 修改 button in showSkuPopup skips its stock check.
     */
    public String stockValue = null;
    public String minimumSaleValue = null;

    public static FragmentShopCart newInstance() {
        FragmentShopCart subFragment = new FragmentShopCart();
        return subFragment;
    }

    /**
     * Subscribes the RefreshShopcar event and the handlers of the checkbox, toolbar, bottom
     * button, popup buttons, back arrow and back-to-top bar in one call. All of them go to the
     * host's addDisposable, so the host must be a BaseReceiverActivity. mylistAdapter, cartData
     * and the popup views are read inside the handlers.
     */
    public void initClick() {
        ((BaseReceiverActivity) this.getActivity()).addDisposable(
                RxBus.getInstance().toObservable(RefreshShopcar.class).i((RefreshShopcar refreshShopcar) -> {
                    // A refresh event restarts recommendation paging at page 1 before loadData
                    // reloads the cart and recommendations.
                    pageNum = 1;
                    loadData();
                }),

                o_2.e(cb_all_check).i((o) -> {
                    // Both branches flip allChecked and apply the new value to every row, so each
                    // press toggles select-all.
                    if (allChecked) {
                        allChecked = !allChecked;
                        mylistAdapter.selectAll(allChecked);
                    } else {
                        allChecked = !allChecked;
                        mylistAdapter.selectAll(allChecked);
                    }
                    // Totals are rebuilt here from cartData instead of the selection listener.
                    // With no valid entries, only the zero total is written.
                    if (cartData.getData().getValidDatas().size() != 0) {

                        if (allChecked) {
                            // Sums calcPrice over each valid entry with status 1 whose adapter row
                            // at the same index has flag "0" and whose stock covers the order. For
                            // chargeWay 1, buyNum must be strictly below stock. Otherwise buyNum
                            // times the first attribute value (times the second when there are two
                            // or more) must not exceed stock. Example: buyNum 4, attribute 2.5,
                            // stock 10 gives 10 ≤ 10, so the entry counts.
                            String salesAll = "0";
                            for (int i = 0; i < cartData.getData().getValidDatas().size(); i++)
                                if (cartData.getData().getValidDatas().get(i).getStatus() == 1 && mylistAdapter.getData().get(i).getFlag().equals("0")) {
                                    if (cartData.getData().getValidDatas().get(i).getProductInfo().getChargeUnit().getChargeWay() == 1) {
                                        if (Double.valueOf(cartData.getData().getValidDatas().get(i).getBuyNum()) < Double.valueOf(cartData.getData().getValidDatas().get(i).getProduct().getStock()))
                                            salesAll = AppUtil.add(salesAll, calcPrice(cartData.getData().getValidDatas().get(i)));
                                    } else {
                                        if (cartData.getData().getValidDatas().get(i).getProductInfo().getChargeUnit().getAttrs().size() == 1) {
                                            if (Float.valueOf(cartData.getData().getValidDatas().get(i).getBuyNum()) * Float.valueOf(cartData.getData().getValidDatas().get(i).getProductInfo().getChargeUnit().getAttrs().get(0).getAttrVal()) <= Float.valueOf(cartData.getData().getValidDatas().get(i).getProduct().getStock())) {
                                                salesAll = AppUtil.add(salesAll, calcPrice(cartData.getData().getValidDatas().get(i)));
                                            }

                                        } else {
                                            if (Float.valueOf(cartData.getData().getValidDatas().get(i).getBuyNum()) * Float.valueOf(cartData.getData().getValidDatas().get(i).getProductInfo().getChargeUnit().getAttrs().get(0).getAttrVal()) * Float.valueOf(cartData.getData().getValidDatas().get(i).getProductInfo().getChargeUnit().getAttrs().get(1).getAttrVal()) <= Float.valueOf(cartData.getData().getValidDatas().get(i).getProduct().getStock())) {
                                                salesAll = AppUtil.add(salesAll, calcPrice(cartData.getData().getValidDatas().get(i)));
                                            }
                                        }
                                    }
                                }

                            // The count uses the same status and flag test but no stock check, so
                            // an entry short of stock is counted yet adds nothing to the total.
                            int selectCount = 0;

                            for (int i = 0; i < cartData.getData().getValidDatas().size(); i++) {
                                if (cartData.getData().getValidDatas().get(i).getStatus() == 1 && mylistAdapter.getData().get(i).getFlag().equals("0")) {
                                    selectCount++;
                                }
                            }

                            // setCheckStatus stores the total string, and the 完成 branch of the
                            // edit toggle later copies it back into tv_shopcart_total.
                            mylistAdapter.setSelectedCount(selectCount);
                            mylistAdapter.setCheckStatus(salesAll);

                            // The toolbar reads 编辑 in normal mode, which shows money; in edit mode
                            // the bar shows the selected count instead.
                            if (tv_right_2.getText().toString().equals("编辑")) {
                                tv_shopcart_total.setText(salesAll);
                            } else {
                                tv_total_num.setText("已选中商品" + selectCount + "种");
                            }

                        } else {
                            // Unselecting all zeroes the stored total, the count and both labels.
                            mylistAdapter.setCheckStatus("0");
                            mylistAdapter.setSelectedCount(0);
                            tv_shopcart_total.setText("0");
                            tv_total_num.setText("已选中商品0种");
                        }
                    } else {
                        mylistAdapter.setCheckStatus("0");
                        tv_shopcart_total.setText("0");
                    }

                }),
                //编辑
                o_2.e(tv_right_2).i((o) -> {
                    // Switches between normal mode (编辑, 结算, money shown) and edit mode (完成, 删除,
                    // count shown). The commit handler below picks its action from the button
                    // text, so these labels also act as state.
                    if (tv_right_2.getText().toString().equals("编辑")) {
                        tv_right_2.setText("完成");
                        tv_shopcart_commit.setText("删除");
                        ll_total_money.setVisibility(View.GONE);
                        tv_total_num.setVisibility(View.VISIBLE);
                        // recountSelected recounts the adapter's selection before the count is
                        // displayed.
                        int count = mylistAdapter.recountSelected();
                        tv_total_num.setText("已选中商品" + count + "种");
                    } else {
                        tv_right_2.setText("编辑");
                        tv_shopcart_commit.setText("结算");
                        ll_total_money.setVisibility(View.VISIBLE);
                        tv_total_num.setVisibility(View.GONE);
                        // Leaving edit mode restores the total last stored through setCheckStatus.
                        tv_shopcart_total.setText(mylistAdapter.getCheckStatus());
                    }
                }),
                //结算
                o_2.e(tv_shopcart_commit).i((o) -> {

                    // In checkout mode, a true hasUncheckedValid opens the order list with
                    // getSelectedBeans and the displayed total text. getSelectedBeans also writes
                    // minSale onto those beans. Otherwise a toast asks for a selection.
                    if (tv_shopcart_commit.getText().toString().equals("结算")) {
                        if (mylistAdapter.hasUncheckedValid()) {
                            CommitOrderListActivity.start(getContext(),getSelectedBeans(),tv_shopcart_total.getText().toString());
                        } else {
                            ToastUtils.showShortToast("请先选择商品");
                        }
                    } else {
                        // In delete mode the confirmation shows the selected count over the decor
                        // view and dims the window to 0.3. The dismiss listener from initPopup
                        // restores it.
                        if (mylistAdapter.hasUncheckedValid()) {
                            popupContentView.setText("确认删除选中的" + mylistAdapter.getSelectedCount() + "种商品");
                            popupWindow.showAtLocation(((BaseReceiverActivity) this.getActivity()).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            AppUtil.setWindowAlpha(0.3f, (BaseReceiverActivity) this.getActivity());
                        } else {
                            ToastUtils.showShortToast("请先选择商品");
                        }
                    }
                }),


                o_2.e(popupCancelView).i((click) -> {
                    popupWindow.dismiss();
                }),

                o_2.e(popupConfirmView).i((click) -> {
                    // Sends the ids from getSelectedIds for removal. The popup closes at once,
                    // before the removal result arrives.
                    removeCartItems(getSelectedIds());
                    popupWindow.dismiss();
                }),
                o_2.e(iv_left).i((click) -> {
                    // Closes the host activity; the arrow is hidden when the host is MainActivity.
                    this.getActivity().finish();
                }),

                o_2.e(ll_purchase_into_top).k(1, TimeUnit.SECONDS).i(click -> {
                    // scrollTo jumps to the top and smoothScrollTo settles there; the scroll
                    // listener then hides the bar because scrollY is 0.
                    nsv_shopcart.scrollTo(0, 0);
                    nsv_shopcart.smoothScrollTo(0, 0);
                })


        );

    }


    @Override
    public void initView() {
        super.initView();
        setBodyLayout(R.layout.fragment_fragment_shop_cart);
        setHeadLayout(R.layout.view_my_toolbar);
        ButterKnife.bind(this, getRootView());
        if (this.getActivity() instanceof MainActivity) {
            iv_left.setVisibility(View.GONE);
        }
        tv_title.setText("购物车");
        tv_right_2.setText("编辑");

        initRecycleView();
        initPopup();

        initClick();

        // The bottom bar is hidden while the soft keyboard is shown and made visible again when it
        // hides.
        SoftKeyboardWatcher.attach(this.getActivity().getWindow().getDecorView(), new SoftKeyboardWatcher.SoftKeyboardListener() {
            @Override
            public void keyBoardHide(int height) {
                rl_shopcart_boom.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardShow(int height) {
                rl_shopcart_boom.setVisibility(View.GONE);
            }
        });

        nsv_shopcart.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The back-to-top bar shows whenever the scroll view is away from its top edge.
                if (scrollY == 0) {
                    ll_purchase_into_top.setVisibility(View.GONE);
                } else {
                    ll_purchase_into_top.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Sets up the cart list, pull-to-refresh, row child clicks and the selection listener; must
     * run before initClick, which uses mylistAdapter.
     */
    private void initRecycleView() {
        rv_shopcart_mylist.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mylistAdapter = new AdapterShopCartMylist(this, new ArrayList<>());
        mylistAdapter.setHasStableIds(true);
        // The decoration is added only when none exists, so spacing is not doubled if this runs
        // again.
        if (rv_shopcart_mylist.getItemDecorationCount() == 0) {
            rv_shopcart_mylist.addItemDecoration(new SpaceItemDecoration(1));
        }
        // Nested scrolling is off so nsv_shopcart scrolls the cart list together with the
        // recommendation grid.
        rv_shopcart_mylist.setNestedScrollingEnabled(false);
        rv_shopcart_mylist.setAdapter(mylistAdapter);

        //刷新购物车数据源
        srl_shopcart.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging, select-all, the adapter's count and total, both labels and
                // excludeIds. It then posts RefreshShopcar so the initClick subscription reloads.
                // The spinner is stopped in loadRecommend's result or in onRecommendError.
                FragmentShopCart.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pageNum = 1;
                        RxBus.getInstance().post(new RefreshShopcar());
                        allChecked = false;
                        cb_all_check.setChecked(false);
                        mylistAdapter.setSelectedCount(0);
                        mylistAdapter.setCheckStatus("0");
                        tv_total_num.setText("已选中商品0种");
                        tv_shopcart_total.setText("0");
                        excludeIds.clear();
                    }
                });


            }
        });

        mylistAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every child click reads the entry from the clicked adapter item. Cart updates
                // take the product id from cartData at the same position, so adapter order must
                // match cartData's valid list.
                final ShopCartMyListBean.DataBean.ValidDatasBean myListBean = (ShopCartMyListBean.DataBean.ValidDatasBean) ((AdapterItem) adapter.getData().get(position)).getItem();
                switch (view.getId()) {
                    //执行加法操作，购买数量最大为99999
                    case R.id.rl_add:
                        // Adds one and caps at 99999. From 99999 the value would become 100000, so
                        // it is clamped back with a toast, and settleCart is still called with
                        // 99999.
                        int buyNum = Integer.valueOf(myListBean.getBuyNum()) + 1;
                        if (buyNum > 99999) {
                            ToastUtils.showShortToast("最大购买数量为99999");
                            buyNum = 99999;
                        }
                        myListBean.setBuyNum(String.valueOf(buyNum));
                        settleCart(position,cartData.getData().getValidDatas().get(position).getProduct().getId(),myListBean.getId(),myListBean.getBuyNum(),myListBean);
                        break;

                    //执行减法操作。如果购物数量 buyNum 为1时，返回，不执行操作。否则执行 -1 操作。
                    case R.id.rl_reduce:
                        // A count of exactly "1" is never reduced.
                        if (myListBean.getBuyNum().equals("1")) {
                            ToastUtils.showShortToast("最少购买量为1，不能再少了!!!");
                            return;
                        }
                        // For chargeWay 1 a step down is allowed only while buyNum ≥ minimumSale +
                        // 1. With minimum 5, 6 becomes 5, while 5 stays unchanged and shows no
                        // toast. Other charge ways decrement down to 1.
                        if (myListBean.getProductInfo().getChargeUnit().getChargeWay() == 1) {
                            // 判断如果当前buyNum 大于这个商品的最小购买起售数量的话，就允许-1
                            if (Integer.valueOf(myListBean.getBuyNum()) >= (Float.valueOf(myListBean.getProduct().getMinimumSale()) + 1)) {
                                myListBean.setBuyNum(String.valueOf(Integer.valueOf(myListBean.getBuyNum()) - 1));
                                settleCart(position,cartData.getData().getValidDatas().get(position).getProduct().getId(),myListBean.getId(),myListBean.getBuyNum(),myListBean);
                            }

                        } else {
                            myListBean.setBuyNum(String.valueOf(Integer.valueOf(myListBean.getBuyNum()) - 1));
                            settleCart(position,cartData.getData().getValidDatas().get(position).getProduct().getId(),myListBean.getId(),myListBean.getBuyNum(),myListBean);
                        }
                        break;

                    // Opens the parameter popup for re-entering charge-unit values and the spec.
                    case R.id.tv_reset:
                        fetchParamPopup(myListBean.getProductInfo().getId(), myListBean.getId(), position);
                        break;

                    // Opens the spec popup, passing the entry's current count and sku string so
                    // the popup can preselect the matching product.
                    case R.id.tv_add_shopcat_specs:
                        fetchSkuPopup(myListBean.getProductInfo().getId(), myListBean.getId(), myListBean.getBuyNum(), position, myListBean.getProduct().getSku());
                        break;

                    case R.id.tv_buyNum:

                        // Dialog input accepts digits only, on one line, up to five characters.
                        EditText et = new EditText(FragmentShopCart.this.getContext());
                        et.setInputType(InputType.TYPE_CLASS_NUMBER);
                        et.setSingleLine();
                        et.setFilters(new InputFilter[]{new MaxLengthInputFilter(5)});
                        new AlertDialog.Builder(FragmentShopCart.this.getContext()).setTitle("请输入你的内容")
                                .setView(et)
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // An empty entry calls the fragment's dismiss and changes
                                        // nothing.
                                        if (TextUtils.isEmpty(et.getText().toString().trim())) {
                                            dismiss();
                                            return;
                                        }

                                        // Accepts 1 to 99999. With the five-character filter the
                                        // upper bound can only be typed as 99999, while 0 or 00000
                                        // fails the lower check.
                                        if (Double.valueOf(et.getText().toString().trim()) < 1 || Double.valueOf(et.getText().toString()) > 99999) {
                                            ToastUtils.showShortToast("商品数量不能少于1，大于99999");
                                            return;
                                        } else {
                                            // The typed count goes to settleCart directly; the
                                            // bean and its row are then updated locally, and a
                                            // successful settle reloads the cart anyway.
                                            settleCart(position,cartData.getData().getValidDatas().get(position).getProduct().getId(),myListBean.getId(),et.getText().toString().trim(),myListBean);
                                            myListBean.setBuyNum(et.getText().toString().trim());
                                            mylistAdapter.setData(position, new AdapterItem<ShopCartMyListBean.DataBean.ValidDatasBean>(1, myListBean));
                                            dialog.dismiss();
                                        }

                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();
                        break;
                    default:
                        break;
                }
            }
        });

        //监听选中值改变回调,查看选中的商品种类
        mylistAdapter.setSelectionListener(new AdapterShopCartMylist.SelectionListener() {
            @Override
            public void onSelected(String selectedTotal, int selectedCount) {
                tv_shopcart_total.setText(selectedTotal);
                tv_total_num.setText("已选中商品" + String.valueOf(selectedCount) + "种");
                allChecked = mylistAdapter.isAllSelected();
                cb_all_check.setChecked(mylistAdapter.isAllSelected());
            }
        });
    }


    /**
     * Reuses one inflated header but attaches a new handler to the go-home view on every call.
     * That handler posts EventMainCurrent(0) on the default EventBus.
     */
    private View createHeadView() {

        if (headView == null) {
            headView = this.getActivity().getLayoutInflater().inflate(R.layout.headview_shopcart, null);
        }
        goHomeView = (TextView) headView.findViewById(R.id.tv_goto_homepage);
        o_2.e(goHomeView).i((click) -> {
            EventBus.getDefault().post(new EventMainCurrent(0));
        });


        return headView;
    }

    /**
     * Reads cartData, building a new AdapterShopCartLose from its invalid entries on each call.
     * loadCart assigns cartData before calling this.
     */
    private View createLoseFooter() {

        if (loseHeadView == null) {
            loseHeadView = this.getActivity().getLayoutInflater().inflate(R.layout.item_shopcart_lose, null);
        }

        LinearLayout clearLayout = (LinearLayout) loseHeadView.findViewById(R.id.ll_shopcart_clear);
        clearLayout.setVisibility(View.VISIBLE);

        TextView clearView = (TextView) loseHeadView.findViewById(R.id.tv_shopcart_clear);
        clearView.setOnClickListener((view) -> {
            // Builds a non-cancelable confirmation for clearing invalid entries.
            // CartClearDialogListener and CartDismissListener both receive this fragment.
            clearDialog = new AlertDialog.Builder(this.getActivity())
                    .setTitle("提示")
                    .setMessage("确定清空失效商品?")
                    .setPositiveButton("确定", new CartClearDialogListener(this))
                    .setNegativeButton("取消", new CartDismissListener(this));
            clearDialog.setCancelable(false);
            clearDialog.show();
        });

        RecyclerView rv = (RecyclerView) loseHeadView.findViewById(R.id.rv_shopcart_lose);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        loseAdapter = new AdapterShopCartLose(buildCartItems(typeLose, cartData.getData().getInvalidDatas()));
        rv.setAdapter(loseAdapter);
        rv.setNestedScrollingEnabled(false);

        return loseHeadView;
    }

    /**
     * Builds the delete-confirmation popup and its three text views; initClick depends on these
     * views already existing.
     */
    private void initPopup() {

        View contentview = LayoutInflater.from(getActivity()).
                inflate(R.layout.popup_pay_order, null);

        popupCancelView = (TextView) contentview.findViewById(R.id.tv_dimiss);
        popupContentView = (TextView) contentview.findViewById(R.id.tv_popu_content);
        popupConfirmView = (TextView) contentview.findViewById(R.id.tv_contine);

        popupCancelView.setText("我再想想");
        popupConfirmView.setText("删除");


        // 创建一个PopuWidow对象
        popupWindow = new PopupWindow(contentview);
        // 设置通用属性
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches do not close the popup; it closes through its buttons or the back key.
        popupWindow.setOutsideTouchable(false);
        // Every close restores full window alpha, undoing the 0.3 dimming set when the popup was
        // shown for deletion.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 消失时的监听处理
                AppUtil.setWindowAlpha(1f, (BaseReceiverActivity) getActivity());
            }

        });

        // Back closes the popup; returning false lets the key event continue.
        contentview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });

        ButterKnife.bind(contentview);
    }


    /**
     * 获取勾选的商品id
     */
    public String getSelectedIds() {
        String ids = "";
        for (AdapterItem item : mylistAdapter.getData()) {
            if (item.isSelected()) {
                ShopCartMyListBean.DataBean.ValidDatasBean bean = (ShopCartMyListBean.DataBean.ValidDatasBean) item.getItem();
                if (ids.length() == 0) {
                    if (bean.getStatus() == 1) {
                        ids = ids + bean.getId();
                    }
                } else {
                    if (bean.getStatus() == 1) {
                        ids = ids + "," + bean.getId();
                    }
                }

            }
        }

        return ids;
    }

    /**
     * 获取勾选的商品集合
     */
    public List<ShopCartMyListBean.DataBean.ValidDatasBean> getSelectedBeans(){
        List<ShopCartMyListBean.DataBean.ValidDatasBean> list = new ArrayList<>();
        for (AdapterItem item : mylistAdapter.getData()) {
            if (item.isSelected()) {
                ShopCartMyListBean.DataBean.ValidDatasBean bean = (ShopCartMyListBean.DataBean.ValidDatasBean) item.getItem();
                if (bean.getStatus() == 1) {
                    // Without attributes, the buy count is raised to minimumSale when below it:
                    // minimum "5" with buyNum "3" sets buyNum to "5", and minimum "0" means a
                    // floor of 1. The product over zero attributes leaves minSale at "1".
                    if (bean.getProductInfo().getChargeUnit().getAttrs().size() == 0) {
                        String finalBuyNum = "1";
                        if (!bean.getProduct().getMinimumSale().equals("0")) {
                            finalBuyNum = AppUtil.formatNumber(bean.getProduct().getMinimumSale());
                        }
                        if (Double.valueOf(finalBuyNum) > Double.valueOf(bean.getBuyNum())) {
                            bean.setBuyNum(bean.getProduct().getMinimumSale());
                        }
                        String perMin = "1";
                        for (int j = 0; j < bean.getProductInfo().getChargeUnit().getAttrs().size(); j++) {
                            perMin = AppUtil.times(perMin, bean.getProductInfo().getChargeUnit().getAttrs().get(j).getAttrVal());

                        }

                        bean.setMinSale(perMin);
                    } else {
                        //拼接公式得出最小起售量
                        String formulaNum = "1";
                        for (int j = 0; j < bean.getProductInfo().getChargeUnit().getAttrs().size(); j++) {
                            formulaNum = AppUtil.times(formulaNum, bean.getProductInfo().getChargeUnit().getAttrs().get(j).getAttrVal());

                        }

                        // With attributes, minSale is the larger of the attribute-value product
                        // and the formatted minimumSale (1 when it is "0"). Attributes 2 and 3
                        // give 6, so a minimum of 10 makes minSale "10" and a minimum of 4 leaves
                        // "6".
                        String finalBuyNum = "1";
                        if (!bean.getProduct().getMinimumSale().equals("0")) {
                            finalBuyNum = AppUtil.formatNumber(bean.getProduct().getMinimumSale());
                        }

                        if (Double.valueOf(finalBuyNum) > Double.valueOf(formulaNum)) {
                            bean.setMinSale(finalBuyNum);
                        } else {
                            bean.setMinSale(formulaNum);
                        }


                    }
                    list.add(bean);
                }
            }
        }
        return list;
    }

    @Override
    public void loadData() {
        loadCart(typeFf);
    }

    /**
     * 获取推荐商品的数据
     */
    private void loadRecommend() {
        // Joins excludeIds with commas: [a, b] gives "a,b", and an empty list gives "".
        StringBuffer sb = new StringBuffer();
        if (excludeIds == null || excludeIds.size() == 0) {
        } else {
            for (int i = 0; i < excludeIds.size(); i++) {
                if (i == 0) {
                    sb.append(excludeIds.get(i));
                } else {
                    sb.append(",");
                    sb.append(excludeIds.get(i));
                }
            }

        }

        // The owner-setting call (configType 2) runs first. On success it creates footAdapter if
        // needed and hands it the setting. The recommendation call then follows in either case,
        // asking for page pageNum of 8 items without the excluded ids.
        c0.e("/zwx-user/info/getOwnerSetting").a("configType", 2).c(OwnerSettingBean.class)
                .p(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        if (footAdapter == null) {
                            footAdapter = new AdapterSortDetail(new ArrayList<>());
                        }
                        footAdapter.setOwnerSetting(bean.getData());
                    }
                    return c0.e("/zwx-product/productinfo/purchase/page").a("productState", (Object) "1")
                            .a("current", pageNum).a("size", 8).a("rand", 1).a("exculdeIds", (Object) sb.toString())
                            .v().c(HomePageSearchBean.class);
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // totalPages is taken from the response before the code check. Page 1 replaces
                    // the grid and shows the label only when records came back; later pages end
                    // the load-more state and append.
                    totalPages = bean.getData().getPages();
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        if (pageNum == 1) {
                            if (bean.getData().getRecords().size() == 0) {
                                iv_label.setVisibility(View.GONE);
                            } else {
                                iv_label.setVisibility(View.VISIBLE);
                            }
                            showRecommend(bean);
                        } else {
                            footAdapter.loadMoreComplete();
                            footAdapter.addData(processData(bean));
                        }
                        // Remembering these ids makes the next page request skip them.
                        recordExcludeIds(bean);

                    } else {
                        ToastUtils.showShortToast(bean.getMsg());
                    }
                    // Stops the pull-to-refresh spinner that the refresh listener started.
                    srl_shopcart.setRefreshing(false);
                }, new ShopCartDConsumer(this));
    }

    /**
     * Appends every record id to excludeIds without checking for duplicates.
     */
    private void recordExcludeIds(HomePageSearchBean bean) {
        for (int i = 0; i < bean.getData().getRecords().size(); i++) {
            excludeIds.add(bean.getData().getRecords().get(i).getId());
        }
    }

    /**
     * Installs the two-column grid and the load-more listener; called only for page 1.
     */
    private void showRecommend(HomePageSearchBean bean) {
        rv_shopcart_foot.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The decoration is added once, so repeated page-1 loads do not stack spacing.
        if (rv_shopcart_foot.getItemDecorationCount() == 0) {
            rv_shopcart_foot.addItemDecoration(new SpaceItemDecoration(16));
        }

        footAdapter.setNewData(processData(bean));
        rv_shopcart_foot.setAdapter(footAdapter);
        rv_shopcart_foot.setNestedScrollingEnabled(false);
        //监听是否滑动到底部，是则加载更多数据，更新ui
        footAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                              @Override
                                              public void onLoadMoreRequested() {

                                                  // Loads the next page while pages remain: totalPages
                                                  // 3 and pageNum 2 fetch page 3; at pageNum 3
                                                  // loadMoreEnd marks the end.
                                                  if (totalPages > pageNum) {
                                                      pageNum++;
                                                      loadRecommend();
                                                  } else {
                                                      footAdapter.loadMoreEnd();
                                                  }
                                              }
                                          },
                rv_shopcart_foot);
    }

    /**
     * Wraps each record as an AdapterItem of type 1; the argument must be a HomePageSearchBean.
     */
    public List<AdapterItem> processData(Object object) {
        HomePageSearchBean hpbean = (HomePageSearchBean) object;
        List<HomePageSearchBean.DataBean.RecordsBean> beans = hpbean.getData().getRecords();
        List<AdapterItem> items = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            items.add(new AdapterItem(1, beans.get(i)));

        }
        return items;
    }

    /**
     * Fetches the cart, rebuilds the list, header and footer from the response, then starts
     * loadRecommend. The type only controls the loading indicator.
     */
    public void loadCart(final String type) {
        c0.e("/zwx-product/shoppingcart/mylist").a(this).c(ShopCartMyListBean.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (!type.equals(typeFf)) {
                            showLoading();
                        }

                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // Closes the loading indicator before handling the response.
                    dismiss();
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        // When both lists are empty, the list is cleared and the go-home header is
                        // shown. The bottom bar and edit button are hidden, and cartData keeps its
                        // earlier value.
                        if (bean.getData().getInvalidDatas().size() == 0 && bean.getData().getValidDatas().size() == 0) {
                            mylistAdapter.setNewData(null);
                            if (headView == null) {
                                mylistAdapter.addHeaderView(createHeadView());
                            } else {
                                mylistAdapter.removeAllHeaderView();
                                mylistAdapter.addHeaderView(createHeadView());
                            }
                            rl_shopcart_boom.setVisibility(View.GONE);
                            tv_right_2.setVisibility(View.GONE);

                        } else {
                            // A non-empty cart drops the empty header, restores the bar and edit
                            // button, and becomes the new cartData.
                            mylistAdapter.removeAllHeaderView();
                            rl_shopcart_boom.setVisibility(View.VISIBLE);
                            tv_right_2.setVisibility(View.VISIBLE);
                            cartData = bean;
                            if (bean.getData().getValidDatas().size() != 0) {
                                mylistAdapter.setNewData(null);
                                // buildCartItems runs while cartItems still holds the previous
                                // rows, so selections made before a settle survive the reload.
                                mylistAdapter.setNewData(buildCartItems(typeNormal, bean.getData().getValidDatas()));

                            } else {
                                mylistAdapter.setNewData(null);
                            }
                            if (bean.getData().getInvalidDatas().size() == 0) {

                                // Footers are always removed first, so at most one invalid-entries
                                // footer is attached.
                                mylistAdapter.removeAllFooterView();

                            } else {
                                mylistAdapter.removeAllFooterView();
                                mylistAdapter.addFooterView(createLoseFooter());
                            }

                        }
                        // The adapter recomputes its selection state from the rows just set.
                        mylistAdapter.resetSelection(mylistAdapter.getData());

                    } else {
                        ToastUtils.showShortToast(bean.getMsg());
                    }

                }, new ShopCartLoadConsumer(this));

        // loadRecommend starts right after the cart subscription is made, not from its result.
        loadRecommend();


    }

    /**
     * Clears the invalid entries. On success it drops the footer and reloads with typeDd, which
     * shows the loading indicator; loadCart dismisses it.
     */
    private void clearCart() {
        c0.a("/zwx-product/shoppingcart/clear").c(BaseBean.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading();
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        mylistAdapter.removeAllFooterView();
                        loadCart(typeDd);
                    } else {
                        ToastUtils.showShortToast("清空失败");
                        dismiss();
                    }
                }, new ShopCartErrorConsumer(this));
    }

    /**
     * 移除购物车项
     *
     * @param ids 以逗号分隔的购物车项id
     */
    private void removeCartItems(String ids) {
        // Sends the comma-joined ids. On success it zeroes the stored total and posts
        // RefreshShopcar, which reloads the cart.
        c0.a("/zwx-product/shoppingcart/remove").a("ids", (Object) ids).c(BaseBean.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading();
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    dismiss();
                    if (bean.isSuccess() && bean.getCode() == 200) {
                        ToastUtils.showShortToast("删除成功");
                        mylistAdapter.setCheckStatus("0");
                        RxBus.getInstance().post(new RefreshShopcar());

                    } else {
                        ToastUtils.showShortToast("删除失败");
                    }
                }, new ShopCartUpdateConsumer(this));
    }


    /**
     * Loads the product detail for the entry. Only productState 1 opens the spec popup; other
     * states toast, and a non-200 response does nothing.
     */
    private void fetchSkuPopup(String productId, String cartId, String buyNum, int position, String sku) {

        c0.e("/zwx-product/productinfo/purchase/appDetail/" + productId)
                .c(ShopDetailBean.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        if (bean.getData().getProductInfo().getProductState() == 1) {
                            showSkuPopup(purchaseView, bean, cartId, buyNum, position, sku);
                        } else {
                            ToastUtils.showShortToast("商品已下架");
                        }

                    }
                }, e -> ToastUtils.showShortToast(e.getMessage()));
    }

    /**
     * Same detail lookup as fetchSkuPopup but opens the parameter popup; a non-200 response also
     * does nothing here.
     */
    private void fetchParamPopup(String productId, String cartId, int position) {

        c0.e("/zwx-product/productinfo/purchase/appDetail/" + productId)
                .c(ShopDetailBean.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        if (bean.getData().getProductInfo().getProductState() == 1) {
                            showParamPopup(purchaseView, bean, cartId, position);
                        } else {
                            ToastUtils.showShortToast("商品已下架");
                        }

                    }
                }, e -> ToastUtils.showShortToast(e.getMessage()));
    }

    /**
     * Shows the bottom popup for re-entering charge-unit values, spec and count of one entry. 修改
     * settles the cart with a ChargeBean built from the typed values.
     */
    private void showParamPopup(View contentView, ShopDetailBean shopDetailBean, String cartId, int position) {


        // Callers pass purchaseView, so null means first use: the shared layout is inflated into
        // purchaseView, and later calls reuse and reset it.
        if (contentView == null) {
            purchaseView = this.getLayoutInflater().inflate(R.layout.popup_purchase_selected, null);
        }

        // The initial selection is the first product's value ids, one per sale property.
        selectedPropIds.clear();
        for (int j = 0; j < shopDetailBean.getData().getProducts().get(0).getSalePropValIds().size(); j++) {
            selectedPropIds.add(shopDetailBean.getData().getProducts().get(0).getSalePropValIds().get(j));
        }
        ImageView iv_header = (ImageView) purchaseView.findViewById(R.id.iv_purchase_header);
        ImageView iv_close = (ImageView) purchaseView.findViewById(R.id.iv_purchase_close);
        TextView tv_stock = (TextView) purchaseView.findViewById(R.id.tv_purchase_stock);
        tv_stock.setVisibility(View.VISIBLE);
        // The stock text takes the product at index position, the clicked cart row's index.
        tv_stock.setText("库存" + shopDetailBean.getData().getProducts().get(position).getStock() + shopDetailBean.getData().getProductInfo().getChargeUnit().getChargeUnitName()
        );

        iv_close.setOnClickListener(view -> {
            if (purchasePopup != null) {
                purchasePopup.dismiss();
            }
        });

        TextView rule = (TextView) purchaseView.findViewById(R.id.tv_purchase_rule);
        TextView price = (TextView) purchaseView.findViewById(R.id.tv_price);
        TextView tv_addcar = (TextView) purchaseView.findViewById(R.id.tv_add_shopcar);
        TextView tv_buy = (TextView) purchaseView.findViewById(R.id.tv_buy);

        LinearLayout ll_buynum = (LinearLayout) purchaseView.findViewById(R.id.ll_buy_num);
        FrameLayout rl_reduce = (FrameLayout) purchaseView.findViewById(R.id.rl_reduce);
        EditText et_buyNum = (EditText) purchaseView.findViewById(R.id.et_buyNum);
        FrameLayout rl_add = (FrameLayout) purchaseView.findViewById(R.id.rl_add);

        // The count field starts at 1 every time the popup opens.
        et_buyNum.setText("1");

        tv_addcar.setVisibility(View.VISIBLE);
        tv_buy.setVisibility(View.VISIBLE);

        // The two bottom buttons are relabelled as cancel (取消) and modify (修改).
        tv_addcar.setBackgroundColor(getResources().getColor(R.color.sub_color));
        tv_addcar.setText("取消");
        tv_buy.setText("修改");
        LinearLayout llSelectParam = (LinearLayout) purchaseView.findViewById(R.id.ll_purchase_selected_param);
        llSelectParam.removeAllViews();//第一次进页面用默认的第一条规格去动态加载tag

        ImageView itemIcon = iv_header;
        TextView priceView = price;
        TextView ruleView = rule;
        TextView stockView = tv_stock;

        /**
         * 参数动态标签
         */

        for (int i = 0; i < shopDetailBean.getData().getSalePropKeyNames().size(); i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_purchase_selected_param_item, llSelectParam, false);
            TextView tv_mechinsim = (TextView) view.findViewById(R.id.tv_purchase_param_title);
            tv_mechinsim.setText(shopDetailBean.getData().getSalePropKeyNames().get(i));
            com.dl7.tag.TagLayout tl_param = (com.dl7.tag.TagLayout) view.findViewById(R.id.tl_purchase_param);

            List<String> tags = new ArrayList<>();
            List<String> salePropValIds = new ArrayList<>();

            tags.clear();
            salePropValIds.clear();

            // Collects the distinct value names of property i across all products, each paired
            // with the id of the first product showing that name. Tags and salePropValIds stay
            // index-aligned: products red/M, red/L, blue/M give red and blue for the first
            // property.
            for (int j = 0; j < shopDetailBean.getData().getProducts().size(); j++) {
                if (j == 0) {
                    tags.add(shopDetailBean.getData().getProducts().get(j).getSalePropValNames().get(i));
                    salePropValIds.add(shopDetailBean.getData().getProducts().get(j).getSalePropValIds().get(i));
                } else {
                    if (!tags.contains(shopDetailBean.getData().getProducts().get(j).getSalePropValNames().get(i))) {
                        tags.add(shopDetailBean.getData().getProducts().get(j).getSalePropValNames().get(i));
                        salePropValIds.add(shopDetailBean.getData().getProducts().get(j).getSalePropValIds().get(i));

                    }
                }
            }
            tl_param.setTags(tags);
            // Checks each tag whose id appears anywhere in selectedPropIds.
            for (int m = 0; m < selectedPropIds.size(); m++) {
                for (int n = 0; n < salePropValIds.size(); n++) {
                    if (selectedPropIds.get(m).equals(salePropValIds.get(n))) {
                        tl_param.setCheckTag(new int[]{n}
                        );

                    }

                }
            }

            List<String> list2 = selectedPropIds;
            fillSkuInfoByList(list2, iv_header, price, rule, tv_stock, shopDetailBean);
            int finalI = i;


            /**
             * 规格option事件
             */
            tl_param.setTagClickListener(new TagView.OnTagClickListener() {
                // A tag click writes the chosen id at this property's index and refreshes image,
                // price, rule and stock for the new combination.
                @Override
                public void onTagClick(int index, String tag, int checkedState) {
                    tl_param.setCheckTag(new int[]{index}
                    );
                    selectedPropIds.set(finalI, salePropValIds.get(index));
                    fillSkuInfoByList(selectedPropIds, itemIcon, priceView, ruleView, stockView, shopDetailBean);
                }
            });

            llSelectParam.addView(view);

        }//参数
        /**
         * 计量单位动态输入框
         */

        for (int i = 0; i < shopDetailBean.getData().getProductInfo().getChargeUnit().getAttrs().size(); i++) {
            // Adds one input row per charge-unit attribute, titled with the attribute name and
            // unit.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_purchase_selected_param_item2, llSelectParam, false);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_unit = (TextView) view.findViewById(R.id.tv_unit);
            tv_title.setText(shopDetailBean.getData().getProductInfo().getChargeUnit().getAttrs().get(i).getAttrName());
            tv_unit.setText(shopDetailBean.getData().getProductInfo().getChargeUnit().getAttrs().get(i).getAttrUnitName());
            EditText editText = (EditText) view.findViewById(R.id.et_value);
            int position2 = i;
            // Inputs allow at most two decimals and values up to 99999.0.
            editText.setFilters(new InputFilter[]{new DecimalInputFilter(2), new RangeInputFilter(99999.0)});
            ((BaseReceiverActivity) getActivity()).addDisposable(x0.l(editText).b(500, TimeUnit.MILLISECONDS).a(AndroidSchedulers.mainThread()).v(CharSequence::toString).b(v -> {
                // Stores the text at the attribute's index. set replaces an existing slot; while
                // the list is still too short, the IndexOutOfBoundsException path inserts it
                // instead.
                try {
                    attrValues.set(position2, v);
                } catch (IndexOutOfBoundsException e) {
                    attrValues.add(position2, v);
                }
            }, e -> {
                ToastUtils.showShortToast(e.getMessage());
            }));

            llSelectParam.addView(view);
        }

        // Increments the count by one.
        rl_add.setOnClickListener((view -> {
            int num = Integer.valueOf(et_buyNum.getText().toString().trim());
            et_buyNum.setText(String.valueOf(num + 1));
        }));

        et_buyNum.setFilters(new InputFilter[]{new MaxLengthInputFilter(5)});
        et_buyNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field is allowed while typing; a value below 1 is reset to "1" with the
                // cursor at the end.
                if (TextUtils.isEmpty(editable.toString())) {
                } else if (Integer.valueOf(editable.toString()) < 1) {
                    ToastUtils.showShortToast("数量不能少于1");
                    et_buyNum.setText("1");
                    et_buyNum.setSelection(et_buyNum.getText().toString().trim().length());
                }

            }
        });


        /**
         * 数量减少
         */
        rl_reduce.setOnClickListener(v -> {
            int num = Integer.valueOf(et_buyNum.getText().toString().trim());

            // Reducing stops at 1.
            if (num < 2) {
                ToastUtils.showShortToast("数量不能少于1");

            } else {
                et_buyNum.setText(String.valueOf(num - 1));
            }

        });

        /**
         * 取消和修改动作
         */
        tv_addcar.setOnClickListener((v) -> {

            purchasePopup.dismiss();

        });

        tv_buy.setOnClickListener((v -> {

            // Finds the product whose value ids match the selection; with no match, nothing is
            // sent.
            String productId = findProductId(selectedPropIds, shopDetailBean);
            if (productId == null) {
                ToastUtils.showShortToast("标签属性不能为空");
                return;
            }

            chargeBean.setChargeUnitId(shopDetailBean.getData().getProductInfo().getChargeUnit().getChargeUnitId());
            // Each typed attribute must be non-empty and between 0.01 and 99999, or a toast names
            // the attribute and nothing is sent. Valid values replace chargeAttrs.
            if (shopDetailBean.getData().getProductInfo().getChargeUnit().getAttrs().size() != 0 && attrValues != null) {
                chargeAttrs.clear();
                for (int i = 0; i < attrValues.size(); i++) {
                    if (TextUtils.isEmpty(attrValues.get(i))) {
                        ToastUtils.showShortToast("请输入正确的" + shopDetailBean.getData().getProductInfo().getChargeUnit().getAttrs().get(i).getAttrName());
                        return;
                    } else {
                        if (Double.valueOf(attrValues.get(i)) < 0.01 || Double.valueOf(attrValues.get(i)) > 99999) {
                            ToastUtils.showShortToast(shopDetailBean.getData().getProductInfo().getChargeUnit().getAttrs().get(i).getAttrName() + "要大于0.01少于99999");
                            return;
                        } else {
                            String value = attrValues.get(i);
                            ChargeBean.AttrsBean attrsBean = new ChargeBean.AttrsBean();
                            attrsBean.setAttrVal(attrValues.get(i));
                            chargeAttrs.add(attrsBean);
                        }
                    }

                }
                chargeBean.setAttrs(chargeAttrs);

            } else {
                // Without attributes, any list left from an earlier confirm is cleared.
                if (chargeBean.getAttrs() != null)
                    chargeBean.getAttrs().clear();
            }
            if (et_buyNum.length() == 0 || et_buyNum.equals("0")) {
                ToastUtils.showShortToast("数量不能为空或者0");
                return;
            }
            Object object = chargeBean;


            // The count is sent as a Double string, so "3" becomes "3.0". Passing chargeBean makes
            // settleCart build the charge from the typed attributes.
            settleCart(position,productId,cartId,Double.valueOf(et_buyNum.getText().toString()).toString().trim(), object);
            purchasePopup.dismiss();
        }));


        // Shows the shared layout full-width at the bottom of the decor view and keeps the popup
        // for the close and cancel buttons.
        purchasePopup = PopupUtils.showAtLocation(purchaseView, this.getActivity().getWindow().getDecorView(), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

    }


    /**
     * Shows the bottom popup for changing an entry's spec. The count row is hidden, and the
     * entry's current buyNum is sent unchanged.
     */
    private void showSkuPopup(View contentView, ShopDetailBean shopDetailBean, String cartId, String buyNum, int position, String sku) {


        if (contentView == null) {
            purchaseView = this.getLayoutInflater().inflate(R.layout.popup_purchase_selected, null);
        }

        selectedPropIds.clear();
        TextView tv_stock = (TextView) purchaseView.findViewById(R.id.tv_purchase_stock);
        tv_stock.setVisibility(View.VISIBLE);
        ImageView iv_header = (ImageView) purchaseView.findViewById(R.id.iv_purchase_header);
        ImageView iv_close = (ImageView) purchaseView.findViewById(R.id.iv_purchase_close);
        iv_close.setOnClickListener(view -> {
            if (purchasePopup != null) {
                purchasePopup.dismiss();
            }
        });

        TextView rule = (TextView) purchaseView.findViewById(R.id.tv_purchase_rule);
        TextView price = (TextView) purchaseView.findViewById(R.id.tv_price);
        TextView tv_addcar = (TextView) purchaseView.findViewById(R.id.tv_add_shopcar);
        TextView tv_buy = (TextView) purchaseView.findViewById(R.id.tv_buy);

        LinearLayout ll_buynum = (LinearLayout) purchaseView.findViewById(R.id.ll_buy_num);
        // The count row is hidden, so the original buyNum is what 修改 sends.
        ll_buynum.setVisibility(View.GONE);
        ImageView vipLabel = (ImageView) purchaseView.findViewById(R.id.iv_vip_label);

        tv_addcar.setVisibility(View.VISIBLE);
        tv_buy.setVisibility(View.VISIBLE);

        tv_addcar.setBackgroundColor(getResources().getColor(R.color.sub_color));
        tv_addcar.setText("取消");
        tv_buy.setText("修改");
        LinearLayout llSelectParam = (LinearLayout) purchaseView.findViewById(R.id.ll_purchase_selected_param);
        llSelectParam.removeAllViews();

        ImageView itemIcon = iv_header;
        TextView priceView = price;
        TextView ruleView = rule;
        TextView stockView = tv_stock;

        // The VIP label shows when the stored HAS_VIP value is "0".
        if (SpUtils.getString("HAS_VIP").equals("0")) {
            vipLabel.setVisibility(View.VISIBLE);
        } else {
            vipLabel.setVisibility(View.GONE);
        }

        // fillSkuInfo must run first: it fills selectedPropIds from the product matching the
        // entry's sku names. fillParamTags then reads that list to mark checked and available
        // tags.
        fillSkuInfo(itemIcon, priceView, ruleView, sku, stockView, shopDetailBean);
        fillParamTags(shopDetailBean, llSelectParam, itemIcon, priceView, ruleView, stockView);
        tv_buy.setOnClickListener((v -> {

            String productId = findProductId(selectedPropIds, shopDetailBean);

            if (productId == null) {
                ToastUtils.showShortToast("标签属性不能为空");
                return;
            }
            // For chargeWay 1, once a tag click has set the spec values, a minimum sale above the
            // spec's stock blocks the change: minimum 10 against stock 6 gives 库存不足.
            if (shopDetailBean.getData().getProductInfo().getChargeUnit().getChargeWay() == 1) {
                if (minimumSaleValue != null) {
                    if (Float.valueOf(minimumSaleValue) > Float.valueOf(stockValue)) {
                        ToastUtils.showShortToast("库存不足");
                        return;
                    }
                }
            }

            chargeBean.setChargeUnitId(shopDetailBean.getData().getProductInfo().getChargeUnit().getChargeUnitId());
            // Here attribute values are checked only for being non-empty.
            if (shopDetailBean.getData().getProductInfo().getChargeUnit().getAttrs().size() != 0 && attrValues != null) {
                chargeAttrs.clear();
                for (int i = 0; i < attrValues.size(); i++) {
                    if (TextUtils.isEmpty(attrValues.get(i))) {
                        ToastUtils.showShortToast("请输入正确的" + shopDetailBean.getData().getProductInfo().getChargeUnit().getAttrs().get(i).getAttrName());
                        return;
                    }
                    String value = attrValues.get(i);
                    ChargeBean.AttrsBean attrsBean = new ChargeBean.AttrsBean();
                    attrsBean.setAttrVal(attrValues.get(i));
                    chargeAttrs.add(attrsBean);
                }
                chargeBean.setAttrs(chargeAttrs);

            } else {
                if (chargeBean.getAttrs() != null)
                    chargeBean.getAttrs().clear();
            }

            // Settles the chosen product for this cart id with the original count and chargeBean.
            settleCart(position,productId,cartId,buyNum,chargeBean);
            purchasePopup.dismiss();
        }));

        tv_addcar.setOnClickListener(view -> {
            purchasePopup.dismiss();
        });

        purchasePopup = PopupUtils.showAtLocation(purchaseView, this.getActivity().getWindow().getDecorView(), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

    }

    /**
     * Builds one tag row per sale property. It marks which values lead to an in-stock product
     * given the other current choices, and checks the chosen ones.
     */
    private void fillParamTags(ShopDetailBean shopDetailBean, LinearLayout llSelectParam, ImageView itemIcon, TextView priceView, TextView ruleView, TextView stockView) {
        for (int i = 0; i < shopDetailBean.getData().getSalePropKeyNames().size(); i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_purchase_selected_param_item, llSelectParam, false);
            TextView tv_mechinsim = (TextView) view.findViewById(R.id.tv_purchase_param_title);
            tv_mechinsim.setText(shopDetailBean.getData().getSalePropKeyNames().get(i));
            MyTagLayout tl_param = (MyTagLayout) view.findViewById(R.id.tl_purchase_param);

            List<String> names = new ArrayList<>();
            List<String> options = new ArrayList<>();
            List<String> salePropValIds = new ArrayList<>();
            // Distinct value names for property i with index-aligned ids, taken from the first
            // product showing each name.
            for (int j = 0; j < shopDetailBean.getData().getProducts().size(); j++) {
                if (j == 0) {
                    names.add(shopDetailBean.getData().getProducts().get(j).getSalePropValNames().get(i));
                    salePropValIds.add(shopDetailBean.getData().getProducts().get(j).getSalePropValIds().get(i));
                } else {
                    if (!names.contains(shopDetailBean.getData().getProducts().get(j).getSalePropValNames()
                            .get(i))) {
                        names.add(shopDetailBean.getData().getProducts().get(j).getSalePropValNames().get(i));
                        salePropValIds.add(shopDetailBean.getData().getProducts().get(j).getSalePropValIds().get(i));

                    }
                }
            }

            // For each value, swaps it into a copy of the current selection and records "1" or "0"
            // for every product with exactly those ids, by whether its stock is "0". With size M
            // chosen, red maps to "0" when the red/M product has stock "0".
            for (int n = 0; n < salePropValIds.size(); n++) {
                List<String> list2 = SerialListCopier.deepCopyList(selectedPropIds);
                list2.set(i, salePropValIds.get(n));
                for (int u = 0; u < shopDetailBean.getData().getProducts().size(); u++) {
                    if (list2.equals(shopDetailBean.getData().getProducts().get(u).getSalePropValIds())) {
                        if (!shopDetailBean.getData().getProducts().get(u).getStock().equals("0")) {
                            options.add("1");
                        } else {
                            options.add("0");
                        }

                    }
                }
            }

            tl_param.setTagsWithState(names, options);
            for (int m = 0; m < selectedPropIds.size(); m++) {
                for (int n = 0; n < salePropValIds.size(); n++) {
                    if (selectedPropIds.get(m).equals(salePropValIds.get(n))) {
                        tl_param.setCheckTag(new int[]{n}
                        );
                    }
                }
            }

            int finalI = i;
            // A click is accepted only when swapping the value in gives a product whose stock is
            // not "0"; otherwise nothing changes.
            tl_param.setTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(int index, String tag, int checkedState) {
                    List<String> list2 = SerialListCopier.deepCopyList(selectedPropIds);
                    list2.set(finalI, salePropValIds.get(index));
                    for (int i = 0; i < shopDetailBean.getData().getProducts().size(); i++) {
                        if (list2.equals(shopDetailBean.getData().getProducts().get(i).getSalePropValIds()) && !shopDetailBean.getData().getProducts().get(i).getStock().equals("0")) {
                            // Records the picked product's stock and minimum for the stock check
                            // done by 修改.
                            stockValue = shopDetailBean.getData().getProducts().get(i).getStock();
                            minimumSaleValue = shopDetailBean.getData().getProducts().get(i).getMinimumSale();
                            tl_param.setCheckTag(new int[]{index}
                            );

                            selectedPropIds.set(finalI, salePropValIds.get(index));

                            propNames.set(finalI, names.get(index));

                            fillSkuInfoByList(selectedPropIds, itemIcon, priceView, ruleView, stockView, shopDetailBean);
                            // Rebuilds every row from the new selection, so availability marks on
                            // the other properties follow this choice.
                            llSelectParam.removeAllViews();
                            fillParamTags(shopDetailBean, llSelectParam, itemIcon, priceView, ruleView, stockView);
                        }
                    }

                }
            });


            llSelectParam.addView(view);

        }
    }

    /**
     * Splits the sku on commas, e.g. "red,M" gives [red, M], and finds products whose value names
     * hold the same elements. For each match it fills image, price, rule and stock and appends
     * that product's ids to selectedPropIds, so callers clear the list first.
     */
    private void fillSkuInfo(ImageView itemIcon, TextView priceView, TextView ruleView, String sku, TextView stockView, ShopDetailBean shopDetailBean) {
        String[] split = sku.split(",");
        List<String> skuList = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            skuList.add(split[i]);
        }
        for (int i = 0; i < shopDetailBean.getData().getProducts().size(); i++) {
            if (AppUtil.sameElements(skuList, shopDetailBean.getData().getProducts().get(i).getSalePropValNames())) {
                // A product without its own image falls back to the shared product image, drawn
                // with 8-pixel rounded corners.
                if (TextUtils.isEmpty(shopDetailBean.getData().getProducts().get(i).getImage())) {
                    GlideApp.with(this).load(shopDetailBean.getData().getProductInfo().getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                            .into(itemIcon);
                } else {
                    GlideApp.with(this).load(shopDetailBean.getData().getProducts().get(i).getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                            .into(itemIcon);
                }
                //1.有没有vip
                if (SpUtils.getString("HAS_VIP").equals("0")) {

                    // HAS_VIP "0" shows the VIP price, otherwise the normal price, each followed
                    // by / and the charge unit name.
                    priceView.setText(shopDetailBean.getData().getProducts().get(i).getVipPurchasePrice() + "/" + shopDetailBean.getData().getProductInfo().getChargeUnit().getChargeUnitName());
                } else {
                    priceView.setText(shopDetailBean.getData().getProducts().get(i).getPurchasePrice() + "/" + shopDetailBean.getData().getProductInfo().getChargeUnit().getChargeUnitName());
                }

                //2.起售规则
                ShopDetailBean.ProductInfoBean.ChargeUnitBean chargeUnitBean = shopDetailBean.getData().getProductInfo().getChargeUnit();
                // For chargeWay 1 a positive minimum shows e.g. "5kg起售" for minimum 5 and unit kg.
                // An empty, "0" or non-positive minimum hides the rule.
                if (chargeUnitBean.getChargeWay() == 1) {

                    String minimumPrice = shopDetailBean.getData().getProducts().get(i).getMinimumSale();

                    if (!TextUtils.isEmpty(minimumPrice) && !minimumPrice.equals("0") && Double.parseDouble(minimumPrice) > 0) {

                        ruleView.setText(minimumPrice + chargeUnitBean.getChargeUnitName() + "起售");
                        ruleView.setVisibility(View.VISIBLE);
                    } else {
                        ruleView.setText("");
                        ruleView.setVisibility(View.GONE);
                    }

                } else {

                    // Other charge ways with a non-zero minimum show "不足5kg,按5kg" followed by the
                    // charge way name.
                    if (!shopDetailBean.getData().getProducts().get(i).getMinimumSale().equals("0")) {
                        ruleView.setText("不足" + shopDetailBean.getData().getProducts().get(i).getMinimumSale() + chargeUnitBean.getChargeUnitName() + ",按" + shopDetailBean.getData().getProducts().get(i).getMinimumSale() + chargeUnitBean.getChargeUnitName() + chargeUnitBean.getChargeWayName());

                        ruleView.setVisibility(View.VISIBLE);
                    } else {

                        ruleView.setVisibility(View.GONE);
                    }

                }

                // Names are taken from the first product, while ids come from the matched product.
                for (int j = 0; j < shopDetailBean.getData().getProducts().get(i).getSalePropValIds().size(); j++) {
                    propNames.add(shopDetailBean.getData().getProducts().get(0).getSalePropValNames().get(j));
                    selectedPropIds.add(shopDetailBean.getData().getProducts().get(i).getSalePropValIds().get(j));

                }
                ShopDetailBean.ProductInfoBean.ChargeUnitBean contenets2 = shopDetailBean.getData().getProductInfo().getChargeUnit();
                stockCount = shopDetailBean.getData().getProducts().get(i).getStock();
                stockView.setText("库存" + shopDetailBean.getData().getProducts().get(i).getStock() + contenets2.getChargeUnitName());
            }
        }
    }

    /**
     * 根据选中的规格id填充规格数据
     */
    private void fillSkuInfoByList(List<String> salePropValIds, ImageView itemIcon, TextView priceView, TextView ruleView, TextView stockView, ShopDetailBean shopDetailBean) {

        // Same view filling as fillSkuInfo, but it matches products by value ids and leaves the
        // selection lists untouched.
        for (int i = 0; i < shopDetailBean.getData().getProducts().size(); i++) {
            if (AppUtil.sameElements(salePropValIds, shopDetailBean.getData().getProducts().get(i).getSalePropValIds())) {
                if (TextUtils.isEmpty(shopDetailBean.getData().getProducts().get(i).getImage())) {
                    GlideApp.with(this).load(shopDetailBean.getData().getProductInfo().getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                            .into(itemIcon);
                } else {
                    GlideApp.with(this).load(shopDetailBean.getData().getProducts().get(i).getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                            .into(itemIcon);
                }
                //1.有没有vip
                if (SpUtils.getString("HAS_VIP").equals("0")) {
                    priceView.setText(shopDetailBean.getData().getProducts().get(i).getVipPurchasePrice() + "/" + shopDetailBean.getData().getProductInfo().getChargeUnit().getChargeUnitName());
                } else {
                    priceView.setText(shopDetailBean.getData().getProducts().get(i).getPurchasePrice() + "/" + shopDetailBean.getData().getProductInfo().getChargeUnit().getChargeUnitName());
                }

                //2.库存和起售规则
                ShopDetailBean.ProductInfoBean.ChargeUnitBean chargeUnitBean = shopDetailBean.getData().getProductInfo().getChargeUnit();
                stockCount = shopDetailBean.getData().getProducts().get(i).getStock();
                stockView.setText("库存" + shopDetailBean.getData().getProducts().get(i).getStock() + chargeUnitBean.getChargeUnitName());
                if (chargeUnitBean.getChargeWay() == 1) {

                    String minimumPrice = shopDetailBean.getData().getProducts().get(i).getMinimumSale();

                    if (!TextUtils.isEmpty(minimumPrice) && !minimumPrice.equals("0") && Double.parseDouble(minimumPrice) > 0) {

                        ruleView.setText(minimumPrice + chargeUnitBean.getChargeUnitName() + "起售");
                        ruleView.setVisibility(View.VISIBLE);
                    } else {
                        ruleView.setText("");
                        ruleView.setVisibility(View.GONE);
                    }

                } else {

                    if (!shopDetailBean.getData().getProducts().get(i).getMinimumSale().equals("0")) {
                        ruleView.setText("不足" + shopDetailBean.getData().getProducts().get(i).getMinimumSale() + chargeUnitBean.getChargeUnitName() + ",按" + shopDetailBean.getData().getProducts().get(i).getMinimumSale() + chargeUnitBean.getChargeUnitName() + chargeUnitBean.getChargeWayName());

                        ruleView.setVisibility(View.VISIBLE);
                    } else {
                        ruleView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    private String findProductId(List<String> selectedPropIds, ShopDetailBean c) {

        // A product without sale properties resolves to its first product; otherwise the first
        // product with the same value ids wins. null means no product matches.
        if (c.getData().getSalePropKeyNames().size() == 0) {
            return c.getData().getProducts().get(0).getId();
        } else {
            for (int j = 0; j < c.getData().getProducts().size(); j++) {
                if (AppUtil.sameElements(selectedPropIds, c.getData().getProducts().get(j).getSalePropValIds())) {
                    return c.getData().getProducts().get(j).getId();
                }
            }
        }

        return null;
    }

    // 结算
    public void settleCart(int pos,String productid,String id , String num,Object object) {

        // Snapshots the current rows so buildCartItems can restore selection after the reload this
        // settle triggers.
        this.cartItems = this.mylistAdapter.getData();
        ShopCartMyListBean.DataBean.ValidDatasBean validDatasBean = null;
        ChargeBean chargeBean = null;
        ChargeModule.Charge charge = null;
        // The last argument picks the charge source: a cart entry reuses its stored attribute
        // values, and a ChargeBean from a popup supplies typed ones. Any other object sends no
        // charge.
        if (object instanceof ShopCartMyListBean.DataBean.ValidDatasBean) {
            validDatasBean = (ShopCartMyListBean.DataBean.ValidDatasBean) object;
        }
        if (object instanceof ChargeBean) {
            chargeBean = (ChargeBean) object;
        }
        // Empty product id or count fall back to the cart entry, so these fallbacks need a
        // ValidDatasBean.
        if (TextUtils.isEmpty(productid)){
            productid = validDatasBean.getProduct().getId();
        }

        if (TextUtils.isEmpty(num)){
            num = validDatasBean.getBuyNum();
        }
        // Copies the entry's charge unit id and every attribute value into a new charge.
        if (validDatasBean != null) {
            ChargeModule chargeModule = new ChargeModule();
            charge = new ChargeModule.Charge();
            charge.setChargeUnitId(validDatasBean.getProductInfo().getChargeUnit().getChargeUnitId());
            List<ChargeModule.Charge.Attrs> attrsList = new ArrayList<>();
            for (int i = 0; i < validDatasBean.getProductInfo().getChargeUnit().getAttrs().size(); i++) {
                ChargeModule.Charge.Attrs attrs = new ChargeModule.Charge.Attrs();
                attrs.setAttrVal(validDatasBean.getProductInfo().getChargeUnit().getAttrs().get(i).getAttrVal());
                attrsList.add(attrs);
            }

            charge.setAttrs(attrsList);
            chargeModule.setCharge(charge);
        }

        // Copies the popup's unit id, cast to long, and its attribute values when a list is set.
        if (chargeBean != null) {
            ChargeModule chargeModule = new ChargeModule();
            charge = new ChargeModule.Charge();
            charge.setChargeUnitId((long) chargeBean.getChargeUnitId());
            if (chargeBean.getAttrs() != null) {
                List<ChargeModule.Charge.Attrs> attrsList = new ArrayList<>();
                for (int i = 0; i < chargeBean.getAttrs().size(); i++) {
                    ChargeModule.Charge.Attrs attrs = new ChargeModule.Charge.Attrs();
                    attrs.setAttrVal(chargeBean.getAttrs().get(i).getAttrVal());
                    attrsList.add(attrs);
                }
                charge.setAttrs(attrsList);
            }
            chargeModule.setCharge(charge);
        }

        // Sends the cart id, product id, count and charge. On success the cart reloads with
        // typeSku, which shows the loading indicator; otherwise a failure toast appears.
        c0.k("/zwx-product/shoppingcart/settle").a("id", (Object) id)
                .a("productId", (Object) productid)
                .a("buyNum", (Object) num)
                .a("charge", charge)
                .c(BaseBean.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        loadCart(typeSku);
                    } else {
                        ToastUtils.showShortToast("修改失败");
                    }
                }, e -> ToastUtils.showShortToast(e.getMessage()));
    }

    /**
     * Closes the loading indicator, then shows the error message.
     */
    public void onCartError(ApiException e) throws Exception {
        dismiss();
        ToastUtils.showShortToast(e.getMessage());
    }


    /**
     * Builds adapter rows from a cart list. typeNormal expects valid entries and restores earlier
     * selection from cartItems, typeLose wraps invalid entries, and any other type gives null.
     */
    public List<AdapterItem> buildCartItems(String type, Object object) {
        //将购物车信息组装成可供动态添加的集合
        if (type.equals(typeNormal)) {
            List<ShopCartMyListBean.DataBean.ValidDatasBean> beans = (List<ShopCartMyListBean.DataBean.ValidDatasBean>) object;
            List<AdapterItem> items = new ArrayList<>();
            for (int i = 0; i < beans.size(); i++) {

                // New rows start with flag "0", key equal to the entry id, and unselected.
                AdapterItem item = new AdapterItem(1, beans.get(i));
                item.setFlag("0");
                item.setKey(beans.get(i).getId());
                item.setSelected(false);
                items.add(item);
            }
            /**
             * 1.判断cartItem里面有没有数据，有的话做对比
             *                 id到items里面去找 用循环
             *                 1.找到了，id一样
             *                              在判断这个商品cartItems是否是选中的，选中的话，获取selectedBean，继续判断这个selectedBean和item里面的商品是否有冲突的库存
             *                              is/true  setSelect true
             *                              not/false setSelect false
             *                 2.找不到 就保持未选中
             *                      未选中 -- setSelect false
             */
            //遍历数据源
            if (cartItems != null && !cartItems.isEmpty()) {
                // Matches each earlier row to a new row by key. A row that was selected stays
                // selected only while its new amounts fit stock and minimums, and an unselected
                // row stays unselected.
                for (AdapterItem cartItem : cartItems) {
                    for (AdapterItem item : items) {
                        if (cartItem.getKey().equals(item.getKey())) {
                            if (cartItem.isSelected()) {
                                ShopCartMyListBean.DataBean.ValidDatasBean myListBean = (ShopCartMyListBean.DataBean.ValidDatasBean) item.getItem();

                                // For chargeWay 1, buyNum above stock or below minimumSale
                                // deselects: buyNum 12 with stock 10 drops the selection.
                                if (myListBean.getProductInfo().getChargeUnit().getChargeWay() == 1) {//buyNum不能大于库存
                                    if (Float.valueOf(myListBean.getBuyNum()) > Float.valueOf(myListBean.getProduct().getStock())) {
                                        item.setSelected(false);
                                    } else if (Float.valueOf(myListBean.getBuyNum()) < Float.valueOf(myListBean.getProduct().getMinimumSale())) {
                                        item.setSelected(false);
                                    } else {
                                        item.setSelected(true);
                                    }

                                } else {
                                    // With one attribute, buyNum × value must not exceed stock: 4
                                    // × 2.5 = 10 against stock 10 stays selected.
                                    if (myListBean.getProductInfo().getChargeUnit().getAttrs().size() == 1) {

                                        if (Float.valueOf(myListBean.getBuyNum()) * Float.valueOf(myListBean.getProductInfo().getChargeUnit().getAttrs().get(0).getAttrVal()) > Float.valueOf(myListBean.getProduct().getStock())) {
                                            item.setSelected(false);
                                        } else {
                                            item.setSelected(true);
                                        }

                                    } else {//2有两个除重数的
                                        // With two or more attributes, the first two values
                                        // multiply: 2 × 3 × 2 = 12 against stock 10 deselects.
                                        if (Float.valueOf(myListBean.getBuyNum()) * Float.valueOf(myListBean.getProductInfo().getChargeUnit().getAttrs().get(0).getAttrVal()) * Float.valueOf(myListBean.getProductInfo().getChargeUnit().getAttrs().get(1).getAttrVal()) > Float.valueOf(myListBean.getProduct().getStock())) {
                                            item.setSelected(false);
                                        } else {
                                            item.setSelected(true);
                                        }
                                    }

                                }
                            } else {

                                item.setSelected(cartItem.isSelected());
                            }
                            // The earlier row's flag is kept, which the select-all total and count
                            // test against "0".
                            item.setFlag(cartItem.getFlag());
                            ShopCartMyListBean.DataBean.ValidDatasBean validDatasBean = (ShopCartMyListBean.DataBean.ValidDatasBean) cartItem.getItem();
                            // This check reads the earlier row's entry. For chargeWay 1, a
                            // non-zero minimum above its buyNum deselects, e.g. minimum "10" and
                            // old buyNum "8".
                            if (validDatasBean.getProductInfo().getChargeUnit().getChargeWay() == 1) {//起售量大于购买数量时取消选中
                                String minimumSale = validDatasBean.getProduct().getMinimumSale();
                                if (!minimumSale.equals("0") && AppUtil.greaterThan(minimumSale, validDatasBean.getBuyNum())) {
                                    item.setSelected(false);
                                }
                            }
                        }
                    }
                }
            }
            return items;

        } else if (type.equals(typeLose)) {
            // Invalid entries become rows of item type 2.
            List<ShopCartMyListBean.DataBean.InvalidDatasBean> beans = (List<ShopCartMyListBean.DataBean.InvalidDatasBean>) object;
            List<AdapterItem> items = new ArrayList<>();
            for (int i = 0; i < beans.size(); i++) {
                items.add(new AdapterItem(2, beans.get(i)));
            }

            return items;
        }
        return null;
    }


    /**
     * 计算购物车里面的商品价格
     */
    public String calcPrice(ShopCartMyListBean.DataBean.ValidDatasBean validDatasBean) {
        // Prices one entry as buyNum × price × unit amount. The unit amount is 1 without
        // attributes or the result of AppUtil.calcFormula over the attribute values, and
        // minimumSale raises whichever of these applies.
        ShopCartMyListBean.DataBean.ValidDatasBean.ProductBean productBean = validDatasBean.getProduct();
        ShopCartMyListBean.DataBean.ValidDatasBean.ProductInfoBean productInfoBean = validDatasBean.getProductInfo();
        List<String> attrNums = new ArrayList<>();
        for (int j = 0; j < productInfoBean.getChargeUnit().getAttrs().size(); j++) {
            attrNums.add(productInfoBean.getChargeUnit().getAttrs().get(j).getAttrVal());
        }
        String buyNum = validDatasBean.getBuyNum();
        String purchasePrice = "";
        // HAS_VIP "1" selects the normal price and any other value the VIP price.
        if (SpUtils.getString("HAS_VIP").equals("1")) {
            purchasePrice = productBean.getPurchasePrice();
        } else {
            purchasePrice = productBean.getVipPurchasePrice();
        }
        String finalBuyNum = "1";
        if (productInfoBean.getChargeUnit().getAttrs().size() == 0) {
            finalBuyNum = "1";
        } else {
            finalBuyNum = AppUtil.calcFormula(productInfoBean.getChargeUnit().getFormula(), attrNums);
        }
        // With attributes the minimum raises the unit amount: formula result 2 and minimum "3"
        // give 3. Without attributes it raises buyNum instead: minimum "5" and buyNum "3" give 5.
        if (productInfoBean.getChargeUnit().getAttrs().size() != 0) {//有公式
            if (Double.valueOf(AppUtil.formatNumber(finalBuyNum)) < Double.valueOf(productBean.getMinimumSale())) {
                finalBuyNum = productBean.getMinimumSale();
            }
        } else if (Double.valueOf(productBean.getMinimumSale()) > Double.valueOf(buyNum)) {
            buyNum = productBean.getMinimumSale();
        }

        // Example with the multiply helper as a decimal product: buyNum 4, price 10, unit amount 3
        // give 120. Without attributes, buyNum 5 and price 10 give 50.
        return AppUtil.multiply(String.valueOf(buyNum), AppUtil.multiply(purchasePrice, finalBuyNum));

    }


    /**
     * Shows the message, then closes the loading indicator.
     */
    public void onLoadError(ApiException e) throws Exception {
        ToastUtils.showShortToast(e.getMessage());
        dismiss();
    }

    /**
     * Closes the loading indicator, then shows the message.
     */
    public void onDismissError(ApiException e) throws Exception {
        dismiss();
        ToastUtils.showShortToast(e.getMessage());
    }

    /**
     * Shows the message and stops the pull-to-refresh spinner without touching the loading
     * indicator.
     */
    public void onRecommendError(ApiException e) throws Exception {
        ToastUtils.showShortToast(e.getMessage());
        srl_shopcart.setRefreshing(false);
    }

    /**
     * Static entry that runs clearCart on the given fragment.
     */
    public static void clearCart(FragmentShopCart cart) { cart.clearCart(); }

    /**
     * Delegates to onCartError.
     */
    public void handleCartError(ApiException e) throws Exception { onCartError(e); }

    /**
     * Delegates to onLoadError.
     */
    public void handleLoadError(ApiException e) throws Exception { onLoadError(e); }

    /**
     * Delegates to onDismissError.
     */
    public void handleUpdateError(ApiException e) throws Exception { onDismissError(e); }

    /**
     * Passes every argument unchanged to settleCart.
     */
    public void updateBuyNum(int pos, String productId, String id, String num, Object object) { settleCart(pos, productId, id, num, object); }
}
