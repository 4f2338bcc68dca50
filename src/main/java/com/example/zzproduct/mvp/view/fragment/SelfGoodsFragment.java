/*
 * Lists the merchant's own goods for a single shelf state, either on sale (1) or not on sale (2),
 * chosen from the fragment arguments. Paging and refreshing come from the base list fragment, and
 * each pass calls the presenter with the state and the base class's page index. Row buttons open
 * the edit screen, open sharing, or confirm a shelf-state switch. A successful switch removes the
 * chosen row from this list. A SelfGoodsRefreshEvent on EventBus triggers a full reload.
 */
package com.example.zzproduct.mvp.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import app.inject.BindPresenter;
import common.core.base.ui.adapter.BaseListAdapter2;
import app.ui.widget.dialog.common.ConfirmDialog;
import app.base.ui.BaseListFragment;
import app.util.MessageToaster;

import com.example.zzproduct.mvp.model.bean.SelfGoodsListBean;
import com.example.zzproduct.mvp.model.bean.SelfTagsSelectBean;
import com.example.zzproduct.mvp.model.event.SelfGoodsRefreshEvent;
import com.example.zzproduct.mvp.presenter.SelfGoodsListPresenter;
import com.example.zzproduct.mvp.presenter.SelfGoodsListView;
import com.example.zzproduct.mvp.view.activity.ShareMiniShopActivity;
import com.example.zzproduct.mvp.view.activity.selfgoods.SelfGoodsAddActivity;
import com.example.zzproduct.mvp.view.adapter.SelfGoodsListAdapter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import android.support.annotation.NonNull;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelfGoodsFragment extends BaseListFragment<SelfGoodsListBean> implements SelfGoodsListView {

    public static final String GOODS_TYPE = "goods_type";
    /**
     * Shelf state shown by this fragment; it stays 1 when no arguments were set.
     */
    public int mGoodsType = GOODS_BEEN_ON;
    public static final int GOODS_BEEN_ON = 1;
    public static final int GOODS_NOT_ON = 2;

    @BindPresenter
    public SelfGoodsListPresenter mPresenter;

    public static SelfGoodsFragment getInstance(int type){
        SelfGoodsFragment fragment = new SelfGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(GOODS_TYPE,type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public BaseListAdapter2<SelfGoodsListBean> bindAdapter() {
        // The type is read here because bindAdapter has to pass it to the adapter it creates.
        if(getArguments()!=null){
            mGoodsType = getArguments().getInt(GOODS_TYPE);
        }
        SelfGoodsListAdapter adapter =  new SelfGoodsListAdapter(mContext,mGoodsType);
        adapter.setOnItemChildClickListener(onItemChildClickListener);
        return adapter;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        // super runs first so the presenter gets the page index the base class has just set.
        mPresenter.getSelfGoodsList(mGoodsType,mPageIndex);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        mPresenter.getSelfGoodsList(mGoodsType,mPageIndex);
    }

    @Override
    public void listLoadSuccess(List<SelfGoodsListBean> list, String... param) {
        super.listLoadSuccess(list, param);
    }

    @Override
    public void listLoadFail(String msg) {
        super.listLoadFail(msg);
    }

    @Override
    public void itemClick(int position, SelfGoodsListBean data) {

    }

    /**
     * Runs on the main thread, so autoRefresh can change the refresh layout directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(SelfGoodsRefreshEvent event) {
        mRefreshLayout.autoRefresh();
    }

    /**
     * Row whose state change is pending. It is set before the dialog opens, and both the update
     * and the removal on success read it.
     */
    public SelfGoodsListBean mSelectBean;

    public SelfGoodsListAdapter.OnItemChildClickListener onItemChildClickListener = new SelfGoodsListAdapter.OnItemChildClickListener() {
        @Override
        public void onEdt(SelfGoodsListBean data,int position) {
            // The edit screen gets only the goods id, wrapped in a SelfTagsSelectBean.
            SelfTagsSelectBean selectBean = new SelfTagsSelectBean();
            selectBean.setSelfGoodsId(data.getId());
            SelfGoodsAddActivity.start(getActivity(),selectBean);
        }

        @Override
        public void onStateChange(SelfGoodsListBean data,int position) {
            mSelectBean = data;
            showUpdateSelfGoodsDialog();
        }

        @Override
        public void onShare(SelfGoodsListBean data,int position) {
            //分享
            ShareMiniShopActivity.start(getActivity(),data.getId());
        }
    } ;

    private void showUpdateSelfGoodsDialog() {
        // The message depends on the current tab, and the update runs only when the dialog closes
        // with confirm.
        ConfirmDialog.create(mGoodsType == GOODS_BEEN_ON ? "商品下架后无法在商城售卖，是否确认下架？" : "是否确认上架商品？")
                .setOnDismissListener(new ConfirmDialog.DismissListener() {
                    @Override
                    public void dismiss(boolean confirm, int requestCode) {
                        if(confirm){
                            updateSelfGoodsState();
                        }
                    }
                })
                .setCancelable(true)
                .setMargin(60)
                .setOutCancel(false)
                .show(getFragmentManager());
    }

    private void updateSelfGoodsState() {
        // The requested state is always the opposite of this tab's state.
        if(mGoodsType == GOODS_BEEN_ON){
            mPresenter.updateSelfGoodsState(GOODS_NOT_ON, mSelectBean.getId());
        }else{
            // Both prices have to be above zero. For example, min 0.00 and max 5.00 shows the
            // invalid-price toast instead of a request.
            if(!(mSelectBean.getMinSalePrice() <= 0.00) && !(mSelectBean.getMaxSalePrice() <= 0.00)) {
                mPresenter.updateSelfGoodsState(GOODS_BEEN_ON, mSelectBean.getId());
            }else{
                MessageToaster.show("商品价格不合法，请修改后再上传");
            }
        }
    }

    @Override
    public void updateSelfGoodsSuccess() {
        // The goods now belong to the other tab, so the row is removed here without reloading the
        // list.
        showLoadingSuccess("操作成功");
        if(mRecyclerAdapter != null){
            mRecyclerAdapter.remove(mSelectBean);
        }
    }

    @Override
    public void updateSelfGoodsFail(String msg) {
        // The server message is shown when present, otherwise a default failure text.
        showLoadingFail(TextUtils.isEmpty(msg) ? "操作失败" : msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void listLoadSuccess2(List<SelfGoodsListBean> realdata, List<SelfGoodsListBean> data, String... param) {

    }
}
