/*
 * Shows two paged lists of 3D design records in one screen: the yc list from storeSelf and the pt
 * list from platformRecommend, switched by two tab headers. The Come field ("yc" or "pt") names
 * the active list, and the pull-to-refresh, back-to-top, delete and rename code all read it. A
 * child click on a row first copies that row's record, ids and position into fields; the action
 * popup, the shared confirm popup and the share dialog then read those fields, so a row must be
 * tapped before they run. Each list load asks for the owner setting first and then for one page of
 * up to ten records.
 */
package com.example.zzproduct.mvp.view.activity.threeDdesign;

import io.reactivex.android.schedulers.AndroidSchedulers;
import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import app.base.AdapterItem;
import app.base.BaseActivity;
import app.image.GlideApp;
import com.app.base.popup.TakePhotoPopWin;
import app.util2.AppUtil;
import app.util2.ImageSaver;
import app.util2.SpUtils;
import app.util2.ToastUtils;
import app.util2.WeChatShare;
import app.error.ApiException;
import app.belvivio.actions.ThreeDDesignAConsumer;
import app.belvivio.actions.ThreeDDesignBConsumer;
import app.belvivio.actions.ThreeDDesignCConsumer;
import app.belvivio.actions.ThreeDDesignDConsumer;
import app.belvivio.actions.ThreeDDesignEConsumer;
import app.belvivio.actions.ThreeDDesignFConsumer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.threeD.AdapterItem3d;
import com.example.zzproduct.Adapter.threeD.AdapterThreeD;
import com.example.zzproduct.Adapter.threeD.AdapterThreeDpt;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.AppDesignListBean;
import com.example.zzproduct.data.bean.OwnerSettingBean;
import com.example.zzproduct.mvp.model.bean.CopyModelm;
import com.example.zzproduct.mvp.model.bean.EditThreeDModelm;
import com.example.zzproduct.mvp.view.activity.extensionPlan.ExtensionDetailActivity;

import android.support.annotation.RequiresApi;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import h.p.a.g.x0;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import p.c.a.e_2;
import android.text.TextUtils;

import q.j.f.c0;

/*
    3D设计方案--区域商家云方案/零售商平台推荐方案
 */
public class ThreeDDesignActivity extends BaseActivity {

    @Bind(R.id.iv_left)
    public ImageView iv_back;

    @Bind(R.id.tv_title)
    public TextView title;
    @Bind(R.id.rv_3d)
    public RecyclerView rv_3d;
    /**
     * Adapter of the yc list. It is created in initRecycleView, and getData fills it with page 1
     * and then appends later pages.
     */
    public AdapterThreeD adapterThreeD = null;
    /**
     * Adapter of the pt list. It is created in initRecycleViewpt and filled by getDatapt. It must
     * exist before the first tab switch triggers getDatapt.
     */
    public AdapterThreeDpt adapterThreeDpt = null;
    @Bind(R.id.srl_3d)
    public SwipeRefreshLayout srl_3d;

    /**
     * Next yc page to ask for, starting at 1. A search, a refresh, a copy or page 1 resets it to
     * 1, and the load-more listener increments it.
     */
    public int current = 1;
    /**
     * Page count from the last successful yc response. For example, current 2 and pages 3 still
     * allow one more page.
     */
    public int pages = 1;
    /**
     * Next pt page to ask for. It is kept apart from current so that paging one list never moves
     * the other.
     */
    public int current2 = 1;
    /**
     * Page count from the last successful pt response. The pt load-more listener compares current2
     * against it.
     */
    public int pages2 = 1;
    /**
     * One confirm popup serves copy, rename and delete. Before each show, the text views and the
     * from flag are rewritten.
     */
    public PopupWindow popup_shop_name;
    /**
     * Views inside the confirm popup, found once in initPopup. tv_label shows the copy or delete
     * prompt, and tv_save runs the action chosen by from.
     */
    public TextView tv_dimiss, tv_save, tv_popu_title,tv_label;
    /**
     * Name field of the confirm popup. It is visible only in the rename case and is prefilled with
     * editname.
     */
    public EditText ed_lable;
    /**
     * Action popup for the tapped row. showpop makes a new one on each call, and onClickListener
     * closes it before opening the confirm popup.
     */
    public TakePhotoPopWin takePhotoPopWin;
    @Bind(R.id.ll_purchase_into_top)
    public LinearLayout llPurchaseIntoTop;
    @Bind(R.id.et_sort_search)
    public EditText etSortSearch;
    @Bind(R.id.et_sort_searchpt)
    public EditText etSortSearchpt;
    @Bind(R.id.konglayout)
    public RelativeLayout konglayout;
    @Bind(R.id.ycRelativeLayout)
    public RelativeLayout ycRelativeLayout;

    @Bind(R.id.ptRelativeLayout)
    public RelativeLayout ptRelativeLayout;

    @Bind(R.id.ycview)
    public View ycview;
    @Bind(R.id.ptview)
    public View ptview;
    @Bind(R.id.ycTextView)
    public TextView ycTextView;
    @Bind(R.id.ptTextView)
    public TextView ptTextView;

    @Bind(R.id.ptRecyclerView)
    public RecyclerView ptRecyclerView;

