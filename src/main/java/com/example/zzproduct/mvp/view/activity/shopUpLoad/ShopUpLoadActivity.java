/*
 * A list screen for goods published to a store, with paging, a keyword search, a switch between
 * "ALL" and "SELECT" slave modes, and single-item removal after a confirmation popup. A refresh in
 * the foreground calls GetModel. getModelSuccess stores the mode in from and sends it back through
 * SetModel. setModelSuccess then toggles the search and selection bars and loads page 1.
 * getSelectGoodsListModel picks the empty or filled layout from from, frommsou and mPageIndex,
 * flags each record, and hands the page to listLoadSuccess. Debounced search text, load-more and
 * EventBus string events feed the same presenter calls, sharing the name, mPageIndex and from
 * fields.
 */
package com.example.zzproduct.mvp.view.activity.shopUpLoad;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.GetModeModel;
import com.example.zzproduct.mvp.model.bean.ModelModel;
import com.example.zzproduct.mvp.model.bean.RecordsBean;
import com.example.zzproduct.mvp.model.bean.SelectGoodsListModel;
import com.example.zzproduct.mvp.model.bean.SelectShopModel;
import com.example.zzproduct.mvp.model.bean.SetModelBean;
import com.example.zzproduct.mvp.presenter.SelectGoodsListPresenter;
import com.example.zzproduct.mvp.presenter.SelectGoodsListView;
import com.example.zzproduct.mvp.view.activity.ShareMiniShopActivity;
import com.example.zzproduct.mvp.view.adapter.SelectListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import common.core.base.ui.adapter.BaseListAdapter2;
import app.base.BaseListFragment;
import app.image.GlideApp;
import app.ui.popup.SharePopupWindow;
import app.util2.ShareUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.inject.BindPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//选品上架
public class ShopUpLoadActivity extends BaseListFragment<RecordsBean> implements SelectGoodsListView {


    /**
     * Injected by annotation; every server request goes through it, and each result comes back
     * through one of the SelectGoodsListView callbacks further down.
     */
    @BindPresenter
    public SelectGoodsListPresenter selectGoodsListPresenter;

    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView title;
    @Bind(R.id.iv_right_2)
    public ImageView ivRight2;
    @Bind(R.id.selectshopko)
    public TextView selectshopko;
    @Bind(R.id.sou)
    public LinearLayout sou;
    @Bind(R.id.base_sly_refresh2)
    public SmartRefreshLayout baseSlyRefresh2;
    @Bind(R.id.wulayout)
    public RelativeLayout wulayout;
    @Bind(R.id.selectshoplayout)
    public LinearLayout selectshoplayout;
    @Bind(R.id.piliangxiajia)
    public TextView piliangxiajia;
    @Bind(R.id.xuanpinshangjia)
    public TextView xuanpinshangjia;
    @Bind(R.id.tishi)
    public LinearLayout tishi;
    @Bind(R.id.tishitext)
    public TextView tishitext;
    @Bind(R.id.findedittext)
    public EditText findedittext;

    @Bind(R.id.rootlayout)
    public RelativeLayout rootlayout;

    /**
     * A new instance is built on each tap of the right icon, so its highlighted entry always
     * reflects the current from.
     */
    public SharePopupWindow SelectPopWin;


    /**
     * titles, storyid, productid and coverpicture are filled by the share callback and read by
     * sentMiniShop. coverpicture starts as the non-empty "no", so sentMiniShop takes its
     * image-loading branch unless an empty image was stored.
     */
    public String titles;
    public String storyid;
    public String productid;
    public String coverpicture = "no";

    /**
     * Current search keyword, empty until the user types. It is sent with every list request:
     * search, load-more and the reload after a mode change.
     */
    public String name = "";

    /**
     * Mode last read from the server in getModelSuccess, or taken from from2 when the popup is
     * confirmed; it stays null until one of those runs.
     */
    public String from;

    /**
     * Pending choice made in the mode popup. "no" means no entry was tapped, so confirming keeps
     * from. A value set in an earlier opening of the popup is kept, because nothing resets it.
     */
    public String from2 = "no";


