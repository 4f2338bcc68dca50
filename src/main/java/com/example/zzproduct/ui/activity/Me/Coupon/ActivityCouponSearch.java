/*
 * Lists the products a coupon applies to, taken from the "data" intent extra, in a two-column
 * paged grid that can be searched by name, and adds a chosen SKU to the shopping cart through a
 * bottom popup. initData builds the coupon label and loads page 1, and initDisable wires the
 * search, clear and cart controls. getData takes the getOwnerSetting result and then the purchase
 * page for currentPage; it replaces the adapter data on page 1, appends on later pages, and sets
 * totalPages, which gates load-more. Tapping an item's add button runs fetchProductDetail and then
 * showPurchasePopup, which keeps the picked spec ids in selectedSpecIds and the typed charge
 * attributes in chargeValues, and refreshes image, price and rule text through updateProductInfo
 * before submitToCart. Any fresh search must reset currentPage to 1 first, or its results would be
 * appended to the old list.
 */
package com.example.zzproduct.ui.activity.Me.Coupon;

import io.reactivex.android.schedulers.AndroidSchedulers;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dl7.tag.TagView;
import com.example.zzproduct.Adapter.homepageAdapter.AdapterSearchDetail;
import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.HomePageSearchBean;
import com.example.zzproduct.data.bean.OwnerSettingBean;
import com.example.zzproduct.data.bean.ShopDetailBean;
import com.example.zzproduct.data.module.ChargeBean;
import com.example.zzproduct.data.sent.RefreshShopcar;
import com.example.zzproduct.mvp.model.bean.CouponModel;
import com.example.zzproduct.views.ETextView;

