/*
 * Lets the user pick goods parameter values and returns them through EventBus. The
 * SelfParameterSelectEvent from the Intent supplies every parameter bean, plus parallel arrays of
 * earlier key names, key ids, value names and value ids. loadData restores earlier picks onto the
 * beans and splits the beans into required and optional lists. It then shows either the restored
 * rows or all required rows. Tapping a row opens a CheckDialog of that parameter's values, the
 * footer adds optional parameters, and the row delete action clears an optional value. Finish
 * checks that every required bean has a value, then posts the event with the rows shown.
 */
package com.example.zzproduct.mvp.view.activity.selfgoods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.SelfPropValsBean;
import com.example.zzproduct.mvp.model.bean.SelfPropertyParameterBean;
import com.example.zzproduct.mvp.model.event.SelfParameterSelectEvent;
import com.example.zzproduct.mvp.presenter.manager.SelfGoodsManager;
import com.example.zzproduct.mvp.view.adapter.SelfGoodsParameterAdapter;

import android.support.annotation.Nullable;

import app.ui.dialog.check.CheckDialog;
import app.base.AdapterItem;
import app.base.BaseActivity;
import app.util.MessageToaster;

import com.jakewharton.rxbinding2.view.RxView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 功能: 商品参数设置
 */
public class SelfGoodsParameterActivity extends BaseActivity {
    /**************************************环境****************************************************/
    public static final String PARAMETER_SELECT_DATA = "parameter_select_data";

    /**************************************View****************************************************/
    @Bind(R.id.parameter_rv_list) public RecyclerView mParameterListRv;
    @Bind(R.id.parameter_tv_finish) public TextView mFinishTv;
    /**************************************数据****************************************************/
    public SelfParameterSelectEvent mSelectParameterEvent;
    public SelfGoodsParameterAdapter mParameterAdapter;
    /**
     * Maps a parameter id to its chosen value names. It is filled from restored comma-separated
     * values and from each dialog confirm, removed per id on delete, and passed to the value
     * dialog when it reopens.
     */
    public HashMap<String, ArrayList<String>> mHashMap;
    /**
     * Names of the optional parameters currently added. They are restored in loadData and replaced
     * as a whole by each confirm of the parameter picker.
     */
    public ArrayList<String> mAddHistories;//选择参数的Value值
    public List<SelfPropertyParameterBean> mParameterMustBeans;//参数-必填项
    public List<SelfPropertyParameterBean> mParameterUnMustBeans;//参数-非必填项

    /**************************************BaseActivity****************************************************/
    @Override public int getLayoutId() {
        return R.layout.activity_self_goods_parameter;
    }

    @Override public void initVariables(@Nullable Bundle bundle) {
        super.initVariables(bundle);
        mHashMap = new HashMap<>();
        mAddHistories = new ArrayList<>();
        mParameterMustBeans = new ArrayList<>();
        mParameterUnMustBeans = new ArrayList<>();
        // loadData reads this event without a null check, so the page has to be started through
        // start with a non-null event.
        mSelectParameterEvent = (SelfParameterSelectEvent) getIntent().getSerializableExtra(PARAMETER_SELECT_DATA);
    }

    @Override public void initView() {
        super.initView();
        initToolbar(R.mipmap.icon_back, "商品参数", true);
        initAdapter();
    }

    @Override public void initListener() {
        super.initListener();
        addDisposable(RxView
            .clicks(mFinishTv)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(unused -> onFinishClick()));
    }

