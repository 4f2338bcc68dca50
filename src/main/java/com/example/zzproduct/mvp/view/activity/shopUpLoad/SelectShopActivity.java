/*
 * Lists goods for batch listing, when the "from" extra is "shangjia", or delisting for any other
 * value. The user ticks rows, confirms in a popup, and the ticked ids go to SelectShoptPresenter.
 * In every branch the "from" value decides between getSelectGoodsList and getReadySelectGoodsList
 * for queries, and between AddShop and DeleteShop for the action. Each query takes mPageIndex from
 * the base class and the search keyword name. Pages pile up in datalist, which is handed to
 * listLoadSuccess2 together with the latest page. Selection lives as "yes"/"no" strings on each
 * RecordsBean. A successful action reloads the list, posts "refreshdata" on EventBus and closes
 * the screen.
 */
package com.example.zzproduct.mvp.view.activity.shopUpLoad;

import android.content.Intent;
import android.os.Bundle;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.RecordsBean;
import com.example.zzproduct.mvp.model.bean.SelectGoodsListModel;
import com.example.zzproduct.mvp.model.bean.SelectShopModel;
import com.example.zzproduct.mvp.presenter.SelectShopListView;
import com.example.zzproduct.mvp.presenter.SelectShoptPresenter;
import com.example.zzproduct.mvp.view.adapter.SelectListAdapter;