import app.base.AdapterItem;
import app.base.BasePresenterReceiverActivity;
import app.image.GlideApp;
import app.ui.coupon.CouponSearchClickListener;
import app.util.CartManager;
import app.util2.AppUtil;
import app.util2.DecimalInputFilter;
import app.util2.MaxLengthInputFilter;
import app.util2.PopupUtils;
import app.util2.RangeInputFilter;
import app.util2.RxBus;
import app.util2.SoftKeyboardWatcher;
import app.util2.SpUtils;
import app.util2.ToastUtils;
import app.ui.popup.OverlayPopupWindow;
import app.ui.popup.SpaceItemDecoration;
import h.f.a.t.q.c.w;
import com.dl7.tag.TagLayout;
import h.p.a.f.o_2;
import h.p.a.g.x0;
import com.rxjava.rxlife.RxLife;
import io.reactivex.functions.Consumer;
import android.text.TextUtils;
import q.j.f.c0;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ActivityCouponSearch extends BasePresenterReceiverActivity {

    @Bind(R.id.iv_back)
    public ImageView iv_back;

    @Bind(R.id.et_coupont_search)
    public EditText et_coupont_search;

    @Bind(R.id.tv_coupont_search)
    public TextView tv_coupont_search;

    @Bind(R.id.tv_coupont_value)
    public TextView tv_coupont_value;

    @Bind(R.id.rv_coupont_search)
    public RecyclerView rv_coupont_search;

    @Bind(R.id.srl_search_coupont)
    public SwipeRefreshLayout srl_search_coupont;

    @Bind(R.id.ll_shopcart)
    public LinearLayout ll_shopcart;

    @Bind(R.id.rl_search_empty)
    public RelativeLayout rl_search_empty;

    @Bind(R.id.tv_delete)
    public TextView tv_delete;

    @Bind(R.id.tv_goto_shopcard)
    public TextView tv_goto_shopcard;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_search;
    }

    /**
     * Filled in initData from the intent; getId() is read from it on every page load, so it must
     * not be null.
     */
    public CouponModel coupon = null;

    /**
     * Kept as a field and attached to the window's decor view in initView.
     */
    public SoftKeyboardWatcher.SoftKeyboardListener softKeyboardListener = null;
    public AdapterSearchDetail adapter;


    /**
     * One-based page asked for next. Load-more moves to the next page only while currentPage <
     * totalPages: with pages = 3, the request after page 3 calls loadMoreEnd instead.
     */
    public int currentPage = 1;
    public int totalPages = 1;


     @Override
    public void initData() {
        super.initData();
        // The label is built as threshold plus benefit: withAmount "0" gives "无门槛", and withAmount
        // "100" with usedAmount "20" gives "满100减20元".
        coupon = (CouponModel) getIntent().getSerializableExtra("data");

        StringBuffer buffer = new StringBuffer();
        if (coupon.getWithAmount().equals("0")){
            buffer.append("无门槛");
        }else {
            buffer.append("满"+coupon.getWithAmount());
        }
        // The discount branch runs only when TextUtils.isEmpty accepts getUsedAmount() and rejects
        // getUsedDiscount(); otherwise the label shows a fixed reduction. If AppUtil.multiply
        // multiplies its two decimal strings, a discount of 0.85 reads "享8.5折".
        if (TextUtils.isEmpty(coupon.getUsedAmount()) && !TextUtils.isEmpty(coupon.getUsedDiscount())) {
            buffer.append("享" + AppUtil.multiply(coupon.getUsedDiscount(), "10") + "折");
        }else {
            buffer.append("减" + coupon.getUsedAmount() + "元");
        }
        tv_coupont_value.setText(buffer.toString());

        // The first load uses an empty name and currentPage 1.
        getData("");
    }

    @Override
    public void initDisable() {
        addDisposable(
                o_2.e(iv_back)
                        .i(o -> finish()),

                o_2 //光标在搜索框
                        .e(et_coupont_search)
                        .i(o -> et_coupont_search.requestFocus()),

                //监听搜索框动态改text 是否显示删除按钮
                x0.l(et_coupont_search)
                        .b(500L, TimeUnit.MILLISECONDS)
                        .a(AndroidSchedulers.mainThread())
                        .v(CharSequence::toString)
                        .b(s -> {
                            // Non-empty text restarts the search at page 1. Empty text only hides
                            // the delete button and reloads nothing, so the grid keeps the last
                            // results until the next refresh.
                            if (!TextUtils.isEmpty(s)) {
                                tv_delete.setVisibility(View.VISIBLE);
                                //调整页数
                                currentPage = 1;
                                getData(s); //请求数据
                            } else {
                                tv_delete.setVisibility(View.GONE);
                            }
                        }, e ->        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show()),
                //输入框回车后搜索并收起键盘

                x0//监听输入框的完成动作
                        .e(et_coupont_search)
                        .k(2L, TimeUnit.SECONDS)
                        .as(RxLife.asOnMain(this))
                        .subscribe(integer -> {
                            // Unlike the text-change path, the search action trims the text before
                            // it is used as the name filter.
                            currentPage = 1;
                            getData(et_coupont_search.getText().toString().trim());
                            AppUtil.hideKeyboard(this);
                        }),

                o_2 //清空内容
                        .e(tv_delete)
                        .k(1L, TimeUnit.SECONDS)
                        .i(o -> et_coupont_search.setText("")),

                o_2 //去购物车
                        .e(tv_goto_shopcard)
                        .k(2L,TimeUnit.SECONDS)
                        .i(o -> {
                            // The cart is cleared before MainActivity.start is called with 2.
                            CartManager.getInstance().clearCart();
                            MainActivity.start(this, 2);
                        })
        );
    }

    /**
     * The owner setting is applied to the adapter and cached in ownerSetting only when its code is
     * 200 and success is true. The product page is requested either way, so a failed setting keeps
     * the previous ownerSetting. The page holds 10 items, filtered by productState "1", the name
     * and the coupon id.
     */
    private void getData(String goodName) {
        c0
                .e("/zwx-user/info/getOwnerSetting")
                .a("configType", 2)
                .c(OwnerSettingBean.class)
                .p(ownerSettingBean -> {
                    if (ownerSettingBean.getCode() == 200 && ownerSettingBean.isSuccess()) {
                        adapter.setOwnerSetting(ownerSettingBean.getData());
                        ownerSetting = ownerSettingBean.getData();
                    }
                    return c0
                            .e("/zwx-product/productinfo/purchase/page")
                            .a(this)
                            .a("productState", (Object) "1")
                            .a("current", currentPage)
                            .a("size", 10)
                            .a("name", (Object) goodName)
                            .a("couponId", (Object) coupon.getId())
                            .c(HomePageSearchBean.class);
                }).as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // Called on both success and error, so the adapter's load-more state is always
                    // reset whatever the outcome.
                    adapter.loadMoreComplete();
                    // The cart bar is hidden only when a cached setting has the flag at 0. While
                    // ownerSetting is still null, the bar stays visible.
                    if (ownerSetting != null && ownerSetting.getIsShowNavigationShoppingCart() == 0) {
                        ll_shopcart.setVisibility(View.GONE);
                        ll_shopcart.setOnClickListener(new CouponSearchClickListener(this));
                    } else ll_shopcart.setVisibility(View.VISIBLE);

                        //结束刷新
                srl_search_coupont.setRefreshing(false);
                // Codes other than 200 leave the grid, the empty view and totalPages as they were.
                if (bean.getCode() == 200) {
                    totalPages = bean.getData().getPages();
                    // An empty records list shows the empty view and hides the grid, whatever
                    // currentPage is.
                    if (bean.getData().getRecords().size() == 0) {//说明没有数据了
                        rl_search_empty.setVisibility(View.VISIBLE);
                        rv_coupont_search.setVisibility(View.GONE);
                    } else {
                        rl_search_empty.setVisibility(View.GONE);
                        rv_coupont_search.setVisibility(View.VISIBLE);
                        // Page 1 replaces the adapter data; later pages add to the end of what is
                        // already loaded.
                        if (currentPage == 1) {
                            adapter.setNewData(processData(bean));
                        } else {
                            adapter.addData(processData(bean));
                        }
                    }
                }
            },

                        e -> {
                            adapter.loadMoreComplete();
                            srl_search_coupont.setRefreshing(false);
                            ToastUtils.show(e.getMessage());
                        });
    }

    /**
     * Wraps each record in an AdapterItem of type 1, in response order. The argument must be a
     * HomePageSearchBean or the cast throws.
     */
    private List<AdapterItem> processData(Object o) {
        List<HomePageSearchBean.DataBean.RecordsBean> records = ((HomePageSearchBean) o).getData().getRecords();
        List<AdapterItem> tmp = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            tmp.add(new AdapterItem(1, records.get(i)));
        }
        return tmp;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }




    @Override
    public void initView() {
        // While the keyboard is up, the search button and the cursor are shown; both are hidden
        // again when it closes.
        softKeyboardListener = new SoftKeyboardWatcher.SoftKeyboardListener() {
            @Override
            public void keyBoardHide(int height) {
                tv_coupont_search.setVisibility(View.GONE);//搜索按钮消失
                et_coupont_search.setCursorVisible(false);//光标不闪
            }

            @Override
            public void keyBoardShow(int height) {
                tv_coupont_search.setVisibility(View.VISIBLE);
                et_coupont_search.setCursorVisible(true);
            }
        };
        SoftKeyboardWatcher.attach(getWindow().getDecorView(), softKeyboardListener);

        // Two-column grid. The spacing decoration is added only when none exists, so running this
        // again does not stack gaps.
        rv_coupont_search.setLayoutManager(new GridLayoutManager(getSupportActivity(), 2));
        adapter = new AdapterSearchDetail(new ArrayList<>());
        if (rv_coupont_search.getItemDecorationCount() == 0) {
            rv_coupont_search.addItemDecoration(new SpaceItemDecoration(16));
        }
        rv_coupont_search.setAdapter(adapter);

        // Pull-to-refresh reloads page 1 with the current text, untrimmed.
        srl_search_coupont.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                getData(et_coupont_search.getText().toString());
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
                // The record is read from the adapter's own data at the tapped position, so it
                // matches what the grid currently shows.
                HomePageSearchBean.DataBean.RecordsBean item = (HomePageSearchBean.DataBean.RecordsBean) ((AdapterItem) ActivityCouponSearch.this.adapter.getData().get(position)).getContent();
                if (view.getId() == R.id.iv_good_add) {//点击add
                    // Every tap, accepted or not, moves lastClickTime forward. Taps at 0, 600 and
                    // 1500 ms give one detail request: the gaps of 600 and 900 ms never exceed
                    // CLICK_INTERVAL_MS (1000), so rapid tapping keeps extending the block.
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastClickTime > CLICK_INTERVAL_MS) {
                        lastClickTime = currentTime;
                        fetchProductDetail(item.getId());
                    } else {
                        lastClickTime = currentTime;
                    }
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // currentPage is advanced before getData, so the reply is appended as the next
                // page.
                if (currentPage < totalPages) {
                    currentPage = currentPage + 1;
                    getData(et_coupont_search.getText().toString());
                } else {
                    ActivityCouponSearch.this.adapter.loadMoreEnd();
                }
            }
        }, rv_coupont_search);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popup exists only once an add button has led to a product detail, hence the null
        // check.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Used only by the add-button guard in onItemChildClick.
     */
    public long lastClickTime = 0L;
    public static final long CLICK_INTERVAL_MS = 1000L;

    public OverlayPopupWindow popupWindow;

    /**
     * Null until the first popup. It is inflated once and then reused, so its rows are cleared and
     * rebuilt on each showing.
     */
    public View popupView;
    /**
     * Holds one spec value id per sale property key, in key order. The popup seeds it from the
     * first product, and tag clicks replace single entries.
     */
    public List<String> selectedSpecIds = new ArrayList<>();

    /**
     * Last successful owner setting; it decides whether the cart bar is shown.
     */
    public OwnerSettingBean.DataBean ownerSetting = null;

    private void fetchProductDetail(String productId) {
        // An existing loading dialog is reused. It is dismissed on both success and error.
        if (AppUtil.loadingDialog == null) {
            AppUtil.showLoadingDialog(ActivityCouponSearch.this);
        } else {
            AppUtil.loadingDialog.show();
        }
        c0
                .e("/zwx-product/productinfo/purchase/appDetail/" + productId)
                .c(ShopDetailBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    AppUtil.dismissLoadingDialog();
                    // Replies without code 200 and success close the dialog and show no message.
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        if (bean.getData().getProductInfo().getProductState() == 1) {//说明是上架状态
                            // Passes the popupView field, which is null on the first call, so
                            // showPurchasePopup inflates the layout then.
                            showPurchasePopup(popupView, bean);
                        } else {
                            ToastUtils.show("商品已下架");
                        }
                    }

                }, e -> {
                    AppUtil.dismissLoadingDialog();
                    ToastUtils.show(e.getMessage());
                });
    }
    /**
     * Rebuilds the whole popup for one product. The default selection is the first product's spec
     * value ids, so the first SKU is shown until a tag is clicked.
     */
    private void showPurchasePopup(View contentView, ShopDetailBean shopDetail) {
        // When contentView is non-null, the existing popupView is reused as is.
        if (contentView == null) {
            popupView = getLayoutInflater().inflate(R.layout.popup_purchase_selected, null);
        }
        selectedSpecIds.clear();
        // Clearing chargeValues stops attribute values typed for an earlier product from carrying
        // over to this one.
        chargeValues.clear();
        for (int i = 0; i < shopDetail.getData().getProducts().get(0).getSalePropValIds().size(); i++) {
            selectedSpecIds.add(shopDetail.getData().getProducts().get(0).getSalePropValIds().get(i));
        }

        ImageView imageView = popupView.findViewById(R.id.iv_purchase_header);
        final ImageView finalImageView = imageView;

        ImageView iv_purchase_close = popupView.findViewById(R.id.iv_purchase_close);
        iv_purchase_close.setOnClickListener(v -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        });

        final TextView tv_purchase_rule = popupView.findViewById(R.id.tv_purchase_rule);
        final TextView tv_price = popupView.findViewById(R.id.tv_price);
        TextView tv_add_shopcar = popupView.findViewById(R.id.tv_add_shopcar);
        TextView tv_buy = popupView.findViewById(R.id.tv_buy);
        EditText et_buyNum = popupView.findViewById(R.id.et_buyNum);
        et_buyNum.setText("1");
        et_buyNum.setFilters(new InputFilter[]{new MaxLengthInputFilter(5)});//设置EditText只能输入99999

        tv_add_shopcar.setVisibility(View.VISIBLE);
        tv_buy.setVisibility(View.GONE);
        tv_add_shopcar.setBackgroundColor(getResources().getColor(R.color.red_440));

        LinearLayout groupSelectedSpecs = popupView.findViewById(R.id.ll_purchase_selected_param);
        // The reused popupView still holds rows from the previous product, so they are removed
        // before new ones are added.
        groupSelectedSpecs.removeAllViews();

        ImageView iv_vip_label = popupView.findViewById(R.id.iv_vip_label);
        // The same HAS_VIP "0" test in updateProductInfo picks the VIP price, so the label and the
        // price agree.
        if (SpUtils.getString("HAS_VIP").equals("0")) {
            iv_vip_label.setVisibility(View.VISIBLE);
        } else {
            iv_vip_label.setVisibility(View.GONE);
        }
        updateProductInfo(selectedSpecIds, finalImageView, tv_price, tv_purchase_rule, shopDetail);


        // One row per sale property key i. tags collects the distinct value names at index i
        // across all products, and tags2 the id at the same position. For products [红,S], [红,M],
        // [蓝,S] and i = 0, tags is [红,蓝]. Duplicates are dropped by name, so a repeated name keeps
        // the id of its first product.
        for (int i = 0; i < shopDetail.getData().getSalePropKeyNames().size(); i++) {
            final int position = i;
            View tagView = LayoutInflater.from(this).inflate(R.layout.popup_purchase_selected_param_item, groupSelectedSpecs, false);
            TextView prefix = tagView.findViewById(R.id.tv_purchase_param_title);
            prefix.setText(shopDetail.getData().getSalePropKeyNames().get(i));
            TagLayout tagLayout = tagView.findViewById(R.id.tl_purchase_param);
            List<String> tags = new ArrayList<>();
            List<String> tags2 = new ArrayList<>();
            tags.clear();
            tags2.clear();
            for (int j = 0; j < shopDetail.getData().getProducts().size(); j++) {
                if (j == 0) {
                    tags.add(shopDetail.getData().getProducts().get(j).getSalePropValNames().get(i));
                    tags2.add(shopDetail.getData().getProducts().get(j).getSalePropValIds().get(i));
                } else {
                    if (!tags.contains(shopDetail.getData().getProducts().get(j).getSalePropValNames().get(i))) {
                        tags.add(shopDetail.getData().getProducts().get(j).getSalePropValNames().get(i));
                        tags2.add(shopDetail.getData().getProducts().get(j).getSalePropValIds().get(i));
                    }
                }
            }

            tagLayout.setTags(tags);
            // Checks each tag whose id is in selectedSpecIds, which pre-selects the default SKU's
            // values.
            for (int k = 0; k < selectedSpecIds.size(); k++) {
                for (int j = 0; j < tags2.size(); j++) {
                    if (selectedSpecIds.get(k).equals(tags2.get(j))) {
                        tagLayout.setCheckTag(j);
                    }
                }
            }
            final List<String> finalTags3 = tags2;
            tagLayout.setTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(int tagPosition, String text, int type) {
                    // position is the property index, so the click replaces that property's id
                    // only and then recomputes image, price and rule.
                    tagLayout.setCheckTag(tagPosition);
                    selectedSpecIds.set(position, finalTags3.get(tagPosition));
                    updateProductInfo(selectedSpecIds, finalImageView, tv_price, tv_purchase_rule, shopDetail);
                }
            });


            groupSelectedSpecs.addView(tagView);
        }


        //计价单位的添加
        ShopDetailBean.ProductInfoBean.ChargeUnitBean chargeUnit = shopDetail.getData().getProductInfo().getChargeUnit();//计量单位

        // This row shows the computed value. It is added only under the test below: more than one
        // attribute and a non-empty formula.
        View tagView = LayoutInflater.from(this).inflate(R.layout.popup_purchase_selected_param_item3, groupSelectedSpecs, false);

        ETextView etv_purchase_title = tagView.findViewById(R.id.etv_purchase_title);

        ETextView etv_purchase_value = tagView.findViewById(R.id.etv_purchase_value);

        ETextView etv_purchase_unit = tagView.findViewById(R.id.etv_purchase_unit);


        // One input row per charge attribute. index ties each row to its own slot in chargeValues.
        for (int i = 0; i < chargeUnit.getAttrs().size(); i++) {//遍历计量单位属性
            View t_View = LayoutInflater.from(this).inflate(R.layout.popup_purchase_selected_param_item2, groupSelectedSpecs, false);
            TextView tv_title2 = t_View.findViewById(R.id.tv_title);
            TextView tv_unit2 = t_View.findViewById(R.id.tv_unit);
            tv_title2.setText(chargeUnit.getAttrs().get(i).getAttrName());//属性名称
            tv_unit2.setText(chargeUnit.getAttrs().get(i).getAttrUnitName());//属性单位

            EditText et_value = t_View.findViewById(R.id.et_value);
            final int index = i;


            et_value.setFilters(new InputFilter[]{new DecimalInputFilter(2), new RangeInputFilter(99999.0)});

            x0.l(et_value)
                    .b(500L, TimeUnit.MILLISECONDS)
                    .a(AndroidSchedulers.mainThread())
                    .v(CharSequence::toString)
                    .b(s -> {
                        //修改前先判断chargeValues的size
                        if (chargeValues.size() > index) {
                            // An existing slot is overwritten; otherwise the value is inserted at
                            // index, which needs index to be no larger than the current size.
                            chargeValues.set(index, s);
                        } else {
                            chargeValues.add(index, s);
                        }

                        // Once two values exist, the first two are passed to AppUtil.multiply and
                        // the result is shown. If either is empty, the field is cleared.
                        if (chargeValues.size() > 1) {
                            String str1 = chargeValues.get(0);
                            String str2 = chargeValues.get(1);
                            if (!TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2)) {
                                etv_purchase_value.setText(AppUtil.multiply(str1, str2));
                            } else {
                                etv_purchase_value.setText("");
                            }
                        }
                    }, e -> ToastUtils.show(e.getMessage()));
            groupSelectedSpecs.addView(t_View);
        }

        if (chargeUnit.getAttrs().size() > 1 && !chargeUnit.getFormula().isEmpty()) {
            etv_purchase_title.setText(chargeUnit.getChargeWayName());
            etv_purchase_unit.setText(chargeUnit.getChargeUnitName());
            groupSelectedSpecs.addView(tagView);
        }

        final EditText finalEt_buyNum = et_buyNum;
        // Checks run in order: a SKU must match the selection, every stored attribute must be
        // non-empty and within 0.01 to 99999, and the quantity must be non-empty and not "0".
        // Under chargeWay 1 it must also meet the minimum sale; only then is the item submitted.
        tv_add_shopcar.setOnClickListener(v -> {
            String productId = findProductId(selectedSpecIds, shopDetail);
            if (productId == null) {
                ToastUtils.show("标签属性不能为空");
                return;
            }
            chargeBean.setChargeUnitId(shopDetail.getData().getProductInfo().getChargeUnit().getChargeUnitId());
            // chargeBean and attrs are fields reused across popups, so attrs is emptied and
            // refilled for this product.
            if (shopDetail.getData().getProductInfo().getChargeUnit().getAttrs().size() != 0 && chargeValues != null) {//是否需要输入属性值

                attrs.clear();

                for (int i = 0; i < chargeValues.size(); i++) {//自定义属性值
                    if (!TextUtils.isEmpty(chargeValues.get(i))) {//说明不为空

                        // For example, "0.005" is rejected with the attribute's name in the
                        // message.
                        if (Double.valueOf(chargeValues.get(i)) < 0.01 || Double.valueOf(chargeValues.get(i)) > 99999) {
                            ToastUtils.show(shopDetail.getData().getProductInfo().getChargeUnit().getAttrs().get(i).getAttrName() + "要大于0.01少于99999");
                            return;
                        }

                        String j = chargeValues.get(i);
                        ChargeBean.AttrsBean attrsBean = new ChargeBean.AttrsBean();
                        attrsBean.setAttrVal(chargeValues.get(i));
                        attrs.add(attrsBean);
                    } else {//说明为空
                        ToastUtils.show("请输入正确的" + shopDetail.getData().getProductInfo().getChargeUnit().getAttrs().get(i).getAttrName());
                        return;
                    }
                }
                chargeBean.setAttrs(attrs);
            } else {//不需要填写属性就清空属性
                // When the product needs no attributes, any left from an earlier product are
                // cleared so they are not sent.
                if (!(chargeBean.getAttrs() == null)) {
                    chargeBean.getAttrs().clear();
                }
            }

            boolean str = finalEt_buyNum.length() != 0;
            boolean str2 = finalEt_buyNum.getText().toString().equals("0");

            if (str && !str2) {
                //当商品计价方式为起售方式时，则数量需高于最小起售量
                String isLimitStr = tv_purchase_rule.getText().toString();//最小起售量
                // The minimum comes back out of the rule text through getNumString, so a rule of
                // "5件起售" with a quantity of 3 is refused.
                String minNum = getNumString(isLimitStr);

                str = TextUtils.isEmpty(isLimitStr);
                str2 = TextUtils.isEmpty(minNum);
                if (chargeUnit.getChargeWay() == 1 && !str && !str2) {
                    // The quantity is parsed as an integer and compared against the minimum read
                    // as a decimal.
                    if (Integer.parseInt(finalEt_buyNum.getText().toString()) < Double.parseDouble(minNum)) {
                        ToastUtils.show("最小起售量是" + minNum + chargeUnit.getChargeUnitName());
                        return;
                    }
                }
                submitToCart(productId, finalEt_buyNum.getText().toString().trim(), chargeBean);
            } else {
                ToastUtils.show("数量不能为空或者0");
            }
        });

        // Full width at the bottom of the decor view. The reference is kept for closing, for
        // onDestroy and for a successful submit.
        popupWindow = PopupUtils.showAtLocation(popupView, getWindow().getDecorView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

    }

    /**
     * Keeps only the characters '0' to '9' and '.' in order, so "12件起售" gives "12" and "2.5箱起售"
     * gives "2.5". Null or empty input gives "".
     */
    private String getNumString(String str) {
        String temp = "";
        if (str == null || "".equals(str))
            return "";
        else {
            for (int i = 0; i < str.length(); i++) {
                if ((str.charAt(i) >= 48 && str.charAt(i) <= 57) || str.charAt(i) == '.') {
                    temp += str.charAt(i);
                }
            }
        }
        return temp;
    }

    /**
     * With no sale property keys there is a single choice: the first product. Otherwise it returns
     * the first product for which AppUtil.containsAllByHash(selectedSpecIds, its value ids) is
     * true, or null, which the click handler reports as missing attributes.
     */
    private String findProductId(List<String> selectedSpecIds, ShopDetailBean shopDetail) {
        int i;
        if (shopDetail.getData().getSalePropKeyNames().size() == 0) {
            return shopDetail.getData().getProducts().get(0).getId();
        }
        for (i = 0; i < shopDetail.getData().getProducts().size(); i++) {
            if (AppUtil.containsAllByHash(selectedSpecIds, shopDetail.getData().getProducts().get(i).getSalePropValIds())) {
                return shopDetail.getData().getProducts().get(i).getId();
            }
        }
        return null;
    }

    /**
     * Loops over every product with no break, so if several match, the last one sets the image,
     * price and rule.
     */
    private void updateProductInfo(final List<String> selectedSpecIds, ImageView imageView, TextView tv_price, TextView tv_purchase_rule, ShopDetailBean shopDetail) {
        for (int i = 0; i < shopDetail.getData().getProducts().size(); i++) {
            if (AppUtil.containsAllByHash(selectedSpecIds, shopDetail.getData().getProducts().get(i).getSalePropValIds())) {
                // Uses the SKU image when present and the product's main image otherwise, both
                // loaded with the same options.
                if (TextUtils.isEmpty(shopDetail.getData().getProducts().get(i).getImage())) {//说明为空用主图
                    GlideApp.with(ActivityCouponSearch.this)
                            .a(shopDetail.getData().getProductInfo().getImage())
                            .a(new h.f.a.x.g_2().c(new w(8)))
                            .a(imageView);
                } else {//说明不为空用sku图
                    GlideApp.with(ActivityCouponSearch.this)
                            .a(shopDetail.getData().getProducts().get(i).getImage())
                            .a(new h.f.a.x.g_2().c(new w(8)))
                            .a(imageView);
                }


                // Shows the price followed by "/" and the charge unit name, e.g. "12.5/件", taking
                // the VIP price when HAS_VIP is "0".
                if (SpUtils.getString("HAS_VIP").equals("0")) {
                    tv_price.setText(shopDetail.getData().getProducts().get(i).getVipPurchasePrice() + "/" + shopDetail.getData().getProductInfo().getChargeUnit().getChargeUnitName());
                } else {
                    tv_price.setText(shopDetail.getData().getProducts().get(i).getPurchasePrice() + "/" + shopDetail.getData().getProductInfo().getChargeUnit().getChargeUnitName());
                }

                ShopDetailBean.ProductInfoBean.ChargeUnitBean chargeUnit = shopDetail.getData().getProductInfo().getChargeUnit();//计量单位
                if (chargeUnit.getChargeWay() == 1) {//如果为起售方式
                    //销售方式----> 最小起售量
                    String minimumSale = shopDetail.getData().getProducts().get(i).getMinimumSale();
                    String five = "0";
                    // An empty, "0" or non-positive minimum hides the rule. "5" with unit 件 shows
                    // "5件起售", which the add-to-cart check parses back.
                    if (TextUtils.isEmpty(minimumSale) || minimumSale.equals(five) || !(Double.parseDouble(minimumSale) > 0)) {
                        tv_purchase_rule.setText("");
                        tv_purchase_rule.setVisibility(View.GONE);
                    } else {
                        tv_purchase_rule.setText(shopDetail.getData().getProducts().get(i).getMinimumSale() + chargeUnit.getChargeUnitName() + "起售");
                        tv_purchase_rule.setVisibility(View.VISIBLE);
                    }
                } else {
                    // For other charge ways, a minimum of 5 with unit 件 reads "不足5件,按5件" followed
                    // by the charge way name.
                    if (!shopDetail.getData().getProducts().get(i).getMinimumSale().equals("0")) {
                        tv_purchase_rule.setText("不足" + shopDetail.getData().getProducts().get(i).getMinimumSale() + chargeUnit.getChargeUnitName() + ",按" + shopDetail.getData().getProducts().get(i).getMinimumSale() + chargeUnit.getChargeUnitName() + chargeUnit.getChargeWayName());
                        tv_purchase_rule.setVisibility(View.VISIBLE);
                    } else {
                        tv_purchase_rule.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * One typed value per charge attribute index. It is reset for each popup and read when adding
     * to the cart.
     */
    public List<String> chargeValues = new ArrayList<>();
    /**
     * Reused for every submission; its unit id and attrs are overwritten before each one.
     */
    public ChargeBean chargeBean = new ChargeBean();

    public List<ChargeBean.AttrsBean> attrs = new ArrayList<>();

    private void submitToCart(String productId, String num, ChargeBean chargeBean) {
        // Quantities above 99999 stop here, before anything is sent.
        if (Integer.valueOf(num) > 99999) {
            ToastUtils.show("商品数量不能超过99999");
            return;
        }
        c0
                .k("/zwx-product/shoppingcart/submit")
                .a("productId", (Object) productId)
                .a("buyNum", (Object) num)
                .a("charge", chargeBean)
                .c(BaseBean.class)
                .g(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {

                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // On success the popup is closed and a RefreshShopcar event is posted on
                    // RxBus. On failure the popup stays open so the user can retry.
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        ToastUtils.show("成功加入");
                        RxBus.getInstance().post(new RefreshShopcar());
                        popupWindow.dismiss();
                    } else {
                        ToastUtils.show("加入失败");
                    }
                }, e -> ToastUtils.show(e.getMessage()));
    }
}
