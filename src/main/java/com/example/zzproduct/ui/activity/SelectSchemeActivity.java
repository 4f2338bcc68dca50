/*
 * Shows a paged, searchable list of schemes and lets the user mark up to 20 of them. Schemes
 * passed in the intent extra "selectscheme" start the selection, and the user cannot toggle them.
 * Each page from the presenter arrives in showData2, which appends it to schemeRecords and
 * re-marks rows whose designId is in selectedSchemes, so the two lists share selection state
 * through designId. Tapping shangjia posts the selection on EventBus as a PassDataBean tagged
 * "addscheme" and closes the screen.
 */
package com.example.zzproduct.ui.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.OwnerSettingBean;
import com.example.zzproduct.mvp.model.bean.ExtensionDetailBean;
import com.example.zzproduct.mvp.model.bean.ExtensionPlanListBean;
import com.example.zzproduct.mvp.model.bean.ExtensionPlanListBean2;
import com.example.zzproduct.mvp.model.bean.ExtensionPlanTagsBean;
import com.example.zzproduct.mvp.model.bean.PassDataBean;
import com.example.zzproduct.mvp.model.bean.scheme.RecordsBean;
import com.example.zzproduct.mvp.presenter.ExtensionPlanListPresenter;
import com.example.zzproduct.mvp.presenter.ExtensionPlanListView;
import com.example.zzproduct.mvp.view.adapter.SelectSchemeListAdapter;

