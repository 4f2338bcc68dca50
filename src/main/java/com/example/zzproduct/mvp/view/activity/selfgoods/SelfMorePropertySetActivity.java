/*
 * Builds one row for every combination of the chosen property values, so the user can enter a
 * price and stock for each, and returns the rows through EventBus. loadData joins the names and
 * ids of each value group with SelfGoodsManager.loopList on a worker thread and hands the rows to
 * the handler. On the main thread, the handler appends the rows to mSetBeans, copies in prices and
 * stock from existing products with a matching property name, and sets the charge unit and charge
 * way on every row. The finish button checks that every row has a price and a stock, stores the
 * rows in the incoming event, posts a finish event followed by that event, and closes the screen.
 * The bottom bar is hidden while the soft keyboard is showing.
 */
package com.example.zzproduct.mvp.view.activity.selfgoods;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.SelfGoodsAddBean;
import com.example.zzproduct.mvp.model.bean.SelfPropValsBean;
import com.example.zzproduct.mvp.model.bean.SelfPropertySetBean;
import com.example.zzproduct.mvp.model.event.SelfGoodsFinishEvent;
import com.example.zzproduct.mvp.model.event.SelfPropertySelectEvent;
import com.example.zzproduct.mvp.presenter.manager.SelfGoodsManager;
import com.example.zzproduct.mvp.view.adapter.SelfMorePropertySetAdapter;

import android.support.annotation.Nullable;

import app.util.MessageToaster;
import app.base.BaseActivity;
import app.util2.SoftKeyboardWatcher;

