/*
 * Edits a store page built from an ordered list of components: carousel, store info, coupon,
 * product and KUJIALE_DESIGN. Once location permission is granted and a single location fix
 * arrives, it loads the components. processData turns each server row into an adapter row in items
 * and an upload bean in storePageItems. Every add, delete, move or change edits storePageItems and
 * sends the whole list through saveStorePageItems. A successful save reloads the page, which
 * rebuilds both lists. Results from other screens come back as EventBus events, and actionMode
 * with selectedPosition decides whether a handler appends a new bean or changes the selected one.
 */
package com.example.zzproduct.ui.activity;

import io.reactivex.schedulers.Schedulers;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.example.zzproduct.Adapter.StoreRenovationAdapter;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.PassDataBean;
import com.example.zzproduct.mvp.model.bean.StoreInfoModelm;
import com.example.zzproduct.mvp.model.bean.StoreProductModelm;
import com.example.zzproduct.mvp.model.bean.StoreRenovationModel;
import com.example.zzproduct.mvp.model.bean.UpBean;
import com.example.zzproduct.mvp.model.bean.UpStoreRenovationDataBean;
import com.example.zzproduct.mvp.model.bean.Vr_Modelm;
import com.example.zzproduct.ui.activity.Me.ActivityShopMessage;
import com.example.zzproduct.views.NestRecycleview;
import com.google.gson.Gson;

import app.base.AdapterItem;
import app.base.BasePresenterReceiverActivity;
import app.error.ApiException;
import app.shop.navigation.StoreRenovation2Navigator;
import app.shop.navigation.StoreRenovation2PrimaryNavigator;
import app.ui.reorder.OnStartDragListener;
import app.ui.popup.OverlayPopupWindow;
import app.util2.PopupUtils;
import app.util2.SpUtils;
import app.util2.ToastUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import q.j.f.c0;

public class StoreRenovationActivity2 extends BasePresenterReceiverActivity implements OnStartDragListener {
    /**
     * The six bound views are filled by the generated ViewBinder. They are null before binding
     * runs and again after unbind.
     */
    @Bind(R.id.iv_left)
    public ImageView ivLeft;
    @Bind(R.id.tv_title)
    public TextView tvTitle;
    @Bind(R.id.Rv_StoreRecycleview)
    public NestRecycleview Rv_StoreRecycleview;
    @Bind(R.id.storeNestedScrollView)
    public NestedScrollView storeNestedScrollView;
    @Bind(R.id.srl_store)
    public SwipeRefreshLayout srlStore;
    @Bind(R.id.addzujian)
    public TextView addzujian;

    /**
     * Built over the same items list object, so clearing or filling items changes what the adapter
     * shows.
     */
    public StoreRenovationAdapter adapter;
    /**
     * Holds the bottom sheet popup last shown. Each showViewBySelected call replaces it with a new
     * popup.
     */
    public OverlayPopupWindow bottomPopup;
    /**
     * Read from the "storename" intent extra in initView and used as the name of a newly added
     * STORE_INFO component.
     */
    public String storeName;
    /**
     * Carousel URLs decoded from the selected row before the image screen opens in edit mode.
     * onMessageEvent replaces this list with the incoming one.
     */
    public List<String> imageUrls = new ArrayList<>();
    /**
     * Set to "add" or "edit" just before another screen is opened. The EventBus handlers branch on
     * it, so it is null until the first such click.
     */
    public String actionMode;
    /**
     * Inflated and wired on first use in showViewBySelected, then reused for every later sheet.
     */
    public View bottomSheetView;
    /**
     * Set only by locationListener on a fix with error code 0. processData measures STORE_INFO
     * distance from it.
     */
    public LatLng userLocation;
    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption locationOption = null;
    /**
     * Adapter rows in server order. The item type is 1 for carousel, 2 for store info, 3 for
     * coupon, 4 for product and 5 for KUJIALE_DESIGN. Each row's data is a
     * StoreRenovationModel.DataBean.
     */
    public List<AdapterItem> items = new ArrayList<AdapterItem>();
    /**
     * Index of the row last chosen for settings or delete. It indexes both items and
     * storePageItems, which processData fills in the same row order.
     */
    public int selectedPosition = 0;
    /**
     * Delete confirmation dialog. labelView, dismissView and saveView are its three texts, and
     * onDeleteClick sets their wording each time.
     */
    public PopupWindow deletePopup;
    public TextView labelView;
    public TextView dismissView;
    public TextView saveView;
    public android.support.v7.widget.helper.ItemTouchHelper touchHelper;
    /**
     * The beans sent on every save. This list stays null until the first load and is replaced by
     * each processData, and only changes made here reach the server.
     */
    public List<UpStoreRenovationDataBean> storePageItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onMessageEvent and onMessageEvent2 receive results from the screens
        // this one opens. onDestroy unregisters, keeping the calls paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // locationClient is created only after permission is granted, so it can still be null
        // here.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }

    private void initPopup() {
        // Builds the delete confirmation popup once. onDeleteClick only fills in its texts and
        // shows it.
        @SuppressLint("InflateParams") View bottomSheetViewa = LayoutInflater.from(this).inflate(R.layout.popup_shop_name2, null);
        labelView = (TextView) bottomSheetViewa.findViewById(R.id.tv_label);
        dismissView = (TextView) bottomSheetViewa.findViewById(R.id.tv_dimiss);
        saveView = (TextView) bottomSheetViewa.findViewById(R.id.tv_save);
        deletePopup = new PopupWindow(bottomSheetViewa);
        deletePopup.setFocusable(true);
        // Focus plus the needed input mode let the popup take key input, and ADJUST_RESIZE resizes
        // the window when the keyboard opens.
        deletePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        deletePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        deletePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        deletePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside do not close the popup, so only the two buttons dismiss it.
        deletePopup.setOutsideTouchable(false);
        dismissView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePopup.dismiss();
            }
        });
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePopup.dismiss();
                // Only storePageItems loses the row here. items is rebuilt by the reload that
                // follows a successful save, so the row stays on screen if the save fails.
                storePageItems.remove(selectedPosition);
                saveStorePageItems(storePageItems);
            }
        });
    }

    private void showViewBySelected(View view) {
        // Called with the bottomSheetView field. When that field is null the sheet is inflated and
        // each option is wired once; otherwise the same view is reused.
        if (view == null) {
            bottomSheetView = getLayoutInflater().inflate(R.layout.store_renovation_window, null);
            bottomSheetView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomPopup.dismiss();
                }
            });
            bottomSheetView.findViewById(R.id.banner).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "add" makes the image list that returns through onMessageEvent append a new
                    // carousel instead of editing one.
                    actionMode = "add";
                    Intent intent = new Intent(StoreRenovationActivity2.this, SelectImageActivity.class);
                    intent.putExtra("from", "add");
                    startActivity(intent);
                    bottomPopup.dismiss();
                }
            });
            bottomSheetView.findViewById(R.id.store).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomPopup.dismiss();
                    // No load has finished yet, so there is no list to append to and the click
                    // does nothing.
                    if (storePageItems == null) {
                        return;
                    }
                    // The new serial is the last row's serial plus one. For example, a last serial
                    // of 4 gives 5, and an empty page gives 1.
                    int serial = 1;
                    if (items.size() != 0) {
                        StoreRenovationModel.DataBean itemDataBean = (StoreRenovationModel.DataBean) items.get(items.size() - 1).getData();
                        serial = itemDataBean.getSerial() + 1;
                    }
                    UpStoreRenovationDataBean upStoreRenovationDataBean = new UpStoreRenovationDataBean();
                    upStoreRenovationDataBean.setComponentType("STORE_INFO");
                    upStoreRenovationDataBean.setDataSourceType("DEFAULT");
                    upStoreRenovationDataBean.setComponentStyle("DEFAULT");
                    upStoreRenovationDataBean.setName(storeName);
                    upStoreRenovationDataBean.setSerial(serial);
                    // Store info needs no other screen, so the bean is built here from storeName
                    // and saved at once.
                    storePageItems.add(upStoreRenovationDataBean);
                    saveStorePageItems(storePageItems);
                }
            });
            bottomSheetView.findViewById(R.id.shopping).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chosen products come back as a PassDataBean in onMessageEvent2, which
                    // appends a new PRODUCT bean because actionMode is "add".
                    actionMode = "add";
                    Intent intent = new Intent(StoreRenovationActivity2.this, ZuJianSettingActivity.class);
                    intent.putExtra("from", "PRODUCT");
                    intent.putExtra("settype", "addproductcomponent");
                    startActivity(intent);
                    bottomPopup.dismiss();
                }
            });
            bottomSheetView.findViewById(R.id.yun).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionMode = "add";
                    Intent intent = new Intent(StoreRenovationActivity2.this, ZuJianSettingActivity.class);
                    intent.putExtra("from", "scheme");
                    intent.putExtra("settype", "addschemecomponent");
                    startActivity(intent);
                    bottomPopup.dismiss();
                }
            });
            bottomSheetView.findViewById(R.id.coupon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionMode = "add";
                    Intent intent = new Intent(StoreRenovationActivity2.this, ZuJianSettingActivity.class);
                    intent.putExtra("from", "coupon");
                    intent.putExtra("settype", "addcoupponcomponent");
                    startActivity(intent);
                    bottomPopup.dismiss();
                }
            });
        }
        // A new popup is shown at the bottom of the decor view on every call, full width and as
        // tall as its content.
        bottomPopup = PopupUtils.showAtLocation(bottomSheetView, getWindow().getDecorView(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    public void getData(String storeId) {
        // Uses the chain built from c0 with the storeId parameter. Errors go to
        // StoreRenovation2PrimaryNavigator.INSTANCE. RxLife.asOnMain delivers the result on the
        // main thread and drops it once the activity is destroyed.
        c0.e("/zwx-marketing/storePageItem/getStoreList")
                .a("storeId", (Object) storeId)
                .a(this)
                .a(true)
                .a(Schedulers.io())
                .c(StoreRenovationModel.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<StoreRenovationModel>() {
                    @Override
                    public void accept(StoreRenovationModel storeRenovationModel) throws Exception {
                        // An unsuccessful result leaves both lists and the screen as they were.
                        if (storeRenovationModel.isSuccess()) {
                            adapter.setNewData(processData(storeRenovationModel));
                        }
                    }
                }, StoreRenovation2PrimaryNavigator.INSTANCE);
    }

    public List<AdapterItem> processData(Object object) {
        // Returns null for any object that is not a StoreRenovationModel; otherwise it returns the
        // refilled items.
        if (object instanceof StoreRenovationModel) {
            StoreRenovationModel storeRenovationModel = (StoreRenovationModel) object;
            List<StoreRenovationModel.DataBean> data = storeRenovationModel.getData();
            // items is cleared in place because the adapter holds this same list. storePageItems
            // gets a new list.
            items.clear();
            storePageItems = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                UpStoreRenovationDataBean upStoreRenovationDataBean = new UpStoreRenovationDataBean();
                // componentDataInfo holds a JSON array of URL strings here. If parsing fails, the
                // error is logged and the bean keeps whatever URLs were read before it.
                if (data.get(i).getComponentType().equals("CAROUSEL")) {
                    items.add(new AdapterItem(1, data.get(i)));
                    List<String> storePageItemdata = new ArrayList<>();
                    try {
                        JSONArray jsonArray = new JSONArray(data.get(i).getComponentDataInfo());
                        for (int j = 0; j < jsonArray.length(); j++) {
                            storePageItemdata.add((String) jsonArray.get(j));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    upStoreRenovationDataBean.setId(data.get(i).getId());
                    upStoreRenovationDataBean.setComponentType(data.get(i).getComponentType());
                    upStoreRenovationDataBean.setDataSourceType("DEFAULT");
                    upStoreRenovationDataBean.setComponentData(storePageItemdata);
                    upStoreRenovationDataBean.setComponentStyle("DEFAULT");
                    upStoreRenovationDataBean.setName(data.get(i).getName());
                    upStoreRenovationDataBean.setSerial(data.get(i).getSerial());
                }
                if (data.get(i).getComponentType().equals("STORE_INFO")) {
                    StoreInfoModelm storeInfoModelm = new Gson().fromJson(data.get(i).getComponentDataInfo(), StoreInfoModelm.class);
                    // Latitude and longitude come as strings and are parsed with Double.valueOf,
                    // so a non-numeric value throws here.
                    LatLng endLatlng = new LatLng(Double.valueOf(storeInfoModelm.getLat()), Double.valueOf(storeInfoModelm.getLng()));
                    // calculateLineDistance gives metres, so dividing by 1000 gives kilometres.
                    // Rounding is half-up to one decimal: 1250 m becomes 1.25 and then "1.3km".
                    float distance = AMapUtils.calculateLineDistance(userLocation, endLatlng) / 1000;
                    BigDecimal b = new BigDecimal(distance);
                    double ddistance = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    data.get(i).setDdistance(String.valueOf(ddistance) + "km");
                    items.add(new AdapterItem(2, data.get(i)));
                    upStoreRenovationDataBean.setId(data.get(i).getId());
                    upStoreRenovationDataBean.setComponentType(data.get(i).getComponentType());
                    upStoreRenovationDataBean.setDataSourceType("DEFAULT");
                    upStoreRenovationDataBean.setComponentStyle("DEFAULT");
                    upStoreRenovationDataBean.setName(data.get(i).getName());
                    upStoreRenovationDataBean.setSerial(data.get(i).getSerial());
                }
                if (data.get(i).getComponentType().equals("COUPON")) {
                    items.add(new AdapterItem(3, data.get(i)));
                    upStoreRenovationDataBean.setId(data.get(i).getId());
                    upStoreRenovationDataBean.setComponentType(data.get(i).getComponentType());
                    // Coupon components always use the STORE_ALL source and carry no component
                    // data.
                    upStoreRenovationDataBean.setDataSourceType("STORE_ALL");
                    upStoreRenovationDataBean.setComponentStyle("DEFAULT");
                    upStoreRenovationDataBean.setName(data.get(i).getName());
                    upStoreRenovationDataBean.setSerial(data.get(i).getSerial());
                }
                if (data.get(i).getComponentType().equals("PRODUCT")) {
                    items.add(new AdapterItem(4, data.get(i)));
                    upStoreRenovationDataBean.setId(data.get(i).getId());
                    upStoreRenovationDataBean.setComponentType(data.get(i).getComponentType());
                    upStoreRenovationDataBean.setDataSourceType(data.get(i).getDataSourceType());
                    List<String> storePageItemdata = new ArrayList<>();
                    // Only the SELECT source carries explicit product ids, taken from each
                    // record's id. Other sources upload an empty list.
                    if (data.get(i).getDataSourceType().equals("SELECT")) {
                        StoreProductModelm storeProductModelm = new Gson().fromJson(data.get(i).getComponentDataInfo(), StoreProductModelm.class);
                        for (int j = 0; j < storeProductModelm.getRecords().size(); j++) {
                            storePageItemdata.add(storeProductModelm.getRecords().get(j).getId());
                        }
                    }
                    upStoreRenovationDataBean.setComponentData(storePageItemdata);
                    upStoreRenovationDataBean.setComponentStyle("DEFAULT");
                    upStoreRenovationDataBean.setName(data.get(i).getName());
                    upStoreRenovationDataBean.setSerial(data.get(i).getSerial());
                }
                if (data.get(i).getComponentType().equals("KUJIALE_DESIGN")) {
                    items.add(new AdapterItem(5, data.get(i)));
                    upStoreRenovationDataBean.setId(data.get(i).getId());
                    upStoreRenovationDataBean.setComponentType(data.get(i).getComponentType());
                    upStoreRenovationDataBean.setDataSourceType(data.get(i).getDataSourceType());
                    List<String> storePageItemdata = new ArrayList<>();
                    // Same as product, but the ids are each record's designId.
                    if (data.get(i).getDataSourceType().equals("SELECT")) {
                        Vr_Modelm vrModelm = new Gson().fromJson(data.get(i).getComponentDataInfo(), Vr_Modelm.class);
                        for (int j = 0; j < vrModelm.getRecords().size(); j++) {
                            storePageItemdata.add(vrModelm.getRecords().get(j).getDesignId());
                        }
                    }
                    upStoreRenovationDataBean.setComponentData(storePageItemdata);
                    upStoreRenovationDataBean.setComponentStyle("DEFAULT");
                    upStoreRenovationDataBean.setName(data.get(i).getName());
                    upStoreRenovationDataBean.setSerial(data.get(i).getSerial());
                }
                // A bean is appended for every server row, so storePageItems has exactly
                // data.size() entries. A type matching none of the five checks adds a blank bean
                // and no adapter row.
                storePageItems.add(upStoreRenovationDataBean);
            }
            return items;
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.storerenovation_layout;
    }

    @Override
    public void initData() {
        // Asks for both location permissions. On grant, startLocation runs, and its callback makes
        // the first load. On denial a toast is shown and no load is started from here.
        super.initData();
        //动态校验权限
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .i(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            startLocation();
                        } else {
                            ToastUtils.showShortToast("请先开启定位权限");
                        }
                    }
                });//请求多个权限
    }

    @Override
    public void initDisable() {
        addDisposable(
                RxView.clicks(ivLeft).throttleFirst(1L, TimeUnit.SECONDS).subscribe((Object click) -> {
                    StoreRenovationActivity2.this.finish();
                }),
                RxView.clicks(addzujian).throttleFirst(1L, TimeUnit.SECONDS).subscribe((Object click) -> {
                    showViewBySelected(bottomSheetView);
                }));
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).keyboardMode(16).init();
        tvTitle.setText("店铺装修");
        // storeName is read here, before any add, because the store option in the sheet uses it.
        storeName = getIntent().getStringExtra("storename");
        initRecyclerView();
        initPopup();
    }

    private void initRecyclerView() {
        Rv_StoreRecycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is given this activity and the shared items list.
        adapter = new StoreRenovationAdapter(this, items, this);
        Rv_StoreRecycleview.setFocusable(false);
        Rv_StoreRecycleview.setNestedScrollingEnabled(false);
        Rv_StoreRecycleview.setAdapter(adapter);
        srlStore.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned off at once. The reloaded list appears without it.
                srlStore.setRefreshing(false);
                // The stored USER_ID is used as the storeId for the reload, the same as in the
                // initial load and after each save.
                getData(SpUtils.getString("USER_ID"));
            }
        });
        adapter.setListener(new StoreRenovationAdapter.OnStoreItemActionListener() {
            @Override
            public void onSettingClick(int position, String itemType) {
                // Recorded before branching so that the event coming back from the opened screen
                // edits this row in storePageItems.
                selectedPosition = position;
                if (itemType.equals("CAROUSEL")) {
                    StoreRenovationModel.DataBean itemDataBean = (StoreRenovationModel.DataBean) items.get(position).getData();
                    // The row's JSON URL array is decoded into imageUrls and passed as the
                    // "images" extra, so the image screen starts from the current pictures.
                    imageUrls.clear();
                    try {
                        JSONArray jsonArray = new JSONArray(itemDataBean.getComponentDataInfo());
                        for (int j = 0; j < jsonArray.length(); j++) {
                            imageUrls.add((String) jsonArray.get(j));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    actionMode = "edit";
                    Intent intent = new Intent(StoreRenovationActivity2.this, SelectImageActivity.class);
                    intent.putExtra("from", "edit");
                    intent.putStringArrayListExtra("images", (ArrayList<String>) imageUrls);
                    startActivity(intent);
                } else if (itemType.equals("STORE_INFO")) {
                    actionMode = "edit";
                    ActivityShopMessage.start(StoreRenovationActivity2.this.getSupportActivity());
                } else if (itemType.equals("COUPON")) {
                    actionMode = "edit";
                    StoreRenovationModel.DataBean itemDataBean = (StoreRenovationModel.DataBean) items.get(position).getData();
                    Intent intent = new Intent(StoreRenovationActivity2.this, ZuJianSettingActivity.class);
                    intent.putExtra("from", "coupon");
                    intent.putExtra("settype", "editcoupponcomponent");
                    intent.putExtra("componentname", itemDataBean.getName());
                    startActivity(intent);
                } else if (itemType.equals("PRODUCT")) {
                    actionMode = "edit";
                    StoreRenovationModel.DataBean itemDataBean = (StoreRenovationModel.DataBean) items.get(position).getData();
                    StoreProductModelm storeProductModelm = new Gson().fromJson(itemDataBean.getComponentDataInfo(), StoreProductModelm.class);
                    Intent intent = new Intent(StoreRenovationActivity2.this, ZuJianSettingActivity.class);
                    intent.putExtra("from", "PRODUCT");
                    intent.putExtra("settype", "editproductcomponent");
                    intent.putExtra("selecttype", itemDataBean.getDataSourceType());
                    intent.putExtra("product", storeProductModelm);
                    intent.putExtra("componentname", itemDataBean.getName());
                    startActivity(intent);
                } else {
                    actionMode = "edit";
                    StoreRenovationModel.DataBean itemDataBean = (StoreRenovationModel.DataBean) items.get(position).getData();
                    Vr_Modelm vr_modelm = new Gson().fromJson(itemDataBean.getComponentDataInfo(), Vr_Modelm.class);
                    Intent intent = new Intent(StoreRenovationActivity2.this, ZuJianSettingActivity.class);
                    intent.putExtra("from", "scheme");
                    intent.putExtra("settype", "editschemecomponent");
                    intent.putExtra("selecttype", itemDataBean.getDataSourceType());
                    intent.putExtra("scheme", vr_modelm);
                    intent.putExtra("componentname", itemDataBean.getName());
                    startActivity(intent);
                }
            }

            @Override
            public void onMoveDown(int curPosition) {
                // Collections.swap throws IndexOutOfBoundsException when curPosition is the last
                // row. The rows swap on screen at once, while the beans keep their list places and
                // trade serials.
                int newPosition = curPosition + 1;
                Collections.swap(items, curPosition, newPosition);
                adapter.notifyItemMoved(curPosition, newPosition);
                // Only the serial values are exchanged. For example, beans at positions 1 and 2
                // with serials 3 and 4 end up with 4 and 3, and the save sends that new order.
                int temp = storePageItems.get(curPosition).getSerial();
                storePageItems.get(curPosition).setSerial(storePageItems.get(newPosition).getSerial());
                storePageItems.get(newPosition).setSerial(temp);
                saveStorePageItems(storePageItems);
            }

            @Override
            public void onMoveUp(int curPosition) {
                // Mirror of onMoveDown. curPosition must be at least 1, or the swap throws.
                int newPosition = curPosition - 1;
                Collections.swap(items, curPosition, newPosition);
                adapter.notifyItemMoved(curPosition, newPosition);
                int temp = storePageItems.get(curPosition).getSerial();
                storePageItems.get(curPosition).setSerial(storePageItems.get(newPosition).getSerial());
                storePageItems.get(newPosition).setSerial(temp);
                saveStorePageItems(storePageItems);
            }

            @Override
            public void onDeleteClick(int position) {
                // Only shows the confirmation. The removal happens in saveView's click, which
                // reads this index.
                selectedPosition = position;
                labelView.setText("是否删除组件？");
                dismissView.setText("否");
                saveView.setText("删除");
                deletePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(List<String> lists) {
        imageUrls.clear();
        this.imageUrls = lists;
        if (actionMode.equals("edit")) {
            for (int i = 0; i < items.size(); i++) {
                AdapterItem adapterItem = (AdapterItem) items.get(i);
                // Only the row at selectedPosition changes, and only if it is a carousel (type 1).
                // Its JSON is rewritten so the screen shows the new images before the save
                // returns.
                if (i == selectedPosition && adapterItem.getItemType() == 1) {
                    List<JSONArray> urls = new ArrayList<>();
                    for (String string : lists) {
                        // Each URL is wrapped in a one-element array because buildImageJson reads
                        // element 0 of each array.
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(string);
                        urls.add(jsonArray);
                    }
                    ((StoreRenovationModel.DataBean) adapterItem.getData()).setComponentDataInfo(buildImageJson(urls));
                    adapter.setNewData(items);
                }
            }
            List<String> newlist = new ArrayList<>();
            for (int i = 0; i < lists.size(); i++) {
                // Entries equal to "fiest" are left out of the uploaded data, matching what
                // buildImageJson leaves out of the row JSON.
                if (!lists.get(i).equals("fiest")) {
                    newlist.add(lists.get(i));
                }
            }
            storePageItems.get(selectedPosition).setComponentData(newlist);
            saveStorePageItems(storePageItems);
        } else {
            // Add branch: a new carousel bean named "轮播图" is appended after the last row.
            int seiral = 1;
            List<String> newlist = new ArrayList<>();
            for (int i = 0; i < lists.size(); i++) {
                if (!lists.get(i).equals("fiest")) {
                    newlist.add(lists.get(i));
                }
            }
            if (items.size() != 0) {
                StoreRenovationModel.DataBean itemDataBean = (StoreRenovationModel.DataBean) items.get(items.size() - 1).getData();
                // The new carousel takes the last row's serial plus one, e.g. last serial 4
                // gives 5. An empty page gives 1.
                seiral = itemDataBean.getSerial() + 1;
            }
            UpStoreRenovationDataBean upStoreRenovationDataBean = new UpStoreRenovationDataBean();
            upStoreRenovationDataBean.setDataSourceType("DEFAULT");
            upStoreRenovationDataBean.setName("轮播图");
            upStoreRenovationDataBean.setComponentStyle("DEFAULT");
            upStoreRenovationDataBean.setComponentType("CAROUSEL");
            upStoreRenovationDataBean.setSerial(seiral);
            upStoreRenovationDataBean.setComponentData(newlist);
            storePageItems.add(upStoreRenovationDataBean);
            saveStorePageItems(storePageItems);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent2(PassDataBean passDataBean) {
        int seiral = 1;
        if (items.size() != 0) {
            // Computed up front for the add case: 1 plus the last row's serial, so a last serial
            // of 4 gives 5.
            seiral = seiral + ((StoreRenovationModel.DataBean) items.get(items.size() - 1).getData()).getSerial();
        }
        if (passDataBean.getFrom().equals("upshop")) {
            List<String> newlist = new ArrayList<>();
            for (int i = 0; i < passDataBean.getList().size(); i++) {
                newlist.add(passDataBean.getList().get(i).getId());
            }
            // Edit mode rewrites name, ids and source type of the bean at selectedPosition. Add
            // mode appends a new PRODUCT bean with the computed serial.
            if (actionMode.equals("edit")) {
                storePageItems.get(selectedPosition).setName(passDataBean.getTitle());
                storePageItems.get(selectedPosition).setComponentData(newlist);
                storePageItems.get(selectedPosition).setDataSourceType(passDataBean.getSelectschemetype());
            } else {
                UpStoreRenovationDataBean upStoreRenovationDataBean = new UpStoreRenovationDataBean();
                upStoreRenovationDataBean.setComponentType("PRODUCT");
                upStoreRenovationDataBean.setDataSourceType(passDataBean.getSelectschemetype());
                upStoreRenovationDataBean.setComponentData(newlist);
                upStoreRenovationDataBean.setComponentStyle("DEFAULT");
                upStoreRenovationDataBean.setName(passDataBean.getTitle());
                upStoreRenovationDataBean.setSerial(seiral);
                storePageItems.add(upStoreRenovationDataBean);
            }
            saveStorePageItems(storePageItems);
        } else if (passDataBean.getFrom().equals("upscheme")) {
            List<String> newlist = new ArrayList<>();
            for (int i = 0; i < passDataBean.getListscheme().size(); i++) {
                newlist.add(passDataBean.getListscheme().get(i).getDesignId());
            }
            if (actionMode.equals("edit")) {
                storePageItems.get(selectedPosition).setName(passDataBean.getTitle());
                storePageItems.get(selectedPosition).setComponentData(newlist);
                storePageItems.get(selectedPosition).setDataSourceType(passDataBean.getSelectschemetype());
            } else {
                UpStoreRenovationDataBean upStoreRenovationDataBean = new UpStoreRenovationDataBean();
                upStoreRenovationDataBean.setComponentType("KUJIALE_DESIGN");
                upStoreRenovationDataBean.setDataSourceType(passDataBean.getSelectschemetype());
                upStoreRenovationDataBean.setComponentData(newlist);
                upStoreRenovationDataBean.setComponentStyle("DEFAULT");
                upStoreRenovationDataBean.setName(passDataBean.getTitle());
                upStoreRenovationDataBean.setSerial(seiral);
                storePageItems.add(upStoreRenovationDataBean);
            }
            saveStorePageItems(storePageItems);
        } else if (passDataBean.getFrom().equals("upcoupon")) {
            // Editing a coupon changes only its name, since coupon beans carry no data.
            if (actionMode.equals("edit")) {
                storePageItems.get(selectedPosition).setName(passDataBean.getTitle());
            } else {
                UpStoreRenovationDataBean upStoreRenovationDataBean = new UpStoreRenovationDataBean();
                upStoreRenovationDataBean.setComponentType("COUPON");
                upStoreRenovationDataBean.setDataSourceType("STORE_ALL");
                upStoreRenovationDataBean.setComponentStyle("DEFAULT");
                upStoreRenovationDataBean.setName(passDataBean.getTitle());
                upStoreRenovationDataBean.setSerial(seiral);
                storePageItems.add(upStoreRenovationDataBean);
            }
            saveStorePageItems(storePageItems);
        } else if (passDataBean.getFrom().equals("upstore")) {
            // In add mode the list is saved unchanged, which still triggers a reload.
            if (actionMode.equals("edit")) {
                storePageItems.get(selectedPosition).setName(passDataBean.getStorename());
            }
            saveStorePageItems(storePageItems);
        }
    }

    public String buildImageJson(List<JSONArray> imagePath) {
        // Takes element 0 of each array, skips "fiest", quotes each value and joins them with
        // commas inside brackets. For example, ["a"], ["fiest"], ["b"] gives ["a","b"], and an
        // empty list gives []. An empty inner array makes get(0) throw, and that entry is skipped.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < imagePath.size(); i++) {
            JSONArray jsonArray = imagePath.get(i);
            try {
                if (!jsonArray.get(0).equals("fiest")) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append("\"" + jsonArray.get(0) + "\"");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        sb.insert(0, "[");
        sb.append("]");
        return sb.toString();
    }

    //声明定位回调监听器
    public AMapLocationListener locationListener = aMapLocation -> {
        // Only a fix with error code 0 is used. It stores userLocation before getData, so
        // processData can measure STORE_INFO distances. A failed fix starts no load.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                userLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                getData(SpUtils.getString("USER_ID"));
            }
        }
    };

    public void startLocation() {
        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        // Asks for a single fix in battery-saving mode, so this path calls getData once. Later
        // reloads come from refresh or saves.
        locationOption.setOnceLocation(true);
        locationOption.setOnceLocationLatest(true);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }


    public void saveStorePageItems(List<UpStoreRenovationDataBean> upStoreRenovationDataBeans) {
        // Sends the whole storePageItems list, not only the changed bean. Success reloads and
        // rebuilds items and storePageItems from the server's data. Failure goes to
        // StoreRenovation2Navigator.INSTANCE.
        c0.k("/zwx-marketing/storePageItem/saveExt")
                .a("storePageItems", upStoreRenovationDataBeans)
                .a(this)
                .a(true)
                .a(Schedulers.io())
                .c(UpBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<UpBean>() {
                    @Override
                    public void accept(UpBean upBean) throws Exception {
                        if (upBean.isSuccess()) {
                            getData(SpUtils.getString("USER_ID"));
                        }
                    }
                }, StoreRenovation2Navigator.INSTANCE);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }

    /**
     * A failed load leaves the shown list as it was.
     */
    public static void onLoadError(ApiException e) {
    }

    /**
     * A failed save leaves the local edits in storePageItems and does not reload.
     */
    public static void onSaveError(ApiException e) {
    }

}