    @Bind(R.id.edit)
    public LinearLayout edit;
    @Bind(R.id.editpt)
    public LinearLayout editpt;
    public Bitmap bmp = null;
    /**
     * Come is "yc" or "pt". First stays "yes" until the pt tab is opened once. from is "edit",
     * "copy" or "delete" and selects what tv_save does. ychavedata and pthavedata hold "have" or
     * "no" from each list's last page-1 result. editname holds the tapped row's name for the
     * rename field.
     */
    public String planId,designId,from,name="",namept="",Come="yc",First="yes",editname,ychavedata="no",pthavedata="no";
    /**
     * The yc record and the pt record last tapped. EditName updates the name of one of them in
     * place after a successful rename.
     */
    public AppDesignListBean.DataBean.RecordsBean recordsBean,recordsBeanpt;
    /**
     * This is the index in the store adapter of the item last tapped, and DeleteThreeD removes
     * exactly this row when the store tab is shown.
     */
    public int position2;
    /**
     * Adapter index of the pt row whose action popup was last opened. DeleteThreeD removes this
     * row when Come is "pt".
     */
    private int positionpt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_three_d_design;
    }

    /**
     * Back-button clicks are throttled to the first one in each one-second window, so a quick
     * double tap calls finish once. addDisposable receives the subscription.
     */
    @Override
    public void initListener() {
        super.initListener();
        //返回上一界面
        addDisposable(RxView.clicks(iv_back)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> finish()));
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
    }

    /**
     * RequiresApi M is here because View.setOnScrollChangeListener, used by both list setups,
     * exists only from API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initView() {
        super.initView();
        //设置顶部状态栏文字颜色
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .keyboardMode(16)
                .init();
        title.setText("3D设计方案");
        // Every edit sets name to the raw text, moves back to page 1 and loads the yc list again,
        // so typing "ab" sends one request after "a" and another after "ab".
        etSortSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,  int arg3) {}

            @Override
            public void afterTextChanged(Editable arg0) {
                name=arg0.toString();
                current=1;
                getData();
            }
        });
        // Same as the yc watcher, but for the pt field, namept, current2 and getDatapt. Searching
        // in one list leaves the other list's paging alone.
        etSortSearchpt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,  int arg3) {}

            @Override
            public void afterTextChanged(Editable arg0) {
                namept=arg0.toString();
                current2=1;
                getDatapt();
            }
        });
        // This second path for the yc search field is tied to the activity with RxLife.asOnMain.
        // It uses the trimmed text instead of the raw text, reloads page 1 and hides the soft
        // keyboard.
        x0
                .e(etSortSearch)
                .k(2, TimeUnit.SECONDS)
                .as(RxLife.asOnMain(this))
                .subscribe(t -> {
                    name=etSortSearch.getText().toString().trim();
                    current=1;
                    getData();
                    AppUtil.hideSoftKeyboard(this);
                });
        // Same as the yc path above, for the pt search field. It reloads page 1 of the pt list
        // with the trimmed text.
        x0
                .e(etSortSearchpt)
                .k(2, TimeUnit.SECONDS)
                .as(RxLife.asOnMain(this))
                .subscribe(t -> {
                    namept=etSortSearchpt.getText().toString().trim();
                    current2=1;
                    getDatapt();
                    AppUtil.hideSoftKeyboard(this);
                });
        // Both lists and the popup are set up before the first load, because the getData callback
        // writes into adapterThreeD. Only the yc list loads here; the pt list waits for its first
        // tab switch.
        initRecycleView();  //列表初始化
        initRecycleViewpt();  //列表初始化
        initPopup();
        getData();
    }
    /**
     * Switches the visible tab. Come changes, only one list and one search bar stay visible, and
     * the one empty view follows the have/no flag of that list's last page-1 result.
     */
    @OnClick({R.id.ycRelativeLayout, R.id.ptRelativeLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ycRelativeLayout:
                ycTextView.setTextColor(getResources().getColor(R.color.red));
                ycview.setVisibility(View.VISIBLE);
                ptTextView.setTextColor(getResources().getColor(R.color.gray_66));
                ptview.setVisibility(View.GONE);
                Come="yc";
                rv_3d.setVisibility(View.VISIBLE);
                ptRecyclerView.setVisibility(View.GONE);
                edit.setVisibility(View.VISIBLE);
                editpt.setVisibility(View.GONE);
                // The yc list's empty state comes from the stored flag rather than from a new
                // request. If yc last reported total 0, the empty view shows again here.
                if(ychavedata.equals("have")){
                    konglayout.setVisibility(View.GONE);
                }else{
                    konglayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ptRelativeLayout:
                ycTextView.setTextColor(getResources().getColor(R.color.gray_66));
                ycview.setVisibility(View.GONE);
                ptTextView.setTextColor(getResources().getColor(R.color.red));
                ptview.setVisibility(View.VISIBLE);
                Come="pt";
                rv_3d.setVisibility(View.GONE);
                ptRecyclerView.setVisibility(View.VISIBLE);
                edit.setVisibility(View.GONE);
                editpt.setVisibility(View.VISIBLE);
                // Same check as the yc branch, using pthavedata. Before the first pt load,
                // pthavedata is still "no", so the empty view shows until getDatapt answers.
                if(pthavedata.equals("have")){
                    konglayout.setVisibility(View.GONE);
                }else{
                    konglayout.setVisibility(View.VISIBLE);
                }
                // First makes the pt list load only on the first switch to this tab. After that,
                // only a search, a pull-to-refresh or load-more fetches pt pages.
                if(First.equals("yes")){
                    First="no";
                    getDatapt();
                }
                break;
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initRecycleView() {
        // The list is vertical and not reversed, so the canScrollVertically(-1) check below means
        // "can still scroll toward the first row".
        rv_3d.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_3d.setOnScrollChangeListener(new View.OnScrollChangeListener() {

            @Override
            public void onScrollChange(View v, int scrollX, int scrollY,
                                       int oldScrollX, int oldScrollY) {

                // When the list can no longer scroll up, it is at the top, so the back-to-top bar
                // is hidden. The bar shows again as soon as the user scrolls down.
                if (!rv_3d.canScrollVertically(-1)) {
                    llPurchaseIntoTop.setVisibility(View.GONE);
                } else {
                    llPurchaseIntoTop.setVisibility(View.VISIBLE);
                }
            }
        });
        // The adapter starts empty and gets the fragment manager. getData later replaces or
        // extends its AdapterItem list.
        adapterThreeD = new AdapterThreeD(new ArrayList<>(),getSupportFragmentManager());
        rv_3d.setAdapter(adapterThreeD);
        // One back-to-top bar serves both lists, and Come picks which list jumps to row 0.
        llPurchaseIntoTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Come.equals("yc")){
                    rv_3d.scrollToPosition(0);
                }else{
                    ptRecyclerView.scrollToPosition(0);
                }
            }
        });

        // The spinner is cleared at once, and the active tab's list reloads from page 1. With Come
        // "pt" and current2 at 4, current2 becomes 1 and getDatapt asks for page 1 again.
        srl_3d.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srl_3d.setRefreshing(false);
                if(Come.equals("yc")){
                    current = 1;
                    getData();
                }else{
                    current2 = 1;
                    getDatapt();
                }
            }
        });
        // Worked case: pages 3 and current 1. The first two requests raise current to 2 and then 3
        // and fetch those pages. The third sees 3 < 3 as false and calls loadMoreEnd, so no
        // request is sent.
        adapterThreeD.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (current < pages) {
                    current++;
                    getData();
                }else {
                    adapterThreeD.loadMoreEnd();
                }
            }
        }, rv_3d);
        // The row's record, ids and index are stored before the switch on the clicked view. The
        // share dialog, the action popup and the later confirm popup all read them from these
        // fields.
        adapterThreeD.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                position2=position;
                List<AdapterItem> data  = adapterThreeD.getData();
                recordsBean = (AppDesignListBean.DataBean.RecordsBean) data.get(position).getData();
                planId=recordsBean.getPlanId();
                designId=recordsBean.getDesignId();
                switch (view.getId()) {
                    // The whole card opens ExtensionDetailActivity. The design id goes under the
                    // extra key "data".
                    case R.id.fl_three_d_parent:
                        Intent intent = new Intent(ThreeDDesignActivity.this, ExtensionDetailActivity.class);
                        intent.putExtra("data",recordsBean.getDesignId());
                        startActivity(intent);
                        break;
                    // This button opens ThreeDDesignShopActivity with the same design id under
                    // "data".
                    case R.id.tv_one_pay:
                        Intent intent1 = new Intent(ThreeDDesignActivity.this, ThreeDDesignShopActivity.class);
                        intent1.putExtra("data",recordsBean.getDesignId());
                        startActivity(intent1);
                        break;
                    // Opens a bottom share dialog as wide as the screen, with dim 0.3 and closing
                    // on outside touch. Its buttons send a card or build a poster from
                    // recordsBean.
                    case R.id.tv_3d_share:
                        /** 点击分享 */
                        FragmentManager supportFragmentManager = getSupportFragmentManager();
                        new TDialog.Builder(supportFragmentManager)
                                .setLayoutRes(R.layout.dialog_share_3d)
                                .setScreenWidthAspect(ThreeDDesignActivity.this, 1.0f)
                                .setHeight(-1)
                                .setDimAmount(0.3f)
                                .setCancelableOutside(true)
                                .setGravity(Gravity.BOTTOM)
                                .setOnBindViewListener(new OnBindViewListener() {
                                    @Override
                                    public void bindView(BindViewHolder viewHolder) {
                                        // The card option starts out selected, so pressing
                                        // ll_share_webchat right away sends the mini-program card
                                        // instead of a poster.
                                        viewHolder.getView(R.id.tv_share_card).setSelected(true);
                                    }
                                })
                                .addOnClickListener(R.id.tv_share_card, R.id.tv_share_hb, R.id.ll_share_webchat
                                        , R.id.ll_share_pyq, R.id.ll_share_hb
                                        , R.id.tv_share_cancel)
                                .setOnViewClickListener(new OnViewClickListener() {
                                    @Override
                                    public void onViewClick( BindViewHolder viewHolder, View view, TDialog dialog) {
                                        //获取控件
                                        LinearLayout ll_share_3d = (LinearLayout) viewHolder.getView(R.id.ll_share_3d);
                                        TextView tv_content = (TextView) viewHolder.getView(R.id.tv_content);
                                        RecyclerView rv_3d_share = (RecyclerView) viewHolder.getView(R.id.rv_3d_share);
                                        switch (view.getId()) {
                                            // Card mode hides the save and ll_share_pyq options,
                                            // which only the poster flow uses.
                                            case R.id.tv_share_card:
                                                viewHolder.getView(R.id.tv_share_card).setSelected(true);
                                                viewHolder.getView(R.id.tv_share_hb).setSelected(false);
                                                viewHolder.setTextColor(R.id.tv_share_card, getResources().getColor(R.color.black));
                                                viewHolder.setTextColor(R.id.tv_share_hb, getResources().getColor(R.color.gray_99));
                                                viewHolder.setVisibility(R.id.ll_share_hb, View.GONE);
                                                viewHolder.setVisibility(R.id.ll_share_pyq, View.GONE);
                                                break;
                                            // Poster mode shows the save and ll_share_pyq options
                                            // and makes ll_share_webchat build a poster through
                                            // getQT type 0.
                                            case R.id.tv_share_hb:
                                                viewHolder.getView(R.id.tv_share_card).setSelected(false);
                                                viewHolder.getView(R.id.tv_share_hb).setSelected(true);
                                                viewHolder.setTextColor(R.id.tv_share_card, getResources().getColor(R.color.gray_99));
                                                viewHolder.setTextColor(R.id.tv_share_hb, getResources().getColor(R.color.black));
                                                viewHolder.setVisibility(R.id.ll_share_hb, View.VISIBLE);
                                                viewHolder.setVisibility(R.id.ll_share_pyq, View.VISIBLE);
                                                break;
                                            // The selected-state of the two mode tabs decides the
                                            // action. The card sends thumbnail, name and design
                                            // id; the poster starts getQT with type 0. The dialog
                                            // closes either way.
                                            case R.id.ll_share_webchat:
                                                if (viewHolder.getView(R.id.tv_share_card).isSelected()) {
                                                    //分享小程序卡片
                                                    sentMiniShop(recordsBean.getCoverPic(),recordsBean.getName(),recordsBean.getDesignId());
                                                } else if (viewHolder.getView(R.id.tv_share_hb).isSelected()) {
                                                    getQT(recordsBean.getDesignId(),recordsBean.getName(),recordsBean.getTags(),recordsBean.getCoverPic(),0);
                                                }
                                                dialog.dismiss();
                                                break;

                                            // Saving needs the storage permissions. The dialog
                                            // closes at once, and the callback later runs getQT
                                            // type 2 only if the permissions were granted;
                                            // otherwise it asks the user to enable them.
                                            case R.id.ll_share_hb:
                                                new RxPermissions(ThreeDDesignActivity.this)
                                                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                                        .i(new Consumer<Boolean>() {
                                                            @Override
                                                            public void accept(Boolean aBoolean) throws Exception {
                                                                if(aBoolean){
                                                                    getQT(recordsBean.getDesignId(),recordsBean.getName(),recordsBean.getTags(),recordsBean.getCoverPic(),2);
                                                                    ToastUtils.showShortToast("保存成功");
                                                                }else{
                                                                    ToastUtils.showShortToast("请先开启权限");
                                                                }
                                                            }
                                                        });
                                                dialog.dismiss();
                                                break;
                                            // Type 1 makes getQT pass true to
                                            // WeChatShare.shareImage, while type 0 passes false.
                                            case R.id.ll_share_pyq:
                                                getQT(recordsBean.getDesignId(),recordsBean.getName(),recordsBean.getTags(),recordsBean.getCoverPic(),1);
                                                dialog.dismiss();
                                                break;
                                            case R.id.tv_share_cancel:
                                                dialog.dismiss();
                                                break;
                                        }
                                    }
                                })
                                .create()
                                .show();
                        break;
                    // The yc row's more button saves the current name for the rename field, opens
                    // the action popup under the button and dims the window to half.
                    case R.id.morel:
                        editname=recordsBean.getName();
                        showpop(view);
                        backgroundAlpha(0.5f);
                        break;
                }
            }
        });
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initRecycleViewpt() {
        // Same vertical layout as the yc list. The scroll listener below relies on it in the same
        // way.
        ptRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ptRecyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {

            @Override
            public void onScrollChange(View v, int scrollX, int scrollY,
                                       int oldScrollX, int oldScrollY) {

                // Hides or shows the shared back-to-top bar for the pt list, using the same rule
                // as the yc list.
                if (!ptRecyclerView.canScrollVertically(-1)) {
                    llPurchaseIntoTop.setVisibility(View.GONE);
                } else {
                    llPurchaseIntoTop.setVisibility(View.VISIBLE);
                }
            }
        });
        // The pt adapter starts empty. getDatapt fills it and also gives it the owner setting.
        adapterThreeDpt = new AdapterThreeDpt(new ArrayList<>(),getSupportFragmentManager());
        ptRecyclerView.setAdapter(adapterThreeDpt);
        // Same paging rule as the yc list, using current2 and pages2. When current2 equals pages2,
        // loadMoreEnd runs and nothing is requested.
        adapterThreeDpt.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (current2 < pages2) {
                    current2++;
                    getDatapt();
                }else {
                    adapterThreeDpt.loadMoreEnd();
                }
            }
        }, ptRecyclerView);
        // The local recordsBeanpt hides the field with the same name, so the share listeners below
        // keep the record tapped now. The field copy is what EditName changes later.
        adapterThreeDpt.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<AdapterItem> data  = adapterThreeDpt.getData();
                AppDesignListBean.DataBean.RecordsBean recordsBeanpt= (AppDesignListBean.DataBean.RecordsBean) data.get(position).getData();
                ThreeDDesignActivity.this.recordsBeanpt = (AppDesignListBean.DataBean.RecordsBean) data.get(position).getData();
                // Only designId is updated for every pt child click. planId and positionpt change
                // only in the moremore case, so a delete uses the row from the last moremore tap.
                designId= recordsBeanpt.getDesignId();
                switch (view.getId()) {
                    case R.id.fl_three_d_parent:
                        Intent intent = new Intent(ThreeDDesignActivity.this, ExtensionDetailActivity.class);
                        intent.putExtra("data",recordsBeanpt.getDesignId());
                        startActivity(intent);
                        break;
                    case R.id.tv_one_pay:
                        Intent intent1 = new Intent(ThreeDDesignActivity.this, ThreeDDesignShopActivity.class);
                        intent1.putExtra("data",recordsBeanpt.getDesignId());
                        startActivity(intent1);
                        break;
                    // Same share dialog as the yc list, but all of its actions use the pt record
                    // captured at the time of the tap.
                    case R.id.tv_3d_share:
                        /** 点击分享 */

                        new TDialog.Builder(getSupportFragmentManager())
                                .setLayoutRes(R.layout.dialog_share_3d)
                                .setScreenWidthAspect(ThreeDDesignActivity.this, 1.0f)
                                .setHeight(-1)
                                .setDimAmount(0.3f)
                                .setCancelableOutside(true)
                                .setGravity(Gravity.BOTTOM)
                                .setOnBindViewListener(new OnBindViewListener() {
                                    @Override
                                    public void bindView(BindViewHolder viewHolder) {
                                        viewHolder.getView(R.id.tv_share_card).setSelected(true);
                                    }
                                })
                                .addOnClickListener(R.id.tv_share_card, R.id.tv_share_hb, R.id.ll_share_webchat
                                        , R.id.ll_share_pyq, R.id.ll_share_hb
                                        , R.id.tv_share_cancel)
                                .setOnViewClickListener(new OnViewClickListener() {
                                    @Override
                                    public void onViewClick( BindViewHolder viewHolder, View view, TDialog dialog) {
                                        //获取控件
                                        LinearLayout ll_share_3d = (LinearLayout) viewHolder.getView(R.id.ll_share_3d);
                                        TextView tv_content = (TextView) viewHolder.getView(R.id.tv_content);
                                        RecyclerView rv_3d_share = (RecyclerView) viewHolder.getView(R.id.rv_3d_share);
                                        switch (view.getId()) {
                                            case R.id.tv_share_card:
                                                viewHolder.getView(R.id.tv_share_card).setSelected(true);
                                                viewHolder.getView(R.id.tv_share_hb).setSelected(false);
                                                viewHolder.setTextColor(R.id.tv_share_card, getResources().getColor(R.color.black));
                                                viewHolder.setTextColor(R.id.tv_share_hb, getResources().getColor(R.color.gray_99));
                                                viewHolder.setVisibility(R.id.ll_share_hb, View.GONE);
                                                viewHolder.setVisibility(R.id.ll_share_pyq, View.GONE);
                                                break;
                                            case R.id.tv_share_hb:
                                                viewHolder.getView(R.id.tv_share_card).setSelected(false);
                                                viewHolder.getView(R.id.tv_share_hb).setSelected(true);
                                                viewHolder.setTextColor(R.id.tv_share_card, getResources().getColor(R.color.gray_99));
                                                viewHolder.setTextColor(R.id.tv_share_hb, getResources().getColor(R.color.black));
                                                viewHolder.setVisibility(R.id.ll_share_hb, View.VISIBLE);
                                                viewHolder.setVisibility(R.id.ll_share_pyq, View.VISIBLE);
                                                break;
                                            case R.id.ll_share_webchat:
                                                if (viewHolder.getView(R.id.tv_share_card).isSelected()) {
                                                    //分享小程序卡片
                                                    sentMiniShop(recordsBeanpt.getCoverPic(),recordsBeanpt.getName(),recordsBeanpt.getDesignId());
                                                } else if (viewHolder.getView(R.id.tv_share_hb).isSelected()) {
                                                    getQT(recordsBeanpt.getDesignId(),recordsBeanpt.getName(),recordsBeanpt.getTags(),recordsBeanpt.getCoverPic(),0);
                                                }
                                                dialog.dismiss();
                                                break;
                                            // Same permission-gated save as the yc dialog, using
                                            // the pt record's id, name, tags and cover.
                                            case R.id.ll_share_hb:
                                                new RxPermissions(ThreeDDesignActivity.this)
                                                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                                        .i(new Consumer<Boolean>() {
                                                            @Override
                                                            public void accept(Boolean aBoolean) throws Exception {
                                                                if(aBoolean){
                                                                    getQT(recordsBeanpt.getDesignId(),recordsBeanpt.getName(),recordsBeanpt.getTags(),recordsBeanpt.getCoverPic(),2);
                                                                    ToastUtils.showShortToast("保存成功");
                                                                }else{
                                                                    ToastUtils.showShortToast("请先开启权限");
                                                                }
                                                            }
                                                        });
                                                dialog.dismiss();
                                                break;
                                            case R.id.ll_share_pyq:
                                               getQT(recordsBeanpt.getDesignId(),recordsBeanpt.getName(),recordsBeanpt.getTags(),recordsBeanpt.getCoverPic(),1);
                                                dialog.dismiss();
                                                break;
                                            case R.id.tv_share_cancel:
                                                dialog.dismiss();
                                                break;
                                        }
                                    }
                                })
                                .create()
                                .show();
                        break;

                    // On a pt row, this button skips the action popup and opens the copy
                    // confirmation directly. tv_save then copies the designId stored above.
                    case R.id.morel:
                        from="copy";
                        backgroundAlpha(0.5f);
                        tv_label.setVisibility(View.VISIBLE);
                        ed_lable.setVisibility(View.GONE);
                        tv_popu_title.setText("提示");
                        tv_label.setText("确认复制方案吗？");
                        tv_dimiss.setText("取消");
                        tv_save.setText("确认");
                        popup_shop_name.showAtLocation(ThreeDDesignActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        break;
                    // Opens the action popup for a pt row after storing its name, planId and
                    // index. Its rename and delete actions rely on those values.
                    case R.id.moremore:
                        editname=recordsBeanpt.getName();
                        planId=recordsBeanpt.getPlanId();
                        positionpt=position;
                        showpop(view);
                        backgroundAlpha(0.5f);
                        break;

                }
            }
        });
    }
    /**
     * A new action popup is built on each call, with onClickListener handling its items. Closing
     * it by any route restores full window brightness.
     */
    private void showpop(View view){
        takePhotoPopWin = new TakePhotoPopWin(ThreeDDesignActivity.this, onClickListener);
        //设置弹窗消失时，改变背景透明度变亮
        takePhotoPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        //显示弹窗的位置
        takePhotoPopWin.showAsDropDown(view, -200, 6, Gravity.CENTER);
        takePhotoPopWin.update();
    }
    // 点击事件监听。
    public View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Copy prompt: the label shows and the name field is hidden. tv_save then calls
                // CopyThreeD with designId.
                case R.id.copyfa:
                    from="copy";
                    takePhotoPopWin.dismiss();
                    tv_label.setVisibility(View.VISIBLE);
                    ed_lable.setVisibility(View.GONE);
                    tv_popu_title.setText("提示");
                    tv_label.setText("确认复制方案吗？");
                    tv_dimiss.setText("取消");
                    tv_save.setText("确认");
                    popup_shop_name.showAtLocation(ThreeDDesignActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    backgroundAlpha(0.5f);
                    break;
                // Rename prompt: the name field shows, prefilled with editname. tv_save sends the
                // trimmed text only if it is not empty.
                case R.id.editname:
                    from="edit";
                    takePhotoPopWin.dismiss();
                    tv_label.setVisibility(View.GONE);
                    ed_lable.setVisibility(View.VISIBLE);
                    tv_popu_title.setText("请输入方案名称");
                    ed_lable.setText(editname);
                    tv_dimiss.setText("取消");
                    tv_save.setText("确认");
                    popup_shop_name.showAtLocation(ThreeDDesignActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    backgroundAlpha(0.5f);
                    break;
                // Delete prompt with a warning that the record can't be recovered. tv_save then
                // calls DeleteThreeD with planId.
                case R.id.deletefa:
                    from="delete";
                    takePhotoPopWin.dismiss();
                    tv_label.setVisibility(View.VISIBLE);
                    ed_lable.setVisibility(View.GONE);
                    tv_popu_title.setText("提示");
                    tv_label.setText("确认删除方案吗？\n删除后无法进行恢复！");
                    tv_dimiss.setText("取消");
                    tv_save.setText("确认");
                    popup_shop_name.showAtLocation(ThreeDDesignActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    backgroundAlpha(0.5f);
                    break;

            }
        }
    };
    private void initPopup() {
        // The layout is inflated without a parent, so its size comes from the popup's own width
        // and height set below.
        View view_window = LayoutInflater.from(this).inflate(R.layout.popup_shop_name4, null);
        tv_popu_title = view_window.findViewById(R.id.tv_popu_title);
        tv_label = view_window.findViewById(R.id.tv_label);
        ed_lable = view_window.findViewById(R.id.ed_label);

        tv_dimiss = view_window.findViewById(R.id.tv_dimiss);
        tv_save = view_window.findViewById(R.id.tv_save);

        popup_shop_name = new PopupWindow(view_window);
        // The popup must be focusable so that ed_lable can take keyboard input in the rename case.
        popup_shop_name.setFocusable(true);
        /********设置键盘弹出时不会挡住弹窗********/
        popup_shop_name.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // With the adjust-resize input mode, the keyboard shrinks the popup instead of covering
        // the name field.
        popup_shop_name.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置弹出窗体的宽
        popup_shop_name.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        popup_shop_name.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Touching outside closes the popup. The dismiss listener below then restores full
        // brightness, just as the cancel button does.
        popup_shop_name.setOutsideTouchable(true);
        popup_shop_name.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        //设置点击取消
        tv_dimiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                popup_shop_name.dismiss();
            }

        });
        // The action follows from: "edit" renames, "copy" copies, and any other value deletes.
        // Every route that shows this popup sets from first. An empty name shows a message, and
        // the popup still closes.
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                if(from.equals("edit")){
                    if(!ed_lable.getText().toString().trim().equals("")){
                        EditName(ed_lable.getText().toString().trim(),designId,Come);
                    }else{
                        ToastUtils.showShortToast("名称不能为空");
                    }
                }else if(from.equals("copy")){
                    CopyThreeD(designId);
                }else{
                    DeleteThreeD(planId);
                }
                popup_shop_name.dismiss();
            }
        });
    }
    /**
     * First requests the owner setting with configType 2 and hands it to the yc adapter only on
     * code 200 with success. The lambda then returns the storeSelf request for page current, size
     * 10, filtered by name, whatever the setting result was.
     */
    private void getData() {
        c0.e("/zwx-user/info/getOwnerSetting")
                .a(
                        "configType",2
                )
                .c(OwnerSettingBean.class)
                .p(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        adapterThreeD.setOwnerSetting(bean.getData());
                    }
                    return c0.e("/zwx-kujiale/design/storeSelf")
                            .a("current", current)
                            .a("size", 10)
                            .a("name", name)
                            .c(AppDesignListBean.class);
                })
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        // pages is updated from every successful page, so the load-more listener
                        // always compares against the newest count.
                        pages = bean.getData().getPages();
                        // Page 1 replaces the adapter data and decides the empty view and
                        // ychavedata. Later pages only append. If page 1 reports total 0, the list
                        // is hidden and its old rows are cleared.
                        if(current==1){
                            if(bean.getData().getTotal()==0){
                                konglayout.setVisibility(View.VISIBLE);
                                rv_3d.setVisibility(View.GONE);
                                adapterThreeD.setNewData(new ArrayList<>());
                                ychavedata="no";
                            }else{
                                ychavedata="have";
                                konglayout.setVisibility(View.GONE);
                                rv_3d.setVisibility(View.VISIBLE);
                                adapterThreeD.setNewData(processData(bean.getData().getRecords(),0));
                            }

                        }else{
                            // Pages after the first are added to the end. If a page has no
                            // records, processData returns an empty list and nothing is added.
                            adapterThreeD.addData(processData(bean.getData().getRecords(), 0));
                        }
                        // loadMoreComplete runs for page 1 and for later pages alike, so the
                        // adapter can ask for the next page. On an error it is not reached.
                        adapterThreeD.loadMoreComplete();
                    } else {
                        // A reply without code 200 and success shows the message from the server
                        // and leaves the rows and page count as they were.
                        ToastUtils.showShortToast(bean.getMsg());
                    }
                }, ThreeDDesignDConsumer.instance);
    }
    /**
     * Mirrors getData for the pt list. It gives the owner setting to adapterThreeDpt and asks
     * platformRecommend for page current2, size 10, filtered by namept.
     */
    private void getDatapt() {
        c0.e("/zwx-user/info/getOwnerSetting")
                .a(
                        "configType",2
                )
                .c(OwnerSettingBean.class)
                .p(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        adapterThreeDpt.setOwnerSetting(bean.getData());
                    }
                    return c0.e("/zwx-kujiale/design/platformRecommend")
                            .a("current", current2)
                            .a("size", 10)
                            .a("name", namept)
                            .c(AppDesignListBean.class);
                })
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        pages2 = bean.getData().getPages();
                        // Page 1 replaces the pt rows and sets pthavedata and the shared empty
                        // view; later pages only append. Total 0 clears the old rows and hides the
                        // list.
                        if(current2==1){
                            if(bean.getData().getTotal()==0){
                                konglayout.setVisibility(View.VISIBLE);
                                ptRecyclerView.setVisibility(View.GONE);
                                adapterThreeDpt.setNewData(new ArrayList<>());
                                pthavedata="no";
                            }else{
                                pthavedata="have";
                                konglayout.setVisibility(View.GONE);
                                ptRecyclerView.setVisibility(View.VISIBLE);
                                adapterThreeDpt.setNewData(processData(bean.getData().getRecords(),0));
                            }

                        }else{
                            adapterThreeDpt.addData(processData(bean.getData().getRecords(), 0));
                        }
                        adapterThreeDpt.loadMoreComplete();
                    } else {
                        ToastUtils.showShortToast(bean.getMsg());
                    }
                }, ThreeDDesignEConsumer.instance);
    }
    /**
     * The tab and the row index are read when the request is made, not when the reply arrives. If
     * the user switches tabs in between, the row from the tab that asked for the delete is still
     * the one removed.
     */
    private void DeleteThreeD(String planId) {
        String come=Come;
        // With Come "yc" and position2 at 3, the fourth yc row goes away on success; with "pt",
        // the index comes from positionpt instead.
        int position=come.equals("yc")?position2:positionpt;
        c0.a("/zwx-kujiale/design/deleteDesign")
                .a("planId", planId)
                .c(EditThreeDModelm.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(modelm -> {
                    if (modelm.getCode() == 200 && modelm.isSuccess()) {
                        // Only the local row of the shown tab is removed and nothing is fetched again.
                        // The two-second spinner is for display only.
                        if(come.equals("yc")){
                            adapterThreeD.remove(position);
                            adapterThreeD.notifyDataSetChanged();
                        }else{
                            adapterThreeDpt.remove(position);
                            adapterThreeDpt.notifyDataSetChanged();
                        }
                        srl_3d.setRefreshing(true);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                srl_3d.setRefreshing(false);
                            }
                        }, 2000);
                        // Success uses the reusable centred toast from showToast, not ToastUtils.
                        showToast("删除成功");
                    }
                }, ThreeDDesignFConsumer.instance);
    }
    /**
     * The argument is sent as designId. tv_save passes the designId field here.
     */
    private void CopyThreeD(String planId) {
        c0.j("/zwx-kujiale/design/copyDesign")
                .a("designId", planId)
                .c(CopyModelm.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(modelm -> {
                    // After a successful copy, page 1 of the yc list reloads whichever tab is
                    // showing, and the refresh spinner shows for two seconds.
                    if (modelm.getCode() == 200 && modelm.isSuccess()) {
                        showToast("复制成功");
                        srl_3d.setRefreshing(true);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                srl_3d.setRefreshing(false);
                            }
                        }, 2000);
                        current=1;
                        getData();
                    }
                }, ThreeDDesignAConsumer.instance);
    }
    /**
     * come arrives as Come at the time of the click. On success only the local name and the redraw
     * change, with no reload. The yc branch renames recordsBean and the pt branch renames the
     * field recordsBeanpt.
     */
    private void EditName(String Newname,String designId,String come) {
        c0.k("/zwx-kujiale/design/updateDesignName")
                .a("name", Newname)
                .a("designId", designId)
                .c(CopyModelm.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(modelm -> {
                    if (modelm.getCode() == 200 && modelm.isSuccess()) {
                        if(come.equals("yc")){
                            recordsBean.setName(Newname);
                            adapterThreeD.notifyDataSetChanged();
                        }else{
                            recordsBeanpt.setName(Newname);
                            adapterThreeDpt.notifyDataSetChanged();
                        }
                        ToastUtils.showShortToast("修改成功");
                    }
                }, ThreeDDesignBConsumer.instance);
    }

    /**
     * o must be a list of RecordsBean or the cast fails, and a null o throws at data.size(). Type
     * 0 wraps each record as item kind 1; any other type uses kind 2. Both list loaders pass 0.
     */
    public List<AdapterItem> processData(Object o, int type) {
        List<AppDesignListBean.DataBean.RecordsBean> data = (List<AppDesignListBean.DataBean.RecordsBean>) o;
        List<AdapterItem> adapterList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (type == 0) {
                adapterList.add(new AdapterItem(1,data.get(i)));
            }else{
                adapterList.add(new AdapterItem(2,data.get(i)));
            }
        }
        return adapterList;
    }
    /**
     * Each tag name becomes an AdapterItem of kind 1 for the horizontal tag strip on the share
     * poster. A null tag list throws at data.size().
     */
    public List<AdapterItem> processTagsData(Object o) {
        List<AppDesignListBean.DataBean.RecordsBean.TagBean> data = (List<AppDesignListBean.DataBean.RecordsBean.TagBean>) o;
        List<AdapterItem> adapterList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            adapterList.add(new AdapterItem(1,data.get(i).getName()));
        }
        return adapterList;
    }
    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // The whole activity window changes alpha: 0.5 while a popup is shown and 1 after it
        // closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // FLAG_DIM_BEHIND is added on each call, including the 1f call that restores the window.
        getWindow().setAttributes(lp); getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    /**
     * 生成二维码，并生成指定布局的图片分享给客户
     */
    public void getQT(String plandesignIde, String shareName,List<AppDesignListBean.DataBean.RecordsBean.TagBean> Tags,String coverPic ,int type) {
        //需要异步请求接口，得到Bitmap二维码图片后再作处理
        String url;
        // When TextUtils.isEmpty returns false for the stored SALERMAN_ID, that id is appended as a parameter.
        // Otherwise the suffix is empty.
        if (!TextUtils.isEmpty(SpUtils.getString("SALERMAN_ID"))){
            url = "&bindingDistributorId=" + SpUtils.getString("SALERMAN_ID");
        }else{
            url="";
        }
        // Asks getQr for a QR image 430 wide. For design D1, user S1 and no salesman id, the path
        // is pages/DesignScheme/Detail/index?id=D1&storeId=S1. With a stored SALERMAN_ID, the
        // binding parameter is added at the end.
        c0.k("/zwx-product/wxQrScene/getQr")
                .a("width", 430)
                .a("path", "pages/DesignScheme/Detail/index?id=" + plandesignIde + "&storeId=" + SpUtils.getString("USER_ID")+url)
                .a("auto_color", false) // 自动配置线条颜色，如果颜色依然是黑色，则说明不建议配置主色调
                .a("is_hyaline", false) // 是否需要透明底色
                .a()
                .a(AndroidSchedulers.mainThread())
                .b(bitmap -> {
                    // 在这里得到了bitmap，然后在主线程中完成二位码图片和底部图片的合成
                    // 二维码和指定布局的整个图片
                     View shareView = getLayoutInflater().inflate(R.layout.view_share_3d, null);
                    // The poster view is inflated without a parent and never attached to the
                    // screen. Its image is taken later by ImageSaver.getViewBitmap.
                    ImageView iv_share_head=(ImageView)shareView.findViewById(R.id.iv_share_head);
                    TextView tv_content_popu=(TextView)shareView.findViewById(R.id.tv_content_parent);
                    RecyclerView rv_3d_share = (RecyclerView)shareView.findViewById(R.id.rv_3d_share);
                    ImageView iv_qr_code=(ImageView)shareView.findViewById(R.id.iv_qr_code);
                    tv_content_popu.setText(shareName);
                    // The tags are shown in a horizontal strip on the poster, using the adapter
                    // built from processTagsData.
                    rv_3d_share.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                    AdapterItem3d adapterItem3d=new AdapterItem3d(processTagsData(Tags));
                    rv_3d_share.setAdapter(adapterItem3d);
                    // The nesting fixes the order of the work: first the cover, then the QR bitmap
                    // inside the cover's ready callback, then the capture thread inside the QR's
                    // ready callback. If the cover fails to load, onResourceReady never runs, so
                    // no QR is loaded, nothing is shared or saved, and a message is shown.
                    GlideApp.with(this.getApplicationContext())
                            .load(coverPic)
                            .b(R.mipmap.bg_empty_img)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable @e_2 GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // If the cover fails, a message is shown and the chain stops
                                    // here. Returning false leaves Glide's usual failure handling
                                    // in place.
                                    ToastUtils.showShortToast("图片加载失败");
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // The QR bitmap from getQr is loaded with centre-crop into
                                    // iv_qr_code on the poster view.
                                    GlideApp.with(ThreeDDesignActivity.this.getApplicationContext())
                                            .load(bitmap)
                                            .apply(RequestOptions.centerCropTransform())
                                            .listener(new RequestListener<Drawable>() {
                                                @Override
                                                public boolean onLoadFailed(@Nullable @e_2 GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                                    // If the QR image fails, no thread starts, so
                                                    // nothing is shared or saved, and no message is
                                                    // shown.
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                    // The poster bitmap is taken on a new thread. Type 0
                                                    // shares with false, type 1 shares with true, type 2
                                                    // saves through ImageSaver, and any other type does
                                                    // nothing.
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // 此处耗时操作需要后台线程处理，此步会进行耗时的截屏操作
                                                            switch (type){
                                                                case 0:
                                                                    WeChatShare.getInstance(ThreeDDesignActivity.this).shareImage(false,ImageSaver.getViewBitmap(shareView));

                                                                    break;
                                                                case 1:
                                                                    WeChatShare.getInstance(ThreeDDesignActivity.this).shareImage(true,ImageSaver.getViewBitmap(shareView));
                                                                    break;
                                                                case 2:
                                                                    ImageSaver.saveImage(ThreeDDesignActivity.this,(ImageSaver.getViewBitmap(shareView)));
                                                                    break;
                                                            }

                                                        }
                                                    }).start();
                                                    // Returning false lets Glide place the QR drawable
                                                    // into iv_qr_code itself.
                                                    return false;
                                                }
                                            })
                                            .into(iv_qr_code);
                                    // Returning false lets Glide place the cover into
                                    // iv_share_head after the QR load has started.
                                    return false;
                                }
                            })
                            .into(iv_share_head);

                }, ThreeDDesignCConsumer.instance);


    }

    /**
     * 分享小程序
     *
     * @param pic      小程序的缩略图
     * @param title    小程序的标题
     * @param id       跳转小程序的时候，传递的id
     */
    public void sentMiniShop(String pic, String title, String id){
        // The thumbnail is fetched on the AsyncTask's background thread with "?imageslim" added to
        // pic. Any exception is printed and leaves bm null, and that null bitmap is still passed
        // on.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            public Bitmap doInBackground(Void... voids) {
                Bitmap bm = null;
                try {
                    bm =  GlideApp.with(ThreeDDesignActivity.this)
                            .a()
                            .load(pic+"?imageslim")
                            .d()
                            .get();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return bm;
            }

            // Runs on the main thread with the fetched thumbnail or null. It sends the title, the
            // id and the detail page path to shareMiniProgramStore.
            @Override
            public void onPostExecute(Bitmap bitmap) {
                //点击分享到微信小程序
                WeChatShare.getInstance(ThreeDDesignActivity.this).shareMiniProgramStore(title,bitmap,id, "pages/DesignScheme/Detail/index?id=");
            }
        }.execute();

    }
    /*
    防止多次弹出Toast
     */
    public Toast mToast;
    /**
     * The toast is built only once, with a custom layout and centred. Later calls reuse its view,
     * set the text of R.id.message and show it again.
     */
    public void showToast(CharSequence text) {
        if (mToast == null) {
            mToast = new Toast(this);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            //自定义Toast布局
            View view = LayoutInflater.from(this).inflate(R.layout.layout_toast, null);
            mToast.setView(view);
        }
        TextView textView = mToast.getView().findViewById(R.id.message);
        textView.setText(text);
        mToast.show();

    }

    /**
     * Errors of the copy, rename and share requests are dropped without a message.
     */
    public static void ignoreError(ApiException e) {
    }

    /**
     * Empty body like ignoreError: the ApiException is dropped with no message.
     */
    public static void ignoreResult(ApiException e) {
    }

    /**
     * Another empty handler; nothing is shown for the error it receives.
     */
    public static void ignoreFailure(ApiException e) {
    }

    /**
     * Errors of the store list, platform list and delete requests show the request's message.
     */
    public static void showResponseError(ApiException e) {
        ToastUtils.showShortToast(e.getErrorMsg());
    }

    /**
     * Same body as showResponseError: shows the exception's error message as a short toast.
     */
    public static void showNetworkError(ApiException e) {
        ToastUtils.showShortToast(e.getErrorMsg());
    }

    /**
     * Also shows the exception's error message as a short toast, like the two handlers above.
     */
    public static void showFailureError(ApiException e) {
        ToastUtils.showShortToast(e.getErrorMsg());
    }
}