import h.p.a.f.o_2;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SelfMorePropertySetActivity extends BaseActivity {

    public static final String PROPERTY_SET_DATA = "property_set_data";
    @Bind(R.id.more_set_rv_list)
    public RecyclerView mListRv;
    @Bind(R.id.buttom)
    public LinearLayout buttom;
    @Bind(R.id.more_set_tv_last)
    public TextView mLastTv;
    @Bind(R.id.more_set_tv_finish)
    public TextView mFinishTv;

    /**
     * Read from the intent; it supplies the value groups, the existing products and the charge
     * units, and it carries the rows back when finishing.
     */
    public SelfPropertySelectEvent mPropertyEvent;
    /**
     * The rows are only modified on the main thread, inside the handler, and the adapter is given
     * this list.
     */
    public List<SelfPropertySetBean> mSetBeans;

    public static final int HANDLER_WHAT = 1;
    /**
     * Created without a Looper argument, so it runs on the thread that constructs the activity,
     * which is the main thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj != null) {
                mSetBeans.addAll((List<SelfPropertySetBean>) msg.obj);
            }

            // Filling happens only when the adapter is attached and at least one row exists.
            if (mListRv.getAdapter() != null && mSetBeans.size() > 0) {
                List<SelfGoodsAddBean.Products> sale = mPropertyEvent.getProducts();
                if (sale != null && sale.size() > 0) {
                    for (SelfGoodsAddBean.Products items : sale) {
                        // A product is matched to a row by comparing its sale-value names, joined
                        // by getPropertyString, with the row's combined name.
                        String propertyname = SelfGoodsManager.getPropertyString(items.getSalePropValNames());
                        for (SelfPropertySetBean setBean : mSetBeans) {
                            setBean.getPropertyName();
                            if (setBean.getPropertyName().equals(propertyname)) {
                                // A stored "0" is shown as empty, so the field looks unset, and
                                // onFinishClick will reject the row until a price is entered.
                                setBean.setNowPrice(items.getSalePrice().equals("0") ? "" : items.getSalePrice());
                                setBean.setOriginalPrice(items.getOrignPrice().equals("0") ? "" : items.getOrignPrice());
                                setBean.setChargeUnitName(mPropertyEvent.getChargeUnits().getChargeUnitName());
                                setBean.setChargeWayName(mPropertyEvent.getChargeUnits().getChargeWayName());
                                setBean.setStock(items.getStock());
                            } else {
                                setBean.setChargeUnitName(mPropertyEvent.getChargeUnits().getChargeUnitName());
                                setBean.setChargeWayName(mPropertyEvent.getChargeUnits().getChargeWayName());
                            }
                        }
                    }
                } else {
                    for (SelfPropertySetBean setBean : mSetBeans) {
                        setBean.setChargeUnitName(mPropertyEvent.getChargeUnits().getChargeUnitName());
                        setBean.setChargeWayName(mPropertyEvent.getChargeUnits().getChargeWayName());
                    }
                }


                ((SelfMorePropertySetAdapter) mListRv.getAdapter()).update(mSetBeans);
            }
        }
    };

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        mSetBeans = new ArrayList<>();
        mPropertyEvent = (SelfPropertySelectEvent) getIntent().getSerializableExtra(PROPERTY_SET_DATA);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_property_set;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(R.mipmap.icon_back, "规格设置", true);
        initPropertySetAdapter();
        SoftKeyboardWatcher.attach(
                getWindow().getDecorView(),
                new SoftKeyboardWatcher.SoftKeyboardListener() {

                    @Override
                    public void keyBoardHide(int height) {
                        buttom.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void keyBoardShow(int height) {
                        // The bottom buttons are hidden while the keyboard is up and shown again
                        // when it closes.
                        buttom.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void initListener() {
        super.initListener();
        // mLastTv closes the screen without posting anything, while mFinishTv runs the checks in
        // onFinishClick; both registrations go through addDisposable.
        addDisposable(
                o_2.e(mLastTv)
                        .k(1L, TimeUnit.SECONDS)
                        .i((Consumer<Object>) o -> finish()),
                o_2.e(mFinishTv)
                        .k(1L, TimeUnit.SECONDS)
                        .i((Consumer<Object>) o -> onFinishClick())
        );
    }

    private void initPropertySetAdapter() {
        // The adapter starts empty, and the handler fills it once the rows are built.
        SelfMorePropertySetAdapter adapter = new SelfMorePropertySetAdapter(SelfMorePropertySetActivity.this);
        mListRv.setLayoutManager(new LinearLayoutManager(this));
        mListRv.setAdapter(adapter);
    }

    private void onFinishClick() {
        // The rows are checked in order and the first one missing a current price or a stock stops
        // with a toast; price is checked before stock. With no rows the check is skipped and the
        // event is still posted.
        if (mSetBeans != null && mSetBeans.size() > 0) {
            for (SelfPropertySetBean setBean : mSetBeans) {
                if (TextUtils.isEmpty(setBean.getNowPrice())) {
                    MessageToaster.show("每项当前价格都不能为空");
                    return;
                } else if (TextUtils.isEmpty(setBean.getStock())) {
                    MessageToaster.show("每项商品库存都不能为空");
                    return;
                }
            }
        }
        mPropertyEvent.setSetBeans(mSetBeans);
        // The finish event is posted first, followed by the property event carrying the rows.
        EventBus.getDefault().post(new SelfGoodsFinishEvent());
        EventBus.getDefault().post(mPropertyEvent);
        finish();
    }

    @Override
    public void loadData() {
        super.loadData();
        // When there is no event or no value groups, no rows are built and the list stays empty.
        if (mPropertyEvent != null) {
            if (mPropertyEvent.getAllGroupChild() != null && mPropertyEvent.getAllGroupChild().size() > 0) {
                // Combinations are built off the main thread. Rows are built here and added to
                // mSetBeans on the main thread when the message arrives.
                new Thread() {
                    @Override
                    public void run() {
                        // Names and ids are collected in the same order in parallel lists, so the
                        // i-th name combination pairs with the i-th id combination.
                        List<List<String>> mList = new ArrayList<>();
                        List<List<String>> mIdList = new ArrayList<>();
                        for (List<SelfPropValsBean> mAllChilds : mPropertyEvent.getAllGroupChild()) {
                            List<String> mChilds = new ArrayList<>();
                            List<String> mIdChilds = new ArrayList<>();
                            for (SelfPropValsBean valsBean : mAllChilds) {
                                mChilds.add(valsBean.getName());
                                mIdChilds.add(valsBean.getId());
                            }
                            mList.add(mChilds);
                            mIdList.add(mIdChilds);
                        }
                        //拼接组合字符串NameList
                        List<String> mNameAll = SelfGoodsManager.loopList(mList, mList.get(0), "", new ArrayList<>());
                        //拼接组合字符串IDList
                        List<String> mIdAll = SelfGoodsManager.loopList(mIdList, mIdList.get(0), "", new ArrayList<>());

                        List<SelfPropertySetBean> rows = new ArrayList<>();
                        // Rows are built only when both combination lists have the same length;
                        // otherwise an empty list is sent, and the handler only fills rows already
                        // present.
                        if (mNameAll.size() == mIdAll.size()) {
                            for (int i = 0; i < mNameAll.size(); i++) {
                                SelfPropertySetBean setBean = new SelfPropertySetBean();
                                // The first character of each combined string is dropped before it
                                // is stored.
                                setBean.setPropertyId(TextUtils.isEmpty(mIdAll.get(i)) ? "" : mIdAll.get(i).substring(1));
                                setBean.setPropertyName(TextUtils.isEmpty(mNameAll.get(i)) ? "" : mNameAll.get(i).substring(1));
                                rows.add(setBean);
                            }
                        }
                        // Rows are handed to the main thread through the handler instead of being
                        // added to mSetBeans from this thread.
                        Message message = new Message();
                        message.what = HANDLER_WHAT;
                        message.obj = rows;
                        handler.sendMessage(message);
                    }
                }.start();
            }
        }
    }

    /**
     * 起始跳转
     *
     * @param context      上下文
     * @param propertyData 规格数据
     */
    public static void start(Context context, SelfPropertySelectEvent propertyData) {
        Intent intent = new Intent(context, SelfMorePropertySetActivity.class);
        intent.putExtra(PROPERTY_SET_DATA, propertyData);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views to this activity.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending row messages are dropped so that the handler does not update views after the
        // screen is destroyed.
        if (handler != null) {
            handler.removeMessages(HANDLER_WHAT);
        }
    }
}