    //用来确保搜索第一次不加载数据
    public String firstedit = "yes";
    //用来标记页面是否在前台，只有在前台时刷新才重新获取选品模式
    public String currentonline = "yes";
    //用来标记搜索时，搜索不到商品的时候显示和隐藏搜索框
    public String frommsou = "no";



    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_up_load;
    }

    @Override
    public void initView() {
        super.initView();



        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .keyboardMode(16).init();

        title.setText("选品铺货");

        ivRight2.setVisibility(View.VISIBLE);
        GlideApp
                .with(this).load(R.mipmap.zh).centerCrop().into(ivRight2);


        // textChanges emits the current text as soon as it is subscribed, and debounce passes on
        // only the last text after 500 ms of quiet. For example, typing "ab" quickly yields one
        // emission, "ab", half a second after the last key.
        RxTextView.textChanges(findedittext).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).map(new Function<CharSequence, String>() {
            @Override
            public String apply(CharSequence obj) throws Exception {
                return obj.toString();
            }
        }).subscribe(new Consumer<String>() {

            public void accept(String name) throws Exception {
               // Skips that first emission at subscription, so opening the screen does not fire a
               // search.
               if(firstedit.equals("yes")){
                   firstedit = "no";
               }else {
                   ShopUpLoadActivity.this.name = name;
                   // A new keyword restarts at page 1, and frommsou is set so that an empty result
                   // keeps the search bar visible.
                   mPageIndex = 1;
                   frommsou = "yes";
                   selectGoodsListPresenter.getSelectGoodsList(mPageIndex,name);
               }
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable th) throws Exception {

                // By RxJava's rules, an error ends this subscription, so later typing no longer
                // triggers searches.
                Toast.makeText(ShopUpLoadActivity.this, th.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });

        initPopup();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before the EventBus registration, which onDestroy undoes.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

    }




    /**
     * Parts of the confirmation popup; xiajia sets their texts each time before showing it.
     */
    public TextView tv_save, tv_dimiss, tv_label;
    public PopupWindow popup_shop_name;


    /**
     * Builds the removal-confirmation popup once. Its save listener acts on deleteposition and
     * entry, which must already have been set by xiajia.
     */
    private void initPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_shop_name2, null);

        tv_dimiss = view.findViewById(R.id.tv_dimiss);
        tv_label = view.findViewById(R.id.tv_label);
        tv_save = view.findViewById(R.id.tv_save);
        popup_shop_name = new PopupWindow(view);


        // Focusable and not dismissed by outside touches, so only the two buttons close it.
        popup_shop_name.setFocusable(true);
        popup_shop_name.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popup_shop_name.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup_shop_name.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popup_shop_name.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup_shop_name.setOutsideTouchable(false);

        tv_dimiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_shop_name.dismiss();

            }
        });


        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is removed from the adapter before the server call, so DeleteShopSuccess
                // sees the shortened list. The request carries a one-element list holding the id
                // of the remembered entry.
                popup_shop_name.dismiss();
                selectListAdapter.remove(deleteposition);
                List<String> list = new ArrayList<>();
                list.add(entry.getId());
                selectGoodsListPresenter.DeleteShop(list);
            }
        });


        ButterKnife.bind(view);


    }





    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick({R.id.iv_left, R.id.iv_right_2, R.id.selectshopko, R.id.piliangxiajia, R.id.xuanpinshangjia})
    public void onViewClicked(View view) {
        // selectshopko and xuanpinshangjia both open SelectShopActivity with from "shangjia";
        // piliangxiajia opens it with "xiajia".
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right_2:
                showpop(rootlayout);
                break;
            case R.id.selectshopko:
                Intent intent = new Intent(ShopUpLoadActivity.this,SelectShopActivity.class);
                intent.putExtra("from","shangjia");
                startActivity(intent);
                break;
            case R.id.piliangxiajia:
                Intent intent2 = new Intent(ShopUpLoadActivity.this,SelectShopActivity.class);
                intent2.putExtra("from","xiajia");
                startActivity(intent2);
                break;

            case R.id.xuanpinshangjia:
                Intent intent1 = new Intent(ShopUpLoadActivity.this,SelectShopActivity.class);
                intent1.putExtra("from","shangjia");
                startActivity(intent1);
                break;
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void showpop(View parentview) {


        SelectPopWin = new SharePopupWindow(this, onClickListener
        );
        SelectPopWin.setMode("select");
        // from stays null until getModelSuccess. "ALL" highlights the manual entry; any other
        // value, null included, highlights the auto entry.
        if("ALL".equals(from)){
            SelectPopWin.showManualSelected();
        }else {
            SelectPopWin.showAutoSelected();
        }



        SelectPopWin.showAtLocation(parentview, Gravity.CENTER, 0, 0);
    }

    /**
     * Handles clicks inside the mode popup. zidonglayout highlights the manual entry and queues
     * "ALL", matching showpop, which highlights the manual entry for "ALL". shoudonglayout
     * highlights the auto entry and queues "SELECT".
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.wangcheng:
                    // Example: tapping zidonglayout and then wangcheng sends "ALL". Tapping only
                    // wangcheng sends "ALL" if from was already "ALL", and "SELECT" for any other
                    // value, null included.
                    if(from2.equals("no")){

                    }else {
                        from = from2;
                    }
                    SetModelBean setModelBean = new SetModelBean();
                    if("ALL".equals(from)){
                        setModelBean.setSlaveMode("ALL");
                    }else {
                        setModelBean.setSlaveMode("SELECT");
                    }
                    // Success lands in setModelSuccess, which reloads page 1.
                    selectGoodsListPresenter.SetModel(setModelBean);
                    SelectPopWin.dismiss();
                    break;
                case R.id.shoudonglayout:
                    SelectPopWin.showAutoSelected();
                    from2 = "SELECT";
                    break;
                case R.id.zidonglayout:
                    SelectPopWin.showManualSelected();
                    from2 = "ALL";
                    break;
                default:
                    break;
            }
        }

    };



    @Override
    public BaseListAdapter2 bindAdapter() {
        // Stored in a field so the confirmation popup and DeleteShopSuccess can change and inspect
        // its list.
        selectListAdapter = new SelectListAdapter(ShopUpLoadActivity.this,"hide");
        selectListAdapter.setOnItemChildClickListener(onItemChildClickListener);
        return selectListAdapter;
    }


    public SelectListAdapter.OnItemChildClickListener onItemChildClickListener = new SelectListAdapter.OnItemChildClickListener() {
        @Override
        public void getSelectButtonPosition(int position) {



        }

        @Override
        public void xiajia(RecordsBean entry, int position) {
            //下架选品的里面单个商品
            deleteposition = position;
            ShopUpLoadActivity.this.entry = entry;

            tv_label.setText("确定删除商品吗？");
            tv_dimiss.setText("取消");
            tv_save.setText("确认");
            popup_shop_name.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }

        @Override
        public void share(RecordsBean entry, int position) {
            //分享选品的里面点单个商品
            titles = entry.getName();
            storyid = entry.getStoreId();
            productid = entry.getId();
            coverpicture = entry.getImage();
            ShareMiniShopActivity.start(ShopUpLoadActivity.this,productid);

        }


    };

    /**
     * Fetches the cover off the main thread with "?imageslim" appended and shares a mini-program
     * card for productid. A failed load is printed and leaves the bitmap null, so the share also
     * goes out with no image in that case.
     */
    public void sentMiniShop(){



            new AsyncTask<Void,Void,Bitmap>(){

                @Override
                public Bitmap doInBackground(Void... params) {
                    Bitmap bitmap = null;

                    try {
                       if(!coverpicture.equals("")){
                           bitmap = GlideApp.with(ShopUpLoadActivity.this)
                                   .asBitmap()
                                   .load(coverpicture + "?imageslim")
                                   .submit()
                                   .get();
                       }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return bitmap;
                }

                @Override
                public void onPostExecute(Bitmap bm) {

                    if(!coverpicture.equals("")){
                        ShareUtils.getInstance(ShopUpLoadActivity.this).shareMiniProgramStore(titles, bm,
                                productid, "pages/Product/Detail/index?id=");
                    }else {
                        ShareUtils.getInstance(ShopUpLoadActivity.this).shareMiniProgramStore(titles, null,
                                productid, "pages/Product/Detail/index?id=");
                    }
                }
            }.execute();
    }

    @Override
    public void listLoadFail(String error) {
        super.listLoadFail(error);
    }

    public SelectListAdapter selectListAdapter;
    public int deleteposition;
    public RecordsBean entry;


    @Override
    public void itemClick(int position, RecordsBean recordsBean) {

    }



    @Override
    public void getSelectGoodsListModel(SelectGoodsListModel selectGoodsListModel) {


        // An empty response changes views only on page 1; an empty later page leaves the list as
        // it is.
        if(selectGoodsListModel.getData().getRecords().size() == 0 ){
            if(mPageIndex == 1 ){
                // The search bar stays visible only when the empty result came from a search, and
                // the flag is cleared so the next reload falls back to hiding it.
                if(!frommsou.equals("yes")){
                    sou.setVisibility(View.GONE);
                }else {
                    frommsou = "no";
                    sou.setVisibility(View.VISIBLE);
                }
                wulayout.setVisibility(View.VISIBLE);
                baseSlyRefresh2.setVisibility(View.GONE);
                // In "ALL" mode the select-goods entry stays hidden. In any other mode it is
                // shown, and the selection bar is hidden.
                if(from.equals("ALL")){
                    selectshopko.setVisibility(View.GONE);
                }else {
                    selectshoplayout.setVisibility(View.GONE);
                    selectshopko.setVisibility(View.VISIBLE);
                }

            }

        }else {
            frommsou = "no";
            baseSlyRefresh2.setVisibility(View.VISIBLE);
            wulayout.setVisibility(View.GONE);
            // With results, the hint text states the mode: "ALL" hides search, and any other value
            // shows both the search and selection bars.
            tishi.setVisibility(View.VISIBLE);
            if(from.equals("ALL")){
                sou.setVisibility(View.GONE);
                tishitext.setText("默认展示全部产品库商品，并保持同步更新");
            }else {
                selectshoplayout.setVisibility(View.VISIBLE);
                sou.setVisibility(View.VISIBLE);
                tishitext.setText("需手动选品上架，不会同步商品库更新");
            }
        }




        // Each record is marked not selectable. Share and remove buttons are enabled only in
        // "SELECT" mode. On the final page, only the last record gets the bottom flag: with
        // current 3 of 3 pages and 10 records, index 9 is flagged.
        for(int i = 0 ;i<selectGoodsListModel.getData().getRecords().size();i++){
            selectGoodsListModel.getData().getRecords().get(i).setShowselect("no");
            if(from.equals("SELECT")){
                selectGoodsListModel.getData().getRecords().get(i).setShowshareandxiajia("yes");
            }
            if(selectGoodsListModel.getData().getCurrent() == selectGoodsListModel.getData().getPages()){
                if(i == selectGoodsListModel.getData().getRecords().size() -1 ){
                    selectGoodsListModel.getData().getRecords().get(i).setTobuttom("yes");
                }
            }
        }
        // The base list class takes over adding or replacing rows from here.
        super.listLoadSuccess(selectGoodsListModel.getData().getRecords(), "tag");
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Outside the foreground the mode chain is skipped, and only the base refresh runs.
        super.onRefresh(refreshLayout);
        // Mode is refetched only between onResume and onPause. The chain is GetModel, then
        // getModelSuccess, then SetModel, then setModelSuccess, which reloads page 1.
        if(currentonline.equals("yes")){
            selectGoodsListPresenter.GetModel();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);

        // Passes the current keyword so that paging stays within the search results.
        selectGoodsListPresenter.getSelectGoodsList(mPageIndex,name);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {


        mPageIndex = 1;
        SetModelBean setModelBean = new SetModelBean();
        setModelBean.setSlaveMode("SELECT");
        selectGoodsListPresenter.SetModel(setModelBean);
    }




    @Override
    public void setModelSuccess(ModelModel modelModel) {

        // Bar visibility follows the mode returned by the server; from itself is not changed here.
        if(modelModel.getData().getSlaveMode().equals("ALL")){
            sou.setVisibility(View.GONE);
            selectshoplayout.setVisibility(View.GONE);

        }else {
            sou.setVisibility(View.VISIBLE);
            selectshoplayout.setVisibility(View.VISIBLE);
        }

        // Always reloads from page 1, so a mode change never mixes pages loaded under different
        // modes.
        mPageIndex = 1;
        selectGoodsListPresenter.getSelectGoodsList(mPageIndex,name);


    }


    @Override
    public void getModelSuccess(GetModeModel getModeModel) {
        // The fetched mode is stored first, because getSelectGoodsListModel reads from when the
        // reload arrives, and it is then echoed back to drive the SetModel path.
        from = getModeModel.getData().getSlaveMode();
        SetModelBean setModelBean = new SetModelBean();
        setModelBean.setSlaveMode(from);
        selectGoodsListPresenter.SetModel(setModelBean);
    }

    @Override
    public void getModelFail(int code, String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void DeleteShopSuccess(SelectShopModel selectShopModel) {
        // Checked after the local removal in the popup's save listener. When the last row goes,
        // the empty layout and select-goods entry are shown, and search and the selection bar are
        // hidden.
        if(selectListAdapter.mList.size() == 0){
            sou.setVisibility(View.GONE);
            wulayout.setVisibility(View.VISIBLE);
            baseSlyRefresh2.setVisibility(View.GONE);
            selectshoplayout.setVisibility(View.GONE);
            selectshopko.setVisibility(View.VISIBLE);
        }
        Toast.makeText(this, "下架商品成功", Toast.LENGTH_SHORT).show();


    }

    @Override
    public void onPause() {
        super.onPause();
        // Together with onResume and onRestart, this limits mode refetching on refresh to when the page is in
        // the foreground.
        currentonline = "no";
    }

    @Override
    public void onRestart() {
        super.onRestart();
        currentonline = "yes";
    }

    @Override
    public void onResume() {
        super.onResume();
        currentonline = "yes";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate, so the bus no longer delivers events to this
        // screen once it is destroyed.
        EventBus.getDefault().unregister(this);
    }




}