    @Override public void loadData() {
        super.loadData();
        String[] keyNames = mSelectParameterEvent.getParamPropKeyNames();
        String[] keyIds = mSelectParameterEvent.getParamPropKeyIds();
        String[] valNames = mSelectParameterEvent.getParamVals();
        String[] valIds = mSelectParameterEvent.getParamValIds();
        List<SelfPropertyParameterBean> dataList = mSelectParameterEvent.getParameterAllBeans();
        List<SelfPropertyParameterBean> selectParameterList = new ArrayList<>();
        // The restore path runs only when both key arrays exist and match in length. The value
        // arrays are indexed by the same i, so they must be at least that long.
        if (keyNames != null && keyIds != null && keyNames.length == keyIds.length) {
            for (int i = 0; i < keyNames.length; i++) {
                // A bean matches when both its name and its id equal the entry at index i. Each
                // match gets its value name and value id and joins the shown rows in key order.
                for (SelfPropertyParameterBean bean : dataList) {
                    if (bean.getName().equals(keyNames[i]) && bean.getId().equals(keyIds[i])) {//相等，选出属性值
                        bean.setSelectValue(valNames[i]);//记录选择值
                        bean.setSelectValueId(valIds[i]);//记录选择ID
                        selectParameterList.add(bean);
                        String value = valNames[i];
                        if (!TextUtils.isEmpty(value)){
                            // Stored values are comma separated; for example, "red,blue" becomes
                            // [red, blue] under the bean's id. An empty value leaves no map entry.
                            List<String> valueList = Arrays.asList(value.split(","));
                            mHashMap.put(bean.getId(),new ArrayList<String>(valueList));
                        }

                        if (bean.getRequired() != 1) {//非必填项
                            // Restored optional parameters are recorded by name, so the footer
                            // picker receives them as its history.
                            mAddHistories.add(keyNames[i]);
                        }
                    }
                }
            }
            //设置参数类型
            setParameterType(dataList);
            mParameterAdapter.setNewData(SelfGoodsManager.processParameterData(selectParameterList));
        } else {
            setParameterType(dataList);
            // With no valid history, only the required parameters are shown at first. If there are
            // none, the adapter stays empty until optional ones are added.
            if (mParameterMustBeans.size() > 0) {
                mParameterAdapter.setNewData(SelfGoodsManager.processParameterData(mParameterMustBeans));
            }
        }
    }

    /**************************************业务****************************************************/

    /**
     * 设置参数分类
     */
    private void setParameterType(List<SelfPropertyParameterBean> parameterBeans) {
        for (SelfPropertyParameterBean bean : parameterBeans) {
            if (bean.getRequired() == 1) {
                mParameterMustBeans.add(bean);
            } else {
                mParameterUnMustBeans.add(bean);
            }
        }
    }