import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import common.core.base.ui.adapter.BaseListAdapter2;
import app.base.BaseListFragment;
import com.gyf.barlibrary.ImmersionBar;
import h.p.a.g.x0;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.inject.BindPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SelectShopActivity extends BaseListFragment<RecordsBean>  implements SelectShopListView{
    @BindPresenter
    public SelectShoptPresenter selectShoptPresenter;
    public PopupWindow popup_shop_name;

    /**
     * Read once in initView and compared with "shangjia" by every branching method.
     */
    public String from;
    public TextView tv_dimiss,tv_label,tv_save;
    /**
     * Holds every page loaded so far. It is cleared before each page-1 reload, from search or
     * after a successful action, so rows are not duplicated.
     */
    public List<RecordsBean> datalist=new ArrayList<>();
    public SelectListAdapter selectListAdapter;
    /**
     * Search keyword, empty until the search box emits. It is passed to every query so that paging
     * continues under the same filter.
     */
    public String name="";
    /**
     * Only the first onRefresh issues a query. Later pull-to-refresh gestures just stop the
     * refresh animation.
     */
    public String firstload="yes";
    public String firstedit="yes";
    /**
     * Only the allselect button changes this flag. Tapping single rows leaves it as it was.
     */
    public String allselects="no";

    @Bind(R.id.cancel)
    public TextView cancel;
    @Bind(R.id.iv_left)
    public ImageView ivLeft;
    @Bind(R.id.tv_title)
    public TextView tvTitle;
    @Bind(R.id.findedittext)
    public EditText findedittext;
    @Bind(R.id.shangjia)
    public TextView shangjia;
    @Bind(R.id.allselect)
    public ImageView allselect;
    @Bind(R.id.wulayout)
    public RelativeLayout wulayout;
    @Bind(R.id.tishi)
    public LinearLayout tishi;
    @Bind(R.id.tishitext)
    public TextView tishitext;

    /**
     * Row callbacks from the adapter. Only the select toggle does work here.
     */
    public SelectListAdapter.OnItemChildClickListener   onItemChildClickListener=new SelectListAdapter.OnItemChildClickListener() {

        @RequiresApi(api = 21)
        @Override
        public void getSelectButtonPosition(int pos) {

            // Flips the row: "yes" becomes "no", and any other value becomes "yes".
            String selects=datalist.get(pos).getSelect();
            if (selects.equals("yes")){
                datalist.get(pos).setSelect("no");
            }else{
                datalist.get(pos).setSelect("yes");
            }
            selectListAdapter.notifyDataSetChanged();
            // The action button turns red while at least one row is ticked and grey when none is.
            if (whetherselect(datalist)){
                shangjia.setBackground(getDrawable(R.drawable.round_red_5dp));
            }else{
                shangjia.setBackground(getDrawable(R.drawable.round_gray_5));
            }
        }

        @Override
        public void xiajia(RecordsBean mData, int position) {

        }

        @Override
        public void share(RecordsBean mData, int position) {


        }

    };

    /**
     * Builds the confirmation popup once. onViewClicked sets its label and button texts each time
     * before showing it.
     */
    private void initPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_shop_name2, null);
        tv_dimiss = (TextView) contentView.findViewById(R.id.tv_dimiss);
        tv_label = (TextView) contentView.findViewById(R.id.tv_label);
        tv_save = (TextView) contentView.findViewById(R.id.tv_save);

        popup_shop_name = new PopupWindow(contentView);
        popup_shop_name.setFocusable(true);
        popup_shop_name.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popup_shop_name.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup_shop_name.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup_shop_name.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside do not close the popup, so only tv_dimiss or tv_save dismiss it.
        popup_shop_name.setOutsideTouchable(false);




        tv_dimiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_shop_name.dismiss();
            }
        });


        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects the ids of rows marked "yes", in list order. For rows a:yes, b:no,
                // c:yes the list is [a, c].
                popup_shop_name.dismiss();
                List<String> list = new ArrayList<>();
                for (int i = 0; i < datalist.size(); i++) {

                    if (datalist.get(i).getSelect().equals("yes")) {
                        list.add(datalist.get(i).getId());
                    }
                }
                //添加传参调用接口
                if (from.equals("shangjia")) {
                    // Listing mode adds the collected ids, and any other mode deletes them. The
                    // result comes back through getModelSuccess or getModelFail.
                    selectShoptPresenter.AddShop(list);
                } else {
                    selectShoptPresenter.DeleteShop(list);
                }
            }
        });
        ButterKnife.bind(contentView);
    }

    /**
     * Returns true as soon as one row is "yes". An empty list, or one with no "yes" row, yields
     * false.
     */
    private boolean whetherselect(List<RecordsBean> datalist) {
        boolean havetrue=false;
        for (RecordsBean datas:datalist){
            String select=datas.getSelect();
            if (select.equals("yes")){
                havetrue=true;
                break;
            }else{
                havetrue=false;
            }
        }
        return havetrue;
    }

    @Override
    public BaseListAdapter2<RecordsBean> bindAdapter() {
        // The adapter is kept in a field so selection changes can call notifyDataSetChanged on it
        // directly.
        selectListAdapter = new SelectListAdapter(this,"show");
        selectListAdapter.setOnItemChildClickListener(onItemChildClickListener);
        return selectListAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_shop;
    }

    @Override
    public void initView() {
        super.initView();
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).keyboardMode(16).init();

        Intent intent=getIntent();
        // Sets the mode that the title, the button text and every later query depend on.
        from=intent.getStringExtra("from");

        if (from.equals("shangjia")){
            tvTitle.setText("选品上架");
            shangjia.setText("上架");
        }else{
            tvTitle.setText("选品下架");
            shangjia.setText("下架");
        }

        // The first emitted text is the initial value and is skipped via firstedit
        x0.l(findedittext).b(500L,TimeUnit.MILLISECONDS).a(AndroidSchedulers.mainThread()).v(new io.reactivex.functions.Function<CharSequence, String>() {
            @Override
            public String apply(CharSequence charSequence) throws Exception {
                return charSequence.toString();
            }
        }).b(new io.reactivex.functions.Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Each later debounced text resets to page 1 and clears the old rows. It then
                // queries with the trimmed box text, so typing "  tea " searches for "tea".
                if (firstedit.equals("yes")){
                    firstedit="no";
                }else{
                    name=findedittext.getText().toString().trim();
                    mPageIndex=1;
                    datalist.clear();
                    if (from.equals("shangjia")){
                        selectShoptPresenter.getSelectGoodsList(mPageIndex, name);
                    }else{
                        selectShoptPresenter.getReadySelectGoodsList(mPageIndex, name);
                    }
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Stream errors are shown as a toast with the throwable's message.
                Toast.makeText(SelectShopActivity.this,throwable.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
        // Called at the end of initView, so the popup and its text views exist before the user can
        // press the action button.
        initPopup();
    }

    @Override
    @RequiresApi(api = 23)
    public void getSelectGoodsListModel(SelectGoodsListModel  model) {

        // The hint bar is shown once any page returns records. Nothing in this class hides it
        // again.
        if (model.getData().getRecords().size()!=0){
            tishi.setVisibility(View.VISIBLE);
        }
        if (from.equals("shangjia")){
            // Only page 1 decides the empty state: zero records show wulayout and make the action
            // button unclickable, and otherwise both are undone.
            if (mPageIndex == 1) {
                if (model.getData().getRecords().size() == 0) {
                    wulayout.setVisibility(View.VISIBLE);
                    shangjia.setClickable(false);
                } else {
                    wulayout.setVisibility(View.GONE);
                    shangjia.setClickable(true);
                }
            }


            // On the final page (current equals pages) only the last record gets tobuttom "yes".
            // With pages=3, current=3 and 10 records, index 9 is marked, and earlier pages mark
            // nothing.
            for (int i=0;i<model.getData().getRecords().size();i++){
                if (model.getData().getCurrent()==model.getData().getPages()){
                    if (i==model.getData().getRecords().size()-1){
                        model.getData().getRecords().get(i).setTobuttom("yes");
                    }
                }
            }

            // Appends the page, then sets showselect on every row in the whole list, earlier pages
            // included.
            datalist.addAll(model.getData().getRecords());

            for (int i=0;i<datalist.size();i++){
                datalist.get(i).setShowselect("yes");
            }
            // Hands the base class the full accumulated list and this page's records.
            super.listLoadSuccess2(datalist, model.getData().getRecords(), "kobe");
        }else{
            // The delisting branch mirrors the listing branch step for step.
            if (mPageIndex == 1) {
                if (model.getData().getRecords().size() == 0) {
                    wulayout.setVisibility(View.VISIBLE);
                    shangjia.setClickable(false);
                } else {
                    wulayout.setVisibility(View.GONE);
                    shangjia.setClickable(true);
                }
            }

            for (int i=0;i<model.getData().getRecords().size();i++){
                if (model.getData().getCurrent()==model.getData().getPages()){
                    if (i==model.getData().getRecords().size()-1){
                        model.getData().getRecords().get(i).setTobuttom("yes");
                    }
                }
            }

            datalist.addAll(model.getData().getRecords());

            for (int i=0;i<datalist.size();i++){
                datalist.get(i).setShowselect("yes");
            }
            int leg=datalist.size();
            String leng=String.valueOf(leg);
            super.listLoadSuccess2(datalist, model.getData().getRecords(), "kobe");
        }
    }

    @Override
    @RequiresApi(api = 21)
    public void getModelSuccess(SelectShopModel model) {
        // Resets paging and clears the rows so the reload starts from page 1 under the current
        // keyword.
        mPageIndex=1;
        datalist.clear();
        //成功之后重新刷新数据
        if (from.equals("shangjia")){
            selectShoptPresenter.getSelectGoodsList(mPageIndex, name);
        }else{
            // In delisting mode the select-all icon goes back to its unselected image.
            allselect.setImageDrawable(getDrawable(R.mipmap.hug));
            selectShoptPresenter.getReadySelectGoodsList(mPageIndex, name);

        }
        //刷新外层的列表
        EventBus.getDefault().post("refreshdata");
        // Shows the server message, then closes the screen right after the reload request is
        // issued.
        Toast.makeText(SelectShopActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
        finish();

    }

    @Override
    public void getModelFail(int requestcode, String error) {
        // Action failures surface only as a toast. The selection and the list stay as they were.
        Toast.makeText(SelectShopActivity.this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void failData(int requestcode, String error) {

    }

    @Override
    public void itemClick(int position, RecordsBean item) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        if (from.equals("shangjia")){
            // Queries with mPageIndex as the base class left it after its own load-more handling,
            // plus the current keyword.
            selectShoptPresenter.getSelectGoodsList(mPageIndex, name);
        }else{
            selectShoptPresenter.getReadySelectGoodsList(mPageIndex, name);
        }
    }
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        if (firstload.equals("yes")){
            firstload="no";
            if (from.equals("shangjia")){
                selectShoptPresenter.getSelectGoodsList(mPageIndex, name);
            }else{
                selectShoptPresenter.getReadySelectGoodsList(mPageIndex, name);
            }
        }else{
            // After the first load, refresh only ends the animation and does not reload.
            mRefreshLayout.finishRefresh();
        }
    }

    @RequiresApi(api = 21)
    @OnClick({R.id.cancel, R.id.iv_left,R.id.shangjia,R.id.allselect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.shangjia:
                // The popup opens only when at least one row is ticked. Otherwise a toast asks the
                // user to pick goods first.
                boolean ifselect=whetherselect(datalist);
                if (ifselect){
                    if (from.equals("shangjia")){
                        tv_label.setText("确定上架选中的商品吗？");
                    }else{
                        tv_label.setText("确定下架选中的商品吗？");
                    }
                    tv_dimiss.setText("取消");
                    tv_save.setText("确认");
                    // Centered on the window's decor view. Its label text depends on the mode.
                    popup_shop_name.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                else{
                    Toast.makeText(SelectShopActivity.this,"请先选择商品",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.allselect:
                // Only has an effect with rows loaded. It flips allselects, sets every row to
                // match, redraws, and recolors the button. With allselects "no" and rows [no,
                // yes], both rows become "yes" and the button turns red.
                if (datalist.size()!=0) {
                    if (allselects.equals("no")) {
                        allselects = "yes";
                        allselect.setImageDrawable(getDrawable(R.mipmap.hg));
                        for (int i = 0; i < datalist.size(); i++) {
                            if (datalist.get(i).getSelect().equals("no")) {
                                datalist.get(i).setSelect("yes");
                            }
                        }
                    } else {
                        allselects = "no";
                        allselect.setImageDrawable(getDrawable(R.mipmap.hug));
                        for (int i = 0; i < datalist.size(); i++) {
                            if (datalist.get(i).getSelect().equals("yes")) {
                                datalist.get(i).setSelect("no");
                            }
                        }
                    }
                    selectListAdapter.notifyDataSetChanged();
                    if (allselects.equals("yes")){
                        shangjia.setBackground(getDrawable(R.drawable.round_red_5dp));
                    }else{
                        shangjia.setBackground(getDrawable(R.drawable.round_gray_5));
                    }
                }
                break;
        }
    }
}