import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import common.core.base.ui.adapter.BaseListAdapter2;
import app.inject.BindPresenter;
import app.util.MessageToaster;
import app.base.AdapterItem;
import app.base.BaseListFragment;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SelectSchemeActivity extends BaseListFragment<RecordsBean> implements ExtensionPlanListView{

    @BindPresenter
    public ExtensionPlanListPresenter extensionPlanListPresenter;

    @Bind(R.id.findedittext)
    public EditText findedittext;
    @Bind(R.id.cancel)
    public TextView cancel;
    @Bind(R.id.shangjia)
    public TextView shangjia;
    /**
     * Every page loaded for the current search term, in display order. Adapter positions index
     * into this list, and a new search clears it.
     */
    public List<RecordsBean> schemeRecords = new ArrayList<>();
    //已选方案
    public List<RecordsBean> selectedSchemes = new ArrayList<>();
    @Bind(R.id.wulayout)
    public RelativeLayout wulayout;

    public SelectSchemeListAdapter schemeListAdapter;
    public List<AdapterItem> mList2;
    @Bind(R.id.iv_left)
    public ImageView ivLeft;
    @Bind(R.id.tv_title)
    public TextView tvTitle;
    @Bind(R.id.sou2)
    public LinearLayout sou2;
    @Bind(R.id.selectnum)
    public TextView selectnum;
    /**
     * Search term passed to each getData2 request. It stays empty until the user types, so refresh
     * and load-more repeat the last search.
     */
    public String soustring="";
    /**
     * Gate so that only the first onRefresh loads data. It is never reset to "yes".
     */
    public String refresh="yes";
    public boolean isfirst=true;
    @Override
    public BaseListAdapter2<RecordsBean> bindAdapter() {
        // The adapter's child-click callback toggles the row at pos in schemeRecords and keeps
        // selectedSchemes and the counter text in step with it.
        schemeListAdapter=new SelectSchemeListAdapter(this);
        schemeListAdapter.setOnItemChildClickListener(new SelectSchemeListAdapter.OnItemChildClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void click(RecordsBean listBean, int pos) {
                        // Calls equals on getSelect, so every row must carry a non-null select
                        // value.
                        if(schemeRecords.get(pos).getSelect().equals("yes")){//取消选中
                            schemeRecords.get(pos).setSelect("no");
                            schemeListAdapter.notifyDataSetChanged();
                            // Removes only the first selectedSchemes entry with the same designId
                            // and then stops.
                            for (int i = 0; i <selectedSchemes.size() ; i++) {
                                if(schemeRecords.get(pos).getDesignId().equals(selectedSchemes.get(i).getDesignId())){
                                    selectedSchemes.remove(i);
                                    break;
                                }
                            }
                            selectnum.setText("已选方案（" + selectedSchemes.size() + "/20）");
                        }else {//选中
                            // Total = rows marked "yes" in schemeRecords with no designId match in
                            // selectedSchemes, plus selectedSchemes.size(). For example, 18
                            // preselected and 1 unmatched "yes" row gives 19, which is under 20,
                            // so the tap succeeds and the counter shows 20/20.
                            int allselect=0;
                            //首先判断是否已经选择了20个方案
                            for (RecordsBean schemeRecordsBean :
                                    schemeRecords) {
                                boolean isselect = false;
                                for (int i = 0; i < selectedSchemes.size(); i++) {
                                    RecordsBean schemeselect = selectedSchemes.get(i);
                                    if (schemeRecordsBean.getDesignId().equals(schemeselect.getDesignId())) {
                                        isselect=true;
                                    }
                                }
                                if (schemeRecordsBean.getSelect().equals("yes")&&!isselect) {
                                    allselect++;
                                }
                            }
                            allselect+=selectedSchemes.size();
                            if(allselect<20){
                                schemeRecords.get(pos).setSelect("yes");
                                schemeListAdapter.notifyDataSetChanged();
                                selectnum.setText("已选方案（" + (allselect+1) + "/20）");
                                selectedSchemes.add(schemeRecords.get(pos) );
                            }
                            else
                            {
                                MessageToaster.show("最多选择20个方案");
                            }
                        }
                        // This colour check reads the loaded rows, while showData2 reads
                        // selectedSchemes.
                        if(whetherselect(schemeRecords)){
                            shangjia.setBackground(getDrawable(R.drawable.round_red_5dp));
                        }
                        else{
                            shangjia.setBackground(getDrawable(R.drawable.round_gray_5));
                        }
                    }
                }
        );
        return schemeListAdapter;
    }
    /**
     * Returns true as soon as any element's select equals "yes". An empty list returns false.
     */
    private boolean whetherselect(List<RecordsBean> schemeRecords){
        boolean isselect = false;
        for (RecordsBean schemeRecordsBean :
                schemeRecords) {
            if (schemeRecordsBean.getSelect().equals("yes") ) {
                isselect = true;
                break;
            }
        }
        return isselect;
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void showData(ExtensionPlanListBean item) {

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void showData2(ExtensionPlanListBean2 item) {
        // Only page 1 decides the empty-state layout and whether shangjia is clickable, because
        // later pages are appended to a list that already has rows.
        if(mPageIndex==1){
            if(item.getData().getRecords().size()==0){
                wulayout.setVisibility(View.VISIBLE);
                shangjia.setClickable(false);
            }
            else {
                wulayout.setVisibility(View.GONE);
                shangjia.setClickable(true);
            }
        }
        for (int i = 0; i < item.getData().getRecords().size(); i++) {
            // Flags only the final record of the final page, when current equals pages. With
            // pages=3 and current=3 and 10 records, index 9 gets tobuttom "yes".
            if(item.getData().getCurrent()==item.getData().getPages()&&i==item.getData().getRecords().size()-1){
                item.getData().getRecords().get(i).setTobuttom("yes");
            }

        }
        schemeRecords.addAll(item.getData().getRecords());
        // Rescans all loaded rows, not just the new page, so selections made earlier stay marked
        // after new data arrives. canselect is copied from the matching selected entry, so schemes
        // from the intent stay locked.
        for (RecordsBean schemeRecordsBean :
                schemeRecords) {
            for (RecordsBean schemeselect:
                    selectedSchemes) {
                if (schemeRecordsBean.getDesignId().equals(schemeselect.getDesignId())) {
                    schemeRecordsBean.setSelect("yes");
                    if(!schemeselect.isCanselect()){
                        schemeRecordsBean.setCanselect(false);
                    }
                    else
                    {
                        schemeRecordsBean.setCanselect(true);
                    }
                }
            }
        }
        if(whetherselect(selectedSchemes)){
            shangjia.setBackground(getDrawable(R.drawable.round_red_5dp));
        }
        else{
            shangjia.setBackground(getDrawable(R.drawable.round_gray_5));
        }
        // Passes the whole accumulated list together with the page that just arrived.
        super.listLoadSuccess2(schemeRecords, item.getData().getRecords(),"kobe");
    }

    @Override
    public void itemClick(int position, RecordsBean itemBean) {

    }

    @Override
    public void failData(int code, String msg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_shopping;
    }

    @Override
    public void showDetail(ExtensionDetailBean itemBean) {

    }

    @Override
    public void getQRCode(Bitmap bitmap, Object o) {

    }

    @Override
    public void showCollection() {

    }

    @Override
    public void showTags(ExtensionPlanTagsBean itemBean) {

    }

    @Override
    public void showOwnSetting(OwnerSettingBean.DataBean item) {

    }

    @Override
    public void initView() {
        super.initView();
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).keyboardMode(16).init();
        tvTitle.setText("选择方案");
        // The extra must be a list whose every AdapterItem holds a RecordsBean. A missing extra
        // would fail at size() on the next line.
        mList2 = (List<AdapterItem>) getIntent().getSerializableExtra("selectscheme");
        selectnum.setText("已选方案（" +mList2.size() + "/20）");
        for (int i = 0; i <mList2.size() ; i++) {
            RecordsBean recordsBean= (RecordsBean) mList2.get(i).getData();
            // Marks each scheme from the intent as not selectable. showData2 copies this flag onto
            // matching rows, so those rows cannot be toggled.
            recordsBean.setCanselect(false);
            selectedSchemes.add(recordsBean);
        }
        // Waits 500 ms after the last keystroke. Then the search restarts at page 1 with an
        // emptied list, so results from the old term are not mixed with the new ones.
        RxTextView.textChanges(findedittext)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(CharSequence::toString)
                .subscribe(s -> {
                    // the first emission is the initial text, not user input
                    if(isfirst){
                        isfirst=false;
                    }
                    else {
                        soustring = findedittext.getText().toString().trim();
                        mPageIndex = 1;
                        schemeRecords.clear();
                        extensionPlanListPresenter.getData2(mPageIndex, null, soustring);
                    }
                }, throwable -> {
                    // Any error in the text stream is shown as a toast, and the subscription ends.
                    Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The generated SelectSchemeActivity$$ViewBinder fills the @Bind fields here and attaches
        // the click listeners to cancel, shangjia and iv_left.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.cancel, R.id.shangjia, R.id.iv_left})
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onViewClicked(View view) {
        // cancel and iv_left only close the screen. shangjia returns the selection, and only if
        // some entry of selectedSchemes has select "yes".
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.shangjia:
                if(whetherselect(selectedSchemes)) {
                    PassDataBean passDataBean=new PassDataBean();
                    passDataBean.setFrom("addscheme");
                    passDataBean.setListscheme(selectedSchemes);
                    // Receivers get the selectedSchemes list object itself, tagged "addscheme" so
                    // they can tell this event apart.
                    EventBus.getDefault().post(passDataBean);
                    finish();
                }
                else {
                    MessageToaster.show("请选择方案");
                }
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The base handling runs first. After that, the first pull fetches the current page and
        // every later pull just stops the spinner.
        super.onRefresh(refreshLayout);
        // Only the first refresh requests data. Later pulls call mRefreshLayout.finishRefresh()
        // without reloading.
        if(refresh.equals("yes")) {
            refresh="no";
            //在这里加载数据
            extensionPlanListPresenter.getData2(mPageIndex, null, soustring);
        }
        else {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);//在这里加载数据
        // Requests page mPageIndex with the current search term. showData2 then appends the result
        // to schemeRecords.
        extensionPlanListPresenter.getData2(mPageIndex, null, soustring);
    }




}