    private void initAdapter() {
        mParameterAdapter = new SelfGoodsParameterAdapter(new ArrayList<>());
        mParameterAdapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClickSelectEvent(view, position);
        });
        mParameterAdapter.setOnDeleteListener((bean, textView, imageView) -> {
            // Delete acts only on optional rows that have a value. The row shows its prompt text
            // and arrow again, and the bean values and map entry are cleared, but the row itself
            // stays in the list.
            if (bean.getRequired() != 1 && !TextUtils.isEmpty(bean.getSelectValue())) {
                textView.setText("请选择" + bean.getName());
                imageView.setImageResource(R.drawable.ic_arrow_right);
                bean.setSelectValue("");
                bean.setSelectValueId("");
                mHashMap.remove(bean.getId());
            }
        });
        // The footer holds the add-parameter button below the rows.
        mParameterAdapter.addFooterView(getFooterView());
        mParameterListRv.setLayoutManager(new LinearLayoutManager(this));
        mParameterListRv.setAdapter(mParameterAdapter);
    }

    /**
     * Item条目点击事件
     *
     * @param view            相连View
     * @param position        item位置
     */
    private void onItemClickSelectEvent(View view, int position) {
        // position indexes the adapter data, whose items wrap the beans.
        SelfPropertyParameterBean bean = (SelfPropertyParameterBean) mParameterAdapter.getData().get(position).getData();
        List<SelfPropValsBean> beans; //选中更新的数据源
        ArrayList<String> stringList = new ArrayList<>(); //选择孩子节点数据源
        // The value choices are looked up in whichever list matches the bean's required flag.
        if (bean.getRequired() == 1) {//必填
            beans = SelfGoodsManager.getChildDataList(mParameterMustBeans,bean);
        } else {//非必填
            beans = SelfGoodsManager.getChildDataList(mParameterUnMustBeans,bean);
        }
        //展示checkBox对话框
        for (SelfPropValsBean bean1 : beans) {
            stringList.add(bean1.getName());
        }
        CheckDialog.newInstance(stringList, mHashMap.get(bean.getId()))
            .setDialogTitle(bean.getName())
            .setMultiple(bean.getOptionType() == 1)//1为多选
            .setConfirmListener((dialog, selectList) -> {
                mHashMap.put(bean.getId(),selectList);
                // The chosen names are stored in the map and joined onto the bean. The ids are
                // resolved from the same choices through getSelectParameterIds.
                bean.setSelectValue(SelfGoodsManager.getString(selectList));//记录选项属性值
                bean.setSelectValueId(SelfGoodsManager.getSelectParameterIds(beans,selectList));//记录选项属性值ID
                // The tapped row view is updated in place rather than by rebuilding the adapter.
                // Optional rows also switch their arrow to a remove icon, which the delete
                // listener later resets.
                TextView valueTv = view.findViewById(R.id.general_tv_value);
                valueTv.setText(SelfGoodsManager.getString(selectList));
                if (bean.getRequired() != 1) { //非必选,更新
                    ImageView imageView = view.findViewById(R.id.general_iv_arrow);
                    imageView.setImageResource(R.mipmap.icon_remove);
                }
            })
            .setShowBottom(true)
            .show(getSupportFragmentManager());
    }

    /**
     * Adapter-点击底部布局-增加可选参数类型
     */
    private View getFooterView() {
        View v = LayoutInflater.from(this).inflate(R.layout.item_bottom_custom_footer, null);
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView textView = v.findViewById(R.id.property_tv_add_child);
        textView.setText("+  选择参数");
        textView.setOnClickListener(v1 -> showSelectParameterDialog()); //添加非必填项
        return v;
    }

    /**
     * 弹框-展示可选参数
     */
    private void showSelectParameterDialog() {
        // With no optional parameters, the footer button does nothing.
        if (mParameterUnMustBeans.isEmpty()) return;
        ArrayList<String> keyNames = new ArrayList<>();
        for (SelfPropertyParameterBean item : mParameterUnMustBeans) {
            keyNames.add(item.getName());
        }
        CheckDialog.newInstance(keyNames, mAddHistories)//如果有历史，添加进去
            .setDialogTitle("请选择参数")
            .setMultiple(false)
            .setAlwaysEnabled(true)
            .setConfirmListener((dialog, selectList) -> {
                // The confirm result replaces the whole history list, and the rows are then
                // rebuilt from it.
                this.mAddHistories = selectList;
                addSelectParameterData();
            })
            .setShowBottom(true)
            .show(getSupportFragmentManager());
    }

    /**
     * 添加可选择参数
     */
    private void addSelectParameterData() {
        List<AdapterItem> list = mParameterAdapter.getData();
        // The current rows are read back from the adapter, so compareChannelParentData can combine
        // what is shown with the chosen optional beans.
        List<SelfPropertyParameterBean> old = new ArrayList<>();
        for (AdapterItem item : list) {
            old.add((SelfPropertyParameterBean) item.getData());
        }
        //获取可选参数
        List<SelfPropertyParameterBean> current;
        if (mAddHistories.isEmpty()) { //如果历史集合为空
            // With an empty history, the shown rows are compared against an empty list instead of
            // any optional beans.
            current = SelfGoodsManager.compareChannelParentData(old,new ArrayList<>());
        } else {
            List<SelfPropertyParameterBean> added = SelfGoodsManager.newGroupDataList(mParameterUnMustBeans, mAddHistories);
            current = SelfGoodsManager.compareChannelParentData(old,added);
        }
        //更新
        mParameterAdapter.setNewData(SelfGoodsManager.processParameterData(current));
    }

    /**
     * 完成选择并返回
     */
    private void onFinishClick() {
        // Every required bean must have a non-empty value, including ones not shown as rows. The
        // first empty one stops the finish with a toast.
        if (!mParameterMustBeans.isEmpty()){
            for (SelfPropertyParameterBean bean : mParameterMustBeans){
                if (TextUtils.isEmpty(bean.getSelectValue())){
                    MessageToaster.show("必选项一定要选择或填写");
                    return;
                }
            }
        }
        List<AdapterItem> list = mParameterAdapter.getData();
        // With no rows at all, a toast is shown and nothing is posted.
        if (list == null || list.isEmpty()) {
            MessageToaster.show("请选择商品参数，不能为空");
            return;
        }
        List<SelfPropertyParameterBean> parameterBeans = new ArrayList<>();
        for (AdapterItem item : list) {
            parameterBeans.add((SelfPropertyParameterBean) item.getData());
        }
        // The same event from the Intent is updated and posted, so the receiver gets the original
        // arrays plus the new list of shown beans.
        mSelectParameterEvent.setSelectParameterList(parameterBeans);
        EventBus.getDefault().post(mSelectParameterEvent);
        finish();
    }


    /**
     * 启动方法
     *
     * @param context 上下文
     * @param data    目标返回值
     */
    public static void start(Context context, SelfParameterSelectEvent data) {
        Intent intent = new Intent(context, SelfGoodsParameterActivity.class);
        // data must not be null, because loadData reads it directly.
        intent.putExtra(PARAMETER_SELECT_DATA, data);
        context.startActivity(intent);
    }
}
