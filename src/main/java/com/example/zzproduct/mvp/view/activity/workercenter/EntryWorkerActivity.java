/*
 * Shows a paged, pull-to-refresh list of entry records for one status and id read from the
 * launching Intent. initVariables sets the title and requests the first page, and initView builds
 * the list. The presenter answers through getEntrySuccess, which either shows the empty view or
 * replaces or appends rows. The refresh listener, the load-more listener and the success callback
 * all share current and page, and those two fields decide whether another page is requested.
 */
package com.example.zzproduct.mvp.view.activity.workercenter;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.EntryWorkerBean;
import com.example.zzproduct.mvp.presenter.WorkerCenter.EntryWorkerPresenter;
import com.example.zzproduct.mvp.presenter.WorkerCenter.EntryWorkerView;
import com.example.zzproduct.mvp.view.adapter.AdapterWorkerEntry;

import android.support.annotation.Nullable;

import app.ui.popup.SpaceItemDecoration;
import app.base.AdapterItem;
import app.base.BaseActivity;
import app.inject.BindPresenter;
import app.util2.AppUtil;
import com.gyf.barlibrary.ImmersionBar;
import h.p.a.f.o_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class EntryWorkerActivity extends BaseActivity implements EntryWorkerView{

    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView title;

    @BindPresenter
    public EntryWorkerPresenter presenter;

    @Bind(R.id.srl_entry)
    public SwipeRefreshLayout srl_entry;
    @Bind(R.id.rv_entry)
    public RecyclerView rv_entry;
    @Bind(R.id.rl_empty_entry)
    public RelativeLayout rl_empty_entry;

    /**
     * Created in initRecycleView; getEntrySuccess and the load-more listener both call into it, so
     * it must exist before the first response arrives.
     */
    public AdapterWorkerEntry adapter = null;
    /**
     * Read from the Intent's status extra and defaults to 0 when the extra is absent.
     */
    public int status = 0;
    public String id = null;
    /**
     * 1-based number of the page last requested; refresh resets it to 1 so that the next result
     * replaces the list instead of extending it.
     */
    public int current = 1;
    /**
     * Total page count from the latest response; load more stops once current reaches it.
     */
    public int page = 1;
    public int recordedAmountOfStatus = 0;

    @Override
    public int getLayoutId() { return R.layout.activity_entry_worker; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initVariables(@Nullable Bundle bundle) {
        super.initVariables(bundle);

        // Uses the bound title view and the presenter, so both must be bound before this runs; a
        // status other than 0, 1 or 4 leaves the title unchanged.
        status = getIntent().getIntExtra("status",0);
        id = getIntent().getStringExtra("id");
        if (status==0){
            title.setText("入账中");
        }else if (status==1){
            title.setText("已入账");
        }else if (status==4){
            title.setText("推广订单");
        }
        //状态值加一，入账中传1，已入账传2
        recordedAmountOfStatus = status+1;
        presenter.getEntryDetail(recordedAmountOfStatus,0,null,null,current,id);
    }

    @Override
    public void initView() {
        super.initView();
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        initRecycleView();
    }

    private void initRecycleView() {
        rv_entry.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new AdapterWorkerEntry((new ArrayList<AdapterItem>()));
        // The count check stops a second 12dp spacer from stacking on the same RecyclerView if
        // this runs again.
        if (rv_entry.getItemDecorationCount() == 0) {
            rv_entry.addItemDecoration(new SpaceItemDecoration(0, AppUtil.dpToPx2(this, 12.0F)));
        }
        rv_entry.setAdapter(adapter);
        srl_entry.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once, not when the response arrives.
                srl_entry.setRefreshing(false);
                current = 1;
                presenter.getEntryDetail(recordedAmountOfStatus,0,null,null,current,id);

            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with page 3 and current 2, current becomes 3 and page 3 is requested;
                // on the next call current equals page, so the adapter is told there is no more
                // data.
                if (current < page) {
                    current++;
                    presenter.getEntryDetail(recordedAmountOfStatus,0,null,null,current,id);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, rv_entry);
    }

    @Override
    public void initListener() {
        super.initListener();

        this.addDisposable(o_2.e(iv_back).k(1L, TimeUnit.SECONDS).i( o -> {
            finish();
        }));

    }

    @Override
    public void getEntrySuccess(EntryWorkerBean.DataBean data) {
        // Runs before the empty check, so the load-more footer leaves its loading state whatever
        // the result is.
        adapter.loadMoreComplete();
        page = data.getPages();
        if (data.getTotal() == 0) {//无数据
            rl_empty_entry.setVisibility(View.VISIBLE);
            rv_entry.setVisibility(View.GONE);
        } else {
            rl_empty_entry.setVisibility(View.GONE);
            rv_entry.setVisibility(View.VISIBLE);
            // current 1 means a first load or a refresh, so rows are replaced; later pages are
            // appended.
            if (current == 1) {
                adapter.setNewData(processData(data.getRecords()));
            } else {
                adapter.addData(processData(data.getRecords()));
            }
        }
    }

    /**
     * Wraps each record as an item of view type 1; the argument must be a List or the cast throws
     * ClassCastException, and a null argument throws NullPointerException at size().
     */
    public List<AdapterItem> processData(Object list) {
        List data = (List) list;
        List<AdapterItem> items = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            items.add(new AdapterItem(1, data.get(i)));
        }
        return items;
    }
}
