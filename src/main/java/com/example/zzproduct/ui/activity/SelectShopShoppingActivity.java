/*
 * Lets the user pick up to 20 goods from a paged, searchable list and hands the picks back over
 * EventBus. Goods chosen earlier arrive in the "selectshop" intent extra and seed selectedList in
 * onCreate. Each page the presenter delivers is appended to goodsList, and every loaded good is
 * re-marked against selectedList by id, so earlier picks show as selected. A row's select button
 * toggles a good in or out of selectedList, updates the "n/20" label and recolours the confirm
 * button. Confirm posts a PassDataBean tagged "addshop" and closes the screen.
 */
package com.example.zzproduct.ui.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.PassDataBean;
import com.example.zzproduct.mvp.model.bean.RecordsBean;
import com.example.zzproduct.mvp.model.bean.SelectGoodsListModel;
import com.example.zzproduct.mvp.model.bean.SelectShopModel;
import com.example.zzproduct.mvp.presenter.SelectShopListView;
import com.example.zzproduct.mvp.presenter.SelectShoptPresenter;
import com.example.zzproduct.mvp.view.adapter.SelectListAdapter;

import app.base.AdapterItem;
import app.base.BaseListFragment;
import common.core.base.ui.adapter.BaseListAdapter2;
import app.inject.BindPresenter;
import app.util.MessageToaster;
import com.gyf.barlibrary.ImmersionBar;
import h.p.a.g.x0;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SelectShopShoppingActivity extends BaseListFragment<RecordsBean> implements SelectShopListView {
    @Bind(R.id.wulayout)
    public RelativeLayout wulayout;
    @Bind(R.id.findedittext)
    public EditText findedittext;
    @Bind(R.id.selectnum)
    public TextView selectnum;
    @Bind(R.id.cancel)
    public TextView cancel;
    @Bind(R.id.shangjia)
    public TextView shangjia;
    @Bind(R.id.iv_left)
    public ImageView ivLeft;
    @Bind(R.id.tv_title)
    public TextView tvTitle;

    /**
     * onCreate requires this extra to be present, and each item's getData() must be a RecordsBean,
     * or the cast there fails.
     */
    public List<AdapterItem> selectedShops;


    /**
     * Accumulates every loaded page. It is cleared only when a new search fires, never on load
     * more.
     */
    public List<RecordsBean> goodsList = new ArrayList<>();
    public SelectListAdapter adapter;
    @BindPresenter
    public SelectShoptPresenter presenter;
    /**
     * Picks so far, including preselected goods. Every match against goodsList is by getId(), not
     * by object identity.
     */
    public List<RecordsBean> selectedList = new ArrayList<>();

    /**
     * Sent with every request, including refresh and load more, so paging continues within the
     * current search.
     */
    public String keyword = "";

    @Override
    public void initView() {
        super.initView();
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).keyboardMode(16).init();
        tvTitle.setText("选择商品");
        // Search-box text flows through the x0 pipeline with a 500 ms timing. Past the skipped
        // first callback, a search trims the text, resets to page 1 and clears goodsList before
        // requesting, so results replace the old list instead of extending it. Errors are shown as
        // a toast.
        x0.l(findedittext).b(500, TimeUnit.MILLISECONDS).a(AndroidSchedulers.mainThread()).v(CharSequence::toString).b(text -> {
            if (skipNextSearch) {
                skipNextSearch = false;
                //跳过第一次回调，不触发搜索
            } else {
                keyword = findedittext.getText().toString().trim();
                mPageIndex = 1;
                goodsList.clear();
                presenter.getSelectGoodsList(mPageIndex, keyword);
            }
        }, e -> {
            Toast.makeText(SelectShopShoppingActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        });

    }

    @Override
    public BaseListAdapter2<RecordsBean> bindAdapter() {
        // The child-click listener is attached before the adapter is handed to the base list, so
        // row buttons reach getSelectButtonPosition.
        adapter = new SelectListAdapter(this, "show");
        adapter.setOnItemChildClickListener(itemChildClickListener);
        return adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_shopping;
    }


    public SelectListAdapter.OnItemChildClickListener itemChildClickListener = new SelectListAdapter.OnItemChildClickListener() {
        // Context.getDrawable(int) needs API 21, hence the annotation here and on the other
        // methods that recolour shangjia.
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void getSelectButtonPosition(int position) {
            // position indexes goodsList, so the adapter rows must stay in goodsList order.
            if (goodsList.get(position).getSelect().equals("yes")) {
                //取消选中
                goodsList.get(position).setSelect("no");
                adapter.notifyDataSetChanged();

                //要去列表里面查找这个item，然后移除
                for (int m = 0; m < selectedList.size(); m++) {
                    if (goodsList.get(position).getId().equals(selectedList.get(m).getId())) {
                        selectedList.remove(m);
                        break;
                    }
                }
                selectnum.setText("已选方案（" + selectedList.size() + "/20）");
            } else {
                //选中
                int addnumber = 0;
                // This local int shadows the selectnum TextView field, which is why the label
                // below is reached through SelectShopShoppingActivity.this.
                int selectnum = 0;
                //要看下列表里面有没有已经选中的，如果有，需要算下
                for (RecordsBean bean : goodsList) {
                    boolean selected = false;
                    for (int m = 0; m < selectedList.size(); m++) {
                        RecordsBean bean1 = selectedList.get(m);
                        if (bean.getId().equals(bean1.getId())) {
                            selected = true;
                        }
                    }
                    if (bean.getSelect().equals("yes") && selected == false) {
                        selectnum++;
                    }
                }
                addnumber = selectnum + selectedList.size();
                if (addnumber < 20) {
                    goodsList.get(position).setSelect("yes");
                    adapter.notifyDataSetChanged();
                    selectnum = addnumber + 1;
                    SelectShopShoppingActivity.this.selectnum.setText("已选方案（" + (selectnum) + "/20）");
                    selectedList.add(goodsList.get(position));
                } else {
                    MessageToaster.show("最多选择20个商品");
                }

            }
            //看下，有没有选上
            if (whetherselect(goodsList)) {
                SelectShopShoppingActivity.this.shangjia.setBackground(getDrawable(R.drawable.round_red_5dp));
            } else {
                SelectShopShoppingActivity.this.shangjia.setBackground(getDrawable(R.drawable.round_gray_5));
            }
        }

        @Override
        public void share(RecordsBean recommendBean, int type) {

        }

        @Override
        public void xiajia(RecordsBean recommendBean, int type) {

        }
    };

    public boolean skipNextSearch = true;
    /**
     * The keyword search and load more still request data whatever this flag holds.
     */
    public String needRefresh = "yes";

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);

        // Only the first pull-to-refresh requests data. Every later one skips the request and only
        // calls mRefreshLayout.finishRefresh().
        if (needRefresh.equals("yes")) {
            needRefresh = "no";
            presenter.getSelectGoodsList(mPageIndex, keyword);
        } else {
            // No request is made on this path, so the refresh indicator is ended here directly.
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Requests whatever mPageIndex holds after super.onLoadMore has run.
        presenter.getSelectGoodsList(mPageIndex, keyword);
    }

    @Override
    public void itemClick(int position, RecordsBean recordsBean) {
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void getSelectGoodsListModel(SelectGoodsListModel model) {
        // The empty state is decided only on the first page: no records shows wulayout and makes
        // confirm unclickable.
        if (mPageIndex == 1) {
            if (model.getData().getRecords().size() == 0) {
                wulayout.setVisibility(View.VISIBLE);
                shangjia.setClickable(false);
            } else {
                wulayout.setVisibility(View.GONE);
                shangjia.setClickable(true);
            }
        }
        for (int i = 0; i < model.getData().getRecords().size(); i++) {
            // Flags the last record of the final page (current equals pages) with tobuttom "yes".
            // For example, with pages 3, current 3 and 10 records, record 9 is flagged.
            if (model.getData().getCurrent() == model.getData().getPages()) {
                if (i == model.getData().getRecords().size() - 1) {
                    model.getData().getRecords().get(i).setTobuttom("yes");
                }
            }
        }
        goodsList.addAll(model.getData().getRecords());
        //开始构造是否为选择状态
        for (RecordsBean bean : goodsList) {
            for (RecordsBean bean1 : selectedList) {
                if (bean.getId().equals(bean1.getId())) {
                    //说明选择了
                    bean.setSelect("yes");
                    if (bean1.isCanselect()) {
                        //可以取消。
                        bean.setCanselect(true);
                    } else {
                        //不能取消
                        bean.setCanselect(false);
                    }
                }
            }

        }


        // Unlike the row handler, this tests selectedList: red if any picked bean's select is
        // "yes".
        if (whetherselect(selectedList)) {
            shangjia.setBackground(getDrawable(R.drawable.round_red_5dp));
        } else {
            shangjia.setBackground(getDrawable(R.drawable.round_gray_5));
        }
        // Passes both the full accumulated list and just this page's records, with the literal
        // "kobe" passed as is.
        super.listLoadSuccess2(goodsList, model.getData().getRecords(), "kobe");
    }

    /**
     * Returns true at the first bean whose select is "yes". An empty list gives false.
     */
    private boolean whetherselect(List<RecordsBean> list) {
        boolean selected = false;
        for (RecordsBean bean : list) {
            if (bean.getSelect().equals("yes")) {
                selected = true;
                break;
            }
        }
        return selected;
    }

    @Override
    public void failData(int error, String message) {

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void getModelSuccess(SelectShopModel model) {
    }

    @Override
    public void getModelFail(int errCode, String errDesc) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        selectedShops = (List<AdapterItem>) getIntent().getSerializableExtra("selectshop");
        selectnum.setText("已选方案（" + selectedShops.size() + "/20）");
        for (int i = 0; i < selectedShops.size(); i++) {
            RecordsBean bean = (RecordsBean) selectedShops.get(i).getData();
            // canselect false marks goods that came from the caller, and the page handler copies
            // this onto matching rows.
            bean.setCanselect(false);
            selectedList.add(bean);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick({R.id.cancel, R.id.iv_left, R.id.shangjia})
    public void onViewClicked(View view) {
        // Both cancel and the back arrow close the screen without posting anything.
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.shangjia:
                // Confirming requires at least one entry in selectedList whose select is "yes".
                // Otherwise it only prompts.
                if (whetherselect(selectedList)) {
                    //已经选择了
                    PassDataBean bean = new PassDataBean();
                    bean.setFrom("addshop");
                    bean.setList(selectedList);
                    EventBus.getDefault().post(bean);
                    finish();
                } else {
                    //未选择
                    MessageToaster.show("请选择商品");
                }
                break;
        }
    }

}
